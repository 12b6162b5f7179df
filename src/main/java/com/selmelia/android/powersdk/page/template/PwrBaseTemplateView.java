/*
 * Base class for page template views: a FrameLayout that receives one module's JSON through
 * setData and redraws on refresh. The height hooks do nothing unless a subclass overrides them.
 */
package com.selmelia.android.powersdk.page.template;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

/**
 * 基础模板view
 *
 */
public abstract class PwrBaseTemplateView extends FrameLayout {

    public PwrBaseTemplateView(Context context) {
        super(context);
        // focusable() runs inside this constructor, before subclass fields are set, so an override
        // must not depend on them.
        setFocusable(focusable());
    }

    /**
     * 设置数据
     *
     * @param object
     */
    public abstract void setData(JSONObject object);

    /**
     * 刷新
     */
    public abstract void refresh();

    /**
     * 是否设置获取焦点
     *
     * @return
     */
    public abstract boolean focusable();

    /**
     * 设置子项高度：模板内一个item的高度
     * @param height
     */
    public void setChildHeight(int height) {
    }

    /**
     * 计算模板内容高度，用于刷新界面高度
     */
    public void calculateHeight2Parent() {
    }
}
