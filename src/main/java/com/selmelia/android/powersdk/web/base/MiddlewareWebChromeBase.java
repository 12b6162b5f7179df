/*
 * Hands each progress report of the WebView to the indicator controller set by
 * setIndicatorController, then to the default handling; with no controller set, progress reaches
 * only the default handling.
 */
package com.selmelia.android.powersdk.web.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selmelia.android.powersdk.web.interfaces.IndicatorController;

/**
 * WebChromeClient of the web framework: moves the loading indicator with the page's progress.
 */
public class MiddlewareWebChromeBase extends WebChromeClient {

    private IndicatorController mIndicatorController;

    public void setIndicatorController(IndicatorController indicatorController) {
        this.mIndicatorController = indicatorController;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The controller may be set late or never, so a null one is skipped.
        if (mIndicatorController != null) {
            mIndicatorController.progress(view, newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
