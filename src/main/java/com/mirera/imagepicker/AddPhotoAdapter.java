/*
 * Backs a RecyclerView strip of picked photos followed by one trailing add-photo cell. The adapter
 * keeps a list of PhotoInfo entries, reports one more item than the list holds, and treats the
 * position equal to the list size as the add cell. Every cell inflates the same layout: binding
 * shows the photo with its delete icon, or hides the icon for the add cell. Taps on a cell or on
 * its delete icon go through PhotoHolder to the registered AddPhotoItemClickListener with the
 * tapped layout position.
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
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoAdapter extends RecyclerView.Adapter<AddPhotoAdapter.PhotoHolder> {
    private static final int TYPE_ADD_BTN = 0;
    private static final int TYPE_PIC_VIEW = 1;

    private AddPhotoItemClickListener mListener;
    private LayoutInflater inflater;

    /**
     * Backing list that setPhotoInfos can replace with the caller's own list object, so changes
     * the caller later makes to that list show here after a notify call.
     */
    private List<PhotoInfo> mPhotoInfos; //图片集合

    public AddPhotoAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        mPhotoInfos = new ArrayList<>();
    }

    public void setListener(AddPhotoItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null argument empties the current list.
     */
    public void setPhotoInfos(List<PhotoInfo> photoInfos) {
        if (photoInfos == null) {
            mPhotoInfos.clear();
            notifyDataSetChanged();
        } else {
            // Keeps the caller's reference instead of copying it, so caller and adapter share one
            // list from here on.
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
        return mPhotoInfos.size() + 1; // 多一个添加图片的按钮{@link TYPE_ADD_BTN}
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup root, int viewType) {
        // The holder stores the listener current at creation time, so a later setListener call
        // does not reach holders that were already created.
        return new PhotoHolder(inflater.inflate(R.layout.item_browse_photo, root, false), mListener);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 photos, positions 0 to 2 are photos and position 3 is the add cell; with an empty
        // list, position 0 is the only cell and it is the add cell.
        return position == mPhotoInfos.size() ? TYPE_ADD_BTN : TYPE_PIC_VIEW;
    }

    @Override
    public void onBindViewHolder(PhotoHolder viewHolder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ADD_BTN:
                // The add cell uses the same layout as a photo cell, so hiding the delete icon is
                // what keeps it from offering removal.
                viewHolder.ivDel.setVisibility(View.GONE);
                break;
            case TYPE_PIC_VIEW:
                String path = mPhotoInfos.get(position).getPhotoPath();
                // Wraps the stored local path with the file scheme so the image loader reads the
                // picture from disk.
                String imageUrl = ImageDownloader.Scheme.FILE.wrap(path);
                ImageLoader.getInstance().displayImage(imageUrl, viewHolder.ivPhoto);
                viewHolder.ivDel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Caches the photo and delete views of one cell and forwards both kinds of tap to the listener
     * given at construction.
     */
    public static class PhotoHolder extends RecyclerView.ViewHolder {
        private AddPhotoItemClickListener mListener;
        private ImageView ivPhoto;
        private ImageView ivDel;

        public PhotoHolder(View itemView, AddPhotoItemClickListener listener) {
            super(itemView);
            mListener = listener;
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            ivDel = itemView.findViewById(R.id.iv_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // Read at click time rather than at bind time so the index matches the
                        // current layout after items were added or removed.
                        int position = getLayoutPosition();
                        mListener.onItemClick(view, position);
                    }
                }
            });
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getLayoutPosition();
                        mListener.onItemDelect(position);
                    }
                }
            });
        }
    }

    public interface AddPhotoItemClickListener {
        void onItemClick(View parent, int postion);

        void onItemDelect(int postion);
    }

}
