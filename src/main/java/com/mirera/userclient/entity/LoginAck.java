/*
 * Reply bean for a login request, carrying the user's numeric id, session token, display name and
 * role id. It is filled and read through plain getters and setters. If the reply lacks userId or
 * roleId, they keep Java's default of 0.
 */
package com.mirera.userclient.entity;

import com.mirera.userclient.base.BaseAckBean;

/**
 * Reply to a login request: the user's id, token, name and role.
 */
public class LoginAck extends BaseAckBean {
    private int userId;
    private String token;
    private String name;
    private int roleId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }
}
