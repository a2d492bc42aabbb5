/*
 * Wires a horizontal photo strip to a BrowsePhotoAdapter and opens the full-screen preview when a
 * photo is tapped. The helper owns mPhotoList and hands that same list object to the adapter in
 * init, so setPhotoList edits it in place and then only needs to notify the adapter. A tap turns
 * the list into an array of paths and starts PhotoPreviewActivity at the tapped index.
 */
package com.mirera.imagepicker;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.mirera.userclient.views.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class BrowsePhotoHelper implements BrowsePhotoAdapter.BrowsePhotoItemClickListener{
    private RecyclerView mRecyclerView;
    private BrowsePhotoAdapter mPhotoAdapter;

    private Activity mActivity;
    private ArrayList<PhotoInfo> mPhotoList = new ArrayList<>();

    public BrowsePhotoHelper(Activity activity, RecyclerView recyclerView) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        init();
    }

    private void init() {
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false));
        mPhotoAdapter = new BrowsePhotoAdapter(LayoutInflater.from(mActivity));
        // Passes the list itself, so the adapter reads mPhotoList directly from then on.
        mPhotoAdapter.setPhotoInfos(mPhotoList);
        mPhotoAdapter.setListener(this);
        mRecyclerView.setAdapter(mPhotoAdapter);
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        // Clears and refills rather than reassigning, because the adapter holds this exact list
        // object; a new list would leave the adapter showing the old one.
        mPhotoList.clear();
        mPhotoList.addAll(photoList);
        mPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View parent, int postion) {
        PhotoPreviewActivity.show(mActivity, initBrowsePhotoUrls(mPhotoList), postion);
    }

    /**
     * 初始化预览图片链接
     */
    private String[] initBrowsePhotoUrls(List<PhotoInfo> photoList) {
        int size = photoList == null ? 0 : photoList.size();
        String[] photoUrls = new String[size];
        for (int i = 0; i < size; i++) {
            // Paths are passed as stored, with no scheme added.
            photoUrls[i] = photoList.get(i).getPhotoPath();
        }
        return photoUrls;
    }
}
