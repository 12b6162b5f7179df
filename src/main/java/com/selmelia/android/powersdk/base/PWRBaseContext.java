/*
 * Supplies the PWRContextUtil implementation that PWRBaseApplication registers at startup, with
 * inert defaults throughout. Each override returns null, false or 0, or does nothing.
 * getAppIdentification returns a field that is not assigned anywhere in this class. Callers
 * therefore see no privacy consent, no config or domain URLs, no web interfaces, no splash or
 * login activity and theme 0.
 */
package com.selmelia.android.powersdk.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.selmelia.android.powersdk.component.util.PWRContextUtil;

import java.util.Map;

import org.json.JSONObject;

public class PWRBaseContext extends PWRContextUtil {

    /**
     * Value of getAppIdentification. It starts as null and is not set by this class.
     */
    private String appIdentification = null;
    private String appMac = null;
    private boolean isNotUpdate = false;

    public PWRBaseContext(){

    }

    /**
     * Empty, so no native library is loaded through this context.
     */
    @Override
    public void loadLibrary(String libName) {

    }

    @Override
    public boolean isAgreePrivacy() {
        // Reports that privacy consent has not been given.
        return false;
    }

    @Override
    public boolean showPolicyDialog(Activity context, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // Shows no dialog, calls neither listener, and returns false.
        return false;
    }

    @Override
    public String getConfigUrl() {
        return null;
    }

    @Override
    public int getPhoneWebTheme() {
        return 0;
    }

    @Override
    public int getPadWebTheme() {
        return 0;
    }

    @Override
    public String getDefaultPage() {
        return null;
    }

    @Override
    public String getAppCake() {
        return null;
    }

    @Override
    public boolean isSelfUrl(String url) {
        return false;
    }

    @Override
    public Object getWebAppInterface(Context context, WebView webView) {
        return null;
    }

    @Override
    public Object getThirdWebAppInterface(Context context) {
        return null;
    }

    @Override
    public boolean isCenterTop() {
        return false;
    }

    /**
     * Ignores the JSON, so a config refresh leaves the context unchanged.
     */
    @Override
    public void refreshConfig(JSONObject json, Context context) {

    }

    @Override
    public String getAppIdentification() {
        return appIdentification;
    }

    @Override
    public String getPrivacyVersion() {
        return null;
    }

    @Override
    public String getDomain() {
        return null;
    }

    @Override
    public String getSimpleDomain() {
        return null;
    }

    @Override
    public String getInfoDomain() {
        return null;
    }

    @Override
    public Map<String, String> getExtraDomains() {
        return null;
    }

    @Override
    public Class<?> getSplashActivity() {
        return null;
    }

    @Override
    public Class<?> getPhoneLoginActivity() {
        return null;
    }

    /**
     * The isAppProcess flag is ignored. The result is null in every process.
     */
    @Override
    public String getAppMac(boolean isAppProcess) {
        return null;
    }
}
