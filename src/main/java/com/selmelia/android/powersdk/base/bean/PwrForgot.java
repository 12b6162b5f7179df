/*
 * Serializable holder for two int settings, email and smsType, each 0 until set; PwrLoginConfig
 * keeps one as its forgot field.
 */
package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;

public class PwrForgot implements Serializable{
    private int email;
    private int smsType;
    
    public int getEmail() {
        return email;
    }
    public void setEmail(int email) {
        this.email = email;
    }
    public int getSmsType() {
        return smsType;
    }
    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }
    
    
}
