/*
 * Static launch helpers that open each screen of the client from a given Activity. Each method
 * builds an explicit Intent naming the target Activity class, optionally attaches extras (a url
 * string, a TAG string, or a caller-supplied Bundle), and starts it from the passed activity. Only
 * the location-picker launch uses startActivityForResult, so its caller must handle the returned
 * result by request code. None of these methods finishes the calling activity, so it stays on the
 * back stack beneath the new screen.
 */
package com.mirera.userclient.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mirera.userclient.baidu.searchpoi.SearchPoiActivity;
import com.mirera.userclient.main.AboutUsActivity;
import com.mirera.userclient.main.MainActivity;
import com.mirera.userclient.order.confirm.OrderConfirmActivity;
import com.mirera.userclient.order.detail.OrderDetailActivity;
import com.mirera.userclient.order.document.WebViewActivity;
import com.mirera.userclient.order.drivertrack.DriverTrackActivity;
import com.mirera.userclient.order.historylist.HistoryListActivity;
import com.mirera.userclient.order.status.OrderStatusActivity;
import com.mirera.userclient.user.login.LoginActivity;
import com.mirera.userclient.user.modifypassword.SetPasswordActivity;
import com.mirera.userclient.user.register.RegisterActivity;

public class ActivityHelper {
    /**
     * 进入主界面
     *
     * @param activity
     */
    public static void intotoMainActivity(Activity activity) {

        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 进入登录界面
     *
     * @param activity
     */
    public static void intoLoginActivity(Activity activity) {

        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 进入WEB帮助界面
     *
     * @param activity
     */
    public static void intoWebViewActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // Stored under the literal key "url", so the receiving screen must read that same key.
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 进入注册界面
     *
     * @param activity
     */
    public static void toRegisterActivity(Activity activity, String TAG) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        // The caller's string travels under the literal key "TAG"; renaming the key here requires
        // the same change where it is read.
        intent.putExtra("TAG", TAG);
        activity.startActivity(intent);
    }

    /**
     * 进入修改密码界面
     */
    public static void intoModifypasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 进入历史订单列表界面
     */
    public static void intoHistoryOrderListActivity(Activity activity) {
        Intent intent = new Intent(activity, HistoryListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 进入关于我们界面
     */
    public static void intoAboutUsActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 进入定位界面
     */
    public static void intoLocationActivity(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, SearchPoiActivity.class);
        // Copies the bundle's entries into the intent's extras, so the target sees exactly the
        // keys the caller chose.
        intent.putExtras(bundle);
        // The picked result returns to this activity's onActivityResult with the same requestCode;
        // a negative code would start the screen without any result coming back.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入订单提交界面
     *
     * @param activity
     */
    public static void intoOrderConfirmActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, OrderConfirmActivity.class);
        // The order data the confirm screen needs must already be in the bundle; nothing is added
        // here.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 进入订单界面
     *
     * @param activity
     */
    public static void intoOrderStatusActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, OrderStatusActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 进入订单界面
     *
     * @param activity
     */
    public static void intoOrderDetailActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 进入轨迹查询界面
     *
     * @param activity
     */
    public static void intoTrackQueryActivity(Activity activity, Bundle bundle) {
        // Like the other order screens, the bundle is copied as is and no keys are checked.
        Intent intent = new Intent(activity, DriverTrackActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
