/*
 * Tests the JS bridge objects the web screen registers on its WebView by calling their methods
 * directly, as page script would. Before each test a fresh app opens protocol.html through
 * PwrWebTest.open and takes the WebJsInterface registered as "JsBridge". Messages for postMessage
 * are JSON strings with a method, data and an optional callbackId, built by message. Replies are
 * read back by answer from the last window.pwrJsBridgeCallBack script the bridge evaluated. Older
 * entry points are reached through the "androidInterface" object, and onReceiveValue takes a list
 * of actions built by actions.
 */
package com.selmelia.android.powersdk.page.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.qrscan.PWRQrActivity;
import com.selmelia.android.powesdk.album.viewimage.PwrViewImageActivity;
import com.selmelia.android.powesdk.album.constant.PwrRequestCodeInfo;

import backend.ReplacementServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The JS bridge ("JsBridge", "androidInterface") called as a page in the web screen calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebJsInterfaceTest {

    /**
     * Started once per class; tests read page URLs and expected file contents from it.
     */
    static ReplacementServer server;

    /**
     * screen, webView and bridge are set again by openPage before every test, so each test gets
     * its own screen and bridge.
     */
    private PWRWebActivity screen;
    private WebView webView;
    private WebJsInterface bridge;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @Before
    public void openPage() throws Exception {
        AppHost.freshApp();
        String url = server.baseUrl() + "/web/protocol.html";
        screen = PwrWebTest.open(() -> PwrRouteUtil.jumpWebView(url, false));
        webView = PwrWebTest.find(screen.getWindow().getDecorView(), WebView.class);
        bridge = (WebJsInterface) shadowOf(webView).getJavascriptInterface("JsBridge");
    }

    /**
     * Builds {"method":m,"data":d,"callbackId":id}. data is pasted in raw, so it must already be
     * JSON, and the callbackId key is left out entirely when null. For example,
     * message("toast","{}","cb1") gives {"method":"toast","data":{},"callbackId":"cb1"}.
     */
    private static String message(String method, String data, String callbackId) {
        return "{\"method\":\"" + method + "\",\"data\":" + data
                + (callbackId == null ? "" : ",\"callbackId\":\"" + callbackId + "\"") + "}";
    }

    /** The answer the page got through window.pwrJsBridgeCallBack for callbackId. */
    private JSONObject answer(String callbackId) {
        // Only the last evaluated script is read, so answer must run before any later bridge call
        // evaluates another script.
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String head = "window.pwrJsBridgeCallBack(\"" + callbackId + "\",";
        assertTrue(js, js != null && js.contains(head));
        // Takes the text after the head up to the last ')'. For
        // window.pwrJsBridgeCallBack("t1",{"status":"success"}) that is {"status":"success"}.
        return JSONObject.parseObject(js.substring(js.indexOf(head) + head.length(), js.lastIndexOf(')')));
    }

    @Test
    public void toastShowsTheMessageAndAnswersTheCallback() {
        bridge.postMessage(message("toast", "{\"msg\":\"保存成功\"}", "cb1"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A toast with a callbackId still gets a reply, with a null result.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.pwrJsBridgeCallBack(\"cb1\",null)"));
    }

    @Test
    public void openWindowAndNavigateToOpenTheWebRouteAndCloseWindowFinishes() {
        String other = server.baseUrl() + "/web/privacy.html";
        // copy:1 in the data shows up as the hasMore extra on the intent that opens the new
        // screen, next to url and hideNavigationBar.
        bridge.postMessage(message("openWindow", "{\"url\":\"" + other + "\",\"hideNavigationBar\":true,\"copy\":1}", "cb2"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PWRWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(other, opened.getStringExtra("url"));
        assertTrue(opened.getBooleanExtra("hideNavigationBar", false));
        assertTrue(opened.getBooleanExtra("hasMore", false));

        // A second argument of "1" gives hideNavigationBar true. The old interface's "0" gives
        // false, and its assertion defaults to true so a missing extra would fail.
        bridge.navigateTo(other + "?a=1", "1");
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(other + "?a=1", opened.getStringExtra("url"));
        assertTrue(opened.getBooleanExtra("hideNavigationBar", false));

        OldWebJsInterface old = (OldWebJsInterface) shadowOf(webView).getJavascriptInterface("androidInterface");
        old.navigateTo(other + "?b=2", "0");
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(other + "?b=2", opened.getStringExtra("url"));
        assertFalse(opened.getBooleanExtra("hideNavigationBar", true));

        // No callbackId: closeWindow needs no reply and finishes the screen.
        bridge.postMessage(message("closeWindow", "{}", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginTokenIsAnsweredThroughTheCallbackAndRefreshedByTheServer() throws Exception {
        bridge.postMessage(message("getLoginToken", "{}", "t0"));
        // Before anyone signs in, the token request is answered with status fail.
        assertEquals("fail", answer("t0").getString("status"));

        MainPageHost.loadConfig();
        // signIn returns the stored login record; its mobileCookie is the token the bridge is
        // expected to hand out.
        JSONObject stored = MainPageHost.signIn();
        bridge.postMessage(message("getLoginToken", "{}", "t1"));
        assertEquals("success", answer("t1").getString("status"));
        assertEquals(stored.getString("mobileCookie"), answer("t1").getString("token"));

        String old = stored.getString("mobileCookie");
        String oldRefresh = stored.getString("refreshCookie");
        try {
            bridge.postMessage(message("getLoginTokenAfterRefresh", "{}", "t2"));
            // The refresh asks the server in the background; waitFor polls until a script naming
            // callback "t2" has been evaluated.
            AppHost.waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"t2\""));
            JSONObject refreshed = answer("t2");
            assertEquals("success", refreshed.getString("status"));
            assertFalse(old.equals(refreshed.getString("token")));
            // The refreshed token differs from the old one and equals the stored record's new
            // mobileCookie, so the refresh also rewrote the stored record; the finally block puts
            // both cookies back.
            assertEquals(stored.getString("mobileCookie"), refreshed.getString("token"));
        } finally {
            // later tests in this JVM sign in with the data file's cookies
            stored.put("mobileCookie", old);
            stored.put("refreshCookie", oldRefresh);
        }
    }

    @Test
    public void showHeaderHidesAndShowsTheHeader() {
        View header = screen.findViewById(com.selmelia.android.powersdk.web.R.id.pwr_web_header_back);
        View bar = (View) header.getParent();
        // showHeader toggles the header bar, the back button's parent, between GONE and VISIBLE.
        bridge.showHeader(false);
        assertEquals(View.GONE, bar.getVisibility());
        bridge.showHeader(true);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void openFileDownloadsTheFileFromTheServerWithProgressAndOpensIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OldWebJsInterface old = (OldWebJsInterface) shadowOf(webView).getJavascriptInterface("androidInterface");
        // The download is saved under getFileDir with the given name. Deleting it first means the
        // content check reads this download and not an earlier one.
        File saved = new File(PWRFileUtil.getFileDir() + "课程表.pdf");
        saved.delete();

        old.openFile("课程表.pdf", server.baseUrl() + "/files/课程表.pdf");
        // The progress dialog is showing as soon as openFile returns, before the download ends.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(com.selmelia.android.powersdk.component.R.id.progressBar) != null);
        // The download runs in the background; waitFor polls until some activity start is pending,
        // which is the chooser for the saved file.
        AppHost.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps an ACTION_VIEW intent typed application/pdf; afterwards the saved
        // bytes match the server's file and the dialog is gone.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(server.data().getJSONObject("files").getString("课程表.pdf"), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A file the server lacks ends with the failure toast and starts no activity.
        old.openFile("缺失.pdf", server.baseUrl() + "/files/缺失.pdf");
        AppHost.waitFor(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // A file name containing ../ also ends with the failure toast.
        old.openFile("../课程表.pdf", server.baseUrl() + "/files/课程表.pdf");
        assertEquals("文件下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weikeActionsSentThroughOnReceiveValueAreCarriedOut() {
        Application app = RuntimeEnvironment.getApplication();
        String link = server.baseUrl() + "/web/privacy.html";
        // onReceiveValue takes an object whose data field is a JSON array, as a string, of
        // actions; copyUrl puts its url on the clipboard.
        bridge.onReceiveValue(actions("[{\"actionType\":\"copyUrl\",\"url\":\"" + link + "\"}]", null));
        assertEquals(link, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // isSoftInstalled for this app's own package answers success, with msg itself a JSON
        // string that contains vName.
        bridge.onReceiveValue(actions("[{\"actionType\":\"isSoftInstalled\",\"name\":\"" + app.getPackageName() + "\"}]", "w1"));
        JSONObject installed = answer("w1");
        assertEquals("success", installed.getString("status"));
        assertTrue(installed.getString("msg"), JSONObject.parseObject(installed.getString("msg")).containsKey("vName"));

        bridge.onReceiveValue(actions("[{\"actionType\":\"requestMobileInfo\"}]", "w2"));
        // requestMobileInfo answers with msg as a JSON string whose model field is Build.MODEL.
        assertEquals(Build.MODEL, JSONObject.parseObject(answer("w2").getString("msg")).getString("model"));

        bridge.onReceiveValue(actions("[{\"actionType\":\"startQrcodeScan\"}]", null));
        // startQrcodeScan opens PWRQrActivity with isFromWeb set.
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(PWRQrActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("isFromWeb", false));

        // startOuterApp builds an implicit intent from the action and category, and turns each
        // urlParams key and value pair into a string extra.
        bridge.onReceiveValue(actions("[{\"actionType\":\"startOuterApp\",\"action\":\"com.example.OPEN\",\"category\":\"com.example.LESSON\","
                + "\"urlParams\":[{\"key\":\"lessonId\",\"value\":\"42\"}]}]", null));
        Intent outer = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.OPEN", outer.getAction());
        assertTrue(outer.hasCategory("com.example.LESSON"));
        assertEquals("42", outer.getStringExtra("lessonId"));

        // An index of 5 with only two URLs reaches the image viewer as 1, the last valid position.
        bridge.onReceiveValue(actions("[{\"actionType\":\"viewImage\",\"index\":5,\"urls\":[\"" + link + "#1\",\"" + link + "#2\"]}]", null));
        Intent images = shadowOf(app).getNextStartedActivity();
        assertEquals(PwrViewImageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(1, images.getIntExtra(PwrRequestCodeInfo.IMAGE_INDEX, -1));

        bridge.onReceiveValue(actions("[{\"actionType\":\"windowClose\"}]", null));
        // windowClose finishes the web screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void galleryAndChatsOpenTheirScreensAndRoutesThisAppLacksAreNotFound() {
        Application app = RuntimeEnvironment.getApplication();
        String link = server.baseUrl() + "/web/privacy.html";
        // viewImages is expected to open a screen whose class lives under the media package; the
        // message shows what was started if not.
        bridge.viewImages("{\"index\":1,\"urls\":[\"" + link + "#1\",\"" + link + "#2\"]}");
        assertTrue(String.valueOf(shadowOf(app).peekNextStartedActivity()), shadowOf(app).getNextStartedActivity().getComponent().getClassName().startsWith("com.selmelia.android.media"));

        // singleChat with a last argument of "1" opens a chat screen whose extras include the user
        // id; with "0" it starts nothing.
        bridge.singleChat("u2", "李四", "", "1");
        Intent single = shadowOf(app).getNextStartedActivity();
        assertTrue(single.getComponent().getClassName().contains(".im."));
        assertTrue(String.valueOf(single.getExtras()), String.valueOf(single.getExtras()).contains("u2"));
        bridge.groupChat("1", "g9", "三年级二班", "", "1");
        // Peeks to check the group id, then consumes the intent so the later null check sees an
        // empty queue.
        assertTrue(String.valueOf(shadowOf(app).peekNextStartedActivity().getExtras()).contains("g9"));
        shadowOf(app).getNextStartedActivity();
        bridge.singleChat("u2", "李四", "", "0");
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // From here on AppHost records router requests, so routes with no screen in this app can
        // be checked by path.
        AppHost.recordRouter();
        bridge.createWrongNotePicture("wrongNote/{date}/{name}", "", "", "showResult");
        bridge.postMessage(message("startVizpower", "{}", "v1"));
        // Idles the main looper so route requests posted there run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.routerLog.toString(), AppHost.routerAskedFor("/wrongNote/createPic"));
        assertTrue(AppHost.routerLog.toString(), AppHost.routerAskedFor("/vizpower/start"));
        // startVizpower got no reply for its callbackId v1.
        assertFalse(String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"v1\""));
    }

    /**
     * Builds {"data":"<list>","callbackId":id}. The action list is stored as a string, not a
     * nested array, and callbackId is left out when null.
     */
    private static String actions(String list, String callbackId) {
        JSONObject message = new JSONObject();
        message.put("data", list);
        if (callbackId != null) {
            message.put("callbackId", callbackId);
        }
        return message.toJSONString();
    }
}
