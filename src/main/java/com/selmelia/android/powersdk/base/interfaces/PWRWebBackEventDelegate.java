package com.selmelia.android.powersdk.base.interfaces;

import android.webkit.WebView;

/**
 * Holds the WebView of a web fragment, set through PWRBaseFragment.setBackEventDelegate.
 */
public class PWRWebBackEventDelegate {

    private final WebView webView;

    public PWRWebBackEventDelegate(WebView webView) {
        this.webView = webView;
    }

    /**
     * The back key for the fragment's host: goes back in the page's history first. False when the
     * page has nothing to go back to, so the host handles the key itself.
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
