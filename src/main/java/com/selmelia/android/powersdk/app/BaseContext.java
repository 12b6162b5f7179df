/*
 * Context hooks for the SDK, registered with PWRContextUtil in BaseApplication.onCreate. Every
 * method returns null, false or 0, or does nothing. So through this class the app supplies no
 * splash or login activity, no domains or config url, no web interfaces and no device identifiers.
 */
package com.selmelia.android.powersdk.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.selmelia.android.powersdk.component.util.PWRContextUtil;

import java.util.Map;

import org.json.JSONObject;

public class BaseContext extends PWRContextUtil {

    public Class<?> getSplashActivity() {
        return null;
    }

    public Class<?> getPhoneLoginActivity() {
        return null;
    }

    public boolean isCenterTop() {
        return false;
    }

    /**
     * Shows nothing and returns false; both listeners are ignored.
     */
    public boolean showPolicyDialog(Activity activity, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        return false;
    }

    /**
     * Always reports that the privacy terms are not agreed.
     */
    public boolean isAgreePrivacy() {
        return false;
    }

    public void refreshConfig(JSONObject result, Context context) {


    }

    public String getDefaultPage() {
        return null;
    }


    public int getPhoneWebTheme() {
        return 0;
    }


    public int getPadWebTheme() {
        return 0;
    }

    public Object getWebAppInterface(Context context, WebView webView) {
        return null;
    }

    public Object getThirdWebAppInterface(Context context) {
        return null;
    }

    public String getConfigUrl() {
        return null;
    }

    public String getDomain() {
        return null;
    }

    public String getSimpleDomain() {
        return null;
    }


    public String getInfoDomain() {
        return null;
    }


    /**
     * Returns null, not an empty map.
     */
    public Map<String, String> getExtraDomains() {
        return null;
    }


    public boolean isSelfUrl(String url) {
        return false;
    }


    public String getAppCake() {
        return null;
    }


    public String getAppMac(boolean forceRecache) {
        return null;
    }


    public String getAppIdentification() {
        return null;
    }


    public String getPrivacyVersion() {
        return null;
    }


    /**
     * Loads nothing; the library name is ignored.
     */
    public void loadLibrary(String libraryName) {

    }


}
