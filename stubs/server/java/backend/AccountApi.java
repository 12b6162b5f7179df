package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The signed-in user's account (user centre): the account info, checking the bound phone or email,
 * changing the password (RSA-encrypted with the data's "rsa" key pair, checked against the data's
 * "passwordRule", which LoginApi serves), binding a phone (SMS code after the image captcha) or an email (code by mail),
 * cancelling the account, and confirming a PC login from a scanned QR code. No SMS or mail goes
 * out: each code sent is kept in the data's "sentCodes" (account to {code, type}), where a test can
 * read it. Replies always carry "data" (the app takes a reply without it as the data itself).
 * PC-login QR codes come from GET /pc/login/qrcode (what the PC page shows); their
 * confirmations are kept in "pcSessions". Codes and decryption are LoginApi's, shared.
 */
final class AccountApi {

    private final ReplacementServer server;

    private AccountApi(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer server) {
        AccountApi api = new AccountApi(server);
        server.route("GET", "/api/idaas/front/ucuser/getUserInfo", api::userInfo);
        server.route("POST", "/api/idaas/front/ucuser/verify/phone/email", api::verify);
        server.route("POST", "/api/idaas/front/ucuser/updatePassword", api::updatePassword);
        server.route("POST", "/api/workbench/sms/sendVerificationCode", api::sendSms);
        server.route("POST", "/api/idaas/email/verifyEmail", api::sendEmail);
        server.route("POST", "/api/idaas/front/ucuser/updatePhoneNumber", api::updatePhone);
        server.route("POST", "/api/idaas/front/ucuser/updateEmail", api::updateEmail);
        server.route("POST", "/api/idaas/front/ucuser/log/off/user", api::logOff);
        server.route("GET", "/pc/login/qrcode", api::pcQrCode);
        server.route("POST", "/pc/login/confirm", api::pcConfirm);
    }

    /** The user whose mobile cookie the Authorization header carries, or null (then -1 was sent). */
    private JSONObject user(ReplacementServer.Request request) throws Exception {
        String cookie = request.header("Authorization");
        for (Object item : server.data().getJSONArray("users")) {
            JSONObject user = (JSONObject) item;
            if (cookie != null && cookie.equals(user.getString("mobileCookie")) && !user.getBooleanValue("loggedOff")) {
                return user;
            }
        }
        request.ucError(-1, "token过期");
        return null;
    }

    private boolean taken(String field, String value, JSONObject self) {
        for (Object item : server.data().getJSONArray("users")) {
            JSONObject user = (JSONObject) item;
            if (user != self && value.equals(user.getString(field)) && !user.getBooleanValue("loggedOff")) {
                return true;
            }
        }
        return false;
    }

    /** GET getUserInfo: the fields PwrUcUserInfo reads. */
    private void userInfo(ReplacementServer.Request request) throws Exception {
        JSONObject user = user(request);
        if (user == null) {
            return;
        }
        JSONObject info = new JSONObject(true);
        info.put("id", user.getString("userId"));
        info.put("userName", user.getString("userName"));
        info.put("realName", user.getString("realName"));
        info.put("phone", user.getString("phone"));
        info.put("email", user.getString("email"));
        info.put("imgPath", user.getString("imgPath"));
        for (Object org : server.data().getJSONArray("orgs")) {
            if (((JSONObject) org).getString("orgId").equals(user.getString("orgId"))) {
                info.put("unitName", ((JSONObject) org).getString("name"));
            }
        }
        request.uc(info);
    }

    /** {phone} or {email}: the user proves the bound one before changing it. */
    private void verify(ReplacementServer.Request request) throws Exception {
        JSONObject user = user(request);
        if (user == null) {
            return;
        }
        JSONObject body = LoginApi.body(request);
        String field = body.containsKey("phone") ? "phone" : "email";
        String value = body.getString(field);
        if (value == null || !value.equals(user.getString(field))) {
            request.ucError(500, "phone".equals(field) ? "手机号与当前绑定的不一致" : "邮箱与当前绑定的不一致");
            return;
        }
        request.uc("");
    }

    /** {oldPassword, newPassword, isNeedOldPassword}, both passwords RSA-encrypted. */
    private void updatePassword(ReplacementServer.Request request) throws Exception {
        JSONObject body = LoginApi.body(request);
        synchronized (server.data()) {
            JSONObject user = user(request);
            if (user == null) {
                return;
            }
            String newPassword = LoginApi.decrypt(server, body.getString("newPassword"));
            if (newPassword == null) {
                request.ucError(500, "密码解密失败");
                return;
            }
            if ("1".equals(body.getString("isNeedOldPassword"))
                    && !user.getString("password").equals(LoginApi.decrypt(server, body.getString("oldPassword")))) {
                request.ucError(500, "原密码错误");
                return;
            }
            for (Object item : server.data().getJSONObject("passwordRule").getJSONArray("regexMsg")) {
                JSONObject rule = (JSONObject) item;
                if (!Pattern.matches(rule.getString("regex"), newPassword)) {
                    request.ucError(500, rule.getString("msg"));
                    return;
                }
            }
            user.put("password", newPassword);
        }
        request.uc("");
    }

