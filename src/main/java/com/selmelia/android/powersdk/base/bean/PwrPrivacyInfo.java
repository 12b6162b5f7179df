package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;

/**
 * One document of the privacy statement: type 1 information collected, 2 sharing, 3 permissions.
 */
public class PwrPrivacyInfo implements Serializable {

    private int type;

    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
