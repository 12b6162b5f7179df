/*
 * Holds four string settings behind plain getters and setters that store and return each value as
 * given, with no validation or defaults, so every field is null until its setter runs. Because it
 * is Serializable, a whole instance can be written out or put into an Intent or Bundle extra.
 */
package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;

public class PwrWxbConfig implements Serializable {

    private String wxbMode;
    private String wxbMinVersion;
    private String wxbApk;
    private String appUrl;

    public String getWxbMode() {
        return wxbMode;
    }

    public void setWxbMode(String wxbMode) {
        this.wxbMode = wxbMode;
    }

    public String getWxbMinVersion() {
        return wxbMinVersion;
    }

    public void setWxbMinVersion(String wxbMinVersion) {
        this.wxbMinVersion = wxbMinVersion;
    }

    public String getWxbApk() {
        return wxbApk;
    }

    public void setWxbApk(String wxbApk) {
        this.wxbApk = wxbApk;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
