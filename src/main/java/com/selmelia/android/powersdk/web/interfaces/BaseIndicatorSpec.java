/*
 * Operations a page-load progress indicator must support: show, hide, reset and progress updates.
 */
package com.selmelia.android.powersdk.web.interfaces;

public interface BaseIndicatorSpec {
    void show();

    void hide();

    void reset();

    void setProgress(int newProgress);
}
