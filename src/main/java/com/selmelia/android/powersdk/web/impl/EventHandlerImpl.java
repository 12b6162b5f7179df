/*
 * Decides what the back key does for a WebView. With customBack, the page's pwrGoBack() script is
 * run and the key is always consumed; otherwise the WebView steps back through its history when it
 * can.
 */
package com.selmelia.android.powersdk.web.impl;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.selmelia.android.powersdk.web.interfaces.IEventHandler;
import com.selmelia.android.powersdk.web.utils.AgentWebUtils;

public class EventHandlerImpl implements IEventHandler {
    private WebView mWebView = null;
    private boolean customBack = false;

    public final static EventHandlerImpl getInstance(WebView webView, boolean customBack) {
        return new EventHandlerImpl(webView, customBack);
    }

    public EventHandlerImpl(WebView webView, boolean customBack) {
        mWebView = webView;
        this.customBack = customBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; any other key returns false, so the caller can still
        // process it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    /**
     * 按返回键
     */
    @Override
    public boolean back() {
        if(customBack) {
            AgentWebUtils.runJavascript(mWebView, "pwrGoBack();");
            return true;
        }else if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
