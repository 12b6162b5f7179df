/*
 * Builds the web area on the first create call: a FrameLayout that holds either the view of the
 * given IWebLayout, together with that layout's WebView, or a new WebView, plus the indicator when
 * it is itself a View. getWebView and getWebParentLayout return null until create has run, and
 * offer returns the indicator as given.
 */
package com.selmelia.android.powersdk.web.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.selmelia.android.powersdk.web.interfaces.BaseIndicatorSpec;
import com.selmelia.android.powersdk.web.interfaces.IWebLayout;
import com.selmelia.android.powersdk.web.interfaces.WebCreator;

/**
 * Builds the web area: a frame holding the web layout (or a plain WebView) and the indicator
 * above it, added to the parent view with the given layout params.
 */
public class DefaultWebCreator implements WebCreator {

    private final Activity mActivity;
    private final ViewGroup mViewGroup;
    private final ViewGroup.LayoutParams mLayoutParams;
    private final IWebLayout mWebLayout;
    private final BaseIndicatorSpec mIndicator;
    /**
     * Set by create and never replaced; a non-null value marks the area as built.
     */
    private FrameLayout mFrameLayout;
    private WebView mWebView;

    public DefaultWebCreator(Activity activity, ViewGroup viewGroup, ViewGroup.LayoutParams lp,
                             IWebLayout webLayout, BaseIndicatorSpec indicator) {
        this.mActivity = activity;
        this.mViewGroup = viewGroup;
        this.mLayoutParams = lp;
        this.mWebLayout = webLayout;
        this.mIndicator = indicator;
    }

    @Override
    public WebCreator create() {
        // A second call returns at once, so the views are not built or added to the parent twice.
        if (mFrameLayout != null) {
            return this;
        }
        mFrameLayout = new FrameLayout(mActivity);
        View webArea;
        if (mWebLayout != null) {
            mWebView = mWebLayout.getWebView();
            webArea = mWebLayout.getLayout();
        } else {
            mWebView = new WebView(mActivity);
            webArea = mWebView;
        }
        mFrameLayout.addView(webArea, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the web area so the FrameLayout draws it on top; an indicator that is not a
        // View is kept for offer but not placed.
        if (mIndicator instanceof View) {
            mFrameLayout.addView((View) mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // With no parent the frame stays unattached and the caller places getWebParentLayout
        // itself; null layout params leave the parent's defaults.
        if (mViewGroup != null) {
            if (mLayoutParams != null) {
                mViewGroup.addView(mFrameLayout, mLayoutParams);
            } else {
                mViewGroup.addView(mFrameLayout);
            }
        }
        return this;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public FrameLayout getWebParentLayout() {
        return mFrameLayout;
    }

    @Override
    public BaseIndicatorSpec offer() {
        return mIndicator;
    }
}
