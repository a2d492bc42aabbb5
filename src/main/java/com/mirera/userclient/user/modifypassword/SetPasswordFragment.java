/*
 * Implements the password-change view as a fragment. onCreateView inflates the layout, binds the
 * annotated fields and sends confirm-button clicks to the presenter's registerConfirm. The
 * presenter then reads the three password fields and toggles the error hints through the contract
 * methods. setPresenter must run before the button is pressed or the view is destroyed, since both
 * paths use mPresenter without a null check. onDestroyView unbinds the fields and then destroys
 * the presenter.
 */
package com.mirera.userclient.user.modifypassword;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirera.base.BaseFragment;
import com.mirera.userclient.R;
import com.mirera.userclient.global.ActivityHelper;

public class SetPasswordFragment extends BaseFragment implements ISetPasswordContract.View, View.OnClickListener{

    private ISetPasswordContract.Presenter mPresenter;

    /**
     * Arguments attached by the activity from its intent extras; null when the intent carried
     * none.
     */
    private Bundle autheBundle;

    @Bind(R.id.et_new_pass)
    EditText mEtPass;
    @Bind(R.id.et_confirm_pwd)
    EditText mEtConfirmPwd;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;
    @Bind(R.id.layout_et_new_pwd)
    TextInputLayout layoutEtNewPwd;
    @Bind(R.id.layout_et_confirm_pwd)
    TextInputLayout layoutEtConfirmPwd;
    @Bind(R.id.et_old_pass)
    EditText mEtOldPass;
    @Bind(R.id.layout_et_old_pwd)
    TextInputLayout mLayoutEtOldPwd;

    /**
     * Creates a fragment with no arguments; the activity attaches its intent extras afterward if
     * there are any.
     */
    public static SetPasswordFragment newInstance(){
        SetPasswordFragment fragment=new SetPasswordFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_setpassword,container,false);
        // Binding must come before setOnClickListener, since mBtnConfirm stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this,root);
        autheBundle=getArguments();
        mBtnConfirm.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                mPresenter.registerConfirm();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The presenter is destroyed together with the view hierarchy, after the fields are
        // unbound.
        mPresenter.destroy();
    }

    @Override
    public String getPassword() {
        // Returns the raw field text untrimmed, so an empty field yields an empty string.
        return mEtPass.getText().toString();
    }

    @Override
    public String getConfirmPass() {
        return mEtConfirmPwd.getText().toString();
    }

    @Override
    public String getOldPass() {
        return mEtOldPass.getText().toString();
    }

    @Override
    public void showConfirmPassInvalidHint(String str, boolean show) {
        // With show true the error text appears under the field; with show false the error area is
        // disabled and str is ignored. The other two hint methods follow the same pattern.
        if(show){
            layoutEtConfirmPwd.setErrorEnabled(show);
            layoutEtConfirmPwd.setError(str);
        }else{
            layoutEtConfirmPwd.setErrorEnabled(show);
        }
    }

    @Override
    public void showNewPassInvalidHint(String str, boolean show) {
        if(show){
            layoutEtNewPwd.setErrorEnabled(show);
            layoutEtNewPwd.setError(str);
        }else{
            layoutEtNewPwd.setErrorEnabled(show);
        }
    }

    @Override
    public void showOldPassInvalidHint(String str, boolean show) {
        if(show){
            mLayoutEtOldPwd.setErrorEnabled(show);
            mLayoutEtOldPwd.setError(str);
        }else{
            mLayoutEtOldPwd.setErrorEnabled(show);
        }
    }

    @Override
    public void intoLoginActivity() {
        // Navigation goes through ActivityHelper with the hosting activity.
        ActivityHelper.intoLoginActivity(getActivity());
    }

    @Override
    public void setPresenter(@Nullable ISetPasswordContract.Presenter presenter) {
        mPresenter=presenter;
    }
}
