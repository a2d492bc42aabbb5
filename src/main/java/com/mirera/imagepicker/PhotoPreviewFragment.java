/*
 * Shows a swipeable pager of zoomable photos from the URL array in its arguments, with a position
 * counter and an activity title in current/total form. onCreateView reads the arguments, clamps
 * the start index, fills the counters, then builds one PhotoView per URL and hands them to a
 * PhotoPagerAdapter. Page changes update both the counter and the title through onPageSelected.
 */
package com.mirera.imagepicker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.base.BaseActivity;
import com.mirera.base.BaseFragment;
import com.mirera.userclient.R;
import com.mirera.userclient.utils.SyncLoadImageUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览详情
 */
public class PhotoPreviewFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    private ViewPager mViewPager;
    private TextView mTvCurrentIndex;
    private TextView mTvTotalNum;

    private String[] mPhotoUrls; // 图片路径
    private List<View> mPageViews = new ArrayList<>(); //view集合

    /**
     * Zero-based index of the shown photo; everything displayed adds one.
     */
    private int mCurIndex = 0; //当前位置
    private int mTotalNum = 0; //图片总数

    public static PhotoPreviewFragment newInstance() {
        return new PhotoPreviewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_photo_preview, container, false);

        mViewPager = root.findViewById(R.id.vp_photo);
        mTvTotalNum = root.findViewById(R.id.tv_total_num);
        mTvCurrentIndex = root.findViewById(R.id.tv_current_index);

        Bundle bundle = getArguments();
        mPhotoUrls = bundle.getStringArray("PhotoUrls");// 图片地址
        // A missing CurrentIndex key reads as 0.
        mCurIndex = bundle.getInt("CurrentIndex"); //当前图片

        if (mPhotoUrls != null) {
            mTotalNum = mPhotoUrls.length;
            // An index past the end, such as 7 with 5 photos, falls back to the first photo.
            if (mCurIndex >= mTotalNum) {
                mCurIndex = 0;
            }
            mTvTotalNum.setText(mTotalNum + "");
            mTvCurrentIndex.setText(getCurIndexStr(mTotalNum, mCurIndex));
            // For index 2 of 5 photos the title reads 3/5.
            setTitle(mCurIndex + 1, mTotalNum);
        }

        initViewPager();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private String getCurIndexStr(int totalNum, int curIndex){
        // With no photos the counter shows 0; otherwise it shows the one-based position.
        return totalNum <= 0 ? "0": curIndex + 1 + "";
    }

    private void initViewPager() {
        initPages();
        mViewPager.setAdapter(new PhotoPagerAdapter(mPageViews));
        mViewPager.setOnPageChangeListener(this);
        // The pager already starts on page 0, so only a later page needs selecting.
        if (mCurIndex > 0) {
            mViewPager.setCurrentItem(mCurIndex);
        }
    }

    /**
     * 初始化页数视图
     */
    private void initPages() {
        if (mPageViews != null && mPhotoUrls != null) {
            for (int i = 0; i < mPhotoUrls.length; i++) {
                // Every page view is created and starts loading up front, one per URL, rather than
                // as pages are reached.
                PhotoView imageview = new PhotoView(getContext());
                SyncLoadImageUtil.loadImage(mPhotoUrls[i], imageview, R.mipmap.default_bg_pic);
                mPageViews.add(imageview);
            }
        }
    }

    //viewpager事件监听
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        refreshIndexView(position);
    }

    /**
     * 刷新当前位置
     */
    private void refreshIndexView(int index) {
        // Turns the pager's zero-based index into the one-based counter, so page 0 shows 1.
        mTvCurrentIndex.setText(index + 1 + "");
        setTitle(index + 1, mTotalNum);
    }
    private void setTitle(int curIndex, int total) {
        Activity activity = getActivity();
        // The title is set only when the host is a BaseActivity, which provides setMyTitle; any
        // other host leaves the title unchanged.
        if (activity != null && activity instanceof BaseActivity) {
            String title = curIndex + "/" + total;
            ((BaseActivity) activity).setMyTitle(title);
        }
    }
}
