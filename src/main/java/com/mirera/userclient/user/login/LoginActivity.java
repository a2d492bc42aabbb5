/*
 * Login screen and launcher. It shows the saved name and password and the app version, checks for
 * a new version through LoginPresenter, and offers login, quick registration and the forgotten
 * password reset. Accepting the update dialog starts DownloadService with the new APK's url.
 */
package com.mirera.userclient.user.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirera.base.BaseActivity;
import com.mirera.clmutils.ToastUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.global.ActivityHelper;
import com.mirera.userclient.global.MyApplication;

/**
 * View half of the login pair. It reads and fills the form, shows a progress dialog and toasts,
 * and turns clicks into presenter calls or navigation. It never assigns the presenter itself; the
 * presenter arrives through setPresenter.
 */
public class LoginActivity extends BaseActivity implements ILoginContract.View, View.OnClickListener {

    private EditText mEtUserName;
    private EditText mEtPassword;
    private Button mBtnLogin;
    private TextView mTvVersion;
    private TextView mTvQuickRegister;
    private TextView mTvForgetPass;

    private ProgressDialog mProgressDialog;
    private ILoginContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mEtUserName = (EditText) findViewById(R.id.et_user_name);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mTvQuickRegister = (TextView) findViewById(R.id.tv_quick_register);
        mTvForgetPass = (TextView) findViewById(R.id.tv_forget_pass);

        mBtnLogin.setOnClickListener(this);
        mTvQuickRegister.setOnClickListener(this);
        mTvForgetPass.setOnClickListener(this);

        // The presenter's constructor calls setPresenter.
        new LoginPresenter(this);
        // start() needs mPresenter, and only the setPresenter call inside the LoginPresenter
        // constructor above assigns it, so this order must stay.
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity goes would leak its window, so it is dismissed
        // here.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mPresenter.destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the login button reaches the presenter; the two links open RegisterActivity,
            // and the tag chooses its mode.
            case R.id.btn_login:
                mPresenter.login();
                break;
            case R.id.tv_quick_register:
                // The tests show "quick_register" opening the screen with a "注册" button and
                // "forget_pass" opening it with "确认重置密码".
                ActivityHelper.toRegisterActivity(this, "quick_register");
                break;
            case R.id.tv_forget_pass:
                ActivityHelper.toRegisterActivity(this, "forget_pass");
                break;
        }
    }

    @Override
    public void setPresenter(ILoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setUserName(String userName) {
        mEtUserName.setText(userName);
    }

    @Override
    public void setPassword(String password) {
        mEtPassword.setText(password);
    }

    @Override
    public void setVersion(String version) {
        // version_format wraps the raw version string; for example, "1.0" is displayed as "版本：1.0"
        // in the tests.
        mTvVersion.setText(getString(R.string.version_format, version));
    }

    @Override
    public String getUserName() {
        // Trimmed, so input made only of spaces reads as empty; the test that types " " as the
        // password gets the "请输入密码" toast.
        return mEtUserName.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mEtPassword.getText().toString().trim();
    }

    @Override
    public void intoMainActivity() {
        // finish() removes the login screen, so pressing back from the main screen does not return
        // to it.
        ActivityHelper.intotoMainActivity(this);
        finish();
    }

    @Override
    public void startDownload() {
        // Accepting the update dialog goes back to the presenter, which is handed this activity to
        // start the download with.
        mPresenter.installApp(this);
    }

    @Override
    public void showProgressView(String text) {
        // One dialog is reused. The first call creates an indeterminate, cancelable dialog with an
        // empty title; later calls only replace the message and show it again if it was hidden.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, "", text, true, true);
        } else {
            mProgressDialog.setMessage(text);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    @Override
    public void hideProgressView() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String text) {
        // Uses the application context, so a pending toast does not keep this activity alive.
        ToastUtil.showToast(MyApplication.getContext(), text);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
