package com.selmelia.android.powersdk.component.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Map;

/**
 * Registry of the running Application plus the hooks a host app supplies to the SDK.
 * <p>
 * The host registers a subclass with {@link #register(PWRContextUtil, Application)} early in
 * Application.onCreate. The first context registered is kept: app/BaseApplication registers its
 * own BaseContext before super.onCreate(), and base/PWRBaseApplication then registers the default
 * PWRBaseContext, which must not replace the app's one. The Application is updated on every call.
 */
public abstract class PWRContextUtil {

    private static volatile PWRContextUtil sContext;
    private static volatile Application sApplication;
    private static volatile Handler sMainHandler;

    public static synchronized void register(PWRContextUtil context, Application application) {
        if (application != null) {
            sApplication = application;
        }
        if (sContext == null && context != null) {
            sContext = context;
        }
    }

    /**
     * Null until register has been called.
     */
    public static Application getApplication() {
        return sApplication;
    }

    /**
     * The registered hooks; null until register has been called.
     */
    public static PWRContextUtil getContext() {
        return sContext;
    }

    /**
     * True when the registered application is a debuggable build. False before registration.
     */
    public static boolean isDebug() {
        Application application = sApplication;
        if (application == null) {
            return false;
        }
        ApplicationInfo info = application.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Runs the task at once on the main thread, or posts it to the main thread from any other.
     */
    public static void runInMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    private static Handler getMainHandler() {
        if (sMainHandler == null) {
            synchronized (PWRContextUtil.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    // ---- hooks the host app supplies ----

    public abstract void loadLibrary(String libraryName);

    public abstract boolean isAgreePrivacy();

    /**
     * @return true when a dialog was shown (the listeners are then called by it)
     */
    public abstract boolean showPolicyDialog(Activity activity, View.OnClickListener okListener,
                                             View.OnClickListener cancelListener);

    public abstract String getConfigUrl();

    public abstract int getPhoneWebTheme();

    public abstract int getPadWebTheme();

    public abstract String getDefaultPage();

    public abstract String getAppCake();

    public abstract boolean isSelfUrl(String url);

    public abstract Object getWebAppInterface(Context context, WebView webView);

    public abstract Object getThirdWebAppInterface(Context context);

    public abstract boolean isCenterTop();

    public abstract void refreshConfig(JSONObject json, Context context);

    public abstract String getAppIdentification();

    public abstract String getPrivacyVersion();

    public abstract String getDomain();

    public abstract String getSimpleDomain();

    public abstract String getInfoDomain();

    public abstract Map<String, String> getExtraDomains();

    public abstract Class<?> getSplashActivity();

    public abstract Class<?> getPhoneLoginActivity();

    public abstract String getAppMac(boolean forceRecache);
}
