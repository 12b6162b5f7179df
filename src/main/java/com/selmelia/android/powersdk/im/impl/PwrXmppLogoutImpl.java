/*
 * Logs the user out of IM when this route is called. run delegates to PwrXmppHelper.logout without
 * reading its context, method, payload or callback, and never invokes the callback; init and
 * refreshLocalData are empty.
 */
package com.selmelia.android.powersdk.im.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;

/**
 * IM退出登录
 *
 */
@Route(path = "/im/xmpp/logout")
public class PwrXmppLogoutImpl implements PwrRouteService {

    @Override
    public void run(Context applicationContext, String method, JSONObject jsonObject, PwrCommonCallBack callback) {
        PwrXmppHelper.logout();
    }

    @Override
    public void init(Context applicationContext) {

    }

    @Override
    public void refreshLocalData() {

    }
}
