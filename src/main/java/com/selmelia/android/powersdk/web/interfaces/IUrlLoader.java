/*
 * Loading contract for one WebView and its root view. Beyond the usual load, post, reload and stop
 * calls, it keeps per-page state: the current URL, a page status code, flags for script-driven
 * leave and back, and HTTP headers.
 */
package com.selmelia.android.powersdk.web.interfaces;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.selmelia.android.powersdk.web.utils.HttpHeaders;

import java.util.Map;

public interface IUrlLoader {
    void loadUrl(String url, Map<String, String> headers);

    void loadUrl(String url);

    void postUrl(String url, byte[] params);

    void reload();

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void stopLoading();

    void setWebView(WebView webView);

    WebView getWebView();

    void setRootView(ViewGroup rootView);

    ViewGroup getRootView();

    void changeError(int errCode);

    String getCurrentUrl();

    void setCurrentUrl(String _url);

    void setPageStatus(int status);

    int getPageStatus();

    void setJsLeave(boolean _jsleave);

    boolean isJsLeave();

    void setJsBack(boolean _jsback);

    boolean isJsBack();

    void setHttpHeader(HttpHeaders httpHeader);

    HttpHeaders getHttpHeaders();

    /**
     * Takes the page status as a string, unlike the int used by setPageStatus.
     */
    boolean changePage(String _pageStatus, String url);

    /**
     * 设置代理
     */
    void setProxy();
}
