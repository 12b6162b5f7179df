package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Push binding (gateway, form posts): pushserver/push/bindPush binds a device's vendor token to a
 * user, pushserver/push/unbindPush removes the user's binding of that device. Bindings are kept in
 * the data's "pushBindings", one per device.
 */
final class PushApi {

    private final ReplacementServer server;

    private PushApi(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer server) {
        PushApi api = new PushApi(server);
        server.route("POST", "/pushserver/push/bindPush", api::bind);
        server.route("POST", "/pushserver/push/unbindPush", api::unbind);
    }

    private boolean knownUser(String userId) {
        for (Object user : server.data().getJSONArray("users")) {
            if (((JSONObject) user).getString("userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private boolean knownApp(String appId) {
        for (Object app : server.data().getJSONArray("apps")) {
            if (((JSONObject) app).getString("appId").equals(appId)) {
                return true;
            }
        }
        return false;
    }

    private JSONArray bindings() {
        JSONArray bindings = server.data().getJSONArray("pushBindings");
        if (bindings == null) {
            bindings = new JSONArray();
            server.data().put("pushBindings", bindings);
        }
        return bindings;
    }

    /** deviceType, puserId, channelId, pversion (app id), pushType, userId, appVersion, deviceId. */
    private void bind(ReplacementServer.Request request) throws Exception {
        String userId = request.params.get("userId");
        String token = request.params.get("puserId");
        String deviceId = request.params.get("deviceId");
        if (!knownUser(userId)) {
            request.gatewayError(1, "用户不存在");
            return;
        }
        if (token == null || token.isEmpty() || !knownApp(request.params.get("pversion"))) {
            request.gatewayError(1, "参数错误");
            return;
        }
        synchronized (server.data()) {
            JSONArray bindings = bindings();
            // a device is bound to one user at a time
            bindings.removeIf(b -> deviceId != null && deviceId.equals(((JSONObject) b).getString("deviceId")));
            JSONObject binding = new JSONObject(true);
            binding.put("userId", userId);
            binding.put("deviceId", deviceId);
            binding.put("token", token);
            binding.put("channelId", request.params.get("channelId"));
            binding.put("pushType", request.params.get("pushType"));
            binding.put("appId", request.params.get("pversion"));
            binding.put("appVersion", request.params.get("appVersion"));
            bindings.add(binding);
        }
        request.gateway(new JSONObject());
    }

    /** userId, deviceId: the user's binding of that device (all the user's bindings without one). */
    private void unbind(ReplacementServer.Request request) throws Exception {
        String userId = request.params.get("userId");
        String deviceId = request.params.get("deviceId");
        if (!knownUser(userId)) {
            request.gatewayError(1, "用户不存在");
            return;
        }
        synchronized (server.data()) {
            bindings().removeIf(b -> userId.equals(((JSONObject) b).getString("userId"))
                    && (deviceId == null || deviceId.equals(((JSONObject) b).getString("deviceId"))));
        }
        request.gateway(new JSONObject());
    }
}
