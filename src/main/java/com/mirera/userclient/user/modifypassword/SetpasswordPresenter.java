/*
 * Validates the change-password form and, when every check passes, asks the model to change the
 * password. registerConfirm reads the three fields from the view and checks them in a fixed order.
 * It stops at the first failure, showing a toast and flagging that field's hint. mModifyCallBack
 * then drives the progress view and, on success, clears the stored "pwd" preference and sends the
 * user to login. destroy nulls the view, and every callback checks for that, so late responses are
 * ignored.
 */
package com.mirera.userclient.user.modifypassword;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public class SetpasswordPresenter implements ISetPasswordContract.Presenter {

    ISetPasswordContract.View mView;
    ISetPasswordModel mModel;
    /**
     * Minimum length for both the new and the confirmation password: a 7-character entry fails,
     * and an 8-character one goes on to the next check.
     */
    private static final int PASSWORD_MIN_LENGTH = 8;

    /**
     * Registers itself with the view through setPresenter, so the view must be able to hold the
     * presenter when this runs; the model is created here and dropped in destroy.
     */
    public SetpasswordPresenter(@NonNull ISetPasswordContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mModel = new SetPasswordModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // After these are nulled, the callback methods see mView == null and make no UI calls.
        // registerConfirm uses mView without a check, so it must not run after destroy.
        mModel = null;
        mView = null;
    }
    @Override
    public void registerConfirm() {
        // Checks run in the order old password, new length, new strength, confirm length, match,
        // and only the first failing one is reported; for example, an empty old password hides
        // every later problem.
        String oldPass = mView.getOldPass();
        String newPass = mView.getPassword();
        String confirmPass = mView.getConfirmPass();
        if (TextUtils.isEmpty(oldPass)) {
            mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.old_pwd_non_null));
            mView.showOldPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.old_pwd_non_null), true);
        } else {
            // Hints are cleared with show...(…, false) before each deeper check, so a hint flagged
            // by an earlier attempt does not stay once its field passes.
            mView.showOldPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.old_pwd_min_length_fail) , false) ;
            mView.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_pwd_min_length_fail) , false) ;
            mView.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.confirm_pwd_min_length_fail) , false);
            // A null new password counts as too short; "abc12345" (8 chars) passes on to the
            // strength test, while "abc1234" (7) stops here.
            if (newPass == null || newPass.length() < PASSWORD_MIN_LENGTH) {
                mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_pwd_min_length_fail));
                mView.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_pwd_min_length_fail) , true) ;
            } else {

                mView.showOldPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.old_pwd_min_length_fail) , false) ;
                mView.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_pwd_min_length_fail) , false) ;
                mView.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.confirm_pwd_min_length_fail) , false);
                // StrUtil.isValidPassWord decides the strength rule, and a password only reaches
                // it after meeting the length minimum.
                if (!StrUtil.isValidPassWord(newPass)) {
                    mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_pwd_strength));
                    mView.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_pwd_strength) , true) ;

                } else {

                    mView.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_pwd_strength) , false) ;
                    if (confirmPass == null || confirmPass.length() < PASSWORD_MIN_LENGTH) {
                        mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.confirm_pwd_min_length_fail));
                        mView.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.confirm_pwd_min_length_fail) , true);

                    } else {

                        mView.showOldPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.old_pwd_min_length_fail) , false) ;
                        mView.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_pwd_min_length_fail) , false) ;
                        mView.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.confirm_pwd_min_length_fail) , false);
                        // The confirmation must equal the new password exactly, case included;
                        // newPass is non-null here because it already passed the length check.
                        if (!newPass.equals(confirmPass)) {
                            mView.showToast(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_confirm_pwd_fail));
                            mView.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_confirm_pwd_fail) , true) ;
                        } else {
                            mView.showOldPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.old_pwd_min_length_fail) , false) ;
                            mView.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.new_pwd_min_length_fail) , false) ;
                            mView.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext() , R.string.confirm_pwd_min_length_fail) , false);
                            // Arguments follow the model's order: new password, then confirmation,
                            // then old password. The result goes to mModifyCallBack.
                            mModel.modifyPassword(newPass, confirmPass, oldPass, mModifyCallBack);
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback for the modify request; every method checks mView because the response can arrive
     * after destroy.
     */
    private MyHttpRequestCallback<BaseAckBean> mModifyCallBack = new MyHttpRequestCallback<BaseAckBean>() {
        @Override
        public void onStart() {
            if (mView != null) {
                String tip = ResUtil.getStringByResId(MyApplication.getContext() , R.string.modify_pwd_ing);
                mView.showProgressView(tip);
            }
        }

        @Override
        public void onSuccess(BaseAckBean baseAckBean) {
            if (mView != null) {
                String tip = ResUtil.getStringByResId(MyApplication.getContext() , R.string.modify_pwd_success);
                // Overwrites the saved "pwd" preference with an empty string, so the old password
                // is not kept locally when the user is sent to log in again.
                SharedPreferenceUtil.putString(MyApplication.getContext() , "pwd" , "");
                mView.showToast(tip);
                mView.intoLoginActivity();
            }
        }

        @Override
        public void onFinish() {
            // Hides the progress view that onStart opened.
            if (mView != null) {
                mView.hideProgressView();
            }
        }
    };
}
