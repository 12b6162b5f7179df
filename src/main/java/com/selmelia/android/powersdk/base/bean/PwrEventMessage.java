package com.selmelia.android.powersdk.base.bean;

/**
 * EventBus message carrying the contact selection as JSON.
 */
public class PwrEventMessage {

    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
