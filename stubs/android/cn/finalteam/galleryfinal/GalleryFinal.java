/*
 * Replacement of GalleryFinal's entry class for this build: keeps the config set by init and opens
 * PhotoSelectActivity, either straight into the device camera (openCamera) or as a multi-select
 * grid of the device's pictures (openGalleryMuti). The result comes back through the callback given
 * here, with the request code echoed, because the callers have no onActivityResult of their own.
 * Backing out of the picker or the camera reports nothing.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    static final String EXTRA_REQUEST_CODE = "gf_request_code";
    static final String EXTRA_MAX_SIZE = "gf_max_size";
    static final String EXTRA_TAKE_PHOTO = "gf_take_photo";

    private static CoreConfig sCoreConfig;
    private static FunctionConfig sFunctionConfig;
    private static OnHanlderResultCallback sCallback;

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    /**
     * Takes one picture with the device camera; success brings a list of that one picture.
     */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, 1, true, callback);
    }

    /**
     * Lets the user check up to maxSize pictures, starting from the init config's selection;
     * success brings the whole checked list.
     */
    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(requestCode, sCoreConfig == null ? null : sCoreConfig.getFunctionConfig(), maxSize, false, callback);
    }

    private static void open(int requestCode, FunctionConfig config, int maxSize, boolean takePhoto,
                             OnHanlderResultCallback callback) {
        if (sCoreConfig == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "GalleryFinal.init was not called");
            }
            return;
        }
        sFunctionConfig = config != null ? config : new FunctionConfig.Builder().build();
        sCallback = callback;
        Context context = sCoreConfig.getContext();
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_MAX_SIZE, maxSize);
        intent.putExtra(EXTRA_TAKE_PHOTO, takePhoto);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static CoreConfig getCoreConfig() {
        return sCoreConfig;
    }

    static FunctionConfig getFunctionConfig() {
        return sFunctionConfig;
    }

    static void deliverSuccess(int requestCode, List<PhotoInfo> resultList) {
        OnHanlderResultCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            callback.onHanlderSuccess(requestCode, resultList);
        }
    }

    static void deliverFailure(int requestCode, String errorMsg) {
        OnHanlderResultCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            callback.onHanlderFailure(requestCode, errorMsg);
        }
    }

    /**
     * Drops the callback once the picker has closed without a result.
     */
    static void release() {
        sCallback = null;
    }

    public interface OnHanlderResultCallback {

        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
