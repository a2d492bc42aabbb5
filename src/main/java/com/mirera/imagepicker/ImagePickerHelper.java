/*
 * Drives a horizontal strip for choosing photos: it shows a camera-or-album action sheet, runs
 * GalleryFinal with the chosen source, and keeps the results in mPhotoList, which the
 * AddPhotoAdapter shares by reference. Gallery results replace the list while camera results are
 * appended, and each change is followed by an adapter notify call. Taps on the trailing add cell
 * go to the ImagePickerListener, taps on a photo open PhotoPreviewActivity with file-scheme URLs,
 * and delete taps remove the photo at that index. Callers begin the flow with startImagePicker.
 */
package com.mirera.imagepicker;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.mirera.clmutils.ResUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.views.FullyLinearLayoutManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerHelper implements AddPhotoAdapter.AddPhotoItemClickListener {
    /**
     * The two request codes let the single result callback tell camera results from gallery
     * results.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    private RecyclerView mRecyclerView;
    private AddPhotoAdapter mPhotoAdapter;

    private Activity mActivity;

    /**
     * The one list of picked photos; the adapter reads this same object, so it is mutated in place
     * and never reassigned.
     */
    private ArrayList<PhotoInfo> mPhotoList = new ArrayList<>();

    private ImagePickerListener mListener;

    public ImagePickerHelper(Activity activity, RecyclerView recyclerView) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        init();
    }

    public void setListener(ImagePickerListener listener) {
        mListener = listener;
    }

    private void init() {
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false));
        mPhotoAdapter = new AddPhotoAdapter(LayoutInflater.from(mActivity));
        // Hands over the list itself, not a copy, so later changes here show in the adapter after
        // a notify call.
        mPhotoAdapter.setPhotoInfos(mPhotoList);
        mPhotoAdapter.setListener(this);
        mRecyclerView.setAdapter(mPhotoAdapter);
    }

    public void setPhotoList(List<PhotoInfo> photoList){
        mPhotoList.clear();
        mPhotoList.addAll(photoList);
        mPhotoAdapter.notifyDataSetChanged();
    }

    public List<PhotoInfo> getPhotoList(){
        return mPhotoList;
    }

    public void startImagePicker() {
        showActionSheetView();
    }

    /**
     * 显示相册-拍照选择界面
     */
    private void showActionSheetView() {
        new AlertView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.add_photo), null,
                ResUtil.getStringByResId(MyApplication.getContext(), R.string.cancle), null,
                new String[]{ResUtil.getStringByResId(MyApplication.getContext(), R.string.camera_take),
                        ResUtil.getStringByResId(MyApplication.getContext(), R.string.album_select)},
                mActivity, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Index 0 is the first sheet entry (take photo) and 1 the second (album); any
                // other position does nothing.
                if (position == 0) {
                    //从相机中获取
                    openCamera();

                } else if (position == 1) {
                    //从相册中选择
                    startMutiImagePicker();

                }
            }
        }).show();
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        int colorPrimary = ResUtil.getColorByResId(MyApplication.getContext(), R.color.colorPrimary);
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(colorPrimary)
                .setFabNornalColor(colorPrimary)
                .setFabPressedColor(Color.RED)
                .setCheckSelectedColor(colorPrimary)
                .setIconCamera(R.mipmap.ic_action_camera)
                .build();


        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableCrop(false)
                .setEnableRotate(true)
                .setCropSquare(false)
                .setEnablePreview(false)
                .setSelected(mPhotoList)
                .build();

        CoreConfig coreConfig = new CoreConfig.Builder(mActivity, new UILImageLoader(), theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new UILPauseOnScrollListener(false, true))
                .build();

        // The configuration is rebuilt and passed to init on every open, so each launch uses the
        // settings built in this method.
        GalleryFinal.init(coreConfig);
        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
    }

    /**
     * 打开图片多选界面
     */
    private void startMutiImagePicker() {
        int colorPrimary = ResUtil.getColorByResId(MyApplication.getContext(), R.color.colorPrimary);
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(colorPrimary)
                .setFabNornalColor(colorPrimary)
                .setFabPressedColor(Color.RED)
                .setCheckSelectedColor(colorPrimary)
                .setIconCamera(R.mipmap.ic_action_camera)
                .build();


        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(false)
                .setEnableCrop(false)
                .setEnableRotate(true)
                .setCropSquare(false)
                .setEnablePreview(false)
                .setSelected(mPhotoList)
                .build();

        CoreConfig coreConfig = new CoreConfig.Builder(mActivity, new UILImageLoader(), theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new UILPauseOnScrollListener(false, true))
                .build();

        GalleryFinal.init(coreConfig);
        // Opens multi-select under the gallery request code, with 9 passed as the selection limit.
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, 9, mOnHanlderResultCallback);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback =
            new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    // A null result list leaves the current photos untouched.
                    if (resultList != null) {
                        if (reqeustCode == REQUEST_CODE_GALLERY) {
                            // A gallery result replaces the list, so holding 2 photos and getting
                            // 3 back shows 3; a camera result is appended, so 2 plus 1 shows 3.
                            mPhotoList.clear();
                        }
                        mPhotoList.addAll(resultList);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    // A failure only shows the library's message; the photo list stays as it was.
                    Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
                }
            };

    @Override
    public void onItemClick(View parent, int postion) {
        int count = mPhotoAdapter.getItemCount();
        // With 2 photos the count is 3, so position 2 is the add cell; the helper does not start
        // the picker here but leaves that to the listener, which can call startImagePicker.
        if (postion == count - 1) {
            if (mListener != null) {
                mListener.onAddItemClick(parent);
            }

        } else {
            PhotoPreviewActivity.show(mActivity, initBrowsePhotoUrls(mPhotoList), postion);
        }
    }

    @Override
    public void onItemDelect(int postion) {
        // Skips an index past the end so remove never goes out of range; notifyItemRemoved updates
        // only that cell, and the cells after it, including the add cell, shift left.
        if (mPhotoList != null && mPhotoList.size() > postion) {
            mPhotoList.remove(postion);
            mPhotoAdapter.notifyItemRemoved(postion);
        }
    }

    /**
     * 初始化预览图片链接
     */
    private String[] initBrowsePhotoUrls(List<PhotoInfo> photoList) {
        int size = photoList == null ? 0 : photoList.size();
        String[] photoUrls = new String[size];
        for (int i = 0; i < size; i++) {
            // Preview URLs get the same file scheme AddPhotoAdapter uses for its thumbnails.
            photoUrls[i] = ImageDownloader.Scheme.FILE.wrap(photoList.get(i).getPhotoPath());
        }
        return photoUrls;
    }


    public interface ImagePickerListener {

        void onAddItemClick(View parent);
    }

}
