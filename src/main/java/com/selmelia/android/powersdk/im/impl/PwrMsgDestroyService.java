/*
 * Ends the IM session when this route is called. run logs out through PwrXmppHelper whatever the
 * method, payload or callback, and never calls the callback; init and refreshLocalData are empty.
 */
package com.selmelia.android.powersdk.im.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;

/**
 * im消息模块去初始化
 *
 */
@Route(path = "/im/destroy")
public class PwrMsgDestroyService implements PwrRouteService {

    @Override
    public void run(Context healthApplication, String method, JSONObject jsonObject, PwrCommonCallBack callback) {
        // 结束，退出IM登录
        PwrXmppHelper.logout();
    }

    @Override
    public void init(Context healthApplication) {

    }

    @Override
    public void refreshLocalData() {

    }
}
