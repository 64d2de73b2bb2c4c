/*
 * Serves the consult endpoints from the shared data set StubServer.data("consult"). These cover
 * the live categories without a set isdelete flag ordered by sort, the consultant list sorted by
 * the order parameter, and the live square filtered by city and cat_id with online rooms first and
 * then by views. They also cover a room lookup by room number, plus follow, unfollow and heart
 * counts that change the consultant objects in place. Follow state lives in each consultant's
 * followers array, created on first use. Every route's map goes through Gson and
 * ShoppingHandler.pictures before it is answered, and lists are paged four at a time with the city
 * field removed from each copy.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The consult part of the server: live categories, the consultant list (sorted) and the square of
 * live consultants (by city and category), paged. Data in data/consult.json.
 */
final class ConsultHandler {
    private static final int PAGE_SIZE = 4;

    private ConsultHandler() {
    }

    static void register() {
        // 直播分类
        route("/api/live_cate", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("cates")) {
                if (e.getAsJsonObject().get("isdelete").getAsInt() == 0) list.add(e.getAsJsonObject());
            }
            list.sort(Comparator.comparingInt((JsonObject c) -> c.get("sort").getAsInt()));
            Map<String, Object> out = result(1, "");
            out.put("list", list);
            return out;
        });
        // 面诊师列表: page, order (0 综合, 1 预约, 2 咨询, 3 评价)
        route("/api/consultant/lists", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("consultants")) list.add(e.getAsJsonObject());
            String order = call.param("order", "0");
            if ("1".equals(order)) {
                list.sort(Comparator.comparingLong((JsonObject c) -> c.get("appointment").getAsLong()).reversed());
            } else if ("2".equals(order)) {
                list.sort(Comparator.comparingLong((JsonObject c) -> c.get("consult").getAsLong()).reversed());
            } else if ("3".equals(order)) {
                list.sort(Comparator.comparingDouble((JsonObject c) -> Double.parseDouble(c.get("star").getAsString())).reversed());
            }
            Map<String, Object> out = result(1, "");
            out.put("bac_pic", str(data(), "bac_pic"));
            out.put("list", page(call, list));
            return out;
        });
        // 直播广场: page, city, cat_id (lives of online consultants first, then by views)
        route("/api/consultant/squares", call -> {
            String city = call.param("city", "");
            String cat = call.param("cat_id", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("squares")) {
                JsonObject s = e.getAsJsonObject();
                if (!city.isEmpty() && !str(s, "city").contains(city)) continue;
                if (!cat.isEmpty() && !"-1".equals(cat) && !cat.equals(str(s, "cat_id"))) continue;
                list.add(s);
            }
            list.sort(Comparator.comparingInt((JsonObject s) -> s.getAsJsonObject("lives").get("state").getAsInt() == 1 ? 0 : 1)
                    .thenComparing(Comparator.comparingLong((JsonObject s) -> s.getAsJsonObject("lives").get("views").getAsLong()).reversed()));
            Map<String, Object> out = result(1, "");
            out.put("bac_pic", str(data(), "bac_pic"));
            out.put("list", page(call, list));
            return out;
        });
        // 直播间: room_id 为房间号; 面诊师、直播、分类、医院和当前用户是否关注
        route("/api/room/show", call -> {
            JsonObject s = null;
            for (JsonElement e : data().getAsJsonArray("squares")) {
                if (str(e.getAsJsonObject().getAsJsonObject("lives"), "room_number").equals(call.param("room_id", ""))) s = e.getAsJsonObject();
            }
            if (s == null) return result(0, "直播间不存在");
            JsonObject c = consultant(str(s.getAsJsonObject("consultant_info"), "consultant_id"));
            if (c == null) return result(0, "面诊师不存在");
            JsonObject cate = null;
            for (JsonElement e : data().getAsJsonArray("cates")) {
                if (str(e.getAsJsonObject(), "id").equals(str(s, "cat_id"))) cate = e.getAsJsonObject();
            }
            Map<String, Object> out = result(1, "");
            JsonObject con = c.deepCopy();
            con.remove("followers");
            out.put("consultant", con);
            out.put("live", s.get("lives"));
            out.put("category", cate);
            out.put("hospital", s.get("hospital"));
            out.put("is_follow", followers(c).contains(new JsonPrimitive(String.valueOf(call.userId()))) ? "1" : "0");
            return out;
        });
        route("/api/consultant/follow", call -> follow(call, true));
        route("/api/consultant/unfollow", call -> follow(call, false));
        // 用户看直播时点的心数, 记在面诊师名下; 返回是否已关注
        route("/api/consultant/focus", call -> {
            if (call.userId() == null) return result(2, "请先登录");
            JsonObject c = consultant(call.param("consultant_id", ""));
            if (c == null) return result(0, "面诊师不存在");
            c.addProperty("hearts", (c.has("hearts") ? c.get("hearts").getAsLong() : 0) + call.intParam("count", 0));
            return result(1, followers(c).contains(new JsonPrimitive(call.userId())) ? "已关注" : "未关注");
        });
    }

    /** 关注/取消关注面诊师: 关注者记在面诊师的 followers 里, focus 为关注数. */
    private static Object follow(StubServer.Call call, boolean on) {
        String uid = call.userId();
        if (uid == null) return result(2, "请先登录");
        JsonObject c = consultant(call.param("consultant_id", ""));
        if (c == null) return result(0, "面诊师不存在");
        JsonArray f = followers(c);
        boolean has = f.contains(new JsonPrimitive(uid));
        if (on && !has) f.add(uid);
        if (!on && has) f.remove(new JsonPrimitive(uid));
        if (on != has) c.addProperty("focus", c.get("focus").getAsInt() + (on ? 1 : -1));
        return result(1, on ? "关注成功" : "已取消关注");
    }

    private static JsonObject consultant(String id) {
        for (JsonElement e : data().getAsJsonArray("consultants")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray followers(JsonObject c) {
        if (!c.has("followers")) c.add("followers", new JsonArray());
        return c.getAsJsonArray("followers");
    }

    private static List<JsonObject> page(StubServer.Call call, List<JsonObject> list) {
        int page = Math.max(1, call.intParam("page", 1));
        List<JsonObject> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            JsonObject row = list.get(i).deepCopy();
            row.remove("city");
            out.add(row);
        }
        return out;
    }

    private static void route(String path, StubServer.Route r) {
        StubServer.route(path, call -> ShoppingHandler.pictures(StubServer.GSON.toJsonTree(r.handle(call))));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject data() {
        return StubServer.data("consult");
    }

    private static Map<String, Object> result(int result, String info) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", result);
        out.put("info", info);
        return out;
    }
}
