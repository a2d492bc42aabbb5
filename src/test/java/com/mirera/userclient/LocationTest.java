/*
 * Tests the location path on the main screen. A last-known GPS location placed in Robolectric's
 * LocationManager should end up in MyApplication.curLocation, appear as the accident site and be
 * uploaded to the stub server. Robolectric does not start services on its own, so mainWithService
 * builds UClientService from the intent the main screen started and keeps its controller for
 * tearDown. The timing tests then advance the main looper's clock to check the 5-second retry and
 * the 3-minute period. setUp grants both location permissions before any screen opens.
 */
package com.mirera.userclient;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.mirera.userclient.baidu.location.BaiduLocationHelper;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.main.MainActivity;
import com.mirera.userclient.service.UClientService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import stubserver.RescueServer;

import static com.mirera.userclient.MainScreenTest.*;
import static com.mirera.userclient.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /** 天安门广场 of the place data. */
    private static final double LAT = 39.9092, LNG = 116.4041;
    /**
     * This is the accident-site text expected for the coordinates above.
     */
    private static final String SITE = "北京市东城区东长安街";

    private RescueServer server;
    /**
     * The controller is kept so tearDown can destroy the service; it stays null in tests that
     * never start it.
     */
    private ServiceController<UClientService> service;

    @Before
    public void setUp() {
        server = server();
        reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        close(null);
    }

    private static void setFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The time is set to now, so the location counts as a current reading.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Logs in and starts the service the main screen asked for, as the system would. */
    private MainActivity mainWithService() {
        MainActivity main = openMain("13800000003");
        // The intent is the one the main screen asked the system to start, and startCommand passes
        // flags 0 and start id 1.
        Intent intent = shadowOf(main).getNextStartedService();
        assertEquals(UClientService.class.getName(), intent.getComponent().getClassName());
        service = Robolectric.buildService(UClientService.class, intent).create().startCommand(0, 1);
        return main;
    }

    @Test
    public void firstFixFillsTheAccidentSiteAndIsUploaded() {
        setFix(LAT, LNG);
        MainActivity main = mainWithService();
        waitFor("accident site from the fix", () -> SITE.equals(text(main, R.id.btn_accidentSite)));
        // The GPS provider's location comes through as a GPS-type result with the city filled in.
        assertEquals(BDLocation.TypeGpsLocation, MyApplication.curLocation.getLocType());
        assertEquals("北京市", MyApplication.curLocation.getCity());
        // The upload is asynchronous, so the test waits until the server has a location stored
        // under key 3.
        waitFor("location upload", () -> server.location(3) != null);
        assertEquals(LNG, server.location(3).getDoubleValue("longitude"), 1e-9);
        assertEquals(LAT, server.location(3).getDoubleValue("latitude"), 1e-9);

        close(main);
        // Closing the main screen also stops the service it started.
        assertEquals(UClientService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void locatingRetriesUntilAFixThenAgainEveryThreeMinutes() {
        MainActivity main = mainWithService();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MyApplication.curLocation); // no fix yet: nothing is set, shown or sent
        assertEquals("", text(main, R.id.btn_accidentSite));

        setFix(LAT, LNG); // tried again every 5 s
        // Advancing the clock by 5 s runs the retry, which now picks up the location.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(SITE, text(main, R.id.btn_accidentSite));
        BDLocation first = MyApplication.curLocation;
        // The same first location is also uploaded.
        waitFor("upload", () -> server.location(3) != null);

        setFix(39.8716, 116.3853); // after a good fix locating stops until the next period
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // assertSame shows that no new location object was set during the two minutes.
        assertSame(first, MyApplication.curLocation);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // 3 min: locates again; the first-fix event is not posted twice
        assertEquals(39.8716, MyApplication.curLocation.getLatitude(), 1e-9);
        assertEquals(SITE, text(main, R.id.btn_accidentSite));
        // The periodic reading is uploaded again, replacing the stored latitude.
        waitFor("second upload", () -> server.location(3).getDoubleValue("latitude") == 39.8716);
    }

    @Test
    public void onlyGpsNetworkAndOfflineResultsAreGoodFixes() {
        // A null location is never a success.
        assertFalse(BaiduLocationHelper.isLocSuccess(null));
        for (int type : new int[]{61, 161, 66, 62, 63, 167}) {
            BDLocation location = new BDLocation();
            location.setLocType(type);
            // Of the six types tried, only 61, 161 and 66 count as success.
            assertEquals("locType " + type, type == 61 || type == 161 || type == 66, BaiduLocationHelper.isLocSuccess(location));
        }
    }
}
