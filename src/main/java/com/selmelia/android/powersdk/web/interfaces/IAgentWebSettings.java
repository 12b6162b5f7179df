/*
 * Contract for a settings wrapper, typed by its WebSettings subclass, that is bound to a WebView
 * through toSetting.
 */
package com.selmelia.android.powersdk.web.interfaces;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings<T extends WebSettings> {
    T getWebSettings();

    /**
     * 绑定到某个 WEBVIEW
     */
    IAgentWebSettings toSetting(WebView webView);

}
