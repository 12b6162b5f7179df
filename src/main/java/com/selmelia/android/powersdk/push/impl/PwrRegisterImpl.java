/*
 * Route service at /push/register that starts push registration. It looks up the activity named by
 * mainActivityName, takes userId from the JSON, and hands both, with the application, to
 * PwrPushHelper.registerPush. The callback is never invoked, so callers get no result from this
 * route.
 */
package com.selmelia.android.powersdk.push.impl;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PWRActivityManager;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.push.PwrPushHelper;

/**
 * 启动消息订阅
 *
 */
@Route(path = "/push/register")
public class PwrRegisterImpl implements PwrRouteService {

    @Override
    public void run(Context context, String mainActivityName, JSONObject jsonObject, PwrCommonCallBack callBack) {
        // The activity lookup gates everything: if no activity by that name is found, the miss is
        // logged and registration is skipped.
        Activity activity = PWRActivityManager.findActivity(mainActivityName);
        if (activity == null) {
            PWRLogUtil.error(mainActivityName + "---找不到对应的activity");
            return;
        }
        // A null jsonObject still registers, with an empty userId.
        String userId = "";
        if(jsonObject != null){
            userId = PwrJsonUtil.getNotNullString(jsonObject, "userId");
        }
        PwrPushHelper.registerPush(PWRContextUtil.getApplication(), activity, userId);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void refreshLocalData() {

    }
}
