package com.selmelia.android.powersdk.base.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.fragment.PWRBaseFragment;

/**
 * The signed-in user, stored as JSON under the preference key "loginedUser" (LoginedUserUtils).
 * mobileCookie is the user-centre token sent as Authorization; refreshCookie is sent to renew it.
 * access_token with expireTime (epoch milliseconds) is the gateway token.
 */
public class PwrLoginedUser {

    private boolean login;

    private String userId;

    private String userName;

    private String realName;

    private String email;

    private String phone;

    private String headIcon;

    private String unitName;

    private JSONArray identities;

    private String mobileCookie;

    private String refreshCookie;

    private String access_token;

    private long expireTime;

    public PwrLoginedUser() {
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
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

    public String getMobileCookie() {
        return mobileCookie;
    }

    public void setMobileCookie(String mobileCookie) {
        this.mobileCookie = mobileCookie;
    }

    public String getRefreshCookie() {
        return refreshCookie;
    }

    public void setRefreshCookie(String refreshCookie) {
        this.refreshCookie = refreshCookie;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * True when a gateway token is held and its expiry time has passed. A token without an expiry
     * time never counts as expired.
     */
    @JSONField(serialize = false)
    public boolean isTokenExpired() {
        if (access_token == null || access_token.trim().isEmpty() || expireTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() >= expireTime;
    }

    /**
     * Drops the per-user caches that the base activity and fragment built for the previous user.
     */
    public static void clearLoginedUserCache() {
        PWRBaseActivity.clearUserCache();
        PWRBaseFragment.clearUserCache();
    }
}
