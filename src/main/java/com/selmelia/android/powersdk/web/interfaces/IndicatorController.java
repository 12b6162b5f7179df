/*
 * Drives a progress indicator during page loads: progress receives updates from the WebView, while
 * setProgress, showIndicator and finish act on the indicator directly.
 */
package com.selmelia.android.powersdk.web.interfaces;

import android.webkit.WebView;

public interface IndicatorController {
    /**
     * 返回 BaseIndicatorSpec
     */
    BaseIndicatorSpec offerIndicator();

    void progress(WebView view, int newProgress);
    /**
     * 设置进度
     * @param newProgress
     */
    void setProgress(int newProgress);
    /**
     * 显示进度条
     */
    void showIndicator();
    /**
     * 隐藏进度条
     */
    void finish();
}
