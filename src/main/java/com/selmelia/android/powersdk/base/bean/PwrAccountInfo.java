/*
 * Holds the fields plainly, with a no-argument constructor, an all-field constructor in field
 * order, and one getter and setter per field.
 */
package com.selmelia.android.powersdk.base.bean;

/**
 * greenDAO entity for table "PWR_ACCOUNT_INFO": a cached user profile, one row per userId.
 */
public class PwrAccountInfo {

    /**
     * Boxed, so unlike updateTime it can be null when no id has been given.
     */
    private Long id;
    private String userId;
    private String name;
    private String imgPath;
    private String pinyin;
    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long updateTime;

    public PwrAccountInfo() {
    }

    /**
     * Arguments follow the field order. Swapping two of the Strings still compiles, so callers
     * must keep name, imgPath and pinyin in place.
     */
    public PwrAccountInfo(Long id, String userId, String name, String imgPath, String pinyin,
                          long updateTime) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.imgPath = imgPath;
        this.pinyin = pinyin;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
