/*
 * Sets up the main screen: a toolbar with logo and advertisement button, a navigation drawer with
 * user info and menu links, and a three-tab pager for road rescue, ETC and oil card. onCreate
 * binds the views, starts the advertisement query and builds the fragments. It then ties
 * AddOrderPresenter to the road rescue fragment, requests runtime permissions, starts
 * UClientService and registers on the event bus. onDestroy undoes the last two. Bus events pass a
 * selected POI or first location fix to the road rescue fragment and store the advertisement reply
 * for the banner dialog. Logout goes through LoginModel, and its callback shows progress, then
 * opens login and finishes.
 */
package com.mirera.userclient.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirera.base.BaseActivity;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.ResUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.entity.DocumentAck;
import com.mirera.userclient.event.FirstLocateEvent;
import com.mirera.userclient.event.SelectPoiEvent;
import com.mirera.userclient.global.ActivityHelper;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;
import com.mirera.userclient.main.adapter.ViewpagerAdapter;
import com.mirera.userclient.order.add.AddOrderPresenter;
import com.mirera.userclient.order.add.RoadRescueFragment;
import com.mirera.userclient.service.UClientService;
import com.mirera.userclient.user.login.LoginModel;
import com.mirera.userclient.utils.EventBusUtil;
import com.mirera.userclient.views.BannerDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The request code sent with the permission request. onRequestPermissionsResult does not look
     * at it.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    private static final String ROADRESCUE_FRAGMENT_TAG = "roadRescue_fragment";
    private static final String BANNER_FRAGMENT_TAG = "banner_dialog_fragment";

    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.vp_container)
    ViewPager mVpContainer;

    private List<Fragment> fragmentList;
    /**
     * Tab titles must stay in the same order as the fragments added to fragmentList.
     */
    private String[] Titles = {"道路救援", "ETC", "油卡"};
    private RoadRescueFragment roadRescueFragment;
    private EtcFragment etcFragment;
    private OilCardFragment oilCardFragment;
    private ViewpagerAdapter viewpagerAdapter;
    private AddOrderPresenter mAddOrderPresenter;
    /**
     * Stays null until the DocumentAck event arrives.
     */
    private DocumentAck mDocumentAck;

    LoginModel mModel;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before mTablayout or mVpContainer is used.
        ButterKnife.bind(this);
        mModel = new LoginModel();
        setUpMyToolbar();

        ImageView toolBarLogo = (ImageView) mToolbar.findViewById(R.id.logo);
        RelativeLayout mBtnAdvertisement = (RelativeLayout) mToolbar.findViewById(R.id.btn_advertisement);
        toolBarLogo.setVisibility(View.VISIBLE);
        // The helper is not kept; its request callback holds the layout it was given.
        new AdvertisementHelper(mBtnAdvertisement);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle follows drawer open and close, and syncState matches its icon to the current
        // drawer state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Set after syncState so this icon replaces the one the toggle applies.
        mToolbar.setNavigationIcon(R.mipmap.ic_toggle);
        mToolbar.setBackgroundResource(R.color.white);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View headView = navigationView.getHeaderView(0);
        TextView mUserName = (TextView) headView.findViewById(R.id.tv_userName);
        TextView mUserPhone = (TextView) headView.findViewById(R.id.tv_user_phone);
        LinearLayout mBtnHistory = (LinearLayout) headView.findViewById(R.id.layout_history_order);
        LinearLayout mModifyPassword = (LinearLayout) headView.findViewById(R.id.layout_modify_password);
        LinearLayout mAboutUs = (LinearLayout) headView.findViewById(R.id.layout_about_us);
        mBtnHistory.setOnClickListener(this);
        mModifyPassword.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mBtnAdvertisement.setOnClickListener(this);
        // Name and phone are read once, when the activity is created.
        mUserName.setText(MyApplication.getUserName());
        mUserPhone.setText(MyApplication.getPhone());
        View btnExit = navigationView.findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs through mLoginOutCallback, which handles progress and navigation.
                mModel.loginOut(mLoginOutCallback);
            }
        });

        fragmentList = new ArrayList<>();
        // After recreation the pager shows the fragment the FragmentManager restored (tagged by
        // FragmentPagerAdapter), so the presenter and the events must go to that one.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_container + ":0");
        roadRescueFragment = restored != null ? (RoadRescueFragment) restored : RoadRescueFragment.newInstance();
        etcFragment = EtcFragment.newInstance();
        oilCardFragment = OilCardFragment.newInstance();
        fragmentList.add(roadRescueFragment);
        fragmentList.add(etcFragment);
        fragmentList.add(oilCardFragment);

        viewpagerAdapter = new ViewpagerAdapter(getSupportFragmentManager(), fragmentList, Titles);
        mVpContainer.setAdapter(viewpagerAdapter);
        // A limit of 4 with only 3 pages keeps every fragment alive, so roadRescueFragment stays
        // attached for the event handlers.
        mVpContainer.setOffscreenPageLimit(4);
        // With autoRefresh false, tabs are built from the adapter once and are not rebuilt if its
        // content changes.
        mTablayout.setupWithViewPager(mVpContainer, false);

        // The presenter receives savedInstanceState so it can restore order state after
        // recreation; the fragment starts it once its views exist.
        mAddOrderPresenter = new AddOrderPresenter(roadRescueFragment, savedInstanceState);
        getPersimmions();
        startService();
        // Registered last, after roadRescueFragment exists, because the handlers call into it.
        EventBusUtil.register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAddOrderPresenter.saveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                // Unlike the toolbar button, this path gives the dialog no document arguments.
                BannerDialogFragment dialogFragment = new BannerDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), BANNER_FRAGMENT_TAG);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectPoiEvent event) {
        LoggerUtil.d("tag", event.getPoiName() + "===" + event.getType() + "===" + event.getPoiLocation().latitude + "===" + event.getPoiLocation().longitude);
        if (event != null) {
            // Passes the chosen place to the road rescue form.
            roadRescueFragment.saveAddress(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstLocateEvent event) {
        // The first location fix starts the road rescue fragment.
        roadRescueFragment.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DocumentAck eventAck) {
        // Kept for the next advertisement button click.
        mDocumentAck = eventAck;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back only closes an open drawer. super is never called, so with the drawer closed back
        // does nothing.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    private void closeDrawer() {
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The runnable runs on the main thread after 50 ms, so the runOnUiThread call inside runs
        // at once.
        drawer.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                });
            }
        }, 50);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration and service start done in onCreate.
        EventBusUtil.unRegister(this);
        stopService();
    }

    private void startService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(this, UClientService.class);
        startService(serviceIntent);
    }

    private void stopService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(this, UClientService.class);
        stopService(serviceIntent);
    }

    /**
     * Android 6.0 以上权限处理
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        // Runtime permissions exist only from API 23, so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // READ_PHONE_STATE joins the list only when no rationale is needed, and the returned
            // value is not used.
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {

            }
            // Asks only when at least one permission is missing, all in one batch.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * 未授权且无需说明时加入待申请列表
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Returns true when already granted or when a rationale should be shown. Returns false
        // only after adding the permission to the list.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 校验完用户权限后的回调
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are not acted on, so denied permissions are requested again on the next
        // onCreate.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_advertisement:
                BannerDialogFragment dialogFragment = new BannerDialogFragment();
                Bundle bundle = new Bundle();
                // mDocumentAck may still be null if the advertisement event has not arrived.
                bundle.putParcelable(BannerDialogFragment.KEY_DOCUMENT, mDocumentAck);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), BANNER_FRAGMENT_TAG);
                break;
            case R.id.layout_history_order:
                ActivityHelper.intoHistoryOrderListActivity(this);
                // The drawer closes after the next activity is started, not before.
                closeDrawer();
                break;
            case R.id.layout_modify_password:
                ActivityHelper.intoModifypasswordActivity(this);
                closeDrawer();
                break;
            case R.id.layout_about_us:
                ActivityHelper.intoAboutUsActivity(this);
                closeDrawer();
                break;
        }
    }

    private MyHttpRequestCallback<BaseAckBean> mLoginOutCallback = new MyHttpRequestCallback<BaseAckBean>() {
        @Override
        public void onStart() {
            // ProgressDialog.show already displays the dialog; the last argument lets the user
            // cancel it.
            progressDialog = ProgressDialog.show(MainActivity.this, "", ResUtil.getStringByResId(MyApplication.getContext(), R.string.quit_login), true, true);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        public void onSuccess(BaseAckBean ack) {
            // Opens login and finishes this activity so back cannot return to it, then shows a
            // confirmation toast.
            ActivityHelper.intoLoginActivity(MainActivity.this);
            MainActivity.this.finish();
            showToast(R.string.exit_login_success);
        }

        @Override
        public void onFinish() {
            // progressDialog is set in onStart, so this relies on onStart having run first.
            progressDialog.dismiss();
        }
    };
}
