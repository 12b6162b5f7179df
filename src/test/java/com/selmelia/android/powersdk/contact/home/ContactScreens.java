package com.selmelia.android.powersdk.contact.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrUserCache;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;
import com.selmelia.android.powersdk.page.splash.PwrSplashModel;

import backend.ReplacementServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * What the contact tests share: the server's first user signed in the way the app stores it, the
 * login config fetched as the splash fetches it, the main page opened on its addressBook tab, the
 * next activity the app starts, and the texts a screen shows.
 */
public final class ContactScreens {

    private ContactScreens() {
    }

    /** Fresh app state, the config from the server and its first user signed in. */
    public static ReplacementServer signIn() throws Exception {
        ReplacementServer server = AppHost.startServer();
        AppHost.freshApp();
        PwrLaunchGroupChatActivity.clearGlobalDatas();
        PwrEnvConfigManager.getInstance().setLoginConfig(null);
        // Chat stays off, as in MainPageHost: a later session of the same user on the shared chat
        // server kicks the earlier one out, and the app then signs out.
        Object xmpp = MainPageHost.config().remove("xmppServer");
        try {
            new PwrSplashModel().getConfig(null);
            AppHost.waitFor(() -> PwrEnvConfigManager.getInstance().getLoginConfig() != null);
        } finally {
            if (xmpp != null) {
                MainPageHost.config().put("xmppServer", xmpp);
            }
        }

        MainPageHost.signIn();
        return server;
    }

    /** The main page with its contacts tab tapped, once the tab shows its rows. */
    public static PWRMainActivity openContactsTab() throws Exception {
        PWRMainActivity main = Robolectric.buildActivity(PWRMainActivity.class).setup().get();
        AppHost.waitFor(() -> find(main.getWindow().getDecorView(), "通讯录") != null);
        tap(main, "通讯录");
        waitShows(main, "其他单位");
        waitForPeople();
        return main;
    }

    /**
     * Waits until the unit list and, for each unit where the user has a dept, its depts and
     * people are in the local book (the tab fetches them separately).
     */
    public static void waitForPeople() throws Exception {
        String userId = LoginedUserUtils.getLoginedUser(null).getUserId();
        PwrUserCache cache = new PwrUserCache(RuntimeEnvironment.getApplication(), userId);
        AppHost.waitFor(() -> cache.getLongValue("unitListTime") > 0);
        for (Object dept : AppHost.startServer().data().getJSONArray("depts")) {
            String unitId = ((JSONObject) dept).getString("unitId");
            if (((JSONObject) dept).getJSONArray("userIds").contains(userId)) {
                AppHost.waitFor(() -> cache.getLongValue("deptUserTime" + unitId) > 0);
            }
        }
    }

    /** Waits until the screen shows the text. */
    public static void waitShows(Activity activity, String text) throws InterruptedException {
        try {
            AppHost.waitFor(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(activity), e);
        }
    }

    /** Builds the activity that the app asked for last, checking its class. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        return nextScreen(type).get();
    }

    /** As next, with the controller that takes the activity through the rest of its life. */
    public static <T extends Activity> ActivityController<T> nextScreen(Class<T> type) throws Exception {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AppHost.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        return MainPageHost.texts(root);
    }

    /** The shown TextView with this text. */
    public static TextView find(View root, String text) {
        return MainPageHost.find(root, text);
    }

    /** Taps the text: the nearest view up from it that takes clicks. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text within root. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap for " + text + " in " + texts(root));
        }
        view.performClick();
    }

    /** The list row (a direct child of a RecyclerView) that shows this text. */
    public static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no row shows " + text + " in " + texts(activity));
        }
        return view;
    }
}
