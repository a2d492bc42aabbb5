/*
 * Logs in through the real login screen with a phone number and password against the stub server.
 * It then checks that the main screen was started, that MyApplication holds the user's id and
 * name, and that a non-empty token was saved in shared preferences.
 */
package com.mirera.userclient;

import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.main.MainActivity;
import com.mirera.userclient.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.mirera.userclient.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        server();
    }

    @Test
    public void logsInWithPhoneAndOpensMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The app's own application class must be in use, or the static getters below would have
        // nothing to read.
        assertTrue(login.getApplication() instanceof MyApplication);
        type(login, R.id.et_user_name, "13800000001");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitFor("login", login::isFinishing);
        follow(login, MainActivity.class);
        assertEquals(1, MyApplication.getLoginUserId());
        assertEquals("张三", MyApplication.getUserName());
        assertTrue(SharedPreferenceUtil.getString(login, "token", "").length() > 0);
    }
}
