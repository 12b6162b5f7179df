package backend;

import java.nio.charset.StandardCharsets;

/**
 * What web pages hand to the app to fetch from the backend: the documents that a page opens
 * through androidInterface.openFile (GET /files/<name>, from the data file's "files").
 */
final class WebApi {

    private final ReplacementServer server;

    private WebApi(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer server) {
        WebApi api = new WebApi(server);
        server.route("GET", "/files/*", api::file);
    }

    /** /files/<name>: the file's bytes, typed by its extension. */
    private void file(ReplacementServer.Request request) throws Exception {
        String name = request.exchange.getRequestURI().getPath().substring("/files/".length());
        String content = server.data().getJSONObject("files").getString(name);
        if (content == null) {
            request.notFound();
            return;
        }
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".txt") ? "text/plain" : "application/octet-stream";
        request.bytes(type, content.getBytes(StandardCharsets.UTF_8));
    }
}
