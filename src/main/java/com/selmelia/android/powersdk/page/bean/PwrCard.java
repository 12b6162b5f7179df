/*
 * Plain data holder for one card entry, with getters and setters only.
 */
package com.selmelia.android.powersdk.page.bean;

/**
 * One entry of a template card: icon, name, link, whether it needs login, and the app it opens.
 */
public class PwrCard {
    private String icon;
    private String name;
    private String toUrl;
    /**
     * An int, so it reads 0 when never set.
     */
    private int needLogin;
    private String appId;
    /**
     * Boxed, so unlike needLogin it stays null when never set, and callers must check it before
     * unboxing.
     */
    private Integer urlType;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Integer getUrlType() {
        return urlType;
    }

    public void setUrlType(Integer urlType) {
        this.urlType = urlType;
    }

}
