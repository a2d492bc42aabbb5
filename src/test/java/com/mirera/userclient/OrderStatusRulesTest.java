/*
 * Checks the status screen's timeline rules against a fixed set of orders, loaded into the test
 * server for one account. It covers orders created under role 1 and role 0, the payment rows,
 * times that fall back when steps are missing, and the two finish buttons. It reuses
 * OrderStatusTest's static server and helpers, so setUp must assign OrderStatusTest.server before
 * loadData hands the edited data file to it.
 */
package com.mirera.userclient;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mirera.userclient.baidu.track.BaiduTrackHelper;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.main.MainActivity;
import com.mirera.userclient.order.drivertrack.DriverTrackActivity;
import com.mirera.userclient.order.status.OrderStatusActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.mirera.userclient.OrderStatusTest.*;
import static com.mirera.userclient.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** OrderStatusPresenter's rules: the timeline of customer and other roles' orders, payment status, the times it parses. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusRulesTest {

    /** Times of the orders below: create, grab, pay, departure, arrival, end. */
    static final long C = 1767600000000L, G = C + 300000, P = C + 600000, D = C + 1200000, A = C + 2400000, E = C + 5400000;

    /**
     * Hints for orders created under role 1, in screen order; assertRows matches rows to them by
     * index, so n rows are compared with the first n entries.
     */
    static final String[] OTHER_HINTS = {"订单提交成功", "待施救公司接单", "待确认施救车辆类型", "待施救单位出发",
            "施救单位已出发，点击查看轨迹", "施救进行中，点击查看轨迹", "施救结束"};
    /**
     * Role 0 hints add a fee row at index 3 and a payment row before departure, which is why
     * row(status, 3) is the fee row.
     */
    static final String[] CUSTOMER_HINTS = {"订单提交成功", "待施救公司接单", "待确认施救车辆类型并估计", "请点我 确认施救费用",
            "订单支付成功", "施救单位已出发，点击查看轨迹", "施救进行中，点击查看轨迹", "施救结束"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MainActivity main;

    /** wangwu's orders: other roles' (Surveyor) in each state, customer ones for payment and the finish button. */
    @Before
    public void setUp() throws Exception {
        // Must come first: loadData, login and openStatus all use this static server.
        OrderStatusTest.server = server();
        clearBusAndFix();
        // Appended to the default orders; the arguments are number, createRoleId, status,
        // departure, arrival, end, payStatus, then one task flag per driver.
        loadData(folder, data -> data.getJSONArray("orders").addAll(Arrays.asList(
                order("S1", 1, 1, 0, 0, 0, null), order("S2", 1, 2, 0, 0, 0, null), order("S3", 1, 3, 0, 0, 0, null),
                order("S4", 1, 3, D, 0, 0, null), order("S5", 1, 3, D, A, 0, null), order("S6", 1, 4, D, A, E, null),
                order("S7", 1, 4, 0, 0, E, null), order("S8", 1, 4, D, 0, E, null),
                order("S9", 1, 3, 0, 0, 0, "0"), order("C0", 0, 4, D, 0, E, null), order("C1", 0, 2, 0, 0, 0, "1"), order("C2", 0, 4, 0, 0, E, "0"),
                order("C3", 0, 3, D, A, E, "0", "9", "0"), order("C4", 0, 3, D, A, E, "0", "0", "1"))));
        // With unfinished set, login waits for the jump to the newest order, C4, since order()
        // gives C numbers the latest createTime.
        main = login("13800000003", true);
    }

    @Test
    public void otherRolesTimelineHasNoFeeRows() {
        // times[i] is the expected column for S(i+1): status 1 gives two rows, 2 gives three, 3
        // gives four plus departure and arrival rows once set, and 4 gives seven. A missing time
        // repeats an earlier one: S8, without arrival, shows D twice, and S7 expects G on its last
        // four rows. S9 is paid but still has four rows.
        long[][] times = {{C, C}, {C, C, G}, {C, C, G, G}, {C, C, G, G, D}, {C, C, G, G, D, A}, {C, C, G, G, D, A, E},
                {C, C, G, G, G, G, G}, {C, C, G, G, D, D, E}, {C, C, G, G}};
        for (int i = 0; i < times.length; i++) {
            OrderStatusActivity status = openStatus(main, "S" + (i + 1));
            assertRows(OTHER_HINTS, rows(status), times[i]);
            assertEquals(View.GONE, status.findViewById(R.id.btn_order_finish_user_control).getVisibility());
            // Only indexes 5 to 7, the status 4 orders S6 to S8, show the finish button; the
            // user-control button stays hidden for role 1.
            assertEquals(i >= 5 && i < 8 ? View.VISIBLE : View.GONE, status.findViewById(R.id.btn_order_finish).getVisibility());
            // S4 has departed but not arrived: its fifth row opens the driver track for the
            // current trip, with the order attached.
            if (i == 3) {
                row(status, 4).performClick();
                Intent track = shadowOf(status).getNextStartedActivity();
                assertEquals(DriverTrackActivity.class.getName(), track.getComponent().getClassName());
                assertEquals(BaiduTrackHelper.TrackType.current.ordinal(), track.getIntExtra("QueryType", -1));
                assertEquals("S4", ((OrderBasic) track.getSerializableExtra("OrderBasic")).getOrderNo());
            }
        }
    }

    @Test
    public void customerPaymentStatusAndEndWithStepsMissing() {
        // C1 is status 2 with payStatus "1", so its timeline stops at the red fee row.
        OrderStatusActivity due = openStatus(main, "C1");
        assertRows(CUSTOMER_HINTS, rows(due), C, C, G, G);
        // C2 was paid at P but has no departure or arrival, so its last four rows all show P.
        OrderStatusActivity ended = openStatus(main, "C2");
        assertRows(CUSTOMER_HINTS, rows(ended), C, C, G, G, P, P, P, P);
        row(ended, 3).performClick();
        // Lets any dialog the click posted reach the fragment manager before the check that none
        // is there.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull("fee dialog of a paid order", costDialog(ended));
        assertRows(CUSTOMER_HINTS, rows(openStatus(main, "C0")), C, C, G, G, G, D, D, E); // no payment, no arrival
    }

    @Test
    public void userFinishNeedsEveryDriverTaskOver() {
        // C3's driver task flags are "9" and "0" and the user-control finish button shows; C4 has
        // a "1" among its flags and keeps that button hidden, while btn_order_finish still shows.
        OrderStatusActivity over = openStatus(main, "C3");
        assertRows(CUSTOMER_HINTS, rows(over), C, C, G, G, P, D, A, E);
        assertEquals(View.VISIBLE, over.findViewById(R.id.btn_order_finish_user_control).getVisibility());
        OrderStatusActivity driving = openStatus(main, "C4");
        assertEquals(View.GONE, driving.findViewById(R.id.btn_order_finish_user_control).getVisibility());
        assertEquals(View.VISIBLE, driving.findViewById(R.id.btn_order_finish).getVisibility());
    }

    /** The rows as OrderStatusTest.rows gives them: hints with the times, the last one red. */
    static void assertRows(String[] hints, List<String[]> rows, long... times) {
        // The row count must match exactly; each row is compared with the hint at its index and
        // the time formatted as the screen shows it, with only the last row red.
        assertEquals(times.length, rows.size());
        for (int i = 0; i < times.length; i++) {
            assertArrayEquals(new String[]{hints[i], new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(times[i])),
                    i == times.length - 1 ? "red" : "grey"}, rows.get(i));
        }
    }

    /**
     * An order of wangwu (createRoleId roleId); departure, arrival and end (0: none) are strings as the
     * server sends them; payStatus null: no payment; taskFlags: one driver each.
     */
    static JSONObject order(String no, int roleId, int status, long departure, long arrival, long end, String payStatus, String... taskFlags) {
        JSONObject order = JSON.parseObject("{orderType:'1',createUserId:3,accidentAddress:'北京市朝阳区建国门外大街1号',pictures:[],"
                + "grabFleetName:'顺达道路救援车队',grabPhone:'01062345678'}");
        order.put("orderNo", no);
        order.put("status", status);
        order.put("createRoleId", roleId);
        // C4 is the newest: the form jumps to it after the login
        order.put("createTime", C + Integer.parseInt(no.substring(1)) + (no.startsWith("C") ? 10 : 0));
        // The grab time is set only once status is past 1, and is 0 otherwise.
        order.put("grabTime", status > 1 ? G : 0);
        // The server sends these times as strings; a 0 argument leaves the key out entirely.
        if (departure > 0) {
            order.put("departureTime", String.valueOf(departure));
        }
        if (arrival > 0) {
            order.put("accidentReachTime", String.valueOf(arrival));
        }
        if (end > 0) {
            order.put("orderEndTime", String.valueOf(end));
        }
        if (payStatus != null) {
            // payTime is P only for payStatus "0"; any other status gets 0.
            order.put("payment", JSON.parseObject("{tipsPrice:20000,payStatus:'" + payStatus + "',payTime:" + (payStatus.equals("0") ? P : 0) + "}"));
        }
        JSONArray drivers = new JSONArray();
        // Driver ids run upward from 2001, one per flag; with no flags the list stays empty but is
        // still put.
        for (int i = 0; i < taskFlags.length; i++) {
            drivers.add(JSON.parseObject("{driverUserId:" + (2001 + i) + ",driverName:'司机',carType:'1',taskFlag:'" + taskFlags[i] + "'}"));
        }
        order.put("assignDriverses", drivers);
        return order;
    }
}
