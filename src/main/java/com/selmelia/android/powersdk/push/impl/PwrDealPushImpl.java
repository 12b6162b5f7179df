/*
 * Route service at /push/dealpush that passes a tapped pass-through push message to
 * PwrNoticeHelper.dealPushPage. It reads userId and the nested data object from the incoming JSON
 * and ignores mainActivityName and the callback.
 */
package com.selmelia.android.powersdk.push.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.push.PwrNoticeHelper;

/**
 * 处理透传消息点击
 *
 */
@Route(path = "/push/dealpush")
public class PwrDealPushImpl implements PwrRouteService {

    @Override
    public void run(Context context, String mainActivityName, JSONObject jsonObject, PwrCommonCallBack callBack) {
        // These defaults mean dealPushPage is still called when jsonObject is null, with a null
        // data object and an empty userId.
        String userId = "";
        JSONObject data = null;
        if (jsonObject != null) {
            userId = PwrJsonUtil.getNotNullString(jsonObject, "userId");
            data = jsonObject.getJSONObject("data");
        }
        PwrNoticeHelper.dealPushPage(context, data, userId);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void refreshLocalData() {

    }
}
