/*
 * Feeds page events of the WebView into the IUrlLoader given by setUrlLoader. Page start and
 * finish set its page status from PageStatusEnum, and network or HTTP errors of the main frame
 * call its changeError. Every override then calls the default WebViewClient handling, and with no
 * loader set the events go straight to it. The SSL, URL-override and interception methods add
 * nothing of their own.
 */
package com.selmelia.android.powersdk.web.base;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selmelia.android.powersdk.web.interfaces.IUrlLoader;

/**
 * WebViewClient of the web framework: keeps the url loader's page status, and has it show the
 * error page when the main page fails.
 */
public class MiddlewareWebClientBase extends WebViewClient {

    /**
     * Protected so subclasses reach the same loader; null until setUrlLoader runs.
     */
    protected IUrlLoader iUrlLoader;

    public void setUrlLoader(IUrlLoader urlLoader) {
        this.iUrlLoader = urlLoader;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (iUrlLoader != null) {
            iUrlLoader.setPageStatus(PageStatusEnum.START.getValue());
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (iUrlLoader != null) {
            iUrlLoader.setPageStatus(PageStatusEnum.FINISH.getValue());
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Left to the default handling, which cancels the load on an SSL error.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only the main frame counts, so a failing image or script in the page does not raise the
        // error page; a missing error object falls back to WebViewClient.ERROR_UNKNOWN.
        if (request != null && request.isForMainFrame() && iUrlLoader != null) {
            iUrlLoader.changeError(error == null ? ERROR_UNKNOWN : error.getErrorCode());
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (request != null && request.isForMainFrame() && iUrlLoader != null) {
            // Here the HTTP status code, such as 404, goes to changeError, while onReceivedError
            // passes the WebView error code; both land in the same method.
            iUrlLoader.changeError(errorResponse == null ? ERROR_UNKNOWN : errorResponse.getStatusCode());
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }
}
