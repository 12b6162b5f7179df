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
}
