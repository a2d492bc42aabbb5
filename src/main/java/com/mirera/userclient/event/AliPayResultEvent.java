package com.mirera.userclient.event;

/**
 * The raw result string the Alipay cashier returned.
 */
public class AliPayResultEvent extends BaseEvent {

    public AliPayResultEvent(String result) {
        setResult(result);
    }

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
