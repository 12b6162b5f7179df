/*
 * Checks that the push payload can be handled, then reads its tagCode. It returns early when the
 * context is null or is an Activity that is finishing, when the data is null, when the user id is
 * blank, or when tagCode is blank. For the "jytSingleChat" and "groupChat" tag codes it reads the
 * sender's id, name and logo fields from the data.
 */
package com.selmelia.android.powersdk.push;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

/**
 * 界面通知处理类
 *
 */
public class PwrNoticeHelper {

    private static String TAG = "PwrNoticeHelper";

    /**
     * 根据tagCode和传递的参数处理推送界面
     */
    public static void dealPushPage(Context context, JSONObject dataJson, String userId) {
        if (context == null) {
            return;
        }
        // A finishing Activity should not start new pages, so the push is ignored then.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (dataJson == null) {
            return;
        }
        if (PwrValidateUtil.isBlank(userId)) {//用户为空
            return;
        }
        // getNotNullString is used here so that the blank check below handles a missing tagCode.
        String tagCode = PwrJsonUtil.getNotNullString(dataJson, "tagCode");
        PWRLogUtil.debug(TAG, "tagCode：" + tagCode);
        if (PwrValidateUtil.isBlank(tagCode)) {
            PWRLogUtil.debug(TAG, "tagCode为空");
            return;
        }
        if ("jytSingleChat".equals(tagCode)) {// 云校通
            PwrJsonUtil.getNotNullString(dataJson, "sendObjId");
            PwrJsonUtil.getNotNullString(dataJson, "sendObjName");
            PwrJsonUtil.getNotNullString(dataJson, "sendObjLogo");
        }
        if ("groupChat".equals(tagCode)) {// 云校通(群聊)
            PwrJsonUtil.getNotNullString(dataJson, "sendObjId");
            PwrJsonUtil.getNotNullString(dataJson, "sendObjName");
            PwrJsonUtil.getNotNullString(dataJson, "sendObjLogo");
        }
    }
}
