package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;

/**
 * Chat server of the login config: the XMPP domain and the host to connect to.
 */
public class PwrXmpp implements Serializable {

    private String domain;

    private String socketUrl;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }
}
