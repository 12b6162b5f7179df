/*
 * Every call that touches the WebView goes through AgentWebUtils.runInUiThread, so it runs at once
 * on the main thread and is posted there from any other thread. loadUrl and postUrl hide the error
 * page and record currentUrl first; reload chooses between loading currentUrl again and
 * WebView.reload. The web client feeds setPageStatus and changeError, and changePage takes status
 * reports from the page; the error page needs setErrorLayout and setRootView before it can appear.
 */
package com.selmelia.android.powersdk.web.impl;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selmelia.android.powersdk.web.base.PageStatusEnum;
import com.selmelia.android.powersdk.web.interfaces.IUrlLoader;
import com.selmelia.android.powersdk.web.utils.AgentWebUtils;
import com.selmelia.android.powersdk.web.utils.HttpHeaders;
import com.selmelia.android.powersdk.web.utils.WebLogUtils;

import java.util.Map;

/**
 * Loads pages into one WebView with the extra headers of their site, and keeps the current URL,
 * the page status and the JS flags. On a main-page error it lays the error page over the root view;
 * a tap on it (or on its click view) loads the page again.
 */
public class UrlLoaderImpl implements IUrlLoader {
    private static final String TAG = "UrlLoaderImpl";

    private WebView mWebView;
    private ViewGroup mRootView;
    /**
     * Never null: the constructor and setHttpHeader keep an empty set when given null.
     */
    private HttpHeaders mHttpHeaders = HttpHeaders.create();
    private String currentUrl;
    private int pageStatus;
    private boolean jsLeave;
    private boolean jsBack;
    private int errorLayoutId;
    private int errorClickId = -1;
    /**
     * Inflated on the first main-page error and then kept in the root view, only switched between
     * visible and gone.
     */
    private View errorView;

    public UrlLoaderImpl(WebView webView, HttpHeaders httpHeaders) {
        this.mWebView = webView;
        if (httpHeaders != null) {
            this.mHttpHeaders = httpHeaders;
        }
    }

    /**
     * The layout shown over the web view when the main page fails, and the id of the view in it
     * that reloads (-1: the whole page).
     */
    public void setErrorLayout(int layoutId, int clickId) {
        this.errorLayoutId = layoutId;
        this.errorClickId = clickId;
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AgentWebUtils.runInUiThread(() -> {
            // A new load hides an error page left by the last failure.
            hideError();
            currentUrl = url;
            if (headers == null || headers.isEmpty()) {
                mWebView.loadUrl(url);
            } else {
                mWebView.loadUrl(url, headers);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // Headers are looked up by site, so two pages with the same scheme and host get the same
        // extra headers; a site with none gets an empty map and the plain load.
        loadUrl(url, mHttpHeaders.getHeadersByUrl(url));
    }

    @Override
    public void postUrl(String url, byte[] params) {
        // Unlike loadUrl, there is no empty check and no stored headers; the body goes as given.
        AgentWebUtils.runInUiThread(() -> {
            hideError();
            currentUrl = url;
            mWebView.postUrl(url, params);
        });
    }

    @Override
    public void reload() {
        AgentWebUtils.runInUiThread(() -> {
            hideError();
            String url = mWebView.getUrl();
            // An empty or about:blank WebView URL, as after AgentWebUtils.clearPreWebView, falls
            // back to currentUrl.
            if (TextUtils.isEmpty(url) || "about:blank".equals(url)) {
                url = currentUrl;
            }
            // Example: the WebView shows about:blank and currentUrl holds a page, so that page is
            // loaded anew with its site headers; if the WebView still shows that page,
            // WebView.reload runs instead. The nested loadUrl already runs on the main thread, so
            // it runs at once.
            if (!TextUtils.isEmpty(url) && !url.equals(mWebView.getUrl())) {
                loadUrl(url);
            } else {
                mWebView.reload();
            }
        });
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        AgentWebUtils.runInUiThread(() -> mWebView.loadData(data, mimeType, encoding));
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        AgentWebUtils.runInUiThread(() -> mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl));
    }

    @Override
    public void stopLoading() {
        AgentWebUtils.runInUiThread(() -> mWebView.stopLoading());
    }

    @Override
    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void setRootView(ViewGroup rootView) {
        this.mRootView = rootView;
    }

    @Override
    public ViewGroup getRootView() {
        return mRootView;
    }

    @Override
    public void changeError(int errCode) {
        WebLogUtils.e(TAG, "main page error " + errCode + ": " + currentUrl);
        // The error is logged even when no layout or root view is set; nothing is shown then.
        if (errorLayoutId == 0 || mRootView == null) {
            return;
        }
        AgentWebUtils.runInUiThread(() -> {
            if (errorView == null) {
                // Inflated against the root for its layout params but not attached, then added at
                // full size below.
                errorView = LayoutInflater.from(mRootView.getContext()).inflate(errorLayoutId, mRootView, false);
                // A click id that is -1, or that the layout does not contain, makes the whole
                // error page the tap target, which calls reload.
                View clickView = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
                if (clickView == null) {
                    clickView = errorView;
                }
                clickView.setOnClickListener(v -> reload());
                mRootView.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            errorView.setVisibility(View.VISIBLE);
            // Brought to the front each time so it covers the WebView and anything added to the
            // root since.
            errorView.bringToFront();
        });
    }

    private void hideError() {
        if (errorView != null) {
            // GONE rather than removal, so the next error reuses the same view and its listener.
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public void setCurrentUrl(String _url) {
        this.currentUrl = _url;
    }

    @Override
    public void setPageStatus(int status) {
        this.pageStatus = status;
    }

    @Override
    public int getPageStatus() {
        return pageStatus;
    }

    @Override
    public void setJsLeave(boolean _jsleave) {
        this.jsLeave = _jsleave;
    }

    @Override
    public boolean isJsLeave() {
        return jsLeave;
    }

    @Override
    public void setJsBack(boolean _jsback) {
        this.jsBack = _jsback;
    }

    @Override
    public boolean isJsBack() {
        return jsBack;
    }

    @Override
    public void setHttpHeader(HttpHeaders httpHeader) {
        this.mHttpHeaders = httpHeader == null ? HttpHeaders.create() : httpHeader;
    }

    @Override
    public HttpHeaders getHttpHeaders() {
        return mHttpHeaders;
    }

    /**
     * Takes the status of a page as the page reports it ("1" started, "2" finished) with its URL;
     * true when the status was known.
     */
    @Override
    public boolean changePage(String _pageStatus, String url) {
        PageStatusEnum status;
        try {
            // A non-numeric status such as "abc" returns false and changes nothing; a number that
            // PageStatusEnum.getValue maps to null also returns false.
            status = PageStatusEnum.getValue(Integer.parseInt(_pageStatus));
        } catch (NumberFormatException e) {
            return false;
        }
        if (status == null) {
            return false;
        }
        setPageStatus(status.getValue());
        // An empty URL keeps the current one, so a status-only report does not clear it.
        if (!TextUtils.isEmpty(url)) {
            setCurrentUrl(url);
        }
        return true;
    }

    /**
     * The app names no proxy, so pages load directly.
     */
    @Override
    public void setProxy() {
    }
}
