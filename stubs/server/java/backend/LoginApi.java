package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Signing in (user centre): password login (the password RSA-encrypted with the config's public
 * key "ucConfig.pkey", decrypted with the data's "rsa" private key and checked against the user's
 * password), the image captcha (a slider image with a gap, or a digit code, as the config's
 * "ucConfig.showVerificationCode" says: 0 slider, 1 code) that three wrong passwords in a row ask
 * for, SMS-code login, the first-login phone check and the weak-password change (a password that
 * fails the data's "passwordRule"), and finding a password by a code. No SMS or mail goes out: each
 * code sent is kept in the data's "sentCodes" (account to {code, type}) and printed, where a test
 * or a person can read it; captcha answers are kept in "captchas" (phone or account to answer).
 */
final class LoginApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Wrong passwords in a row after which the captcha is asked for. */
    private static final int FAILURES_BEFORE_CAPTCHA = 3;

    private final ReplacementServer server;

    private LoginApi(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer server) {
        LoginApi api = new LoginApi(server);
        server.route("POST", "/api/idaas/doLogin", api::login);
        server.route("GET", "/api/idaas/front/ucuser/common/getImgVerifyCode", api::captcha);
        server.route("POST", "/api/idaas/common/sms/sendVerificationCode", api::sendSms);
        server.route("POST", "/api/idaas/common/email/verifyEmail", api::sendEmail);
        server.route("POST", "/api/idaas/sms/login", api::smsLogin);
        server.route("POST", "/api/idaas/front/ucuser/common/checkVerificationCode", api::checkCode);
        server.route("GET", "/api/idaas/common/password/rule", api::passwordRule);
        server.route("POST", "/api/idaas/front/ucuser/common/upPwdFromForget", api::resetPassword);
        server.route("POST", "/api/idaas/temporary/login/ucuser/sendVerificationCode", api::sendFirstLoginSms);
        server.route("POST", "/api/idaas/temporary/login/ucuser/firstLoginCheckPhoneCode", api::checkFirstLoginCode);
        server.route("POST", "/api/idaas/temporary/login/ucuser/updatePasswordForLogin", api::updatePasswordForLogin);
        server.route("POST", "/api/idaas/temporary/login/ucuser/getFormalToken", api::formalToken);
    }

    // ---- data helpers

    static JSONObject child(ReplacementServer server, String key) {
        JSONObject child = server.data().getJSONObject(key);
        if (child == null) {
            child = new JSONObject(true);
            server.data().put(key, child);
        }
        return child;
    }

    static JSONObject body(ReplacementServer.Request request) {
        JSONObject body = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
        return body == null ? new JSONObject() : body;
    }

    /** The user whose field (userName, phone, email, idCard) is the value. */
    private JSONObject userBy(String field, String value) {
        for (Object item : server.data().getJSONArray("users")) {
            JSONObject user = (JSONObject) item;
            if (value != null && value.equals(user.getString(field)) && !user.getBooleanValue("loggedOff")) {
                return user;
            }
        }
        return null;
    }

    /** The account as the login mode names it: 1 account, 2 phone, 3 id card, 4 email, 6-8 any. */
    private JSONObject userFor(String account, String loginMode) {
        switch (loginMode == null ? "" : loginMode) {
            case "1": return userBy("userName", account);
            case "2": return userBy("phone", account);
            case "3": return userBy("idCard", account);
            case "4": return userBy("email", account);
            default:
                for (String field : new String[]{"userName", "phone", "email", "idCard"}) {
                    JSONObject user = userBy(field, account);
                    if (user != null) {
                        return user;
                    }
                }
                return null;
        }
    }

    /** The user holding a temporary token (given out by a first login or a weak password). */
    private JSONObject tempUser(ReplacementServer.Request request) throws Exception {
        String token = request.header("Authorization");
        JSONObject user = token == null ? null : userBy("tempCookie", token);
        if (user == null) {
            request.ucError(-1, "token过期");
        }
        return user;
    }

    private JSONObject ucConfig() {
        return server.data().getJSONArray("apps").getJSONObject(0).getJSONObject("config").getJSONObject("ucConfig");
    }

    /** Decrypts what the app encrypted with the config's public key; null when it can't. */
    static String decrypt(ReplacementServer server, String text) {
        try {
            byte[] key = Base64.getDecoder().decode(server.data().getJSONObject("rsa").getString("privateKey"));
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The first rule the password breaks (its message), or null when it keeps them all. */
    private String brokenRule(String password) {
        for (Object item : server.data().getJSONObject("passwordRule").getJSONArray("regexMsg")) {
            JSONObject rule = (JSONObject) item;
            if (!Pattern.matches(rule.getString("regex"), password)) {
                return rule.getString("msg");
            }
        }
        return null;
    }

    /** Keeps a new 6-digit code for the account and type, in place of the SMS or mail. */
    static void sendCode(ReplacementServer server, String account, String type) {
        JSONObject sent = new JSONObject(true);
        sent.put("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        sent.put("type", type);
        child(server, "sentCodes").put(account, sent);
        System.out.println("[replacement server] code for " + account + " (" + type + "): " + sent.getString("code"));
    }

    /** True once when the code matches the one last sent to the account for the type. */
    static boolean takeCode(ReplacementServer server, String account, String type, String code) {
        JSONObject sent = account == null ? null : child(server, "sentCodes").getJSONObject(account);
        if (sent == null || !String.valueOf(type).equals(sent.getString("type")) || !sent.getString("code").equals(code)) {
            return false;
        }
        child(server, "sentCodes").remove(account);
        return true;
    }

    /** True once when the captcha answer kept for the key matches. */
    private boolean takeCaptcha(String key, String answer) {
        String kept = key == null ? null : child(server, "captchas").getString(key);
        if (kept == null || !kept.equalsIgnoreCase(answer)) {
            return false;
        }
        child(server, "captchas").remove(key);
        return true;
    }

    /** New cookies for a signed-in user, and the fields PwrLoginedUser reads. */
    private JSONObject signIn(JSONObject user) {
        user.put("mobileCookie", "m-" + UUID.randomUUID());
        user.put("refreshCookie", "r-" + UUID.randomUUID());
        user.remove("tempCookie");
        JSONObject reply = new JSONObject(true);
        for (String key : new String[]{"userId", "userName", "realName", "phone", "email", "mobileCookie", "refreshCookie"}) {
            reply.put(key, user.get(key));
        }
        reply.put("access_token", "a-" + UUID.randomUUID());
        reply.put("expireTime", System.currentTimeMillis() + 2 * 3600_000L);
        return reply;
    }

    /** A failed user-centre reply whose data carries the errorCode and what goes with it. */
    private static void refuse(ReplacementServer.Request request, String message, JSONObject data) throws Exception {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 500);
        reply.put("message", message);
        reply.put("data", data);
        reply.put("success", false);
        request.bytes("application/json;charset=UTF-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject errorData(int errorCode, String errMsg, String temp, String phone) {
        JSONObject data = new JSONObject(true);
        data.put("errorCode", errorCode);
        data.put("errMsg", errMsg);
        data.put("mobileCookie", temp);
        data.put("phoneNumber", phone);
        return data;
    }

    // ---- endpoints

    /** Form d1 (account), d2 (RSA password), loginMode, way (1 = with captcha code), code, isLanding, equipment. */
    private void login(ReplacementServer.Request request) throws Exception {
        String account = request.params.get("d1");
        synchronized (server.data()) {
            JSONObject user = userFor(account, request.params.get("loginMode"));
            String key = user == null ? account : user.getString("userId");
            int failures = child(server, "loginFailures").getIntValue(key);
            if (failures >= FAILURES_BEFORE_CAPTCHA) {
                if (!"1".equals(request.params.get("way"))) {
                    refuse(request, "请完成图形验证", errorData(4, "请完成图形验证", null, null));
                    return;
                }
                if (!takeCaptcha(account, request.params.get("code"))) {
                    request.ucError(500, "图形验证码错误");
                    return;
                }
            }
            String password = decrypt(server, request.params.get("d2"));
            if (user == null || password == null || !password.equals(user.getString("password"))) {
                child(server, "loginFailures").put(key, failures + 1);
                request.ucError(500, "账号或密码错误");
                return;
            }
            child(server, "loginFailures").remove(key);
            if (user.getBooleanValue("firstLogin") || brokenRule(password) != null) {
                String temp = "t-" + UUID.randomUUID();
                user.put("tempCookie", temp);
                if (user.getBooleanValue("firstLogin")) {
                    refuse(request, "首次登录，请验证手机号", errorData(1, "首次登录，请验证手机号", temp, user.getString("phone")));
                } else {
                    refuse(request, "密码过于简单，请修改密码", errorData(2, "密码过于简单，请修改密码", temp, user.getString("phone")));
                }
                return;
            }
            request.uc(signIn(user));
        }
    }

    /**
     * Query phoneNumber (SMS) or userName (password login): a slider image with a gap at a kept
     * abscissa (verifyCodeWay 0), or an image of four digits (verifyCodeWay 1).
     */
    private void captcha(ReplacementServer.Request request) throws Exception {
        String key = request.params.containsKey("phoneNumber") ? request.params.get("phoneNumber") : request.params.get("userName");
        if (key == null || key.isEmpty()) {
            request.ucError(500, "缺少账号");
            return;
        }
        int way = ucConfig().getIntValue("showVerificationCode");
        JSONObject reply = new JSONObject(true);
        reply.put("verifyCodeWay", way);
        if (way == 0) {
            // the app shows the piece twice as wide; the gap stays where the piece can reach it
            int x = 50 + RANDOM.nextInt(120);
            int y = 10 + RANDOM.nextInt(90);
            BufferedImage big = noise(300, 150);
            BufferedImage small = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
            small.createGraphics().drawImage(big.getSubimage(x, y, 40, 40), 0, 0, null);
            Graphics2D g = big.createGraphics();
            g.setColor(new Color(255, 255, 255, 180));
            g.fillRect(x, y, 40, 40);
            reply.put("abscissa", x);
            reply.put("ordinate", y);
            reply.put("bigImage", png(big));
            reply.put("smallImage", png(small));
            child(server, "captchas").put(key, String.valueOf(x));
        } else {
            String digits = String.format("%04d", RANDOM.nextInt(10_000));
            BufferedImage image = noise(120, 40);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.DARK_GRAY);
            for (int i = 0; i < 4; i++) {
                digit(g, digits.charAt(i) - '0', 10 + i * 28, 6);
            }
            reply.put("image", png(image));
            child(server, "captchas").put(key, digits);
        }
        request.uc(reply);
    }

    private static BufferedImage noise(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, 0x8090A0 + (((x / 10 + y / 10) % 2) * 0x101010) + RANDOM.nextInt(16));
            }
        }
        return image;
    }

    /** One digit drawn as a seven-segment figure, 16 wide and 28 high. */
    private static void digit(Graphics2D g, int d, int left, int top) {
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] segments = {{2, 0, 12, 3}, {14, 2, 3, 12}, {14, 14, 3, 12}, {2, 25, 12, 3}, {0, 14, 3, 12}, {0, 2, 3, 12}, {2, 12, 12, 3}};
        for (int s = 0; s < 7; s++) {
            if ((masks[d] >> s & 1) == 1) {
                g.fillRect(left + segments[s][0], top + segments[s][1], segments[s][2], segments[s][3]);
            }
        }
    }

    private static String png(BufferedImage image) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** Query phoneNumber, isChecked, type ("login", "retrieve"), code (the captcha answer). */
    private void sendSms(ReplacementServer.Request request) throws Exception {
        String phone = request.params.get("phoneNumber");
        synchronized (server.data()) {
            if (!takeCaptcha(phone, request.params.get("code"))) {
                request.ucError(500, "图形验证码错误");
                return;
            }
            if (userBy("phone", phone) == null) {
                request.ucError(500, "该手机号未注册");
                return;
            }
            sendCode(server, phone, request.params.get("type"));
        }
        request.uc(null);
    }

    /** {sendTo, isChecked, type}: a code by mail to a user's address. */
    private void sendEmail(ReplacementServer.Request request) throws Exception {
        JSONObject body = body(request);
        synchronized (server.data()) {
            if (userBy("email", body.getString("sendTo")) == null) {
                request.ucError(500, "该邮箱未注册");
                return;
            }
            sendCode(server, body.getString("sendTo"), body.getString("type"));
        }
        request.uc(null);
    }

    /** Form code = "phone|code|login", isLanding. */
    private void smsLogin(ReplacementServer.Request request) throws Exception {
        String[] parts = String.valueOf(request.params.get("code")).split("\\|");
        synchronized (server.data()) {
            JSONObject user = parts.length == 3 ? userBy("phone", parts[0]) : null;
            if (user == null || !takeCode(server, parts[0], parts[2], parts[1])) {
                request.ucError(500, "验证码错误");
                return;
            }
            request.uc(signIn(user));
        }
    }

    /** {phoneNumber | email, code, type}: the code is right; the reply is a one-time uuid for the reset. */
    private void checkCode(ReplacementServer.Request request) throws Exception {
        JSONObject body = body(request);
        String account = body.containsKey("phoneNumber") ? body.getString("phoneNumber") : body.getString("email");
        synchronized (server.data()) {
            if (!takeCode(server, account, body.getString("type"), body.getString("code"))) {
                request.ucError(500, "验证码错误");
                return;
            }
            String uuid = UUID.randomUUID().toString();
            child(server, "resetTickets").put(uuid, account);
            request.uc(uuid);
        }
    }

    private void passwordRule(ReplacementServer.Request request) throws Exception {
        request.uc(server.data().getJSONObject("passwordRule"));
    }

    /** {password (RSA), phoneNumber | email, uuid}. */
    private void resetPassword(ReplacementServer.Request request) throws Exception {
        JSONObject body = body(request);
        boolean phone = body.containsKey("phoneNumber");
        String account = phone ? body.getString("phoneNumber") : body.getString("email");
        synchronized (server.data()) {
            JSONObject user = userBy(phone ? "phone" : "email", account);
            if (user == null || account == null || !account.equals(child(server, "resetTickets").getString(body.getString("uuid")))) {
                request.ucError(500, "验证已失效，请重新获取验证码");
                return;
            }
            if (!setPassword(request, user, decrypt(server, body.getString("password")))) {
                return;
            }
            child(server, "resetTickets").remove(body.getString("uuid"));
        }
        request.uc(null);
    }

    private boolean setPassword(ReplacementServer.Request request, JSONObject user, String password) throws Exception {
        if (password == null) {
            request.ucError(500, "密码解密失败");
            return false;
        }
        String broken = brokenRule(password);
        if (broken != null) {
            request.ucError(500, broken);
            return false;
        }
        user.put("password", password);
        return true;
    }

    /** Authorization = the temporary token: a code to the user's phone. */
    private void sendFirstLoginSms(ReplacementServer.Request request) throws Exception {
        synchronized (server.data()) {
            JSONObject user = tempUser(request);
            if (user == null) {
                return;
            }
            sendCode(server, user.getString("phone"), "first-login-verify");
        }
        request.uc(null);
    }

    /** {code, type}: the phone is proved; true when the password must be changed first. */
    private void checkFirstLoginCode(ReplacementServer.Request request) throws Exception {
        JSONObject body = body(request);
        synchronized (server.data()) {
            JSONObject user = tempUser(request);
            if (user == null) {
                return;
            }
            if (!takeCode(server, user.getString("phone"), body.getString("type"), body.getString("code"))) {
                request.ucError(500, "验证码错误");
                return;
            }
            user.remove("firstLogin");
            request.uc(brokenRule(user.getString("password")) != null);
        }
    }

    /** {newPassword (RSA), isNeedOldPassword, oldPassword (RSA)} with the temporary token. */
    private void updatePasswordForLogin(ReplacementServer.Request request) throws Exception {
        JSONObject body = body(request);
        synchronized (server.data()) {
            JSONObject user = tempUser(request);
            if (user == null) {
                return;
            }
            String old = decrypt(server, String.valueOf(body.getString("oldPassword")));
            if ("1".equals(body.getString("isNeedOldPassword")) && !user.getString("password").equals(old)) {
                request.ucError(500, "原密码错误");
                return;
            }
            String password = decrypt(server, body.getString("newPassword"));
            if (password != null && password.equals(user.getString("password"))) {
                request.ucError(500, "新密码不能与原密码相同");
                return;
            }
            if (!setPassword(request, user, password)) {
                return;
            }
        }
        request.uc(null);
    }

    /** The temporary token becomes the user's cookies, once the first-login or weak-password step is done. */
    private void formalToken(ReplacementServer.Request request) throws Exception {
        synchronized (server.data()) {
            JSONObject user = tempUser(request);
            if (user == null) {
                return;
            }
            if (user.getBooleanValue("firstLogin") || brokenRule(user.getString("password")) != null) {
                request.ucError(500, "请先完成验证");
                return;
            }
            request.uc(signIn(user));
        }
    }
}
