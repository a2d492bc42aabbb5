/*
 * Passive view of a register form in a view and presenter pair. It inflates and binds the form,
 * forwards the two button clicks to the presenter, and offers the presenter trimmed field text,
 * button setters and per-field error hints. setPresenter must be called before onActivityCreated,
 * which hands the presenter the "into_this_tag" argument and then starts it. When the view is
 * destroyed the fields are unbound and the presenter destroyed; of the view methods, only the two
 * code-button setters check for null after that.
 */
package com.mirera.userclient.user.register;

import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class RegisterFragment extends BaseFragment implements View.OnClickListener,IRegisterContract.View{

    @Bind(R.id.et_name) EditText mEtName;
    @Bind(R.id.et_authentic) EditText mEtAuthentic;
    @Bind(R.id.btn_send_anthen_code) Button mBtnSendAnthenCode;
    @Bind(R.id.btn_next) Button mBtnNext;
    @Bind(R.id.et_new_pass) EditText mEtPass;
    @Bind(R.id.et_confirm_pwd) EditText mEtConfirmPwd;

    @Bind(R.id.layout_et_name) TextInputLayout layoutEtName;
    @Bind(R.id.layout_et_authentic) TextInputLayout layoutEtAuthentic;
    @Bind(R.id.layout_et_pass) TextInputLayout layoutEtPass;
    @Bind(R.id.layout_et_confirm_pwd) TextInputLayout layoutEtConfirmPwd;

    /**
     * Set only through setPresenter; every lifecycle and click method uses it without a null
     * check.
     */
    private IRegisterContract.Presenter mPresenter;

    public static RegisterFragment newInstance(){
        return  new RegisterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_register,container,false);

        // Fills the @Bind fields from root; it must come before the listener calls below, which
        // use those fields.
        ButterKnife.bind(this,root);

        // Both buttons share this fragment as listener, and onClick tells them apart by view id.
        mBtnSendAnthenCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() is used without a null check, and newInstance sets no arguments, so the
        // caller must attach a bundle first; a missing key passes null to the presenter.
        mPresenter.saveIntoThisTag(getArguments().getString("into_this_tag"));
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls every view field before the presenter is destroyed.
        ButterKnife.unbind(this);
        mPresenter.destroy();
    }

    /**
     * Clicks on other views fall through the switch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_send_anthen_code:
                mPresenter.getAuthenticCode();
                break;
            case R.id.btn_next:
                mPresenter.next();
                break;
        }
    }

    /**
     * Leading and trailing spaces are stripped, so "  abc " gives "abc" and input of only spaces
     * gives "".
     */
    @Override
    public String getPassword() {
        return mEtPass.getText().toString().trim();
    }

    @Override
    public String getConfirmPass() {
        return mEtConfirmPwd.getText().toString().trim();
    }

    @Override
    public String getUserName() {
        return mEtName.getText().toString().trim();
    }

    @Override
    public String getAuthenticCode() {
        return mEtAuthentic.getText().toString().trim();
    }

    /**
     * The null check lets the presenter update the code button, for example from a timer, after
     * the view has been unbound without crashing.
     */
    @Override
    public void setGetAuthenticCodeBtn(String text) {
        if(mBtnSendAnthenCode != null) {
            mBtnSendAnthenCode.setText(text);
        }
    }

    @Override
    public void setGetAuuthenticCodeBtnEnable(boolean enable) {
        if(mBtnSendAnthenCode != null){
            mBtnSendAnthenCode.setEnabled(enable);
        }
    }

    /**
     * Unlike the code-button setters, this one has no null check and works only while the view is
     * bound.
     */
    @Override
    public void showBtnText(String text) {
        mBtnNext.setText(text);
    }

    /**
     * Opens the login screen through ActivityHelper, then calls the base class's finishActivity.
     */
    @Override
    public void intoLoginActivity() {
        ActivityHelper.intoLoginActivity(getActivity());
        finishActivity();
    }

    /**
     * setError shows the hint under the phone field's TextInputLayout; the setShow…Enable methods
     * below switch that error area on or off.
     */
    @Override
    public void showPhoneInvalidHint(String hint) {
        layoutEtName.setError(hint);
    }

    @Override
    public void showAuthenticInvalidHint(String hint) {
        layoutEtAuthentic.setError(hint);
    }

    @Override
    public void showConfirmPassInvalidHint(String hint) {
        layoutEtConfirmPwd.setError(hint);
    }

    @Override
    public void showNewPassInvalidHint(String hint) {
        layoutEtPass.setError(hint);
    }

    /**
     * Passing false hides the error area and its text, which is how a hint is cleared once input
     * is valid.
     */
    @Override
    public void setShowPhoneInvalidHintEnable(boolean flag) {
        layoutEtName.setErrorEnabled(flag);
    }

    @Override
    public void setShowAuthenticInvalidHintEnable(boolean flag) {
        layoutEtAuthentic.setErrorEnabled(flag);
    }

    @Override
    public void setShowConfirmPassInvalidHintEnable(boolean flag) {
        layoutEtConfirmPwd.setErrorEnabled(flag);
    }

    @Override
    public void setShowNewPassInvalidHintEnable(boolean flag) {
        layoutEtPass.setErrorEnabled(flag);
    }

    @Override
    public void setPresenter(@NonNull IRegisterContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

}
