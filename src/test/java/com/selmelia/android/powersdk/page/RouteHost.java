package com.selmelia.android.powersdk.page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.main.MainPageHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screens as a signed-in user reaches them: the data file's user stored the way the
 * app stores it, the config loaded as the splash loads it, and each screen started from the
 * intent that ARouter sends for its route.
 */
public final class RouteHost {

    /** The data file's user, signed in, with the server's config loaded. */
    public static JSONObject signedIn() throws Exception {
        AppHost.freshApp();
        JSONObject user = MainPageHost.signIn();
        MainPageHost.loadConfig();
        clearStarted();
        return user;
    }

    /** Navigates as the app does and starts the activity that the route leads to. */
    public static <T extends Activity> T open(Postcard postcard) throws Exception {
        postcard.navigation();
        return follow();
    }

    /** Starts the activity that the app asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow() throws Exception {
        Intent intent = started();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent started() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AppHost.waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    public static void clearStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // drops what earlier steps started
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a showing dialog other than the given one. */
    public static Dialog dialogAfter(Dialog previous) throws Exception {
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into an EditText, or into the field of an input row (PwrInput). */
    public static void type(View input, String text) {
        View field = input instanceof android.widget.EditText ? input
                : input.findViewById(com.selmelia.android.powersdk.component.R.id.et_input);
        ((android.widget.EditText) field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that the screen shows (visible TextViews). */
    public static java.util.List<String> texts(Activity activity) {
        return MainPageHost.texts(activity.getWindow().getDecorView());
    }

    /** Waits for a toast with this text. */
    public static void toast(String text) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())) {
            org.junit.Assert.assertTrue("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private RouteHost() {
    }
}
