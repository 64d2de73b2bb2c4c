package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The jigou/online part of the server: video consultation rooms (create, check, join, watch, private mode,
 * dissolve) and the fee orders of ended calls. Rooms and orders live in data/jigou.json; every write is kept.
 * The live video itself is not here (the Zego stand-in plays that part).
 */
final class JigouHandler {
    private JigouHandler() {
    }

    static void register() {
        // 创建房间: consultant_id, lng, lat, cat_id, type, phone_type -> UserSignReturn
        StubServer.route("/api/room/create", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject con = consultant(call.param("consultant_id"));
            if (con == null) return result(0, "面诊师不存在");
            if (!"上线".equals(str(con, "state"))) return result(0, "面诊师" + str(con, "state"));
            JsonObject data = data();
            String roomId = String.valueOf(data.get("next_room").getAsLong());
            data.addProperty("next_room", data.get("next_room").getAsLong() + 1);
            JsonObject room = new JsonObject();
            room.addProperty("room_id", roomId);
            room.addProperty("consultant_id", con.get("id").getAsLong());
            room.addProperty("user_id", uid);
            room.addProperty("cat_id", call.param("cat_id", ""));
            room.addProperty("type", call.param("type", "0"));
            room.addProperty("phone_type", call.param("phone_type", ""));
            room.addProperty("state", "waiting");
            room.addProperty("intimate", false);
            room.add("viewers", new JsonArray());
            room.add("members", new JsonArray());
            room.addProperty("start_time", 0);
            rooms().add(room);
            JsonObject hos = hospital(con);
            Map<String, Object> out = result(1, "创建成功");
            out.put("room_id", roomId);
            out.put("consultant", consultantBean(con));
            out.put("hospital", hospitalBean(hos));
            out.put("distance", distance(call.param("lat"), call.param("lng"), hos));
            return out;
        });
        // 创建者登录房间成功: room_id, lng, lat -> LoginBean
        StubServer.route("/api/room/check", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject room = room(call.param("room_id"));
            if (room == null || !uid.equals(str(room, "user_id")) || "ended".equals(str(room, "state"))) {
                return result(0, "房间不存在");
            }
            room.addProperty("state", "open");
            room.addProperty("start_time", System.currentTimeMillis());
            return roomAnswer(room, "进入房间成功");
        });
        // 被邀请方加入房间: room_id -> LoginBean
        StubServer.route("/api/room/join", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject room = room(call.param("room_id"));
            if (room == null || "ended".equals(str(room, "state"))) return result(0, "房间不存在");
            addOnce(room.getAsJsonArray("members"), uid);
            return roomAnswer(room, "进入房间成功");
        });
        // 观看直播: room_id, is_join (1 进入, 0 离开) -> LoginBean
        StubServer.route("/api/room/guestJoin", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject room = liveRoom(call.param("room_id"));
            JsonArray viewers = room == null ? null : room.getAsJsonArray("viewers");
            if (call.intParam("is_join", 0) != 1) {
                if (viewers != null) remove(viewers, uid);
                return result(1, "已离开");
            }
            if (room == null || "ended".equals(str(room, "state"))) return result(0, "直播已结束");
            if (room.get("intimate").getAsBoolean()) return result(0, "房间已设为私密");
            addOnce(viewers, uid);
            return roomAnswer(room, "进入房间成功");
        });
        // 切换为私密(计费)模式: room_id -> UserSignReturn
        StubServer.route("/api/room/toIntimate", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject room = room(call.param("room_id"));
            if (room == null || "ended".equals(str(room, "state"))) return result(0, "房间不存在");
            if (room.get("intimate").getAsBoolean()) return result(0, "已是私密模式");
            room.addProperty("intimate", true);
            room.addProperty("type", "-1");
            room.add("viewers", new JsonArray());
            return result(1, "切换成功");
        });
        // 创建者挂断，解散房间: room_id -> LoginReturn；计费房间生成待支付订单
        StubServer.route("/api/room/dissolve", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject room = room(call.param("room_id"));
            if (room == null || !uid.equals(str(room, "user_id"))) return result(0, "房间不存在");
            synchronized (JigouHandler.class) {
                if (!"ended".equals(str(room, "state"))) {
                    room.addProperty("state", "ended");
                    room.addProperty("end_time", System.currentTimeMillis());
                    bill(room);
                }
            }
            return result(1, "房间已解散");
        });
        // 本次视频聊天费用: 用户最近一次通话的待支付订单, 按房间自己的时长计（与解散同时请求也一样）-> VideoReturn（免费时不带 order_sn）
        StubServer.route("/api/room/payorder", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject last = null;
            for (JsonElement e : rooms()) {
                JsonObject room = e.getAsJsonObject();
                if (uid.equals(str(room, "user_id")) && room.get("start_time").getAsLong() > 0) last = room;
            }
            JsonObject order = last == null ? null : bill(last);
            Map<String, Object> out = result(1, "ok");
            if (order != null && !order.get("paid").getAsBoolean()) {
                out.put("order_sn", str(order, "order_sn"));
                out.put("times", str(order, "times"));
                out.put("money", str(order, "money"));
            }
            return out;
        });
        // 首页检查待支付的视频订单 -> VideoReturn.list (HomeConsultantPay)
        StubServer.route("/api/Liveorder/check", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject order = lastUnpaidOrder(uid);
            if (order == null) return result(0, "没有待支付的订单");
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("massage", "您有一笔视频咨询费用未支付");
            pay.put("money", str(order, "money"));
            pay.put("order_sn", str(order, "order_sn"));
            pay.put("times", str(order, "times"));
            Map<String, Object> out = result(1, "ok");
            out.put("list", pay);
            return out;
        });
        // 首页检查未结束的视频房间 -> CheckReturn.list (CheckBean)
        StubServer.route("/api/Live/check", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            for (JsonElement e : rooms()) {
                JsonObject room = e.getAsJsonObject();
                if (uid.equals(str(room, "user_id")) && "open".equals(str(room, "state"))) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("roomid", room.get("room_id").getAsLong());
                    bean.put("massage", "您有未结束的视频咨询");
                    bean.put("user_name", str(consultant(str(room, "consultant_id")), "name"));
                    Map<String, Object> out = result(1, "ok");
                    out.put("list", bean);
                    return out;
                }
            }
            return result(0, "没有未结束的视频咨询");
        });
        // 视频订单支付参数: order_sn, type, order_type -> WXRechargeQuestReturn；订单仍为未支付，支付结果由微信回调
        StubServer.route("/api/Liveorder/pay", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject order = null;
            for (JsonElement e : data().getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("order_sn").getAsString().equals(call.param("order_sn")) && uid.equals(str(o, "user_id"))) order = o;
            }
            if (order == null) return result(0, "订单不存在");
            if (order.get("paid").getAsBoolean()) return result(0, "订单已支付");
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, Object> param = new LinkedHashMap<>();
            param.put("appid", "wx_stub");
            param.put("partnerid", "stub");
            // Unlike WeChat Pay, where the prepay id comes back from its own order API and the
            // sign is computed over these fields with the merchant's key, this stub builds the
            // prepay id from the order number, sends a fixed appid, partner id and sign, and uses
            // the current second as the nonce string where WeChat expects a random one.
            param.put("prepayid", "prepay_" + str(order, "order_sn"));
            param.put("package", "Sign=WXPay");
            param.put("noncestr", now);
            param.put("timestamp", now);
            param.put("sign", "stub");
            Map<String, Object> out = result(1, "ok");
            out.put("order_sn", str(order, "order_sn"));
            out.put("money", str(order, "money"));
            out.put("pay_param", param);
            return out;
        });
    }

    private static JsonObject data() {
        return StubServer.data("jigou");
    }

    private static JsonArray rooms() {
        return data().getAsJsonArray("rooms");
    }

    private static Map<String, Object> result(int result, String info) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", result);
        out.put("info", info);
        return out;
    }

    /** LoginBean: the room's consultant name and picture and the hospital's name. */
    private static Map<String, Object> roomAnswer(JsonObject room, String info) {
        JsonObject con = consultant(str(room, "consultant_id"));
        Map<String, Object> out = result(1, info);
        out.put("id", room.get("room_id").getAsLong());
        out.put("name", str(con, "name"));
        out.put("pic", con == null ? "" : StubServer.url(str(con, "pic")));
        out.put("hos", str(hospital(con), "name"));
        return out;
    }

    private static JsonObject room(String roomId) {
        for (JsonElement e : rooms()) {
            if (e.getAsJsonObject().get("room_id").getAsString().equals(roomId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Consultants are the ones the consult screens list, hospitals the home part's (their parts' data). */
    private static JsonObject consultant(String id) {
        return find(part("consult", "consultants"), "id", id);
    }

    /** The consultant's hospital: home's hospital of that name (ho_id), or only the name. */
    private static JsonObject hospital(JsonObject con) {
        JsonObject hos = find(part("home", "hospital"), "name", str(con, "ho_id"));
        if (hos == null && con != null) {
            hos = new JsonObject();
            hos.addProperty("id", 0);
            hos.addProperty("name", str(con, "ho_id"));
        }
        return hos;
    }

    /** A live room: one of ours, or a live shown in the consult squares (lives.state 1), taken in on first use. */
    private static JsonObject liveRoom(String roomId) {
        JsonObject room = room(roomId);
        if (room != null) return room;
        for (JsonElement e : part("consult", "squares")) {
            JsonObject square = e.getAsJsonObject();
            JsonObject lives = square.getAsJsonObject("lives");
            if (lives == null || !str(lives, "room_number").equals(roomId) || lives.get("state").getAsInt() != 1) continue;
            room = new JsonObject();
            room.addProperty("room_id", roomId);
            room.addProperty("consultant_id", str(square.getAsJsonObject("consultant_info"), "consultant_id"));
            room.addProperty("user_id", "");
            room.addProperty("type", "0");
            room.addProperty("state", "live");
            room.addProperty("intimate", false);
            room.add("viewers", new JsonArray());
            room.add("members", new JsonArray());
            room.addProperty("start_time", 0);
            rooms().add(room);
            return room;
        }
        return null;
    }

    private static JsonArray part(String part, String key) {
        try {
            JsonElement list = StubServer.data(part).get(key);
            return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
        } catch (IllegalStateException noSeed) {
            return new JsonArray();
        }
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Map<String, Object> consultantBean(JsonObject con) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", con.get("id").getAsLong());
        bean.put("name", str(con, "name"));
        bean.put("pic", StubServer.url(str(con, "pic")));
        bean.put("position", str(con, "position"));
        bean.put("ho_id", str(con, "ho_id"));
        bean.put("state", str(con, "state"));
        return bean;
    }

    private static Map<String, Object> hospitalBean(JsonObject hos) {
        Map<String, Object> bean = new LinkedHashMap<>();
        if (hos == null) return bean;
        bean.put("id", hos.get("id").getAsInt());
        bean.put("name", str(hos, "name"));
        bean.put("pic", hos.has("pic") ? StubServer.url(str(hos, "pic")) : "");
        bean.put("address", str(hos, "address"));
        return bean;
    }

    /** Straight-line distance from the user to the hospital, as "1.2km" (or "" without a position). */
    private static String distance(String lat, String lng, JsonObject hos) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), lo1 = Math.toRadians(Double.parseDouble(lng));
            double la2 = Math.toRadians(Double.parseDouble(str(hos, "lat"))), lo2 = Math.toRadians(Double.parseDouble(str(hos, "lng")));
            double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
            double km = 6371 * 2 * Math.asin(Math.sqrt(a));
            return String.format("%.1fkm", km);
        } catch (Exception e) {
            return "";
        }
    }

    /** The fee as the call screen counts it: free minutes, then every started minute in full. */
    private static String fee(long seconds) {
        JsonObject rate = data().getAsJsonObject("rate");
        long free = rate.get("free_minutes").getAsLong() * 60;
        double per = Double.parseDouble(rate.get("per_minute").getAsString());
        double money = seconds - free >= 0 ? ((seconds - free) / 60 + 1) * per : 0;
        return String.format("%.2f", money);
    }

    /**
     * The fee order of a billed call (type -1), from the room's own times: checked in until ended, or until now while
     * it is open. Made once per room; an unpaid order follows the room's times. Null while the call is free.
     */
    private static synchronized JsonObject bill(JsonObject room) {
        long start = room.get("start_time").getAsLong();
        if (!"-1".equals(str(room, "type")) || start <= 0) return null;
        long end = room.has("end_time") ? room.get("end_time").getAsLong() : System.currentTimeMillis();
        long seconds = (end - start) / 1000;
        room.addProperty("times", seconds);
        String money = fee(seconds);
        JsonObject order = find(data().getAsJsonArray("orders"), "room_id", str(room, "room_id"));
        if (order == null) {
            if ("0.00".equals(money)) return null;
            order = new JsonObject();
            long n = data().get("next_order").getAsLong();
            data().addProperty("next_order", n + 1);
            order.addProperty("order_sn", "LV" + str(room, "room_id") + n);
            order.addProperty("user_id", str(room, "user_id"));
            order.addProperty("room_id", str(room, "room_id"));
            order.addProperty("paid", false);
            data().getAsJsonArray("orders").add(order);
        }
        if (!order.get("paid").getAsBoolean()) {
            order.addProperty("times", String.valueOf(seconds));
            order.addProperty("money", money);
        }
        return order;
    }

    private static JsonObject lastUnpaidOrder(String uid) {
        JsonObject last = null;
        for (JsonElement e : data().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (uid.equals(str(o, "user_id")) && !o.get("paid").getAsBoolean()) last = o;
        }
        return last;
    }

    private static void addOnce(JsonArray array, String uid) {
        for (JsonElement e : array) if (e.getAsString().equals(uid)) return;
        array.add(uid);
    }

    private static void remove(JsonArray array, String uid) {
        for (int i = array.size() - 1; i >= 0; i--) if (array.get(i).getAsString().equals(uid)) array.remove(i);
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
