/*
 * Reply bean for an OSS STS request. It carries a temporary access key id, key secret and security
 * token, plus the endpoint and bucket an upload should target. It only moves values through
 * getters and setters. The three credential fields form one temporary set.
 */
package com.mirera.userclient.entity;

import com.mirera.userclient.base.BaseAckBean;

/**
 * Reply to an OSS STS request: temporary credentials, the OSS endpoint and the bucket to upload to.
 */
public class GetOssStsAck extends BaseAckBean {
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * STS credentials work only when this token is sent along with the key id and secret.
     */
    private String securityToken;
    private String endpoint;
    private String bucketName;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
