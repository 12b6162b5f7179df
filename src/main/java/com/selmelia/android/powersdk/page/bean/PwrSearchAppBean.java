/*
 * Holds one workbench app for the search results: its id, name, description, icon address,
 * redirect address and an int header-bar setting. Each is stored and returned through a plain
 * getter/setter pair. Strings stay null and the int zero until set, and nothing is trimmed or
 * checked.
 */
package com.selmelia.android.powersdk.page.bean;

/**
 * One app of the workbench as the app search lists it.
 */
public class PwrSearchAppBean {
    private String appId;
    private String appName;
    private String description;
    private String iconUrl;
    private String redirectAppUri;
    /**
     * An int rather than a boolean, like the matching field of PwrMyAppBean's apps; no value range
     * is enforced.
     */
    private int showHeadNaviBar;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRedirectAppUri() {
        return redirectAppUri;
    }

    public void setRedirectAppUri(String redirectAppUri) {
        this.redirectAppUri = redirectAppUri;
    }

    public int getShowHeadNaviBar() {
        return showHeadNaviBar;
    }

    public void setShowHeadNaviBar(int showHeadNaviBar) {
        this.showHeadNaviBar = showHeadNaviBar;
    }

}
