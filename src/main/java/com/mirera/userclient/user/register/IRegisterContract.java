/*
 * Declares the presenter and view pair for the screen used for both quick registration and
 * forgotten-password reset. The presenter exposes the code request, the submit step and the mode
 * tag; the view supplies field values and shows hints, button text and navigation.
 */
package com.mirera.userclient.user.register;

import com.mirera.base.IPresenter;
import com.mirera.base.IView;

public interface IRegisterContract {

    interface Presenter extends IPresenter {

        void getAuthenticCode();

        void next();

        void saveIntoThisTag(String tag);
    }

    interface View extends IView<Presenter> {

        String getUserName();

        String getAuthenticCode();

        String getPassword();

        String getConfirmPass();

        void showPhoneInvalidHint(String hint);

        void showAuthenticInvalidHint(String hint);

        void showNewPassInvalidHint(String hint);

        void showConfirmPassInvalidHint(String hint);

        /**
         * Each hint has an on/off switch; RegisPresenter turns it on just before showing that
         * field's hint and off once the field passes.
         */
        void setShowAuthenticInvalidHintEnable(boolean enable) ;

        void setShowConfirmPassInvalidHintEnable(boolean enable) ;

        void setShowNewPassInvalidHintEnable(boolean enable) ;

        void setShowPhoneInvalidHintEnable(boolean enable) ;

        void setGetAuthenticCodeBtn(String text) ;

        /**
         * RegisPresenter disables this button while the countdown runs and enables it again when
         * the count reaches zero.
         */
        void setGetAuuthenticCodeBtnEnable(boolean enable) ;

        void showBtnText(String text) ;

        void intoLoginActivity() ;
    }
}
