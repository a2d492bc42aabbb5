/*
 * Reply bean that adds a service_spend_time count and an authentiCode string to the base reply
 * fields; both are plain properties stored without checks.
 */
package com.mirera.userclient.entity;

import com.mirera.userclient.base.BaseAckBean;

public class GetAuthenticAck extends BaseAckBean {
    private int service_spend_time;
    private String authentiCode;

    public int getService_spend_time() {
        return service_spend_time;
    }

    public void setService_spend_time(int service_spend_time) {
        this.service_spend_time = service_spend_time;
    }

    public String getAuthentiCode() {
        return authentiCode;
    }

    public void setAuthentiCode(String authentiCode) {
        this.authentiCode = authentiCode;
    }
}
