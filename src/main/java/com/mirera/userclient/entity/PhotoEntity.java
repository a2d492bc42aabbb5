package com.mirera.userclient.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a photo list so it can be kept in a Bundle as one Parcelable.
 */
public class PhotoEntity implements Parcelable {
    private List<PhotoInfo> photoList = new ArrayList<>();

    public PhotoEntity() {
    }

    protected PhotoEntity(Parcel in) {
        in.readList(photoList, PhotoInfo.class.getClassLoader());
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // PhotoInfo is Serializable, so each item is written as a Serializable value.
        dest.writeList(photoList);
    }

    public static final Creator<PhotoEntity> CREATOR = new Creator<PhotoEntity>() {
        @Override
        public PhotoEntity createFromParcel(Parcel in) {
            return new PhotoEntity(in);
        }

        @Override
        public PhotoEntity[] newArray(int size) {
            return new PhotoEntity[size];
        }
    };
}
