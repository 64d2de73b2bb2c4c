package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The show part of the server: community categories, posts (秀场), comments, likes and follows, article and
 * essay details with their comments and likes, videos, reminds, fans and publishing. Data lives in
 * data/show.json; lists are computed from it and every write is kept.
 */
final class ShowHandler {
    private static final int PAGE = 10;

    private ShowHandler() {
    }

    static void register() {
        // 社区分类
        StubServer.route("/api/Show", call -> {
            Map<String, Object> out = result(1, "ok");
            out.put("article_cate", data().get("article_cate"));
            out.put("share_cate", data().get("share_cate"));
            out.put("video_cate", data().get("video_cate"));
            return out;
        });
        // 秀场列表: page, order (0 热门 1 最新 2 评论 3 点赞), show_id (某人的秀, 空为全部)
        StubServer.route("/api/Show/more", call -> {
            String uid = call.userId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : arr("posts")) {
                JsonObject p = e.getAsJsonObject();
                String showId = call.param("show_id", "");
                if (!showId.isEmpty() && !showId.equals(str(p, "show_id"))) continue;
                list.add(p);
            }
            sortPosts(list, call.param("order", "0"));
            Map<String, Object> out = result(1, "ok");
            out.put("show", page(postBeans(list, uid), call.intParam("page", 1)));
            out.put("is_sub", uid != null);
            out.put("number", unread(uid));
            return out;
        });
        // 关注的人的秀: page, code
        StubServer.route("/api/User/show", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : arr("posts")) {
                if (follows(uid, str(e.getAsJsonObject(), "show_id"))) list.add(e.getAsJsonObject());
            }
            sortPosts(list, "1");
            Map<String, Object> out = result(1, "ok");
            out.put("show", page(postBeans(list, uid), call.intParam("page", 1)));
            out.put("is_sub", true);
            out.put("number", unread(uid));
            return out;
        });
        // 一条秀: id
        StubServer.route("/api/Show/diary_detail", call -> {
            JsonObject p = find("posts", call.param("id"));
            if (p == null) return result(0, "内容不存在");
            p.addProperty("click", p.get("click").getAsLong() + 1);
            Map<String, Object> out = result(1, "ok");
            out.put("show", postBean(p, call.userId()));
            out.put("is_sub", call.userId() != null);
            return out;
        });
        // 点赞、取消点赞: diary_id
        StubServer.route("/api/Show/like_add", call -> like(call, "posts", call.param("diary_id"), true));
        StubServer.route("/api/Show/like_cancel", call -> like(call, "posts", call.param("diary_id"), false));
        // 关注、取消关注: show_id
        StubServer.route("/api/Show/attention", call -> follow(call, true));
        StubServer.route("/api/Show/cancel_att", call -> follow(call, false));
        // 评论列表: id (秀的id), page
        StubServer.route("/api/Show/comment_list", call -> {
            String uid = call.userId();
            JsonArray list = new JsonArray();
            for (JsonElement e : arr("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "diary_id").equals(call.param("id", "")) && str(c, "reply_id").isEmpty()) {
                    list.add(commentBean(c, uid));
                }
            }
            Map<String, Object> out = result(1, "ok");
            out.put("number", count("comments", "diary_id", call.param("id", "")));
            out.put("comment", page(list, call.intParam("page", 1)));
            return out;
        });
        // 发表评论、回复: diary_id, content, reply_id
        StubServer.route("/api/Show/comment_add", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject p = find("posts", call.param("diary_id"));
            if (p == null) return result(0, "内容不存在");
            String content = call.param("content", "").trim();
            if (content.isEmpty()) return result(0, "请输入评论内容");
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId("comments"));
            c.addProperty("diary_id", p.get("id").getAsLong());
            c.addProperty("user_id", uid);
            c.addProperty("content", content);
            c.addProperty("reply_id", call.param("reply_id", ""));
            c.addProperty("add_time", now());
            arr("comments").add(c);
            p.addProperty("comment", count("comments", "diary_id", str(p, "id")));
            remind(str(p, "user_id"), uid, p, c.get("reply_id").getAsString().isEmpty() ? 1 : 2, content);
            return result(1, "评论成功");
        });
        // 删除自己的评论: id
        StubServer.route("/api/Show/delete", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject c = find("comments", call.param("id"));
            if (c == null || !uid.equals(str(c, "user_id"))) return result(0, "不能删除");
            arr("comments").remove(c);
            JsonObject p = find("posts", str(c, "diary_id"));
            if (p != null) p.addProperty("comment", count("comments", "diary_id", str(p, "id")));
            return result(1, "删除成功");
        });
        // 发布秀: show_id, content, pic (逗号分隔), item_type (0 图片, 1 视频)
        StubServer.route("/api/Show/diary_add", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject author = author(uid);
            JsonObject p = new JsonObject();
            p.addProperty("id", nextId("posts"));
            p.addProperty("show_id", author.get("show_id").getAsLong());
            p.addProperty("user_id", uid);
            p.addProperty("content", call.param("content", ""));
            JsonArray pics = new JsonArray();
            for (String s : call.param("pic", "").split(",")) if (!s.trim().isEmpty()) pics.add(s.trim());
            p.add("pic", pics);
            p.addProperty("item_type", call.intParam("item_type", call.intParam("type", 0)));
            if (p.get("item_type").getAsInt() == 1) {
                // the video's cover: a picture the app sent with it, else a plain one
                JsonArray cover = new JsonArray();
                for (JsonElement e : pics) if (cover.size() == 0 && !e.getAsString().toLowerCase().matches(".*\\.(mp4|3gp|mov)$")) cover.add(e);
                if (cover.size() == 0) cover.add("/img/show_video_cover.png");
                p.add("cover", cover);
            }
            p.addProperty("width", 750);
            p.addProperty("height", 1000);
            p.addProperty("give_like", 0);
            p.addProperty("comment", 0);
            p.addProperty("click", 0);
            p.add("likes", new JsonArray());
            p.addProperty("add_time", now());
            p.addProperty("time", System.currentTimeMillis() / 1000);
            arr("posts").add(p);
            return result(1, "发布成功");
        });
        // 删除自己的秀: id
        StubServer.route("/api/Show/show_delete", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject p = find("posts", call.param("id"));
            if (p == null || !uid.equals(str(p, "user_id"))) return result(0, "不能删除");
            arr("posts").remove(p);
            return result(1, "删除成功");
        });
        // 搜索秀主: name, page
        StubServer.route("/api/Show/search", call -> {
            String uid = call.userId();
            JsonArray list = new JsonArray();
            for (JsonElement e : arr("authors")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "name").contains(call.param("name", ""))) list.add(authorBean(a, uid));
            }
            Map<String, Object> out = result(1, "ok");
            out.put("list", page(list, call.intParam("page", 1)));
            return out;
        });
        // 粉丝、关注列表: show_id, page
        StubServer.route("/api/Show/fans", call -> fans(call, true));
        StubServer.route("/api/Show/attention_list", call -> fans(call, false));
        // 消息提醒: page（读过即为已读）
        StubServer.route("/api/Show/notice", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonArray list = new JsonArray();
            for (int i = arr("reminds").size() - 1; i >= 0; i--) {
                JsonObject r = arr("reminds").get(i).getAsJsonObject();
                if (!uid.equals(str(r, "user_id"))) continue;
                r.addProperty("read", true);
                JsonObject b = r.deepCopy();
                b.remove("read");
                b.addProperty("pic", url(str(r, "pic")));
                JsonObject from = author(str(r, "from_id"));
                b.addProperty("name", str(from, "name"));
                b.addProperty("user_pic", url(str(from, "pic")));
                list.add(b);
            }
            Map<String, Object> out = result(1, "ok");
            out.put("list", page(list, call.intParam("page", 1)));
            return out;
        });
        // 秀主页: id (show_id), order, type
        StubServer.route("/api/Show/detail", call -> {
            // her own page is there before she posts
            JsonObject a = call.param("id", "").equals(call.userId()) ? author(call.userId()) : findBy("authors", "show_id", call.param("id"));
            if (a == null) return result(0, "用户不存在");
            JsonObject show = new JsonObject();
            show.addProperty("id", a.get("show_id").getAsLong());
            // GET: 日记列表页头, 其 user_id 显示为名字; POST: 秀主页, user_id 是数字
            show.addProperty("user_id", "GET".equals(call.method) ? str(a, "name") : str(a, "user_id"));
            show.addProperty("before_cover", url(str(a, "pic")));
            show.addProperty("cover_number", 1);
            show.addProperty("appo", str(a, "signs"));
            show.addProperty("add_time", System.currentTimeMillis() / 1000);
            show.add("before_pic", new JsonArray());
            show.addProperty("user_name", str(a, "name"));
            show.addProperty("user_pic", url(str(a, "pic")));
            show.addProperty("signs", str(a, "signs"));
            show.addProperty("sex", "男".equals(str(a, "sex")) ? 1 : 0);
            JsonArray pics = new JsonArray();
            int diaries = 0;
            for (JsonElement e : arr("posts")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "show_id").equals(call.param("id"))) continue;
                diaries++;
                for (JsonElement pic : p.getAsJsonArray(p.has("cover") ? "cover" : "pic")) pics.add(url(pic.getAsString()));
            }
            Map<String, Object> out = result(1, "ok");
            out.put("show", show);
            out.put("number", pics.size());
            out.put("pic", pics);
            out.put("is_attention", follows(call.userId(), call.param("id")));
            out.put("diary_number", diaries);
            out.put("fans", count("follows", "show_id", call.param("id")));
            out.put("attention", count("follows", "user_id", str(a, "user_id")));
            return out;
        });
        // 秀主咨询过的面诊师: id (show_id), page; 面诊师本身在面诊的数据里
        StubServer.route("/api/Show/con", call -> {
            JsonObject a = findBy("authors", "show_id", call.param("id"));
            if (a == null) return result(0, "用户不存在");
            JsonArray list = new JsonArray();
            JsonArray ids = a.has("con_ids") ? a.getAsJsonArray("con_ids") : new JsonArray();
            for (JsonElement e : StubServer.data("consult").getAsJsonArray("consultants")) {
                JsonObject c = e.getAsJsonObject();
                if (!contains(ids, str(c, "id"))) continue;
                JsonObject b = c.deepCopy();
                b.addProperty("pic", url(str(c, "pic")));
                list.add(b);
            }
            Map<String, Object> out = result(1, "ok");
            out.put("list", page(list, call.intParam("page", 1)));
            return out;
        });
        // 编辑秀主资料: pic, sex (1 男 0 女), signs
        StubServer.route("/api/Show/edit_info", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject a = author(uid);
            if (!call.param("pic", "").isEmpty()) a.addProperty("pic", call.param("pic"));
            a.addProperty("sex", "1".equals(call.param("sex")) ? "男" : "女");
            a.addProperty("signs", call.param("signs", ""));
            return result(1, "修改成功");
        });
        // 换头像: pic
        StubServer.route("/api/User/pic", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            if (call.param("pic", "").isEmpty()) return result(0, "请上传头像");
            author(uid).addProperty("pic", call.param("pic"));
            return result(1, "修改成功");
        });
        // 秀主的日记列表: id, order, type, page
        StubServer.route("/api/Show/detail_list", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : arr("posts")) {
                JsonObject p = e.getAsJsonObject();
                // type 1: 只看视频
                if (str(p, "show_id").equals(call.param("id")) && (!"1".equals(call.param("type")) || p.get("item_type").getAsInt() == 1)) list.add(p);
            }
            sortPosts(list, "1");
            JsonArray beans = new JsonArray();
            for (JsonObject p : list) {
                JsonObject b = new JsonObject();
                b.addProperty("id", p.get("id").getAsLong());
                b.addProperty("title", str(p, "content"));
                b.addProperty("content", str(p, "content"));
                b.addProperty("add_time", str(p, "add_time"));
                b.addProperty("number", p.get("click").getAsLong());
                // a video diary's picture is its cover
                b.add("pic", urls(p.getAsJsonArray(p.has("cover") ? "cover" : "pic")));
                b.addProperty("is_video", p.get("item_type").getAsInt());
                beans.add(b);
            }
            Map<String, Object> out = result(1, "ok");
            out.put("diary", page(beans, call.intParam("page", 1)));
            return out;
        });
        // 日记详情: id
        StubServer.route("/api/Show/diary", call -> {
            JsonObject p = find("posts", call.param("id"));
            if (p == null) return result(0, "日记不存在");
            p.addProperty("click", p.get("click").getAsLong() + 1);
            JsonObject a = author(str(p, "user_id"));
            JsonObject d = new JsonObject();
            d.addProperty("id", p.get("id").getAsLong());
            d.addProperty("user_id", p.get("user_id").getAsLong());
            d.addProperty("show_id", p.get("show_id").getAsLong());
            d.addProperty("is_video", p.get("item_type").getAsInt());
            d.addProperty("title", str(p, "content"));
            d.addProperty("content", str(p, "content"));
            d.addProperty("add_time", str(p, "add_time"));
            d.addProperty("user_name", str(a, "name"));
            d.addProperty("user_pic", url(str(a, "pic")));
            d.addProperty("city", str(a, "city"));
            d.addProperty("sex", str(a, "sex"));
            d.add("pic", urls(p.getAsJsonArray("pic")));
            d.addProperty("click", p.get("click").getAsLong());
            d.addProperty("give_like", p.get("give_like").getAsLong());
            JsonObject detail = new JsonObject();
            detail.addProperty("number", count("posts", "show_id", str(p, "show_id")));
            detail.addProperty("hospital", str(a, "hospital"));
            detail.addProperty("doc", str(a, "doc"));
            for (String k : new String[]{"hod_id", "doc_id"}) if (a.has(k)) detail.add(k, a.get(k)); // the rows open them
            detail.addProperty("show_id", p.get("show_id").getAsLong());
            Map<String, Object> out = result(1, "ok");
            out.put("diary", d);
            out.put("detail", detail);
            out.put("is_like", contains(p.getAsJsonArray("likes"), call.userId()));
            return out;
        });
        // 文章、机构文章列表
        StubServer.route("/api/Show/article", call -> articles(call, "articles", call.param("id", ""), null));
        StubServer.route("/api/Essay", call -> articles(call, "essays", call.param("cat_id", ""), null));
        StubServer.route("/api/User/vault", call -> {
            if (call.userId() == null) return result(2, "请先登录");
            return articles(call, "essays", "", call.userId());
        });
        // 文章详情、点赞、评论
        for (String[] k : new String[][]{{"articles", "/api/Article", "/api/Articlecomment"}, {"essays", "/api/Essay", "/api/Essay/comment_list"}}) {
            String table = k[0];
            String detail = table.equals("articles") ? "/api/Article" : "/api/Essay/detail";
            StubServer.route(detail, call -> {
                JsonObject a = find(table, call.param("id"));
                if (a == null) return result(0, "文章不存在");
                a.addProperty("reading", a.get("reading").getAsLong() + 1);
                JsonObject d = a.deepCopy();
                d.remove("likes");
                d.remove("cat_id");
                d.add("pic", urls(a.getAsJsonArray("pic")));
                d.add("video_thumb", new JsonArray());
                Map<String, Object> out = result(1, "ok");
                out.put("detail", d);
                out.put("is_like", contains(a.getAsJsonArray("likes"), call.userId()));
                out.put("is_sub", call.userId() != null);
                out.put("money", 0);
                out.put("content", str(a, "title"));
                out.put("share_url", StubServer.url("/share/" + table + "/" + str(a, "id")));
                return out;
            });
            String base = table.equals("articles") ? "/api/Article" : "/api/Essay";
            StubServer.route(base + "/like_add", call -> like(call, table, call.param("article_id"), true));
            StubServer.route(base + "/like_cancel", call -> like(call, table, call.param("article_id"), false));
            StubServer.route(k[2], call -> {
                JsonArray list = new JsonArray();
                for (int i = arr("article_comments").size() - 1; i >= 0; i--) {
                    JsonObject c = arr("article_comments").get(i).getAsJsonObject();
                    if (!table.equals(str(c, "table")) || !str(c, "article_id").equals(call.param("id", ""))) continue;
                    JsonObject b = new JsonObject();
                    b.addProperty("id", c.get("id").getAsLong());
                    b.addProperty("user_id", str(c, "user_id"));
                    b.addProperty("content", str(c, "content"));
                    b.addProperty("user_name", str(author(str(c, "user_id")), "name"));
                    b.addProperty("user_pic", url(str(author(str(c, "user_id")), "pic")));
                    b.addProperty("add_time", str(c, "add_time"));
                    b.addProperty("is_delete", str(c, "user_id").equals(call.userId()) ? 1 : 0);
                    list.add(b);
                }
                Map<String, Object> out = result(1, "ok");
                out.put("article", page(list, call.intParam("page", 1)));
                return out;
            });
            // 删除自己的评论: id
            StubServer.route(table.equals("articles") ? "/api/Articlecomment/delete" : "/api/Essay/delete", call -> {
                String uid = call.userId();
                if (uid == null) return result(2, "请先登录");
                JsonObject c = find("article_comments", call.param("id"));
                if (c == null || !table.equals(str(c, "table")) || !uid.equals(str(c, "user_id"))) return result(0, "不能删除");
                arr("article_comments").remove(c);
                JsonObject a = find(table, str(c, "article_id"));
                if (a != null) a.addProperty("comment", Math.max(0, a.get("comment").getAsLong() - 1));
                return result(1, "删除成功");
            });
            String add = table.equals("articles") ? "/api/Articlecomment/add" : "/api/Essay/comment_add";
            StubServer.route(add, call -> {
                String uid = call.userId();
                if (uid == null) return result(2, "请先登录");
                JsonObject a = find(table, call.param("article_id"));
                if (a == null) return result(0, "文章不存在");
                if (call.param("content", "").trim().isEmpty()) return result(0, "请输入评论内容");
                JsonObject c = new JsonObject();
                c.addProperty("id", nextId("article_comments"));
                c.addProperty("table", table);
                c.addProperty("article_id", a.get("id").getAsLong());
                c.addProperty("user_id", uid);
                c.addProperty("content", call.param("content").trim());
                c.addProperty("add_time", now());
                arr("article_comments").add(c);
                a.addProperty("comment", a.get("comment").getAsLong() + 1);
                return result(1, "评论成功");
            });
        }
        // 文章分享记录: id
        StubServer.route("/api/Essay/share", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject a = find("essays", call.param("id"));
            if (a == null) return result(0, "文章不存在");
            a.addProperty("number", a.get("number").getAsLong() + 1);
            a.addProperty("share_time", now());
            if (!a.has("sharers")) a.add("sharers", new JsonArray());
            if (!contains(a.getAsJsonArray("sharers"), uid)) a.getAsJsonArray("sharers").add(uid);
            return result(1, "分享成功");
        });
        // 我分享的文章被谁看了: page, id (文章id)
        StubServer.route("/api/Essay/list", call -> shareReads(call, "article", call.param("id", ""), ""));
        // 分享赚的钱: page, id (文章id, 空为全部), time (年月, 空为全部)
        StubServer.route("/api/Essay/account", call -> shareReads(call, "account", call.param("id", ""), call.param("time", "")));
        // 视频列表: page, cat_id
        StubServer.route("/api/Video", call -> {
            String uid = call.userId();
            JsonArray list = new JsonArray();
            for (int i = arr("videos").size() - 1; i >= 0; i--) {
                JsonObject v = arr("videos").get(i).getAsJsonObject();
                String cat = call.param("cat_id", "0");
                if (!cat.equals("0") && !cat.equals(str(v, "cat_id"))) continue;
                JsonObject b = v.deepCopy();
                b.remove("likes");
                b.addProperty("pic", url(str(v, "pic")));
                b.addProperty("media", url(str(v, "media")));
                b.addProperty("is_like", contains(v.getAsJsonArray("likes"), uid));
                list.add(b);
            }
            Map<String, Object> out = result(1, "ok");
            out.put("list", page(list, call.intParam("page", 1)));
            return out;
        });
        StubServer.route("/api/Video/like_add", call -> like(call, "videos", call.param("video_id"), true));
        StubServer.route("/api/Video/like_cancel", call -> like(call, "videos", call.param("video_id"), false));
        StubServer.route("/api/Video/comment_list", call -> {
            String uid = call.userId();
            JsonArray list = new JsonArray();
            for (JsonElement e : arr("video_comments")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "video_id").equals(call.param("id", ""))) list.add(commentBean(c, uid));
            }
            Map<String, Object> out = result(1, "ok");
            out.put("number", list.size());
            out.put("comment", page(list, call.intParam("page", 1)));
            return out;
        });
        StubServer.route("/api/Video/comment_add", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject v = find("videos", call.param("video_id"));
            if (v == null) return result(0, "视频不存在");
            if (call.param("content", "").trim().isEmpty()) return result(0, "请输入评论内容");
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId("video_comments"));
            c.addProperty("video_id", v.get("id").getAsLong());
            c.addProperty("user_id", uid);
            c.addProperty("content", call.param("content").trim());
            c.addProperty("add_time", now());
            arr("video_comments").add(c);
            v.addProperty("comment", count("video_comments", "video_id", str(v, "id")));
            return result(1, "评论成功");
        });
        StubServer.route("/api/Video/delete", call -> {
            String uid = call.userId();
            if (uid == null) return result(2, "请先登录");
            JsonObject c = find("video_comments", call.param("id"));
            if (c == null || !uid.equals(str(c, "user_id"))) return result(0, "不能删除");
            arr("video_comments").remove(c);
            JsonObject v = find("videos", str(c, "video_id"));
            if (v != null) v.addProperty("comment", count("video_comments", "video_id", str(v, "id")));
            return result(1, "删除成功");
        });
    }

    // ---- answers ----

    private static Map<String, Object> like(StubServer.Call call, String table, String id, boolean add) {
        String uid = call.userId();
        if (uid == null) return result(2, "请先登录");
        JsonObject o = find(table, id);
        if (o == null) return result(0, "内容不存在");
        JsonArray likes = o.getAsJsonArray("likes");
        boolean has = contains(likes, uid);
        if (add && has) return result(0, "已经点过赞了");
        if (!add && !has) return result(0, "还没有点赞");
        if (add) {
            likes.add(uid);
            if (table.equals("posts")) remind(str(o, "user_id"), uid, o, 0, "赞了你");
        } else {
            for (int i = 0; i < likes.size(); i++) if (likes.get(i).getAsString().equals(uid)) likes.remove(i--);
        }
        o.addProperty("give_like", likes.size());
        return result(1, add ? "点赞成功" : "取消成功");
    }

    private static Map<String, Object> follow(StubServer.Call call, boolean add) {
        String uid = call.userId();
        if (uid == null) return result(2, "请先登录");
        String showId = call.param("show_id", "");
        if (findBy("authors", "show_id", showId) == null) return result(0, "用户不存在");
        if (showId.equals(str(author(uid), "show_id"))) return result(0, "不能关注自己");
        boolean has = follows(uid, showId);
        if (add == has) return result(0, add ? "已经关注了" : "还没有关注");
        JsonArray f = arr("follows");
        if (add) {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", uid);
            o.addProperty("show_id", Long.parseLong(showId));
            f.add(o);
        } else {
            for (int i = 0; i < f.size(); i++) {
                JsonObject o = f.get(i).getAsJsonObject();
                if (uid.equals(str(o, "user_id")) && showId.equals(str(o, "show_id"))) f.remove(i--);
            }
        }
        return result(1, add ? "关注成功" : "取消关注成功");
    }

    /** fans: who follows show_id; otherwise whom show_id's user follows */
    private static Map<String, Object> fans(StubServer.Call call, boolean fans) {
        String uid = call.userId();
        JsonObject me = findBy("authors", "show_id", call.param("show_id"));
        if (me == null) return result(0, "用户不存在");
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("follows")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject other;
            if (fans) {
                if (!str(f, "show_id").equals(str(me, "show_id"))) continue;
                other = author(str(f, "user_id"));
            } else {
                if (!str(f, "user_id").equals(str(me, "user_id"))) continue;
                other = findBy("authors", "show_id", str(f, "show_id"));
            }
            if (other == null) continue;
            JsonObject b = new JsonObject();
            b.addProperty("show_id", other.get("show_id").getAsLong());
            b.addProperty("name", str(other, "name"));
            b.addProperty("pic", url(str(other, "pic")));
            b.addProperty("signs", str(other, "signs"));
            b.addProperty("is_attention", follows(uid, str(other, "show_id")));
            list.add(b);
        }
        Map<String, Object> out = result(1, "ok");
        out.put("list", page(list, call.intParam("page", 1)));
        return out;
    }

    /** the reads of the signed-in user's shared essays, newest first, in ShareArticleBean's shape */
    private static Map<String, Object> shareReads(StubServer.Call call, String key, String essay, String time) {
        String uid = call.userId();
        if (uid == null) return result(2, "请先登录");
        JsonArray list = new JsonArray();
        for (int i = arr("share_reads").size() - 1; i >= 0; i--) {
            JsonObject r = arr("share_reads").get(i).getAsJsonObject();
            if (!uid.equals(str(r, "user_id"))) continue;
            if (!essay.isEmpty() && !essay.equals(str(r, "essay_id"))) continue;
            if (!str(r, "add_time").startsWith(time)) continue;
            list.add(r);
        }
        Map<String, Object> out = result(1, "ok");
        out.put(key, page(list, call.intParam("page", 1)));
        out.put("number", list.size());
        return out;
    }

    /** sharer: only the essays that user shared (文章分享详情), null for all */
    private static Map<String, Object> articles(StubServer.Call call, String table, String cat, String sharer) {
        String uid = call.userId();
        JsonArray list = new JsonArray();
        for (int i = arr(table).size() - 1; i >= 0; i--) {
            JsonObject a = arr(table).get(i).getAsJsonObject();
            if (!cat.isEmpty() && !cat.equals("0") && !cat.equals(str(a, "cat_id"))) continue;
            if (sharer != null && !(a.has("sharers") && contains(a.getAsJsonArray("sharers"), sharer))) continue;
            JsonObject b = new JsonObject();
            for (String k : new String[]{"id", "title", "add_time", "comment", "give_like", "per_money", "number", "all_number", "commission", "state", "share_time"}) {
                if (a.has(k)) b.add(k, a.get(k));
            }
            b.add("pic", urls(a.getAsJsonArray("pic")));
            b.addProperty("is_like", contains(a.getAsJsonArray("likes"), uid));
            list.add(b);
        }
        Map<String, Object> out = result(1, "ok");
        out.put("article", page(list, call.intParam("page", 1)));
        out.put("is_sub", uid != null);
        out.put("money", 0);
        out.put("content", "");
        return out;
    }

    /** posts in SearchBuyerBean's shape (the home search's 女王秀 tab reads them too) */
    static JsonArray postBeans(List<JsonObject> posts, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject p : posts) out.add(postBean(p, uid));
        return out;
    }

    /** one post in SearchBuyerBean's shape */
    private static JsonObject postBean(JsonObject p, String uid) {
        JsonObject a = author(str(p, "user_id"));
        JsonObject b = new JsonObject();
        b.addProperty("id", p.get("id").getAsLong());
        b.addProperty("show_id", p.get("show_id").getAsLong());
        b.addProperty("user_id", p.get("user_id").getAsLong());
        b.addProperty("user_name", str(a, "name"));
        b.addProperty("user_pic", url(str(a, "pic")));
        b.addProperty("content", str(p, "content"));
        b.addProperty("add_time", str(p, "add_time"));
        b.addProperty("update_time", p.get("time").getAsLong());
        b.addProperty("item_type", p.get("item_type").getAsInt());
        b.addProperty("width", p.get("width").getAsInt());
        b.addProperty("height", p.get("height").getAsInt());
        b.add("pic", urls(p.getAsJsonArray("pic")));
        // a video post's pic is its video, water_pic its cover picture
        b.add("water_pic", p.has("cover") ? urls(p.getAsJsonArray("cover")) : urls(p.getAsJsonArray("pic")));
        b.addProperty("comment", p.get("comment").getAsLong());
        b.addProperty("give_like", p.get("give_like").getAsLong());
        b.addProperty("click", p.get("click").getAsLong());
        b.addProperty("is_self", str(p, "user_id").equals(uid));
        b.addProperty("is_attention", follows(uid, str(p, "show_id")));
        b.addProperty("is_like", contains(p.getAsJsonArray("likes"), uid));
        JsonArray comments = new JsonArray();
        for (JsonElement e : arr("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "diary_id").equals(str(p, "id")) && str(c, "reply_id").isEmpty() && comments.size() < 2) {
                comments.add(commentBean(c, uid));
            }
        }
        b.add("comment_ist", comments);
        return b;
    }

    /** one comment in AddressBean's shape, with its newest reply */
    private static JsonObject commentBean(JsonObject c, String uid) {
        JsonObject a = author(str(c, "user_id"));
        JsonObject b = new JsonObject();
        b.addProperty("id", c.get("id").getAsLong());
        b.addProperty("content", str(c, "content"));
        b.addProperty("user_id", c.get("user_id").getAsLong());
        b.addProperty("user_name", str(a, "name"));
        b.addProperty("name", str(a, "name"));
        b.addProperty("user_pic", url(str(a, "pic")));
        b.addProperty("add_time", str(c, "add_time"));
        b.addProperty("province", str(a, "city"));
        b.addProperty("is_self", str(c, "user_id").equals(uid));
        b.addProperty("is_delete", str(c, "user_id").equals(uid) ? 1 : 0);
        b.addProperty("show_id", a.get("show_id").getAsLong());
        for (JsonElement e : arr("comments")) {
            JsonObject r = e.getAsJsonObject();
            if (!str(r, "reply_id").equals(str(c, "id")) || !c.has("diary_id")) continue;
            JsonObject ra = author(str(r, "user_id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("id", r.get("id").getAsLong());
            reply.addProperty("content", str(r, "content"));
            reply.addProperty("user_id", r.get("user_id").getAsLong());
            reply.addProperty("user_name", str(ra, "name"));
            reply.addProperty("user_pic", url(str(ra, "pic")));
            reply.addProperty("add_time", str(r, "add_time"));
            reply.addProperty("diary_id", r.get("diary_id").getAsLong());
            reply.addProperty("is_self", str(r, "user_id").equals(uid));
            b.add("reply", reply);
            b.addProperty("is_reply", true);
        }
        return b;
    }

    private static JsonObject authorBean(JsonObject a, String uid) {
        JsonObject b = new JsonObject();
        b.addProperty("show_id", a.get("show_id").getAsLong());
        b.addProperty("name", str(a, "name"));
        b.addProperty("pic", url(str(a, "pic")));
        b.addProperty("signs", str(a, "signs"));
        b.addProperty("fans", count("follows", "show_id", str(a, "show_id")));
        b.addProperty("works", count("posts", "show_id", str(a, "show_id")));
        b.addProperty("is_attention", follows(uid, str(a, "show_id")));
        return b;
    }

    // ---- data ----

    private static JsonObject data() {
        return StubServer.data("show");
    }

    private static JsonArray arr(String name) {
        return data().getAsJsonArray(name);
    }

    private static JsonObject find(String table, String id) {
        return findBy(table, "id", id);
    }

    private static JsonObject findBy(String table, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : arr(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    /** the community author of a user; a user who has none yet gets one. Her page's id (show_id) is her user id: the
     *  app opens the page with either (a reminder's from_id, a reply's user_id, the user centre's type_id) */
    private static JsonObject author(String uid) {
        JsonObject a = findBy("authors", "user_id", uid);
        if (a == null && uid != null) {
            a = new JsonObject();
            a.addProperty("show_id", Long.parseLong(uid));
            a.addProperty("user_id", uid);
            a.addProperty("name", MineHandler.baseName(uid));
            a.addProperty("pic", MineHandler.pic(uid));
            a.addProperty("signs", "");
            a.addProperty("sex", "");
            a.addProperty("city", "");
            arr("authors").add(a);
        }
        return a == null ? new JsonObject() : a;
    }

    private static boolean follows(String uid, String showId) {
        if (uid == null) return false;
        for (JsonElement e : arr("follows")) {
            JsonObject o = e.getAsJsonObject();
            if (uid.equals(str(o, "user_id")) && str(o, "show_id").equals(showId)) return true;
        }
        return false;
    }

    private static void remind(String to, String from, JsonObject post, int type, String content) {
        if (to == null || to.equals(from)) return;
        JsonObject r = new JsonObject();
        r.addProperty("user_id", Long.parseLong(to));
        r.addProperty("from_id", Long.parseLong(from));
        r.addProperty("diary_id", post.get("id").getAsLong());
        r.addProperty("item", post.get("item_type").getAsInt());
        r.addProperty("type", type);
        r.addProperty("content", content);
        r.addProperty("add_time", now());
        JsonArray pics = post.getAsJsonArray(post.has("cover") ? "cover" : "pic");
        r.addProperty("pic", pics.size() > 0 ? url(pics.get(0).getAsString()) : "");
        r.addProperty("read", false);
        arr("reminds").add(r);
    }

    private static long unread(String uid) {
        if (uid == null) return 0;
        long n = 0;
        for (JsonElement e : arr("reminds")) {
            JsonObject r = e.getAsJsonObject();
            if (uid.equals(str(r, "user_id")) && !r.get("read").getAsBoolean()) n++;
        }
        return n;
    }

    private static void sortPosts(List<JsonObject> list, String order) {
        if ("0".equals(order)) {
            list.sort((a, b) -> Long.compare(b.get("give_like").getAsLong() * 10 + b.get("click").getAsLong(),
                    a.get("give_like").getAsLong() * 10 + a.get("click").getAsLong()));
        } else if ("2".equals(order) || "3".equals(order)) {
            String k = "2".equals(order) ? "comment" : "give_like";
            list.sort((a, b) -> Long.compare(b.get(k).getAsLong(), a.get(k).getAsLong()));
        } else {
            list.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        }
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE); i < Math.min(all.size(), page * PAGE); i++) out.add(all.get(i));
        return out;
    }

    private static long count(String table, String key, String value) {
        long n = 0;
        for (JsonElement e : arr(table)) if (str(e.getAsJsonObject(), key).equals(value)) n++;
        return n;
    }

    private static long nextId(String table) {
        long max = 0;
        for (JsonElement e : arr(table)) max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        return max + 1;
    }

    private static boolean contains(JsonArray a, String v) {
        if (v == null) return false;
        for (JsonElement e : a) if (v.equals(e.getAsString())) return true;
        return false;
    }

    private static String url(String path) {
        return path.startsWith("/") ? StubServer.url(path) : path;
    }

    private static JsonArray urls(JsonArray paths) {
        JsonArray out = new JsonArray();
        for (JsonElement e : paths) out.add(url(e.getAsString()));
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static Map<String, Object> result(int result, String info) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", result);
        out.put("info", info);
        return out;
    }
}
