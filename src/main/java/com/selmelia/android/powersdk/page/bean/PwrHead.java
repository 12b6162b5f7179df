/*
 * Header settings: image link, search type, custom search tip text, the target opened when the
 * image is tapped, and a rounded-corner flag. Unset fields stay null, 0 or false.
 */
package com.selmelia.android.powersdk.page.bean;

public class PwrHead {
    //头图链接
    private String imgUrl;
    //搜索类型
    private int searchType;
    //自定义展示文本
    private String searchTip;
    //点击图片跳转位置
    private String toUrl;
    //图片圆角
    private boolean corner;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getSearchTip() {
        return searchTip;
    }

    public void setSearchTip(String searchTip) {
        this.searchTip = searchTip;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    /**
     * Uses the boolean "is" getter form; corner is false, meaning no rounding, unless
     * setCorner(true) is called.
     */
    public boolean isCorner() {
        return corner;
    }

    public void setCorner(boolean corner) {
        this.corner = corner;
    }
}
