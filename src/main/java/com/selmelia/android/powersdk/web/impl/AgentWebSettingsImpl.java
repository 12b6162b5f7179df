/*
 * Settings variant that, when appendUa runs, sets the default cache mode and tags the user agent
 * with the environment's configured web view agent string. The bound PWRWeb is stored but not read
 * in this class.
 */
package com.selmelia.android.powersdk.web.impl;

import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.web.PWRWeb;
import com.selmelia.android.powersdk.web.base.AbsAgentWebSettings;
import com.selmelia.android.powersdk.web.interfaces.WebListenerManager;
import com.selmelia.android.powersdk.web.utils.WebLogUtils;

public class AgentWebSettingsImpl extends AbsAgentWebSettings {

    private PWRWeb mAgentWeb;


    @Override
    protected void bindAgentWebSupport(PWRWeb AgentWeb) {
        this.mAgentWeb = AgentWeb;
    }

    @Override
    protected void appendUa() {
        initCache();
    }
    private void initCache() {
        getWebSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The computed cache path is only written to the log; it is not passed to the settings
        // here.
        String cacheDirPath = PWRContextUtil.getApplication().getExternalCacheDir() + "/web";//缓存路径
        WebLogUtils.i(">>>>" + "initCache", cacheDirPath);

        String ua = getWebSettings().getUserAgentString();
        // Appends a space and the configured agent only when the current agent is blank or lacks
        // "powerApp"; an agent that already contains it is left as is.
        if(PwrValidateUtil.isBlank(ua) || !ua.contains("powerApp")) {
            getWebSettings().setUserAgentString(ua + " " + PwrEnvConfigManager.getInstance().getWebViewUserAgent());
        }
    }

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        return super.setDownloader(webView, downloadListener);
    }


}
