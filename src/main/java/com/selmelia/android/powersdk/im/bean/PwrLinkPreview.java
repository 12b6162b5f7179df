/*
 * Plain holder for a web page preview: title, description and image address. The no-argument
 * constructor leaves all three null for the setters; the three-argument one fills them in that
 * order.
 */
package com.selmelia.android.powersdk.im.bean;

/**
 * 链接预览：网页标题、描述、图片地址
 */
public class PwrLinkPreview {

    private String title;

    private String description;

    private String imgUrl;

    public PwrLinkPreview() {
    }

    public PwrLinkPreview(String title, String description, String imgUrl) {
        this.title = title;
        this.description = description;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
