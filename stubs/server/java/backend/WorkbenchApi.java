package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The workbench and the public home (user centre, {code,success,message,data} replies): the
 * signed-in user's roles and units, the layout of the role's workbench, its widgets, the app groups
 * and the role's favourite apps (stored), the address that opens an app, and the public home's
 * modules. Data: "workbench" in the data file; per user "roles" (each with its favourites; a
 * user without them has "ownerType"), "baseUserId" (the role in use), "orgId" and "orgIds". The user is found by the Authorization
 * header (the mobile cookie).
 */
final class WorkbenchApi {

    private final ReplacementServer server;

    private WorkbenchApi(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer server) {
        WorkbenchApi api = new WorkbenchApi(server);
        server.route("GET", "/api/workbench/front/index/top", api::top);
        server.route("GET", "/api/workbench/front/login/getReadyLoginOrgList", api::orgList);
        server.route("POST", "/api/workbench/front/index/switchUserOwnerType", api::switchRole);
        server.route("POST", "/api/workbench/front/login/selectOrgForLogin", api::selectOrg);
        server.route("GET", "/api/workbench/layout/getLayoutInfo", api::layout);
        server.route("GET", "/api/workbench/front/widget/getSystemWidgetInfo", api::systemWidget);
        server.route("GET", "/api/workbench/front/widget/getBusinessWidgetInfo", api::businessWidget);
        server.route("GET", "/api/workbench/getMyApp", api::myApp);
        server.route("GET", "/api/workbench/getWorkbenchInfo", api::groupsAndApps);
        server.route("GET", "/api/workbench/getWbGroupAndAppList", api::groupsAndApps);
        server.route("GET", "/api/workbench/getBannerPicAndInfo", api::banners);
        server.route("POST", "/api/workbench/addWbFavoriteApps", api::saveFavourites);
        server.route("GET", "/api/idaas/front/auth/app/uri", api::appUri);
        server.route("GET", "/api/idaas-admin/common/workCategory/getPublicHomeInfo", api::publicHome);
    }

    private JSONObject workbench() {
        return server.data().getJSONObject("workbench");
    }

    /** The user whose mobile cookie is the Authorization header; null (and a -1 reply) if none. */
    private JSONObject user(ReplacementServer.Request request) throws Exception {
        String cookie = request.header("Authorization");
        for (Object item : server.data().getJSONArray("users")) {
            JSONObject user = (JSONObject) item;
            if (cookie != null && !cookie.isEmpty() && cookie.equals(user.getString("mobileCookie"))) {
                return user;
            }
        }
        request.ucError(-1, "token过期");
        return null;
    }

    /** The role in use: the user's "baseUserId", else the first role. */
    private JSONObject role(JSONObject user) {
        JSONArray roles = roles(user);
        for (Object item : roles) {
            if (((JSONObject) item).getString("baseUserId").equals(user.getString("baseUserId"))) {
                return (JSONObject) item;
            }
        }
        return roles.getJSONObject(0);
    }

    /** The user's roles; one without roles has his own: his "baseUserId" and "ownerType", no favourite apps. */
    private JSONArray roles(JSONObject user) {
        synchronized (server.data()) {
            if (user.getJSONArray("roles") == null) {
                JSONObject own = new JSONObject(true);
                own.put("baseUserId", user.getString("baseUserId"));
                own.put("ownerType", user.getIntValue("ownerType"));
                own.put("favouriteApps", new JSONArray());
                JSONArray roles = new JSONArray();
                roles.add(own);
                user.put("roles", roles);
            }
            return user.getJSONArray("roles");
        }
    }

