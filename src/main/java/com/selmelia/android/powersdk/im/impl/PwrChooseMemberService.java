/*
 * Serves the /im/chooseMember route. It reads a channel id, room id, room name and a JSON array of
 * selected user ids from params and hands them to PwrXmppHelper.dealCreateRoom. The callback is
 * never invoked.
 */
package com.selmelia.android.powersdk.im.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/im/chooseMember")
public class PwrChooseMemberService implements PwrRouteService {

    @Override
    public void run(Context context, String pwrActivity, JSONObject params, PwrCommonCallBack pwrCommonCallBack) {
        String channelId = "";
        String roomId = "";
        String roomName = "";
        // These defaults survive only when params is null, in which case three empty strings and
        // an empty list reach dealCreateRoom.
        List<String> selectUserList = new ArrayList<>();
        if (params != null) {
            channelId =  PwrJsonUtil.getNotNullString(params, "channelId");
            roomId =  PwrJsonUtil.getNotNullString(params, "roomId");
            roomName =  PwrJsonUtil.getNotNullString(params, "roomName");
            JSONArray jsonArray = params.getJSONArray("selectUserList");
            // The array is turned back into JSON text and reparsed as a List of String. When the
            // key is missing, the text stays empty and that empty text is what parseArray
            // receives.
            String jsonStr = "";
            if (jsonArray != null) {
                jsonStr = jsonArray.toJSONString();
            }
            selectUserList  = JSONObject.parseArray(jsonStr, String.class);
        }
        PwrXmppHelper.dealCreateRoom(context,channelId,roomId,roomName,selectUserList);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void refreshLocalData() {

    }
}
