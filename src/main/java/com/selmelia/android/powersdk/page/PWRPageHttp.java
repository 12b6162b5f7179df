/*
 * Builds PWRApiService instances through PWRBaseHttpUtil: one for the ld service and one for the
 * uc service. A third uc variant's Authorization header holds the saved user's mobile cookie, read
 * afresh on every call.
 */
package com.selmelia.android.powersdk.page;

import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;

import java.util.HashMap;
import java.util.Map;

public class PWRPageHttp {

    /**
     * 基座接口
     */
    public static PWRApiService getPageLdService() {
        return PWRBaseHttpUtil.getLdApiService(PWRApiService.class);
    }

    /**
     * 个人中心接口
     */
    public static PWRApiService getPageUcService() {
        return PWRBaseHttpUtil.getUcApiService(PWRApiService.class);
    }

    /**
     * 携带登录用户Authorization头的接口
     */
    public static PWRApiService getPageWBService() {
        Map<String, String> headerMap = new HashMap<>();
        PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(PWRContextUtil.getApplication());
        // With no saved user the header is still added, as an empty string, so requests made
        // before login carry an empty token.
        headerMap.put("Authorization", loginedUser != null ? loginedUser.getMobileCookie() : "");
        return PWRBaseHttpUtil.getUcApiService(PWRApiService.class, headerMap);
    }
}
