/*
 * Declares the presenter and view pair of the login screen. The presenter logs in, checks for a
 * new version and starts the APK download; the view supplies the name and password and shows the
 * saved values, the version, progress and the way into the main screen.
 */
package com.mirera.userclient.user.login;

import android.app.Activity;

import com.mirera.base.IPresenter;
import com.mirera.base.IView;

public interface ILoginContract {

    interface Presenter extends IPresenter {

        void login();

        void update();

        void installApp(Activity activity);
    }

    interface View extends IView<Presenter> {

        void setUserName(String userName);

        void setPassword(String password);

        void setVersion(String version);

        String getUserName();

        String getPassword();

        void intoMainActivity();

        /**
         * Called when the user accepts the update dialog.
         */
        void startDownload();
    }
}
