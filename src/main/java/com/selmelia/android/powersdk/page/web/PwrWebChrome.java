/*
 * Routes WebView chrome events to the page. A received title replaces the header title unless a
 * fixed title was supplied or the current URL contains .pdf. File-chooser requests are forwarded
 * to the FileChooseListener, which then becomes responsible for answering the WebView's callback.
 */
package com.selmelia.android.powersdk.page.web;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.web.delegate.AWebChromeClient;
import com.selmelia.android.powersdk.web.interfaces.IHeaderView;

public class PwrWebChrome extends AWebChromeClient {

    private IHeaderView iHeaderView;
    private Activity activity;
    private String mTitle;
    private FileChooseListener fileChooseListener;

    public PwrWebChrome(IHeaderView iHeaderView, String mTitle, Activity activity, FileChooseListener fileChooseListener) {
        this.iHeaderView = iHeaderView;
        this.mTitle = mTitle;
        this.activity = activity;
        this.fileChooseListener = fileChooseListener;
    }

    public void setFileChooseListener(FileChooseListener fileChooseListener) {
        this.fileChooseListener = fileChooseListener;
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        PWRLogUtil.info(">>>>onReceivedTitle", s);
        // For URLs containing .pdf, the header title is left as it is.
        if (!PwrValidateUtil.isBlank(webView.getUrl()) && webView.getUrl().contains(".pdf")) {
            return;
        }
        // A non-blank mTitle keeps a fixed title. PWRWebActivity passes null, so page titles are
        // shown there.
        if(null != iHeaderView && PwrValidateUtil.isBlank(mTitle)) {
            iHeaderView.changeTitle(s);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (fileChooseListener != null) {
            fileChooseListener.onShowFileChooser(filePathCallback, fileChooserParams);
        }
        // Returning true tells the WebView that the listener will answer filePathCallback. With no
        // listener, false lets the WebView handle the request itself.
        return fileChooseListener != null;
    }

    public interface FileChooseListener {

        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    }
}
