/*
 * Tests the web tab of the main page. startWithWebTab builds a main page whose first tab is a web
 * tab for app a1, with a my tab second. The tests then act on the shadow of the tab's WebView:
 * they check the address the server grants, how the back key is handled, the JsBridge messages
 * switchTabbar and doLogin, and the error page shown when the main frame fails to load. Helpers
 * build the tab properties, find the visible fragment and views by text, and make fixed
 * WebResourceRequest and WebResourceError objects for the WebViewClient callbacks.
 */
package com.selmelia.android.powersdk.page.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;
import com.selmelia.android.powersdk.page.me.PWRFragmentMe;

import backend.ReplacementServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** The web tab (wangye) inside the main page. */
@RunWith(RobolectricTestRunner.class)
public class PWRFragmentWebTest {

    static ReplacementServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    /** The main page with a web tab for the workbench app a1 first, then "me"; its web view once shown. */
    private static PWRMainActivity startWithWebTab() throws Exception {
        JSONObject web = MainPageHost.tab(21, "wangye", 1, "网页");
        property(web, "app_id", "a1");
        // The configured webview_url points at the privacy page, but the first test expects the
        // address granted by the server for app_id a1 to be loaded instead.
        property(web, "webview_url", server.baseUrl() + "/web/privacy.html");
        JSONArray tabs = new JSONArray();
        tabs.add(web);
        tabs.add(MainPageHost.tab(22, "wodejyt", 2, "我的"));
        return MainPageHost.start(tabs).get();
    }

    /**
     * Appends one jsonCode/jsonValue pair to the tab's propertieList, the form tab settings take
     * here.
     */
    private static void property(JSONObject tab, String code, String value) {
        JSONObject property = new JSONObject();
        property.put("jsonCode", code);
        property.put("jsonValue", value);
        tab.getJSONArray("propertieList").add(property);
    }

    private static WebView webView(PWRMainActivity main) {
        return PwrWebTest.find(main.findViewById(R.id.main_container), WebView.class);
    }

    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible, so
     * waits can tell which tab is shown.
     */
    private static Fragment shown(PWRMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void webTabLoadsTheAddressTheServerGrantsAndBackGoesBackInThePageFirst() throws Exception {
        PWRMainActivity main = startWithWebTab();
        WebView webView = webView(main);
        JSONObject user = server.data().getJSONArray("users").getJSONObject(0);
        // The granted address is the homework page with the user's baseUserId as its ticket; the
        // wait ends once the WebView has loaded exactly that.
        String granted = server.baseUrl() + "/web/app/homework.html?ticket=" + user.getString("baseUserId");
        AppHost.waitFor(() -> granted.equals(shadowOf(webView).getLastLoadedUrl()));

        // With canGoBack true, the back key must call goBack once and leave the activity running.
        // With false, the count stays at 1, so back is no longer passed to the page.
        shadowOf(webView).setCanGoBack(true);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(main.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void switchTabbarFromThePageSwitchesTheMainPageAndLoadsTheGivenUrl() throws Exception {
        PWRMainActivity main = startWithWebTab();
        WebView webView = webView(main);
        // The page's bridge object registered under the name JsBridge; postMessage takes a JSON
        // string with a method and data.
        WebJsInterface bridge = (WebJsInterface) shadowOf(webView).getJavascriptInterface("JsBridge");

        bridge.postMessage("{\"method\":\"switchTabbar\",\"data\":{\"tabId\":22,\"param\":{}}}");
        AppHost.waitFor(() -> shown(main) instanceof PWRFragmentMe);

        String url = server.baseUrl() + "/web/app/score.html";
        // Switching back to tab 21 with a url param must both show the web fragment and load that
        // url in the same WebView.
        bridge.postMessage("{\"method\":\"switchTabbar\",\"data\":{\"tabId\":21,\"param\":{\"url\":\"" + url + "\"}}}");
        AppHost.waitFor(() -> shown(main) instanceof PWRFragmentWeb && url.equals(shadowOf(webView).getLastLoadedUrl()));

        // doLogin: the main page opens the login screen for the current tab
        bridge.postMessage("{\"method\":\"doLogin\",\"data\":{}}");
        // doLogin starts the login screen for a result, with the requestLogin extra set.
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains(".login."));
        assertTrue(login.getBooleanExtra("requestLogin", false));
    }

    @Test
    public void mainFrameErrorShowsTheErrorPageWhichReloadsOnATap() throws Exception {
        PWRMainActivity main = startWithWebTab();
        WebView webView = webView(main);
        AppHost.waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("homework.html"));
        String page = shadowOf(webView).getLastLoadedUrl();

        // An error on a sub-resource request, marked not main frame, must leave the error page
        // hidden.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(page + "/logo.png", false), error());
        assertTrue(MainPageHost.texts(main.findViewById(R.id.main_container)).stream().noneMatch(t -> t.contains("重新加载")));

        // The same error on the main-frame request shows the error text; tapping its parent view
        // must reload once and hide the text again.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(page, true), error());
        View container = main.findViewById(R.id.main_container);
        assertTrue(MainPageHost.texts(container).contains("页面加载失败，点击重新加载"));

        View errorText = findText(container, "页面加载失败，点击重新加载");
        ((View) errorText.getParent()).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertFalse(MainPageHost.texts(container).contains("页面加载失败，点击重新加载"));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; null when none
     * matches.
     */
    private static View findText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Minimal request giving only the URL and the main-frame flag the tests vary; the other
     * members return fixed values.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * A fixed error object that the tests only pass on to onReceivedError.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}