    /**
     * Query type, phoneNumber, code, isChecked. "setting": a code to a new phone, after the image
     * captcha that the data's "captchas" keeps for that number (LoginApi gives it out); "log-off": a code to the user's own
     * phone.
     */
    private void sendSms(ReplacementServer.Request request) throws Exception {
        String type = request.params.get("type");
        synchronized (server.data()) {
            JSONObject user = user(request);
            if (user == null) {
                return;
            }
            if ("log-off".equals(type)) {
                if (user.getString("phone") == null) {
                    request.ucError(500, "未绑定手机号");
                    return;
                }
                LoginApi.sendCode(server, user.getString("phone"), type);
                request.uc("");
                return;
            }
            String phone = request.params.get("phoneNumber");
            if (!"setting".equals(type) || phone == null || !phone.matches("1\\d{10}")) {
                request.ucError(500, "手机号格式错误");
                return;
            }
            String captcha = LoginApi.child(server, "captchas").getString(phone);
            if (captcha == null || !captcha.equalsIgnoreCase(request.params.get("code"))) {
                request.ucError(500, "图形验证码错误");
                return;
            }
            LoginApi.child(server, "captchas").remove(phone);
            if (taken("phone", phone, user)) {
                request.ucError(500, "该手机号已被绑定");
                return;
            }
            LoginApi.sendCode(server, phone, type);
        }
        request.uc("");
    }

    /** {sendTo, type, isChecked}: a code by mail to the new address. */
    private void sendEmail(ReplacementServer.Request request) throws Exception {
        JSONObject body = LoginApi.body(request);
        String email = body.getString("sendTo");
        synchronized (server.data()) {
            JSONObject user = user(request);
            if (user == null) {
                return;
            }
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                request.ucError(500, "邮箱格式错误");
                return;
            }
            if (taken("email", email, user)) {
                request.ucError(500, "该邮箱已被绑定");
                return;
            }
            LoginApi.sendCode(server, email, body.getString("type"));
        }
        request.uc("");
    }

    /** {phoneNumber, code, type, oldPhoneNumber?}. */
    private void updatePhone(ReplacementServer.Request request) throws Exception {
        update(request, "phone", "phoneNumber", "oldPhoneNumber");
    }

    /** {email, code, type, oldEmail?}. */
    private void updateEmail(ReplacementServer.Request request) throws Exception {
        update(request, "email", "email", "oldEmail");
    }

    private void update(ReplacementServer.Request request, String field, String key, String oldKey) throws Exception {
        JSONObject body = LoginApi.body(request);
        synchronized (server.data()) {
            JSONObject user = user(request);
            if (user == null) {
                return;
            }
            String old = body.getString(oldKey);
            if (old != null && !old.equals(user.getString(field))) {
                request.ucError(500, "原账号不一致");
                return;
            }
            if (!LoginApi.takeCode(server, body.getString(key), body.getString("type"), body.getString("code"))) {
                request.ucError(500, "验证码错误");
                return;
            }
            user.put(field, body.getString(key));
        }
        request.uc("");
    }

    /** {password} or {smsCode}: the account is closed and its cookies stop working. */
    private void logOff(ReplacementServer.Request request) throws Exception {
        JSONObject body = LoginApi.body(request);
        synchronized (server.data()) {
            JSONObject user = user(request);
            if (user == null) {
                return;
            }
            boolean proved = body.containsKey("password")
                    ? user.getString("password").equals(body.getString("password"))
                    : LoginApi.takeCode(server, user.getString("phone"), "log-off", body.getString("smsCode"));
            if (!proved) {
                request.ucError(500, body.containsKey("password") ? "密码错误" : "验证码错误");
                return;
            }
            user.put("loggedOff", true);
        }
        request.uc("");
    }

    /** What the PC login page shows as a QR code: {"type":1,"url","token","showSyncMsg"}. */
    private void pcQrCode(ReplacementServer.Request request) throws Exception {
        String token = "pc-" + UUID.randomUUID();
        JSONObject session = new JSONObject(true);
        session.put("confirmed", false);
        LoginApi.child(server, "pcSessions").put(token, session);
        JSONObject qr = new JSONObject(true);
        qr.put("type", 1);
        qr.put("url", server.baseUrl() + "/pc/login/confirm");
        qr.put("token", token);
        qr.put("showSyncMsg", true);
        request.bytes("application/json;charset=UTF-8", qr.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Form field data={"token","isSyncMsg"?,"timestamp"}: the PC session of that token is the user's. */
    private void pcConfirm(ReplacementServer.Request request) throws Exception {
        JSONObject data = JSON.parseObject(request.params.get("data"));
        synchronized (server.data()) {
            JSONObject user = user(request);
            if (user == null) {
                return;
            }
            JSONObject session = data == null ? null : LoginApi.child(server, "pcSessions").getJSONObject(data.getString("token"));
            if (session == null || session.getBooleanValue("confirmed")) {
                request.ucError(500, "二维码已失效，请刷新后重新扫描");
                return;
            }
            session.put("confirmed", true);
            session.put("userId", user.getString("userId"));
            session.put("isSyncMsg", data.getInteger("isSyncMsg"));
        }
        request.uc(new JSONObject());
    }
}
