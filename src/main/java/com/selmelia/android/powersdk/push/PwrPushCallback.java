package com.selmelia.android.powersdk.push;

/**
 * 推送回调接口
 *
 */

public interface PwrPushCallback {

    /**
     * 获得pushToken
     *
     * @param isSuccess 是否成功
     * @param msg       失败时返回的错误信息
     * @param pushType  推送类型
     * @param pushToken 推送token
     */
    void getPushToken(boolean isSuccess, String msg, int pushType, String pushToken);

    /**
     * 处理消息
     *
     * @param title   标题
     * @param content 消息内容
     */
    void handleMessage(String title, String content);

    /**
     * 绑定
     *
     * @param isSuccess 是否成功
     * @param msg       失败时返回的错误信息
     */
    void bind(boolean isSuccess, String msg);

    /**
     * 解绑
     *
     * @param isSuccess 是否成功
     * @param msg       失败时返回的错误信息
     */
    void unbind(boolean isSuccess, String msg);
}
