/*
 * Checks how DriverTrackHelper turns an order's assigned drivers into per-driver query windows,
 * and how TrackQueryPresenter answers a track query by calling its view. Presenter replies arrive
 * on the main looper, so each query is followed by idling it before the recorded calls are
 * compared. RecordingView turns each draw, message and reset into a string, so an exact sequence
 * of view calls can be asserted. The last test points baidu.tracks.file at a missing file to make
 * a query fail, and tearDown clears it again.
 */
package com.mirera.userclient;

import android.os.Bundle;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.mirera.userclient.baidu.track.*;
import com.mirera.userclient.entity.AssignDriver;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.order.drivertrack.DriverTrackHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DriverTrackRulesTest {

    /** These tests need no server, but server() ends an earlier test's requests: their replies would run in this looper. */
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // A system property outlives the test in the same JVM, so the missing-file path set below
        // must not reach later tests.
        System.clearProperty("baidu.tracks.file");
    }

    /**
     * Departure and task end are given in milliseconds; 0 for both is the not-yet-departed case
     * the first test reads.
     */
    private static AssignDriver driver(int id, long departure, long end) {
        AssignDriver driver = new AssignDriver();
        driver.setDriverUserId(id);
        driver.setDepartureTime(departure);
        driver.setTaskEndTime(end);
        return driver;
    }

    @Test
    public void eachDriverIsQueriedFromDepartureToTaskEndInSeconds() {
        OrderBasic order = new OrderBasic();
        // Worked example: 1768180200123 ms and 1768182600999 ms come back as 1768180200 and
        // 1768182600 seconds, so the milliseconds are cut off, not rounded.
        order.setAssignDriverses(Arrays.asList(driver(2002, 1768180200123L, 1768182600999L), driver(2005, 0, 0)));
        Bundle extras = new Bundle();
        extras.putSerializable("OrderBasic", order);
        DriverTrackHelper helper = new DriverTrackHelper(extras);
        assertEquals(BaiduTrackHelper.TrackType.history.ordinal(), helper.getQueryType());
        assertEquals(2002, helper.getDriverId(0));
        assertEquals(1768180200, helper.getStartTime(0));
        assertEquals(1768182600, helper.getEndTime(0));
        // a driver not yet departed has no window; past the list there is no driver
        assertEquals(2005, helper.getDriverId(1));
        assertEquals(0, helper.getStartTime(1));
        assertEquals(0, helper.getEndTime(1));
        // Index 2 is past the two-driver list; the getters give 0 there instead of throwing.
        assertEquals(0, helper.getDriverId(2));
        assertEquals(0, helper.getStartTime(2));
        // an order without drivers
        helper = new DriverTrackHelper(new OrderBasic(), BaiduTrackHelper.TrackType.current.ordinal());
        assertEquals(0, helper.getDriverId(0));
        assertEquals(0, helper.getEndTime(0));
    }

    /** Records what the presenter tells the track screen. */
    static class RecordingView implements ITrackQueryContract.View {
        /**
         * Calls are appended in the order the presenter makes them; the other view methods do
         * nothing, so they never appear here.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Keeps the latest drawn list so single coordinates can be checked after the draw.
         */
        List<LatLng> points;

        public void setPresenter(ITrackQueryContract.Presenter presenter) { }
        public void showProgressView(String text) { }
        public void hideProgressView() { }
        public void showToast(String text) { }
        public void finishActivity() { }

        public void drawHistoryTrack(List<LatLng> traceList, double distance, int trackType, boolean isClear) {
            calls.add("draw " + traceList.size() + (isClear ? " clear " : " append ") + distance);
            points = traceList;
        }

        public void obtainMessage(int type, Object o) {
            calls.add("message " + type + " " + o);
        }

        public void resetTrack() {
            calls.add("reset");
        }
    }

    @Test
    public void theTrackReplyGivesTheWindowsPointsAndDistance() {
        RecordingView view = new RecordingView();
        TrackQueryPresenter presenter = new TrackQueryPresenter(view,
                BaiduTrackHelper.TrackType.history.ordinal(), "2002", 1768180200, 1768182600);
        presenter.start();
        // Nothing is recorded until the looper is idled, since the reply is posted there.
        shadowOf(Looper.getMainLooper()).idle();
        // a closed window is drawn anew; points are [lng, lat] in the reply
        assertEquals(Arrays.asList("draw 7 clear 2252.0"), view.calls);
        // The first point reads latitude 39.8973 and longitude 116.4786 from a [lng, lat] pair, so
        // a swapped reading fails these checks.
        assertEquals(39.8973, view.points.get(0).latitude, 1e-9);
        assertEquals(116.4786, view.points.get(0).longitude, 1e-9);
        assertEquals(39.9149, view.points.get(6).latitude, 1e-9);

        // another driver: the drawn track is reset first; an open window (end 0) runs to now and appends
        view.calls.clear();
        // Changing driver from 2002 to 2001 makes the presenter call resetTrack before it draws.
        presenter.queryHistoryTrack("2001", 1768180800, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reset", view.calls.get(0));
        assertTrue(view.calls.get(1), view.calls.get(1).startsWith("draw 6 append "));

        // a window without points
        view.calls.clear();
        presenter.queryHistoryTrack("2001", 1735870800, 1735874400);
        shadowOf(Looper.getMainLooper()).idle();
        // A window without points still draws: zero points, isClear true and distance 0.0, not a
        // message.
        assertEquals(Arrays.asList("draw 0 clear 0.0"), view.calls);
    }

    @Test
    public void noWindowUnknownDriverAndFailedQueryGiveMessages() {
        RecordingView view = new RecordingView();
        TrackQueryPresenter presenter = new TrackQueryPresenter(view,
                BaiduTrackHelper.TrackType.history.ordinal(), "2005", 0, 0);
        presenter.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Type 0 carries the no-points text, and no draw call is made at all.
        assertEquals(Arrays.asList("message 0 当前查询无轨迹点"), view.calls);

        view.calls.clear();
        presenter.queryHistoryTrack("2009", 1768180200, 1768182600);
        shadowOf(Looper.getMainLooper()).idle();
        // Unknown driver 2009 gets a reset, since the driver changed, then the same no-points
        // message.
        assertEquals(Arrays.asList("reset", "message 0 当前查询无轨迹点"), view.calls);

        view.calls.clear();
        System.setProperty("baidu.tracks.file", "no-such-tracks.json");
        // No reset this time, as the driver is unchanged; the failure ends in a single message of
        // type -1.
        presenter.refreshTrack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.calls.size());
        assertTrue(view.calls.get(0), view.calls.get(0).startsWith("message -1 track请求失败回调接口消息 : "));
    }
}