    private JSONObject find(String key, String idKey, String id) {
        for (Object item : server.data().getJSONArray(key)) {
            if (((JSONObject) item).getString(idKey).equals(id)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private JSONObject app(String appId) {
        for (Object item : workbench().getJSONArray("apps")) {
            if (((JSONObject) item).getString("appId").equals(appId)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** An app as the beans read it; "{base}" in the data stands for this server's address. */
    private JSONObject appVo(JSONObject app) {
        JSONObject vo = JSON.parseObject(app.toJSONString().replace("{base}", server.baseUrl()));
        vo.remove("url");
        return vo;
    }

    private String base(String text) {
        return text.replace("{base}", server.baseUrl());
    }

    private void top(ReplacementServer.Request request) throws Exception {
        JSONObject user = user(request);
        if (user == null) {
            return;
        }
        JSONObject role = role(user);
        JSONObject org = find("orgs", "orgId", user.getString("orgId"));
        JSONObject reply = new JSONObject(true);
        reply.put("ownerType", role.getIntValue("ownerType"));
        reply.put("baseUserId", role.getString("baseUserId"));
        reply.put("orgId", user.getString("orgId"));
        reply.put("orgName", org == null ? "" : org.getString("name"));
        JSONArray userList = new JSONArray();
        for (Object item : roles(user)) {
            JSONObject one = new JSONObject(true);
            for (String key : new String[]{"baseUserId", "ownerType", "typeName"}) {
                one.put(key, ((JSONObject) item).get(key));
            }
            userList.add(one);
        }
        reply.put("userList", userList);
        request.uc(reply);
    }

    private void orgList(ReplacementServer.Request request) throws Exception {
        JSONObject user = user(request);
        if (user == null) {
            return;
        }
        JSONArray reply = new JSONArray();
        for (Object orgId : user.getJSONArray("orgIds")) {
            JSONObject org = find("orgs", "orgId", (String) orgId);
            if (org != null) {
                JSONObject unit = new JSONObject(true);
                unit.put("unitId", org.getString("orgId"));
                unit.put("unitName", org.getString("name"));
                reply.add(unit);
            }
        }
        request.uc(reply);
    }

    private void switchRole(ReplacementServer.Request request) throws Exception {
        JSONObject user = user(request);
        if (user == null) {
            return;
        }
        String baseUserId = request.params.get("baseUserId");
        synchronized (server.data()) {
            for (Object item : roles(user)) {
                if (((JSONObject) item).getString("baseUserId").equals(baseUserId)) {
                    user.put("baseUserId", baseUserId);
                    request.uc("切换成功");
                    return;
                }
            }
        }
        request.ucError(400, "没有该身份");
    }

    private void selectOrg(ReplacementServer.Request request) throws Exception {
        JSONObject user = user(request);
        if (user == null) {
            return;
        }
        String orgId = request.params.get("orgId");
        synchronized (server.data()) {
            if (orgId != null && user.getJSONArray("orgIds").contains(orgId)) {
                user.put("orgId", orgId);
                request.uc("切换成功");
                return;
            }
        }
        request.ucError(400, "不能登录该单位");
    }

    /** The layout configured for the owner type asked for; none configured: the custom workbench. */
    private void layout(ReplacementServer.Request request) throws Exception {
        if (user(request) == null) {
            return;
        }
        JSONObject layout = workbench().getJSONObject("layouts").getJSONObject(request.params.get("ownerType"));
        if (layout == null) {
            layout = new JSONObject();
            layout.put("show", false);
            layout.put("layout", new JSONArray());
        }
        request.uc(layout);
    }

    /** The banner widget of the given type; its data is JSON text. */
    private void systemWidget(ReplacementServer.Request request) throws Exception {
        if (user(request) == null) {
            return;
        }
        JSONObject widget = workbench().getJSONObject("systemWidgets").getJSONObject(request.params.get("type"));
        if (widget == null) {
            request.ucError(404, "组件不存在");
            return;
        }
        request.uc(base(widget.toJSONString()));
    }

    /** A business widget by id; its data is JSON text. */
    private void businessWidget(ReplacementServer.Request request) throws Exception {
        if (user(request) == null) {
            return;
        }
        JSONObject widget = workbench().getJSONObject("widgets").getJSONObject(request.params.get("wId"));
        if (widget == null) {
            request.ucError(404, "组件不存在");
            return;
        }
        request.uc(base(widget.toJSONString()));
    }

    /** The "my apps" widget: the role's favourites. */
    private void myApp(ReplacementServer.Request request) throws Exception {
        JSONObject user = user(request);
        if (user == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (Object appId : role(user).getJSONArray("favouriteApps")) {
            JSONObject app = app((String) appId);
            if (app != null) {
                JSONObject item = new JSONObject(true);
                item.put("appId", app.getString("appId"));
                item.put("name", app.getString("appName"));
                item.put("icon", app.getString("iconUrl"));
                item.put("url", base(app.getString("redirectAppUri")));
                item.put("showHeadNaviBar", app.getIntValue("showHeadNaviBar"));
                list.add(item);
            }
        }
        JSONObject options = new JSONObject(true);
        options.put("title", "我的应用");
        options.put("more", "");
        options.put("list", list);
        JSONObject reply = new JSONObject();
        reply.put("options", options);
        request.uc(reply);
    }

    /** The role's favourites and the groups (with their apps) open to the owner type. */
    private void groupsAndApps(ReplacementServer.Request request) throws Exception {
        JSONObject user = user(request);
        if (user == null) {
            return;
        }
        JSONObject role = role(user);
        String ownerType = request.params.get("ownerType");
        int type = ownerType == null || ownerType.isEmpty() ? role.getIntValue("ownerType") : Integer.parseInt(ownerType);
        JSONArray favourites = new JSONArray();
        for (Object appId : role.getJSONArray("favouriteApps")) {
            JSONObject app = app((String) appId);
            if (app != null) {
                favourites.add(appVo(app));
            }
        }
        JSONArray groups = new JSONArray();
        for (Object item : workbench().getJSONArray("groups")) {
            JSONObject group = (JSONObject) item;
            if (!group.getJSONArray("ownerTypes").contains(type)) {
                continue;
            }
            JSONObject vo = new JSONObject(true);
            for (String key : new String[]{"groupId", "groupName", "groupIntroduce", "groupParam"}) {
                vo.put(key, group.get(key));
            }
            JSONArray apps = new JSONArray();
            for (Object one : workbench().getJSONArray("apps")) {
                if (group.getString("groupId").equals(((JSONObject) one).getString("groupId"))) {
                    apps.add(appVo((JSONObject) one));
                }
            }
            vo.put("appVoList", apps);
            groups.add(vo);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("wbFavoriteAppList", favourites);
        reply.put("wbGroupFrontVoList", groups);
        request.uc(reply);
    }

    private void banners(ReplacementServer.Request request) throws Exception {
        if (user(request) == null) {
            return;
        }
        request.uc(JSON.parseArray(base(workbench().getJSONArray("banners").toJSONString())));
    }

    /** Replaces the role's favourites with the given apps, in the given order. */
    private void saveFavourites(ReplacementServer.Request request) throws Exception {
        JSONObject user = user(request);
        if (user == null) {
            return;
        }
        String appIds = request.params.get("appIds");
        JSONArray favourites = new JSONArray();
        if (appIds != null && !appIds.isEmpty()) {
            for (String appId : appIds.split(",")) {
                if (app(appId) == null) {
                    request.ucError(400, "应用不存在：" + appId);
                    return;
                }
                if (!favourites.contains(appId)) {
                    favourites.add(appId);
                }
            }
        }
        synchronized (server.data()) {
            role(user).put("favouriteApps", favourites);
        }
        request.uc("保存成功");
    }

    /** The address that opens an app (or redirectUri) for the signed-in user, with a ticket. */
    private void appUri(ReplacementServer.Request request) throws Exception {
        JSONObject user = user(request);
        if (user == null) {
            return;
        }
        String appId = request.params.get("appId");
        String target = request.params.get("redirectUri");
        if (appId != null) {
            JSONObject app = app(appId);
            if (app == null) {
                request.ucError(400, "应用不存在");
                return;
            }
            if (target == null) {
                target = base(app.getString("redirectAppUri"));
            }
        }
        if (target == null || target.isEmpty()) {
            request.ucError(400, "缺少应用地址");
            return;
        }
        // the role that the request names (an app notice names its own), else the role in use
        String baseUserId = request.params.get("baseUserId");
        if (baseUserId == null) {
            baseUserId = role(user).getString("baseUserId");
        } else if (!holdsRole(user, baseUserId)) {
            request.ucError(400, "身份不属于当前用户");
            return;
        }
        String ticket = URLEncoder.encode(baseUserId, StandardCharsets.UTF_8);
        JSONObject reply = new JSONObject();
        reply.put("url", target + (target.contains("?") ? "&" : "?") + "ticket=" + ticket);
        request.uc(reply);
    }

    /** Whether the user holds this role: its "baseUserId" or one of its "roles". */
    private static boolean holdsRole(JSONObject user, String baseUserId) {
        JSONArray roles = user.getJSONArray("roles");
        for (Object item : roles != null ? roles : new JSONArray()) {
            if (baseUserId.equals(((JSONObject) item).getString("baseUserId"))) {
                return true;
            }
        }
        return baseUserId.equals(user.getString("baseUserId"));
    }

    /** The public home's modules ({type, options}); no sign-in needed. */
    private void publicHome(ReplacementServer.Request request) throws Exception {
        request.uc(JSON.parseArray(base(workbench().getJSONArray("publicHome").toJSONString())));
    }
}
