/*
 * Robolectric tests that open the web screen the way other code does, through
 * PwrRouteUtil.jumpWebView. Each test makes one jump, takes the intent the application started,
 * and builds PWRWebActivity from it in open. The tests then find the WebView with find and call
 * its shadowed WebViewClient, WebChromeClient and JS interfaces directly, so nothing is really
 * rendered or fetched. One server is started per class and supplies page URLs and offline package
 * data. AppHost.freshApp resets state before each test; findText and params are helpers for
 * locating labelled views and faking file chooser arguments.
 */
package com.selmelia.android.powersdk.page.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selmelia.android.powersdk.app.AppHost;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.database.greendao.PwrDistInfoDb;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.web.utils.PwrDistUtils;

import backend.ReplacementServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The web screen (/page/web) as a page or another screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class PwrWebTest {

    /**
     * Started once for the whole class and shared by every test; the offline package test edits
     * its data() JSON and puts it back in a finally block.
     */
    static ReplacementServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @Before
    public void freshApp() throws Exception {
        // Runs before every test, after the class-level server is up, so each test starts from
        // AppHost's fresh application rather than from what an earlier test left behind.
        AppHost.freshApp();
    }

    /** Opens the screen the way PwrRouteUtil.jumpWebView does: through its route. */
    static PWRWebActivity open(Runnable jump) {
        Application app = RuntimeEnvironment.getApplication();
        jump.run();
        // getNextStartedActivity pops the oldest start not yet consumed, so the jump has to start
        // the web screen. If it started nothing, next is null and getComponent throws instead of
        // failing the assertion.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PWRWebActivity.class.getName(), next.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so the WebView is attached
        // and its first URL is loaded before the test inspects it.
        return Robolectric.buildActivity(PWRWebActivity.class, next).setup().get();
    }

    /**
     * Depth-first, pre-order search that returns the first view that is an instance of type, root
     * included, or null when none matches. Because it stops at the first match, a layout with two
     * WebViews would only ever yield the one earlier in child order.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void routeHandsUrlAndHeadersToTheWebViewAndMoreMenuCopiesTheLink() {
        String url = server.baseUrl() + "/web/protocol.html";
        // The long overload carries request headers as a JSON string; the test expects its X-Org
        // entry to reach the WebView as an additional HTTP header on the initial load.
        PWRWebActivity screen = open(() -> PwrRouteUtil.jumpWebView(url, false, false, "{\"X-Org\":\"o1\"}", 1, 1, 1, true));
        WebView webView = find(screen.getWindow().getDecorView(), WebView.class);

        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("o1", shadowOf(webView).getLastAdditionalHttpHeaders().get("X-Org"));
        // Both bridge names are checked because pages may call either the newer JsBridge object or
        // the older androidInterface one, and WebJsInterfaceTest fetches each by these names.
        assertTrue(shadowOf(webView).getJavascriptInterface("JsBridge") instanceof WebJsInterface);
        assertTrue(shadowOf(webView).getJavascriptInterface("androidInterface") instanceof OldWebJsInterface);
        assertTrue(shadowOf(webView).getWebViewClient() instanceof PwrWebClient);

        // Clicking the header's right-hand view opens the "more" dialog;
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, which is that one.
        screen.findViewById(com.selmelia.android.powersdk.web.R.id.pwr_web_header_right).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        more.findViewById(com.selmelia.android.powersdk.component.R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must be exactly the URL the route was given, with the toast confirming
        // the copy.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制链接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileChooserOffersCameraAndGalleryAndHandsThePickedFileToThePage() {
        PWRWebActivity screen = open(() -> PwrRouteUtil.jumpWebView(server.baseUrl() + "/web/protocol.html", false));
        // The storage permission is granted before the chooser opens, and the test then expects
        // the gallery click to start a picker straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView webView = find(screen.getWindow().getDecorView(), WebView.class);
        // Collects every value the page's ValueCallback receives, in order, so both how many
        // answers came and what each one held can be checked.
        List<Uri[]> answers = new ArrayList<>();

        // For an image accept type the chrome client shows a choice dialog with camera and gallery
        // entries; the test then picks the gallery entry.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, params("image/*"));
        Dialog choices = ShadowDialog.getLatestDialog();
        View gallery = findText(choices.getWindow().getDecorView(), "从相册选择");
        assertTrue(findText(choices.getWindow().getDecorView(), "拍照") != null);
        gallery.performClick();
        // The gallery entry starts a chooser for result, and the real ACTION_GET_CONTENT intent
        // sits inside it as EXTRA_INTENT.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Intent content = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Delivering RESULT_OK with a data URI goes through the screen's result handling, which
        // must hand the URI to the callback as a one-element array.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertEquals(picked, answers.get(0)[0]);

        // other types go straight to the file picker; a cancelled pick answers null
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, params("application/pdf"));
        pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("*/*", ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // A cancel with no data still reaches the callback, as null: the answer count going from 1
        // to 2 shows it was called and not skipped.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void scanResultBroadcastIsHandedToThePage() {
        PWRWebActivity screen = open(() -> PwrRouteUtil.jumpWebView(server.baseUrl() + "/web/protocol.html", false));
        WebView webView = find(screen.getWindow().getDecorView(), WebView.class);
        // The scan value holds double quotes. The expected URL shows them backslash-escaped inside
        // a JavaScript string literal, so the value cannot end the literal early.
        screen.sendBroadcast(new Intent(WeikeJs.ACTION_WEBVIEW_SCAN_QRCODE).putExtra("scanValue", "code-\"1\""));
        // The broadcast receiver runs on the main looper, so the looper is idled before the loaded
        // URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:doAfterScan(\"code-\\\"1\\\"\");", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void headerAndBackKeyFollowTheExtrasAndThePageHistory() {
        String url = server.baseUrl() + "/web/protocol.html";
        // Second argument true: the header bar is hidden and the right-hand "more" view is not
        // present at all.
        PWRWebActivity hidden = open(() -> PwrRouteUtil.jumpWebView(url, true));
        View back = hidden.findViewById(com.selmelia.android.powersdk.web.R.id.pwr_web_header_back);
        // Visibility is checked on the back button's parent, which is the header bar as a whole.
        assertEquals(View.GONE, ((View) back.getParent()).getVisibility());
        assertNull(hidden.findViewById(com.selmelia.android.powersdk.web.R.id.pwr_web_header_right));

        // the page's own back (customReturn=1) gets the key
        PWRWebActivity custom = open(() -> PwrRouteUtil.jumpWebView(url + "?customReturn=1", false));
        WebView customView = find(custom.getWindow().getDecorView(), WebView.class);
        custom.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("pwrGoBack();", shadowOf(customView).getLastEvaluatedJavascript());
        assertFalse(custom.isFinishing());

        // header back: the page's history first, then the screen closes
        PWRWebActivity screen = open(() -> PwrRouteUtil.jumpWebView(url, false));
        WebView webView = find(screen.getWindow().getDecorView(), WebView.class);
        View headerBack = screen.findViewById(com.selmelia.android.powersdk.web.R.id.pwr_web_header_back);
        assertEquals(View.VISIBLE, ((View) headerBack.getParent()).getVisibility());
        // setCanGoBack chooses the branch: while history exists the header back calls goBack once;
        // without it the same click finishes the screen.
        shadowOf(webView).setCanGoBack(true);
        headerBack.performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        headerBack.performClick();
        assertTrue(screen.isFinishing());

        // A new screen is opened because the previous one is already finishing; the close button
        // finishes at once whatever the history is.
        PWRWebActivity closing = open(() -> PwrRouteUtil.jumpWebView(url, false));
        closing.findViewById(com.selmelia.android.powersdk.web.R.id.pwr_web_header_close).performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void finishedPageGetsTheJsSdkAndTheTitle() throws Exception {
        PWRWebActivity screen = open(() -> PwrRouteUtil.jumpWebView(server.baseUrl() + "/web/protocol.html", false));
        WebView webView = find(screen.getWindow().getDecorView(), WebView.class);
        // onPageFinished is called directly. The client must then evaluate the whole bundled asset
        // power-js-sdk.umd.js as the last script.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, server.baseUrl() + "/web/protocol.html");
        String sdk = new String(screen.getAssets().open("power-js-sdk.umd.js").readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(sdk, shadowOf(webView).getLastEvaluatedJavascript());
        // The SDK defines window.pwrJsBridgeCallBack, the function whose calls
        // WebJsInterfaceTest.answer reads to get the bridge's replies.
        assertTrue(sdk.contains("window.pwrJsBridgeCallBack"));

        // A received title must show up as the text of some TextView on the screen; findText
        // searches the whole decor view for it.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "用户协议");
        assertTrue(findText(screen.getWindow().getDecorView(), "用户协议") != null);
    }

    @Test
    public void offlinePackagePagesAreServedFromTheDownloadedFilesInsteadOfTheNetwork() throws Exception {
        // the server names where the package's pages live (resourceUrl); the app downloads it as the splash does
        JSONObject dist = server.data().getJSONArray("dists").getJSONObject(0);
        String home = server.baseUrl() + "/h5/" + dist.getString("appId") + "/";
        // resourceUrl exists only while the download runs. The finally block removes it even if
        // distDownload throws, so later tests see the server data unchanged.
        dist.put("resourceUrl", home);
        try {
            PwrDistUtils.distDownload(MainPageHost.loadConfig().getDistList());
        } finally {
            dist.remove("resourceUrl");
        }
        // The download finishes in the background; waitFor polls until the database has a record
        // for this appId.
        AppHost.waitFor(() -> PwrDistInfoDb.getInstance().getDistInfo(dist.getString("appId")) != null);

        PWRWebActivity screen = open(() -> PwrRouteUtil.jumpWebView(home + "index.html?from=tab", false));
        WebView webView = find(screen.getWindow().getDecorView(), WebView.class);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Intercepting the URL the WebView actually loaded, query string included, must serve
        // index.html from the downloaded files as text/html.
        WebResourceResponse page = client.shouldInterceptRequest(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals("text/html", page.getMimeType());
        assertEquals(dist.getJSONObject("files").getString("index.html"), new String(page.getData().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(dist.getJSONObject("files").getString("index.html"),
                new String(client.shouldInterceptRequest(webView, home).getData().readAllBytes(), StandardCharsets.UTF_8));

        // A URL outside home, a file missing from the package, and a path that climbs out with ../
        // all return null. A null from shouldInterceptRequest lets the WebView load the URL
        // normally.
        assertNull(client.shouldInterceptRequest(webView, server.baseUrl() + "/web/protocol.html"));
        assertNull(client.shouldInterceptRequest(webView, home + "missing.html"));
        assertNull(client.shouldInterceptRequest(webView, home + "../../web/protocol.html"));
    }

    /**
     * Same pre-order search as find, but matches a TextView whose text equals the string exactly;
     * contentEquals compares against the CharSequence, so styled text also matches.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Minimal chooser arguments: open mode, the one accept type, capture off. createIntent returns
     * null, so any picker intent the screen starts in these tests does not come from it.
     */
    private static WebChromeClient.FileChooserParams params(String type) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }
}
