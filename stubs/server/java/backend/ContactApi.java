package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The contact book (user centre, Authorization = the user's mobileCookie): the signed-in user's
 * units, departments and classes, a unit's departments with their people, a class's teachers and
 * families, and people by base user id. Data: "units", "depts" (with "userIds" and each member's
 * "duties"), "classes" (with "teacherIds" and "families" of {userId, studentName}) and the people
 * in "users" (baseUserId, pinyin, headUrl).
 */
final class ContactApi {

    /** The app's parent id of a top-level dept. */
    private static final String TOP_PARENT = "00000000000000000000000000000000";

    private final ReplacementServer server;

    private ContactApi(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer server) {
        ContactApi api = new ContactApi(server);
        server.route("GET", "/api/idaas-admin/unit/userUnits", api::userUnits);
        server.route("GET", "/api/idaas-admin/dept/userdept", api::userDepts);
        server.route("GET", "/api/idaas-admin/dept/otherDeptUser", api::deptUsers);
        server.route("GET", "/api/idaas-admin/bg/basedata/class/userClass", api::userClasses);
        server.route("POST", "/api/idaas-admin/bg/basedata/class/classMember", api::classMembers);
        server.route("POST", "/api/idaas/front/ucuser/user/baseUserIds", api::baseUsers);
    }

    /** Each unit of the user's depts is an org; its unitList is the unit and the units below it. */
    private void userUnits(ReplacementServer.Request request) throws Exception {
        JSONObject user = signedIn(request);
        if (user == null) {
            return;
        }
        JSONArray orgList = new JSONArray();
        for (String unitId : ownUnitIds(user)) {
            JSONArray unitList = new JSONArray();
            for (JSONObject unit : list("units")) {
                if (unitId.equals(unit.getString("unitId")) || unitId.equals(unit.getString("parentId"))) {
                    unitList.add(fields(unit, "unitId", "unitName", "unitClass", "displayOrder", "parentId"));
                }
            }
            JSONObject org = new JSONObject(true);
            org.put("orgId", unitId);
            org.put("unitList", unitList);
            orgList.add(org);
        }
        JSONObject data = new JSONObject(true);
        data.put("orgList", orgList);
        request.uc(data);
    }

    /** The user's own depts grouped by unit; each dept's userList holds the user's own duty there. */
    private void userDepts(ReplacementServer.Request request) throws Exception {
        JSONObject user = signedIn(request);
        if (user == null) {
            return;
        }
        String userId = user.getString("userId");
        JSONArray units = new JSONArray();
        for (String unitId : ownUnitIds(user)) {
            JSONArray deptList = new JSONArray();
            for (JSONObject dept : list("depts")) {
                if (unitId.equals(dept.getString("unitId")) && members(dept, "userIds").contains(userId)) {
                    JSONObject item = fields(dept, "deptId", "deptName", "deptCode");
                    JSONObject own = new JSONObject(true);
                    own.put("userId", userId);
                    own.put("duty", dept.getJSONObject("duties") == null ? "" : dept.getJSONObject("duties").getString(userId));
                    own.put("email", user.getString("email"));
                    JSONArray userList = new JSONArray();
                    userList.add(own);
                    item.put("userList", userList);
                    deptList.add(item);
                }
            }
            JSONObject unit = new JSONObject(true);
            unit.put("unitId", unitId);
            unit.put("unitName", unitName(unitId));
            unit.put("deptList", deptList);
            units.add(unit);
        }
        request.uc(units);
    }

    /** All depts of one unit with their people. */
    private void deptUsers(ReplacementServer.Request request) throws Exception {
        if (signedIn(request) == null) {
            return;
        }
        String unitId = request.params.get("unitId");
        if (unitName(unitId) == null) {
            request.ucError(400, "单位不存在");
            return;
        }
        JSONArray deptList = new JSONArray();
        for (JSONObject dept : list("depts")) {
            if (!unitId.equals(dept.getString("unitId"))) {
                continue;
            }
            JSONObject item = fields(dept, "deptId", "deptName", "deptCode", "displayOrder");
            item.put("parentId", dept.getString("parentId") == null ? TOP_PARENT : dept.getString("parentId"));
            JSONArray userList = new JSONArray();
            for (String memberId : members(dept, "userIds")) {
                JSONObject member = user(memberId);
                if (member != null) {
                    JSONObject row = fields(member, "userId", "baseUserId", "realName", "headUrl", "pinyin");
                    userList.add(row);
                }
            }
            item.put("userList", userList);
            deptList.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("deptList", deptList);
        request.uc(data);
    }

    /** The user's classes grouped by unit: ownerType 2 as a teacher, 3 as a parent (with the child). */
    private void userClasses(ReplacementServer.Request request) throws Exception {
        JSONObject user = signedIn(request);
        if (user == null) {
            return;
        }
        String userId = user.getString("userId");
        JSONArray units = new JSONArray();
        for (JSONObject clazz : list("classes")) {
            JSONObject item = fields(clazz, "classId", "className");
            if (members(clazz, "teacherIds").contains(userId)) {
                item.put("ownerType", 2);
            } else if (family(clazz, userId) != null) {
                item.put("ownerType", 3);
                item.put("studentName", family(clazz, userId).getString("studentName"));
            } else {
                continue;
            }
            String unitId = clazz.getString("unitId");
            JSONObject unit = null;
            for (Object added : units) {
                if (unitId.equals(((JSONObject) added).getString("unitId"))) {
                    unit = (JSONObject) added;
                }
            }
            if (unit == null) {
                unit = new JSONObject(true);
                unit.put("unitId", unitId);
                unit.put("unitName", unitName(unitId));
                unit.put("classList", new JSONArray());
                units.add(unit);
            }
            unit.getJSONArray("classList").add(item);
        }
        request.uc(units);
    }

    /** Form field baseUserIds carries the class ids (comma separated). */
    private void classMembers(ReplacementServer.Request request) throws Exception {
        if (signedIn(request) == null) {
            return;
        }
        JSONArray classList = new JSONArray();
        for (String classId : ids(request.params.get("baseUserIds"))) {
            for (JSONObject clazz : list("classes")) {
                if (!classId.equals(clazz.getString("classId"))) {
                    continue;
                }
                JSONArray teacherList = new JSONArray();
                for (String teacherId : members(clazz, "teacherIds")) {
                    JSONObject teacher = user(teacherId);
                    if (teacher != null) {
                        teacherList.add(member(teacher));
                    }
                }
                JSONArray familyList = new JSONArray();
                for (Object item : array(clazz, "families")) {
                    JSONObject parent = user(((JSONObject) item).getString("userId"));
                    if (parent != null) {
                        familyList.add(member(parent));
                    }
                }
                JSONObject item = new JSONObject(true);
                item.put("classId", classId);
                item.put("familyList", familyList);
                item.put("teacherList", teacherList);
                classList.add(item);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("classList", classList);
        request.uc(data);
    }

    /** People by base user id, with their unit and dept (teachers) or class and child (parents). */
    private void baseUsers(ReplacementServer.Request request) throws Exception {
        if (signedIn(request) == null) {
            return;
        }
        JSONArray baseUserList = new JSONArray();
        for (String baseUserId : ids(request.params.get("baseUserIds"))) {
            JSONObject person = null;
            for (JSONObject user : list("users")) {
                if (baseUserId.equals(user.getString("baseUserId"))) {
                    person = user;
                }
            }
            if (person == null) {
                continue;
            }
            String userId = person.getString("userId");
            JSONObject item = new JSONObject(true);
            item.put("baseUserId", baseUserId);
            item.put("name", person.getString("realName"));
            item.put("icon", person.getString("headUrl"));
            List<String> unitNames = new ArrayList<>();
            List<String> deptNames = new ArrayList<>();
            List<String> dutyNames = new ArrayList<>();
            for (JSONObject dept : list("depts")) {
                if (members(dept, "userIds").contains(userId)) {
                    addOnce(unitNames, unitName(dept.getString("unitId")));
                    deptNames.add(dept.getString("deptName"));
                    if (dept.getJSONObject("duties") != null && dept.getJSONObject("duties").getString(userId) != null) {
                        dutyNames.add(dept.getJSONObject("duties").getString(userId));
                    }
                }
            }
            List<String> classNames = new ArrayList<>();
            List<String> studentNames = new ArrayList<>();
            for (JSONObject clazz : list("classes")) {
                JSONObject family = family(clazz, userId);
                if (family != null) {
                    addOnce(unitNames, unitName(clazz.getString("unitId")));
                    classNames.add(clazz.getString("className"));
                    studentNames.add(family.getString("studentName"));
                }
            }
            item.put("unitName", String.join("，", unitNames));
            item.put("deptName", String.join("，", deptNames));
            item.put("className", String.join("，", classNames));
            item.put("studentName", String.join("，", studentNames));
            item.put("dutyName", String.join("，", dutyNames));
            baseUserList.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("baseUserList", baseUserList);
        request.uc(data);
    }

    /** The user whose mobileCookie is the Authorization header; otherwise replies "token expired". */
    private JSONObject signedIn(ReplacementServer.Request request) throws Exception {
        String token = request.header("Authorization");
        for (JSONObject user : list("users")) {
            if (token != null && token.equals(user.getString("mobileCookie"))) {
                return user;
            }
        }
        request.ucError(-1, "token过期");
        return null;
    }

    /** The units of the user's depts and classes, in data order. */
    private Set<String> ownUnitIds(JSONObject user) {
        String userId = user.getString("userId");
        Set<String> unitIds = new LinkedHashSet<>();
        for (JSONObject dept : list("depts")) {
            if (members(dept, "userIds").contains(userId)) {
                unitIds.add(dept.getString("unitId"));
            }
        }
        return unitIds;
    }

    private JSONObject member(JSONObject user) {
        JSONObject row = fields(user, "baseUserId", "userId", "pinyin");
        row.put("name", user.getString("realName"));
        return row;
    }

    private JSONObject family(JSONObject clazz, String userId) {
        for (Object item : array(clazz, "families")) {
            if (userId.equals(((JSONObject) item).getString("userId"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private String unitName(String unitId) {
        for (JSONObject unit : list("units")) {
            if (unit.getString("unitId").equals(unitId)) {
                return unit.getString("unitName");
            }
        }
        return null;
    }

    private JSONObject user(String userId) {
        for (JSONObject user : list("users")) {
            if (user.getString("userId").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private List<JSONObject> list(String key) {
        List<JSONObject> items = new ArrayList<>();
        synchronized (server.data()) {
            for (Object item : array(server.data(), key)) {
                items.add((JSONObject) item);
            }
        }
        return items;
    }

    private static JSONArray array(JSONObject owner, String key) {
        JSONArray array = owner.getJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    private static List<String> members(JSONObject owner, String key) {
        return array(owner, key).toJavaList(String.class);
    }

    private static JSONObject fields(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(true);
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        if (joined != null) {
            for (String id : joined.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static void addOnce(List<String> names, String name) {
        if (name != null && !names.contains(name)) {
            names.add(name);
        }
    }
}
