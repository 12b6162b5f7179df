package com.selmelia.android.powersdk.web.base;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selmelia.android.powersdk.web.PWRWeb;
import com.selmelia.android.powersdk.web.interfaces.IAgentWebSettings;
import com.selmelia.android.powersdk.web.interfaces.WebListenerManager;

/**
 * Settings of one WebView: toSetting applies the common settings, then the subclass's appendUa;
 * the listener setters hand the clients and the downloader to the WebView.
 */
public abstract class AbsAgentWebSettings implements IAgentWebSettings<WebSettings>, WebListenerManager {

    private WebSettings mWebSettings;

    /**
     * Hands the PWRWeb that owns these settings to the subclass.
     */
    public final void bindAgentWeb(PWRWeb agentWeb) {
        bindAgentWebSupport(agentWeb);
    }

    protected abstract void bindAgentWebSupport(PWRWeb agentWeb);

    /**
     * Subclass settings applied after the common ones (cache, user agent).
     */
    protected abstract void appendUa();

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        settings(webView);
        appendUa();
        return this;
    }

    private void settings(WebView webView) {
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setTextZoom(100);
        mWebSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    public WebSettings getWebSettings() {
        return mWebSettings;
    }

    @Override
    public WebListenerManager setWebChromeClient(WebView webview, WebChromeClient webChromeClient) {
        webview.setWebChromeClient(webChromeClient);
        return this;
    }

    @Override
    public WebListenerManager setWebViewClient(WebView webView, WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
        return this;
    }

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }
}
