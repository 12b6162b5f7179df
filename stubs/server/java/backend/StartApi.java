package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * What the app calls at start: the login config (gateway GET power/login/loginPage), the token
 * refresh (user centre), the APK that the config offers and the offline web packages (zips).
 */
final class StartApi {

    private static final long REFRESH_GRACE_MS = 10_000;

    private final ReplacementServer server;

    private StartApi(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer server) {
        StartApi api = new StartApi(server);
        server.route("GET", "/power/login/loginPage", api::loginPage);
        server.route("POST", "/api/idaas/front/ucuser/common/refreshToken", api::refreshToken);
        server.route("GET", "/download/*", api::apk);
        server.route("GET", "/dist/*", api::dist);
        server.route("GET", "/web/*", api::page);
    }

    private JSONObject app(String appId) {
        for (Object app : server.data().getJSONArray("apps")) {
            if (((JSONObject) app).getString("appId").equals(appId)) {
                return (JSONObject) app;
            }
        }
        return null;
    }

    /** The app's login config; ucUrl, the APK and the packages point at this server. */
    private void loginPage(ReplacementServer.Request request) throws Exception {
        JSONObject app = app(request.params.get("appId"));
        String platform = request.params.get("platform");
        if (app == null || platform == null || !app.getJSONArray("platforms").contains(Integer.valueOf(platform))) {
            request.gatewayError(1, "应用不存在");
            return;
        }
        // "{base}" in the data stands for this server's address
        JSONObject config = JSON.parseObject(app.getJSONObject("config").toJSONString().replace("{base}", server.baseUrl()));
        JSONObject apk = app.getJSONObject("apk");
        JSONObject verInfo = new JSONObject(true);
        for (String key : new String[]{"versionNo", "innerVerNo", "minVersion", "content"}) {
            verInfo.put(key, apk.get(key));
        }
        verInfo.put("downloadUrl", server.baseUrl() + "/download/" + app.getString("appId") + ".apk");
        verInfo.put("md5", md5(ReplacementServer.zip(apk.getJSONObject("files"))));
        config.put("verInfo", verInfo);
        JSONArray distList = new JSONArray();
        for (Object item : server.data().getJSONArray("dists")) {
            JSONObject dist = (JSONObject) ((JSONObject) item).clone();
            dist.remove("files");
            dist.put("downloadUrl", server.baseUrl() + "/dist/" + dist.getString("appId") + ".zip");
            distList.add(dist);
        }
        config.put("distList", distList);
        request.gateway(config);
    }

    /**
     * Authorization = the user's refresh cookie, which stays valid; the mobile cookie is renewed.
     * Refreshes within REFRESH_GRACE_MS of a renewal (requests sent at once with the same expired
     * cookie) get the mobile cookie that it issued.
     */
    private void refreshToken(ReplacementServer.Request request) throws Exception {
        String refreshCookie = request.header("Authorization");
        synchronized (server.data()) {
            for (Object item : server.data().getJSONArray("users")) {
                JSONObject user = (JSONObject) item;
                if (refreshCookie != null && refreshCookie.equals(user.getString("refreshCookie"))) {
                    long now = System.currentTimeMillis();
                    if (!user.getString("mobileCookie").equals(user.getString("renewedCookie"))
                            || now - user.getLongValue("renewedAt") > REFRESH_GRACE_MS) {
                        user.put("mobileCookie", "m-" + UUID.randomUUID());
                        user.put("renewedCookie", user.getString("mobileCookie"));
                        user.put("renewedAt", now);
                    }
                    JSONObject reply = new JSONObject(true);
                    reply.put("mobileCookie", user.getString("mobileCookie"));
                    reply.put("refreshCookie", user.getString("refreshCookie"));
                    request.uc(reply);
                    return;
                }
            }
        }
        request.ucError(-1, "token过期");
    }

    /** /download/<appId>.apk */
    private void apk(ReplacementServer.Request request) throws Exception {
        JSONObject app = app(name(request, "/download/", ".apk"));
        if (app == null) {
            request.notFound();
            return;
        }
        request.bytes("application/vnd.android.package-archive", ReplacementServer.zip(app.getJSONObject("apk").getJSONObject("files")));
    }

    /** /dist/<appId>.zip */
    private void dist(ReplacementServer.Request request) throws Exception {
        String appId = name(request, "/dist/", ".zip");
        for (Object item : server.data().getJSONArray("dists")) {
            JSONObject dist = (JSONObject) item;
            if (dist.getString("appId").equals(appId)) {
                request.bytes("application/zip", ReplacementServer.zip(dist.getJSONObject("files")));
                return;
            }
        }
        request.notFound();
    }

    /** /web/<name>: the pages the config links to (privacy policy, user agreement). */
    private void page(ReplacementServer.Request request) throws Exception {
        String html = server.data().getJSONObject("pages").getString(name(request, "/web/", ""));
        if (html == null) {
            request.notFound();
            return;
        }
        request.bytes("text/html;charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String name(ReplacementServer.Request request, String prefix, String suffix) {
        String path = request.exchange.getRequestURI().getPath();
        return path.endsWith(suffix) ? path.substring(prefix.length(), path.length() - suffix.length()) : "";
    }

    private static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
