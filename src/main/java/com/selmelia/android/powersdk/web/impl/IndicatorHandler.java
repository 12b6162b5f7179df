/*
 * Turns WebView progress values into indicator calls and also offers each step on its own; every
 * call is skipped when no indicator was given.
 */
package com.selmelia.android.powersdk.web.impl;

import android.webkit.WebView;

import com.selmelia.android.powersdk.web.interfaces.BaseIndicatorSpec;
import com.selmelia.android.powersdk.web.interfaces.IndicatorController;

/**
 * Drives the indicator from the page's progress: shown from the start, hidden at 100.
 */
public class IndicatorHandler implements IndicatorController {

    private final BaseIndicatorSpec mIndicator;

    public IndicatorHandler(BaseIndicatorSpec indicator) {
        this.mIndicator = indicator;
    }

    @Override
    public BaseIndicatorSpec offerIndicator() {
        return mIndicator;
    }

    @Override
    public void progress(WebView view, int newProgress) {
        // Progress 0 resets the indicator without showing it; any other value below 100, such as
        // 40, sets the bar and shows it; 100 or more sets the value and then hides it, so a
        // finished page leaves the bar full but hidden.
        if (newProgress == 0) {
            if (mIndicator != null) {
                mIndicator.reset();
            }
        } else if (newProgress < 100) {
            setProgress(newProgress);
            showIndicator();
        } else {
            setProgress(newProgress);
            finish();
        }
    }

    @Override
    public void setProgress(int newProgress) {
        if (mIndicator != null) {
            mIndicator.setProgress(newProgress);
        }
    }

    @Override
    public void showIndicator() {
        if (mIndicator != null) {
            mIndicator.show();
        }
    }

    @Override
    public void finish() {
        if (mIndicator != null) {
            mIndicator.hide();
        }
    }
}
