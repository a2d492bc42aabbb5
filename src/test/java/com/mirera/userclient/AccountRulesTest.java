/*
 * Robolectric unit tests for the rules behind the account screens. They cover StrUtil's input
 * checks, the JSON bodies UserApi packs for login, password change and registration, and the
 * 60-second countdown on the register screen's code button. The password test reads its expected
 * hash from the first user in RescueServer's default data file. The countdown test uses the server
 * from TestSupport.server() and drives the main looper clock by hand.
 */
package com.mirera.userclient;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.StrUtil;
import com.mirera.userclient.http.api.UserApi;
import com.mirera.userclient.user.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stubserver.RescueServer;

import static com.mirera.userclient.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules the account features rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void phoneAndPasswordChecks() {
        assertTrue(StrUtil.isMobileNo("13800000001"));
        assertTrue(StrUtil.isMobileNo("19912345678"));
        assertFalse(StrUtil.isMobileNo("12800000001"));
        assertFalse(StrUtil.isMobileNo("1380000000"));
        assertFalse(StrUtil.isMobileNo("138000000011"));
        assertFalse(StrUtil.isMobileNo("1380000000a"));
        // isNumber accepts a leading zero and refuses the empty string. A password needs both
        // letters and digits, and isEmpty is true only for null and "", so a single space is not
        // empty.
        assertTrue(StrUtil.isNumber("0123"));
        assertFalse(StrUtil.isNumber("zhang3"));
        assertFalse(StrUtil.isNumber(""));
        assertTrue(StrUtil.isValidPassWord("abc12345"));
        assertTrue(StrUtil.isValidPassWord("12345Abc"));
        assertFalse(StrUtil.isValidPassWord("abcdefgh"));
        assertFalse(StrUtil.isValidPassWord("12345678"));
        assertTrue(StrUtil.isEmpty(null));
        assertTrue(StrUtil.isEmpty(""));
        assertFalse(StrUtil.isEmpty(" "));
    }

    /** The server keeps the MD5 (lower-case hex) of the password: what the app's requests carry. */
    @Test
    public void requestsCarryTheMd5OfThePassword() throws Exception {
        // The expected hash is read from the stub server's data file, so the test never computes
        // MD5 itself.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(RescueServer.DEFAULT_DATA_FILE)),
                StandardCharsets.UTF_8));
        String stored = data.getJSONArray("users").getJSONObject(0).getString("password");

        // A phone-shaped name goes into "phone" and any other name into "loginName", never both;
        // roleId is 0, the Customer ordinal.
        JSONObject byPhone = UserApi.packingLogin("13800000001", PASSWORD, "apk_1.0");
        assertEquals(stored, byPhone.getString("password"));
        assertEquals("13800000001", byPhone.getString("phone"));
        assertNull(byPhone.get("loginName"));
        assertEquals(0, byPhone.getIntValue("roleId"));
        JSONObject byName = UserApi.packingLogin("zhangsan", PASSWORD, "apk_1.0");
        assertEquals("zhangsan", byName.getString("loginName"));
        assertNull(byName.get("phone"));

        // The third argument is the old password, since its hash equals the stored one. The first
        // two are hashed separately, so "zhang3000" and "zhang3001" give two different
        // 32-character lower-case hex values.
        JSONObject modify = UserApi.packingModifyPassword("zhang3000", "zhang3001", PASSWORD);
        assertEquals(stored, modify.getString("oldPassword"));
        assertTrue(modify.getString("newPassword").matches("[0-9a-f]{32}"));
        assertNotEquals(modify.getString("newPassword"), modify.getString("confirmPassword"));
        // In packingRegister, the code is sent unhashed under "authenticode", while both password
        // fields carry the same hash.
        JSONObject register = UserApi.packingRegister("13900000009", "123456", PASSWORD, PASSWORD);
        assertEquals(stored, register.getString("password"));
        assertEquals(stored, register.getString("confirmPassword"));
        assertEquals("123456", register.getString("authenticode"));
    }

    /** The code button counts down once a second for 60 s, then is enabled again and stays so. */
    @Test
    public void codeCountdownEndsAfterSixtySeconds() {
        RescueServer server = server();
        // The "TAG" extra puts RegisterActivity in the same quick-register mode that the login
        // screen's link uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("TAG", "quick_register");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        Button button = register.findViewById(R.id.btn_send_anthen_code);
        type(register, R.id.et_name, "13900000009");
        button.performClick();
        // Waits until the stub server has recorded a SIGN_UP code for this phone, which shows that
        // the request went out.
        waitFor("sms code", () -> server.smsCode("13900000009", "SIGN_UP") != null);
        settle(); // the reply, which starts the countdown, may come after the server keeps the code

        // After 59 of the 60 seconds, one second is left and the button stays disabled. One more
        // second restores the label and enables the button. Five further seconds show the
        // countdown does not start again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
