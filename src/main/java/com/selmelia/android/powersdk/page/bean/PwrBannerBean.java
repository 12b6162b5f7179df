package com.selmelia.android.powersdk.page.bean;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

/**
 * One banner picture of the custom workbench: its name, picture path and link.
 */
public class PwrBannerBean {
    private String name;
    private String path;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The name as the banner shows it: empty when there is none.
     */
    public String getFormatName() {
        return PwrValidateUtil.isBlank(name) ? "" : name;
    }

}
