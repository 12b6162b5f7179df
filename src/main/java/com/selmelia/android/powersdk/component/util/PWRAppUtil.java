package com.selmelia.android.powersdk.component.util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

/**
 * Installed-app queries, external storage state, opening links or other apps, and the soft
 * keyboard.
 */
public final class PWRAppUtil {

    private static final String TAG = "PWRAppUtil";

    private PWRAppUtil() {
    }

    /**
     * The installed package's info, or null when it is not installed (or not visible to this
     * app under Android 11 package visibility).
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * True when the package is installed and its app label equals appLabel. A blank label only
     * checks that the package is installed.
     */
    public static boolean checkApp(String packageName, String appLabel) {
        Application application = PWRContextUtil.getApplication();
        if (application == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageManager pm = application.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if (TextUtils.isEmpty(appLabel)) {
                return true;
            }
            CharSequence label = pm.getApplicationLabel(info);
            return label != null && appLabel.contentEquals(label);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Opens the target outside this app: a text with a scheme (for example "https://...") is
     * opened with ACTION_VIEW, typically in the browser; anything else is taken as a package name
     * and that app's launcher activity is started. Failures are logged only.
     */
    public static void launchAPK(Context context, String target) {
        if (context == null || TextUtils.isEmpty(target)) {
            return;
        }
        Intent intent;
        Uri uri = Uri.parse(target.trim());
        if (!TextUtils.isEmpty(uri.getScheme())) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(target.trim());
            if (intent == null) {
                PWRLogUtil.error(TAG, "no launcher activity for " + target);
                return;
            }
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            PWRLogUtil.error(TAG, "nothing can open " + target);
        }
    }

    /**
     * Shows (true) or hides (false) the soft keyboard for the view.
     */
    public static void setSoftInputStatus(View view, boolean show) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
