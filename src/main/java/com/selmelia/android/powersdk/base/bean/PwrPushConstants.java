/*
 * Names the string keys for push-message parameters: content JSON, sender id, name and logo,
 * receiver id, tag code, channel name, code and id, title and content. It holds only these
 * constants and no instance state.
 */
package com.selmelia.android.powersdk.base.bean;

public class PwrPushConstants {
    // 推送消息的参数
    /**推送内容*/
    public static final String PUSH_NOTICE_PARAMJSON = "pushNoticeParamJson";
    /**发送对象id*/
    public static final String SEND_OBJ_ID = "sendObjId";
    /**推送消息的标签(分组）*/
    public static final String TAG_CODE = "tagCode";
    /**接受对象id*/
    public static final String RECEIVE_ID = "receiveId";
    /**发送对象名称*/
    public static final String SEND_OBJ_NAME = "sendObjName";
    /**频道名称*/
    public static final String CHANNEL_NAME = "channelName";
    /**频道code*/
    public static final String CHANNEL_CODE = "channelCode";
    /**消息标题（如：最新消息）*/
    public static final String TITLE = "title";
    /**消息内容*/
    public static final String CONTENT = "content";
    /**发送对象logo*/
    public static final String SEND_OBJ_LOGO = "sendObjLogo";
    /**通道id（推信通）*/
    public static final String CHANNEL_ID = "channelId";

}
