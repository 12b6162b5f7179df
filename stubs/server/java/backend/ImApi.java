package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the chat asks the backend (the messages themselves go through the XMPP server, prosody from
 * stubs/xmpp): the user's chat rooms (gateway, by jid = userId; read from prosody's room storage)
 * and people's names and pictures by user id (user centre,
 * Authorization = the asking user's mobileCookie; data "users").
 */
final class ImApi {

    private final ReplacementServer server;

    private ImApi(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer server) {
        ImApi api = new ImApi(server);
        server.route("GET", "/power/chat/getRoomList", api::roomList);
        server.route("POST", "/api/idaas/front/ucuser/ucUser/accountInfo", api::accountInfo);
    }

    /**
     * The rooms where the jid is owner, admin or member, as the chat server keeps them: prosody's
     * storage of persistent rooms (config/<room>.dat under the muc component's folder of its data
     * dir, $PWR_XMPP_DIR/data as stubs/xmpp/start.sh sets it), with the room's name, its
     * description (the app's ext JSON) and the file's creation time. An unknown user is refused.
     */
    private void roomList(ReplacementServer.Request request) throws Exception {
        String jid = request.params.get("jid");
        if (user(jid) == null) {
            request.gatewayError(1, "用户不存在");
            return;
        }
        String domain = null;
        for (Object app : server.data().getJSONArray("apps")) {
            JSONObject xmpp = ((JSONObject) app).getJSONObject("config").getJSONObject("xmppServer");
            domain = domain == null && xmpp != null ? xmpp.getString("domain") : domain;
        }
        String dir = System.getenv().getOrDefault("PWR_XMPP_DIR", "/tmp/pwr-xmpp");
        Path rooms = Paths.get(dir, "data", ("muc." + domain).replace(".", "%2e").replace("-", "%2d"), "config");
        JSONArray roomList = new JSONArray();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Files.createDirectories(rooms), "*.dat")) {
            for (Path file : files) {
                String stored = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                Matcher affiliation = Pattern.compile("\\[\"" + Pattern.quote(jid + "@" + domain) + "\"\\] = \"(owner|admin|member)\"").matcher(stored);
                if (!affiliation.find()) {
                    continue;
                }
                String name = file.getFileName().toString();
                String description = luaString(stored, "description");
                JSONObject row = new JSONObject(true);
                row.put("id", URLDecoder.decode(name.substring(0, name.length() - 4), StandardCharsets.UTF_8));
                row.put("roomName", luaString(stored, "name"));
                row.put("ext", description != null && JSON.isValidObject(description) ? JSON.parseObject(description) : null);
                row.put("creationTime", Files.readAttributes(file, BasicFileAttributes.class).creationTime().toMillis());
                roomList.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("roomList", roomList);
        request.gateway(data);
    }

    /** The string stored under the key in prosody's serialised Lua table (bytes as \ddd), or null. */
    private static String luaString(String stored, String key) {
        Matcher value = Pattern.compile("\\[\"" + key + "\"\\] = \"((?:[^\"\\\\]|\\\\.)*)\"").matcher(stored);
        if (!value.find()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Matcher part = Pattern.compile("\\\\(\\d{1,3}|.)|[^\\\\]+").matcher(value.group(1));
        while (part.find()) {
            String escaped = part.group(1);
            if (escaped == null) {
                bytes.writeBytes(part.group().getBytes(StandardCharsets.UTF_8));
            } else if (Character.isDigit(escaped.charAt(0))) {
                bytes.write(Integer.parseInt(escaped));
            } else {
                bytes.writeBytes(("n".equals(escaped) ? "\n" : escaped).getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** {id, name, imgPath, pinyin} of each known user id in "userIds" (comma separated). */
    private void accountInfo(ReplacementServer.Request request) throws Exception {
        String cookie = request.header("Authorization");
        boolean signedIn = false;
        for (Object item : server.data().getJSONArray("users")) {
            signedIn |= cookie != null && cookie.equals(((JSONObject) item).getString("mobileCookie"));
        }
        if (!signedIn) {
            request.ucError(-1, "token过期");
            return;
        }
        List<String> ids = Arrays.asList(String.valueOf(request.params.get("userIds")).split(","));
        JSONArray list = new JSONArray();
        for (String id : ids) {
            JSONObject user = user(id);
            if (user != null) {
                JSONObject row = new JSONObject(true);
                row.put("id", id);
                row.put("name", user.getString("realName"));
                row.put("imgPath", user.getString("headUrl") == null ? "" : user.getString("headUrl"));
                row.put("pinyin", user.getString("pinyin"));
                list.add(row);
            }
        }
        request.uc(list);
    }

    private JSONObject user(String userId) {
        for (Object item : server.data().getJSONArray("users")) {
            if (((JSONObject) item).getString("userId").equals(userId)) {
                return (JSONObject) item;
            }
        }
        return null;
    }
}
