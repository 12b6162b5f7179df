package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Upload settings and the cloud storage the app sends files to. The gateway part: the upload token
 * and settings (power/sys/getYunToken, data "cloud"), its refresh (power/sys/refreshYunToken) and the
 * image check (sys/getImgValidity.htm: refused when the image's MD5 is in "cloud.refusedImages").
 * The storage part stands in for the three clouds that the settings can name (yunMode 1 Qiniu,
 * 2 Tianyi through S3, 3 Huawei OBS): Qiniu's form upload (a multipart POST with its upload token)
 * on a TLS listener of its own ("{tls}" in the data, the SDK speaks https), and S3's and OBS's
 * PUT object at "/{bucket}/{key}" of this server ("{base}"), each checked against the issued,
 * unexpired token and the configured access key. The bytes are kept under bucket and key and served
 * back at "/{bucket}/{key}", the file domain of the settings. The TLS listener also answers the
 * Qiniu SDK's zone query (/v2/query, the host it asks is a setting of the app: see
 * {@link #tlsHost(ReplacementServer)}) with the configured upload host.
 */
public final class CloudApi {

    /** The TLS listener's key and certificate (CN and SAN 127.0.0.1); tests trust the same file. */
    static final String KEY_STORE = "stubs/server/cloud-tls.p12";
    static final String KEY_STORE_PASSWORD = "pwrcloud";

    private final ReplacementServer server;
    /** Issued upload tokens and their expiry (ms); S3/OBS session tokens map to the same expiry. */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** Stored objects, "bucket/key" to bytes. */
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private HttpsServer tls;
    private static final Map<ReplacementServer, CloudApi> APIS = new ConcurrentHashMap<>();

    private CloudApi(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer server) {
        CloudApi api = new CloudApi(server);
        APIS.put(server, api);
        server.route("GET", "/power/sys/getYunToken", api::yunToken);
        server.route("GET", "/power/sys/refreshYunToken", api::refreshToken);
        server.route("GET", "/sys/getImgValidity.htm", api::imgValidity);
        String bucket = api.cloud().getString("bucket");
        server.route("PUT", "/" + bucket + "/*", api::putObject);
        server.route("GET", "/" + bucket + "/*", api::getObject);
    }

    private JSONObject cloud() {
        return server.data().getJSONObject("cloud");
    }

    /** appId (a known app), module: the settings with a new token of the configured kind. */
    private void yunToken(ReplacementServer.Request request) throws Exception {
        boolean knownApp = false;
        for (Object app : server.data().getJSONArray("apps")) {
            knownApp |= ((JSONObject) app).getString("appId").equals(request.params.get("appId"));
        }
        if (!knownApp) {
            request.gatewayError(1, "应用不存在");
            return;
        }
        JSONObject cloud = cloud();
        JSONObject config = new JSONObject(true);
        for (String key : new String[]{"yunMode", "endPoint", "region", "fileDomain", "bucket", "upDomain"}) {
            String value = cloud.getString(key);
            config.put(key, key.equals("yunMode") ? cloud.getIntValue(key)
                    : value.replace("{base}", server.baseUrl()).replace("{tls}", tlsHost()));
        }
        config.putAll(issue());
        request.gateway(config);
    }

    /** platform, upToken (one this server issued, expired or not): a new {token, expireTime}. */
    private void refreshToken(ReplacementServer.Request request) throws Exception {
        if (!tokens.containsKey(String.valueOf(request.params.get("upToken")))) {
            request.gatewayError(1, "token无效");
            return;
        }
        request.gateway(issue());
    }

    /** imgData (the whole file, Base64), userId (a known user): {result: false} for a refused image. */
    private void imgValidity(ReplacementServer.Request request) throws Exception {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(String.valueOf(request.params.get("imgData")));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        boolean knownUser = false;
        for (Object user : server.data().getJSONArray("users")) {
            knownUser |= ((JSONObject) user).getString("userId").equals(request.params.get("userId"));
        }
        if (!knownUser || image.length == 0) {
            request.gatewayError(1, "参数错误");
            return;
        }
        JSONObject data = new JSONObject();
        data.put("result", !cloud().getJSONArray("refusedImages").contains(hex(MessageDigest.getInstance("MD5").digest(image))));
        request.gateway(data);
    }

    /** A token of the configured kind, valid for "tokenSeconds". */
    private JSONObject issue() throws Exception {
        JSONObject cloud = cloud();
        long expireTime = System.currentTimeMillis() + cloud.getLongValue("tokenSeconds") * 1000;
        String accessKey = cloud.getString("accessKey");
        String secretKey = cloud.getString("secretKey");
        String token;
        if (cloud.getIntValue("yunMode") == 1) {
            // Qiniu's upload token: ak:urlsafe(HMAC-SHA1(sk, policy)):policy
            JSONObject policy = new JSONObject(true);
            policy.put("scope", cloud.getString("bucket"));
            policy.put("deadline", expireTime / 1000);
            String encoded = Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
            token = accessKey + ":" + Base64.getUrlEncoder().encodeToString(hmacSha1(secretKey, encoded)) + ":" + encoded;
        } else {
            // S3 and OBS: Base64 of ak:sk:sessionToken
            String session = UUID.randomUUID().toString().replace("-", "");
            tokens.put(session, expireTime);
            token = Base64.getEncoder().encodeToString((accessKey + ":" + secretKey + ":" + session).getBytes(StandardCharsets.UTF_8));
        }
        tokens.put(token, expireTime);
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        data.put("expireTime", expireTime);
        return data;
    }

    private boolean valid(String token) {
        Long expireTime = token == null ? null : tokens.get(token);
        return expireTime != null && expireTime > System.currentTimeMillis();
    }

    /**
     * S3 (AWS4-HMAC-SHA256 Credential=ak/..., x-amz-security-token) or OBS (OBS ak:signature or
     * AWS ak:signature, x-obs-/x-amz-security-token) PUT object: the access key and the session
     * token must be the issued ones. The S3 SDK sends its body in aws-chunked form over http.
     */
    private void putObject(ReplacementServer.Request request) throws Exception {
        String auth = String.valueOf(request.header("Authorization"));
        String session = request.header("x-amz-security-token") != null ? request.header("x-amz-security-token")
                : request.header("x-obs-security-token");
        String accessKey = cloud().getString("accessKey");
        boolean keyMatches = auth.contains("Credential=" + accessKey + "/") || auth.startsWith("OBS " + accessKey + ":")
                || auth.startsWith("AWS " + accessKey + ":");
        if (!keyMatches || !valid(session)) {
            xmlError(request, 403, keyMatches ? "ExpiredToken" : "InvalidAccessKeyId");
            return;
        }
        String payload = request.header("x-amz-content-sha256");
        byte[] content = payload != null && payload.startsWith("STREAMING-") ? unchunk(request.body) : request.body;
        String path = request.exchange.getRequestURI().getPath();
        objects.put(path.substring(1), content);
        request.exchange.getResponseHeaders().set("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(content)) + "\"");
        request.exchange.sendResponseHeaders(200, -1);
    }

    /**
     * The file domain: the stored bytes of "/{bucket}/{key}". Repeated slashes count as one, as a
     * web server in front of a file domain merges them (the chat joins a domain ending in "/" and
     * a key starting with "/").
     */
    private void getObject(ReplacementServer.Request request) throws Exception {
        byte[] content = objects.get(request.exchange.getRequestURI().getPath().replaceAll("/+", "/").substring(1));
        if (content == null) {
            request.notFound();
            return;
        }
        request.bytes("application/octet-stream", content);
    }

    /** Qiniu's form upload: multipart fields token, key, file; the token's signature, deadline and scope. */
    private void formUpload(ReplacementServer.Request request) throws Exception {
        Map<String, byte[]> fields = multipart(request);
        String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : "";
        String[] parts = token.split(":");
        JSONObject cloud = cloud();
        JSONObject policy = null;
        if (parts.length == 3 && parts[0].equals(cloud.getString("accessKey"))
                && parts[1].equals(Base64.getUrlEncoder().encodeToString(hmacSha1(cloud.getString("secretKey"), parts[2])))) {
            policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        }
        String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : null;
        JSONObject reply = new JSONObject(true);
        int status;
        if (policy == null) {
            status = 401;
            reply.put("error", "bad token");
        } else if (policy.getLongValue("deadline") * 1000 <= System.currentTimeMillis()) {
            status = 401;
            reply.put("error", "expired token");
        } else if (key == null || !fields.containsKey("file")) {
            status = 400;
            reply.put("error", "file or key not specified");
        } else {
            objects.put(policy.getString("scope") + "/" + key, fields.get("file"));
            status = 200;
            reply.put("hash", hex(MessageDigest.getInstance("MD5").digest(fields.get("file"))));
            reply.put("key", key);
        }
        byte[] content = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        request.exchange.getResponseHeaders().set("Content-Type", "application/json");
        request.exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        request.exchange.sendResponseHeaders(status, content.length);
        try (OutputStream out = request.exchange.getResponseBody()) {
            out.write(content);
        }
    }

    /** host:port of the server's TLS listener (Qiniu's upload and zone-query host). */
    public static String tlsHost(ReplacementServer server) throws Exception {
        return APIS.get(server).tlsHost();
    }

    /** Qiniu's zone query (ak, bucket): the configured upload host for every kind of host it asks. */
    private void zoneQuery(ReplacementServer.Request request) throws Exception {
        JSONObject cloud = cloud();
        if (!cloud.getString("accessKey").equals(request.params.get("ak")) || !cloud.getString("bucket").equals(request.params.get("bucket"))) {
            request.notFound();
            return;
        }
        JSONObject up = new JSONObject(true);
        for (String kind : new String[]{"acc", "old_acc", "src", "old_src"}) {
            JSONObject hosts = new JSONObject(true);
            hosts.put("main", new String[]{cloud.getString("upDomain").replace("{tls}", tlsHost())});
            hosts.put("backup", new String[0]);
            up.put(kind, hosts);
        }
        JSONObject zone = new JSONObject(true);
        zone.put("ttl", 86400);
        zone.put("up", up);
        request.bytes("application/json", zone.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** host:port of the TLS listener (started on first use, on a free loopback port). */
    private synchronized String tlsHost() throws Exception {
        if (tls == null) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(KEY_STORE))) {
                keyStore.load(in, KEY_STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = new SSLContext(new LazyTls(keys.getKeyManagers()), null, "TLS") { };
            tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(context));
            tls.createContext("/", exchange -> {
                try {
                    if ("POST".equals(exchange.getRequestMethod()) && "/".equals(exchange.getRequestURI().getPath())) {
                        formUpload(server.new Request(exchange));
                    } else if ("GET".equals(exchange.getRequestMethod()) && "/v2/query".equals(exchange.getRequestURI().getPath())) {
                        zoneQuery(server.new Request(exchange));
                    } else {
                        exchange.sendResponseHeaders(404, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    exchange.sendResponseHeaders(500, -1);
                } finally {
                    exchange.close();
                }
            });
            tls.start();
        }
        return "127.0.0.1:" + tls.getAddress().getPort();
    }

    /**
     * A TLS context made at its first connection with the provider first at that time: a host may
     * put another provider first after the server started (Robolectric puts Conscrypt first, and
     * the JDK's own TLS then fails to start its engines).
     */
    private static final class LazyTls extends SSLContextSpi {
        private final KeyManager[] keys;
        private SSLContext context;

        LazyTls(KeyManager[] keys) {
            this.keys = keys;
        }

        private synchronized SSLContext context() {
            if (context == null) {
                try {
                    context = SSLContext.getInstance("TLS");
                    context.init(keys, null, null);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return context;
        }

        @Override
        protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random) {
        }

        @Override
        protected SSLSocketFactory engineGetSocketFactory() {
            return context().getSocketFactory();
        }

        @Override
        protected SSLServerSocketFactory engineGetServerSocketFactory() {
            return context().getServerSocketFactory();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine() {
            return context().createSSLEngine();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine(String host, int port) {
            return context().createSSLEngine(host, port);
        }

        @Override
        protected SSLSessionContext engineGetServerSessionContext() {
            return context().getServerSessionContext();
        }

        @Override
        protected SSLSessionContext engineGetClientSessionContext() {
            return context().getClientSessionContext();
        }
    }

    private static void xmlError(ReplacementServer.Request request, int status, String code) throws IOException {
        byte[] content = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>").getBytes(StandardCharsets.UTF_8);
        request.exchange.getResponseHeaders().set("Content-Type", "application/xml");
        request.exchange.sendResponseHeaders(status, content.length);
        try (OutputStream out = request.exchange.getResponseBody()) {
            out.write(content);
        }
    }

    /** The data of a chunk-signed body: "hex-size;chunk-signature=...\r\n" data "\r\n", until size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int lineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.US_ASCII), at);
            String header = new String(body, at, lineEnd - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0], 16);
            if (size == 0) {
                break;
            }
            out.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    /** The parts of a multipart/form-data body, by field name. */
    private static Map<String, byte[]> multipart(ReplacementServer.Request request) {
        Map<String, byte[]> fields = new ConcurrentHashMap<>();
        String type = String.valueOf(request.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return fields;
        }
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0]).getBytes(StandardCharsets.US_ASCII);
        byte[] body = request.body;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), start);
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                byte[] value = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                fields.put(name, value);
            }
            at = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] hmacSha1(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
