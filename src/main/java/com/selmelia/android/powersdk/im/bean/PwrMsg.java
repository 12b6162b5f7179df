/*
 * Data-binding wrapper around one line of text. Changing it through the setter refreshes every
 * expression bound to the object.
 */
package com.selmelia.android.powersdk.im.bean;

import androidx.databinding.BaseObservable;

/**
 * 测试页消息列表的一条文本（pwr_item_msg 的数据绑定对象）
 */
public class PwrMsg extends BaseObservable {

    private String text;

    public PwrMsg(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // 通知整行重新绑定
        notifyChange();
    }
}
