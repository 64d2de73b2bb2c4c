package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mine part of the server: the signed-in user's centre (profile and figures, addresses, bank cards, balance,
 * bills and withdrawals, team and distribution, follows, history, appointments and their comments, goods orders
 * made through the shopping part, ID check, posts, tasks, sleep sounds, about pages) and the instalment loans.
 * Data in data/mine.json; a user's own figures start from "profile" (with "profiles" per user id). Every write
 * is kept. Payments answer unpaid: the prepay parameters are those no payment service confirms.
 */
final class MineHandler {
    private static final int PAGE_SIZE = 20;

    private MineHandler() {
    }

    static void register() {
        // ---------- 个人中心 ----------
        route("/api/User", call -> withUser(call, uid -> {
            JsonObject p = profile(uid);
            Map<String, Object> out = ok();
            JsonObject user = new JsonObject();
            for (String k : new String[]{"user_name", "loans_code", "is_service", "type", "qq", "is_pop", "name", "pic",
                    "identity", "msg_number", "state", "team_switch", "qr_code", "banner"}) {
                user.add(k, p.get(k));
            }
            user.addProperty("id", num(uid));
            // her picture is the one her community profile keeps (Show/edit_info, User/pic change it), if she has one
            for (JsonElement e : StubServer.data("show").getAsJsonArray("authors")) {
                if (uid.equals(str(e.getAsJsonObject(), "user_id"))) user.add("pic", e.getAsJsonObject().get("pic"));
            }
            // 女王号: her page in the community (ShowIndexActivity) has her user id
            user.addProperty("type_id", num(uid));
            out.put("user", user);
            out.put("phone", str(data(), "phone"));
            out.put("qq", str(data(), "qq"));
            out.put("is_distributor", p.get("is_real").getAsBoolean());
            out.put("is_repeat", 0);
            out.put("order", orderRemind(uid));
            out.put("is_show", true);
            // the missed video calls (as User/video lists them): the user centre's badge on the message entry
            out.put("number", missedVideos(uid).size());
            out.put("service_type", p.get("type").getAsInt());
            return out;
        }));
        route("/api/Cumservice", call -> withUser(call, uid -> {
            Map<String, Object> out = ok();
            out.put("phone", str(data(), "phone"));
            out.put("qq", str(data(), "qq"));
            out.put("user", data().get("service"));
            return out;
        }));
        // 修改手机号: phone, code, old_phone
        route("/api/User/phone", call -> withUser(call, uid -> {
            String phone = call.param("phone", "");
            if (!phone.matches("1\\d{10}")) return result(0, "请输入正确的手机号");
            if (call.param("code", "").isEmpty()) return result(0, "请输入验证码");
            JsonObject p = profile(uid);
            String old = call.param("old_phone", "");
            if (!old.equals(basePhone(uid))) return result(0, "原手机号不正确");
            // 验证码是发到原手机号的那条
            JsonObject sms = StubServer.data("base").getAsJsonObject("sms");
            JsonElement kept = sms.get(old);
            if (kept == null || !kept.getAsString().equals(call.param("code").trim())) return result(0, "验证码错误");
            sms.remove(old);
            for (JsonElement e : StubServer.data("base").getAsJsonArray("users")) {
                if (uid.equals(str(e.getAsJsonObject(), "id"))) e.getAsJsonObject().addProperty("phone", phone);
            }
            Map<String, Object> out = ok("修改成功");
            out.put("phone", phone);
            out.put("user_name", str(p, "user_name"));
            return out;
        }));
        // 退出登录: 作废token
        route("/api/user/login_out", call -> withUser(call, uid -> {
            String token = call.param("token");
            if (token == null) token = call.headers.get("token");
            if (token != null) StubServer.TOKENS.remove(token);
            return ok("已退出登录");
        }));
        // ---------- 关于 ----------
        route("/api/About", call -> listAnswer(all("about"), call, "list"));
        route("/api/About/edit", call -> {
            JsonObject a = find(all("about"), call.param("id"));
            if (a == null) return result(0, "内容不存在");
            Map<String, Object> out = ok();
            out.put("vo", a);
            out.put("video_thumb", a.get("video_thumb"));
            return out;
        });
        // ---------- 地址 ----------
        route("/api/Address/add_page", call -> listAnswer(regions("0"), call, "list"));
        route("/api/Address/getcity", call -> listAnswer(regions(call.param("id", "-1")), call, "list"));
        route("/api/Address", call -> withUser(call, uid -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : mine("addresses", uid)) list.add(addressRow(a));
            return page(call, list, "list");
        }));
        route("/api/Address/add", call -> withUser(call, uid -> saveAddress(call, uid, null)));
        route("/api/Address/edit", call -> withUser(call, uid -> {
            JsonObject a = own("addresses", call.param("id"), uid);
            return a == null ? result(0, "地址不存在") : saveAddress(call, uid, a);
        }));
        route("/api/Address/edit_pages", call -> withUser(call, uid -> {
            JsonObject a = own("addresses", call.param("id"), uid);
            if (a == null) return result(0, "地址不存在");
            JsonObject address = new JsonObject();
            address.add("province", a.get("province"));
            address.add("city", a.get("city"));
            address.add("district", a.get("district"));
            Map<String, Object> out = ok();
            out.put("address", address);
            out.put("province", regions("0"));
            out.put("city", regions(str(a, "province")));
            out.put("district", regions(str(a, "city")));
            return out;
        }));
        route("/api/Address/set_default", call -> withUser(call, uid -> {
            JsonObject a = own("addresses", call.param("id"), uid);
            if (a == null) return result(0, "地址不存在");
            for (JsonObject o : mine("addresses", uid)) o.addProperty("is_default", 0);
            a.addProperty("is_default", 1);
            return ok("设置成功");
        }));
        route("/api/Address/delete", call -> withUser(call, uid -> remove("addresses", call.param("id"), uid) ? ok("删除成功") : result(0, "地址不存在")));
        // ---------- 钱包 ----------
        route("/api/User/account", call -> withUser(call, uid -> {
            JsonObject p = profile(uid);
            JsonObject user = new JsonObject();
            user.addProperty("number", team(uid, 1).size());
            user.add("distribute", p.get("distribute"));
            user.add("all_commission", p.get("all_commission"));
            user.add("commission", p.get("commission"));
            user.add("is_real", p.get("is_real"));
            user.add("money", p.get("money"));
            user.add("pic", p.get("pic"));
            Map<String, Object> out = ok();
            out.put("user", user);
            return out;
        }));
        route("/api/User/account_list", call -> withUser(call, uid -> {
            String type = call.param("type", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : mine("accounts", uid)) {
                // type: 0 全部, 1 收入, 2 支出
                if (type.isEmpty() || "0".equals(type) || Integer.parseInt(type) - 1 == a.get("itemtype").getAsInt()) list.add(a);
            }
            return page(call, list, "account");
        }));
        route("/api/User/user_money", call -> withUser(call, uid -> {
            String type = call.param("type", "");
            String time = call.param("time", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : mine("money_logs", uid)) {
                if (!type.isEmpty() && !"0".equals(type) && !type.equals(str(m, "type"))) continue;
                if (!time.isEmpty() && !str(m, "add_time").startsWith(time)) continue;
                list.add(m);
            }
            return page(call, list, "list");
        }));
        route("/api/UserBank", call -> withUser(call, uid -> bankAnswer(call, uid)));
        route("/api/Withdraw", call -> withUser(call, uid -> bankAnswer(call, uid)));
        route("/api/userbank/add", call -> withUser(call, uid -> {
            String name = call.param("name", ""), card = call.param("card_number", ""), bank = call.param("bank_name", "");
            if (name.isEmpty() || card.isEmpty() || bank.isEmpty()) return result(0, "请填写完整的银行卡信息");
            card = card.replaceAll("\\s", "");
            if (!card.matches("\\d{12,19}")) return result(0, "银行卡号有误");
            JsonObject b = new JsonObject();
            b.addProperty("id", nextId());
            b.addProperty("user_id", uid);
            b.addProperty("name", name);
            b.addProperty("card_number", card);
            b.addProperty("bank_name", bank);
            b.addProperty("is_default", mine("banks", uid).isEmpty() ? 1 : 0);
            b.addProperty("type", 1);
            all("banks").add(b);
            return bankAnswer(call, uid);
        }));
        route("/api/userbank/set_default", call -> withUser(call, uid -> {
            JsonObject b = own("banks", call.param("id"), uid);
            if (b == null) return result(0, "银行卡不存在");
            for (JsonObject o : mine("banks", uid)) o.addProperty("is_default", 0);
            b.addProperty("is_default", 1);
            return ok("设置成功");
        }));
        route("/api/userbank/delete", call -> withUser(call, uid -> remove("banks", call.param("id"), uid) ? ok("删除成功") : result(0, "银行卡不存在")));
        // 提现: id(银行卡), remark, money, type, phone, name
        route("/api/Withdraw/add", call -> withUser(call, uid -> {
            JsonObject p = profile(uid);
            double money;
            try {
                money = Double.parseDouble(call.param("money", ""));
            } catch (NumberFormatException e) {
                return result(0, "请输入提现金额");
            }
            if (money < data().get("min_withdraw").getAsDouble()) return result(0, "提现金额不能少于" + data().get("min_withdraw").getAsDouble() + "元");
            if (money > p.get("money").getAsDouble()) return result(0, "余额不足");
            p.addProperty("money", round(p.get("money").getAsDouble() - money));
            String now = now();
            JsonObject w = new JsonObject();
            w.addProperty("id", nextId());
            w.addProperty("user_id", uid);
            w.addProperty("money", String.format("%.2f", money));
            w.addProperty("add_time", now);
            w.addProperty("state", "审核中");
            w.addProperty("remark", call.param("remark", "提现"));
            w.addProperty("reason", "");
            w.addProperty("pay_type", call.intParam("type", 0));
            w.addProperty("type", 1);
            prepend(all("withdraws"), w);
            JsonObject acc = new JsonObject();
            acc.addProperty("user_id", uid);
            acc.addProperty("type", "提现");
            acc.addProperty("itemtype", 1);
            acc.addProperty("money", money);
            acc.addProperty("remark", "提现");
            acc.addProperty("add_time", now.substring(0, 10));
            acc.addProperty("poundage", "0.00");
            prepend(all("accounts"), acc);
            JsonObject log = new JsonObject();
            log.addProperty("user_id", uid);
            log.addProperty("remark", "提现");
            log.addProperty("add_time", now);
            log.addProperty("money", String.format("-%.2f", money));
            log.addProperty("type", 2);
            prepend(all("money_logs"), log);
            return bankAnswer(call, uid);
        }));
        route("/api/Withdraw/list", call -> withUser(call, uid -> page(call, mine("withdraws", uid), "list")));
        // ---------- 分销与团队 ----------
        route("/api/User/distribute", call -> withUser(call, uid -> {
            JsonObject p = profile(uid);
            JsonObject user = new JsonObject();
            user.add("earnings", p.get("earnings"));
            user.addProperty("money", String.format("%.2f", p.get("money").getAsDouble()));
            user.add("all_earnings", p.get("all_earnings"));
            user.add("is_open", p.get("is_open"));
            Map<String, Object> out = ok();
            out.put("user", user);
            out.put("qr_code", str(p, "qr_code"));
            out.put("number", team(uid, 1).size());
            out.put("is_distribute", p.get("is_real").getAsBoolean());
            out.put("content", "邀请好友注册下单，即可获得返佣");
            return out;
        }));
        route("/api/User/team", call -> withUser(call, uid -> teamAnswer(call, uid, call.intParam("type", 1))));
        route("/api/User/team_detail", call -> withUser(call, uid -> teamAnswer(call, call.param("user_id", uid), 1)));
        route("/api/User/service_team", call -> withUser(call, uid -> teamAnswer(call, uid, 1)));
        route("/api/User/video", call -> withUser(call, uid -> page(call, missedVideos(uid), "list")));
        route("/api/Task", call -> withUser(call, uid -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : all("tasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("status", done(uid, str(t, "id")) ? 1 : 0);
                list.add(t);
            }
            return page(call, list, "list");
        }));
        route("/api/Task/add", call -> withUser(call, uid -> finishTask(call, uid, call.param("id", ""))));
        route("/api/Task/callback", call -> withUser(call, uid -> {
            for (JsonElement e : all("tasks")) {
                if (call.param("type", "").equals(str(e.getAsJsonObject(), "type"))) return finishTask(call, uid, str(e.getAsJsonObject(), "id"));
            }
            return result(0, "任务不存在");
        }));
        route("/api/User/posts", call -> withUser(call, uid -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : all("posts")) {
                JsonObject o = new JsonObject();
                o.add("pic", e);
                list.add(o);
            }
            return page(call, list, "list");
        }));
        // ---------- 关注、足迹、咨询 ----------
        route("/api/User/concern", call -> withUser(call, uid -> page(call, mine("attention", uid), "doctor")));
        route("/api/User/history", call -> withUser(call, uid -> page(call, mine("history", uid), "history")));
        // 删除足迹: id 为逗号分隔的多条, 为空时清空
        route("/api/User/brow_delete", call -> withUser(call, uid -> {
            String ids = call.param("id", "");
            if (ids.isEmpty()) {
                for (JsonObject h : mine("history", uid)) all("history").remove(h);
                return ok("已清空");
            }
            boolean any = false;
            for (String id : ids.split(",")) any |= remove("history", id.trim(), uid);
            return any ? ok("删除成功") : result(0, "记录不存在");
        }));
        route("/api/User/consult", call -> withUser(call, uid -> page(call, mine("consults", uid), "consult")));
        route("/api/User/shop", call -> withUser(call, uid -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : StubServer.data("shopping").getAsJsonArray("shops")) {
                JsonObject s = e.getAsJsonObject();
                for (JsonElement f : s.getAsJsonArray("followers")) {
                    if (uid.equals(f.getAsString())) list.add(s);
                }
            }
            return page(call, list, "shop");
        }));
        // ---------- 预约 ----------
        route("/api/User/appo", call -> withUser(call, uid -> {
            String order = call.param("order", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : mine("appos", uid)) {
                if (order.isEmpty() || "0".equals(order) || order.equals(str(a, "state"))) list.add(appoRow(a));
            }
            return page(call, list, "list");
        }));
        route("/api/Show/appo", call -> withUser(call, uid -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : mine("appos", uid)) list.add(appoRow(a));
            return page(call, list, "list");
        }));
        route("/api/Show/doc", call -> withUser(call, uid -> page(call, mine("attention", uid), "list")));
        route("/api/Show/ho", call -> withUser(call, uid -> page(call, mine("history", uid), "list")));
        route("/api/Showorder/comment", call -> withUser(call, uid -> {
            JsonObject a = own("appos", call.param("id"), uid);
            if (a == null) return result(0, "预约不存在");
            Map<String, Object> out = ok();
            out.put("hospital", a.get("hospital"));
            out.put("doctor", a.get("doctor"));
            out.put("consultant", a.get("consultant"));
            out.put("person", a.get("person"));
            return out;
        }));
        route("/api/Showorder/comment_add", call -> withUser(call, uid -> {
            JsonObject a = own("appos", call.param("order_id"), uid);
            if (a == null) return result(0, "预约不存在");
            if (call.param("content", "").isEmpty()) return result(0, "请填写评价内容");
            JsonObject c = new JsonObject();
            for (String k : new String[]{"ho_star", "con_star", "doc_star", "person_star", "content"}) c.addProperty(k, call.param(k, ""));
            a.add("comment", c);
            a.addProperty("state", "4");
            return ok("评价成功");
        }));
        route("/api/Showorder/cancel", call -> withUser(call, uid -> {
            JsonObject a = own("appos", call.param("id"), uid);
            if (a == null) return result(0, "预约不存在");
            a.addProperty("state", "5");
            return ok("已取消");
        }));
        route("/api/Showorder/delete", call -> withUser(call, uid -> remove("appos", call.param("id"), uid) ? ok("删除成功") : result(0, "预约不存在")));
        route("/api/User/appo_over", call -> withUser(call, uid -> {
            JsonObject a = own("appos", call.param("id"), uid);
            if (a == null) return result(0, "预约不存在");
            a.addProperty("state", "3");
            return ok("已完成");
        }));
        route("/api/Showorder/topay", call -> unpaid(call, call.param("order_sn", "")));
        route("/api/order/topay", call -> unpaid(call, call.param("order_sn", "")));
        // ---------- 商品订单(商城下的订单) ----------
        route("/api/Order", call -> withUser(call, uid -> {
            String type = call.param("type", "0");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders(uid)) {
                if ("0".equals(type) || type.isEmpty() || type.equals(status(o))) list.add(orderRow(o));
            }
            return page(call, list, "list");
        }));
        route("/api/Order/distribute", call -> withUser(call, uid -> {
            List<String> members = new ArrayList<>();
            for (JsonObject t : team(uid, 1)) members.add(str(t, "user_id"));
            String type = call.param("type", "0");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : StubServer.data("shopping").getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (members.contains(str(o, "user")) && ("0".equals(type) || type.equals(status(o)))) list.add(orderRow(o));
            }
            return page(call, list, "list");
        }));
        route("/api/Order/detail", call -> withUser(call, uid -> {
            JsonObject o = order(call.param("id"), uid);
            if (o == null) return result(0, "订单不存在");
            JsonObject row = orderRow(o);
            JsonObject d = new JsonObject();
            for (String k : new String[]{"id", "order_sn", "order_amount", "order_status", "create_time", "attr"}) d.add(k, row.get(k));
            JsonObject addr = find(all("addresses"), str(o, "address_id"));
            d.addProperty("address", addr == null ? "" : regionName(str(addr, "province")) + regionName(str(addr, "city"))
                    + regionName(str(addr, "district")) + str(addr, "address"));
            d.addProperty("consignee", addr == null ? "" : str(addr, "consignee"));
            d.addProperty("tel", addr == null ? "" : str(addr, "tel"));
            d.addProperty("shipping_codename", "");
            d.addProperty("shipping_code", "");
            d.addProperty("is_end", 0);
            Map<String, Object> out = ok();
            out.put("detail", d);
            out.put("list", logistics(o));
            return out;
        }));
        route("/api/Logistics", call -> withUser(call, uid -> {
            JsonObject o = order(call.param("id"), uid);
            if (o == null) return result(0, "订单不存在");
            Map<String, Object> out = ok();
            out.put("list", logistics(o));
            return out;
        }));
        route("/api/Order/cancel", call -> withUser(call, uid -> setOrder(call, uid, "unpaid", "cancelled", "订单已取消")));
        route("/api/Order/accept", call -> withUser(call, uid -> setOrder(call, uid, "shipped", "received", "已确认收货")));
        route("/api/Order/refund", call -> withUser(call, uid -> setOrder(call, uid, null, "refunding", "已申请退款")));
        route("/api/Order/ms_refund", call -> withUser(call, uid -> setOrder(call, uid, "refunding", "refunded", "退款已确认")));
        route("/api/Order/delete", call -> withUser(call, uid -> {
            JsonObject o = order(call.param("id"), uid);
            if (o == null) return result(0, "订单不存在");
            JsonArray orders = StubServer.data("shopping").getAsJsonArray("orders");
            orders.remove(o);
            return ok("删除成功");
        }));
        // 待评价的商品
        route("/api/Order/comment", call -> withUser(call, uid -> {
            JsonObject o = order(call.param("id"), uid);
            if (o == null) return result(0, "订单不存在");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                JsonObject g = goods(str(it, "goods_id"));
                JsonObject c = new JsonObject();
                c.addProperty("id", num(str(it, "goods_id")));
                c.addProperty("order_id", num(str(o, "id")));
                c.addProperty("goods_id", num(str(it, "goods_id")));
                c.addProperty("number", num(str(it, "number")));
                c.addProperty("attr", str(it, "attr"));
                c.addProperty("name", g == null ? "" : str(g, "goods_name"));
                c.addProperty("pic", g == null ? "" : str(g, "goods_thumb"));
                c.addProperty("price", dbl(str(it, "price")));
                c.addProperty("content", "");
                c.add("urls", new JsonArray());
                c.addProperty("star", 5);
                list.add(c);
            }
            return page(call, list, "list");
        }));
        route("/api/Order/comment_add", call -> withUser(call, uid -> {
            JsonObject o = order(call.param("order_id"), uid);
            if (o == null) return result(0, "订单不存在");
            if (call.param("content", "").isEmpty()) return result(0, "请填写评价内容");
            JsonObject g = goods(call.param("goods_id", ""));
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId());
            c.addProperty("user_id", uid);
            c.addProperty("goods_id", num(call.param("goods_id", "0")));
            c.addProperty("order_id", num(call.param("order_id")));
            c.addProperty("content", call.param("content"));
            c.addProperty("star", call.param("star", "5"));
            c.addProperty("add_time", System.currentTimeMillis() / 1000);
            c.addProperty("attr", call.param("attr", ""));
            c.addProperty("name", g == null ? "" : str(g, "goods_name"));
            c.addProperty("goods_thumb", g == null ? "" : str(g, "goods_thumb"));
            JsonArray pics = new JsonArray();
            for (String p : call.param("pic", "").split(",")) if (!p.trim().isEmpty()) pics.add(p.trim());
            c.add("pic", pics);
            c.addProperty("type", 1);
            prepend(all("goods_comments"), c);
            o.addProperty("state", "commented");
            return ok("评价成功");
        }));
        route("/api/User/comment", call -> withUser(call, uid -> page(call, mine("goods_comments", uid), "list")));
        route("/api/Order/comment_delete", call -> withUser(call, uid -> remove("goods_comments", call.param("id"), uid) ? ok("删除成功") : result(0, "评价不存在")));
        // ---------- 实名认证 ----------
        route("/api/User/prove_page", call -> withUser(call, uid -> {
            Map<String, Object> out = ok();
            out.put("is_prove", profile(uid).get("is_prove").getAsBoolean());
            return out;
        }));
        route("/api/User/prove", call -> withUser(call, uid -> {
            String name = call.param("name", ""), id = call.param("id_number", "");
            if (name.isEmpty() || id.isEmpty()) return result(0, "请填写姓名和身份证号");
            JsonObject p = profile(uid);
            p.addProperty("name", name);
            p.addProperty("id_number", id);
            p.addProperty("id_pic1", call.param("pic1", ""));
            p.addProperty("id_pic2", call.param("pic2", ""));
            p.addProperty("is_prove", true);
            p.addProperty("is_real", true);
            return ok("认证成功");
        }));
        route("/api/User/refues", call -> withUser(call, uid -> {
            profile(uid).addProperty("is_prove", false);
            return ok("已拒绝");
        }));
        // ---------- 上传与发布 ----------
        route("/api/service/water", call -> upload(call));
        route("/api/Show/add", call -> withUser(call, uid -> publish(uid, "shows", call, "before_pic")));
        route("/api/room/update", call -> withUser(call, uid -> publish(uid, "rooms", call, "title")));
        route("/api/Article", call -> {
            JsonObject a = find(all("about"), call.param("id"));
            if (a == null) return result(0, "文章不存在");
            JsonObject d = new JsonObject();
            d.add("id", a.get("id"));
            d.add("title", a.get("title"));
            d.add("add_time", a.get("add_time"));
            Map<String, Object> out = ok();
            out.put("detail", d);
            out.put("content", str(a, "description"));
            out.put("is_like", false);
            out.put("is_sub", false);
            out.put("money", 0);
            out.put("share_url", str(data(), "qr_code"));
            return out;
        });
        // ---------- 助眠 ----------
        route("/api/Sleep", call -> listAnswer(all("sleep"), call, "list"));
        // ---------- 分期 ----------
        route("/api/Loans", call -> withUser(call, uid -> {
            JsonObject app = application(uid, false);
            Map<String, Object> out = ok();
            int type = app == null || !"submitted".equals(str(app, "state")) ? 1 : (hasBills(uid) ? 3 : 2);
            out.put("type", type);
            out.put("types", String.valueOf(type));
            out.put("ho_id", app == null ? 0 : num(str(app, "ho_id")));
            return out;
        }));
        route("/api/Loans/instr", call -> {
            Map<String, Object> out = ok();
            out.put("content", str(loans(), "instr"));
            out.put("video_thumb", new JsonArray());
            out.put("share_pic", str(data(), "qr_code"));
            return out;
        });
        route("/api/Loans/hospital", call -> {
            String name = call.param("name", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : loans().getAsJsonArray("hospitals")) {
                if (name.isEmpty() || str(e.getAsJsonObject(), "name").contains(name)) list.add(e.getAsJsonObject());
            }
            return page(call, list, "hospital");
        });
        route("/api/Loans/doc", call -> projectAnswer(call, "doctors"));
        route("/api/Loans/project", call -> projectAnswer(call, "projects"));
        route("/api/Loans/page", call -> projectAnswer(call, "projects"));
        route("/api/Loans/apply_page", call -> projectAnswer(call, "projects"));
        route("/api/Loans/temporary", call -> projectAnswer(call, "interests"));
        route("/api/Loans/entry", call -> withUser(call, uid -> {
            Map<String, Object> out = ok();
            out.put("detail", moneyDetail(uid));
            return out;
        }));
        route("/api/Loans/choose", call -> withUser(call, uid -> {
            Map<String, Object> out = ok();
            JsonObject detail = moneyDetail(uid);
            out.put("detail", detail);
            // 每期本金与每期利息(interest 为月利率%), 按申请金额算
            double total = dbl(str(detail, "money"));
            JsonArray list = new JsonArray();
            for (JsonElement e : loans().getAsJsonArray("interests")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                int n = t.get("number").getAsInt();
                t.addProperty("money", String.format("%.2f", total / n));
                t.addProperty("interest", String.format("%.2f", total * dbl(str(e.getAsJsonObject(), "interest")) / 100));
                t.addProperty("rate", str(e.getAsJsonObject(), "interest"));
                list.add(t);
            }
            out.put("list", list);
            return out;
        }));
        route("/api/Loans/apply", call -> withUser(call, uid -> {
            if (call.params.containsKey("applicant_code")) {
                // 申请人手机号的短信验证码
                JsonObject sms = StubServer.data("base").getAsJsonObject("sms");
                JsonElement kept = sms.get(call.param("applicant_phone", ""));
                if (kept == null || !kept.getAsString().equals(call.param("applicant_code").trim())) return result(0, "验证码错误");
                sms.remove(call.param("applicant_phone"));
            }
            JsonObject app = application(uid, true);
            keep(app, call);
            if (call.params.containsKey("project_id")) {
                Map<String, Object> out = projectAnswer(call, "projects");
                out.put("order_sn", str(app, "order_sn"));
                return out;
            }
            return ok("提交成功");
        }));
        route("/api/Loans/information", call -> withUser(call, uid -> {
            JsonObject app = application(uid, true);
            keep(app, call);
            if (call.params.containsKey("interest_id")) makeBills(uid, app);
            return ok("提交成功");
        }));
        route("/api/Loans/increase", call -> withUser(call, uid -> {
            keep(application(uid, true), call);
            return ok("提交成功");
        }));
        route("/api/Loans/user", call -> withUser(call, uid -> applyAnswer(uid)));
        route("/api/Loans/success", call -> withUser(call, uid -> {
            JsonObject app = application(uid, true);
            app.addProperty("state", "submitted");
            // 授信自通过起 conf 天内有效
            if (!app.has("end_time")) app.addProperty("end_time", System.currentTimeMillis() / 1000 + loans().get("conf").getAsLong() * 24 * 3600);
            return applyAnswer(uid);
        }));
        route("/api/Loans/bill", call -> withUser(call, uid -> page(call, mine(loans().getAsJsonArray("bills"), uid), "list")));
        route("/api/Loans/bill_detail", call -> withUser(call, uid -> billAnswer(call, uid)));
        route("/api/Loans/pay_page", call -> withUser(call, uid -> billAnswer(call, uid)));
        route("/api/Loans/topay", call -> unpaid(call, call.param("id", "")));
    }

    // ---------- helpers ----------

    private interface UserRoute {
        Object handle(String uid) throws Exception;
    }

    /** Registers a path; pictures named "/img/..." or "/files/..." in the data are answered as full URLs. */
    private static void route(String path, StubServer.Route r) {
        StubServer.route(path, call -> pictures(StubServer.GSON.toJsonTree(r.handle(call))));
    }

    private static JsonElement pictures(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(pictures(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, pictures(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("/img/") || e.getAsString().startsWith("/files/"))) {
            return new JsonPrimitive(StubServer.url(e.getAsString()));
        }
        return e;
    }

    private static Object withUser(StubServer.Call call, UserRoute r) throws Exception {
        String uid = call.userId();
        if (uid == null) return result(2, "请先登录");
        return r.handle(uid);
    }

    private static void prepend(JsonArray a, JsonElement e) {
        a.add(e);
        for (int i = a.size() - 1; i > 0; i--) a.set(i, a.get(i - 1));
        a.set(0, e);
    }

    private static JsonObject data() {
        return StubServer.data("mine");
    }

    private static JsonObject loans() {
        return data().getAsJsonObject("loans");
    }

    private static JsonArray all(String key) {
        return data().getAsJsonArray(key);
    }

    private static Map<String, Object> result(int result, String info) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", result);
        out.put("info", info);
        return out;
    }

    private static Map<String, Object> ok() {
        return result(1, "");
    }

    private static Map<String, Object> ok(String info) {
        return result(1, info);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static long nextId() {
        long id = data().get("next_id").getAsLong();
        data().addProperty("next_id", id + 1);
        return id;
    }

    /** The user's own figures: "profile" merged with "profiles"[uid], kept per user from the first read on. */
    private static JsonObject profile(String uid) {
        JsonObject profiles = data().getAsJsonObject("profiles");
        JsonObject p = profiles.getAsJsonObject(uid);
        if (p == null || !p.has("user_name")) {
            JsonObject merged = data().getAsJsonObject("profile").deepCopy();
            if (p != null) for (Map.Entry<String, JsonElement> e : p.entrySet()) merged.add(e.getKey(), e.getValue());
            String name = baseName(uid);
            if (str(merged, "user_name").isEmpty()) merged.addProperty("user_name", name);
            if (str(merged, "name").isEmpty()) merged.addProperty("name", name);
            // the picture the sign-in gave her (WeChat's), unless her own profile holds one
            for (JsonElement e : StubServer.data("base").getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (uid.equals(str(u, "id")) && !str(u, "pic").isEmpty() && (p == null || !p.has("pic"))) merged.addProperty("pic", str(u, "pic"));
            }
            profiles.add(uid, merged);
            p = merged;
        }
        return p;
    }

    /** The user's own picture, as the user centre shows it: her community profile starts with it. */
    static String pic(String uid) {
        return str(profile(uid), "pic");
    }

    /** The name the base part's sign-in gives the user (its phone if it gives none): one name for one user. */
    static String baseName(String uid) {
        for (JsonElement e : StubServer.data("base").getAsJsonArray("users")) {
            if (uid.equals(str(e.getAsJsonObject(), "id")) && !str(e.getAsJsonObject(), "user_name").isEmpty()) return str(e.getAsJsonObject(), "user_name");
        }
        return basePhone(uid);
    }

    /** The phone the base part signed the user in with, if its data names one. */
    private static String basePhone(String uid) {
        try {
            JsonElement users = StubServer.data("base").get("users");
            Iterable<JsonElement> it = users.isJsonArray() ? users.getAsJsonArray() : users.getAsJsonObject().entrySet().stream()
                    .map(Map.Entry::getValue).collect(java.util.stream.Collectors.toList());
            for (JsonElement e : it) {
                JsonObject u = e.getAsJsonObject();
                if (uid.equals(str(u, "id")) || uid.equals(str(u, "user_id"))) {
                    for (String k : new String[]{"phone", "tel", "user_name", "account"}) if (!str(u, k).isEmpty()) return str(u, k);
                }
            }
            JsonElement u = users.isJsonObject() ? users.getAsJsonObject().get(uid) : null;
            if (u != null && u.isJsonObject()) {
                for (String k : new String[]{"phone", "tel", "user_name", "account"}) if (!str(u.getAsJsonObject(), k).isEmpty()) return str(u.getAsJsonObject(), k);
            }
        } catch (Exception ignored) {
            // no base data of that shape
        }
        return "";
    }

    private static List<JsonObject> mine(String key, String uid) {
        return mine(all(key), uid);
    }

    private static List<JsonObject> mine(JsonArray arr, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr) {
            if (uid.equals(str(e.getAsJsonObject(), "user_id"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject find(JsonArray arr, String id) {
        if (id == null) return null;
        for (JsonElement e : arr) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject own(String key, String id, String uid) {
        JsonObject o = find(all(key), id);
        return o != null && uid.equals(str(o, "user_id")) ? o : null;
    }

    private static boolean remove(String key, String id, String uid) {
        JsonObject o = own(key, id, uid);
        return o != null && all(key).remove(o);
    }

    private static Map<String, Object> page(StubServer.Call call, List<JsonObject> list, String field) {
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) out.add(list.get(i));
        Map<String, Object> m = ok();
        m.put(field, out);
        return m;
    }

    private static Map<String, Object> listAnswer(Iterable<JsonElement> arr, StubServer.Call call, String field) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr) list.add(e.getAsJsonObject());
        return page(call, list, field);
    }

    private static JsonArray regions(String parent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all("regions")) {
            if (parent.equals(str(e.getAsJsonObject(), "parent_id"))) out.add(e);
        }
        return out;
    }

    private static String regionName(String id) {
        JsonObject r = find(all("regions"), id);
        return r == null ? "" : str(r, "name");
    }

    /** An address as the list shows it: region names in place of ids. */
    private static JsonObject addressRow(JsonObject a) {
        JsonObject row = a.deepCopy();
        row.addProperty("province", regionName(str(a, "province")));
        row.addProperty("city", regionName(str(a, "city")));
        row.addProperty("district", regionName(str(a, "district")));
        row.addProperty("country", "中国");
        row.addProperty("status", 1);
        return row;
    }

    private static Object saveAddress(StubServer.Call call, String uid, JsonObject a) {
        String consignee = call.param("consignee", ""), tel = call.param("tel", ""), address = call.param("address", "");
        String province = call.param("province", ""), city = call.param("city", ""), district = call.param("district", "");
        if (consignee.isEmpty() || tel.isEmpty() || address.isEmpty() || find(all("regions"), province) == null
                || find(all("regions"), city) == null) {
            return result(0, "请填写完整的收货信息");
        }
        boolean added = a == null;
        if (added) {
            a = new JsonObject();
            a.addProperty("id", nextId());
            a.addProperty("user_id", uid);
            a.addProperty("is_default", mine("addresses", uid).isEmpty() ? 1 : 0);
            all("addresses").add(a);
        }
        a.addProperty("consignee", consignee);
        a.addProperty("tel", tel);
        a.addProperty("province", num(province));
        a.addProperty("city", num(city));
        a.addProperty("district", num(district));
        a.addProperty("address", address);
        a.addProperty("type", call.intParam("type", 1));
        return ok(added ? "添加成功" : "修改成功");
    }

    private static Map<String, Object> bankAnswer(StubServer.Call call, String uid) {
        JsonObject p = profile(uid);
        List<JsonObject> banks = mine("banks", uid);
        Map<String, Object> out = page(call, banks, "list");
        out.put("wx", JsonNull.INSTANCE);
        out.put("ali", JsonNull.INSTANCE);
        out.put("money", String.format("%.2f", p.get("money").getAsDouble()));
        out.put("min_money", data().get("min_withdraw").getAsDouble());
        out.put("content", str(data(), "withdraw_content"));
        out.put("percent", str(data(), "withdraw_percent"));
        return out;
    }

    /** Members whose parent is uid (level 1) or whose parent is such a member (level 2). */
    private static List<JsonObject> team(String uid, int level) {
        List<JsonObject> one = new ArrayList<>();
        for (JsonElement e : all("team")) {
            if (uid.equals(str(e.getAsJsonObject(), "parent"))) one.add(e.getAsJsonObject());
        }
        if (level == 1) return one;
        List<JsonObject> two = new ArrayList<>();
        for (JsonObject m : one) two.addAll(team(str(m, "user_id"), 1));
        return two;
    }

    /** 未接视频: video rooms (the jigou part's) that called the user as their consultant and ended unanswered, newest first. */
    private static List<JsonObject> missedVideos(String uid) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject answers = StubServer.data("base").getAsJsonObject("rooms");
        for (JsonElement e : StubServer.data("jigou").getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonObject con = find(StubServer.data("consult").getAsJsonArray("consultants"), str(room, "consultant_id"));
            if (con == null || !uid.equals(str(con, "user_id")) || !"ended".equals(str(room, "state"))
                    || room.getAsJsonArray("members").contains(new JsonPrimitive(uid)) || "accepted".equals(str(answers, str(room, "room_id")))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("user_id", str(room, "user_id"));
            row.addProperty("name", baseName(str(room, "user_id")));
            row.addProperty("add_time", String.valueOf(num(str(room, "end_time")) / 1000));
            out.add(0, row);
        }
        return out;
    }

    private static Map<String, Object> teamAnswer(StubServer.Call call, String uid, int level) {
        JsonObject p = profile(uid);
        Map<String, Object> out = page(call, team(uid, level == 2 ? 2 : 1), "team");
        JsonObject d = new JsonObject();
        d.add("name", p.get("name"));
        d.add("pic", p.get("pic"));
        d.addProperty("level_one", team(uid, 1).size());
        d.addProperty("level_two", team(uid, 2).size());
        d.add("distribute", p.get("distribute"));
        d.add("commission", p.get("commission"));
        d.add("all_commission", p.get("all_commission"));
        d.addProperty("money", String.format("%.2f", p.get("money").getAsDouble()));
        out.put("detail", d);
        out.put("is_real", p.get("is_real").getAsBoolean());
        out.put("qr_code", str(p, "qr_code"));
        return out;
    }

    private static boolean done(String uid, String taskId) {
        for (JsonElement e : all("task_done")) {
            JsonObject d = e.getAsJsonObject();
            if (uid.equals(str(d, "user_id")) && taskId.equals(str(d, "task_id"))) return true;
        }
        return false;
    }

    private static Object finishTask(StubServer.Call call, String uid, String taskId) {
        JsonObject t = find(all("tasks"), taskId);
        if (t == null) return result(0, "任务不存在");
        if (done(uid, taskId)) return result(0, "任务已完成");
        JsonObject d = new JsonObject();
        d.addProperty("user_id", uid);
        d.addProperty("task_id", taskId);
        all("task_done").add(d);
        JsonObject p = profile(uid);
        p.addProperty("money", round(p.get("money").getAsDouble() + dbl(str(t, "money"))));
        JsonObject log = new JsonObject();
        log.addProperty("user_id", uid);
        log.addProperty("remark", str(t, "name"));
        log.addProperty("add_time", now());
        log.addProperty("money", "+" + str(t, "money"));
        log.addProperty("type", 1);
        prepend(all("money_logs"), log);
        return ok("任务完成");
    }

    /** 预约列表行: state 以文字给出(1待付款 2待确认 3待评价 4已完成 5已取消) */
    private static JsonObject appoRow(JsonObject a) {
        JsonObject row = a.deepCopy();
        String[] names = {"", "待付款", "待确认", "待评价", "已完成", "已取消"};
        int st = Integer.parseInt(str(a, "state"));
        row.addProperty("state", st > 0 && st < names.length ? names[st] : str(a, "state"));
        return row;
    }

    private static List<JsonObject> orders(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : StubServer.data("shopping").getAsJsonArray("orders")) {
            if (uid.equals(str(e.getAsJsonObject(), "user"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject order(String id, String uid) {
        for (JsonObject o : orders(uid)) {
            if (str(o, "id").equals(id) || str(o, "order_sn").equals(id)) return o;
        }
        return null;
    }

    private static JsonObject goods(String id) {
        for (JsonElement e : StubServer.data("shopping").getAsJsonArray("goods")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Order tab of a state: 1 unpaid, 2 to ship, 3 to receive, 4 to comment, 5 refund, 6 closed. */
    private static String status(JsonObject o) {
        switch (str(o, "state")) {
            case "unpaid": return "1";
            case "paid": return "2";
            case "shipped": return "3";
            case "received": return "4";
            case "refunding":
            case "refunded": return "5";
            default: return "6";
        }
    }

    /** 订单状态文字, 列表按它显示各按钮 */
    private static String statusText(JsonObject o) {
        switch (str(o, "state")) {
            case "unpaid": return "待付款";
            case "paid": return "待发货";
            case "shipped": return "待收货";
            case "received": return "待评价";
            case "commented": return "已完成";
            case "refunding": return "退款中";
            case "refunded": return "已退款";
            case "cancelled": return "已取消";
            default: return str(o, "state");
        }
    }

    private static JsonObject orderRow(JsonObject o) {
        // 购物部分下单时不记下单时间: 第一次读到时记下
        if (!o.has("create_time")) o.addProperty("create_time", now());
        JsonObject row = new JsonObject();
        row.addProperty("id", num(str(o, "id")));
        row.addProperty("order_sn", str(o, "order_sn"));
        row.addProperty("order_amount", str(o, "money"));
        row.addProperty("create_time", str(o, "create_time"));
        row.addProperty("order_status", statusText(o));
        row.addProperty("item_type", 1);
        JsonArray attr = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject g = goods(str(it, "goods_id"));
            JsonObject a = new JsonObject();
            a.addProperty("order_id", num(str(o, "id")));
            a.addProperty("goods_id", num(str(it, "goods_id")));
            a.addProperty("attr_id", num(str(it, "attr_id")));
            a.addProperty("attr", str(it, "attr"));
            a.addProperty("price", str(it, "price"));
            a.addProperty("number", num(str(it, "number")));
            a.addProperty("goods_name", g == null ? "" : str(g, "goods_name"));
            a.addProperty("goods_thumb", g == null ? "" : str(g, "goods_thumb"));
            attr.add(a);
        }
        row.add("attr", attr);
        return row;
    }

    private static OrderRemindCounts orderRemind(String uid) {
        OrderRemindCounts r = new OrderRemindCounts();
        for (JsonObject o : orders(uid)) {
            switch (status(o)) {
                case "1": r.no_pay++; break;
                case "2": r.no_send++; break;
                case "3": r.no_rece++; break;
                case "4": r.no_comm++; break;
                case "5": r.refund++; break;
                default: break;
            }
        }
        return r;
    }

    /** The user centre's order badges (the OrderRemind bean's fields). */
    private static final class OrderRemindCounts {
        int no_pay, no_send, no_rece, no_comm, refund;
    }

    /** The order's way so far: only states the order has reached. */
    private static JsonArray logistics(JsonObject o) {
        JsonArray list = new JsonArray();
        String[][] steps = {{"shipped", "商家已发货"}, {"received", "已签收"}};
        String state = str(o, "state");
        for (String[] s : steps) {
            if ("shipped".equals(s[0]) && !("shipped".equals(state) || "received".equals(state) || "commented".equals(state))) continue;
            if ("received".equals(s[0]) && !("received".equals(state) || "commented".equals(state))) continue;
            JsonObject l = new JsonObject();
            l.addProperty("AcceptStation", s[1]);
            l.addProperty("AcceptTime", str(o, "create_time"));
            l.addProperty("type", 1);
            prepend(list, l);
        }
        return list;
    }

    private static Object setOrder(StubServer.Call call, String uid, String from, String to, String info) {
        JsonObject o = order(call.param("id"), uid);
        if (o == null) return result(0, "订单不存在");
        if (from != null && !from.equals(str(o, "state"))) return result(0, "订单状态已改变");
        o.addProperty("state", to);
        return ok(info);
    }

    private static Object upload(StubServer.Call call) {
        if (call.files.isEmpty()) return result(0, "请选择文件");
        String key = call.files.keySet().iterator().next();
        String url = StubServer.store(call.fileNames.getOrDefault(key, key), call.files.get(key));
        Map<String, Object> out = ok("上传成功");
        out.put("pic", url);
        out.put("type", call.param("type", ""));
        return out;
    }

    /** Keeps a post (show, diary, room title) the user publishes. */
    private static Object publish(String uid, String key, StubServer.Call call, String required) {
        if (call.param(required, "").isEmpty()) return result(0, "请填写完整的内容");
        if (!data().has(key)) data().add(key, new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId());
        o.addProperty("user_id", uid);
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            if (!"token".equals(e.getKey())) o.addProperty(e.getKey(), e.getValue());
        }
        o.addProperty("add_time", now());
        all(key).add(o);
        return ok("发布成功");
    }

    private static JsonObject application(String uid, boolean create) {
        for (JsonObject a : mine(loans().getAsJsonArray("applications"), uid)) return a;
        if (!create) return null;
        JsonObject a = new JsonObject();
        a.addProperty("id", nextId());
        a.addProperty("user_id", uid);
        a.addProperty("order_sn", "LN" + a.get("id").getAsLong());
        a.addProperty("state", "draft");
        loans().getAsJsonArray("applications").add(a);
        return a;
    }

    /** Keeps every field the step sends on the user's application. */
    private static void keep(JsonObject app, StubServer.Call call) {
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            // 空值不覆盖已填的内容(如各页都带的 ho_id)
            if ("token".equals(e.getKey()) || (e.getValue().isEmpty() && app.has(e.getKey()))) continue;
            app.addProperty(e.getKey(), e.getValue());
        }
    }

    private static Map<String, Object> projectAnswer(StubServer.Call call, String key) {
        String ho = call.param("ho_id", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : loans().getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (ho.isEmpty() || !o.has("ho_id") || ho.equals(str(o, "ho_id"))) list.add(o);
        }
        Map<String, Object> out = page(call, list, "list");
        JsonObject h = find(loans().getAsJsonArray("hospitals"), ho);
        out.put("name", h == null ? "" : str(h, "name"));
        double money = 0;
        for (JsonObject o : list) money += dbl(str(o, "money"));
        out.put("money", String.format("%.2f", money));
        out.put("order_sn", "");
        return out;
    }

    private static JsonObject moneyDetail(String uid) {
        JsonObject app = application(uid, false);
        JsonObject d = new JsonObject();
        d.addProperty("order_sn", app == null ? "" : str(app, "order_sn"));
        JsonArray project = new JsonArray();
        double money = 0;
        if (app != null) {
            for (String id : str(app, "project_id").split(",")) {
                JsonObject p = find(loans().getAsJsonArray("projects"), id.trim());
                if (p != null) {
                    project.add(str(p, "name"));
                    money += dbl(str(p, "money"));
                }
            }
            if (!str(app, "all_money").isEmpty()) money = dbl(str(app, "all_money"));
        }
        d.addProperty("money", String.format("%.2f", money));
        d.add("project", project);
        return d;
    }

    private static Map<String, Object> applyAnswer(String uid) {
        JsonObject app = application(uid, true);
        JsonObject d = new JsonObject();
        d.add("id", app.get("id"));
        d.addProperty("name", str(app, "applicant_name").isEmpty() ? profile(uid).get("name").getAsString() : str(app, "applicant_name"));
        d.addProperty("money", moneyDetail(uid).get("money").getAsString());
        // 医院、医生显示名称; 授信期限(天)与到期时间; 分期账单合计与期数; 申请的项目
        d.addProperty("ho_id", nameOf("hospitals", str(app, "ho_id")));
        d.addProperty("doc_id", nameOf("doctors", str(app, "doc_id")));
        d.addProperty("conf", loans().get("conf").getAsInt());
        d.addProperty("end_time", num(str(app, "end_time")));
        if (app.has("end_time")) d.addProperty("validity", "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(num(str(app, "end_time")) * 1000)));
        d.addProperty("is_task", "submitted".equals(str(app, "state")));
        d.addProperty("is_loan", hasBills(uid));
        double billMoney = 0;
        List<JsonObject> bills = mine(loans().getAsJsonArray("bills"), uid);
        for (JsonObject b : bills) billMoney += b.get("all_money").getAsDouble();
        d.addProperty("bill_money", billMoney);
        d.addProperty("number", bills.size());
        JsonArray projects = new JsonArray();
        JsonArray list = new JsonArray();
        for (String id : str(app, "project_id").split(",")) {
            JsonObject p = find(loans().getAsJsonArray("projects"), id.trim());
            if (p == null) continue;
            JsonObject o = new JsonObject();
            o.add("id", p.get("id"));
            o.add("name", p.get("name"));
            projects.add(o);
            JsonObject row = new JsonObject();
            row.add("id", p.get("id"));
            row.add("project_id", p.get("name"));
            row.add("money", p.get("money"));
            list.add(row);
        }
        d.add("project_id", projects);
        Map<String, Object> out = ok();
        out.put("detail", d);
        out.put("list", list);
        return out;
    }

    /** The name of the loans part's hospital or doctor with that id. */
    private static String nameOf(String key, String id) {
        JsonObject o = find(loans().getAsJsonArray(key), id);
        return o == null ? "" : str(o, "name");
    }

    /** 选定分期后按月生成还款账单: 每期本金 + 利息(月利率%) */
    private static void makeBills(String uid, JsonObject app) {
        JsonObject term = find(loans().getAsJsonArray("interests"), str(app, "interest_id"));
        if (term == null) return;
        JsonArray bills = loans().getAsJsonArray("bills");
        for (JsonObject old : mine(bills, uid)) bills.remove(old);
        JsonObject detail = moneyDetail(uid);
        double total = dbl(str(detail, "money"));
        int n = term.get("number").getAsInt();
        double interest = Math.round(total * dbl(str(term, "interest"))) / 100.0;
        double principal = Math.round(total / n * 100) / 100.0;
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= n; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("id", nextId());
            b.addProperty("order_id", app.get("id").getAsLong());
            b.addProperty("user_id", num(uid));
            b.addProperty("number", i);
            b.addProperty("all_number", n);
            b.addProperty("percent", str(term, "interest"));
            b.addProperty("add_time", now);
            b.addProperty("end_time", now + i * 30L * 24 * 3600);
            b.addProperty("pay_time", 0);
            b.addProperty("ho_id", nameOf("hospitals", str(app, "ho_id")));
            b.addProperty("doc_id", nameOf("doctors", str(app, "doc_id")));
            b.addProperty("name", String.join("、", toStrings(detail.getAsJsonArray("project"))));
            b.addProperty("order_sn", str(app, "order_sn"));
            b.addProperty("interest", String.format("%.2f", interest));
            b.addProperty("delay_money", "0.00");
            b.addProperty("user_money", "0.00");
            b.addProperty("pay_money", String.format("%.2f", principal + interest));
            b.addProperty("remark", String.format("本金%.2f元 利息%.2f元", principal, interest));
            b.addProperty("money", principal + interest);
            b.addProperty("all_money", principal + interest);
            b.add("project_id", detail.getAsJsonArray("project").deepCopy());
            b.addProperty("is_pass", false);
            b.addProperty("status", 0);
            b.addProperty("pass_day", 0);
            bills.add(b);
        }
    }

    private static List<String> toStrings(JsonArray arr) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr) out.add(e.getAsString());
        return out;
    }

    private static boolean hasBills(String uid) {
        return !mine(loans().getAsJsonArray("bills"), uid).isEmpty();
    }

    private static Object billAnswer(StubServer.Call call, String uid) {
        JsonObject b = null;
        for (JsonObject o : mine(loans().getAsJsonArray("bills"), uid)) if (str(o, "id").equals(call.param("id", ""))) b = o;
        if (b == null) return result(0, "账单不存在");
        Map<String, Object> out = ok();
        out.put("detail", b);
        // 同一笔分期的上一期、下一期
        for (JsonObject o : mine(loans().getAsJsonArray("bills"), uid)) {
            if (!str(o, "order_id").equals(str(b, "order_id"))) continue;
            long step = o.get("number").getAsLong() - b.get("number").getAsLong();
            if (step == -1) out.put("prev", o.get("id").getAsLong());
            if (step == 1) out.put("next", o.get("id").getAsLong());
        }
        out.put("list", new JsonArray());
        return out;
    }

    /** A payment stand-in: the order stays unpaid, the prepay parameters are confirmed by no payment service. */
    private static Object unpaid(StubServer.Call call, String orderSn) throws Exception {
        return withUser(call, uid -> {
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "stub");
            pay.addProperty("partnerid", "stub");
            // Unlike WeChat Pay, where the prepay id comes from its own order API and the sign is
            // computed over the fields with the merchant's key, this stub builds the prepay id
            // from the order number it was given, sends a fixed appid and partner id with the
            // literal sign "unsigned", and reuses the order number as the nonce string where
            // WeChat expects a random one.
            pay.addProperty("prepayid", "prepay_" + orderSn);
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", orderSn);
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", "unsigned");
            Map<String, Object> out = ok();
            out.put("order_sn", orderSn);
            out.put("pay_param", pay);
            return out;
        });
    }
}
