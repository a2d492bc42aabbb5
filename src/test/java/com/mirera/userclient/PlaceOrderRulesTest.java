/*
 * Checks the rules the main screen's commit and its helpers enforce before an order is placed.
 * Each missing or invalid field raises its own toast, in a set order. The address picker takes its
 * city from reverse-geocoding when the location has none. Of statuses 3, 4, 7 and 8, only 3 counts
 * as unfinished. A coordinate pair counts as a location only away from zero, and picture names
 * follow two patterns. Each test starts from PlaceOrderTest.resetState, and the test that points
 * PlaceData at a temporary places file through a system property leaves it for tearDown to clear.
 */
package com.mirera.userclient;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.*;
import com.baidu.location.BDLocation;
import com.baidu.standin.PlaceData;
import com.mirera.userclient.baidu.searchpoi.SearchPoiActivity;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.main.MainActivity;
import com.mirera.userclient.order.OrderHelper;
import com.mirera.userclient.order.status.OrderStatusActivity;
import com.mirera.userclient.picture.PictureDef;
import com.mirera.userclient.picture.PictureHelper;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.RescueServer;

import static com.mirera.userclient.PlaceOrderTest.*;
import static com.mirera.userclient.TestSupport.*;
import static org.junit.Assert.*;

/** The rules placing an order rests on: the checks of the form's commit, locations, picture names, unfinished orders. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderRulesTest {

    /**
     * Holds the per-test places and data files; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Shares PlaceOrderTest's reset: a fresh stub server, a new EventBus default, no leftover
        // started intents, location or OSS helper.
        resetState();
    }

    @After
    public void tearDown() {
        // Without this, a later test would read the places file of commitChecksEachFieldInTurn,
        // which the TemporaryFolder has already deleted.
        System.clearProperty(PlaceData.PLACES_FILE_PROPERTY);
    }

    @Test
    public void commitChecksEachFieldInTurn() throws Exception {
        // a repair shop the place data has no coordinates for
        JSONArray places = JSON.parseArray(new String(Files.readAllBytes(new File(PlaceData.DEFAULT_PLACES_FILE).toPath()), "UTF-8"));
        // A place at 0, 0, so that a location at 0, 0 resolves to its address while
        // OrderHelper.isLocation still rejects its coordinates.
        places.add(JSON.parseObject("{name:'零点维修站',address:'北京市零点路1号',city:'北京市',lat:0,lng:0}"));
        File placesFile = folder.newFile("places.json");
        Files.write(placesFile.toPath(), places.toJSONString().getBytes("UTF-8"));
        System.setProperty(PlaceData.PLACES_FILE_PROPERTY, placesFile.getPath());

        // openMain rather than openForm: the location service has not run, so no accident site is
        // set yet.
        MainActivity main = openMain(WANGWU);
        assertToast(main, R.string.please_selected_accident_site);
        kind(main, 1);
        assertToast(main, R.string.please_selected_accident_site);
        // The address is filled in from the place data, yet the commit is still refused, with the
        // location toast, because isLocation(0, 0) is false.
        locate(0, 0); // a fix without coordinates, at 零点维修站
        assertEquals("北京市零点路1号", text(main, R.id.btn_accidentSite));
        assertToast(main, R.string.please_location_address);
        kind(main, 0);
        assertToast(main, R.string.please_location_address);

        // A searched accident site has real coordinates, so the repair site is checked next; the
        // zero-coordinate place keeps its toast, and a place with coordinates clears it.
        pick(main, R.id.btn_accidentSite, 0, "国贸", "国贸大厦");
        assertToast(main, R.string.please_selected_fix_site);
        pick(main, R.id.btn_fixSite, 1, "维修", "零点维修站");
        assertToast(main, R.string.please_selected_fix_site);
        pick(main, R.id.btn_fixSite, 1, "维修", "广渠路汽车维修中心");
        assertEquals("1", commit(main).getStringExtra("orderType"));

        kind(main, 1);
        click(main, R.id.rb_other);
        assertToast(main, R.string.please_input_detail_tell);
        // The remark limit: 255 characters are refused as too long, 254 pass whole.
        type(main, R.id.et_remark, repeat('x', 255));
        assertToast(main, R.string.rescue_describe_too_long);
        type(main, R.id.et_remark, repeat('x', 254));
        Intent other = commit(main);
        assertEquals("2", other.getStringExtra("orderType"));
        assertEquals(254, other.getStringExtra("remark").length());
        assertEquals("1", ((OrderBasic) other.getSerializableExtra("order")).getRescueType());
        // Each of these radios maps to its own rescue type, 2, 4 and 8, and sends no remark even
        // though the text field still holds 254 characters.
        int[] radios = {R.id.rb_sendoil, R.id.rb_take_electricity, R.id.rb_change_tire};
        String[] types = {"2", "4", "8"};
        for (int i = 0; i < radios.length; i++) {
            click(main, radios[i]);
            Intent intent = commit(main);
            assertEquals(types[i], ((OrderBasic) intent.getSerializableExtra("order")).getRescueType());
            assertNull(intent.getStringExtra("remark"));
        }
    }

    @Test
    public void searchTakesTheCityOfReverseGeocodingWhenTheFixHasNone() {
        // Coordinates but no address, so the picker must derive the city from them; the single
        // result being the 上海市 station shows the search was limited to that city.
        BDLocation fix = new BDLocation(); // near 人民广场, 上海市, without an address
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(31.2377);
        fix.setLongitude(121.4804);
        MyApplication.curLocation = fix;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPoiActivity.class).putExtra("Type", 1);
        SearchPoiActivity picker = Robolectric.buildActivity(SearchPoiActivity.class, intent).setup().get();
        idle();
        type(picker, R.id.et_address, "维修");
        ListView list = picker.findViewById(R.id.lv_poi);
        waitFor("places", () -> list.getCount() > 0);
        assertEquals(1, list.getCount());
        assertTrue(String.valueOf(list.getItemAtPosition(0)).contains("沪闵路汽车维修站"));
    }

    @Test
    public void onlyAnOrderNeitherFinishedNorCancelledIsUnfinished() throws Exception {
        // Keeps only the default data's first order and gives it to user 3, whom the order's
        // comment below calls wangwu.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(new File(RescueServer.DEFAULT_DATA_FILE).toPath()), "UTF-8"));
        JSONObject order = data.getJSONArray("orders").getJSONObject(0);
        order.put("createUserId", 3);
        data.put("orders", new JSONArray(Collections.singletonList(order)));
        File file = folder.newFile("data.json");
        for (int status : new int[]{3, 4, 7, 8}) {
            order.put("status", status); // wangwu's one order
            settle(); // the last screens' requests, before the reload forgets their session
            Files.write(file.toPath(), data.toJSONString().getBytes("UTF-8"));
            rescue.loadData(file);
            // Cleared so that waitForProgressGone sees this round's progress dialog and not the
            // previous round's.
            ShadowDialog.reset();
            openMain(WANGWU);
            waitForProgressGone();
            // Only status 3 makes the main screen jump to OrderStatusActivity; 4, 7 and 8 leave
            // the form open.
            assertEquals("status " + status, status == 3, started(OrderStatusActivity.class) != null);
        }
    }

    @Test
    public void isLocationIsFalseOnlyNearZeroOnBothAxes() {
        // Both coordinates within 0.01 of zero count as no location; 0.011 on either axis is
        // enough to count as one.
        assertFalse(OrderHelper.isLocation(0, 0));
        assertFalse(OrderHelper.isLocation(0.01, -0.01));
        assertTrue(OrderHelper.isLocation(0.011, 0));
        assertTrue(OrderHelper.isLocation(0, -0.02));
        assertTrue(OrderHelper.isLocation(116.4042, 39.9093));
    }

    @Test
    public void pictureNames() {
        // A bare name is directory 'a' plus 32 random hex digits, different on each call.
        String name = PictureHelper.getPictureName();
        assertTrue(name, name.matches("a/[0-9a-f]{32}\\.jpg"));
        assertNotEquals(name, PictureHelper.getPictureName());
        // For order 20260205090000010 and type ordinal 2, the path is the number's first four
        // characters, the next two and its last six (000010), then 2_ and 8 random hex digits.
        String orderPicture = PictureHelper.getPictureName("20260205090000010", PictureDef.PictureType.accident.ordinal());
        assertTrue(orderPicture, orderPicture.matches("2026/02/000010/2_[0-9a-f]{8}\\.jpg"));
    }

    // ---------------------------------------------------------------- steps

    static void assertToast(MainActivity main, int message) {
        // Cleared so the toast read back belongs to this click; a click that shows no toast leaves
        // null and fails the comparison.
        ShadowToast.reset();
        click(main, R.id.btn_order_commit);
        assertEquals(main.getString(message), ShadowToast.getTextOfLatestToast());
        // A refused commit starts no confirm screen; started() would also take the latest confirm
        // intent if one had been started.
        assertNull(started(com.mirera.userclient.order.confirm.OrderConfirmActivity.class));
    }

    static String repeat(char c, int n) {
        // n NUL characters, each replaced by c: repeat('x', 3) gives "xxx".
        return new String(new char[n]).replace('\0', c);
    }
}
