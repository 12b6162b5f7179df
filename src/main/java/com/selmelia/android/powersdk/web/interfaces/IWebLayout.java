/*
 * Container contract pairing a WebView with the ViewGroup layout that holds it, both typed by the
 * implementer.
 */
package com.selmelia.android.powersdk.web.interfaces;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * webview容器
 *
 */
public interface IWebLayout<T extends WebView, V extends ViewGroup> {

    /**
     * 动态添加webview
     */
    T getWebView();

    V getLayout();

}
