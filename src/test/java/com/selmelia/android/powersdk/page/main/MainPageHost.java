package com.selmelia.android.powersdk.page.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.splash.PwrSplashModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page as a signed-in user reaches it: the server's user stored the way the app stores
 * it, the login config fetched from the replacement server (its tab list optionally changed for
 * the test), then /page/main started as the splash and the login screens start it.
 */
public final class MainPageHost {

    /** The data file's first user, stored as signed in (as the main page stores it after a sign-in). */
    public static JSONObject signIn() {
        return signIn(AppHost.server.data().getJSONArray("users").getJSONObject(0).getString("userId"));
    }

    /** The data file's user with this id, or null. */
    public static JSONObject user(String userId) {
        for (Object item : AppHost.server.data().getJSONArray("users")) {
            if (userId.equals(((JSONObject) item).getString("userId"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** The data file's user with this id, stored as signed in. */
    public static JSONObject signIn(String userId) {
        JSONObject stored = user(userId);
        PwrLoginedUser user = new PwrLoginedUser();
        user.setLogin(true);
        user.setUserId(stored.getString("userId"));
        user.setUserName(stored.getString("userName"));
        user.setRealName(stored.getString("realName"));
        user.setUnitName(AppHost.server.data().getJSONArray("orgs").getJSONObject(0).getString("name"));
        user.setMobileCookie(stored.getString("mobileCookie"));
        user.setRefreshCookie(stored.getString("refreshCookie"));
        LoginedUserUtils.refreshLoginedUser(user);
        return stored;
    }

    /** The server's app config, whose tab list and flushWork a test may change (restore after). */
    public static JSONObject config() {
        return AppHost.server.data().getJSONArray("apps").getJSONObject(0).getJSONObject("config");
    }

    public static JSONObject tab(int tabId, String code, int displayOrder, String word) {
        JSONObject tab = new JSONObject(true);
        tab.put("tabId", tabId);
        tab.put("tabNo", code);
        tab.put("displayOrder", displayOrder);
        JSONArray properties = new JSONArray();
        JSONObject wordProperty = new JSONObject();
        wordProperty.put("jsonCode", "icon_word");
        wordProperty.put("jsonValue", word);
        properties.add(wordProperty);
        JSONObject mode = new JSONObject();
        mode.put("jsonCode", "visit_mode");
        mode.put("jsonValue", "1");
        properties.add(mode);
        tab.put("propertieList", properties);
        return tab;
    }

    /** Fetches the login config from the server as the splash does. */
    public static PwrLoginConfig loadConfig() throws InterruptedException {
        final PwrLoginConfig[] result = new PwrLoginConfig[1];
        new PwrSplashModel().getConfig(new PWRBaseApiListener<PwrLoginConfig>() {
            public void onSuccess(PwrLoginConfig config) { result[0] = config; }
            public void onFail(String msg) { throw new AssertionError(msg); }
        });
        AppHost.waitFor(() -> result[0] != null);
        assertTrue(PwrEnvConfigManager.getInstance().getUcUrl().startsWith(AppHost.server.baseUrl()));
        return result[0];
    }

    /** Signs in, loads the config with the given tab list (null: the data file's) and opens the main page. */
    public static ActivityController<PWRMainActivity> start(JSONArray tabList) throws Exception {
        return start(tabList, AppHost.server.data().getJSONArray("users").getJSONObject(0).getString("userId"));
    }

    /** The same, signed in as the data file's user with this id. */
    public static ActivityController<PWRMainActivity> start(JSONArray tabList, String userId) throws Exception {
        AppHost.freshApp();
        signIn(userId);
        JSONArray saved = config().getJSONArray("tabList");
        // Chat stays off here: the chat server is shared by the test JVMs that run at once, and a
        // second session of the same user kicks the first out (the app then signs out).
        Object xmpp = config().remove("xmppServer");
        try {
            if (tabList != null) {
                config().put("tabList", tabList);
            }
            loadConfig();
        } finally {
            config().put("tabList", saved);
            if (xmpp != null) {
                config().put("xmppServer", xmpp);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PWRMainActivity.class).putExtra("autoLogin", true);
        ActivityController<PWRMainActivity> controller = Robolectric.buildActivity(PWRMainActivity.class, intent).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller;
    }

    /** The tab bar's labels, left to right. */
    public static List<String> tabTexts(PWRMainActivity activity) {
        ViewGroup bar = activity.findViewById(R.id.main_tab_bar);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            texts.add(((TextView) bar.getChildAt(i).findViewById(R.id.tab_text)).getText().toString());
        }
        return texts;
    }

    /** Taps the tab with this label. */
    public static void tapTab(PWRMainActivity activity, String text) {
        ViewGroup bar = activity.findViewById(R.id.main_tab_bar);
        int index = tabTexts(activity).indexOf(text);
        assertTrue(text + " not in " + tabTexts(activity), index >= 0);
        bar.getChildAt(index).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under a view, depth first. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The TextView showing exactly this text under root, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row (the RecyclerView item) that shows this text. */
    public static void tapItem(View root, String text) {
        View view = find(root, text);
        assertTrue(text + " not in " + texts(root), view != null);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity and returns its intent. */
    public static Intent nextStarted() throws InterruptedException {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AppHost.waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private MainPageHost() {
    }
}
