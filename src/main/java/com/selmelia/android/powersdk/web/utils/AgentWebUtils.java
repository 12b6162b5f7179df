package com.selmelia.android.powersdk.web.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * WebView helpers: script calls, answers of the JS bridge, and tearing a WebView down.
 */
public class AgentWebUtils {
    private static final String TAG = "AgentWebUtils";

    private static Handler sMainHandler;

    private AgentWebUtils() {
    }

    public static void runInUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }

    /**
     * Runs a script in the page shown by webView, on the UI thread.
     */
    public static void runJavascript(WebView webView, String js) {
        if (webView == null || js == null) {
            return;
        }
        runInUiThread(() -> webView.evaluateJavascript(js, null));
    }

    /**
     * Answers a JS bridge call: the page's sdk (power-js-sdk.umd.js) keeps the callback of each
     * call under its callbackId and takes the answer through window.pwrJsBridgeCallBack.
     */
    public static void jsBridgeCallBack(WebView webView, String callbackId, JSONObject data) {
        if (webView == null || callbackId == null) {
            return;
        }
        String js = "window.pwrJsBridgeCallBack && window.pwrJsBridgeCallBack("
                + JSON.toJSONString(callbackId) + "," + (data == null ? "null" : data.toJSONString()) + ");";
        WebLogUtils.i(TAG, js);
        runJavascript(webView, js);
    }

    /**
     * Destroys a WebView that is no longer used: stops it, takes it out of its parent and frees it.
     */
    public static void clearWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        webView.stopLoading();
        if (webView.getHandler() != null) {
            webView.getHandler().removeCallbacksAndMessages(null);
        }
        webView.removeAllViews();
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.setTag(null);
        webView.clearHistory();
        webView.destroy();
    }

    /**
     * Empties a WebView so that it can show another page: the current page and its history go,
     * the WebView stays.
     */
    public static void clearPreWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.clearHistory();
    }
}
