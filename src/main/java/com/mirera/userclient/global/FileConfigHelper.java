/*
 * Resolves the absolute photo folder under external storage, or warns the user when none exists.
 */
package com.mirera.userclient.global;

import com.mirera.clmutils.FileUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.userclient.R;

public class FileConfigHelper {
    //获取图片路径
    public static String getPhotoPath(){
        // A null storage root shows a toast and returns null, so callers must check for null
        // before use.
        if (FileUtil.getExternalStorageDirectory()==null){
            ToastUtil.showToast(MyApplication.getContext(), R.string.no_sd);
            return null;
        }else {
            return FileUtil.getExternalStorageDirectory()+Constant.FILE_SEPARATOR+Constant.PHOTO_FOLDER;
        }
    }

}
