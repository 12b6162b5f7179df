package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * What the chat asks the backend (the messages themselves go through the XMPP server, prosody from
 * stubs/xmpp): the user's chat rooms (gateway, by jid = userId; data "rooms" of {id, roomName,
 * members, ext, creationTime}) and people's names and pictures by user id (user centre,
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

    /** The rooms whose members hold the jid; an unknown user is refused. */
    private void roomList(ReplacementServer.Request request) throws Exception {
        String jid = request.params.get("jid");
        if (user(jid) == null) {
            request.gatewayError(1, "用户不存在");
            return;
        }
        JSONArray roomList = new JSONArray();
        JSONArray rooms = server.data().getJSONArray("rooms");
        for (Object item : rooms == null ? new JSONArray() : rooms) {
            JSONObject room = (JSONObject) item;
            JSONArray members = room.getJSONArray("members");
            if (members != null && members.contains(jid)) {
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"id", "roomName", "ext", "creationTime"}) {
                    row.put(key, room.get(key));
                }
                roomList.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("roomList", roomList);
        request.gateway(data);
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
