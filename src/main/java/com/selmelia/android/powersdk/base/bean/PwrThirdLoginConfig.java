/*
 * Serializable description of one third-party sign-in option, filled field by field through
 * setters: code identifies the option, name and imgM give its label and icon, and tipUser and
 * tipPwd hold the hint texts for the user and password inputs.
 */
package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;

/**
 * A third-party sign-in option: its code (sent as thirdType), name, icon and input hints.
 */
public class PwrThirdLoginConfig implements Serializable {

    private String code;

    private String name;

    /**
     * Icon reference kept as a plain string; nothing is loaded here.
     */
    private String imgM;

    private String tipUser;

    private String tipPwd;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgM() {
        return imgM;
    }

    public void setImgM(String imgM) {
        this.imgM = imgM;
    }

    public String getTipUser() {
        return tipUser;
    }

    public void setTipUser(String tipUser) {
        this.tipUser = tipUser;
    }

    public String getTipPwd() {
        return tipPwd;
    }

    public void setTipPwd(String tipPwd) {
        this.tipPwd = tipPwd;
    }
}
