/*
 * Opens a chat screen described by a JSON payload. run reads the session fields, using a default
 * for each one when the payload is null, then dispatches to ChatHelper's group chat, single chat
 * or assistant entry. init and refreshLocalData do nothing, and the callback is never invoked.
 */
package com.selmelia.android.powersdk.im.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.im.manager.ChatHelper;

/**
 * 跳转聊天界面
 *
 */
@Route(path = "/im/chat/jump")
public class PwrJumpChatImpl implements PwrRouteService {

    @Override
    public void run(final Context appcompatActivity, String method, JSONObject jsonObject, PwrCommonCallBack callback) {
        // These defaults apply when jsonObject is null. UNKNOWN is neither SINGLE nor GROUP, so
        // such a call reaches jumpAssistant with an empty title and channelId and showPop false.
        int sessionType = SessionTypeEnum.UNKNOWN.getValue();
        String sessionId = "";
        String title = "";
        String avatar = "";
        String channelId = "";
        boolean goBack = false;//顶部返回按钮的返回方式
        boolean isFromList = false;//是否从列表进去
        int unreadNum = 0;

        //是否显示弹框
        boolean showPop = false;

        if (jsonObject != null) {
            // fastjson's getIntValue and getBooleanValue return 0 and false for a missing key, so
            // a payload without sessionType also ends up in the assistant branch.
            sessionType = jsonObject.getIntValue("sessionType");
            sessionId = PwrJsonUtil.getNotNullString(jsonObject, "sessionId");
            channelId = PwrJsonUtil.getNotNullString(jsonObject, "channelId");
            title = PwrJsonUtil.getNotNullString(jsonObject, "name");
            avatar = PwrJsonUtil.getNotNullString(jsonObject, "avatar");
            goBack = jsonObject.getBooleanValue("goBack");
            isFromList = jsonObject.getBooleanValue("isFromList");
            unreadNum = jsonObject.getIntValue("unreadNum");


            showPop = jsonObject.getBooleanValue("showPop");
        }

        if (SessionTypeEnum.SINGLE.getValue() == sessionType
                || SessionTypeEnum.GROUP.getValue() == sessionType) {
            if (SessionTypeEnum.GROUP.getValue() == sessionType) {
                ChatHelper.jumpGroupChat(appcompatActivity,sessionId, title, avatar, goBack, isFromList, unreadNum);
            } else {
                ChatHelper.jumpSingleChat(appcompatActivity,sessionId, title, avatar, goBack, isFromList, unreadNum);
            }
        } else {
            // Every type other than SINGLE or GROUP goes here. Only title, channelId and showPop
            // reach this view; sessionId, avatar, goBack, isFromList and unreadNum are read but
            // not passed.
            ChatHelper.jumpAssistant(title,channelId,showPop);
        }
    }

    @Override
    public void init(Context applicationContext) {

    }

    @Override
    public void refreshLocalData() {

    }
}
