/*
 * Starts a direct phone call from an activity. On API 23 and above it first checks the CALL_PHONE
 * permission. If the permission is missing, it requests it and returns without calling, so the
 * call must be retried after the activity receives the request result. A null or empty number only
 * shows a toast.
 */
package com.mirera.clmutils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class TelephoneUtil {
    private static final String TAG = TelephoneUtil.class.getSimpleName();
    /**
     * Request code passed with the permission request and returned to the activity's permission
     * result callback.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

    public static void call(Activity activity, String phoneNumber){
        try{
            if(phoneNumber!=null &&!phoneNumber.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CALL_PHONE},REQUEST_CODE_ASK_CALL_PHONE);
                        return;
                    }
                }
                // ACTION_CALL places the call without a dial screen; "12345" becomes the URI
                // "tel:12345".
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ phoneNumber));
                activity.startActivity(intent);
            } else {
                ToastUtil.showToast(activity, R.string.no_tel_to_call);
            }
        } catch (SecurityException e){
            // The log line carries the number that failed and appears only when LoggerUtil.DEBUG
            // is true.
            LoggerUtil.e(TAG,"tel:"+ phoneNumber,e);
        } catch (Exception e) {
            ToastUtil.showToast(activity, "无法拨打电话");
        }
    }
}
