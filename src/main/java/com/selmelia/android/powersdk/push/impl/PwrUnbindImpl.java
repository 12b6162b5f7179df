/*
 * Route service at /push/unbind that passes an unbind outcome to PwrPushHelper.dealUnbind, taking
 * the success flag and errorMsg from the JSON.
 */
package com.selmelia.android.powersdk.push.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.push.PwrPushHelper;

@Route(path = "/push/unbind")
public class PwrUnbindImpl implements PwrRouteService {

    @Override
    public void run(Context context, String mainActivityName, JSONObject jsonObject, PwrCommonCallBack callBack) {
        // With a null jsonObject the outcome is reported as a failure with an empty message.
        boolean success = false;
        String errorMsg = "";
        if (jsonObject != null) {
            // fastjson's getBooleanValue yields false for an absent key, so a missing flag also
            // counts as failure.
            success = jsonObject.getBooleanValue("success");
            errorMsg = PwrJsonUtil.getNotNullString(jsonObject, "errorMsg");
        }
        PwrPushHelper.dealUnbind(success, errorMsg);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void refreshLocalData() {

    }
}
