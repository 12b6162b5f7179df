/*
 * Settings variant that keeps the WebView's default user agent, since appendUa does nothing here,
 * and that passes the downloader hookup straight to the base class. The bound PWRWeb is stored but
 * never read in this class.
 */
package com.selmelia.android.powersdk.web.impl;

import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.selmelia.android.powersdk.web.PWRWeb;
import com.selmelia.android.powersdk.web.base.AbsAgentWebSettings;
import com.selmelia.android.powersdk.web.interfaces.WebListenerManager;

public class AgentWebPureSettingsImpl extends AbsAgentWebSettings {

    private PWRWeb mAgentWeb;

    @Override
    protected void bindAgentWebSupport(PWRWeb AgentWeb) {
        this.mAgentWeb = AgentWeb;
    }


    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        return super.setDownloader(webView, downloadListener);
    }

    @Override
    protected void appendUa() {


    }

}
