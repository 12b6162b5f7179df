/*
 * Serves WebView requests from local content when it exists and otherwise leaves them to the
 * superclass, and evaluates a bundled script in the page after each page finishes loading.
 * onPageStarted stores the page URL in the inherited iUrlLoader. onReceivedHttpError later uses
 * that URL as a prefix, so an error is passed on only when its request URL begins with it. Both
 * shouldInterceptRequest overloads end in the String form. That form asks
 * lazyLoadWebResourceResponse for a stream keyed by URL and appId, and picks a MIME type from the
 * URL text.
 */
package com.selmelia.android.powersdk.page.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.selmelia.android.powersdk.base.util.PwrIoUtil;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRUrlUtil;
import com.selmelia.android.powersdk.web.delegate.AWebViewClient;
import com.selmelia.android.powersdk.web.utils.AgentWebUtils;
import com.selmelia.android.powersdk.web.utils.NewHtmlTemplateUtil;
import com.selmelia.android.powersdk.web.utils.WebLogUtils;

import java.io.IOException;
import java.io.InputStream;

public class PwrWebClient extends AWebViewClient {
  private static String TAG = PwrWebClient.class.getSimpleName();

  /**
   * Passed with every URL to NewHtmlTemplateUtil.loadHTML to find local content; it stays null
   * when the no-argument constructor is used.
   */
  private String appId;

  public PwrWebClient() {
  }

  public PwrWebClient(String appId) {
    this.appId = appId;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    WebLogUtils.e(">>>>onPageStarted", url);
    // The stored URL becomes the prefix that onReceivedHttpError uses to tell main-page requests
    // from others.
    if (iUrlLoader != null) {
      iUrlLoader.setCurrentUrl(url);
    }

    super.onPageStarted(view, url, favicon);
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Cancelling stops the load on any certificate error, so such a page never displays; there is
    // no path that proceeds.
    handler.cancel();//拒绝无效证书
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    // Runs after the superclass, on every finished load including reloads; the whole asset is read
    // as UTF-8 text and evaluated in the page. If the asset can't be opened, the page is left
    // without it and only a stack trace is printed.
    try {
      // 注入js sdk
      AgentWebUtils.runJavascript(view,
          PwrIoUtil.toString(view.getContext().getAssets().open("power-js-sdk.umd.js"),
              "utf-8"));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onReceivedHttpError(WebView view, WebResourceRequest request,
      WebResourceResponse errorResponse) {
    PWRLogUtil.info(">>>>onReceivedHttpError", errorResponse.getData() + "");
    // 只处理主页面的错误
    if (request != null
        && request.getUrl() != null
        && iUrlLoader != null
        && iUrlLoader.getCurrentUrl() != null
        && request.getUrl().getPath() != null) {
      // With a current URL P, a failed request for P + "/img.png" starts with P and is passed on,
      // while a request to another host returns here unreported. If any checked part is null, the
      // filter is skipped and the error always reaches the superclass.
      if (!request.getUrl().toString().startsWith(iUrlLoader.getCurrentUrl())) {
        return;
      }
    }
    super.onReceivedHttpError(view, request, errorResponse);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    return super.shouldOverrideUrlLoading(view, request);
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    WebLogUtils.i(">>>>shouldInterceptRequest", url);
    WebLogUtils.e(">>>>cache", "use cache");
    // Local content is chosen first; the superclass decides only when no local stream exists.
    WebResourceResponse webResourceResponse = lazyLoadWebResourceResponse(view, url, appId);

    if (webResourceResponse == null) {
      WebLogUtils.e(">>>>cache", "webResourceResponse == null");
      webResourceResponse = super.shouldInterceptRequest(view, url);
    }

    return webResourceResponse;
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    WebLogUtils.e(">>>>shouldInterceptRequest", "request.getRequestHeaders()::" + request.getRequestHeaders());
    // Only the URL is forwarded to the String overload, so both WebView API paths share one
    // lookup; the headers are only logged.
    return shouldInterceptRequest(view, request.getUrl().toString());
  }

  /**
   * 加载本地资源，没有本地资源时返回null
   */
  private WebResourceResponse lazyLoadWebResourceResponse(WebView webView, String url, String appId) {
    WebResourceResponse webResourceResponse = null;
    InputStream loadHTML = NewHtmlTemplateUtil
            .loadHTML(url, appId);
    if (loadHTML != null) {
      WebLogUtils.i(TAG, "lazyLoadWebResourceResponse not null " + url);
      //匹配页面后缀的url按html返回
      if (PWRUrlUtil.matchSuffix(url)) {
        final WebResourceResponse resource = new WebResourceResponse("text/html", "UTF-8", loadHTML);
        webResourceResponse = resource;

      } else if (url.indexOf(".js") > 0) {
        webResourceResponse = new WebResourceResponse("application/x-javascript",
                "UTF-8", loadHTML);
      } else if (url.indexOf(".css") > 0) {
        webResourceResponse = new WebResourceResponse("text/css", "UTF-8", loadHTML);
      } else if (url.indexOf(".jpg") > 0 || url.indexOf(".jpeg") > 0
              || url.lastIndexOf("jpg") > 0) {
        webResourceResponse = new WebResourceResponse("image/jpeg", "UTF-8", loadHTML);
      } else if (url.indexOf(".png") > 0) {
        webResourceResponse = new WebResourceResponse("image/png", "UTF-8", loadHTML);
      } else if (url.indexOf(".gif") > 0) {
        webResourceResponse = new WebResourceResponse("image/gif", "UTF-8", loadHTML);
      } else if (url.indexOf(".ico") > 0) {
        webResourceResponse = new WebResourceResponse("image/x-icon", "UTF-8", loadHTML);
      } else if (url.indexOf(".ttf") > 0) {
        webResourceResponse = new WebResourceResponse("application/x-font-ttf", "UTF-8", loadHTML);
      } else {
        //其他类型按html返回
        webResourceResponse = new WebResourceResponse("text/html", "UTF-8", loadHTML);
      }
      return webResourceResponse;
    }

    WebLogUtils.i(TAG, "lazyLoadWebResourceResponse is null " + url);
    // Null makes shouldInterceptRequest fall back to the superclass.
    return null;
  }

}
