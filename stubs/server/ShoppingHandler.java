/*
 * Serves the shopping routes from one shared JSON document that the handlers read and change in
 * place, so carts, follows and orders added by one request show up in the next. Each handler
 * returns a map that starts with result and info: 1 means success, 0 means the request was
 * refused, and 2 means no user is signed in. The route wrapper turns that map into a JSON tree and
 * walks it, replacing any string that starts with /img/ with a full URL of this server. Goods
 * lists are filtered, sorted by the order parameter and cut into pages of six. Cart and order ids
 * come from counters kept in the same document.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The shopping part of the server: shop home (categories, ads, goods lists by category, shop or
 * name, sorted), shops and their followers, goods detail, the signed-in user's cart (add, change,
 * remove), settling a cart or a single goods, and orders. Data in data/shopping.json; every write
 * is kept. Orders stay unpaid: the payment parameters answered are those of a prepay that no
 * payment service confirms. The receiver address comes from the server's own address list
 * (/api/Address, the mine part).
 */
final class ShoppingHandler {
    private static final int PAGE_SIZE = 6;

    private ShoppingHandler() {
    }

    static void register() {
        // 商城首页: 分类与轮播
        route("/api/goods", call -> {
            Map<String, Object> out = result(1, "");
            out.put("cate", data().getAsJsonArray("categories"));
            out.put("ad", data().getAsJsonArray("ads"));
            return out;
        });
        // 商品列表: page, order, shop_id, name
        route("/api/Goods/more", call -> {
            List<JsonObject> list = new ArrayList<>();
            String shop = call.param("shop_id", "");
            String name = call.param("name", "");
            for (JsonElement e : data().getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!shop.isEmpty() && !shop.equals(str(g, "shop"))) continue;
                if (!name.isEmpty() && !str(g, "goods_name").contains(name)) continue;
                list.add(g);
            }
            return goodsPage(call, list);
        });
        // 分类商品: id, page, order
        route("/api/Category/list", call -> {
            List<JsonObject> list = new ArrayList<>();
            String cat = call.param("id", "");
            for (JsonElement e : data().getAsJsonArray("goods")) {
                if (cat.equals(str(e.getAsJsonObject(), "cat_id"))) list.add(e.getAsJsonObject());
            }
            return goodsPage(call, list);
        });
        // 店铺信息: id
        route("/api/Goods/shops", call -> {
            JsonObject shop = find("shops", call.param("id"));
            if (shop == null) return result(0, "店铺不存在");
            JsonObject detail = new JsonObject();
            for (String k : new String[]{"id", "name", "pic", "bac_pic", "star", "add_time", "is_real"}) {
                detail.add(k, shop.get(k));
            }
            Map<String, Object> out = result(1, "");
            out.put("detail", detail);
            out.put("is_attention", contains(shop.getAsJsonArray("followers"), call.userId()));
            return out;
        });
        route("/api/Shops/attention", call -> follow(call, true));
        route("/api/Shops/cancel_att", call -> follow(call, false));
        // 商品详情: id
        route("/api/Goods/detail", call -> {
            JsonObject g = find("goods", call.param("id"));
            if (g == null) return result(0, "商品不存在");
            JsonObject detail = g.deepCopy();
            detail.remove("hot");
            Map<String, Object> out = result(1, "");
            out.put("detail", detail);
            out.put("is_distribute", isDistribute(call.userId()));
            out.put("qq", str(data(), "qq"));
            out.put("number", cartCount(call.userId()));
            out.put("video_thumb", detail.get("video_thumb"));
            out.put("content", str(g, "goods_brief"));
            return out;
        });
        // 购物车
        route("/api/Cart", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonArray list = new JsonArray();
            for (JsonElement e : data().getAsJsonArray("carts")) {
                JsonObject c = e.getAsJsonObject();
                if (uid.equals(str(c, "user"))) list.add(cartRow(c));
            }
            Map<String, Object> out = result(1, "");
            out.put("list", list);
            return out;
        });
        // 加入购物车: goods_id, attr_id, number (the same goods and spec add up)
        route("/api/Cart/add", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject g = find("goods", call.param("goods_id"));
            if (g == null) return result(0, "商品不存在");
            String attr = call.param("attr_id", "0");
            int number = call.intParam("number", 0);
            if (number <= 0) return result(0, "数量有误");
            if (!"0".equals(attr) && attr(g, attr) == null) return result(0, "规格不存在");
            for (JsonElement e : data().getAsJsonArray("carts")) {
                JsonObject c = e.getAsJsonObject();
                if (uid.equals(str(c, "user")) && str(g, "id").equals(str(c, "goods")) && attr.equals(str(c, "attr"))) {
                    c.addProperty("number", c.get("number").getAsLong() + number);
                    return result(1, "添加成功");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId("next_cart"));
            c.addProperty("user", uid);
            c.addProperty("goods", g.get("id").getAsLong());
            c.addProperty("attr", attr);
            c.addProperty("number", number);
            data().getAsJsonArray("carts").add(c);
            return result(1, "添加成功");
        });
        // 删除购物车商品: id (ids joined by commas)
        route("/api/Cart/delete", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            List<String> ids = ids(call.param("id", ""));
            JsonArray carts = data().getAsJsonArray("carts");
            int removed = 0;
            for (int i = carts.size() - 1; i >= 0; i--) {
                JsonObject c = carts.get(i).getAsJsonObject();
                if (uid.equals(str(c, "user")) && ids.contains(str(c, "id"))) {
                    carts.remove(i);
                    removed++;
                }
            }
            return removed > 0 ? result(1, "删除成功") : result(0, "商品不存在");
        });
        // 修改数量: id, number
        route("/api/Cart/set_number", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject c = cart(uid, call.param("id"));
            if (c == null) return result(0, "商品不存在");
            int number = call.intParam("number", 0);
            if (number <= 0) return result(0, "数量有误");
            c.addProperty("number", number);
            return result(1, "修改成功");
        });
        // 购物车结算: id (cart ids joined by commas)
        route("/api/Cart/pay", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonArray detail = new JsonArray();
            double cashBack = 0;
            for (String id : ids(call.param("id", ""))) {
                JsonObject c = cart(uid, id);
                if (c == null) continue;
                JsonObject g = find("goods", str(c, "goods"));
                JsonObject line = buyLine(g, str(c, "attr"), c.get("number").getAsLong());
                cashBack += dbl(str(g, "cash_back")) * c.get("number").getAsLong();
                detail.add(line);
            }
            if (detail.size() == 0) return result(0, "请选择商品");
            return settle(call, detail, cashBack);
        });
        // 立即购买结算: id, attr_id, number, cash_back
        route("/api/Goods/pay", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject g = find("goods", call.param("id"));
            if (g == null) return result(0, "商品不存在");
            String attr = call.param("attr_id", "0");
            long number = call.intParam("number", 1);
            JsonArray detail = new JsonArray();
            detail.add(buyLine(g, attr, number));
            return settle(call, detail, dbl(str(g, "cash_back")) * number);
        });
        // 生成订单: address_id, data (goods_id, attr_id, attr, number, price), cash_back, postscript, cart_id, type
        route("/api/Order/add", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            String addressId = call.param("address_id", "");
            if (addressId.isEmpty() || "null".equals(addressId)) return result(0, "请选择收货地址");
            JsonArray items;
            try {
                items = JsonParser.parseString(call.param("data", "[]")).getAsJsonArray();
            } catch (Exception e) {
                return result(0, "参数有误");
            }
            if (items.size() == 0) return result(0, "请选择商品");
            double money = 0;
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject();
                JsonObject g = find("goods", str(it, "goods_id"));
                if (g == null) return result(0, "商品不存在");
                String attr = str(it, "attr_id");
                JsonObject a = attr(g, attr);
                long number = (long) dbl(str(it, "number"));
                long stock = a != null ? a.get("number").getAsLong() : g.get("goods_number").getAsLong();
                if (number <= 0 || number > stock) return result(0, "库存不足");
                double unit = dbl(a != null ? str(a, "price") : str(g, "shop_price"));
                money += number * unit;
                // the app sends the line's total (number x unit price) as price; the line keeps the unit price
                it.addProperty("price", String.format("%.2f", unit));
            }
            long id = nextId("next_order");
            String sn = "SN" + (100000 + id);
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("order_sn", sn);
            order.addProperty("user", uid);
            order.addProperty("address_id", addressId);
            order.add("items", items);
            order.addProperty("money", String.format("%.2f", money));
            order.addProperty("cash_back", call.param("cash_back", "0"));
            order.addProperty("postscript", call.param("postscript", ""));
            order.addProperty("cart_id", call.param("cart_id", ""));
            order.addProperty("pay_type", call.param("type", "1"));
            order.addProperty("state", "unpaid");
            data().getAsJsonArray("orders").add(order);
            // 预支付参数: no payment service confirms it, the order stays unpaid
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "stub");
            pay.addProperty("partnerid", "stub");
            pay.addProperty("prepayid", "prepay_" + sn);
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", sn);
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", "unsigned");
            Map<String, Object> out = result(1, "下单成功");
            out.put("order_sn", sn);
            out.put("money", String.format("%.2f", money));
            out.put("pay_param", pay);
            return out;
        });
    }

    /** Registers a path; pictures named "/img/..." in the data are answered as full URLs of this server. */
    private static void route(String path, StubServer.Route r) {
        StubServer.route(path, call -> pictures(StubServer.GSON.toJsonTree(r.handle(call))));
    }

    static JsonElement pictures(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(pictures(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, pictures(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/img/")) {
            return new com.google.gson.JsonPrimitive(StubServer.url(e.getAsString()));
        }
        return e;
    }

    private static Map<String, Object> goodsPage(StubServer.Call call, List<JsonObject> list) {
        String order = call.param("order", "0");
        Comparator<JsonObject> cmp;
        if ("1".equals(order)) {
            cmp = Comparator.comparingLong((JsonObject g) -> g.get("hot").getAsLong()).reversed();
        } else if ("2".equals(order)) {
            cmp = Comparator.comparingLong((JsonObject g) -> g.get("base_sales").getAsLong()).reversed();
        } else if ("3".equals(order)) {
            cmp = Comparator.comparingDouble((JsonObject g) -> dbl(str(g, "shop_price")));
        } else {
            cmp = Comparator.comparingLong((JsonObject g) -> g.get("id").getAsLong());
        }
        list.sort(cmp);
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray goods = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            JsonObject g = list.get(i);
            JsonObject row = new JsonObject();
            for (String k : new String[]{"id", "goods_name", "cost", "shop_price", "goods_thumb", "cash_back", "commission"}) {
                row.add(k, g.get(k));
            }
            goods.add(row);
        }
        Map<String, Object> out = result(1, "");
        out.put("is_distribute", isDistribute(call.userId()));
        out.put("goods", goods);
        return out;
    }

    private static Object follow(StubServer.Call call, boolean on) {
        String uid = call.userId();
        if (uid == null) return result(2, "请先登录");
        JsonObject shop = find("shops", call.param("shop_id"));
        if (shop == null) return result(0, "店铺不存在");
        JsonArray followers = shop.getAsJsonArray("followers");
        boolean has = contains(followers, uid);
        if (on && !has) followers.add(uid);
        if (!on && has) {
            for (int i = followers.size() - 1; i >= 0; i--) {
                if (uid.equals(followers.get(i).getAsString())) followers.remove(i);
            }
        }
        return result(1, on ? "关注成功" : "已取消关注");
    }

    /** The settle answer: lines, the user's default address (or none) and the cash back. */
    private static Map<String, Object> settle(StubServer.Call call, JsonArray detail, double cashBack) {
        Map<String, Object> out = result(1, "");
        out.put("detail", detail);
        out.put("address", defaultAddress(call));
        out.put("cash_back", cashBack);
        return out;
    }

    private static JsonObject buyLine(JsonObject g, String attrId, long number) {
        JsonObject a = attr(g, attrId);
        JsonObject line = new JsonObject();
        line.add("id", g.get("id"));
        line.add("goods_name", g.get("goods_name"));
        line.add("goods_thumb", g.get("goods_thumb"));
        line.addProperty("attr_id", a != null ? str(a, "id") : "0");
        line.addProperty("attr_value", a != null ? str(a, "name") : "");
        line.addProperty("shop_price", a != null ? str(a, "price") : str(g, "shop_price"));
        line.addProperty("number", String.valueOf(number));
        line.add("cash_back", g.get("cash_back"));
        return line;
    }

    /** A cart row as the app reads it: goods_id holds the goods name, attr_id the spec name, goods the goods id. */
    private static JsonObject cartRow(JsonObject c) {
        JsonObject g = find("goods", str(c, "goods"));
        JsonObject a = attr(g, str(c, "attr"));
        JsonObject row = new JsonObject();
        row.add("id", c.get("id"));
        row.addProperty("goods_id", str(g, "goods_name"));
        row.add("number", c.get("number"));
        row.addProperty("attr_id", a != null ? str(a, "name") : "");
        row.addProperty("price", a != null ? str(a, "price") : str(g, "shop_price"));
        row.add("goods_thumb", g.get("goods_thumb"));
        row.add("goods", g.get("id"));
        return row;
    }

    /** The user's default address (else the first) from the server's own address list, or null. */
    private static Object defaultAddress(StubServer.Call call) {
        String token = call.param("token");
        if (token == null) token = call.headers.get("token");
        if (token == null) return null;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(StubServer.url("/api/Address?page=1&token="
                    + URLEncoder.encode(token, "UTF-8"))).openConnection();
            con.setRequestProperty("token", token);
            if (con.getResponseCode() != 200) return null;
            String body;
            try (InputStream in = con.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                body = s.hasNext() ? s.next() : "";
            }
            JsonElement list = JsonParser.parseString(body).getAsJsonObject().get("list");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return null;
            JsonObject chosen = list.getAsJsonArray().get(0).getAsJsonObject();
            for (JsonElement e : list.getAsJsonArray()) {
                JsonElement d = e.getAsJsonObject().get("is_default");
                if (d != null && !d.isJsonNull() && d.getAsInt() == 1) {
                    chosen = e.getAsJsonObject();
                    break;
                }
            }
            return chosen;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isDistribute(String uid) {
        return uid != null && contains(data().getAsJsonArray("distributors"), uid);
    }

    private static long cartCount(String uid) {
        long n = 0;
        if (uid == null) return n;
        for (JsonElement e : data().getAsJsonArray("carts")) {
            if (uid.equals(str(e.getAsJsonObject(), "user"))) n += e.getAsJsonObject().get("number").getAsLong();
        }
        return n;
    }

    private static JsonObject cart(String uid, String id) {
        for (JsonElement e : data().getAsJsonArray("carts")) {
            JsonObject c = e.getAsJsonObject();
            if (uid.equals(str(c, "user")) && str(c, "id").equals(id)) return c;
        }
        return null;
    }

    private static JsonObject attr(JsonObject g, String attrId) {
        if (g == null || attrId == null || g.get("attr") == null) return null;
        for (JsonElement e : g.getAsJsonArray("attr")) {
            if (attrId.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject find(String kind, String id) {
        if (id == null) return null;
        for (JsonElement e : data().getAsJsonArray(kind)) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) ids.add(s.trim());
        }
        return ids;
    }

    private static boolean contains(JsonArray arr, String v) {
        if (v == null || arr == null) return false;
        for (JsonElement e : arr) {
            if (v.equals(e.getAsString())) return true;
        }
        return false;
    }

    private static long nextId(String key) {
        long id = data().get(key).getAsLong();
        data().addProperty(key, id + 1);
        return id;
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject data() {
        return StubServer.data("shopping");
    }

    private static Map<String, Object> result(int result, String info) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", result);
        out.put("info", info);
        return out;
    }
}
