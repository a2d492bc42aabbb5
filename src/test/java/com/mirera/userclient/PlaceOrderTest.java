/*
 * Drives placing an order end to end under Robolectric against the in-process stub server: log in,
 * open MainActivity, give its location service a location, fill the form and pick sites through
 * SearchPoiActivity. Photos are added through the gallery picker or a simulated camera, then the
 * commit opens OrderConfirmActivity, where the order is placed. PlaceOrderRulesTest shares the
 * static step methods. Their state lives in statics, mainController for the latest main screen and
 * startedIntents for started intents not yet claimed, so resetState must run before each test.
 * Steps idle the main looper or poll through TestSupport.waitFor, because server replies arrive on
 * other threads.
 */
package com.mirera.userclient;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mirera.imagepicker.PhotoPreviewActivity;
import com.mirera.userclient.baidu.searchpoi.SearchPoiActivity;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.main.MainActivity;
import com.mirera.userclient.order.confirm.OrderConfirmActivity;
import com.mirera.userclient.order.status.OrderStatusActivity;
import com.mirera.userclient.picture.OssHelper;
import com.mirera.userclient.service.UClientService;
import com.mirera.userclient.user.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import cn.finalteam.galleryfinal.PhotoSelectActivity;
import stubserver.RescueServer;

import static com.mirera.userclient.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Placing an order: form, address search, photos, commit and confirm, upload and add, unfinished order, recreation. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    /**
     * The account used by most tests; the stub data gives it no unfinished order, unlike
     * 13800000001.
     */
    static final String WANGWU = "13800000003";
    /** A fix near 天安门广场, 北京市. */
    static final double LAT = 39.9093, LNG = 116.4042;

    /**
     * Set by resetState from TestSupport.server(); PlaceOrderRulesTest reloads its data directly.
     */
    static RescueServer rescue;
    /**
     * The controller of the latest main screen, kept so formSurvivesRecreation can recreate it.
     */
    static ActivityController<MainActivity> mainController;
    /**
     * Intents the application started that started() has drained but no caller has claimed yet.
     */
    static final List<Intent> startedIntents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        resetState();
    }

    /** A fresh server state and none of the statics earlier tests left behind. */
    static void resetState() throws Exception {
        // server() also settles or drops requests still under way and resets ViewUtil's
        // double-click guard.
        rescue = server();
        // Nulls EventBus's cached default so the next getDefault() builds a new bus without the
        // subscribers of earlier tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        startedIntents.clear();
        // locate waits for this to become non-null, so a leftover location would let it return
        // before the service had run.
        MyApplication.curLocation = null;
        MainScreenTest.setStatic(OssHelper.class, "mHelper", null); // no client and credentials of an earlier test
    }

    @Test
    public void formShowsKindsRadiosAndExplanation() {
        // After a location, the accident site is filled in from it and the accident section shows
        // by default.
        MainActivity main = openForm(WANGWU);
        assertEquals("北京市东城区东长安街", text(main, R.id.btn_accidentSite));
        assertTrue(main.findViewById(R.id.accident_layout).isShown());
        // Kind 1 swaps in the non-accident section, whose hint follows the chosen radio; the other
        // radio replaces the hint with a remark field.
        kind(main, 1);
        assertFalse(main.findViewById(R.id.accident_layout).isShown());
        assertEquals(main.getString(R.string.non_accident_oil_detail), text(main, R.id.tv_rescue_hint));
        click(main, R.id.rb_change_tire);
        assertEquals(main.getString(R.string.non_accident_tire_detail), text(main, R.id.tv_rescue_hint));
        click(main, R.id.rb_other);
        assertTrue(main.findViewById(R.id.et_remark).isShown());
        assertFalse(main.findViewById(R.id.tv_rescue_hint).isShown());
        // The explanation dialog is found by searching the latest dialog's view tree for its text.
        click(main, R.id.btn_accident_detail);
        assertTrue(views(dialogView()).stream().anyMatch(v -> v instanceof TextView
                && ((TextView) v).getText().toString().contains("非事故救援：非事故而导致故障")));
    }

    @Test
    public void picksSitesBySearchInTheFixCity() {
        MainActivity main = openForm(WANGWU);
        assertTrue(pick(main, R.id.btn_accidentSite, 0, "国贸", "国贸大厦").isFinishing());
        SearchPoiActivity picker = pick(main, R.id.btn_fixSite, 1, "维修", "广渠路汽车维修中心");
        // Only one of the listed repair places lies in 北京市, the city of the location.
        assertEquals("only 北京's", 1, ((ListView) picker.findViewById(R.id.lv_poi)).getCount());
        assertTrue(picker.isFinishing());
        assertEquals("国贸大厦", text(main, R.id.btn_accidentSite));
        assertEquals("广渠路汽车维修中心", text(main, R.id.btn_fixSite));
        // Only one coordinate of each picked place is checked here; formSurvivesRecreation checks
        // all four.
        OrderBasic order = (OrderBasic) commit(main).getSerializableExtra("order");
        assertEquals(39.9149, order.getAccidentLatitude(), 1e-6);
        assertEquals(116.4786, order.getFixLongitude(), 1e-6);
    }

    @Test
    public void addsPhotosFromAlbumAndCameraPreviewsAndRemoves() throws Exception {
        MainActivity main = openForm(WANGWU);
        RecyclerView strip = main.findViewById(R.id.recyclerView);
        // Ten pictures, one more than the picker lets the user take.
        devicePictures(10);
        // While the strip holds no photo, cell 0 is the add cell; tapping it asks for the camera
        // and storage permissions.
        cell(strip, 0).performClick();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        Dialog shown = ShadowDialog.getLatestDialog();
        // A dismissed prompt must leave the latest dialog unchanged, which shows that no choice
        // dialog opened.
        answerAsked(main, false);
        assertSame("a dismissed prompt opens no picker", shown, ShadowDialog.getLatestDialog());
        cell(strip, 0).performClick();
        answerAsked(main, true);
        tap(dialogView(), main.getString(R.string.album_select));
        PhotoSelectActivity album = next(PhotoSelectActivity.class);
        GridView grid = (GridView) views(album.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof GridView).findFirst().get();
        assertEquals(10, grid.getCount());
        // All ten are tapped, but the finish button's label shows that only nine are selected.
        for (int i = 0; i < 10; i++) {
            grid.getChildAt(i).performClick();
        }
        tap(album.getWindow().getDecorView(), "完成(9/9)");
        assertTrue(album.isFinishing());
        // Nine photos plus the add cell.
        assertEquals(9 + 1, strip.getAdapter().getItemCount());

        // With nine photos, the add cell sits at position 9.
        cell(strip, 9).performClick();
        tap(dialogView(), main.getString(R.string.camera_take));
        PhotoSelectActivity camera = next(PhotoSelectActivity.class);
        takePicture(camera);
        assertTrue(camera.isFinishing());
        assertEquals(10 + 1, strip.getAdapter().getItemCount());

        // Position 9 now holds the tenth photo, so tapping it opens the preview at that photo
        // instead of adding one.
        cell(strip, 9).performClick();
        ViewPager pager = next(PhotoPreviewActivity.class).findViewById(R.id.vp_photo);
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(9, pager.getCurrentItem());

        // Deleting the first photo leaves nine photos and the add cell.
        cell(strip, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals(9 + 1, strip.getAdapter().getItemCount());
    }

    @Test
    public void commitOpensConfirmShowingTheForm() throws Exception {
        MainActivity main = openForm(WANGWU);
        addAlbumPhotos(main, 1);
        kind(main, 1);
        click(main, R.id.rb_other);
        type(main, R.id.et_remark, "车陷进沟里");
        OrderConfirmActivity confirm = open(commit(main), OrderConfirmActivity.class);
        assertEquals("非事故救援", text(confirm, R.id.tv_rescue_type));
        assertEquals("其他", text(confirm, R.id.tv_rescue));
        assertEquals("北京市东城区东长安街", text(confirm, R.id.tv_accidentSite));
        assertEquals("车陷进沟里", text(confirm, R.id.tv_remark));
        assertEquals("1", text(confirm, R.id.tv_photo_count));
        // A non-accident order has no repair site, so its row is hidden.
        assertFalse(confirm.findViewById(R.id.tv_fixSite).isShown());
    }

    @Test
    public void placesOrderUploadingPhotosAndOpensItsStatus() throws Exception {
        MainActivity main = openForm(WANGWU);
        addAlbumPhotos(main, 2);
        // Only the repair site is picked; the accident site stays at the location.
        pick(main, R.id.btn_fixSite, 1, "维修", "广渠路汽车维修中心");
        OrderConfirmActivity confirm = open(commit(main), OrderConfirmActivity.class);
        assertEquals("事故救援", text(confirm, R.id.tv_rescue_type));
        assertEquals("广渠路汽车维修中心", text(confirm, R.id.tv_fixSite));
        placeOrder(confirm);
        // waitNext polls because the photo upload and the add request run off the main thread.
        OrderStatusActivity status = waitNext(OrderStatusActivity.class);

        JSONObject order = rescue.order(((OrderBasic) status.getIntent().getSerializableExtra("order")).getOrderNo());
        // One string compares seven fields: orderType 1, the account's name and phone, a creation
        // point equal to the location, the accident latitude still the location's, and the picked
        // repair place's latitude 39.8973.
        assertEquals("1 王五 13800000003 " + LAT + " " + LNG + " " + LAT + " 39.8973", order.getString("orderType")
                + " " + order.getString("accidentDriverName") + " " + order.getString("accidentDriverPhone")
                + " " + order.get("createLatitude") + " " + order.get("createLongitude")
                + " " + order.get("accidentLatitude") + " " + order.get("fixLatitude"));
        JSONArray pictures = order.getJSONArray("pictures");
        Set<String> stored = new HashSet<>();
        for (int i = 0; i < pictures.size(); i++) {
            String name = pictures.getJSONObject(i).getString("path");
            assertTrue(name, name.matches("a/[0-9a-f]{32}\\.jpg"));
            // Reads each stored picture back over HTTP from the stub server; together they must
            // hold the two device files' contents, in any order.
            try (InputStream in = new URL(rescue.rootUrl() + "rescue-pictures/" + name).openStream()) {
                stored.add(new String(in.readAllBytes()));
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("picture 0", "picture 1")), stored);
    }

    @Test
    public void failedUploadShowsItsMessageAndAddsNothing() throws Exception {
        MainActivity main = openForm(WANGWU);
        File[] photos = addAlbumPhotos(main, 1);
        kind(main, 1);
        OrderConfirmActivity confirm = open(commit(main), OrderConfirmActivity.class);
        // Deleting the picked file after the commit makes the upload fail once the order is
        // placed.
        assertTrue(photos[0].delete());
        placeOrder(confirm);
        // the upload thread posts the toast, then the progress dialog's hiding
        waitFor("upload failure", () -> ShadowToast.getTextOfLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(photos[0].getPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // wangwu has still no order: a new form stays open
        ShadowDialog.reset();
        // A new main screen checks for an unfinished order; none is found, so no status screen
        // starts.
        Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        waitForProgressGone();
        assertNull(started(OrderStatusActivity.class));
    }

    @Test
    public void unfinishedOrderJumpsToItsStatus() {
        // This account's stub data holds an order in status 1, so the main screen goes straight to
        // its status.
        openForm("13800000001");
        OrderStatusActivity status = waitNext(OrderStatusActivity.class);
        OrderBasic order = (OrderBasic) status.getIntent().getSerializableExtra("order");
        assertEquals("20260205090000010", order.getOrderNo());
        assertEquals(1, order.getStatus());
    }

    @Test
    public void formSurvivesRecreation() throws Exception {
        MainActivity main = openForm(WANGWU);
        pick(main, R.id.btn_accidentSite, 0, "国贸", "国贸大厦");
        pick(main, R.id.btn_fixSite, 1, "维修", "广渠路汽车维修中心");
        addAlbumPhotos(main, 1);
        // Recreation goes through the saved state; the picked places and the photo, and later the
        // kind, radio and remark, must come back.
        MainActivity again = mainController.recreate().get();
        idle();
        assertEquals("国贸大厦", text(again, R.id.btn_accidentSite));
        assertEquals("广渠路汽车维修中心", text(again, R.id.btn_fixSite));
        // One photo plus the add cell.
        assertEquals(1 + 1, ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Intent accident = commit(again);
        OrderBasic order = (OrderBasic) accident.getSerializableExtra("order");
        assertEquals(39.9149, order.getAccidentLatitude(), 1e-6);
        assertEquals(116.4660, order.getAccidentLongitude(), 1e-6);
        assertEquals(39.8973, order.getFixLatitude(), 1e-6);
        assertEquals(116.4786, order.getFixLongitude(), 1e-6);
        assertEquals(1, ((List<?>) accident.getSerializableExtra("photoList")).size());

        // Second round: the non-accident state must also survive a further recreation.
        kind(again, 1);
        click(again, R.id.rb_other);
        type(again, R.id.et_remark, "车陷进沟里");
        MainActivity third = mainController.recreate().get();
        idle();
        assertEquals(1, ((Spinner) third.findViewById(R.id.sp_accidentRescue)).getSelectedItemPosition());
        assertTrue(third.findViewById(R.id.et_remark).isShown());
        OrderConfirmActivity confirm = open(commit(third), OrderConfirmActivity.class);
        assertEquals("其他", text(confirm, R.id.tv_rescue));
        assertEquals("车陷进沟里", text(confirm, R.id.tv_remark));
        assertEquals("国贸大厦", text(confirm, R.id.tv_accidentSite));
        assertEquals("1", text(confirm, R.id.tv_photo_count));
    }

    // ---------------------------------------------------------------- steps

    /** Logs in, opens the main screen (road-rescue tab) and runs its location service to a first fix. */
    static MainActivity openForm(String phone) {
        MainActivity main = openMain(phone);
        locate(LAT, LNG);
        return main;
    }

    /** Logs in and opens the main screen, whose location service is started but has not run. */
    static MainActivity openMain(String phone) {
        // Granted at the application level before any screen asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_name, phone);
        type(login, R.id.et_password, PASSWORD);
        pause();
        click(login, R.id.btn_login);
        waitFor("login", login::isFinishing);
        settle(); // the version check's update dialog, if its reply came last, would lie over the form's dialogs
        // Built from the intent the login screen started, so the main screen gets the extras of
        // the real flow.
        mainController = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        answerAsked(mainController.get(), false); // the main screen's own prompt, dismissed
        return mainController.get();
    }

    /** Gives the device a fix and runs the location service the main screen started. */
    static void locate(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The main screen started the service, but Robolectric does not run it, so its intent is
        // taken here and the service is created and started by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UClientService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UClientService.class, service).create().startCommand(0, 1);
        // curLocation, which resetState clears, becomes non-null once the service has delivered
        // the location.
        waitFor("first fix", () -> MyApplication.curLocation != null);
    }

    /** Chooses the kind: 0 accident, 1 non-accident. */
    static void kind(MainActivity main, int position) {
        ((Spinner) main.findViewById(R.id.sp_accidentRescue)).setSelection(position);
        // The Spinner's selection callback comes through the looper, so waitFor idles until the
        // chosen section shows.
        int section = position == 0 ? R.id.accident_layout : R.id.non_accident_layout;
        waitFor("section " + position, () -> main.findViewById(section).isShown());
    }

    /** Taps the commit button and returns the confirm screen's intent. */
    static Intent commit(MainActivity main) {
        // Cleared so that the failure message shows this tap's toast, if there was one.
        ShadowToast.reset();
        click(main, R.id.btn_order_commit);
        Intent next = started(OrderConfirmActivity.class);
        assertNotNull("no confirm screen; toast " + ShadowToast.getTextOfLatestToast(), next);
        return next;
    }

    /** The user takes a second: ViewUtil drops a tap within 800 ms of the last one (login's, placing's). */
    static void pause() {
        // Advances Robolectric's clock, not real time, past the 800 ms guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void placeOrder(OrderConfirmActivity confirm) {
        pause();
        click(confirm, R.id.btn_order_commit);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the last started activity of that type, or null (the app's started activities pass through here). */
    static Intent started(Class<?> type) {
        // Drains every intent the application started since the last call, so intents of other
        // types stay for later calls.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            startedIntents.add(0, i);
        }
        // Searched from the end; a matched intent is removed, so each start is claimed only once.
        for (int k = startedIntents.size() - 1; k >= 0; k--) {
            if (startedIntents.get(k).getComponent() != null
                    && type.getName().equals(startedIntents.get(k).getComponent().getClassName())) {
                return startedIntents.remove(k);
            }
        }
        return null;
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull("not started: " + type.getSimpleName(), intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T next(Class<T> type) {
        return open(started(type), type);
    }

    static <T extends Activity> T waitNext(Class<T> type) {
        // A one-element array, so the lambda can hand the intent out.
        Intent[] intent = new Intent[1];
        waitFor(type.getSimpleName(), () -> (intent[0] = started(type)) != null);
        return open(intent[0], type);
    }

    /** Waits for the reply to the request whose progress dialog is the latest. */
    static void waitForProgressGone() {
        // An earlier ProgressDialog that is already hidden would also satisfy this, which is why
        // callers reset ShadowDialog before opening the screen.
        waitFor("reply", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the address picker by the button, types the keyword and taps the place. */
    static SearchPoiActivity pick(MainActivity main, int button, int type, String keyword, String place) {
        click(main, button);
        SearchPoiActivity picker = next(SearchPoiActivity.class);
        // Confirms that the button opened the picker for the expected site: callers pass 0 for the
        // accident site and 1 for the repair site.
        assertEquals(type, picker.getIntent().getIntExtra("Type", -1));
        type(picker, R.id.et_address, keyword);
        ListView list = picker.findViewById(R.id.lv_poi);
        waitFor("places", () -> list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            // Items are matched by their string form containing "name=" followed by the place, and
            // the first match is tapped.
            if (String.valueOf(list.getItemAtPosition(i)).contains("name=" + place)) {
                list.performItemClick(null, i, i);
                idle();
                return picker;
            }
        }
        throw new AssertionError(place + " not listed");
    }

    /**
     * The user answers the activity's last permission prompt, as the system hands the answer back:
     * granting all it asked, or dismissing it (no results).
     */
    static void answerAsked(Activity activity, boolean grant) {
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // A dismissal is modelled as empty name and result arrays, as when the user cancels the
        // prompt.
        String[] granted = grant ? asked : new String[0];
        shadowOf(activity.getApplication()).grantPermissions(granted);
        // new int[granted.length] is all zeros, which is PERMISSION_GRANTED for each granted name.
        shadowOf(activity).receiveResult(activity.getPackageManager().buildRequestPermissionsIntent(asked), Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, granted)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[granted.length]));
    }

    /** Puts n pictures on the device and picks them all in the album. */
    static File[] addAlbumPhotos(MainActivity main, int n) throws IOException {
        File[] files = devicePictures(n);
        RecyclerView strip = main.findViewById(R.id.recyclerView);
        // The add cell is the strip's last, after any photos already added.
        cell(strip, strip.getAdapter().getItemCount() - 1).performClick();
        answerAsked(main, true);
        tap(dialogView(), main.getString(R.string.album_select));
        PhotoSelectActivity album = next(PhotoSelectActivity.class);
        GridView grid = (GridView) views(album.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof GridView).findFirst().get();
        for (int i = 0; i < n; i++) {
            grid.getChildAt(i).performClick();
        }
        // The finish button's label carries the number picked out of nine.
        tap(album.getWindow().getDecorView(), "完成(" + n + "/9)");
        return files;
    }

    /** The device camera: writes a picture to the asked output and answers OK. */
    static void takePicture(Activity picker) throws IOException {
        // The gallery picker asked for a camera capture with an output URI, and the test plays the
        // camera.
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            out.write("taken".getBytes());
        }
        // Answers as a camera does after writing to EXTRA_OUTPUT: OK, with no data.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Fills the device's media store with n pictures. */
    static File[] devicePictures(int n) throws IOException {
        // A new folder on each call, named by nanoTime, so mkdirs succeeds and earlier files stay
        // untouched.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM" + System.nanoTime());
        assertTrue(dir.mkdirs());
        // Replaces the rows as a whole, so the media store then lists only this call's pictures.
        MediaRows.rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT});
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            files[i] = new File(dir, "IMG_" + i + ".jpg");
            Files.write(files[i].toPath(), ("picture " + i).getBytes());
            // Ids start at 1; each row gives the path and a fixed size of 640 by 480.
            MediaRows.rows.addRow(new Object[]{i + 1, files[i].getPath(), 640, 480});
        }
        // Registers MediaRows under the media store's authority so the gallery's queries reach it.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        return files;
    }

    /** The device's media store: the picture rows a test put there. */
    public static class MediaRows extends ContentProvider {
        /**
         * Returned for every query, whatever the URI, selection or order; devicePictures sets it.
         */
        static MatrixCursor rows;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The strip's cell at the position, scrolled into view. */
    static View cell(RecyclerView strip, int position) {
        // RecyclerView binds only visible positions, so the cell is scrolled in and laid out
        // before its view holder is looked up.
        strip.scrollToPosition(position);
        idle();
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when no dialog is showing, rather than searching one that was dismissed.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        // Depth-first, each parent before its children; a root that is not a ViewGroup yields just
        // itself.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    /** Taps the view that shows the text. */
    static void tap(View root, String text) {
        // Clicks the first view whose whole text equals the given text; when none does, the test
        // fails.
        views(root).stream().filter(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()))
                .findFirst().orElseThrow(() -> new AssertionError("no " + text)).performClick();
        idle();
    }
}
