/*
 * Serves the home-side endpoints from StubServer.data("home") and also reads or writes the
 * consult, jigou, mine, show and base data sets, changing the shared JSON in place so later calls
 * see earlier writes. The chosen city is kept per user id, or under "guest" when nobody is signed
 * in, and filters the hospital, cheap and section lists. Most lists pass through page, ten rows
 * per page, which returns a subList view of the source list. Records are found by their id string,
 * comment and case ids come from the home next_id counter and booking ids from the mine one. The
 * menses calendar is rebuilt for each request from the stored start and end dates in Asia/Shanghai
 * time.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The home part of the server: feed and cities, hospitals, doctors, consultants, search, comments, cheap
 * projects, the business/anchor/entertainment lists, menses tracker and face score. Seeded from
 * data/home.json; every write (city switch, comment, like, follow, booking, a doctor's case, menses setting, face score) is kept.
 * Payment answers unpaid.
 */
final class HomeHandler {
    private static final int PAGE = 10;

    private HomeHandler() {
    }

    static void register() {
        // 首页广告, 图标, 省份, 当前城市
        StubServer.route("/api", call -> {
            Map<String, Object> out = ok();
            out.put("phone", str(data(), "phone"));
            out.put("qq", str(data(), "qq"));
            // 例假助手: set up once by the user
            out.put("is_conf", call.userId() != null && data().getAsJsonObject("menses").has(call.userId()));
            out.put("is_resident", false);
            out.put("ad", pics(data().getAsJsonArray("ad"), "pic"));
            out.put("icon", pics(data().getAsJsonArray("icon"), "pic"));
            out.put("province", data().getAsJsonArray("province"));
            out.put("city", city(call));
            return out;
        });
        // 省下的城市: id 省 id
        StubServer.route("/api/Index/getCity", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : objs("city")) {
                if (str(c, "province_id").equals(call.param("id", ""))) list.add(c);
            }
            Map<String, Object> out = ok();
            out.put("city", list);
            return out;
        });
        // 切换城市
        StubServer.route("/api/Index/switch_city", call -> {
            String name = call.param("name", "");
            for (JsonObject c : objs("city")) {
                if (str(c, "name").equals(name)) {
                    data().getAsJsonObject("user_city").addProperty(who(call), name);
                    Map<String, Object> out = ok();
                    out.put("city", new JsonArray());
                    return out;
                }
            }
            return result(0, "暂未开通该城市");
        });
        // 定位城市: lat, lng; 切换到离定位最近的机构所在城市
        StubServer.route("/api/Index/location", call -> {
            JsonObject near = null;
            double best = Double.MAX_VALUE;
            try {
                double lat = Double.parseDouble(call.param("lat", "")), lng = Double.parseDouble(call.param("lng", ""));
                for (JsonObject h : objs("hospital")) {
                    double d = Math.pow(h.get("lat").getAsDouble() - lat, 2) + Math.pow(h.get("lng").getAsDouble() - lng, 2);
                    if (d < best) {
                        best = d;
                        near = h;
                    }
                }
            } catch (NumberFormatException e) {
                return result(0, "定位失败");
            }
            if (near == null) return result(0, "暂未开通该城市");
            data().getAsJsonObject("user_city").addProperty(who(call), str(near, "city"));
            return ok();
        });
        // 首页机构列表: order 2 预约 3 评价 4 案例 (0 默认, 1 热门: the seed's order), page, name
        StubServer.route("/api/Index/more", call -> {
            String city = city(call);
            String name = call.param("name", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : objs("hospital")) {
                if (city.equals(str(h, "city")) && (name.isEmpty() || str(h, "name").contains(name))) list.add(h);
            }
            String order = call.param("order", "1");
            if ("2".equals(order)) list.sort(desc("appointment"));
            else if ("3".equals(order)) list.sort(desc("star"));
            else if ("4".equals(order)) list.sort(desc("hocase"));
            JsonArray page = new JsonArray();
            for (JsonObject h : page(list, call)) page.add(hospitalBean(h));
            Map<String, Object> out = ok();
            out.put("city", city);
            out.put("hospital", page);
            return out;
        });
        // 首页各板块
        StubServer.route("/api/Homes", call -> {
            String city = city(call);
            JsonArray hos = new JsonArray();
            JsonArray cons = new JsonArray();
            for (JsonObject h : objs("hospital")) {
                if (!city.equals(str(h, "city"))) continue;
                JsonObject b = new JsonObject();
                copy(h, b, "id", "name", "star", "consult");
                b.addProperty("pic", img(str(h, "pic")));
                b.addProperty("consult_number", h.get("consult").getAsLong());
                b.addProperty("times", 30);
                hos.add(b);
                for (JsonObject c : objs("consultant")) {
                    if (str(c, "ho_id").equals(str(h, "id"))) {
                        JsonObject cb = new JsonObject();
                        copy(c, cb, "id", "name", "ho_id", "state");
                        cb.addProperty("pic", img(str(c, "pic")));
                        cons.add(cb);
                    }
                }
            }
            JsonArray cheap = new JsonArray();
            for (JsonObject c : objs("cheap")) {
                if (!city.equals(str(c, "city"))) continue;
                // the card's offers: the city's cheap offers of its category (up to three), each opened by its id
                JsonObject card = cheapBean(c);
                JsonArray offers = new JsonArray();
                for (JsonObject o : objs("cheap")) {
                    if (offers.size() < 3 && city.equals(str(o, "city")) && str(o, "cat_id").equals(str(c, "cat_id"))) {
                        JsonObject b = new JsonObject();
                        copy(o, b, "name", "belong_to", "price", "address", "lat", "lng");
                        b.add("ho_id", o.get("id"));
                        offers.add(b);
                    }
                }
                card.add("list", offers);
                cheap.add(card);
            }
            Map<String, Object> out = ok();
            out.put("hospital", hos);
            out.put("business", small("business"));
            out.put("anchor", small("anchor"));
            out.put("entertainment", small("entertainment"));
            out.put("consultant", cons);
            out.put("cheap", cheap);
            out.put("cheap_project", cheap);
            return out;
        });
        // 搜索: type 1 机构 2 医师 3 案例 4 低价项目
        StubServer.route("/api/Index/search", call -> {
            String name = call.param("name", "");
            Map<String, Object> out = ok();
            JsonArray hos = new JsonArray();
            JsonArray doc = new JsonArray();
            JsonArray cheap = new JsonArray();
            List<JsonObject> hs = new ArrayList<>();
            for (JsonObject h : objs("hospital")) if (str(h, "name").contains(name)) hs.add(h);
            for (JsonObject h : page(hs, call)) hos.add(hospitalBean(h));
            List<JsonObject> ds = new ArrayList<>();
            for (JsonObject d : objs("doctor")) if (str(d, "name").contains(name) || str(d, "advantanges").contains(name)) ds.add(d);
            for (JsonObject d : page(ds, call)) doc.add(doctorBean(d));
            List<JsonObject> cs = new ArrayList<>();
            for (JsonObject c : objs("cheap")) if (str(c, "name").contains(name)) cs.add(c);
            for (JsonObject c : page(cs, call)) cheap.add(cheapBean(c));
            out.put("hospital", hos);
            out.put("doctor", doc);
            out.put("cheap", cheap);
            // 女王秀: the community's posts whose text holds the words, newest first, in the show part's shape
            List<JsonObject> ps = new ArrayList<>();
            for (JsonElement e : StubServer.data("show").getAsJsonArray("posts")) {
                if (str(e.getAsJsonObject(), "content").contains(name)) ps.add(0, e.getAsJsonObject());
            }
            out.put("show", ShowHandler.postBeans(page(ps, call), call.userId()));
            return out;
        });
        // 机构详情
        StubServer.route("/api/Hospital", call -> {
            JsonObject h = find("hospital", call.param("id"));
            if (h == null) return result(0, "机构不存在");
            JsonArray cons = new JsonArray();
            for (JsonElement e : StubServer.data("consult").getAsJsonArray("consultants")) {
                if (str(e.getAsJsonObject(), "ho_id").equals(str(h, "name"))) cons.add(consultantBean(e.getAsJsonObject()));
            }
            JsonArray docs = new JsonArray();
            for (JsonObject d : objs("doctor")) if (str(d, "ho_id").equals(str(h, "id"))) docs.add(doctorBean(d));
            JsonObject number = new JsonObject();
            number.addProperty("consultant", cons.size());
            number.addProperty("doctor", docs.size());
            Map<String, Object> out = ok();
            out.put("hospital", hospitalBean(h));
            out.put("consultant", cons);
            out.put("doctor", docs);
            out.put("number", number);
            out.put("is_self", false);
            out.put("show_id", 0);
            out.put("is_real", isReal(call.userId()));
            return out;
        });
        StubServer.route("/api/Hospital/detail", call -> {
            JsonObject h = find("hospital", call.param("id"));
            if (h == null) return result(0, "机构不存在");
            JsonObject b = new JsonObject();
            copy(h, b, "id", "name", "cat_id", "desc", "advantanges", "video");
            b.add("album", pics(h.getAsJsonArray("album"), null));
            b.addProperty("thumb", img(str(h, "thumb")));
            Map<String, Object> out = ok();
            out.put("hospital", b);
            return out;
        });
        // 机构案例
        StubServer.route("/api/Index/case", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : objs("cases")) {
                if (match(call.param("ho_id"), str(c, "ho_id")) && match(call.param("doc_id"), str(c, "doc_id"))) list.add(c);
            }
            JsonArray arr = new JsonArray();
            for (JsonObject c : page(list, call)) {
                JsonObject b = c.deepCopy();
                b.addProperty("pic", img(str(c, "pic")));
                b.addProperty("doc_pic", img(str(c, "doc_pic")));
                // doc_id: the doctor's name, as the case rows show it
                JsonObject d = find("doctor", str(c, "doc_id"));
                b.addProperty("doc_id", d == null ? "" : str(d, "name"));
                b.add("before_pic", pics(c.getAsJsonArray("before_pic"), null));
                b.add("after_pic", pics(c.getAsJsonArray("after_pic"), null));
                arr.add(b);
            }
            Map<String, Object> out = ok();
            out.put("cases", arr);
            return out;
        });
        // 医师上传案例: content, before_pic (术前与术后的照片, 逗号分隔), after_pic; kept among the cases of the doctor the
        // signed-in user is, which the doctor's and the hospital's case lists read
        StubServer.route("/api/Physicians/case", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            if (call.param("before_pic", "").isEmpty()) return result(0, "请填写完整的内容");
            JsonObject d = null;
            for (JsonObject o : objs("doctor")) if (str(o, "user_id").equals(uid)) d = o;
            if (d == null) return result(0, "您还不是医师");
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId());
            c.addProperty("ho_id", str(d, "ho_id"));
            c.addProperty("doc_id", str(d, "id"));
            c.addProperty("type", 1);
            c.addProperty("content", call.param("content", ""));
            c.addProperty("doc_pic", str(d, "pic"));
            c.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date()));
            for (String side : new String[]{"before_pic", "after_pic"}) {
                JsonArray pics = new JsonArray();
                for (String s : call.param(side, "").split(",")) if (!s.trim().isEmpty()) pics.add(s.trim());
                c.add(side, pics);
            }
            c.addProperty("pic", c.getAsJsonArray("before_pic").get(0).getAsString());
            data().getAsJsonArray("cases").add(c);
            return result(1, "发布成功");
        });
        // 评论: 机构(Hospital)与低价项目(Cheap)
        for (final String kind : new String[]{"Hospital", "Cheap"}) {
            final String k = kind.toLowerCase(Locale.ROOT);
            StubServer.route("/api/" + kind + "/comment", call -> {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : objs("comments")) {
                    if (k.equals(str(c, "kind")) && str(c, "target").equals(call.param("id", "")) && str(c, "reply_id").isEmpty()) list.add(c);
                }
                list.sort(desc("id"));
                JsonArray arr = new JsonArray();
                for (JsonObject c : page(list, call)) arr.add(commentBean(c, call.userId()));
                Map<String, Object> out = ok();
                out.put("list", arr);
                return out;
            });
            StubServer.route("/api/" + kind + "/comment_add", call -> {
                String uid = call.userId();
                if (uid == null) return result(2, "请先登录");
                String content = call.param("content", "");
                if (content.trim().isEmpty()) return result(0, "请输入评论内容");
                JsonObject c = new JsonObject();
                c.addProperty("id", nextId());
                c.addProperty("kind", k);
                c.addProperty("target", Long.parseLong(call.param("id", "0")));
                c.addProperty("user_id", uid);
                c.addProperty("user_name", str(user(uid), "user_name"));
                c.addProperty("user_pic", str(user(uid), "pic"));
                c.addProperty("content", content);
                JsonArray pic = new JsonArray();
                for (String p : call.param("pic", "").split(",")) if (!p.isEmpty()) pic.add(p);
                c.add("pic", pic);
                c.addProperty("is_satisfied", (int) Double.parseDouble(call.param("is_satisfied", "5")));
                c.addProperty("reply_id", call.param("reply_id", ""));
                c.add("likes", new JsonArray());
                data().getAsJsonArray("comments").add(c);
                if ("hospital".equals(k)) {
                    JsonObject h = find("hospital", call.param("id"));
                    if (h != null) h.addProperty("comment", h.has("comment") ? h.get("comment").getAsLong() + 1 : 1);
                }
                return result(1, "评论成功");
            });
            StubServer.route("/api/" + kind + "/comment_reply", call -> {
                JsonArray arr = new JsonArray();
                for (JsonObject c : objs("comments")) {
                    if (str(c, "reply_id").equals(call.param("id", "-"))) arr.add(replyBean(c, call.userId()));
                }
                Map<String, Object> out = ok();
                out.put("number", arr.size());
                out.put("list", arr);
                return out;
            });
            StubServer.route("/api/" + kind + "/comment_del", call -> {
                JsonArray all = data().getAsJsonArray("comments");
                for (int i = 0; i < all.size(); i++) {
                    JsonObject c = all.get(i).getAsJsonObject();
                    if (str(c, "id").equals(call.param("id", "")) && str(c, "user_id").equals(call.userId())) {
                        all.remove(i);
                        return result(1, "删除成功");
                    }
                }
                return result(0, "删除失败");
            });
            StubServer.route("/api/" + kind + "/like_add", call -> like(call, true));
            StubServer.route("/api/" + kind + "/like_cancel", call -> like(call, false));
        }
        // 医师
        StubServer.route("/api/Physicians", call -> {
            JsonObject d = find("doctor", call.param("id"));
            if (d == null) return result(0, "医师不存在");
            Map<String, Object> out = ok();
            JsonObject b = doctorBean(d);
            JsonObject h = find("hospital", str(d, "ho_id"));
            b.addProperty("hospital_name", h == null ? "" : str(h, "name"));
            b.addProperty("hos_id", str(d, "ho_id"));
            out.put("doctor", b);
            out.put("is_attention", attention(call.userId(), str(d, "id")) >= 0);
            out.put("is_self", false);
            out.put("show_id", 0);
            return out;
        });
        StubServer.route("/api/Physicians/detail", call -> {
            JsonObject d = find("doctor", call.param("id"));
            if (d == null) return result(0, "医师不存在");
            Map<String, Object> out = ok();
            out.put("doctor", detailBean(d));
            return out;
        });
        StubServer.route("/api/Physicians/attention", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            if (find("doctor", call.param("doc_id")) == null) return result(0, "医师不存在");
            if (attention(uid, call.param("doc_id")) < 0) {
                JsonObject a = doctorBean(find("doctor", call.param("doc_id")));
                a.addProperty("user_id", uid);
                follows().add(a);
            }
            return result(1, "关注成功");
        });
        StubServer.route("/api/Physicians/cancel_att", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            int i = attention(uid, call.param("doc_id"));
            if (i >= 0) follows().remove(i);
            return result(1, "取消关注成功");
        });
        // 预约医师(doc_id, appo 姓名, start_time); 面诊师预约支付(appo_id...): 支付未完成
        StubServer.route("/api/Physicians/appo", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            if (call.param("doc_id") != null) {
                if (find("doctor", call.param("doc_id")) == null) return result(0, "医师不存在");
                if (call.param("appo", "").trim().isEmpty()) return result(0, "请输入姓名");
                if (call.param("start_time", "").isEmpty()) return result(0, "请选择时间");
                // kept in the mine part's table, which 我的预约 lists, in its shape
                JsonObject d = find("doctor", call.param("doc_id"));
                JsonObject h = find("hospital", str(d, "ho_id"));
                // start_time: seconds since 1970, as the app converts the picked "yyyy-MM-dd HH:mm"
                String[] when = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                        .format(new java.util.Date(Long.parseLong(call.param("start_time").trim()) * 1000)).split(" ");
                // served there by the doctor's consultant, else one of the hospital's; no fee: it waits for the
                // hospital to confirm (2 待确认)
                JsonObject c = null;
                for (JsonObject o : objs("consultant")) {
                    if (str(o, "doc_id").equals(str(d, "id")) || c == null && str(o, "ho_id").equals(str(d, "ho_id"))) c = o;
                }
                JsonObject a = booking(uid, d, h, c);
                a.addProperty("appo", call.param("appo"));
                a.addProperty("state", "2");
                a.addProperty("money", "0.00");
                a.addProperty("pic", img(str(d, "pic")));
                a.addProperty("date", when[0]);
                a.addProperty("times", when[1]);
                d.addProperty("appointment", d.get("appointment").getAsLong() + 1);
                return result(1, "预约成功");
            }
            // 面诊项目预约: appo_id, con_id, date, times, money; the booking waits for payment, which no
            // payment service confirms, so it stays unpaid
            JsonObject c = find("consultant", call.param("con_id"));
            JsonObject pl = find("plastics", call.param("appo_id"));
            if (c == null || pl == null) return result(0, "面诊项目不存在");
            if (call.param("date", "").isEmpty() || call.param("times", "").isEmpty()) return result(0, "请选择预约时间");
            JsonObject a = booking(uid, find("doctor", str(c, "doc_id")), find("hospital", str(c, "ho_id")), c);
            a.addProperty("appo", str(pl, "name"));
            a.addProperty("appo_id", pl.get("id").getAsLong());
            a.addProperty("con", c.get("id").getAsLong());
            a.addProperty("money", String.format(Locale.ROOT, "%.2f", pl.get("money").getAsDouble()));
            a.addProperty("date", call.param("date"));
            a.addProperty("times", call.param("times"));
            a.addProperty("remark", call.param("remark", ""));
            a.addProperty("pic", img(str(pl, "pic")));
            a.addProperty("state", "1");
            JsonObject cb = new JsonObject();
            copy(consultConsultant(str(c, "id")), cb, "name", "position", "pic");
            a.add("consultant", cb);
            JsonObject pay = new JsonObject();
            // Every value in this pay_param is fixed or made from the order number, and the sign
            // is the word "unsigned". No prepay order is created with WeChat Pay, so the WeChat
            // SDK cannot complete a payment with it, unlike a real prepay answer whose prepayid
            // and sign come from WeChat.
            pay.addProperty("appid", "stub");
            pay.addProperty("partnerid", "stub");
            pay.addProperty("prepayid", "prepay_" + str(a, "order_sn"));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", str(a, "order_sn"));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", "unsigned");
            Map<String, Object> out = result(1, "下单成功");
            out.put("pay_param", pay);
            return out;
        });
        // 面诊师
        StubServer.route("/api/Consultant/detail", call -> {
            JsonObject c = find("consultant", call.param("id"));
            if (c == null) return result(0, "面诊师不存在");
            Map<String, Object> out = ok();
            out.put("consultant", detailBean(c));
            return out;
        });
        // 面诊师主页: the consult part's consultant (the one its lists carry), ho_id its hospital's name; the flags are
        // the signed-in user's: is_pay no unpaid video fee, is_self not this consultant's own user, show_id that user,
        // is_device the consultant's phone takes calls, is_consult no call yet to another consultant of this hospital
        // (con); conf the video rates
        StubServer.route("/api/consultant/show", call -> {
            String uid = call.userId();
            JsonObject c = null;
            List<JsonObject> cons = new ArrayList<>();
            for (JsonElement e : StubServer.data("consult").getAsJsonArray("consultants")) cons.add(e.getAsJsonObject());
            for (JsonObject o : cons) if (str(o, "id").equals(call.param("id", ""))) c = o;
            if (c == null) return result(0, "面诊师不存在");
            JsonObject b = consultantBean(c);
            copy(c, b, "desc", "money", "live_count");
            JsonObject h = null;
            for (JsonObject o : objs("hospital")) if (str(o, "name").equals(str(c, "ho_id"))) h = o;
            b.addProperty("hos_id", h == null ? "" : str(h, "id"));
            JsonObject hb = new JsonObject();
            hb.addProperty("name", str(c, "ho_id"));
            if (h != null) copy(h, hb, "lat", "lng");
            JsonObject jigou = StubServer.data("jigou");
            JsonObject conf = new JsonObject();
            conf.add("level_one", jigou.getAsJsonObject("rate").get("free_minutes"));
            conf.add("level_two", jigou.getAsJsonObject("rate").get("per_minute"));
            JsonObject con = new JsonObject();
            con.addProperty("id", 0);
            con.addProperty("name", "");
            for (JsonElement e : jigou.getAsJsonArray("rooms")) {
                JsonObject r = e.getAsJsonObject();
                if (uid == null || !uid.equals(str(r, "user_id")) || str(r, "consultant_id").equals(str(c, "id"))) continue;
                for (JsonObject o : cons) {
                    if (str(o, "id").equals(str(r, "consultant_id")) && str(o, "ho_id").equals(str(c, "ho_id"))) copy(o, con, "id", "name");
                }
            }
            JsonObject pay = null;
            for (JsonElement e : jigou.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (uid == null || !uid.equals(str(o, "user_id")) || o.get("paid").getAsBoolean()) continue;
                pay = new JsonObject();
                pay.addProperty("massage", "您有一笔视频咨询费用未支付");
                copy(o, pay, "money", "order_sn", "times");
            }
            Map<String, Object> out = ok();
            out.put("consultant", b);
            out.put("times", data().getAsJsonArray("consult_times"));
            JsonArray plastics = new JsonArray();
            for (JsonObject pl : objs("plastics")) if (str(pl, "con_id").equals(str(c, "id"))) plastics.add(plasticBean(pl));
            out.put("plastics", plastics);
            out.put("conf", conf);
            out.put("con", con);
            out.put("hospital", hb);
            out.put("is_consult", con.get("id").getAsLong() == 0);
            out.put("is_self", uid == null || !uid.equals(str(c, "user_id")));
            out.put("is_device", !str(c, "device_id").isEmpty());
            out.put("is_real", isReal(uid));
            out.put("is_pay", pay == null);
            if (pay != null) out.put("pay_param", pay);
            out.put("show_id", Long.parseLong(str(c, "user_id")));
            return out;
        });
        // 删除咨询记录: id of the conversation's latest message; the whole conversation goes
        StubServer.route("/api/User/record_del", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject m = find("chats", call.param("id"));
            if (m == null || !uid.equals(str(m, "user_id"))) return result(0, "记录不存在");
            JsonArray all = data().getAsJsonArray("chats");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (uid.equals(str(c, "user_id")) && str(c, "from_id").equals(str(m, "from_id"))) all.remove(i);
            }
            return result(1, "删除成功");
        });
        // 视频库: the user's recorded consultations; status 0 未编辑, 1 草稿箱, 2 已发布
        StubServer.route("/api/room/lists", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            String cat = call.param("cat_id", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : objs("videos")) {
                if (!uid.equals(str(v, "user_id")) || !str(v, "status").equals(call.param("status", ""))) continue;
                if (!cat.isEmpty() && !"-1".equals(cat) && !cat.equals(str(v, "cat_id"))) continue;
                JsonObject b = v.deepCopy();
                b.addProperty("cover_pic", img(str(v, "cover_pic")));
                b.addProperty("pic", img(str(v, "cover_pic")));
                b.addProperty("videos", img(str(v, "videos")));
                list.add(b);
            }
            list.sort(desc("is_top"));
            JsonArray arr = new JsonArray();
            for (JsonObject b : page(list, call)) arr.add(b);
            Map<String, Object> out = ok();
            out.put("data", arr);
            return out;
        });
        StubServer.route("/api/room/draft", call -> room(call, v -> v.addProperty("status", 1), "已存入草稿箱"));
        StubServer.route("/api/room/publish", call -> room(call, v -> v.addProperty("status", 2), "发布成功"));
        StubServer.route("/api/room/top", call -> room(call, v -> v.addProperty("cat_top".equals(call.param("type")) ? "cat_top" : "is_top", 1), "置顶成功"));
        StubServer.route("/api/room/delete", call -> room(call, v -> data().getAsJsonArray("videos").remove(v), "删除成功"));
        // 咨询记录: the user's conversations, the latest message of each, with its unread count
        StubServer.route("/api/User/record", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            Map<String, Long> unread = new LinkedHashMap<>();
            for (JsonObject m : objs("chats")) {
                if (!uid.equals(str(m, "user_id"))) continue;
                String with = str(m, "from_id");
                latest.put(with, m);
                unread.put(with, unread.getOrDefault(with, 0L) + (m.get("read").getAsBoolean() ? 0 : 1));
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, JsonObject> e : latest.entrySet()) {
                JsonObject b = new JsonObject();
                copy(e.getValue(), b, "id", "content", "type", "from_id", "user_id", "user_name");
                b.addProperty("pic", img(str(e.getValue(), "pic")));
                b.addProperty("number", unread.get(e.getKey()));
                list.add(0, b);
            }
            JsonArray arr = new JsonArray();
            for (JsonObject b : page(list, call)) arr.add(b);
            Map<String, Object> out = ok();
            out.put("list", arr);
            out.put("message", "");
            return out;
        });
        // 面诊师的视频: the consult part's live rooms of this consultant, cat_id -1 or empty for all
        StubServer.route("/api/consultant/lives", call -> {
            String cat = call.param("cat_id", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : StubServer.data("consult").getAsJsonArray("squares")) {
                JsonObject sq = e.getAsJsonObject();
                if (!str(sq.getAsJsonObject("consultant_info"), "consultant_id").equals(call.param("consultant_id", ""))) continue;
                if (!cat.isEmpty() && !"-1".equals(cat) && !cat.equals(str(sq, "cat_id"))) continue;
                JsonObject b = sq.deepCopy();
                b.addProperty("pic", img(str(sq, "pic")));
                JsonObject live = b.getAsJsonObject("lives");
                live.addProperty("cover_pic", img(str(live, "cover_pic")));
                // a consultant's own list reads the room's fields at the top level
                for (String k : new String[]{"title", "cover_pic", "views", "is_top", "state", "room_number", "videos"}) {
                    b.addProperty(k, str(live, k));
                }
                b.addProperty("videos", img(str(live, "videos")));
                list.add(b);
            }
            JsonArray arr = new JsonArray();
            for (JsonObject b : page(list, call)) arr.add(b);
            Map<String, Object> out = ok();
            out.put("list", arr);
            return out;
        });
        // 面诊项目详情: id 项目, con_id 面诊师
        StubServer.route("/api/Consultant/appo_detail", call -> {
            JsonObject c = find("consultant", call.param("con_id"));
            JsonObject pl = find("plastics", call.param("id"));
            if (c == null || pl == null || !str(pl, "con_id").equals(str(c, "id"))) return result(0, "面诊项目不存在");
            JsonObject vo = new JsonObject();
            copy(pl, vo, "id", "name", "money", "desc", "number", "add_time");
            copy(c, vo, "ho_id", "doc_id");
            vo.addProperty("con_id", str(c, "id"));
            vo.addProperty("pic", img(str(pl, "pic")));
            vo.add("gallery", pics(pl.getAsJsonArray("album"), null));
            JsonObject d = find("doctor", str(c, "doc_id"));
            JsonObject h = find("hospital", str(c, "ho_id"));
            Map<String, Object> out = ok();
            out.put("vo", vo);
            if (d != null) {
                JsonObject db = new JsonObject();
                copy(d, db, "id", "name", "advantanges");
                out.put("doctor", db);
            }
            if (h != null) {
                JsonObject hb = new JsonObject();
                copy(h, hb, "id", "name", "cat_id", "address");
                hb.addProperty("pic", img(str(h, "pic")));
                out.put("hospital", hb);
            }
            out.put("times", data().getAsJsonArray("consult_times"));
            out.put("is_appo", "上线".equals(str(c, "state")));
            out.put("msg", "上线".equals(str(c, "state")) ? "" : "面诊师" + str(c, "state") + ", 暂不可预约");
            out.put("video_thumb", new JsonArray());
            return out;
        });
        // 预约账单: con_id, appo_id 面诊项目, times
        StubServer.route("/api/Consultant/pay", call -> {
            if (call.userId() == null) return result(2, "请先登录");
            JsonObject c = consultConsultant(call.param("con_id", ""));
            JsonObject pl = find("plastics", call.param("appo_id"));
            if (c == null || pl == null) return result(0, "面诊项目不存在");
            JsonObject cb = new JsonObject();
            copy(c, cb, "id", "appointment", "name", "ho_id", "position");
            cb.addProperty("pic", img(str(c, "pic")));
            JsonObject appo = plasticBean(pl);
            JsonObject person = new JsonObject();
            person.addProperty("name", str(user(call.userId()), "user_name"));
            Map<String, Object> out = ok();
            out.put("consultant", cb);
            out.put("appo", appo);
            out.put("times", call.param("times", ""));
            out.put("person", person);
            return out;
        });
        // 低价项目
        StubServer.route("/api/Cheap/cate", call -> {
            Map<String, Object> out = ok();
            JsonObject head = data().getAsJsonObject("cheap_head").deepCopy();
            head.addProperty("share_pic", img(str(head, "share_pic")));
            out.put("head", head);
            out.put("cate", data().getAsJsonArray("cheap_cate"));
            return out;
        });
        StubServer.route("/api/Cheap", call -> {
            String city = city(call);
            String name = call.param("name", "");
            String cat = call.param("cat_id", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : objs("cheap")) {
                boolean inCity = "1".equals(call.param("is_side")) ? !city.equals(str(c, "city")) : city.equals(str(c, "city"));
                if (inCity && (cat.isEmpty() || "-1".equals(cat) || cat.equals(str(c, "cat_id"))) && str(c, "name").contains(name)) list.add(c);
            }
            JsonArray arr = new JsonArray();
            for (JsonObject c : page(list, call)) arr.add(cheapBean(c));
            Map<String, Object> out = ok();
            out.put("city", city);
            out.put("list", arr);
            return out;
        });
        StubServer.route("/api/Cheap/detail", call -> {
            JsonObject c = find("cheap", call.param("id"));
            if (c == null) return result(0, "项目不存在");
            Map<String, Object> out = ok();
            out.put("city", city(call));
            out.put("detail", cheapBean(c));
            return out;
        });
        StubServer.route("/api/Cheap/more", call -> {
            JsonObject c = find("cheap", call.param("id"));
            JsonArray arr = new JsonArray();
            if (c != null) {
                for (JsonObject o : objs("cheap")) {
                    if (str(o, "ho_id").equals(str(c, "ho_id")) && !str(o, "id").equals(str(c, "id"))) {
                        JsonObject b = new JsonObject();
                        copy(o, b, "id", "ho_id", "name", "price", "belong_to");
                        b.addProperty("pic", img(str(o, "pic")));
                        b.addProperty("item_type", 1);
                        arr.add(b);
                    }
                }
            }
            Map<String, Object> out = ok();
            out.put("list", arr);
            return out;
        });
        // 创业, 主播, 丽人生活
        sectionList("/api/Homes/business", "business");
        sectionList("/api/Homes/anchor", "anchor");
        sectionList("/api/Homes/entertainment", "entertainment");
        sectionDetail("/api/Business", "business");
        sectionDetail("/api/Anchor", "anchor");
        sectionDetail("/api/Entertainment", "entertainment");
        // 例假
        StubServer.route("/api/Menses/conf_page", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject m = menses(uid);
            JsonObject conf = new JsonObject();
            conf.addProperty("id", 1);
            conf.addProperty("user_id", uid);
            conf.addProperty("day", m.get("day").getAsInt());
            conf.addProperty("spacing", m.get("spacing").getAsInt());
            Map<String, Object> out = ok();
            out.put("conf", conf);
            return out;
        });
        StubServer.route("/api/Menses/conf", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            int day = call.intParam("day", 0);
            int spacing = call.intParam("spacing", 0);
            if (day <= 0 || spacing <= 0) return result(0, "请选择经期和周期");
            JsonObject m = menses(uid);
            m.addProperty("day", day);
            m.addProperty("spacing", spacing);
            String date = call.param("date", "");
            if (!date.isEmpty()) {
                long d = day(date);
                if (d > 0) addDate(m, "starts", d);
            }
            return result(1, "设置成功");
        });
        StubServer.route("/api/Menses", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            return month(menses(uid), call.param("month", ""));
        });
        StubServer.route("/api/Menses/start", call -> mark(call, "starts", true));
        StubServer.route("/api/Menses/cancel_start", call -> mark(call, "starts", false));
        StubServer.route("/api/Menses/over", call -> mark(call, "overs", true));
        StubServer.route("/api/Menses/add", call -> mark(call, "records", true));
        StubServer.route("/api/Menses/cancel", call -> mark(call, "records", false));
        StubServer.route("/api/Menses/note", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject notes = menses(uid).getAsJsonObject("notes");
            String content = call.param("content", "");
            if (content.isEmpty()) notes.remove(call.param("date", ""));
            else notes.addProperty(call.param("date", ""), content);
            return result(1, "保存成功");
        });
        StubServer.route("/api/Menses/article", call -> {
            List<JsonObject> list = objs("menses_article");
            JsonArray arr = new JsonArray();
            for (JsonObject a : page(list, call)) arr.add(a);
            Map<String, Object> out = ok();
            out.put("article", arr);
            return out;
        });
        // 经期知识文章详情
        StubServer.route("/api/Menses/pregnant", call -> {
            JsonObject a = find("menses_article", call.param("id"));
            if (a == null) return result(0, "文章不存在");
            JsonObject d = a.deepCopy();
            d.add("video_thumb", new JsonArray());
            Map<String, Object> out = ok();
            out.put("detail", d);
            return out;
        });
        // 颜值评分
        StubServer.route("/api/Face/tags", call -> {
            Map<String, Object> out = ok();
            out.put("tags", data().getAsJsonArray("face_tags"));
            return out;
        });
        StubServer.route("/api/Face", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            String img = call.param("img", "");
            if (img.isEmpty()) return result(0, "请上传照片");
            // Age, point and the tag name are derived from the hash of the image path string, not
            // from the picture. As a result, the same path always gives the same result.
            int h = Math.abs(img.hashCode());
            JsonObject d = new JsonObject();
            d.addProperty("age", 18 + h % 15);
            d.addProperty("point", 60 + (h % 400) / 10.0);
            // no face reading here: the sex the user gave her community profile (ShowHandler's edit_info), a woman's
            // unless he said 男; in the words the result screen compares
            boolean male = false;
            for (JsonElement e : StubServer.data("show").getAsJsonArray("authors")) {
                if (uid.equals(str(e.getAsJsonObject(), "user_id"))) male = "男".equals(str(e.getAsJsonObject(), "sex"));
            }
            d.addProperty("sex", male ? "Male" : "Female");
            JsonArray tags = data().getAsJsonArray("face_tags");
            d.addProperty("name", tags.get(h % tags.size()).getAsString());
            d.addProperty("img", img);
            d.addProperty("pic", img);
            d.addProperty("qr_code", StubServer.url("/img/face_qr.png"));
            JsonObject saved = d.deepCopy();
            saved.addProperty("user_id", uid);
            data().getAsJsonArray("faces").add(saved);
            Map<String, Object> out = ok();
            out.put("detail", d);
            out.put("tags", tags);
            return out;
        });
    }

    // ---- 例假 ----

    private static JsonObject menses(String uid) {
        JsonObject all = data().getAsJsonObject("menses");
        if (!all.has(uid)) {
            JsonObject m = new JsonObject();
            m.addProperty("day", 5);
            m.addProperty("spacing", 28);
            m.add("starts", new JsonArray());
            m.add("overs", new JsonArray());
            m.add("records", new JsonArray());
            m.add("notes", new JsonObject());
            all.add(uid, m);
        }
        return all.getAsJsonObject(uid);
    }

    private static Object mark(StubServer.Call call, String key, boolean add) {
        String uid = call.userId();
        if (uid == null) return result(2, "请先登录");
        long d;
        try {
            d = Long.parseLong(call.param("date", ""));
        } catch (NumberFormatException e) {
            return result(0, "日期错误");
        }
        JsonObject m = menses(uid);
        if (add) addDate(m, key, d);
        else m.getAsJsonArray(key).remove(new JsonPrimitive(d));
        return result(1, "设置成功");
    }

    private static void addDate(JsonObject m, String key, long d) {
        JsonArray arr = m.getAsJsonArray(key);
        if (!arr.contains(new JsonPrimitive(d))) arr.add(d);
    }

    private static final TimeZone TZ = TimeZone.getTimeZone("Asia/Shanghai");

    private static long day(String yyyyMMdd) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            f.setTimeZone(TZ);
            return f.parse(yyyyMMdd).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 一个月的日历: 经期(type 1), 预测经期(2), 排卵期(3); set_type 1 可设开始 2 可设结束 3 是开始日 4 经期中 */
    private static Map<String, Object> month(JsonObject m, String month) {
        Calendar c = Calendar.getInstance(TZ, Locale.CHINA);
        Calendar now = (Calendar) c.clone();
        if (month.matches("\\d{4}-\\d{1,2}")) {
            String[] p = month.split("-");
            c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, 1);
        } else {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        int len = m.get("day").getAsInt();
        int spacing = m.get("spacing").getAsInt();
        List<Long> starts = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("starts")) starts.add(e.getAsLong());
        starts.sort(null);
        List<Long> overs = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("overs")) overs.add(e.getAsLong());
        JsonArray records = m.getAsJsonArray("records");
        JsonObject notes = m.getAsJsonObject("notes");
        Map<String, Object> out = ok();
        out.put("start", c.get(Calendar.DAY_OF_WEEK) - 1);
        out.put("today", now.getTimeInMillis() / 1000);
        out.put("now", String.format(Locale.CHINA, "%d年%02d月", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1));
        Calendar o = (Calendar) c.clone();
        o.add(Calendar.MONTH, -1);
        out.put("prev", String.format(Locale.CHINA, "%d-%02d", o.get(Calendar.YEAR), o.get(Calendar.MONTH) + 1));
        o.add(Calendar.MONTH, 2);
        out.put("next", String.format(Locale.CHINA, "%d-%02d", o.get(Calendar.YEAR), o.get(Calendar.MONTH) + 1));
        JsonArray list = new JsonArray();
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= days; i++) {
            long d = c.getTimeInMillis() / 1000;
            int type = 0;
            int setType = 1;
            Long last = null;
            for (Long s : starts) if (s <= d) last = s;
            if (last != null) {
                long end = last + (len - 1) * 86400L;
                for (Long ov : overs) if (ov >= last && ov < end) end = ov;
                if (d <= end) {
                    type = 1;
                    setType = d == last ? 3 : 2;
                } else if (spacing > 0) {
                    long k = (d - last) / (spacing * 86400L);
                    long next = last + k * spacing * 86400L;
                    if (k > 0 && d - next < len * 86400L) type = 2;
                    long ovu = last + (k + 1) * spacing * 86400L - 14 * 86400L;
                    if (Math.abs(d - ovu) <= 2 * 86400L) type = 3;
                }
            }
            JsonObject b = new JsonObject();
            b.addProperty("day", i);
            b.addProperty("date", d);
            b.addProperty("type", type);
            b.addProperty("record", records.contains(new JsonPrimitive(d)) ? 1 : 0);
            b.addProperty("set_type", setType);
            String note = notes.has(String.valueOf(d)) ? notes.get(String.valueOf(d)).getAsString() : "";
            b.addProperty("note_type", note.isEmpty() ? 0 : 1);
            b.addProperty("content", note);
            b.addProperty("isLoad", true);
            list.add(b);
            c.add(Calendar.DATE, 1);
        }
        out.put("list", list);
        return out;
    }

    // ---- 列表与详情 ----

    private static void sectionList(String path, final String key) {
        StubServer.route(path, call -> {
            String name = call.param("name", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : objs(key)) if (str(o, "name").contains(name)) list.add(o);
            JsonArray arr = new JsonArray();
            for (JsonObject o : page(list, call)) arr.add(chuangYe(o, key));
            Map<String, Object> out = ok();
            out.put("city", city(call));
            out.put("list", arr);
            return out;
        });
    }

    private static void sectionDetail(String path, final String key) {
        StubServer.route(path, call -> {
            List<JsonObject> all = objs(key);
            for (int i = 0; i < all.size(); i++) {
                JsonObject o = all.get(i);
                if (str(o, "id").equals(call.param("id", ""))) {
                    JsonObject b = chuangYe(o, key);
                    b.addProperty("prev", i > 0 ? all.get(i - 1).get("id").getAsLong() : 0);
                    b.addProperty("next", i + 1 < all.size() ? all.get(i + 1).get("id").getAsLong() : 0);
                    JsonObject user = new JsonObject();
                    user.addProperty("id", o.get("user_id").getAsLong());
                    user.addProperty("pic", StubServer.url("/img/user" + str(o, "user_id") + ".png"));
                    Map<String, Object> out = ok();
                    out.put("detail", b);
                    out.put("user", user);
                    out.put("message", "");
                    return out;
                }
            }
            return result(0, "不存在");
        });
    }

    private static JsonObject chuangYe(JsonObject o, String key) {
        JsonObject b = new JsonObject();
        copy(o, b, "id", "name", "desc", "address", "phone", "lat", "lng");
        b.addProperty("pic", img(str(o, "pic")));
        b.add("album", pics(o.getAsJsonArray("album"), null));
        b.addProperty("item_type", 1);
        return b;
    }

    private static JsonArray small(String key) {
        JsonArray arr = new JsonArray();
        for (JsonObject o : objs(key)) {
            JsonObject b = new JsonObject();
            copy(o, b, "id", "name");
            b.addProperty("pic", img(str(o, "pic")));
            arr.add(b);
        }
        return arr;
    }

    private static JsonObject hospitalBean(JsonObject h) {
        JsonObject b = new JsonObject();
        copy(h, b, "id", "name", "desc", "cat_id", "address", "star", "appointment", "hocase", "consult", "lat", "lng", "price");
        b.addProperty("pic", img(str(h, "pic")));
        b.addProperty("bac_pic", img(str(h, "bac_pic")));
        b.addProperty("ho_id", h.get("id").getAsLong());
        long comments = 0;
        for (JsonObject c : objs("comments")) {
            if ("hospital".equals(str(c, "kind")) && str(c, "target").equals(str(h, "id")) && str(c, "reply_id").isEmpty()) comments++;
        }
        b.addProperty("comment", comments);
        b.addProperty("type", 1);
        b.addProperty("distance", 1.5);
        return b;
    }

    private static JsonObject doctorBean(JsonObject d) {
        JsonObject b = new JsonObject();
        copy(d, b, "id", "ho_id", "name", "position", "star", "appointment", "advantanges");
        b.addProperty("pic", img(str(d, "pic")));
        b.addProperty("hocase", countCases(str(d, "id")));
        b.addProperty("type", 1);
        return b;
    }

    private static long countCases(String docId) {
        long n = 0;
        for (JsonObject c : objs("cases")) if (docId.equals(str(c, "doc_id"))) n++;
        return n;
    }

    /** The consult part's consultant of this id: the one its lists, the consultant's page and the bill show. */
    private static JsonObject consultConsultant(String id) {
        for (JsonElement e : StubServer.data("consult").getAsJsonArray("consultants")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject consultantBean(JsonObject c) {
        JsonObject b = new JsonObject();
        copy(c, b, "id", "star", "appointment", "name", "position", "times", "state", "ho_id");
        b.addProperty("pic", img(str(c, "pic")));
        b.addProperty("cases", 0);
        return b;
    }

    private static JsonObject detailBean(JsonObject o) {
        JsonObject b = new JsonObject();
        copy(o, b, "id", "name", "position", "advantanges", "desc", "ho_id");
        b.add("album", pics(o.getAsJsonArray("album"), null));
        JsonObject h = find("hospital", str(o, "ho_id"));
        b.addProperty("hospital_name", h == null ? "" : str(h, "name"));
        return b;
    }

    private static JsonObject cheapBean(JsonObject c) {
        JsonObject b = c.deepCopy();
        b.addProperty("pic", img(str(c, "pic")));
        b.addProperty("pro_name", str(c, "name"));
        b.addProperty("pro_price", str(c, "price"));
        b.addProperty("pro_pic", img(str(c, "pic")));
        b.addProperty("item_type", 1);
        return b;
    }

    private static JsonObject commentBean(JsonObject c, String uid) {
        JsonObject b = new JsonObject();
        copy(c, b, "id", "user_name", "content", "is_satisfied");
        b.addProperty("ho_id", c.get("target").getAsLong());
        b.addProperty("user_pic", img(str(c, "user_pic")));
        b.add("pic", pics(c.getAsJsonArray("pic"), null));
        b.addProperty("is_like", uid != null && c.getAsJsonArray("likes").contains(new JsonPrimitive(uid)));
        b.addProperty("is_self", uid != null && uid.equals(str(c, "user_id")));
        JsonArray reply = new JsonArray();
        for (JsonObject r : objs("comments")) if (str(r, "reply_id").equals(str(c, "id"))) reply.add(replyBean(r, uid));
        b.add("reply", reply);
        b.addProperty("is_reply", reply.size() > 0);
        b.addProperty("item_type", 1);
        return b;
    }

    private static JsonObject replyBean(JsonObject r, String uid) {
        JsonObject b = new JsonObject();
        copy(r, b, "id", "content", "user_name", "user_id");
        b.addProperty("user_pic", img(str(r, "user_pic")));
        b.addProperty("is_self", uid != null && uid.equals(str(r, "user_id")));
        b.addProperty("show_id", str(r, "reply_id"));
        b.add("reply", new JsonArray());
        return b;
    }

    private static Object like(StubServer.Call call, boolean add) {
        String uid = call.userId();
        if (uid == null) return result(2, "请先登录");
        for (JsonObject c : objs("comments")) {
            if (str(c, "id").equals(call.param("comm_id", ""))) {
                JsonArray likes = c.getAsJsonArray("likes");
                likes.remove(new JsonPrimitive(uid));
                if (add) likes.add(uid);
                return result(1, add ? "点赞成功" : "取消成功");
            }
        }
        return result(0, "评论不存在");
    }

    private static int attention(String uid, String docId) {
        if (uid == null) return -1;
        JsonArray arr = follows();
        for (int i = 0; i < arr.size(); i++) {
            JsonObject a = arr.get(i).getAsJsonObject();
            if (uid.equals(str(a, "user_id")) && str(a, "id").equals(docId)) return i;
        }
        return -1;
    }

    /** Changes one of the signed-in user's videos (room_id). */
    private static Object room(StubServer.Call call, java.util.function.Consumer<JsonObject> change, String done) {
        String uid = call.userId();
        if (uid == null) return result(2, "请先登录");
        JsonObject v = find("videos", call.param("room_id"));
        if (v == null || !uid.equals(str(v, "user_id"))) return result(0, "视频不存在");
        change.accept(v);
        return result(1, done);
    }

    /** A booking, kept in the mine part's table that 我的预约 lists, in its shape: ho_id, doc_id and person_id (the
     *  consultant c who serves it there) carry the names shown; type2 1 is a row (2 would be the list's footer). */
    private static JsonObject booking(String uid, JsonObject d, JsonObject h, JsonObject c) {
        JsonObject mine = StubServer.data("mine");
        long id = mine.get("next_id").getAsLong();
        mine.addProperty("next_id", id + 1);
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("user_id", uid);
        a.addProperty("ho_id", h == null ? "" : str(h, "name"));
        a.addProperty("doc_id", d == null ? "" : str(d, "name"));
        JsonObject cc = c == null ? null : consultConsultant(str(c, "id"));
        a.addProperty("person_id", cc == null ? "" : str(cc, "name"));
        a.addProperty("type2", 1);
        a.addProperty("order_sn", "AP" + id);
        // 预约二维码: the code the hospital scans
        a.addProperty("qr_code", "/img/appo_qr" + id + ".png");
        a.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date()));
        JsonObject hb = new JsonObject();
        if (h != null) copy(h, hb, "name", "cat_id", "address", "pic");
        a.add("hospital", hb);
        JsonObject db = new JsonObject();
        if (d != null) copy(d, db, "name", "position", "pic");
        a.add("doctor", db);
        JsonObject person = new JsonObject();
        person.addProperty("name", str(user(uid), "user_name"));
        person.addProperty("phone", str(user(uid), "phone"));
        a.add("person", person);
        a.addProperty("phone", str(user(uid), "phone"));
        mine.getAsJsonArray("appos").add(a);
        return a;
    }

    /** 面诊项目, as HomeConsultantOppo reads it: ho_id and doc_id carry the names shown. */
    private static JsonObject plasticBean(JsonObject pl) {
        JsonObject b = new JsonObject();
        copy(pl, b, "id", "name", "money", "number", "con_id", "add_time");
        b.addProperty("pic", img(str(pl, "pic")));
        JsonObject c = find("consultant", str(pl, "con_id"));
        JsonObject h = c == null ? null : find("hospital", str(c, "ho_id"));
        JsonObject d = c == null ? null : find("doctor", str(c, "doc_id"));
        b.addProperty("ho_id", h == null ? "" : str(h, "name"));
        b.addProperty("address", h == null ? "" : str(h, "address"));
        b.addProperty("doc_id", d == null ? "" : str(d, "name"));
        return b;
    }

    /** 关注的医师: the mine part's table, which 我的关注 lists. */
    private static JsonArray follows() {
        return StubServer.data("mine").getAsJsonArray("attention");
    }

    /** 实名: the mine part's profile of the user. */
    private static boolean isReal(String uid) {
        JsonObject ps = StubServer.data("mine").getAsJsonObject("profiles");
        return uid != null && ps.has(uid) && ps.getAsJsonObject(uid).get("is_real").getAsBoolean();
    }

    /** The signed-in user's name and picture, as the base part keeps them. */
    private static JsonObject user(String uid) {
        for (com.google.gson.JsonElement e : StubServer.data("base").getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "id").equals(uid)) return e.getAsJsonObject();
        }
        JsonObject u = new JsonObject();
        u.addProperty("user_name", "");
        u.addProperty("pic", "");
        return u;
    }

    // ---- 工具 ----

    private static JsonObject data() {
        return StubServer.data("home");
    }

    private static String who(StubServer.Call call) {
        String uid = call.userId();
        return uid == null ? "guest" : uid;
    }

    private static String city(StubServer.Call call) {
        JsonObject uc = data().getAsJsonObject("user_city");
        String w = who(call);
        return uc.has(w) ? uc.get(w).getAsString() : str(data(), "default_city");
    }

    private static List<JsonObject> objs(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(String key, String id) {
        if (id == null) return null;
        for (JsonObject o : objs(key)) if (str(o, "id").equals(id.trim())) return o;
        return null;
    }

    private static boolean match(String want, String have) {
        return want == null || want.isEmpty() || want.equals(have);
    }

    private static List<JsonObject> page(List<JsonObject> list, StubServer.Call call) {
        int page = Math.max(1, call.intParam("page", 1));
        int from = (page - 1) * PAGE;
        if (from >= list.size()) return new ArrayList<>();
        return list.subList(from, Math.min(list.size(), from + PAGE));
    }

    private static Comparator<JsonObject> desc(String key) {
        return (a, b) -> Double.compare(b.get(key).getAsDouble(), a.get(key).getAsDouble());
    }

    private static long nextId() {
        long id = data().get("next_id").getAsLong();
        data().addProperty("next_id", id + 1);
        return id;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k).deepCopy());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String img(String path) {
        return path.startsWith("/") ? StubServer.url(path) : path;
    }

    /** 数组里的图片路径换成本服务器的地址; field 为 null 时数组本身是路径 */
    private static JsonArray pics(JsonArray arr, String field) {
        JsonArray out = new JsonArray();
        if (arr == null) return out;
        for (JsonElement e : arr) {
            if (field == null) {
                out.add(img(e.getAsString()));
            } else {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty(field, img(str(o, field)));
                out.add(o);
            }
        }
        return out;
    }

    private static Map<String, Object> ok() {
        return result(1, "成功");
    }

    private static Map<String, Object> result(int result, String info) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", result);
        out.put("info", info);
        return out;
    }
}
