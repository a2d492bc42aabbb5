/*
 * Base fragment with a single reusable progress dialog, toast helpers and a way to finish the host
 * activity. Its public progress, toast and finish methods match the IView signatures, so a
 * subclass implementing IView only has to add setPresenter. The dialog is dismissed and dropped in
 * onDestroy.
 */
package com.mirera.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.mirera.clmutils.ToastUtil;
import com.mirera.userclient.global.MyApplication;

public class BaseFragment extends Fragment {

    protected ProgressDialog mProgressDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseProgressDialog();
    }

    /**
     * Dismisses only if showing, then nulls the field so the next showProgressView builds a new
     * dialog.
     */
    private void releaseProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * Posts to the UI thread so it can be called from any thread; does nothing once the fragment
     * has no activity.
     */
    public void showProgressView(final String text) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog == null) {
                        // Title is empty, progress is indeterminate and cancelable; the cancel
                        // listener is empty, so cancelling only closes the dialog.
                        mProgressDialog = ProgressDialog.show(getActivity(), "", text, true, true, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
                    } else {
                        // An existing dialog is reused: only its message changes, and it is
                        // reshown if hidden.
                        mProgressDialog.setMessage(text);
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                    }
                }
            });
        }
    }

    public void hideProgressView() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismisses but keeps the instance, so the next showProgressView reuses it.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            });
        }
    }

    public void showToast(String text) {
        ToastUtil.showToast(MyApplication.getContext(), text);
    }

    public void showToast(int resId) {
        ToastUtil.showToast(MyApplication.getContext(), resId);
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
