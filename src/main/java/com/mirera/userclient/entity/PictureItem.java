package com.mirera.userclient.entity;

import java.io.Serializable;

/**
 * One picture of an order: type is OrderDef.PhotoType's ordinal as text, path its url, userId the
 * uploader.
 */
public class PictureItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String path;
    private int userId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
