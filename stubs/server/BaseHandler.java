package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The base part's paths: phone sign-in (SMS code printed in the server log), WeChat sign-in (and WeChat's own OAuth paths,
 * /sns/...), binding a phone, the version check and
 * the package it serves, picture upload, the sign-up agreement, loan instructions, the device and location reports,
 * and accepting or refusing a video consultation.
 */
final class BaseHandler {
    private static final Random RANDOM = new Random();

    private BaseHandler() {
    }

    static void register() {
        // SMS code: made here, printed in the log (no SMS service), kept for the login check
        StubServer.route("/api/service/sms", call -> {
            String phone = call.param("tel", "").trim();
            if (!phone.matches("1\\d{10}")) return result(0, "手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            data().getAsJsonObject("sms").addProperty(phone, code);
            System.out.println("[server] SMS code for " + phone + ": " + code);
            return result(1, "验证码已发送");
        });
        StubServer.route("/api/Login/app", call -> {
            String phone = call.param("phone", "").trim();
            String code = call.param("code", "").trim();
            JsonElement kept = data().getAsJsonObject("sms").get(phone);
            if (kept == null || !kept.getAsString().equals(code)) return result(0, "验证码错误");
            data().getAsJsonObject("sms").remove(phone);
            JsonObject user = userByPhone(phone);
            if (user == null) {
                user = new JsonObject();
                int id = data().get("next_user_id").getAsInt();
                data().addProperty("next_user_id", id + 1);
                user.addProperty("id", id);
                user.addProperty("phone", phone);
                user.addProperty("user_name", phone.substring(0, 3) + "****" + phone.substring(7));
                data().getAsJsonArray("users").add(user);
            }
            return signedIn(user);
        });
        // WeChat sign-in: the user WeChat answered for (unionid, else openid) signs in, or is made; no phone until bound
        StubServer.route("/api/Login/app_wx", call -> {
            JsonObject wx = JsonParser.parseString(call.param("wxParams", "{}")).getAsJsonObject();
            String key = str(wx, "unionid").isEmpty() ? str(wx, "openid") : str(wx, "unionid");
            if (key.isEmpty()) return result(0, "微信授权失败");
            JsonObject user = null;
            for (JsonElement e : users()) if (key.equals(str(e.getAsJsonObject(), "wx_id"))) user = e.getAsJsonObject();
            if (user == null) {
                user = new JsonObject();
                int id = data().get("next_user_id").getAsInt();
                data().addProperty("next_user_id", id + 1);
                user.addProperty("id", id);
                user.addProperty("phone", "");
                user.addProperty("user_name", str(wx, "name").isEmpty() ? "微信用户" + id : str(wx, "name"));
                user.addProperty("pic", str(wx, "iconurl"));
                user.addProperty("wx_id", key);
                users().add(user);
            }
            return signedIn(user);
        });
        // WeChat's OAuth service (api.weixin.qq.com, not rebuilt; the app reaches it at usm.wx.server): a code names one
        // WeChat account, its openid and unionid made from the code; the access token given for it opens that account's profile
        StubServer.route("/sns/oauth2/access_token", call -> {
            String code = call.param("code", "").trim();
            if (code.isEmpty() || !"authorization_code".equals(call.param("grant_type"))) return wxError(40029, "invalid code");
            String token = UUID.randomUUID().toString().replace("-", "");
            wxTokens().addProperty(token, code);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("access_token", token);
            out.put("expires_in", 7200);
            out.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
            out.put("openid", "o_" + code);
            out.put("scope", "snsapi_userinfo");
            out.put("unionid", "u_" + code);
            return out;
        });
        StubServer.route("/sns/userinfo", call -> {
            JsonElement kept = wxTokens().get(call.param("access_token", ""));
            String code = kept == null ? "" : kept.getAsString();
            if (code.isEmpty() || !("o_" + code).equals(call.param("openid"))) return wxError(40001, "invalid credential, access_token is invalid");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("openid", "o_" + code);
            out.put("nickname", "微信用户" + code);
            out.put("sex", 0);
            out.put("headimgurl", StubServer.url("/img/wx_" + code.replaceAll("[^A-Za-z0-9_-]", "_") + ".png"));
            out.put("privilege", new JsonArray());
            out.put("unionid", "u_" + code);
            return out;
        });
        // a WeChat user binds a phone with its SMS code
        StubServer.route("/api/User/binding", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            String phone = call.param("phone", "").trim();
            JsonElement kept = data().getAsJsonObject("sms").get(phone);
            if (kept == null || !kept.getAsString().equals(call.param("code", "").trim())) return result(0, "验证码错误");
            data().getAsJsonObject("sms").remove(phone);
            JsonObject user = userById(uid);
            if (user != null) user.addProperty("phone", phone);
            return result(1, "绑定成功");
        });
        StubServer.route("/api/Version", call -> {
            JsonObject v = data().getAsJsonObject("version").deepCopy();
            v.addProperty("url", StubServer.url("/api/Version/apk"));
            Map<String, Object> out = result(1, "");
            out.put("arr", v);
            return out;
        });
        // the package of the newest version, as bytes
        StubServer.route("/api/Version/apk", call ->
                ("PK\u0003\u0004 usm " + data().getAsJsonObject("version").get("version").getAsString())
                        .getBytes(StandardCharsets.ISO_8859_1));
        StubServer.route("/api/service", BaseHandler::upload);
        StubServer.route("/api/Login/agreement", call -> {
            Map<String, Object> out = result(1, "");
            out.put("agreement", data().get("agreement").getAsString());
            return out;
        });
        StubServer.route("/api/Loans/instructions", call -> {
            Map<String, Object> out = result(1, "");
            out.put("vo", data().getAsJsonObject("instructions"));
            return out;
        });
        StubServer.route("/api/service/device", call -> {
            data().getAsJsonObject("devices").addProperty(call.param("id", ""), call.param("device_id", ""));
            return result(1, "");
        });
        StubServer.route("/api/User/location", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            data().getAsJsonObject("locations").addProperty(uid, call.param("lat", "") + "," + call.param("lng", ""));
            return result(1, "");
        });
        // the answer to a video consultation invitation
        StubServer.route("/api/Live/accept", call -> answerRoom(call, call.param("id", ""), "accepted"));
        StubServer.route("/api/room/refuse", call -> answerRoom(call, call.param("room_id", ""), "refused"));
    }

    private static Object upload(StubServer.Call call) {
        if (call.files.isEmpty()) return result(0, "请选择文件");
        String key = call.files.keySet().iterator().next();
        String name = call.fileNames.get(key);
        Map<String, Object> out = result(1, "上传成功");
        out.put("pic", StubServer.store(name, call.files.get(key)));
        out.put("type", name != null && name.toLowerCase().matches(".*\\.(mp4|3gp|mov)$") ? "video" : "image");
        return out;
    }

    private static Object answerRoom(StubServer.Call call, String room, String state) {
        if (call.userId() == null) return result(2, "请先登录");
        if (room.isEmpty()) return result(0, "房间不存在");
        data().getAsJsonObject("rooms").addProperty(room, state);
        return result(1, "");
    }

    private static Map<String, Object> signedIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        StubServer.TOKENS.put(token, user.get("id").getAsString());
        Map<String, Object> out = result(1, "登录成功");
        out.put("token", token);
        out.put("id", user.get("id").getAsInt());
        out.put("user_name", user.get("user_name").getAsString());
        out.put("phone", user.get("phone").getAsString());
        return out;
    }

    private static Map<String, Object> wxError(int code, String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("errcode", code);
        out.put("errmsg", msg);
        return out;
    }

    /** WeChat's access tokens given out, each with the code it was given for. */
    private static JsonObject wxTokens() {
        if (!data().has("wx_tokens")) data().add("wx_tokens", new JsonObject());
        return data().getAsJsonObject("wx_tokens");
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static JsonObject userByPhone(String phone) {
        for (JsonElement e : users()) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject userById(String id) {
        for (JsonElement e : users()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray users() {
        return data().getAsJsonArray("users");
    }

    private static Map<String, Object> result(int result, String info) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", result);
        out.put("info", info);
        return out;
    }

    private static JsonObject data() {
        return StubServer.data("base");
    }
}
