/*
 * Hosts the password-change screen. It sets the shared base layout and toolbar, reuses or adds
 * SetPasswordFragment in fl_container, and binds a new SetpasswordPresenter to that fragment on
 * every create.
 */
package com.mirera.userclient.user.modifypassword;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.base.BaseActivity;
import com.mirera.userclient.R;
import com.mirera.userclient.utils.ActivityUtil;

public class SetPasswordActivity extends BaseActivity {

    private static final String SETPASSWORD_FRAGMENT_TAG="setpassword_fragment";

    private SetPasswordFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.modify_password, true);
        Bundle bundle=getIntent().getExtras();
        FragmentManager fm=getSupportFragmentManager();
        // Looking up by tag reuses a fragment the FragmentManager restored after recreation, so no
        // duplicate is added; intent extras are attached only to a newly created fragment.
        mFragment=(SetPasswordFragment) fm.findFragmentByTag(SETPASSWORD_FRAGMENT_TAG);
        if(mFragment==null){
            mFragment=SetPasswordFragment.newInstance();
            if(bundle!=null) {
                mFragment.setArguments(bundle);
            }
            ActivityUtil.addFragmentToActivity(fm, mFragment, R.id.fl_container, SETPASSWORD_FRAGMENT_TAG);
        }
        // Runs even for a reused fragment, since a restored fragment instance starts without a
        // presenter reference; this activity keeps no reference to the presenter.
        new SetpasswordPresenter(mFragment);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
