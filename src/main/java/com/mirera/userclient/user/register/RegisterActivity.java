/*
 * Hosts the register fragment for either quick registration or forgotten-password reset, chosen by
 * the "TAG" intent extra. The extra sets the toolbar title and is handed to the fragment as the
 * "into_this_tag" argument. The fragment is looked up by tag first, so after recreation the
 * existing instance is reused, and only a newly made fragment gets arguments. A fresh
 * RegisPresenter is attached on every onCreate, and the activity relays the presenter's countdown
 * events to the fragment's code button.
 */
package com.mirera.userclient.user.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.mirera.base.BaseActivity;
import com.mirera.userclient.R;
import com.mirera.userclient.event.AuthenticCodeTimerEvent;
import com.mirera.userclient.utils.ActivityUtil;
import com.mirera.userclient.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {

    private static final String REGISTER_FRAGMENT_TAG = "register_fragment";
    private RegisterFragment mFragment;
    private String into_this_tag;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        String tag = getIntent().getStringExtra("TAG");
        // Stays 0, and into_this_tag stays null, when the extra matches neither mode, so no
        // argument bundle is set.
        int titleResId = 0;
        if (tag.equals("quick_register")) {
            titleResId = R.string.quick_register;
            into_this_tag = "quick_register";
        } else if (tag.equals("forget_pass")) {
            titleResId = R.string.forget_pass;
            into_this_tag = "forget_pass";

        }

            setMyToolbar(titleResId, true);

            FragmentManager fragmentManager = getSupportFragmentManager();
            mFragment = (RegisterFragment) fragmentManager.findFragmentByTag(REGISTER_FRAGMENT_TAG);
            if (mFragment == null) {
                mFragment = RegisterFragment.newInstance();


                if (!TextUtils.isEmpty(into_this_tag)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("into_this_tag", into_this_tag);
                    mFragment.setArguments(bundle);
                }

                ActivityUtil.addFragmentToActivity(fragmentManager, mFragment, R.id.fl_container, REGISTER_FRAGMENT_TAG);
            }
            // The presenter's constructor calls setPresenter on the fragment, so creating it is
            // enough to link the two.
            new RegisPresenter(mFragment);

        // This registration pairs with unRegister in onDestroy.
        EventBusUtil.register(this);
    }

    /**
     * Runs on the main thread because it updates a view; the events come from the presenter's
     * timer ticks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthenticCodeTimerEvent event) {
        if (mFragment != null) {
            mFragment.setGetAuthenticCodeBtn(event.getText());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegister(this);
    }
}
