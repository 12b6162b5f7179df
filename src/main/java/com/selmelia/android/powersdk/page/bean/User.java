package com.selmelia.android.powersdk.page.bean;

/**
 * The user the "me" tab shows: name, unit and avatar address.
 */
public class User {
    private String name;
    private String unit;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
