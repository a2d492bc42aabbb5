/*
 * Tests the main screen: the user header, the tabs, the drawer with back, the advertisement banner
 * and the drawer links. Other tests import its static steps. Any screen started during a test is
 * built through open from the intent that another screen started, and is recorded in opened. close
 * then pauses, stops and destroys the matching screens. reset and setStatic use reflection to
 * clear static state that would outlive a test. loadData lets a test run against an edited copy of
 * the server's default data.
 */
package com.mirera.userclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.mirera.clmutils.ViewUtil;
import com.mirera.userclient.entity.DocumentAck;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.main.*;
import com.mirera.userclient.order.historylist.HistoryListActivity;
import com.mirera.userclient.user.login.LoginActivity;
import com.mirera.userclient.user.modifypassword.SetPasswordActivity;
import com.mirera.userclient.views.BannerDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.Consumer;

import cn.finalteam.okhttpfinal.HttpRequest;
import okhttp3.OkHttpClient;
import stubserver.RescueServer;

import static com.mirera.userclient.TestSupport.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The folder holds the edited data file that loadData writes, and JUnit deletes it after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private RescueServer server;

    @Before
    public void setUp() {
        server = server();
        reset();
    }

    @After
    public void tearDown() {
        close(null);
    }

    // ---------------------------------------------------------------- steps shared by my tests

    static final List<ActivityController<?>> opened = new ArrayList<>();

    /** What stays between tests: the bus (old screens stay registered on it) and the last fix. */
    static void reset() {
        // With the static instance null, the next EventBus.getDefault() builds a fresh bus with no
        // subscribers.
        setStatic(EventBus.class, "defaultInstance", null);
        MyApplication.curLocation = null;
    }

    static void setStatic(Class<?> type, String name, Object value) {
        try {
            // A null target is used because the field is static.
            field(type, name).set(null, value);
        } catch (ReflectiveOperationException e) {
            // Reflection errors fail the test instead of being declared by every caller.
            throw new AssertionError(e);
        }
    }

    static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        // setAccessible makes private fields readable and writable.
        field.setAccessible(true);
        return field;
    }

    static MainActivity openMain(String phone) {
        setStatic(ViewUtil.class, "sLastClickTime", -1L); // a user does not tap twice within 800 ms
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_name, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        // The login screen finishes itself after a successful login, and the main screen is built
        // from the intent it started.
        waitFor("login", login::isFinishing);
        return open(login, MainActivity.class);
    }

    /** The activity that {@code from} started, shown; closed after the test. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // setup takes the new activity through create, start and resume until it is visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, startedActivity(from, type)).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes the screen (all of them for null). */
    static void close(Activity activity) {
        // The loop runs over a copy because matches are removed from opened inside it; removing
        // during iteration of the list itself would throw.
        for (ActivityController<?> controller : new ArrayList<>(opened)) {
            if (activity == null || controller.get() == activity) {
                // The lifecycle is run backwards in order before the controller is dropped from
                // the list.
                controller.pause().stop().destroy();
                opened.remove(controller);
            }
        }
    }

    /** Loads a copy of the server data changed by {@code change}. */
    static void loadData(TemporaryFolder folder, Consumer<JSONObject> change) {
        try {
            // The default data file is read, the change edits the parsed object in place, and the
            // result goes to a new temp file.
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(
                    new File(RescueServer.DEFAULT_DATA_FILE).toPath()), UTF_8));
            change.accept(data);
            File file = folder.newFile();
            Files.write(file.toPath(), data.toJSONString().getBytes(UTF_8));
            // The server is switched to the edited copy, leaving the default file untouched.
            server().loadData(file);
        } catch (java.io.IOException e) {
            // I/O errors fail the test as assertion errors.
            throw new AssertionError(e);
        }
    }

    static String text(Activity activity, int id) {
        // The view must be a TextView, otherwise the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first shown view of the type (with the text, if given) under {@code view}. */
    static <T extends View> T find(View view, Class<T> type, String text) {
        // This is a depth-first, pre-order search. With a text given, any matching view is cast to
        // TextView, so type should be a TextView kind. A hidden parent's children are never shown
        // either, so they never match.
        if (type.isInstance(view) && view.isShown()
                && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        // The instanceof test inside the loop condition stops the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- tests

    @Test
    public void mainScreenShowsUserTabsAndBackClosesDrawer() {
        MainActivity main = openMain("13800000001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.logo).getVisibility());
        assertEquals("张三", text(main, R.id.tv_userName));
        assertEquals("13800000001", text(main, R.id.tv_user_phone));
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("道路救援", tabs.getTabAt(0).getText().toString());
        assertEquals("ETC", tabs.getTabAt(1).getText().toString());
        assertEquals("油卡", tabs.getTabAt(2).getText().toString());

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so it is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        for (int frame = 0; frame < 60; frame++) { // the closing slide runs as the drawer draws
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll advances the drawer's slide for each 16 ms step; idling the looper
            // alone does not move it.
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed(); // with the drawer closed back does nothing
        assertFalse(main.isFinishing());
    }

    @Test
    public void advertisementButtonOpensBannerWithTheDocument() {
        MainActivity main = openMain("13800000001");
        // The button appears only after the document reply comes back.
        waitFor("advertisement button", () -> main.findViewById(R.id.btn_advertisement).getVisibility() == View.VISIBLE);
        click(main, R.id.btn_advertisement);
        shadowOf(Looper.getMainLooper()).idle();
        BannerDialogFragment banner = (BannerDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("banner_dialog_fragment");
        DocumentAck document = banner.getArguments().getParcelable(BannerDialogFragment.KEY_DOCUMENT);
        assertEquals(server.rootUrl() + "files/banner-rescue-service.png", document.getObject());
        ImageView picture = (ImageView) banner.getDialog().findViewById(R.id.iv_banner);
        // The picture counts as loaded once its drawable is no longer the default placeholder
        // mipmap.
        waitFor("banner picture", () -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.default_bg_pic);
        banner.getDialog().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The close button removes the fragment from the manager.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("banner_dialog_fragment"));
    }

    @Test
    public void withoutAdvertisementTheButtonStaysHidden() throws Exception {
        // Removing every document of type ADVERTISEMENT leaves the main screen nothing to show.
        loadData(folder, data -> data.getJSONArray("documents").removeIf(d ->
                "ADVERTISEMENT".equals(((JSONObject) d).getString("documentsType"))));
        MainActivity main = openMain("13800000003");
        OkHttpClient client = (OkHttpClient) field(HttpRequest.class, "sClient").get(null);
        // The test reads okhttpfinal's private client and waits until no call is running, so every
        // reply has arrived before checking that the button stayed hidden.
        waitFor("replies", () -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.btn_advertisement).getVisibility());
        // The missing advertisement raises no error toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerLinksOpenHistoryPasswordAndAbout() {
        MainActivity main = openMain("13800000003");
        click(main, R.id.layout_history_order);
        // The history and password screens are checked only by the intents started. The about
        // screen is built so its text can be read.
        assertEquals(HistoryListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.layout_modify_password);
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.layout_about_us);
        AboutUsActivity about = open(main, AboutUsActivity.class);
        assertEquals("道路救援", text(about, R.id.tv_app_name));
        assertEquals("版本：1.0", text(about, R.id.tv_version));
    }
}
