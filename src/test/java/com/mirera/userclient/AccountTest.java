/*
 * Robolectric tests that run the login, registration, password-reset, password-change, logout and
 * update flows through real activities against a RescueServer stub. Helpers from TestSupport, such
 * as server, type, click, follow, waitFor, waitForToast and settle, drive the screens. The static
 * steps at the bottom combine those helpers into logging in, asking for a code and filling the
 * register form. setUp renews the shared server field before each test, and tap clears ViewUtil's
 * click guard before every click.
 */
package com.mirera.userclient;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.MD5Util;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.main.MainActivity;
import com.mirera.userclient.service.DownloadService;
import com.mirera.userclient.user.login.LoginActivity;
import com.mirera.userclient.user.modifypassword.SetPasswordActivity;
import com.mirera.userclient.user.register.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.RescueServer;

import static com.mirera.userclient.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account features of the login screen and the drawer, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Static so that the static steps requestCode and orderListAnswer can reach the server; setUp
     * assigns it anew for each test.
     */
    private static RescueServer server;

    /**
     * Handed to MainScreenTest.loadData when a test rewrites the server's data, as the
     * forced-update part does.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        server = server();
    }

    /** The next test's clock starts again near 0: leave it no recent click. */
    @After
    public void tearDown() {
        resetClickGuard();
    }

    @Test
    public void logsInWithLoginNameAndRemembersIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The version label shows version 1.0 as "版本：1.0".
        assertEquals("版本：1.0", text(login, R.id.tv_version));
        logIn(login, "lisi", PASSWORD);
        // A successful login opens MainActivity and leaves the user id, the display name, roleId 0
        // in shared preferences and a 32-character token.
        follow(login, MainActivity.class);
        assertEquals(2, MyApplication.getLoginUserId());
        assertEquals("李四", MyApplication.getUserName());
        assertEquals(0, SharedPreferenceUtil.getInt(login, "roleId", -1));
        assertEquals(32, MyApplication.getToken().length());

        // A fresh login screen reads the saved name and the plain password back into its fields.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("lisi", text(again, R.id.et_user_name));
        assertEquals(PASSWORD, text(again, R.id.et_password));
    }

    @Test
    public void loginChecksAndWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Local checks run in order: an empty name, then an all-digit name that is not a valid
        // phone (the 7-digit "1380000"), then a password that is empty after trimming. Only the
        // last attempt reaches the server.
        tap(login, R.id.btn_login);
        assertToast("请输入用户名");
        type(login, R.id.et_user_name, "1380000");
        type(login, R.id.et_password, PASSWORD);
        tap(login, R.id.btn_login);
        assertToast("请输入正确的手机号码");
        type(login, R.id.et_user_name, "13800000001");
        type(login, R.id.et_password, " ");
        tap(login, R.id.btn_login);
        assertToast("请输入密码");
        type(login, R.id.et_password, "abc123456");
        tap(login, R.id.btn_login);
        waitForToast("用户名或密码错误");
        // A refused login keeps the screen open and leaves the logged-in user id at 0.
        assertFalse(login.isFinishing());
        assertEquals(0, MyApplication.getLoginUserId());
    }

    @Test
    public void updateDialogDownloadsTheApkAndOpensTheInstaller() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The version check runs as the screen starts, so the update dialog appears without any
        // tap.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "发现新版本1.1.0，是否更新？"));
        findText(dialog.getWindow().getDecorView(), "立即更新").performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // The service receives the server's file url for version 1.1.0 under the "apk_url" extra.
        assertEquals(server.rootUrl() + "files/rescue-user-1.1.0.apk", service.getStringExtra("apk_url"));

        // Runs the service's work inline. The installer intent's content uri then opens through
        // the content resolver, and the file starts with the text the stub served.
        Robolectric.buildIntentService(DownloadService.class, service).create().handleIntent();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertTrue(new Scanner(in, "UTF-8").nextLine().startsWith("placeholder update package rescue-user-1.1.0.apk"));
        }

        // a forced update offers no way past it
        MainScreenTest.loadData(folder, data -> data.getJSONArray("versions").forEach(v -> ((JSONObject) v).put("force", true)));
        // Once every version is marked force, a new login screen shows a dialog that has the
        // update button but no cancel.
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The wait compares against the first dialog, because getLatestDialog keeps returning it
        // until the new one appears.
        waitFor("forced update dialog", () -> ShadowDialog.getLatestDialog() != dialog);
        View forced = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(forced, "立即更新"));
        assertNull(findText(forced, "取消"));
    }

    @Test
    public void registersWithSmsCodeThenLogsIn() {
        // Turns logging on, so the check below would catch the password hash in any log line.
        LoggerUtil.init(true); // a debug build, which logs
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_quick_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        assertEquals("注册", text(register, R.id.btn_next));
        String phone = "13900000009";
        // requestCode returns the code the server recorded for this phone and the SIGN_UP
        // operation.
        String code = requestCode(register, phone, "SIGN_UP");
        fillAndSend(register, code, "abcd1234");
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        // No log message may contain the MD5 of the new password.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(MD5Util.getMD5("abcd1234"))));
        logIn(follow(register, LoginActivity.class), phone, "abcd1234");
    }

    @Test
    public void registerChecksAndRefusals() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("TAG", "quick_register");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // The code button and the next button word an empty name differently: "请输入用户名" for the
        // code button and "请输入手机号码" for the next button.
        tap(register, R.id.btn_send_anthen_code);
        assertToast("请输入用户名");
        type(register, R.id.et_name, "1390000");
        tap(register, R.id.btn_send_anthen_code);
        assertToast("手机号码无效");
        type(register, R.id.et_name, "");
        tap(register, R.id.btn_next);
        assertToast("请输入手机号码");
        // A 10-digit number starting with 2 is refused as a badly formed phone before any code
        // check.
        type(register, R.id.et_name, "2390000000");
        tap(register, R.id.btn_next);
        assertToast("手机号码格式错误");
        type(register, R.id.et_name, "13900000009");
        tap(register, R.id.btn_next);
        assertToast("请输入验证码");
        // "000000" is a code the server never issued, so once every local check passes, the server
        // answers "验证码错误".
        type(register, R.id.et_authentic, "000000");
        type(register, R.id.et_new_pass, "abcd123");
        tap(register, R.id.btn_next);
        assertToast("新密码不能少于8位");
        type(register, R.id.et_new_pass, "abcdefgh");
        tap(register, R.id.btn_next);
        assertToast("密码须同时包含字母和数字");
        type(register, R.id.et_new_pass, "abcd1234");
        type(register, R.id.et_confirm_pwd, "abcd123");
        tap(register, R.id.btn_next);
        assertToast("确认密码不能少于8位");
        type(register, R.id.et_confirm_pwd, "abcd12345");
        tap(register, R.id.btn_next);
        assertToast("两次输入的密码不一致");
        type(register, R.id.et_confirm_pwd, "abcd1234");
        tap(register, R.id.btn_next);
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetsForgottenPasswordThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_forget_pass);
        RegisterActivity reset = follow(login, RegisterActivity.class);
        // In reset mode the same screen labels its button "确认重置密码" instead of "注册".
        assertEquals("确认重置密码", text(reset, R.id.btn_next));
        String code = requestCode(reset, "13800000003", "FORGOT_PASSWORD");
        fillAndSend(reset, code, "wangwu2024");
        waitForToast("密码重置成功");
        LoginActivity again = follow(reset, LoginActivity.class);
        // The reset was made through the phone number, yet the login uses the name, and the user
        // id is 3; both identify the same account.
        logIn(again, "wangwu", "wangwu2024");
        assertEquals(3, MyApplication.getLoginUserId());
    }

    @Test
    public void changesPasswordFromTheDrawer() {
        // loggedIn signs in with the phone 13800000003 and the shared test password.
        MainActivity main = loggedIn();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getHeaderView(0).findViewById(R.id.layout_modify_password).performClick();
        SetPasswordActivity set = follow(main, SetPasswordActivity.class);
        type(set, R.id.et_old_pass, PASSWORD);
        type(set, R.id.et_new_pass, "zhang3000");
        type(set, R.id.et_confirm_pwd, "zhang3000");
        tap(set, R.id.btn_confirm);
        waitForToast("密码修改成功，请重新登录");
        // After the change, the saved password preference is emptied, while the saved name stays,
        // as the next login screen shows.
        assertEquals("", SharedPreferenceUtil.getString(set, "pwd", null));

        LoginActivity login = follow(set, LoginActivity.class);
        assertEquals("13800000003", text(login, R.id.et_user_name));
        type(login, R.id.et_password, PASSWORD);
        tap(login, R.id.btn_login);
        // The old password is now refused, and only the new one logs in.
        waitForToast("用户名或密码错误");
        logIn(login, "13800000003", "zhang3000");
    }

    @Test
    public void changePasswordChecksAndWrongOldPassword() {
        loggedIn();
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        tap(set, R.id.btn_confirm);
        assertToast("请输入原密码");
        type(set, R.id.et_old_pass, "wrong1234");
        type(set, R.id.et_new_pass, "zhang30");
        tap(set, R.id.btn_confirm);
        assertToast("新密码不能少于8位");
        type(set, R.id.et_new_pass, "12345678");
        tap(set, R.id.btn_confirm);
        assertToast("密码须同时包含字母和数字");
        type(set, R.id.et_new_pass, "zhang3000");
        type(set, R.id.et_confirm_pwd, "zhang30");
        tap(set, R.id.btn_confirm);
        assertToast("确认密码不能少于8位");
        type(set, R.id.et_confirm_pwd, "Zhang3000");
        tap(set, R.id.btn_confirm);
        assertToast("两次输入的密码不一致");
        type(set, R.id.et_confirm_pwd, "zhang3000");
        tap(set, R.id.btn_confirm);
        waitForToast("原密码错误");
        // Drains every started activity and checks that none targets LoginActivity, since a wrong
        // old password must not log the user out.
        for (Intent next; (next = shadowOf(set).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent() != null && next.getComponent().getClassName().equals(LoginActivity.class.getName()));
        }
    }

    @Test
    public void logsOutFromTheDrawer() throws Exception {
        MainActivity main = loggedIn();
        String token = MyApplication.getToken();
        // The token works before logout; afterwards the server answers "token.error", so logging
        // out ended the token on the server side.
        assertTrue(orderListAnswer(token).contains("\"http_status\":200"));
        ((NavigationView) main.findViewById(R.id.nav_view)).findViewById(R.id.btn_exit).performClick();
        waitForToast("退出登录成功");
        assertTrue(main.isFinishing());
        follow(main, LoginActivity.class);
        assertTrue(orderListAnswer(token).contains("token.error"));
    }

    // ---------------------------------------------------------------- steps

    private static MainActivity loggedIn() {
        // Logs in with the phone number and follows the app into the main screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000003", PASSWORD);
        return follow(login, MainActivity.class);
    }

    private static void logIn(LoginActivity login, String name, String password) {
        type(login, R.id.et_user_name, name);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
        // Waits for the login screen to finish, which intoMainActivity does only after a
        // successful login.
        waitFor("login", login::isFinishing);
    }

    /** Asks for a code on the register screen; the button starts counting down. */
    private static String requestCode(RegisterActivity register, String phone, String operation) {
        type(register, R.id.et_name, phone);
        tap(register, R.id.btn_send_anthen_code);
        // Waits on the server's record of the code, then settles so the app's reply is handled.
        waitFor("sms code", () -> server.smsCode(phone, operation) != null);
        settle(); // the reply, which starts the countdown, may come after the server keeps the code
        // One second after the reply, the label counts 59 seconds and the button is disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", text(register, R.id.btn_send_anthen_code));
        assertFalse(register.findViewById(R.id.btn_send_anthen_code).isEnabled());
        return server.smsCode(phone, operation);
    }

    private static void fillAndSend(RegisterActivity register, String code, String password) {
        type(register, R.id.et_authentic, code);
        type(register, R.id.et_new_pass, password);
        type(register, R.id.et_confirm_pwd, password);
        tap(register, R.id.btn_next);
    }

    private static String orderListAnswer(String token) throws Exception {
        // Asks for user 3's orders directly with OkHttp, bypassing the app, with the token in the
        // Authorization header.
        Request request = new Request.Builder().url(server.apiBaseUrl() + "v1/order?createUserId=3")
                .header("Authorization", token).build();
        // Reads the whole reply body as text, so callers can search it for a status or error
        // string.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** A click after the app's double-click guard (ViewUtil, 800 ms) has passed. */
    static void tap(Activity activity, int id) {
        resetClickGuard();
        click(activity, id);
    }

    static void resetClickGuard() {
        try {
            // Writes the private static field through reflection. If the field cannot be found or
            // written, the test fails with AssertionError instead of clicking with the guard still
            // set.
            java.lang.reflect.Field last = ViewUtil.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertToast(String text) {
        // Runs pending main-looper tasks, so a toast posted by the click is shown before its text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search, children in index order, for the first TextView whose text equals the
     * given string exactly; buttons match too, because Button extends TextView. It returns null
     * when nothing matches, which the forced-update test uses to show there is no cancel button.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
