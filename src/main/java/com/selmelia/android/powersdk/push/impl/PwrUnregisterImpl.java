/*
 * Route service at /push/unregister that unbinds push for the JSON's userId through
 * PwrPushHelper.unBindPush, passing true as the third argument. It relays the helper's onSuccess
 * or onFailed result to the caller's callback unchanged.
 */
package com.selmelia.android.powersdk.push.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.push.PwrPushHelper;

/**
 * 注销推送服务
 *
 */
@Route(path = "/push/unregister")
public class PwrUnregisterImpl implements PwrRouteService {

    /**
     * Both context and callBack are final so the anonymous callback below can capture callBack.
     */
    @Override
    public void run(final Context context, String mainActivityName, JSONObject jsonObject, final PwrCommonCallBack callBack) {
        // A null jsonObject means an empty userId is passed to unBindPush.
        String userId = "";
        if(jsonObject != null){
            userId = PwrJsonUtil.getNotNullString(jsonObject, "userId");
        }
        // The wrapper lets a null caller callback be tolerated: in that case the result is simply
        // dropped, in either direction.
        PwrPushHelper.unBindPush(context, userId, true, new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults result) {
                if(callBack != null){
                    callBack.onFailed(result);
                }
            }

            @Override
            public void onSuccess(PwrResults result) {
                if(callBack != null){
                    callBack.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void refreshLocalData() {

    }
}
