/*
 * Robolectric tests of the app's Retrofit stack against a local HTTP server on a free port. setUp
 * registers the context and loads the env config. It maps each path to a canned reply and points
 * the gateway and user-centre URLs at the server. Only then does it build Retrofit, so the clients
 * use those URLs. The gateway answers with a status/msg/data envelope and the user centre with
 * code/success/message/data. await subscribes with PWRBaseObserver and pumps the main looper until
 * a callback fills its result. seen records each user-centre request with the Authorization header
 * it carried.
 */
package com.selmelia.android.powersdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PwrApkUpdateManager;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

/** The HTTP stack: both reply envelopes, the token refresh and resend, the kept settings and user. */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpStackTest {

    /**
     * The paths are relative to the gateway base URL: one success, one refusal with a server
     * message, and one reply that is not JSON.
     */
    public interface GatewayApi {
        @GET("power/hello")
        Observable<PWRBaseResponse<String>> hello();

        @GET("power/refused")
        Observable<PWRBaseResponse<String>> refused();

        @GET("power/page")
        Observable<PWRBaseResponse<String>> page();
    }

    /**
     * The needAuth header marks this call for the token handling. The recorded "me stale" shows
     * that the stored mobile cookie is sent as Authorization.
     */
    public interface UcApi {
        @Headers("needAuth: 1")
        @GET("api/idaas/me")
        Observable<PWRBaseResponse<String>> me();
    }

    /**
     * Served as the body of /app.apk; the MD5 test hashes these same bytes.
     */
    private static final String APK = "PK fake apk body";

    private Application app;
    private HttpServer server;
    private String url;
    /**
     * Written by the server's handler threads and read by the test thread, hence a concurrent
     * list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PWRContextUtil.register(new PWRBaseContext(), app);
        PwrEnvConfigManager.init(app);
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/power/hello", ex -> reply(ex, "{\"status\":0,\"msg\":\"\",\"data\":\"hi\"}"));
        server.createContext("/power/refused", ex -> reply(ex, "{\"status\":3,\"msg\":\"无权限\",\"data\":null}"));
        server.createContext("/power/page", ex -> reply(ex, "<html><body>502 Bad Gateway</body></html>"));
        server.createContext("/app.apk", ex -> {
            byte[] apk = APK.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
        });
        // Only the token "fresh" gets data "alice". Any other token gets code -1 with an expiry
        // message, which is what starts the refresh.
        server.createContext("/api/idaas/me", ex -> {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            seen.add("me " + auth);
            reply(ex, "fresh".equals(auth)
                    ? "{\"code\":0,\"success\":true,\"message\":\"\",\"data\":\"alice\"}"
                    : "{\"code\":-1,\"success\":false,\"message\":\"token过期\",\"data\":null}");
        });
        // Accepts only the refresh cookie r1. It returns mobileCookie "fresh" and a new
        // refreshCookie "r2"; anything else gets code 1.
        server.createContext("/api/idaas/front/ucuser/common/refreshToken", ex -> {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            seen.add("refresh " + auth);
            reply(ex, "r1".equals(auth)
                    ? "{\"code\":0,\"success\":true,\"data\":{\"mobileCookie\":\"fresh\",\"refreshCookie\":\"r2\"}}"
                    : "{\"code\":1,\"success\":false,\"message\":\"refresh expired\",\"data\":null}");
        });
        server.start();
        // The URL is built from the port actually bound, and it ends in "/" as a Retrofit base URL
        // must.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        PwrEnvConfigManager.getInstance().setPowerAppGateway(url);
        PwrEnvConfigManager.getInstance().setUcUrl(url);
        // Retrofit has to be built after both URLs are set; a client built earlier would keep the
        // old base URLs.
        PWRBaseHttpUtil.initRetrofit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Every reply is status 200 with a JSON content type, even the HTML page. A failure on
     * /power/page can therefore only come from parsing the body.
     */
    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Stores the data on success or the mapped exception on failure. It pumps the main looper,
     * where the callbacks run, for up to 10 s and returns null on timeout. A success whose data is
     * null also looks like a timeout.
     */
    private static <R> Object await(Observable<PWRBaseResponse<R>> call) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        call.subscribe(new PWRBaseObserver<R>() {
            @Override
            public void onSuccess(PWRBaseResponse<R> response) {
                result.set(response.getData());
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException re) {
                result.set(re);
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    /**
     * Stores a logged-in user u1 through LoginedUserUtils, which is where the tests read the
     * cookies and login state back from.
     */
    private static void logIn(String mobileCookie, String refreshCookie) {
        PwrLoginedUser user = new PwrLoginedUser();
        user.setLogin(true);
        user.setUserId("u1");
        user.setMobileCookie(mobileCookie);
        user.setRefreshCookie(refreshCookie);
        LoginedUserUtils.setLoginedUser(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void gatewayEnvelopeGivesDataOrTheServersMessage() throws Exception {
        GatewayApi api = PWRBaseHttpUtil.getLdApiService(GatewayApi.class);
        assertEquals("hi", await(api.hello()));
        Object refused = await(api.refused());
        // A status-3 reply becomes an error that carries the server's msg text.
        assertEquals("无权限", ((PWRHttpExceptionHandle.ResponseException) refused).message);
        // a page that is no JSON (a proxy's error page) is an error, not a success without data
        assertTrue(await(api.page()) instanceof PWRHttpExceptionHandle.ResponseException);
    }

    @Test
    public void expiredUserCentreTokenIsRefreshedOnceAndTheRequestResent() throws Exception {
        logIn("stale", "r1");
        // Trace: me with "stale" gets -1, refresh with r1 gets fresh/r2, and me with "fresh" gets
        // "alice".
        assertEquals("alice", await(PWRBaseHttpUtil.getUcApiService(UcApi.class).me()));
        // Exactly one refresh and one resend, in this order.
        assertEquals(List.of("me stale", "refresh r1", "me fresh"), seen);
        PwrLoginedUser kept = LoginedUserUtils.getLoginedUser(app);
        assertEquals("fresh", kept.getMobileCookie());
        // The refreshed cookies are stored on the kept user, not only used for the resend.
        assertEquals("r2", kept.getRefreshCookie());
    }

    @Test
    public void failedRefreshLogsTheUserOut() throws Exception {
        // The refresh cookie "gone" makes the refresh reply code 1, so no new token is ever
        // issued.
        logIn("stale", "gone");
        Object result = await(PWRBaseHttpUtil.getUcApiService(UcApi.class).me());
        assertTrue(result instanceof PWRHttpExceptionHandle.ResponseException);
        PwrLoginedUser kept = LoginedUserUtils.getLoginedUser(app);
        // Passes whether the user was removed or just marked logged out.
        assertFalse(kept != null && kept.isLogin());
    }

    @Test
    public void settingsAndTheLoggedInUserSurviveAReload() {
        logIn("cookie", "refresh");
        PwrEnvConfigManager.getInstance().setUcUrl("http://127.0.0.1:9/uc/");
        // Re-running init after a setter shows that the URL and the user were both stored, not
        // only held in memory.
        PwrEnvConfigManager.init(app);
        assertEquals("http://127.0.0.1:9/uc/", PwrEnvConfigManager.getInstance().getUcUrl());
        PwrLoginedUser user = LoginedUserUtils.getLoginedUser(app);
        assertNotNull(user);
        assertTrue(user.isLogin());
        assertEquals("cookie", user.getMobileCookie());
    }

    /**
     * Initialises the update manager and registers a callback each time. The result is the File on
     * completion or the message String on failure. The main looper is pumped until one of them
     * arrives or 10 s pass, and null is returned on timeout.
     */
    private Object downloadApk(String md5) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        PwrApkUpdateManager.init(app);
        PwrApkUpdateManager.registerDownload(new PwrApkUpdateManager.DownloadCallback() {
            @Override public void onPrepare() { }
            @Override public void onProgress(int progress) { }
            @Override public void onComplete(File file) { result.set(file); }
            @Override public void onFail(String msg) { result.set(msg); }
        });
        PwrApkUpdateManager.download(url + "app.apk", md5);
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    @Test
    public void apkIsHandedOnOnlyWhenItsMd5Matches() throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(APK.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, digest) reads the hash as positive, and %032x pads it to 32 hex digits
        // with leading zeros.
        String md5 = String.format("%032x", new BigInteger(1, digest));
        // The hash is passed in upper case and the file still arrives, so the check ignores letter
        // case.
        Object good = downloadApk(md5.toUpperCase());
        assertTrue(String.valueOf(good), good instanceof File);
        assertEquals(APK, new String(Files.readAllBytes(((File) good).toPath()), StandardCharsets.UTF_8));
        // A hash that does not match the body ends in onFail and its message, not a file.
        assertTrue(downloadApk("0123456789abcdef0123456789abcdef") instanceof String);
    }
}
