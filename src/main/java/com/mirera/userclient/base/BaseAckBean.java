/*
 * Fields shared by the server's reply beans, read and written by fastjson. The annotated getter
 * and setter pairs bind the JSON keys http_status, http_code, message and detail to fields with
 * other names, so renaming a method does not change the key it maps.
 */
package com.mirera.userclient.base;

import com.alibaba.fastjson.annotation.JSONField;
import com.mirera.base.BaseBean;
import com.mirera.userclient.http.MyHttpStatus;

public class BaseAckBean extends BaseBean {
    private int http_status;
    protected String code;
    protected String message;
    protected String detail;
    protected long serverTime;

    @JSONField(name = "http_status")
    public int getHttpStatus() {
        return this.http_status;
    }

    @JSONField(name = "http_status")
    public void setHttpStatus(int http_status) {
        this.http_status=http_status;
    }

    @JSONField(name = "http_code")
    public String getErrcode() {
        return this.code;
    }

    @JSONField(name = "http_code")
    public void setErrcode(String errcode) {
        this.code = errcode;
    }

    @JSONField(name = "message")
    public String getErrmsg() {
        return this.message;
    }

    @JSONField(name = "message")
    public void setErrmsg(String errmsg) {
        this.message=errmsg;
    }

    @JSONField(name = "detail")
    public String getErrDetail() {
        return this.detail;
    }

    @JSONField(name = "detail")
    public void setErrDetail(String errDetail) {
        this.detail=errDetail;
    }

    /**
     * serverTime has no annotation, so it maps by its property name.
     */
    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
    /**
     * True only when the parsed http_status equals MyHttpStatus.OK's value; a reply without that
     * key leaves http_status at 0.
     */
    public boolean isHttpOk(){
        return http_status== MyHttpStatus.OK.getValue();
    }
}
