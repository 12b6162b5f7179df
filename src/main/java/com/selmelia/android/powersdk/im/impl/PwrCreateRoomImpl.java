/*
 * Serves the /im/createRoom route by reading userId from params and passing it to
 * PwrXmppHelper.createRoom; nothing is reported through the callback.
 */
package com.selmelia.android.powersdk.im.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;

@Route(path = "/im/createRoom")
public class PwrCreateRoomImpl implements PwrRouteService {

    @Override
    public void run(Context context, String pwrActivity, JSONObject params, PwrCommonCallBack pwrCommonCallBack) {
        // The id stays empty when params is null, and createRoom is still called with it.
        String userId = "";
        if (params != null) {
            userId =  PwrJsonUtil.getNotNullString(params, "userId");
        }
        PwrXmppHelper.createRoom(userId);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void refreshLocalData() {

    }
}
