package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the app's backend: the gateway ({status,msg,data} replies) and the user centre
 * ({code,success,message,data} replies; code -1 = expired token), on one loopback port. The data
 * (users, orgs, apps, config) comes from one JSON file read at start and is changed in memory as the
 * app asks. Each area is a handler class that registers its routes (see {@link StartApi}).
 */
public class ReplacementServer {

    /** One endpoint: the request and its decoded query/form fields in, nothing out (it replies itself). */
    public interface Handler {
        void handle(Request request) throws Exception;
    }

    /** A request as handlers see it, with the reply helpers. */
    public class Request {
        public final HttpExchange exchange;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.body = exchange.getRequestBody().readAllBytes();
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** Gateway success: {status:0, msg:"", data}. */
        public void gateway(Object data) throws IOException {
            json(200, envelope("status", 0, "msg", "", data));
        }

        /** Gateway failure: a non-zero status. */
        public void gatewayError(int status, String msg) throws IOException {
            json(200, envelope("status", status, "msg", msg, null));
        }

        /** User-centre success: {code:200, success:true, message:"", data}. */
        public void uc(Object data) throws IOException {
            JSONObject reply = envelope("code", 200, "message", "", data);
            reply.put("success", true);
            json(200, reply);
        }

        /** User-centre failure; code -1 tells the app its token expired. */
        public void ucError(int code, String message) throws IOException {
            JSONObject reply = envelope("code", code, "message", message, null);
            reply.put("success", false);
            json(200, reply);
        }

        public void bytes(String type, byte[] content) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        }

        public void notFound() throws IOException {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }

        private void json(int status, JSONObject reply) throws IOException {
            // "data": null stays in the reply: the app takes a reply without "data" as the data itself
            byte[] content = JSON.toJSONString(reply, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(status, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        }

        private JSONObject envelope(String codeKey, int code, String msgKey, String msg, Object data) {
            JSONObject reply = new JSONObject(true);
            reply.put(codeKey, code);
            reply.put(msgKey, msg);
            reply.put("data", data);
            return reply;
        }
    }

    private final JSONObject data;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer server;

    public ReplacementServer(Path dataFile) throws IOException {
        data = JSON.parseObject(Files.readString(dataFile));
        // one line per area
        StartApi.register(this);
        PushApi.register(this);
        WorkbenchApi.register(this);
        AccountApi.register(this);
        ContactApi.register(this);
        LoginApi.register(this);
        WebApi.register(this);
        ImApi.register(this);
        CloudApi.register(this);
    }

    /** The data file's default place, relative to the project root. */
    public static Path defaultData() {
        return Paths.get("stubs/server/data.json");
    }

    /** Adds an endpoint; a path ending in "/*" takes every path below it. */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** The data, shared and changed by the handlers (synchronize on it when changing). */
    public JSONObject data() {
        return data;
    }

    /** This server's own address, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Starts on 127.0.0.1 (port 0: a free one) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                Handler handler = find(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
                Request request = new Request(exchange);
                if (handler == null) {
                    request.notFound();
                } else {
                    handler.handle(request);
                }
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return port();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private Handler find(String method, String path) {
        Handler handler = routes.get(method + " " + path);
        if (handler != null) {
            return handler;
        }
        for (Map.Entry<String, Handler> entry : routes.entrySet()) {
            String key = entry.getKey();
            if (key.endsWith("/*") && (method + " " + path).startsWith(key.substring(0, key.length() - 1))) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** A zip of the given entries (name to text), the same bytes each time. */
    public static byte[] zip(Map<String, Object> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (Map.Entry<String, Object> entry : entries.entrySet()) {
                java.util.zip.ZipEntry zipEntry = new java.util.zip.ZipEntry(entry.getKey());
                zipEntry.setTime(0); // the same entries give the same bytes (and MD5)
                zip.putNextEntry(zipEntry);
                zip.write(String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Runs the server alone: java backend.ReplacementServer [port] [data file]. */
    public static void main(String[] args) throws Exception {
        ReplacementServer server = new ReplacementServer(args.length > 1 ? Paths.get(args[1]) : defaultData());
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("replacement server on http://127.0.0.1:" + port + "/");
    }
}
