/*
 * Answers the route /im/checkNotificationEnable by asking PwrNotificationUtils whether
 * notifications are enabled for the given context. The boolean goes back through the caller's
 * callback; init and refreshLocalData do nothing.
 */
package com.selmelia.android.powersdk.im.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PwrNotificationUtils;

@Route(path = "/im/checkNotificationEnable")
public class PwrCheckNotificationEnableImpl implements PwrRouteService {

    @Override
    public void run(Context context, String pwrActivity, JSONObject params, PwrCommonCallBack pwrCommonCallBack) {
        boolean enabled = PwrNotificationUtils.isNotificationEnabled(context, "");
        // With a null callback the check still runs but its result is dropped. Otherwise the
        // result always reports success with the flag as its third value, so disabled
        // notifications come back as success carrying false.
        if (pwrCommonCallBack != null) {
            pwrCommonCallBack.onSuccess(new PwrResults(true,"",enabled));
        }
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void refreshLocalData() {

    }
}
