/*
 * Gives every HTTP request a shared callback base whose hooks do nothing by default, except that
 * errors and failures show toasts. checkResult screens each reply: a null reply, a token error or
 * a reply that is not OK goes to onError and yields false. Only a reply that passes all three
 * checks yields true. A token error also shows a relogin dialog that cannot be cancelled. That
 * dialog is built once per callback instance and shown again on each later token error.
 */
package com.mirera.userclient.http.callback;

import android.app.Activity;
import android.content.Intent;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.mirera.base.BaseActivity;
import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.clmutils.WifiUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.HttpCode;
import com.mirera.userclient.user.login.LoginActivity;

import java.util.List;

/**
 * 网络请求回调拦截
 */
public class MyHttpRequestCallback<T extends BaseAckBean> {

    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * 返回参数验证，如果验证失败不回调
     */
    public boolean checkResult(T ack) {
        // The result stays false unless no branch rejects the reply. The token check runs before
        // isHttpOk, so a token error always gets the dialog rather than only the error path.
        boolean result = false;
        if (ack == null) {
            onError("unknow", "ack = null");
        } else if (HttpCode.Token_Error.equals(ack.getErrcode())) {
            // An empty message means the default onError shows no toast, so the dialog is the only
            // feedback here.
            onError(ack.getErrcode(), "");
            showAlertView();
        } else if (!ack.isHttpOk()) {
            onError(ack.getErrcode(), ack.getErrmsg());
        } else {
            result = true;
        }
        return result;
    }

    public void onSuccess(T t) {
    }

    public void onSuccess(String body) {
    }

    public void onSuccess(List<T> list) {
    }

    public void onSuccess(int nexIndex, int rowCount, List<T> listResult) {
    }

    public void onError(String errorCode, String errorMsg) {
        // A subclass that overrides onError without calling super loses this toast.
        if (!StrUtil.isEmpty(errorMsg)) {
            ToastUtil.showToast(MyApplication.getContext(), errorMsg);
        }
    }

    public void onProgress(int progress, long networkSpeed, boolean done) {
    }

    public void onFailure(int code, String msg) {
        // No connectivity takes priority over any code or message. For example, code 500 with
        // message "x" while offline shows only net_error.
        if (!WifiUtil.isConnectivity(MyApplication.getContext())) {
            ToastUtil.showToast(MyApplication.getContext(), R.string.net_error);
        } else if (msg != null && !msg.isEmpty()) {
            // For example, code 404 with msg "Not Found" shows "code = 404; Not Found".
            String error = "code = " + code + "; " + msg;
            ToastUtil.showToast(MyApplication.getContext(), error);
        } else {
            // No separator is added between the code and the resource text.
            String error = "code = " + code
                    + ResUtil.getStringByResId(MyApplication.getContext(), R.string.server_error);
            ToastUtil.showToast(MyApplication.getContext(), error);
        }
    }

    /**
     * The dialog is cached, so later token errors reuse the one tied to the activity that was
     * current when it was first built.
     */
    private AlertView mAlertView;

    private void showAlertView() {
        if (mAlertView == null) {
            final Activity activity = AppUtil.getCurrentActivity();
            // With no current activity nothing is shown, and the field stays null so the next
            // token error tries again.
            if (activity == null) {
                return;
            }
            // Turning off the BaseActivity back key keeps this dialog from being dismissed by
            // back. Nothing here turns it back on.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).mKeyBackEnable = false;
            }

            mAlertView = new AlertView(activity.getString(R.string.prompt), activity.getString(R.string.login_invaild),
                    null, null, new String[]{activity.getString(R.string.relogin)}, activity, AlertView.Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Opens login from the captured activity without finishing that
                            // activity.
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }).setCancelable(false);

        }
        // The dialog is shown on every token error, including repeats that reuse the cached one.
        mAlertView.show();
    }
}
