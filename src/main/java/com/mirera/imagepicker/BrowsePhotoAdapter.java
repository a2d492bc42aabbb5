/*
 * Backs a read-only RecyclerView strip with one cell per PhotoInfo, with no add cell and the
 * delete icon always hidden. Photo paths go to the image loader unchanged, unlike the add-photo
 * adapter, which wraps them with the file scheme. Only whole-cell taps are forwarded, through
 * PhotoHolder, to the BrowsePhotoItemClickListener with the tapped layout position.
 */
package com.mirera.imagepicker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.mirera.userclient.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrowsePhotoAdapter extends RecyclerView.Adapter<BrowsePhotoAdapter.PhotoHolder> {
    private BrowsePhotoItemClickListener mListener;
    private LayoutInflater inflater;
    private List<PhotoInfo> mPhotoInfos; //图片集合

    public BrowsePhotoAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        mPhotoInfos = new ArrayList<>();
    }

    public void setListener(BrowsePhotoItemClickListener listener) {
        mListener = listener;
    }

    public void setPhotoInfos(List<PhotoInfo> photoInfos) {
        if (photoInfos == null) {
            mPhotoInfos.clear();
        } else {
            // Shares the caller's list object rather than copying it, so the caller's later edits
            // show here once the adapter is notified.
            mPhotoInfos = photoInfos;
            notifyDataSetChanged();
        }
    }

    public void clearPhotoInfos() {
        mPhotoInfos.clear();
        notifyDataSetChanged();
    }


    public void addPhotoInfos(List<PhotoInfo> photoInfos) {
        mPhotoInfos.addAll(photoInfos);
        notifyDataSetChanged();
    }

    public void addPhotoInfo(PhotoInfo photoInfo) {
        mPhotoInfos.add(photoInfo);
        notifyDataSetChanged();
    }

    public List<PhotoInfo> getPhotoInfos() {
        return mPhotoInfos;
    }

    @Override
    public int getItemCount() {
        // Unlike the add-photo adapter there is no extra cell: 4 photos give exactly 4 items.
        return mPhotoInfos.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup root, int viewType) {
        // Each holder keeps the listener set when it was created; setting a listener later does
        // not update existing holders.
        return new PhotoHolder(inflater.inflate(R.layout.item_browse_photo, root, false), mListener);
    }

    @Override
    public void onBindViewHolder(PhotoHolder viewHolder, int position) {
        ImageLoader.getInstance().displayImage(mPhotoInfos.get(position).getPhotoPath(), viewHolder.ivPhoto);
        // The shared item layout contains a delete icon; it is hidden on every bind because this
        // strip offers no removal.
        viewHolder.ivDel.setVisibility(View.GONE);
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        private BrowsePhotoItemClickListener mListener;
        private ImageView ivPhoto;
        private ImageView ivDel;

        public PhotoHolder(View itemView, BrowsePhotoItemClickListener listener) {
            super(itemView);
            mListener = listener;
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            ivDel = itemView.findViewById(R.id.iv_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // Read when the tap happens so the reported index matches the current
                        // layout.
                        int position = getLayoutPosition();
                        mListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    public interface BrowsePhotoItemClickListener {
        void onItemClick(View parent, int postion);
    }

}
