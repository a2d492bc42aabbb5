/*
 * Checks how MyHttpRequestCallback handles an accepted reply, a refusal, a session the server has
 * dropped, a refused connection and a missing network. It drives real app models and raw
 * HttpRequest calls against the stub server. Recorder appends each hook it receives to a log, so a
 * test can wait until the log ends with finish and then compare the whole order. Recorder still
 * calls the superclass for errors and failures, so the default toasts and dialogs appear. relay
 * wraps a MyHttpRequestCallback as a plain okhttpfinal callback, passing on successes only when
 * checkResult accepts the reply. tearDown resets AccountTest's click guard after each test.
 */
package com.mirera.userclient;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.entity.GetAuthenticAck;
import com.mirera.userclient.entity.GetVersionAck;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;
import com.mirera.userclient.main.MainActivity;
import com.mirera.userclient.update.UpdateModel;
import com.mirera.userclient.user.authen.AuthenticModel;
import com.mirera.userclient.user.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import stubserver.RescueServer;

import static com.mirera.userclient.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MyHttpRequestCallback's paths through the okhttpfinal replacement and the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {

    /**
     * The server supplies the root URL that the expected download links are built on.
     */
    private RescueServer server;

    @Before
    public void setUp() {
        server = server();
    }

    @After
    public void tearDown() {
        AccountTest.resetClickGuard();
    }

    @Test
    public void acceptedAndRefusedReplies() {
        Recorder<GetVersionAck> accepted = new Recorder<>();
        new UpdateModel().getVersion(0, accepted);
        // The reply arrives asynchronously, so the test waits for the closing hook before reading
        // the log.
        waitFor("version", () -> accepted.log.toString().endsWith("finish"));
        // Only start, success and finish ran, in that order, so no error or failure hook fired.
        assertEquals("start success finish", accepted.log.toString());
        assertEquals("1.1.0", accepted.ack.getVersion());
        assertEquals(server.rootUrl() + "files/rescue-user-1.1.0.apk", accepted.ack.getUrl());

        Recorder<GetAuthenticAck> refused = new Recorder<>();
        // The number is already registered on the stub server, so the reply is refused. The log
        // below expects onError with that code instead of onSuccess.
        new AuthenticModel().getAuthenticCodeNew("13800000001", "SIGN_UP", refused);
        waitFor("refusal", () -> refused.log.toString().endsWith("finish"));
        assertEquals("start error(phone.registered) finish", refused.log.toString());
        // This toast comes from super.onError, which Recorder keeps calling.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    /** A session the server no longer knows: the relogin dialog, which back can't close, opens login. */
    @Test
    public void tokenErrorShowsTheReloginDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_name, "wangwu");
        type(login, R.id.et_password, PASSWORD);
        // The login tap goes through AccountTest's tap, which is why tearDown resets its click
        // guard.
        AccountTest.tap(login, R.id.btn_login);
        waitFor("login", login::isFinishing);
        MainActivity main = follow(login, MainActivity.class);
        server();  // the server forgets every session
        // The toast count taken before the request proves later that the session error shows a
        // dialog and not a toast.
        int toasts = ShadowToast.shownToastCount();

        ((NavigationView) main.findViewById(R.id.nav_view)).findViewById(R.id.btn_exit).performClick();
        waitFor("relogin dialog", () -> ShadowDialog.getLatestDialog() != null
                && AccountTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录已失效，请重新登录") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // mKeyBackEnable is false while the dialog is up, so back cannot close it.
        assertFalse(main.mKeyBackEnable);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        View relogin = AccountTest.findText(dialog.getWindow().getDecorView(), "重新登录");
        // The dialog's button closes the dialog and starts the login screen.
        relogin.performClick();
        assertFalse(dialog.isShowing());
        follow(main, LoginActivity.class);
    }

    @Test
    public void transportFailureShowsCodeAndMessageOrNoNetwork() throws IOException {
        int port;
        // The socket binds a free local port and is closed at once, so nothing listens there and
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/extrication/version2/ANDROID/USER";
        Recorder<BaseAckBean> failed = new Recorder<>();
        HttpRequest.get(url, new RequestParams(), relay(failed));
        waitFor("failure", () -> failed.log.toString().endsWith("finish"));
        // The client reports the refused connection as failure code 1001, and no success or error
        // hook runs.
        assertEquals("start failure(1001) finish", failed.log.toString());
        String toast = ShadowToast.getTextOfLatestToast();
        // The default failure toast joins the code with the message, and the message names the
        // port.
        assertTrue(toast, toast.startsWith("code = 1001; ") && toast.contains(String.valueOf(port)));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same request fails with the no-network toast instead of the
        // code-and-message toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder<BaseAckBean> offline = new Recorder<>();
        HttpRequest.get(url, new RequestParams(), relay(offline));
        waitFor("offline failure", () -> offline.log.toString().endsWith("finish"));
        assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    /** Hands the client's hooks on to the app's callback, as the app's models do. */
    private static BaseHttpRequestCallback<BaseAckBean> relay(final MyHttpRequestCallback<BaseAckBean> callback) {
        // The hooks map one-to-one, except success, which is gated by checkResult.
        return new BaseHttpRequestCallback<BaseAckBean>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(BaseAckBean ack) {
                // A reply that checkResult rejects never reaches onSuccess. In the refusal case
                // above, onError is logged instead.
                if (callback.checkResult(ack)) {
                    callback.onSuccess(ack);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };
    }

    /** Writes down the hooks called, keeping the default error and failure toasts. */
    private static class Recorder<T extends BaseAckBean> extends MyHttpRequestCallback<T> {
        /**
         * The log always begins with start, and every later hook adds a leading space, giving
         * strings such as "start success finish".
         */
        final StringBuilder log = new StringBuilder();
        /**
         * This holds the last accepted reply, and stays null unless onSuccess ran.
         */
        T ack;

        @Override
        public void onStart() {
            log.append("start");
        }

        @Override
        public void onSuccess(T t) {
            ack = t;
            log.append(" success");
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            log.append(" error(").append(errorCode).append(")");
            // Calling super keeps the default error toast that the tests assert on.
            super.onError(errorCode, errorMsg);
        }

        @Override
        public void onFailure(int code, String msg) {
            log.append(" failure(").append(code).append(")");
            // Calling super keeps the default failure toast, which carries the code and message or
            // the no-network text.
            super.onFailure(code, msg);
        }

        @Override
        public void onFinish() {
            log.append(" finish");
        }
    }
}
