/*
 * Drives the shared register / forgot-password screen; the mode tag saved through saveIntoThisTag
 * decides which request each step makes and which texts appear. getAuthenticCode checks the phone
 * number and requests a code; on success, initTimer runs a countdown that locks the code button
 * and posts each label as an AuthenticCodeTimerEvent. next checks all four fields in order, then
 * sends either a register or a forget request, both reported through mRegisterCallBack.
 * saveIntoThisTag must be called before start, getAuthenticCode or next, since each of them reads
 * intoThisTag directly. destroy stops the timer and nulls the view so late callbacks do nothing.
 */
package com.mirera.userclient.user.register;

import android.support.annotation.NonNull;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.timer.Timer;
import com.mirera.timer.TimerListener;
import com.mirera.userclient.R;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.entity.GetAuthenticAck;
import com.mirera.userclient.event.AuthenticCodeTimerEvent;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;
import com.mirera.userclient.user.authen.AuthenticModel;
import com.mirera.userclient.user.authen.IAuthenticModel;
import com.mirera.userclient.user.forgetpassword.ForgetModel;
import com.mirera.userclient.user.forgetpassword.IForgetModel;
import com.mirera.userclient.utils.EventBusUtil;

public class RegisPresenter implements IRegisterContract.Presenter {

    private IAuthenticModel mAuthenModel;
    private IForgetModel mForgetModel;
    private IRegisterModel mRegisterModel ;
    private IRegisterContract.View mView;
    /**
     * Period passed to Timer.start for each countdown tick.
     */
    private static final int AUTHEN_CODE_TIME_PERIOD = 1000;
    private static final int PASSWORD_MIN_LENGTH = 8;
    /**
     * Number of ticks before the code button is enabled again.
     */
    private static final int AUTHEN_CODE_VALID_COUNT = 60;
    private Timer mTimer;
    /**
     * Ticks since the latest successful code request; initTimer resets it to 0.
     */
    private int mCount;
    private String mAuthenticCode;
    /**
     * Expected to be "quick_register" or "forget_pass"; any other value makes start,
     * getAuthenticCode, next and the callback texts take no branch.
     */
    private String intoThisTag ;

    /**
     * Registers with the view and creates one model per kind of request; the register and forget
     * models report through the same callback.
     */
    public RegisPresenter(@NonNull IRegisterContract.View registerView) {
        mView = registerView;
        mView.setPresenter(this);
        mAuthenModel = new AuthenticModel() ;
        mRegisterModel = new RegisterModel() ;
        mForgetModel = new ForgetModel() ;
    }


