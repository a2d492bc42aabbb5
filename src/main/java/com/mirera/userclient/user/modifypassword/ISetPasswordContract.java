/*
 * Declares the password-change screen contract: the view supplies the three passwords, toggles an
 * error hint per field and opens login, and the presenter handles the confirm action.
 */
package com.mirera.userclient.user.modifypassword;

import com.mirera.base.IPresenter;
import com.mirera.base.IView;

public interface ISetPasswordContract {

    interface View extends IView<Presenter>{

        String getPassword();

        String getConfirmPass();

        String getOldPass();

        void showConfirmPassInvalidHint(String str, boolean show);

        void showNewPassInvalidHint(String str, boolean show);

        void showOldPassInvalidHint(String str, boolean show);

        void intoLoginActivity();

    }

    interface Presenter extends IPresenter{
        void registerConfirm();
    }
}
