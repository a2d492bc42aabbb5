/*
 * Full-screen preview screen that hosts PhotoPreviewFragment. show() puts the photo URLs and the
 * start index into the intent under the keys PhotoUrls and CurrentIndex, and onCreate copies them
 * into the fragment's arguments under the same keys, which the fragment reads back. The fragment
 * is added only when none with the tag exists, so a recreated activity keeps the restored fragment
 * instead of stacking a second one.
 */
package com.mirera.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.base.BaseActivity;
import com.mirera.clmutils.ToastUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.utils.ActivityUtil;

/**
 * 图片预览页
 */
public class PhotoPreviewActivity extends BaseActivity {

    private static final String PHOTO_PREVIEW_FRAGMENT_TAG = "photo_preview_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.view_photo, true);

        String[] photoUrls = getIntent().getStringArrayExtra("PhotoUrls");// 照片路径
        // A missing index defaults to the first photo.
        int curIndex = getIntent().getIntExtra("CurrentIndex", 0);//当前索引

        FragmentManager fm = getSupportFragmentManager();
        PhotoPreviewFragment fragment = (PhotoPreviewFragment) fm.findFragmentByTag(PHOTO_PREVIEW_FRAGMENT_TAG);

        // Create the Fragment
        if (fragment == null) {
            fragment = PhotoPreviewFragment.newInstance();
            Bundle args = new Bundle();
            args.putStringArray("PhotoUrls", photoUrls);
            args.putInt("CurrentIndex", curIndex);
            fragment.setArguments(args);

            ActivityUtil.addFragmentToActivity(fm, fragment, R.id.fl_container, PHOTO_PREVIEW_FRAGMENT_TAG);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow act like the back key, closing the preview.
        onBackPressed();
        return true;
    }

    /**
     * show function for start this activity.
     *
     * @param photoUrls 照片路径
     * @param curIndex  当前位置
     */
    public static void show(Activity activity, String[] photoUrls, int curIndex) {
        // With a null or empty array no screen opens; a toast tells the user there is nothing to
        // preview.
        if (photoUrls != null && photoUrls.length > 0) {
            Intent intent = new Intent(activity, PhotoPreviewActivity.class);
            intent.putExtra("PhotoUrls", photoUrls);
            intent.putExtra("CurrentIndex", curIndex);
            activity.startActivity(intent);
        } else {
            ToastUtil.showToast(activity, R.string.no_photo_to_preview);
        }
    }

}
