/*
 * Drives the order status screen under Robolectric against RescueServer, the test server holding
 * the order data. It logs in through LoginActivity, follows each activity a screen starts, opens
 * status screens the way the app does, and reads the timeline back from the RecyclerView. Payments
 * are settled by writing into the server's private state through reflection, and the static
 * answerPaid flags of PayTask and WXAPIFactory decide what a payment tap reports. The static
 * server, jumped and the step helpers are shared with OrderStatusRulesTest, so setUp's reset of
 * server, location and event bus must run before any login.
 */
package com.mirera.userclient;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.event.AliPayResultEvent;
import com.mirera.userclient.global.ActivityHelper;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.main.MainActivity;
import com.mirera.userclient.order.document.WebViewActivity;
import com.mirera.userclient.order.status.OrderStatusActivity;
import com.mirera.userclient.service.UClientService;
import com.mirera.userclient.user.login.LoginActivity;
import com.mirera.userclient.views.RescueCostDialogFragment;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import stubserver.RescueServer;

import static com.mirera.userclient.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusTest {

    /**
     * Order numbers in the server's default data: one per state of the timeline test, plus a
     * finished order and the two kinds of cancelled order.
     */
    static final String NEW = "20260205090000010", TAKEN = "20260201090000009", FEE_DUE = "20260125090000008",
            PAID = "20260120090000007", DEPARTED = "20260112085000006", ARRIVED = "20260112084500005",
            ENDED = "20260112084000004", FINISHED = "20260105090000003", CANCELLED = "20251220090000001",
            SYSTEM_CANCELLED = "20251228090000002";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static so that the static helpers and OrderStatusRulesTest can reach it; setUp replaces it
     * before each test.
     */
    static RescueServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        clearBusAndFix();
    }

    @After
    public void tearDown() {
        // These static flags outlive the test instance, so they are reset to keep a paid answer
        // out of later tests.
        PayTask.answerPaid = false;
        WXAPIFactory.answerPaid = false;
    }

    @Test
    public void timelineFollowsOrderStateAndPullReloads() throws Exception {
        MainActivity main = login("13800000001", true);
        // Each entry holds the order number, the hint of its last (red) row, and the JSON path of
        // the time that row shows.
        String[][] states = {{NEW, "待施救公司接单", "createTime"}, {TAKEN, "待确认施救车辆类型并估计", "grabTime"},
                {FEE_DUE, "请点我 确认施救费用", "grabTime"}, {PAID, "订单支付成功", "payment.payTime"},
                {DEPARTED, "施救单位已出发，点击查看轨迹", "departureTime"}, {ARRIVED, "施救进行中，点击查看轨迹", "accidentReachTime"},
                {ENDED, "施救结束", "orderEndTime"}};
        for (int i = 0; i < states.length; i++) {
            String no = states[i][0];
            // NEW is the newest unfinished order, so this reuses the screen that login jumped to.
            OrderStatusActivity status = i == 0 ? jumped : openStatus(main, no);
            waitFor("rows of " + no, () -> rows(status).size() > 0);
            List<String[]> rows = rows(status);
            // One row for submission plus one per step reached: NEW has 2 rows, ENDED has 8.
            assertEquals(no, i + 2, rows.size());
            assertEquals(no, text(status, R.id.tv_order_number));
            assertArrayEquals(new String[]{"订单提交成功", time(no, "createTime"), "grey"}, rows.get(0));
            assertArrayEquals(new String[]{states[i][1], time(no, states[i][2]), "red"}, rows.get(i + 1));
        }
        OrderStatusActivity status = openStatus(main, FEE_DUE);
        // The server is paid only after the screen has shown four rows, so only a reload can bring
        // the fifth.
        paidOnServer(FEE_DUE);
        pull(status);
        waitFor("reload", () -> rows(status).size() == 5);
        assertArrayEquals(new String[]{"订单支付成功", time(FEE_DUE, "payment.payTime"), "red"}, rows(status).get(4));
        // The spinner must stop once the reload's reply is shown.
        assertFalse(((SwipeRefreshLayout) status.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        // closed while its load is under way (the server held): the late reply finds no screen
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", JSON.parseObject(server.order(PAID).toJSONString(), OrderBasic.class));
        // The server answers while holding this lock, so the screen's load stays unanswered while
        // the screen opens and closes. settle then lets the reply reach a closed screen, and the
        // test passes if nothing throws.
        synchronized (state()) {
            ActivityHelper.intoOrderStatusActivity(main, bundle);
            MainScreenTest.close(MainScreenTest.open(main, OrderStatusActivity.class));
        }
        settle();
    }

    @Test
    public void cancelledOrderShowsDialogThatReturnsToMain() {
        MainActivity main = login("13800000001", true);
        for (String no : new String[]{CANCELLED, SYSTEM_CANCELLED}) {
            // Uses open, not openStatus: a cancelled order never gets rows, so waiting for them
            // would time out.
            OrderStatusActivity status = open(main, no);
            waitFor("cancelled dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                    && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该订单已经被取消...") != null);
            assertEquals(0, rows(status).size());
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
            assertEquals(MainActivity.class.getName(), started(status));
        }
    }

    @Test
    public void feeRowOpensFeeDialogWithPriceStandardAndCall() {
        MainActivity main = login("13800000001", true);
        // The fix sets MyApplication.curLocation, which the price-standard button needs; the page
        // expected below is the document for that fix's city.
        locate(39.8716, 116.3853);
        OrderStatusActivity status = openStatus(main, FEE_DUE);
        View dialog = feeDialog(status).getView();
        assertEquals("350.0", textOf(dialog, R.id.tv_cost));
        assertEquals("顺达道路救援车队", textOf(dialog, R.id.tv_rescue_car_fleet));
        assertEquals("01062345678", textOf(dialog, R.id.tv_contact_method));
        dialog.findViewById(R.id.btn_cost_standard).performClick();
        WebViewActivity web = follow(status, WebViewActivity.class);
        assertEquals(server.rootUrl() + "files/price-beijing.html", web.getIntent().getStringExtra("url"));
        // Granted just before the call button is tapped; assertCall expects an ACTION_CALL intent
        // carrying the fleet's phone number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertCall(status, dialog.findViewById(R.id.btn_phone), "01062345678");
    }

    @Test
    public void priceStandardNeedsFixAndCityDocument() throws Exception {
        // Drops the price document for the city of the second fix; the edited copy reaches the
        // server before login.
        loadData(folder, data -> data.getJSONArray("documents").removeIf(d -> ((JSONObject) d).getString("information").equals("杭州市")));
        MainActivity main = login("13800000001", true);
        OrderStatusActivity status = openStatus(main, FEE_DUE);
        tapFee(status, R.id.btn_cost_standard);
        // There is no fix yet, because setUp cleared curLocation, so the first tap only shows the
        // location-failure toast.
        waitForToast(status.getString(R.string.location_failure_not_look));
        locate(30.2962, 120.2188);
        tapFee(status, R.id.btn_cost_standard);
        // Now a fix exists but its city has no document, which gives the second toast.
        waitForToast(status.getString(R.string.not_look_price_stardard));
    }

    @Test
    public void alipayGoesThroughSignAndResultReloadsOrder() {
        MainActivity main = login("13800000001", true);
        OrderStatusActivity status = openStatus(main, FEE_DUE);
        tapFee(status, R.id.btn_pay_bao);
        // answerPaid is false, so the payment comes back unpaid, the fee dialog closes, and the
        // fee row stays the last, red row.
        waitForToast("支付未完成");
        assertNull(costDialog(status));
        assertArrayEquals(new String[]{"请点我 确认施救费用", time(FEE_DUE, "grabTime"), "red"}, rows(status).get(3));
        PayTask.answerPaid = true;
        // Registered only now, on the fresh bus from setUp; priority 1 runs onAliPayPaid ahead of
        // subscribers at the default priority 0, so the server is paid before the screen reloads.
        EventBus.getDefault().register(this);
        tapFee(status, R.id.btn_pay_bao);
        waitForToast("支付成功");
        waitFor("paid row", () -> rows(status).size() == 5);
        assertArrayEquals(new String[]{"订单支付成功", time(FEE_DUE, "payment.payTime"), "red"}, rows(status).get(4));
    }

    @Test
    public void weChatGoesThroughSignAndConfirmReloadsOrder() {
        MainActivity main = login("13800000001", true);
        OrderStatusActivity status = openStatus(main, FEE_DUE);
        tapFee(status, R.id.btn_pay_weichat);
        waitForToast("未能调起微信支付"); // the client took no request: the fee dialog stays
        assertNotNull(costDialog(status));
        // A prepayId on the server shows that the signing request ran even though the client
        // launch failed.
        assertNotNull(server.order(FEE_DUE).getJSONObject("payment").getString("prepayId"));
        // Closes the dialog so the next tapFee opens a fresh one.
        costDialog(status).getView().findViewById(R.id.btn_payment).performClick();
        waitFor("dialog closed", () -> costDialog(status) == null);
        // Kept to tell the second signing apart: a new prepayId shows the server signed again.
        String prepayId = server.order(FEE_DUE).getJSONObject("payment").getString("prepayId");
        WXAPIFactory.answerPaid = true;
        tapFee(status, R.id.btn_pay_weichat);
        waitFor("signed", () -> !prepayId.equals(server.order(FEE_DUE).getJSONObject("payment").getString("prepayId"))
                && costDialog(status) == null);
        waitForToast("正常调起支付");
        // The order is paid on the server only after the launch; the rows stay at four until the
        // confirm button asks for a reload.
        paidOnServer(FEE_DUE);
        assertEquals(4, rows(status).size());
        // The fee dialog's confirm button reloads the order, which adds the paid row.
        tapFee(status, R.id.btn_payment);
        waitFor("paid row", () -> rows(status).size() == 5);
        assertArrayEquals(new String[]{"订单支付成功", time(FEE_DUE, "payment.payTime"), "red"}, rows(status).get(4));
    }

    @Test
    public void userFinishEndsOrderAndFinishButtonShowsOnceEnded() {
        MainActivity main = login("13800000001", true);
        OrderStatusActivity arrived = openStatus(main, ARRIVED);
        // The order has arrived but not ended, so neither finish button shows.
        assertEquals(View.GONE, arrived.findViewById(R.id.btn_order_finish_user_control).getVisibility());
        assertEquals(View.GONE, arrived.findViewById(R.id.btn_order_finish).getVisibility());
        OrderStatusActivity ended = openStatus(main, ENDED);
        assertEquals(View.VISIBLE, ended.findViewById(R.id.btn_order_finish).getVisibility());
        // A finish by the user sets the server status to 4 and returns to MainActivity.
        click(ended, R.id.btn_order_finish_user_control);
        waitForToast(ended.getString(R.string.finish_success));
        assertEquals(4, server.order(ENDED).getIntValue("status"));
        assertEquals(MainActivity.class.getName(), started(ended));
        OrderStatusActivity finished = openStatus(main, FINISHED);
        assertEquals(View.GONE, finished.findViewById(R.id.btn_order_finish_user_control).getVisibility());
        // A finished order shows only btn_order_finish, which returns to MainActivity and finishes
        // the screen.
        click(finished, R.id.btn_order_finish);
        assertEquals(MainActivity.class.getName(), started(finished));
        assertTrue(finished.isFinishing());
    }

    /** The paid Alipay result, as it leaves the stand-in: the fee is paid on the server before the app hears of it. */
    @Subscribe(priority = 1)
    public void onAliPayPaid(AliPayResultEvent event) {
        // Marks FEE_DUE paid; only the Alipay test registers this subscriber.
        paidOnServer(FEE_DUE);
    }

    // ---------------------------------------------------------------- steps

    /** The server's own state (server.order gives a copy); the server answers while holding it. */
    static Object state() throws ReflectiveOperationException {
        // Read by reflection because server.order hands out copies; synchronizing on this object
        // holds back the server's replies.
        Field field = RescueServer.class.getDeclaredField("state");
        field.setAccessible(true);
        return field.get(server);
    }

    /** The order's fee paid in the server's own state, as the payment platform would leave it. */
    @SuppressWarnings("unchecked")
    static void paidOnServer(String orderNo) {
        try {
            Object state = state();
            Field field = state.getClass().getDeclaredField("orders");
            field.setAccessible(true);
            // Takes the same lock the server answers under, so no reply is built from a
            // half-written payment. payTime is the current clock, so tests compare against time()
            // rather than a constant.
            synchronized (state) {
                JSONObject payment = ((Map<String, JSONObject>) field.get(state)).get(orderNo).getJSONObject("payment");
                payment.put("payStatus", "0");
                payment.put("payTime", System.currentTimeMillis());
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of being declared.
            throw new AssertionError(e);
        }
    }

    /** No fix, and no subscribers on the event bus left by the screens of earlier tests. */
    static void clearBusAndFix() throws Exception {
        // A fix left by an earlier test would let location checks pass.
        MyApplication.curLocation = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Nulling the default instance makes EventBus.getDefault build a fresh bus, which drops
        // every subscriber left by earlier screens.
        bus.set(null, null);
    }

    /** The status screen of the form's jump after the last login. */
    static OrderStatusActivity jumped;

    /** Logs in; with unfinished, waits for the form's jump to the newest order's status screen. */
    static MainActivity login(String phone, boolean unfinished) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_name, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        // The login screen finishes once the server accepts the login.
        waitFor("login", login::isFinishing);
        settle(); // the version check's update dialog, if its reply came last, would lie over the screens' dialogs
        MainActivity main = follow(login, MainActivity.class);
        if (unfinished) {
            jumped = follow(main, OrderStatusActivity.class); // waits for the unfinished-order jump
        }
        return main;
    }

    /** Loads the data file, changed by the test, into the server. */
    static void loadData(TemporaryFolder folder, Consumer<JSONObject> change) throws Exception {
        // The default data file is read as UTF-8 and only the temporary copy is changed, so every
        // test starts from the same data.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(RescueServer.DEFAULT_DATA_FILE)), StandardCharsets.UTF_8));
        change.accept(data);
        File file = folder.newFile();
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Replaces the server's data; callers run this before login, which reads the orders.
        server.loadData(file);
    }

    /** A GPS fix, taken by the location service the main screen started. */
    static void locate(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions are granted first; the GPS last known location serves as the fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Builds the service the main screen asked to start, from the intent it queued, and runs
        // its start command; the test then waits until the app's location is set.
        Robolectric.buildService(UClientService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor("fix", () -> MyApplication.curLocation != null);
    }

    /** The order's status screen, opened as the app opens it. */
    static OrderStatusActivity open(Activity from, String orderNo) {
        Bundle bundle = new Bundle();
        // The stored order goes through a JSON round trip into OrderBasic, which the bundle
        // carries under "order".
        bundle.putSerializable("order", JSON.parseObject(server.order(orderNo).toJSONString(), OrderBasic.class));
        ActivityHelper.intoOrderStatusActivity(from, bundle);
        return follow(from, OrderStatusActivity.class);
    }

    /** As open, once the timeline shows. */
    static OrderStatusActivity openStatus(Activity from, String orderNo) {
        OrderStatusActivity status = open(from, orderNo);
        // Rows appear only after the screen's load returns.
        waitFor("rows of " + orderNo, () -> rows(status).size() > 0);
        return status;
    }

    static void assertCall(Activity activity, View button, String phone) {
        button.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
    }

    static String started(Activity activity) {
        // Consumes the next started activity from the shadow's queue, so each call sees a newer
        // one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static RescueCostDialogFragment costDialog(OrderStatusActivity status) {
        // The tag the screen uses for the fee dialog; the result is null while the dialog is not
        // shown.
        return (RescueCostDialogFragment) status.getSupportFragmentManager().findFragmentByTag("rescuecostdialo_tag");
    }

    /** Taps the fee row (the fourth); the fee dialog it opens. */
    static RescueCostDialogFragment feeDialog(OrderStatusActivity status) {
        row(status, 3).performClick();
        // Waits until the fragment has a view, not just until it has been added.
        waitFor("fee dialog", () -> costDialog(status) != null && costDialog(status).getView() != null);
        return costDialog(status);
    }

    static void tapFee(OrderStatusActivity status, int button) {
        // Each call taps the fee row again and presses the button in the dialog that opens.
        feeDialog(status).getView().findViewById(button).performClick();
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        TextView found = null;
        // Depth-first search: children are searched only until a match turns up, and the first
        // match wins.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = findText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The timeline rows: hint, time, and "red" for the current step, "grey" for the others. */
    static List<String[]> rows(Activity status) {
        RecyclerView list = (RecyclerView) status.findViewById(R.id.recycler_view);
        int red = ContextCompat.getColor(status, R.color.text_color_red_f20);
        List<String[]> rows = new ArrayList<>();
        // Only rows laid out as children are read, so rows that are off screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView hint = (TextView) list.getChildAt(i).findViewById(R.id.tv_hint_content);
            TextView time = (TextView) list.getChildAt(i).findViewById(R.id.tv_time);
            // A row counts as red only when both its hint and its time are red.
            rows.add(new String[]{hint.getText().toString(), time.getText().toString(),
                    hint.getCurrentTextColor() == red && time.getCurrentTextColor() == red ? "red" : "grey"});
        }
        return rows;
    }

    static View row(Activity status, int index) {
        return ((RecyclerView) status.findViewById(R.id.recycler_view)).getChildAt(index);
    }

    /** A time of the stored order (path such as payment.payTime) as the timeline shows it. */
    static String time(String orderNo, String path) {
        JSONObject node = server.order(orderNo);
        // Every key but the last selects a nested object; for example, payment.payTime reads
        // payTime inside payment.
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            node = node.getJSONObject(keys[i]);
        }
        // Uses the same pattern and locale as assertRows, so the strings compare equal to the
        // screen's.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(node.getLongValue(keys[keys.length - 1])));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String textOf(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The user's pull; the layout calls its listener when the spinner's animation ends, which needs drawing: done here. */
    static void pull(Activity activity) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // Drags from y 20 to 620 in ten moves of 60 pixels, 20 ms apart, then lifts at 240 ms, far
        // enough for the layout to start refreshing.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 20 + i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 100, 620, 0));
        assertTrue("spinner", layout.isRefreshing());
        // Called directly through the private field, because the animation end that would call it
        // never comes without drawing.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
