/*
 * Forwards host lifecycle events to one WebView. Resume and pause call the WebView's own methods
 * when it is non-null, while destroy and clear hand it to AgentWebUtils helpers.
 */
package com.selmelia.android.powersdk.web.impl;

import android.webkit.WebView;

import com.selmelia.android.powersdk.web.interfaces.WebLifeCycle;
import com.selmelia.android.powersdk.web.utils.AgentWebUtils;

public class DefaultWebLifeCycleImpl implements WebLifeCycle {

    private WebView mWebView;

    public DefaultWebLifeCycleImpl(WebView webView) {
        mWebView = webView;
    }

    @Override
    public void onResume() {

        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // There is no null check here, so handling of a null view is left to
        // AgentWebUtils.clearWebView.
        AgentWebUtils.clearWebView(mWebView);
    }

    @Override
    public void onClear() {
        AgentWebUtils.clearPreWebView(mWebView);
    }
}
