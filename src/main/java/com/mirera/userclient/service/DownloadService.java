/*
 * Downloads the new APK from the "apk_url" extra into the app's external download folder, then
 * hands it to the package installer. Each start command is handled in turn on a worker thread.
 */
package com.mirera.userclient.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.userclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadService extends IntentService {

    public static final String KEY_APK_URL = "apk_url";
    private static final String APK_NAME = "userclient.apk";
    /**
     * Must match the provider declared in the manifest.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.mirera.userclient.fileprovider";

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra(KEY_APK_URL);
        if (url == null || url.isEmpty()) {
            return;
        }
        // ToastUtil shows toasts from this worker thread on the main thread.
        ToastUtil.showToast(this, R.string.update_downloading);
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        try {
            download(url, apk);
        } catch (IOException | RuntimeException e) {
            LoggerUtil.e(DownloadService.class, "download apk fail: " + e);
            apk.delete();
            ToastUtil.showToast(this, R.string.update_download_fail);
            return;
        }
        installApk(apk);
    }

    private void download(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Request request = new Request.Builder().url(url).build();
        Response response = new OkHttpClient().newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("code = " + response.code() + "; " + response.message());
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file:// uri may not leave the app; the installer gets read access
            // to a content uri instead.
            uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
