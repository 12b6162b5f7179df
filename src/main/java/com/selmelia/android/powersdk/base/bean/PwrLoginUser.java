/*
 * Records one login as an optional key plus region, account name and login time. It does nothing
 * beyond field access.
 */
package com.selmelia.android.powersdk.base.bean;

/**
 * greenDAO entity for table "PWR_LOGIN_USER": an account that logged in, with its region and last
 * login time.
 */
public class PwrLoginUser {

    private Long id;
    private String regionId;
    private String account;
    /**
     * Primitive long, so it is 0 on an object from the no-argument constructor. Nothing here
     * converts it, so its unit is whatever the writer passes in.
     */
    private long loginTime;

    public PwrLoginUser() {
    }

    /**
     * Arguments follow field order: id, regionId, account, loginTime.
     */
    public PwrLoginUser(Long id, String regionId, String account, long loginTime) {
        this.id = id;
        this.regionId = regionId;
        this.account = account;
        this.loginTime = loginTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

}
