/*
 * Two file helpers: one returns the external storage root path only when the storage state is
 * mounted, the other reads a whole file into memory.
 */
package com.mirera.clmutils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具：外部存储路径、读取文件内容。
 */
public class FileUtil {

    /**
     * 外部存储根目录的绝对路径，未挂载时返回 null
     */
    public static String getExternalStorageDirectory() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    /**
     * 读取整个文件为字节数组
     */
    public static byte[] toByteArray(String path) throws IOException {
        // A missing file throws here, before the try, so there is no stream to close.
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Runs on success and on a read error alike; an empty file yields an empty array.
            in.close();
        }
    }
}
