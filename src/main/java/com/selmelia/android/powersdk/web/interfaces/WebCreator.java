/*
 * Builds the WebView and its parent FrameLayout; because it extends IWebIndicator, it also offers
 * a progress indicator.
 */
package com.selmelia.android.powersdk.web.interfaces;

import android.webkit.WebView;
import android.widget.FrameLayout;

public interface WebCreator extends IWebIndicator {

    WebCreator create();

    WebView getWebView();

    FrameLayout getWebParentLayout();
}
