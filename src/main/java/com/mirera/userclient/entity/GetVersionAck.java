package com.mirera.userclient.entity;

import com.mirera.userclient.base.BaseAckBean;

/**
 * Reply to a version check: the newest version name, whether updating is forced or offered, and
 * the APK download url.
 */
public class GetVersionAck extends BaseAckBean {
    private String version;
    private boolean force;
    private boolean update;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
