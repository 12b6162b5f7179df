/*
 * Opens the system settings for message notifications. run hands the caller's context to
 * PwrNotificationUtils.goToSetting with the fixed key "msgNotice", ignoring method, payload and
 * callback; the other two methods are empty.
 */
package com.selmelia.android.powersdk.im.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PwrNotificationUtils;

/**
 * 设置消息通知
 *
 */
@Route(path = "/im/notificationSet")
public class PwrNotificationSetImpl implements PwrRouteService {

    @Override
    public void run(Context context, String method, JSONObject jsonObject, PwrCommonCallBack callback) {
        PwrNotificationUtils.goToSetting(context, true,"msgNotice");
    }

    @Override
    public void init(Context applicationContext) {

    }

    @Override
    public void refreshLocalData() {

    }
}
