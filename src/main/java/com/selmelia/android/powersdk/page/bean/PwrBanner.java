package com.selmelia.android.powersdk.page.bean;

/**
 * One picture of a template banner and its link.
 */
public class PwrBanner {
    private String imgUrl;
    private String toUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

}
