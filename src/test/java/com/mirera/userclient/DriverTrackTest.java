/*
 * Drives the driver-track screen end to end, reaching it from an order status row and from an
 * order detail link. Each test copies stubs/data/baidu-tracks.json into a temporary file and
 * points baidu.tracks.file at it. That lets addPoint grow driver 2001's track while the screen is
 * open, and lets distance() compute the text the screen should then show. swipe and fleetShown
 * drive and read the strip that switches between drivers and the fleet. setUp runs server() and
 * reset() before any screen opens, and tearDown calls close(null) and clears the property.
 */
package com.mirera.userclient;

import android.Manifest;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.*;

import com.alibaba.fastjson.*;
import com.baidu.standin.PlaceData;
import com.mirera.userclient.main.MainActivity;
import com.mirera.userclient.order.detail.OrderDetailActivity;
import com.mirera.userclient.order.drivertrack.DriverTrackActivity;
import com.mirera.userclient.order.historylist.HistoryListActivity;
import com.mirera.userclient.order.status.OrderStatusActivity;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.io.*;
import java.nio.file.*;
import java.time.Duration;

import static com.mirera.userclient.MainScreenTest.*;
import static com.mirera.userclient.TestSupport.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DriverTrackTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File tracks;

    @Before
    public void setUp() throws IOException {
        server();
        reset();
        tracks = folder.newFile();
        // The copy is made per test, so added points never change the shared stub file;
        // REPLACE_EXISTING is needed because newFile already created the target.
        Files.copy(Paths.get("stubs/data/baidu-tracks.json"), tracks.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("baidu.tracks.file", tracks.getPath());
        // CALL_PHONE is granted so tapping the phone button can be checked as a started
        // ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @After
    public void tearDown() {
        close(null);
        System.clearProperty("baidu.tracks.file");
    }

    private JSONArray points2001() throws IOException {
        // Reads the file anew on each call, so it sees points written by addPoint; the top-level
        // keys are driver ids such as "2001".
        return JSON.parseObject(new String(Files.readAllBytes(tracks.toPath()), UTF_8)).getJSONArray("2001");
    }

    /** Driver 2001 records one more point. */
    private void addPoint(long time, double lat, double lng) throws IOException {
        JSONArray points = points2001().fluentAdd(new JSONObject().fluentPut("time", time).fluentPut("lat", lat).fluentPut("lng", lng));
        // Rewrites the whole file holding only the "2001" key, so any other driver in the copy is
        // dropped.
        Files.write(tracks.toPath(), new JSONObject().fluentPut("2001", points).toJSONString().getBytes(UTF_8));
    }

    /** The distance text of driver 2001's whole track. */
    private String distance() throws IOException {
        JSONArray points = points2001();
        double meters = 0;
        // Sums PlaceData.distance over consecutive pairs; with fewer than two points the loop does
        // not run and the total is 0.
        for (int i = 1; i < points.size(); i++) {
            JSONObject a = points.getJSONObject(i - 1), b = points.getJSONObject(i);
            meters += PlaceData.distance(a.getDoubleValue("lat"), a.getDoubleValue("lng"), b.getDoubleValue("lat"), b.getDoubleValue("lng"));
        }
        // Rounds to a tenth of a metre, then converts to kilometres with two decimals: 2252.04 m
        // becomes 2252.0, then 2.252, shown as 2.25.
        return String.format("里程：%.2f 公里", Math.round(meters * 10) / 10.0 / 1000);
    }

    static void swipe(DriverTrackActivity track, boolean toLeft) {
        View strip = track.findViewById(R.id.rl_switch_driver);
        long t = SystemClock.uptimeMillis();
        // A left swipe starts at x 300 and steps back 40 pixels; a right swipe starts at 20 and
        // steps forward, both at y 30.
        float x = toLeft ? 300 : 20, step = toLeft ? -40 : 40;
        // Eight events 10 ms apart: a down, six moves and an up, so the seven steps cover 280
        // pixels.
        for (int i = 0; i <= 7; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 7 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x + i * step, 30, 0));
        }
        // Idling lets the switch the gesture starts finish before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean fleetShown(DriverTrackActivity track) {
        // The fleet counts as shown when the fragment tagged company_fragment is not hidden.
        return !track.getSupportFragmentManager().findFragmentByTag("company_fragment").isHidden();
    }

    @Test
    public void currentOrderTrackFromStatusRowSwitchesCallsAndRefreshesLive() throws IOException {
        // zhangsan's newest open order is the departed one (driver 2001): the form opens its status
        loadData(folder, data -> data.getJSONArray("orders").removeIf(o -> ((JSONObject) o).getIntValue("createUserId") == 1
                && ((JSONObject) o).getString("orderNo").compareTo("20260112085000006") > 0));
        MainActivity main = openMain("13800000001");
        OrderStatusActivity status = open(main, OrderStatusActivity.class);
        RecyclerView rows = (RecyclerView) status.findViewById(R.id.recycler_view);
        // Six rows are awaited because the tapped one is at index 5.
        waitFor("rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(5).itemView.performClick(); // 施救单位已出发，点击查看轨迹
        DriverTrackActivity track = open(status, DriverTrackActivity.class);

        // Computed from the file before waiting, so the screen must show driver 2001's whole
        // track.
        String all = distance();
        waitFor("track", () -> all.equals(text(track, R.id.tv_track_distance)));
        assertEquals("司机一", text(track, R.id.tv_label_2));
        // With one driver only the first label is filled; the third stays invisible but keeps its
        // space.
        assertEquals(View.INVISIBLE, track.findViewById(R.id.tv_label_3).getVisibility());
        assertEquals("刘师傅", text(track, R.id.tv_name));
        assertEquals(View.GONE, track.findViewById(R.id.tv_track_message).getVisibility());

        // one line fitted to the view: this track runs from its south-west to its north-east corner
        View view = track.findViewById(R.id.view_track);
        // A fixed 400 by 300 layout gives known bounds to check the drawn track against.
        view.layout(0, 0, 400, 300);
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // One path is the line; circles 0 and 1 mark its start and its end.
        assertEquals(1, drawn.getPathPaintHistoryCount());
        ShadowCanvas.CirclePaintHistoryEvent start = drawn.getDrawnCircle(0), end = drawn.getDrawnCircle(1);
        // The padding is 16 dp in pixels; the 0.5 slack allows for rounding.
        float pad = 16 * track.getResources().getDisplayMetrics().density;
        assertTrue(start.centerX >= pad - 0.5f && start.centerY <= 300 - pad + 0.5f);
        assertTrue(end.centerX <= 400 - pad + 0.5f && end.centerY >= pad - 0.5f);
        // The track keeps its shape and fills whichever padded side limits the fit: at density 1,
        // 368 pixels wide or 268 high.
        assertTrue(Math.abs(end.centerX - start.centerX - (400 - 2 * pad)) < 1
                || Math.abs(start.centerY - end.centerY - (300 - 2 * pad)) < 1);

        track.findViewById(R.id.ib_tel).performClick();
        Intent call = shadowOf(track).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900002001", call.getDataString());

        addPoint(1768181520, 39.9161, 116.4705); // a current order is asked again every 20 s
        // Advancing the looper clock by 20 s fires the periodic query, which reads the grown file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        String more = distance();
        waitFor("live refresh", () -> more.equals(text(track, R.id.tv_track_distance)));
        addPoint(1768181640, 39.9173, 116.4750); // and at once with refresh
        // The right title is the refresh button; tapping it queries without waiting for the timer.
        track.findViewById(R.id.tv_right_title).performClick();
        String most = distance();
        waitFor("refresh", () -> most.equals(text(track, R.id.tv_track_distance)));

        swipe(track, false); // to the right: the fleet
        assertTrue(fleetShown(track));
        // The refresh button hides while the fleet is shown and comes back with the driver.
        assertEquals(View.INVISIBLE, track.findViewById(R.id.tv_right_title).getVisibility());
        assertEquals("顺达道路救援车队", text(track, R.id.tv_name));
        assertEquals(1, ((RecyclerView) track.findViewById(R.id.rv_company)).getAdapter().getItemCount());
        swipe(track, true); // back to the driver
        assertFalse(fleetShown(track));
        assertEquals(View.VISIBLE, track.findViewById(R.id.tv_right_title).getVisibility());
        assertEquals("刘师傅", text(track, R.id.tv_name));

        // closing ends the live refresh (a later query would find no screen and throw)
        close(track);
        // Idling a minute after closing runs any pending timer ticks; the test passes only if none
        // reaches the closed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void finishedOrderWithoutPointsShowsItsMessageFromTheDetailLink() {
        MainActivity main = openMain("13800000001");
        // The status screen opened from main is taken here, so the next screen read is the history
        // list.
        startedActivity(main, OrderStatusActivity.class); // the form's jump to the open order
        HistoryListActivity history = HistoryListTest.openHistory(main);
        waitFor("history", () -> HistoryListTest.orders(history) == 1);
        HistoryListTest.list(history).findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailActivity detail = open(history, OrderDetailActivity.class);
        // The track button exists only once the drivers have loaded; the first tap shows the trace
        // layout that holds it.
        waitFor("drivers", () -> detail.findViewById(R.id.btn_look_rescue_track) != null);
        detail.findViewById(R.id.btn_show_trace_layout).performClick();
        detail.findViewById(R.id.btn_look_rescue_track).performClick();
        DriverTrackActivity track = open(detail, DriverTrackActivity.class);

        // An order without points ends in the message view, not a drawn line.
        waitFor("no points", () -> track.findViewById(R.id.tv_track_message).getVisibility() == View.VISIBLE);
        assertEquals("当前查询无轨迹点", text(track, R.id.tv_track_message));
        assertEquals("黄师傅", text(track, R.id.tv_name));
        // With two drivers the third label names the other driver.
        assertEquals("司机二", text(track, R.id.tv_label_3));
        // Swiping left moves to the second driver, whose label moves to the second slot while the
        // third hides; its query again finds no points.
        swipe(track, true);
        assertEquals("孙师傅", text(track, R.id.tv_name));
        assertEquals("司机二", text(track, R.id.tv_label_2));
        assertEquals(View.INVISIBLE, track.findViewById(R.id.tv_label_3).getVisibility());
        waitFor("no points", () -> track.findViewById(R.id.tv_track_message).getVisibility() == View.VISIBLE);
    }
}
