/*
 * The constructor builds a SwipeRefreshLayout holding a WebView that fills it. getLayout gives the
 * container to place on screen, and getWebView gives the page view. A pull calls reload on the
 * loader passed to setUrlLoader, and the spinner is stopped right away, without waiting for the
 * page.
 */
package com.selmelia.android.powersdk.web.view;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmelia.android.powersdk.web.interfaces.IUrlLoader;
import com.selmelia.android.powersdk.web.interfaces.IWebLayout;

/**
 * The WebView inside a pull-to-refresh layout. With refresh on, a pull reloads the page through
 * the url loader; with it off the layout only holds the WebView.
 */
public class RefreshWebLayout implements IWebLayout<WebView, ViewGroup> {

    private final SwipeRefreshLayout mRefreshLayout;
    private final WebView mWebView;
    /**
     * Stays null until setUrlLoader is called; a pull then only stops the spinner.
     */
    private IUrlLoader mUrlLoader;

    public RefreshWebLayout(Context context, boolean enableRefresh) {
        mRefreshLayout = new SwipeRefreshLayout(context);
        // A disabled layout ignores the pull gesture, so the listener never fires.
        mRefreshLayout.setEnabled(enableRefresh);
        mWebView = new WebView(context);
        mRefreshLayout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRefreshLayout.setOnRefreshListener(() -> {
            if (mUrlLoader != null) {
                mUrlLoader.reload();
            }
            mRefreshLayout.setRefreshing(false);
        });
    }

    public void setUrlLoader(IUrlLoader urlLoader) {
        this.mUrlLoader = urlLoader;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public ViewGroup getLayout() {
        return mRefreshLayout;
    }
}