    @Override
    public void getAuthenticCode() {
        String userName = mView.getUserName();
        // Only the phone field is needed to request a code; an empty one gets a toast only, while
        // a malformed one also shows the phone hint.
        if (userName == null || userName.isEmpty()) {
            mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.please_input_name));
        } else {
            if (!StrUtil.isMobileNo(userName)) {
                mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.non_valid_phone));
                mView.showPhoneInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.non_valid_phone));
            } else {
                // The mode picks the purpose sent with the code request, "SIGN_UP" or
                // "FORGOT_PASSWORD"; both replies go to mGetCodeCallback, which starts the
                // countdown.
                if (intoThisTag.equals("quick_register")) {
                    mAuthenModel.getAuthenticCodeNew(userName, "SIGN_UP", mGetCodeCallback);
                } else if (intoThisTag.equals("forget_pass")) {
                    mAuthenModel.getAuthenticCodeNew(userName , "FORGOT_PASSWORD" , mGetCodeCallback);
                }

            }
        }
    }

    @Override
    public void start() {
        // Sets the action button's label for each mode; these strings are written here in the
        // code, not read from resources.
        if (intoThisTag.equals("quick_register")) {
            mView.showBtnText("注册");
        } else if (intoThisTag.equals("forget_pass")) {
            mView.showBtnText("确认重置密码");
        }
    }

    @Override
    public void destroy() {

        mView = null;
        mForgetModel = null ;
        mRegisterModel = null ;
        mAuthenModel = null ;
        // Stopping the timer ends the countdown ticks; onPeriod also checks mTimer and mView, so a
        // tick that arrives after this does nothing.
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }

    }

    @Override
    public void next() {
        // Taps that ViewUtil.isFastDoubleClick judges too quick are dropped, so a fast double tap
        // sends one request, not two.
        if (ViewUtil.isFastDoubleClick())
            return;
        String userName = mView.getUserName();
        String authenCode = mView.getAuthenticCode();
        String newPass = mView.getPassword();
        String confirmPass = mView.getConfirmPass();

        // Fields are checked in the order phone, code, new length, new strength, confirm length,
        // match. Each failure shows a toast, turns on that field's hint and stops. Passing steps
        // turn hints off, so one left from an earlier tap is cleared.
        if (userName == null || userName.isEmpty()) {
            mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.please_input_phone));
            mView.setShowPhoneInvalidHintEnable(true);
            mView.showPhoneInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.please_input_phone));
        } else {
            mView.setShowPhoneInvalidHintEnable(false);
            mView.setShowConfirmPassInvalidHintEnable(false);
            mView.setShowAuthenticInvalidHintEnable(false);
            if (!StrUtil.isMobileNo(userName)) {
                mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.error_phone_number));
                mView.setShowPhoneInvalidHintEnable(true);
                mView.showPhoneInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.error_phone_number));
            } else {
                mView.setShowPhoneInvalidHintEnable(false);
                // The code is only checked for presence; whether it is correct is left to the
                // request.
                if (authenCode == null || authenCode.isEmpty()) {
                    mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.please_authen_code));
                    mView.setShowAuthenticInvalidHintEnable(true);
                    mView.showAuthenticInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.please_authen_code));
                } else {
                    mView.setShowAuthenticInvalidHintEnable(false);
                    mView.setShowConfirmPassInvalidHintEnable(false);
                    mView.setShowNewPassInvalidHintEnable(false);
                    // Same 8-character minimum as the confirmation field: "abcd1234" passes on to
                    // isValidPassWord, while "abcd123" stops here.
                    if (newPass == null || newPass.length() < PASSWORD_MIN_LENGTH) {
                        mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_pwd_min_length_fail));
                        mView.setShowNewPassInvalidHintEnable(true);
                        mView.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_pwd_min_length_fail));
                    } else {

                        mView.setShowNewPassInvalidHintEnable(false);
                        mView.setShowConfirmPassInvalidHintEnable(false);
                        mView.setShowAuthenticInvalidHintEnable(false);
                        if (!StrUtil.isValidPassWord(newPass)) {
                            mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_pwd_strength));
                            mView.setShowNewPassInvalidHintEnable(true);
                            mView.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_pwd_strength));

                        } else {

                            mView.setShowNewPassInvalidHintEnable(false);
                            if (confirmPass == null || confirmPass.length() < PASSWORD_MIN_LENGTH) {
                                mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.confirm_pwd_min_length_fail));
                                mView.setShowConfirmPassInvalidHintEnable(true);
                                mView.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.confirm_pwd_min_length_fail));

                            } else {

                                mView.setShowConfirmPassInvalidHintEnable(false);
                                if (!confirmPass.equals(newPass)) {
                                    mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_confirm_pwd_fail));
                                    mView.setShowConfirmPassInvalidHintEnable(true);
                                    mView.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_confirm_pwd_fail));
                                } else {

                                    mView.setShowConfirmPassInvalidHintEnable(false);
                                    // Register and forget requests take the same arguments and
                                    // both report through mRegisterCallBack, which picks its texts
                                    // by the same tag.
                                    if (intoThisTag.equals("quick_register")) {
                                        mRegisterModel.register(userName, authenCode, newPass, confirmPass, mRegisterCallBack);
                                    } else if (intoThisTag.equals("forget_pass")) {
                                        mForgetModel.forget(userName , authenCode , newPass , confirmPass, mRegisterCallBack);
                                    }

                                }

                            }

                        }

                    }

                }

            }
        }

    }

    @Override
    public void saveIntoThisTag(String tag) {
        this.intoThisTag = tag ;
    }


    /**
     * Only a successful code request starts the countdown; the progress view is shown on start and
     * hidden on finish.
     */
    private MyHttpRequestCallback<GetAuthenticAck> mGetCodeCallback = new MyHttpRequestCallback<GetAuthenticAck>() {
        @Override
        public void onStart() {
            if (mView != null) {
                String tip = ResUtil.getStringByResId(MyApplication.getContext() , R.string.get_authentic_code_ing);
                mView.showProgressView(tip);
            }
        }

        @Override
        public void onSuccess(GetAuthenticAck getAuthenticAck) {
            if (mView != null) {
                initTimer();
            }
        }

        @Override
        public void onFinish() {
            if (mView != null) {
                mView.hideProgressView();
            }
        }
    };


    private MyHttpRequestCallback<BaseAckBean> mRegisterCallBack = new MyHttpRequestCallback<BaseAckBean>() {

        @Override
        public void onStart() {
            if (mView != null) {
                // tip stays empty if the tag matches neither mode.
                String tip = "";
                if (intoThisTag.equals("quick_register")) {
                    tip = ResUtil.getStringByResId(MyApplication.getContext(), R.string.register_waitting);
                } else if (intoThisTag.equals("forget_pass")) {
                    tip = ResUtil.getStringByResId(MyApplication.getContext(), R.string.find_password);
                }
                mView.showProgressView(tip);
            }
        }

        @Override
        public void onSuccess(BaseAckBean baseAckBean) {
            if (mView != null) {
                String tip = "";
                if (intoThisTag.equals("quick_register")) {
                    tip = ResUtil.getStringByResId(MyApplication.getContext(), R.string.register_success);
                } else if (intoThisTag.equals("forget_pass")) {
                    tip = ResUtil.getStringByResId(MyApplication.getContext(), R.string.find_password_success);
                }
                mView.showToast(tip);
                // Both modes end on the login screen after a successful request.
                mView.intoLoginActivity();
            }
        }

        @Override
        public void onFinish() {
            if (mView != null) {
                mView.hideProgressView();
            }
        }
    };


    /**
     * Creates the Timer once and reuses it; resetting mCount before start means each new code
     * request restarts the countdown at 60.
     */
    private void initTimer() {
        if (mTimer == null) {
            mTimer = new Timer(new TimerListener() {
                @Override
                public void onPeriod(Object o) {
                    if (mTimer != null && mView != null) {
                        mCount++;
                        String string;
                        // Remaining count shown on the button: tick 1 gives 60 - 1 = 59, shown as
                        // 59 followed by the second string. Tick 60 gives 0, which restores the
                        // button text, enables the button and stops the timer.
                        int value = AUTHEN_CODE_VALID_COUNT - mCount;
                        if (value <= 0) {
                            string = ResUtil.getStringByResId(MyApplication.getContext() , R.string.get_authentic_code);
                            mView.setGetAuuthenticCodeBtnEnable(true);
                            mView.setGetAuthenticCodeBtn(string);
                            mTimer.stop();
                        } else {
                            string = value + ResUtil.getStringByResId(MyApplication.getContext() , R.string.second);
                            mView.setGetAuuthenticCodeBtnEnable(false);
                            mView.setGetAuthenticCodeBtn(string);
                        }
                        // The same label is posted as an AuthenticCodeTimerEvent; RegisterActivity
                        // subscribes to it and passes the text to the fragment's button.
                        AuthenticCodeTimerEvent event = new AuthenticCodeTimerEvent(string);
                        EventBusUtil.post(event);
                    }
                }
            });
        }
        mCount = 0;
        mTimer.start(AUTHEN_CODE_TIME_PERIOD);
    }
}
