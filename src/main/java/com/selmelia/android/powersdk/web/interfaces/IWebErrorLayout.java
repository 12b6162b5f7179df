package com.selmelia.android.powersdk.web.interfaces;

import android.view.View;

/**
 * 该类为错误页面显示接口
 * 在WebView加载出错时进行调用显示
 */
public interface IWebErrorLayout {

    /**
     * 返回一个view显示加载页面
     *
     * @param type 加载的状态
     */
    View getErrorLayout(int type);
}
