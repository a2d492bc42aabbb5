/*
 * Tests the order detail screen, reached both from the order status screen and from the history
 * list. It reuses OrderStatusTest's login, openStatus, order numbers and assertion steps. A detail
 * screen is built from the intent the previous screen started, and counts as ready only once its
 * order number field shows that order. The checks cover the displayed fields, the drivers' rows,
 * call buttons, photo previews and the intent for the driver track screen. assertTrack reads that
 * intent back to check the order, the driver index and the query type.
 */
package com.mirera.userclient;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.imagepicker.PhotoPreviewActivity;
import com.mirera.userclient.baidu.track.BaiduTrackHelper;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.global.ActivityHelper;
import com.mirera.userclient.main.MainActivity;
import com.mirera.userclient.order.detail.OrderDetailActivity;
import com.mirera.userclient.order.drivertrack.DriverTrackActivity;
import com.mirera.userclient.order.historylist.HistoryListActivity;
import com.mirera.userclient.order.status.OrderStatusActivity;
import com.mirera.userclient.views.DriverPhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.mirera.userclient.OrderStatusTest.*;
import static com.mirera.userclient.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Before
    public void setUp() throws Exception {
        // The server is kept in OrderStatusTest's static field, and this test reads its root URL
        // from there too.
        OrderStatusTest.server = server();
        clearBusAndFix();
        // The call buttons need the call permission to place a call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void detailFromStatusScreenShowsFieldsDriversPhotosCallAndTrack() {
        MainActivity main = login("13800000001", true);
        OrderStatusActivity status = openStatus(main, FINISHED);
        click(status, R.id.btn_order_detail);
        OrderDetailActivity detail = shown(status, FINISHED);
        // The expected date is formatted at run time with the same pattern and locale, rather than
        // written out.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(1767574800000L)), text(detail, R.id.tv_order_date));
        assertEquals("480.0", text(detail, R.id.tv_money));
        assertEquals("顺达道路救援车队", text(detail, R.id.tv_company));
        assertEquals(detail.getString(R.string.accident_rescue_type), text(detail, R.id.tv_rescue_type));
        assertEquals("北京市丰台区永外大街车站路12号", text(detail, R.id.tv_accidentSite));
        assertEquals("北京市朝阳区广渠路36号", text(detail, R.id.tv_fixSite));
        assertEquals("2", text(detail, R.id.tv_photo_count));
        assertCall(detail, detail.findViewById(R.id.btn_company_phone), "01062345678");

        ViewGroup drivers = (ViewGroup) detail.findViewById(R.id.ll_driver_photo);
        // The order has two drivers. The second is checked in full and the first by name only.
        assertEquals(2, drivers.getChildCount());
        View second = drivers.getChildAt(1);
        assertEquals("孙师傅", textOf(second, R.id.tv_driver_name));
        assertEquals("13900002005", textOf(second, R.id.tv_driver_phone));
        assertEquals("拖车司机", textOf(second, R.id.tv_car_type));
        assertEquals("黄师傅", textOf(drivers.getChildAt(0), R.id.tv_driver_name));
        assertCall(detail, second.findViewById(R.id.btn_phone), "13900002005");

        // Opening the track layout shows it at once, but the photo lists fill in asynchronously.
        second.findViewById(R.id.btn_show_trace_layout).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.layout_track).getVisibility());
        waitFor("photos", () -> ((RecyclerView) second.findViewById(R.id.destination_recyclerView)).getChildCount() == 1);
        assertEquals(1, ((RecyclerView) second.findViewById(R.id.rescue_recyclerView)).getChildCount());
        ((RecyclerView) second.findViewById(R.id.destination_recyclerView)).getChildAt(0).performClick();
        PhotoPreviewActivity preview = follow(detail, PhotoPreviewActivity.class);
        // The preview receives the full photo URL, built on the server's root.
        assertArrayEquals(new String[]{OrderStatusTest.server.rootUrl() + "rescue-pictures/d/5b1d0daebb65d0977b8edf4ab6698e39.jpg"},
                preview.getIntent().getStringArrayExtra("PhotoUrls"));

        second.findViewById(R.id.btn_look_rescue_track).performClick();
        // Index 1 points at the second driver. A finished order asks for the history track.
        assertTrack(detail, FINISHED, 1, BaiduTrackHelper.TrackType.history);
    }

    @Test
    public void detailFromHistoryList() {
        MainActivity main = login("13800000002", false);
        ActivityHelper.intoHistoryOrderListActivity(main);
        HistoryListActivity history = follow(main, HistoryListActivity.class);
        waitFor("history rows", () -> history.findViewById(R.id.tv_order_site) != null);
        View row = history.findViewById(R.id.tv_order_site);
        // The test climbs from the row's text view to the first ancestor with a click listener,
        // which is the row itself.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        OrderDetailActivity detail = shown(history, "20250125100000022");
        assertEquals("358.5", text(detail, R.id.tv_money));
        // This order shows a different rescue text and remark than the finished order above.
        assertEquals(detail.getString(R.string.no_accident_other), text(detail, R.id.tv_rescue));
        assertEquals("轮胎爆裂后车辆无法移动", text(detail, R.id.tv_remark));
        // The layout_fix_site block is hidden for this order.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_fix_site).getVisibility());
        View driver = ((ViewGroup) detail.findViewById(R.id.ll_driver_photo)).getChildAt(0);
        assertEquals("陈师傅", textOf(driver, R.id.tv_driver_name));
        assertEquals("吊车司机", textOf(driver, R.id.tv_car_type));
    }

    @Test
    public void trackLinkOfInProgressOrderQueriesCurrentTrack() {
        MainActivity main = login("13800000001", true);
        OrderStatusActivity status = openStatus(main, ENDED);
        click(status, R.id.btn_order_detail);
        OrderDetailActivity detail = shown(status, ENDED);
        assertEquals(detail.getString(R.string.no_accident_send_take_change_tire), text(detail, R.id.tv_rescue));
        assertEquals(detail.getString(R.string.non_accident_tire_detail), text(detail, R.id.tv_remark));
        View driver = ((ViewGroup) detail.findViewById(R.id.ll_driver_photo)).getChildAt(0);
        // This order's only driver has no destination-photo block.
        assertEquals(View.GONE, driver.findViewById(R.id.destination_photo_layout).getVisibility());
        driver.findViewById(R.id.btn_look_rescue_track).performClick();
        // An order still in progress asks for the current track for driver index 0.
        assertTrack(detail, ENDED, 0, BaiduTrackHelper.TrackType.current);
    }

    // ---------------------------------------------------------------- steps

    /** The detail screen started from the screen, once it shows the order. */
    static OrderDetailActivity shown(Activity from, String orderNo) {
        OrderDetailActivity detail = follow(from, OrderDetailActivity.class);
        // The order number is filled in only after the detail reply arrives, so its field is
        // waited on.
        waitFor("detail of " + orderNo, () -> orderNo.equals(text(detail, R.id.tv_order_number)));
        return detail;
    }

    static void assertTrack(Activity activity, String orderNo, int index, BaiduTrackHelper.TrackType type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call checks a
        // new start.
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverTrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(orderNo, ((OrderBasic) track.getSerializableExtra("OrderBasic")).getOrderNo());
        // The default of -1 makes a missing extra fail instead of matching index 0 or an ordinal.
        assertEquals(index, track.getIntExtra("CurrentIndex", -1));
        assertEquals(type.ordinal(), track.getIntExtra("QueryType", -1));
    }
}
