/*
 * Holds one news entry: a name, a time kept as text, an image address and a target address. Each
 * is stored and returned through a plain getter/setter pair with no check, so unset values stay
 * null.
 */
package com.selmelia.android.powersdk.page.bean;

/**
 * One news entry of a template news list.
 */
public class PwrNews {
    private String name;
    private String time;
    private String imgUrl;
    private String toUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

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
