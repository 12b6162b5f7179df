/*
 * Attaches the chrome client, view client and download listener to a given WebView; each setter
 * returns a WebListenerManager, so calls can chain.
 */
package com.selmelia.android.powersdk.web.interfaces;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface WebListenerManager {
    WebListenerManager setWebChromeClient(WebView webview, WebChromeClient webChromeClient);

    WebListenerManager setWebViewClient(WebView mWebView, WebViewClient webViewClient);

    WebListenerManager setDownloader(WebView mWebView, DownloadListener downloadListener);
}
