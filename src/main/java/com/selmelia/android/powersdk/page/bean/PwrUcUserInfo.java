/*
 * Holds the signed-in user's account as plain fields: id, user name, real name, email, phone,
 * image path, unit name and identities. It extends BaseObservable so it can be bound to views. Its
 * setters only assign and raise no change notice, so a bound view picks up new values only when it
 * rebinds for another reason.
 */
package com.selmelia.android.powersdk.page.bean;

import androidx.databinding.BaseObservable;

import com.alibaba.fastjson.JSONArray;

/**
 * The account of the signed-in user as the user centre returns it.
 */
public class PwrUcUserInfo extends BaseObservable {
    private String id;
    private String userName;
    private String realName;
    private String email;
    private String phone;
    private String imgPath;
    private String unitName;
    /**
     * Identities stay a raw fastjson JSONArray with no element type, so readers must pull out and
     * cast each element themselves.
     */
    private JSONArray identities;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public JSONArray getIdentities() {
        return identities;
    }

    public void setIdentities(JSONArray identities) {
        this.identities = identities;
    }
}
