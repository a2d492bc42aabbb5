package com.mirera.userclient.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirera.userclient.base.BaseAckBean;

/**
 * Reply to a document query; object holds the document's content (e.g. a page or picture url).
 * Parcelable so the advertisement reply can be handed to the banner dialog in its arguments.
 */
public class DocumentAck extends BaseAckBean implements Parcelable {
    private String object;

    public DocumentAck() {
    }

    protected DocumentAck(Parcel in) {
        object = in.readString();
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(object);
    }

    public static final Creator<DocumentAck> CREATOR = new Creator<DocumentAck>() {
        @Override
        public DocumentAck createFromParcel(Parcel in) {
            return new DocumentAck(in);
        }

        @Override
        public DocumentAck[] newArray(int size) {
            return new DocumentAck[size];
        }
    };
}
