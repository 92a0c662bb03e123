/*
 * Part of the backend stand-in (see StubServer): the older app's endpoints under /bv/ (what
 * com.evmerel.android.api.BVHttpAPIControl calls). They answer in that app's shapes
 * ({item_total_rows, items} pages, errors as {"errors":[{"msg":...}]} with a 4xx status) from the
 * same collections the new endpoints keep: articles, comments, users, tags (the specials),
 * notifications, and the shop's own bv_products / bv_rules / bv_activities seed files.
 */
package stubserver;

import static stubserver.StubServer.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer.Req;
import stubserver.StubServer.Reply;

final class BvRoutes {
    private BvRoutes() {
    }

    static Store db() {
        return StubServer.store;
    }

    static Reply fail(int status, String msg) {
        JsonObject e = new JsonObject();
        e.addProperty("msg", msg);
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        return new Reply(status, o);
    }

    static JsonObject msg(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("result", m);
        o.addProperty("msg", m);
        return o;
    }

    /** One page by offset/limit: {item_total_rows, items}. */
    static JsonObject page(Req r, List<JsonObject> all) {
        int limit = Math.max(1, r.i("limit", 10));
        int offset = Math.max(0, r.i("offset", 0));
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            items.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("item_total_rows", String.valueOf(all.size()));
        o.add("items", items);
        return o;
    }

    static String s(JsonObject o, String f) {
        String v = Store.str(o, f);
        return v == null ? "" : v;
    }

    static long n(JsonObject o, String f) {
        try {
            return Long.parseLong(s(o, f));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Adds id to the user's set; false when it was there already. */
    static boolean once(String kind, String user, String id) {
        synchronized (db()) {
            return !db().has(kind, user, id) && db().set(kind, user, id, true);
        }
    }

    static JsonObject image(String url) {
        JsonObject i = new JsonObject();
        i.addProperty("url", url);
        i.addProperty("description", "");
        return i;
    }

    static List<JsonObject> comments(String entity) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : db().list("comments")) {
            if (entity.equals(s(c, "entity_guid"))) {
                l.add(c);
            }
        }
        return l;
    }

    static JsonArray authors(JsonObject a) {
        JsonArray out = new JsonArray();
        if (a.has("authors")) {
            for (JsonElement e : a.getAsJsonArray("authors")) {
                JsonObject u = e.getAsJsonObject();
                out.add(author(u));
            }
        }
        return out;
    }

    static JsonObject author(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("author_guid", s(u, "user_guid"));
        o.addProperty("author_name", s(u, "username"));
        o.addProperty("author_avatar", s(u, "avatar"));
        o.addProperty("author_description", s(u, "signature"));
        o.addProperty("email", s(u, "user_email"));
        o.addProperty("articles_count", String.valueOf(db().list("articles").stream()
                .filter(a -> a.has("authors") && a.get("authors").toString().contains("\"" + s(u, "user_guid") + "\"")).count()));
        return o;
    }

    /** An article in the older app's shape (list rows, home rows and the detail share it). */
    static JsonObject article(Req r, JsonObject a) {
        String guid = s(a, "guid");
        JsonObject o = new JsonObject();
        o.addProperty("entity_guid", guid);
        o.addProperty("entry_guid", guid);
        o.addProperty("type", "article");
        o.addProperty("headline", s(a, "title"));
        o.addProperty("time_created", s(a, "time_published"));
        o.addProperty("edit_date", s(a, "time_published"));
        o.addProperty("snippet", s(a, "summary"));
        JsonArray summaries = new JsonArray();
        summaries.add(s(a, "summary"));
        o.add("summaries", summaries);
        int count = comments(guid).size();
        o.addProperty("comments_count", String.valueOf(count));
        o.addProperty("comment_count", String.valueOf(count));
        o.addProperty("bookmarks_count", String.valueOf(db().holders("bv_favorite", guid).size()));
        o.addProperty("hot", s(a, "number_of_views").isEmpty() ? "0" : s(a, "number_of_views"));
        JsonArray cats = a.getAsJsonArray("categories");
        o.addProperty("category_en", cats != null && cats.size() > 0 ? s(cats.get(0).getAsJsonObject(), "title") : "");
        o.add("authors", authors(a));
        JsonObject featured = new JsonObject();
        featured.add("original", image(s(a, "thumb_image")));
        o.add("featured_image", featured);
        o.add("topImage", image(s(a, "thumb_image")));
        JsonObject gallery = new JsonObject();
        JsonArray items = new JsonArray();
        items.add(image(s(a, "thumb_image")));
        gallery.addProperty("gallery_count", "1");
        gallery.add("gallery_items", items);
        o.add("gallley", gallery);
        o.addProperty("external_link", "");
        String uid = r.uid();
        o.addProperty("is_bookmarked", db().has("bv_favorite", uid, guid) ? "1" : "0");
        List<String> ratings = db().ids("bv_rating:" + guid, "all");
        double sum = 0;
        String mine = "";
        for (String x : ratings) {
            String[] p = x.split(":");
            sum += Double.parseDouble(p[1]);
            if (p[0].equals(uid)) {
                mine = p[1];
            }
        }
        o.addProperty("score", ratings.isEmpty() ? "0" : String.format("%.1f", sum / ratings.size()));
        o.addProperty("score_count", String.valueOf(ratings.size()));
        o.addProperty("my_score", mine);
        return o;
    }

    static JsonObject detail(Req r, JsonObject a) {
        JsonObject o = article(r, a);
        JsonArray ps = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("paragraph_header", "");
        p.addProperty("paragraph_body", s(a, "main"));
        ps.add(p);
        o.add("paragraphs", ps);
        JsonObject banner = new JsonObject();
        banner.add("original", image(s(a, "thumb_image")));
        o.add("banner", banner);
        JsonArray cats = new JsonArray();
        if (a.has("categories")) {
            for (JsonElement e : a.getAsJsonArray("categories")) {
                JsonObject c = new JsonObject();
                c.addProperty("category_guid", s(e.getAsJsonObject(), "guid"));
                c.addProperty("category_name", s(e.getAsJsonObject(), "title"));
                cats.add(c);
            }
        }
        o.add("categories", cats);
        return o;
    }

    static JsonObject comment(Req r, JsonObject c) {
        JsonObject o = new JsonObject();
        JsonObject u = c.has("user") ? c.getAsJsonObject("user") : new JsonObject();
        String id = s(c, "comment_id");
        o.addProperty("comment_guid", id);
        o.addProperty("author_guid", s(c, "user_guid"));
        o.addProperty("author_name", s(u, "username"));
        o.addProperty("author_avatar", s(u, "avatar"));
        o.addProperty("time_created", s(c, "time_created"));
        o.addProperty("votes_count", s(c, "number_of_upvotes"));
        o.addProperty("comments", s(c, "comment"));
        o.addProperty("have_vote", db().has("bv_vote", r.uid(), id) ? 1 : 0);
        o.addProperty("is_recommended", 0);
        String father = s(c, "comment_father_id");
        o.addProperty("father_guid", father);
        JsonObject f = "0".equals(father) || father.isEmpty() ? null : db().find("comments", father);
        if (f != null) {
            o.addProperty("father_author_guid", s(f, "user_guid"));
            o.addProperty("father_author_name", f.has("user") ? s(f.getAsJsonObject("user"), "username") : "");
            o.add("fatherComment", comment(r, f));
        }
        return o;
    }

    static List<JsonObject> articles(Req r, Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : db().list("articles")) {
            if (keep.test(a)) {
                l.add(a);
            }
        }
        l.sort(order);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : l) {
            out.add(article(r, a));
        }
        return out;
    }

    static final Comparator<JsonObject> NEWEST = Comparator.comparingLong((JsonObject a) -> n(a, "time_published")).reversed();

    static List<JsonObject> specials() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : db().list("tags")) {
            if (t.has("is_special_column") && t.get("is_special_column").getAsBoolean()
                    || t.has("is_special_report") && t.get("is_special_report").getAsBoolean()) {
                l.add(t);
            }
        }
        return l;
    }

    static JsonObject special(Req r, JsonObject t) {
        String guid = s(t, "tag_guid");
        JsonObject o = new JsonObject();
        o.addProperty("special_guid", guid);
        o.addProperty("entry_guid", guid);
        o.addProperty("special_title", s(t, "tag"));
        JsonArray snippet = new JsonArray();
        snippet.add(s(t, "description"));
        o.add("special_snippet", snippet);
        o.addProperty("time_created", s(t, "time_published"));
        JsonObject banner = new JsonObject();
        banner.add("original", image(s(t, "tag_image")));
        o.add("banner", banner);
        o.addProperty("external_link", "");
        JsonArray entities = new JsonArray();
        for (JsonObject a : db().list("articles")) {
            if (a.has("tags") && a.get("tags").toString().contains("\"" + guid + "\"")) {
                JsonObject e = new JsonObject();
                e.addProperty("entity_guid", s(a, "guid"));
                e.addProperty("headline", s(a, "title"));
                e.addProperty("time_created", s(a, "time_published"));
                e.addProperty("comment_count", String.valueOf(comments(s(a, "guid")).size()));
                e.addProperty("thumbs", s(a, "thumb_image"));
                entities.add(e);
            }
        }
        o.add("entities", entities);
        o.addProperty("entities_counts", String.valueOf(entities.size()));
        o.addProperty("is_top", "0");
        JsonArray gallery = new JsonArray();
        gallery.add(s(t, "tag_image"));
        o.add("gallery", gallery);
        o.addProperty("comment_count", String.valueOf(comments(guid).size()));
        return o;
    }

    static int credits(JsonObject u) {
        return (int) n(u, "credits");
    }

    static void addCredits(JsonObject u, int delta, String detail) {
        u.addProperty("credits", credits(u) + delta);
        JsonObject rec = new JsonObject();
        rec.addProperty("id", db().newId());
        rec.addProperty("user_guid", s(u, "user_guid"));
        rec.addProperty("detail", detail);
        rec.addProperty("score", delta);
        rec.addProperty("total_score", String.valueOf(credits(u)));
        rec.addProperty("time_created", now());
        db().add("bv_credit_records", rec);
    }

    static List<JsonObject> mine(String coll, String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : db().list(coll)) {
            if (uid.equals(s(o, "user_guid"))) {
                l.add(o);
            }
        }
        return l;
    }

    static JsonObject profile(JsonObject u) {
        JsonArray items = new JsonArray();
        String[][] fields = {{"username", "username"}, {"screen_name", "screen_name"}, {"full_name", "full_name"},
                {"email", "user_email"}, {"address", "address"}, {"total_score", "credits"}, {"job_title", "job_title"},
                {"mobile", "mobile"}, {"company", "company"}, {"mobile_login", "mobile"}, {"group_id", "level"},
                {"description", "signature"}, {"avatar", "avatar"}, {"rating_score", "rating_score"}, {"sns_link", "sns_link"}};
        for (String[] f : fields) {
            JsonObject i = new JsonObject();
            i.addProperty("field", f[0]);
            i.addProperty("value", f[0].equals("screen_name") && !u.has("screen_name") ? s(u, "username") : s(u, f[1]));
            items.add(i);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    static JsonObject login(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", db().issueToken(u));
        o.addProperty("user_unique_key", s(u, "user_guid"));
        o.addProperty("user_guid", s(u, "user_guid"));
        o.addProperty("member_id", s(u, "user_guid"));
        o.addProperty("expiration", String.valueOf(System.currentTimeMillis() / 1000 + 30L * 86400));
        o.addProperty("status", "0");
        return o;
    }

    interface UserFn {
        Object apply(Req r, JsonObject user);
    }

    /** A route that needs the signed-in user. */
    static void signed(String method, String path, UserFn fn) {
        on(method, path, r -> {
            JsonObject u = r.user();
            return u == null ? fail(401, "请先登录") : fn.apply(r, u);
        });
    }

    static void register() {
        // ------------------------------------------------ articles, specials, comments
        on("GET", "bv/home", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : specials()) {
                JsonObject sp = special(r, t);
                sp.addProperty("type", "specials");
                sp.addProperty("headline", s(t, "tag"));
                sp.addProperty("snippet", s(t, "description"));
                // Its articles' pictures, and the newest comment on them.
                JsonArray pics = new JsonArray();
                JsonObject newest = null;
                for (JsonElement e : sp.getAsJsonArray("entities")) {
                    JsonObject en = e.getAsJsonObject();
                    pics.add(image(s(en, "thumbs")));
                    for (JsonObject c : comments(s(en, "entity_guid"))) {
                        if (newest == null || n(c, "time_created") > n(newest, "time_created")) {
                            newest = c;
                        }
                    }
                }
                JsonObject gallery = new JsonObject();
                gallery.addProperty("gallery_count", String.valueOf(pics.size()));
                gallery.add("gallery_items", pics);
                sp.add("gallley", gallery);
                if (newest != null) {
                    sp.addProperty("comment", s(newest, "comment"));
                    sp.addProperty("comment_author_name", newest.has("user") ? s(newest.getAsJsonObject("user"), "username") : "");
                }
                rows.add(sp);
            }
            for (JsonObject ad : db().list("ads")) {
                JsonObject o = new JsonObject();
                o.addProperty("type", "ad");
                o.addProperty("entry_guid", s(ad, "guid"));
                o.addProperty("headline", s(ad, "ad_title"));
                o.addProperty("external_link", s(ad, "ad_link"));
                JsonArray pics = new JsonArray();
                pics.add(image(ad.get("ad_image").isJsonObject() ? s(ad.getAsJsonObject("ad_image"), "original") : s(ad, "ad_image")));
                JsonObject gallery = new JsonObject();
                gallery.addProperty("gallery_count", "1");
                gallery.add("gallery_items", pics);
                o.add("gallley", gallery);
                o.addProperty("time_created", s(ad, "time_start"));
                rows.add(o);
            }
            rows.addAll(articles(r, a -> true, NEWEST));
            rows.sort(Comparator.comparingLong((JsonObject o) -> n(o, "time_created")).reversed());
            return page(r, rows);
        });
        on("GET", "bv/articles", r -> {
            String order = r.p("order", "recent");
            Comparator<JsonObject> c = "most_read".equals(order)
                    ? Comparator.comparingLong((JsonObject a) -> n(a, "number_of_views")).reversed() : NEWEST;
            Predicate<JsonObject> keep = "recommended".equals(order)
                    ? a -> a.has("is_choice") && a.get("is_choice").getAsBoolean() : a -> true;
            return page(r, articles(r, keep, c));
        });
        on("GET", "bv/search", r -> {
            String q = r.p("q", "").toLowerCase();
            List<JsonObject> found = articles(r, a -> s(a, "title").toLowerCase().contains(q)
                    || s(a, "summary").toLowerCase().contains(q), NEWEST);
            for (JsonObject a : found) {
                a.add("main", a.get("summaries"));
                a.addProperty("link", "");
            }
            return page(r, found);
        });
        on("GET", "bv/articles/{guid}", r -> {
            JsonObject a = db().find("articles", r.p("guid"));
            if (a == null) {
                return fail(404, "文章不存在");
            }
            if (r.uid() != null) {
                db().set("bv_read", r.uid(), s(a, "guid"), true);
            }
            return detail(r, a);
        });
        on("GET", "bv/articles/{guid}/stats", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("comments", comments(r.p("guid")).size());
            o.addProperty("bookmarks", db().holders("bv_favorite", r.p("guid")).size());
            return o;
        });
        on("GET", "bv/articles/{guid}/related", r -> {
            JsonObject a = db().find("articles", r.p("guid"));
            if (a == null) {
                return fail(404, "文章不存在");
            }
            String cats = String.valueOf(a.get("categories"));
            return page(r, articles(r, b -> !s(b, "guid").equals(s(a, "guid"))
                    && String.valueOf(b.get("categories")).equals(cats), NEWEST));
        });
        on("GET", "bv/articles/{guid}/also_read", r -> {
            String guid = r.p("guid");
            List<String> readers = db().holders("bv_read", guid);
            return page(r, articles(r, b -> !s(b, "guid").equals(guid)
                    && readers.stream().anyMatch(u -> db().has("bv_read", u, s(b, "guid"))),
                    Comparator.comparingLong((JsonObject a) -> n(a, "number_of_views")).reversed()));
        });
        signed("POST", "bv/articles/{guid}/rating", (r, u) -> {
            String key = "bv_rating:" + r.p("guid");
            for (String x : db().ids(key, "all")) {
                if (x.startsWith(s(u, "user_guid") + ":")) {
                    return fail(400, "你已经评过分了");
                }
            }
            db().set(key, "all", s(u, "user_guid") + ":" + Integer.parseInt(r.p("score", "0")), true);
            return msg("评分成功");
        });
        on("GET", "bv/articles/{guid}/comments", r -> {
            List<JsonObject> l = comments(r.p("guid"));
            l.sort("votes".equals(r.p("order"))
                    ? Comparator.comparingLong((JsonObject c) -> n(c, "number_of_upvotes")).reversed()
                    : Comparator.comparingLong((JsonObject c) -> n(c, "time_created")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : l) {
                out.add(comment(r, c));
            }
            return page(r, out);
        });
        on("GET", "bv/articles/{guid}/comments/{id}", r -> {
            JsonObject c = db().find("comments", r.p("id"));
            if (c == null) {
                return fail(404, "评论不存在");
            }
            List<JsonObject> one = new ArrayList<>();
            one.add(comment(r, c));
            return page(r, one);
        });
        signed("POST", "bv/articles/{guid}/comments", (r, u) -> {
            String text = r.p("comments");
            if (text == null || text.trim().isEmpty()) {
                return fail(400, "评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("comment_id", db().newId());
            c.addProperty("entity_guid", r.p("guid"));
            c.addProperty("comment", text);
            JsonObject user = new JsonObject();
            user.addProperty("user_guid", s(u, "user_guid"));
            user.addProperty("username", s(u, "username"));
            user.addProperty("avatar", s(u, "avatar"));
            c.add("user", user);
            c.addProperty("user_guid", s(u, "user_guid"));
            c.addProperty("comment_father_id", r.p("father_guid", "0"));
            c.addProperty("time_created", Long.parseLong(now()));
            c.addProperty("number_of_upvotes", 0);
            db().add("comments", c);
            return comment(r, c);
        });
        signed("POST", "bv/articles/{guid}/comments/{id}/vote", (r, u) -> {
            JsonObject c = db().find("comments", r.p("id"));
            if (c == null) {
                return fail(404, "评论不存在");
            }
            if (!once("bv_vote", s(u, "user_guid"), r.p("id"))) {
                return fail(400, "你已经赞过了");
            }
            c.addProperty("number_of_upvotes", n(c, "number_of_upvotes") + 1);
            return comment(r, c);
        });
        on("GET", "bv/comments/hot", r -> {
            List<JsonObject> l = db().list("comments");
            l.sort(Comparator.comparingLong((JsonObject c) -> n(c, "number_of_upvotes")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : l) {
                JsonObject a = db().find("articles", s(c, "entity_guid"));
                JsonObject o = new JsonObject();
                o.addProperty("comment_id", s(c, "comment_id"));
                o.addProperty("content", s(c, "comment"));
                o.addProperty("entry_id", s(c, "entity_guid"));
                o.addProperty("entry_title", a == null ? "" : s(a, "title"));
                o.addProperty("member_name", c.has("user") ? s(c.getAsJsonObject("user"), "username") : "");
                o.addProperty("product_image", a == null ? "" : s(a, "thumb_image"));
                out.add(o);
            }
            return page(r, out);
        });
        on("GET", "bv/activities", r -> {
            List<JsonObject> l = db().list("bv_activities");
            l.sort(Comparator.comparingLong((JsonObject a) -> n(a, "time_created")).reversed());
            return page(r, l);
        });
        on("GET", "bv/specials", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : specials()) {
                out.add(special(r, t));
            }
            return page(r, out);
        });
        on("GET", "bv/specials/{guid}", r -> {
            JsonObject t = db().find("tags", r.p("guid"));
            return t == null ? fail(404, "专题不存在") : special(r, t);
        });
        on("GET", "bv/users/{guid}", r -> {
            JsonObject u = db().find("users", r.p("guid"));
            return u == null ? fail(404, "用户不存在") : author(u);
        });
        on("GET", "bv/users/{guid}/publish", r -> page(r, publish(r.p("guid"))));

        // ------------------------------------------------ account
        on("POST", "bv/login", r -> {
            JsonObject u = db().userByLogin(r.p("username"));
            if (u == null || !s(u, "password").equals(r.p("password"))) {
                return fail(400, "用户名或密码错误");
            }
            return login(u);
        });
        on("GET", "bv/register/check", r -> db().userByLogin(r.p("username")) != null
                ? fail(400, "该用户已注册") : msg("可以注册"));
        on("POST", "bv/auth_code", r -> {
            String mobile = r.p("mobile");
            if (mobile == null) {
                return fail(400, "请输入手机号");
            }
            boolean exists = db().userByLogin(mobile) != null;
            if ("register".equals(r.p("type")) && exists) {
                return fail(400, "该用户已注册");
            }
            if ("find_password".equals(r.p("type")) && !exists) {
                return fail(400, "该用户不存在");
            }
            db().issueCode(mobile);
            return msg("验证码已发送");
        });
        on("POST", "bv/register", r -> {
            String name = r.p("username");
            String pwd = r.p("password");
            if (name == null || pwd == null) {
                return fail(400, "用户名和密码不能为空");
            }
            if (!pwd.equals(r.p("password_again"))) {
                return fail(400, "两次输入的密码不一致");
            }
            if (db().userByLogin(name) != null) {
                return fail(400, "该用户已注册");
            }
            JsonObject u = new JsonObject();
            u.addProperty("user_guid", db().newId());
            u.addProperty("username", r.p("screen_name", name));
            u.addProperty(name.contains("@") ? "user_email" : "mobile", name);
            u.addProperty("password", pwd);
            u.addProperty("credits", 0);
            u.addProperty("item_type", "user");
            db().add("users", u);
            JsonObject o = login(u);
            o.addProperty("result", "注册成功");
            return o;
        });
        on("POST", "bv/password/find", r -> {
            JsonObject u = db().userByLogin(r.p("account"));
            if (u == null) {
                return fail(400, "该用户不存在");
            }
            if (!"true".equals(r.p("is_phone"))) {
                return msg("重置密码的邮件已发送");
            }
            if (!db().checkCode(r.p("account"), r.p("code"))) {
                return fail(400, "验证码错误");
            }
            // The new password goes out by SMS (the stand-in prints it).
            String pwd = String.valueOf(100000 + (int) (Math.random() * 900000));
            u.addProperty("password", pwd);
            System.out.println("stub server: new password for " + r.p("account") + " is " + pwd);
            return msg("新密码已发送到你的手机");
        });
        signed("POST", "bv/me/password", (r, u) -> {
            if (!s(u, "password").equals(r.p("old_password"))) {
                return fail(400, "原密码错误");
            }
            if (r.p("password") == null || !r.p("password").equals(r.p("password_again"))) {
                return fail(400, "两次输入的密码不一致");
            }
            u.addProperty("password", r.p("password"));
            return msg("修改成功");
        });
        signed("GET", "bv/me/profile", (r, u) -> profile(u));
        signed("POST", "bv/me/profile", (r, u) -> {
            String[][] fields = {{"screen_name", "screen_name"}, {"full_name", "full_name"}, {"email", "user_email"},
                    {"address", "address"}, {"job_title", "job_title"}, {"mobile", "mobile"}, {"company", "company"},
                    {"description", "signature"}, {"avatar", "avatar"}};
            for (String[] f : fields) {
                if (r.p(f[0]) != null) {
                    u.addProperty(f[1], r.p(f[0]));
                }
            }
            return profile(u);
        });
        signed("POST", "bv/me/avatar", (r, u) -> {
            String file = r.p("file");
            if (file == null) {
                return fail(400, "更新失败");
            }
            String link = db().base + "img/avatar_" + s(u, "user_guid") + "_" + file;
            u.addProperty("avatar", link);
            JsonObject o = msg("更新成功");
            o.addProperty("link", link);
            return o;
        });
        signed("GET", "bv/me/read_record", (r, u) -> experience(r, u));
        signed("POST", "bv/me/read_record", (r, u) -> {
            JsonObject o = db().find("bv_read_records", s(u, "user_guid"));
            if (o == null) {
                o = new JsonObject();
                o.addProperty("user_guid", s(u, "user_guid"));
                db().add("bv_read_records", o);
            }
            for (String f : new String[] {"read_time_0", "read_time_8", "read_time_12", "read_time_14", "read_time_18",
                    "read_time_22", "open_time", "read_count"}) {
                o.addProperty(f, n(o, f) + r.i(f, 0));
            }
            return msg("同步成功");
        });
        signed("GET", "bv/me/publish", (r, u) -> page(r, publish(s(u, "user_guid"))));
        signed("GET", "bv/me/favorites", (r, u) -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : db().ids("bv_favorite", s(u, "user_guid"))) {
                JsonObject a = db().find("articles", id);
                if (a != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("entity_guid", id);
                    o.addProperty("headline", s(a, "title"));
                    o.addProperty("link", "");
                    o.addProperty("type", "article");
                    o.addProperty("time_created", s(a, "time_published"));
                    o.addProperty("time_bookmarked", now());
                    JsonArray sum = new JsonArray();
                    sum.add(s(a, "summary"));
                    o.add("summaries", sum);
                    out.add(o);
                }
            }
            return page(r, out);
        });
        signed("POST", "bv/me/favorites", (r, u) -> {
            String id = r.p("entity_guid");
            if (db().find("articles", id) == null) {
                return fail(404, "文章不存在");
            }
            if (!once("bv_favorite", s(u, "user_guid"), id)) {
                return fail(400, "你已经收藏了该文章");
            }
            return msg("收藏成功");
        });
        signed("DELETE", "bv/me/favorites/{guid}", (r, u) -> db().set("bv_favorite", s(u, "user_guid"), r.p("guid"), false)
                ? msg("取消收藏成功") : fail(400, "你没有收藏该文章"));
        signed("GET", "bv/me/notifications/count", (r, u) -> {
            JsonObject o = new JsonObject();
            o.addProperty("count", notifications(u).stream().filter(x -> !db().has("bv_notice_read", s(u, "user_guid"), s(x, "id"))).count());
            return o;
        });
        signed("GET", "bv/me/notifications", (r, u) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : notifications(u)) {
                JsonObject o = new JsonObject();
                o.addProperty("n_id", s(x, "id"));
                o.addProperty("type", s(x, "type"));
                o.addProperty("title", s(x, "title"));
                o.addProperty("msg", s(x, "content"));
                o.addProperty("entry_id", s(x, "entity_guid"));
                o.addProperty("object_id", s(x, "entity_guid"));
                o.addProperty("screen_name", s(x, "title"));
                o.addProperty("time_created", s(x, "time_created"));
                o.addProperty("is_read", db().has("bv_notice_read", s(u, "user_guid"), s(x, "id")) ? "1" : "0");
                out.add(o);
            }
            return page(r, out);
        });
        signed("POST", "bv/me/notifications/{id}/read", (r, u) -> {
            db().set("bv_notice_read", s(u, "user_guid"), r.p("id"), !"false".equals(r.p("read")));
            return msg("ok");
        });
        on("GET", "bv/third_account", r -> fail(400, "该账号未绑定"));
        on("POST", "bv/third_account", r -> fail(400, "第三方登录不可用"));
        on("GET", "bv/sina/users/show", r -> fail(400, "第三方登录不可用"));

        // ------------------------------------------------ credits shop
        on("GET", "bv/products", r -> {
            String group = r.p("group");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : db().list("bv_products")) {
                if (group == null || group.equals(s(p, "group"))) {
                    l.add(p);
                }
            }
            return page(r, l);
        });
        on("GET", "bv/products/rules", r -> page(r, db().list("bv_rules")));
        signed("GET", "bv/products/exchangeable", (r, u) -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : db().list("bv_products")) {
                if (n(p, "credit_price") <= credits(u)) {
                    l.add(p);
                }
            }
            JsonObject o = page(r, l);
            o.addProperty("total_score", String.valueOf(credits(u)));
            return o;
        });
        on("GET", "bv/products/{guid}", r -> {
            JsonObject p = db().find("bv_products", r.p("guid"));
            return p == null ? fail(404, "商品不存在") : p;
        });
        signed("POST", "bv/products/{guid}/exchange", (r, u) -> {
            JsonObject p = db().find("bv_products", r.p("guid"));
            if (p == null) {
                return fail(404, "商品不存在");
            }
            int price = (int) n(p, "credit_price");
            if (credits(u) < price) {
                return fail(400, "积分不足");
            }
            addCredits(u, -price, "兑换 " + s(p, "product_name"));
            JsonObject rec = record(u, p, r);
            db().add("bv_exchanges", rec);
            return msg("兑换成功");
        });
        signed("POST", "bv/products/{guid}/lottery", (r, u) -> {
            JsonObject p = db().find("bv_products", r.p("guid"));
            if (p == null) {
                return fail(404, "商品不存在");
            }
            int price = (int) n(p, "draw_price");
            if (credits(u) < price) {
                return fail(400, "积分不足");
            }
            addCredits(u, -price, "抽奖 " + s(p, "product_name"));
            int drawn = mine("bv_lotteries", s(u, "user_guid")).size();
            JsonObject rec = record(u, p, r);
            // Every third draw of a user wins.
            rec.addProperty("is_winning", drawn % 3 == 2 ? "1" : "0");
            rec.addProperty("draw_price", String.valueOf(price));
            rec.addProperty("member_id", s(u, "user_guid"));
            db().add("bv_lotteries", rec);
            return msg("1".equals(s(rec, "is_winning")) ? "恭喜你中奖了" : "很遗憾没有中奖");
        });
        signed("GET", "bv/me/exchanges", (r, u) -> page(r, mine("bv_exchanges", s(u, "user_guid"))));
        signed("GET", "bv/me/lotteries", (r, u) -> page(r, mine("bv_lotteries", s(u, "user_guid"))));
        signed("GET", "bv/me/credits", (r, u) -> {
            // A page of statement lines (offset/limit count lines), grouped by day, newest first.
            JsonObject lines = page(r, mine("bv_credit_records", s(u, "user_guid")));
            JsonArray days = new JsonArray();
            JsonObject day = null;
            for (JsonElement e : lines.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject();
                String start = String.valueOf(n(line, "time_created") / 86400 * 86400);
                if (day == null || !start.equals(s(day, "time_created"))) {
                    day = new JsonObject();
                    day.addProperty("time_created", start);
                    day.add("detail", new JsonArray());
                    days.add(day);
                }
                JsonObject d = new JsonObject();
                d.addProperty("log_id", s(line, "id"));
                d.addProperty("user_guid", s(line, "user_guid"));
                d.addProperty("time_created", s(line, "time_created"));
                d.addProperty("amount", (n(line, "score") > 0 ? "+" : "") + s(line, "score"));
                d.addProperty("description", s(line, "detail"));
                day.getAsJsonArray("detail").add(d);
            }
            JsonObject o = new JsonObject();
            o.addProperty("item_total_rows", s(lines, "item_total_rows"));
            o.add("items", days);
            o.addProperty("total_score", String.valueOf(credits(u)));
            return o;
        });
        signed("POST", "bv/me/credits/recharge", (r, u) -> {
            JsonObject card = db().find("bv_credit_cards", r.p("code"));
            if (card == null || db().has("bv_card_used", "all", s(card, "code"))) {
                return fail(400, "充值码无效");
            }
            db().set("bv_card_used", "all", s(card, "code"), true);
            addCredits(u, (int) n(card, "credits"), "充值");
            return msg("充值成功");
        });
        signed("POST", "bv/me/lucky_draws", (r, u) -> {
            String day = String.valueOf(System.currentTimeMillis() / 86400000L);
            if (!once("bv_lucky_day", s(u, "user_guid"), day)) {
                return fail(400, "你今天已经抽过奖了");
            }
            int won = 1 + Math.abs((s(u, "user_guid") + day).hashCode()) % 10;
            addCredits(u, won, "每日抽奖");
            JsonObject o = msg("恭喜你获得" + won + "积分");
            o.addProperty("score", won);
            return o;
        });

        // ------------------------------------------------ app
        on("POST", "bv/events", r -> {
            db().log("bv_event", r);
            JsonObject u = r.user();
            if (u != null && "everyday_sign_in".equals(r.p("event"))
                    && once("bv_sign_day", s(u, "user_guid"), String.valueOf(System.currentTimeMillis() / 86400000L))) {
                addCredits(u, 1, "每日签到");
            }
            return msg("ok");
        });
        on("GET", "bv/app/update", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("need", false);
            for (JsonObject c : db().list("config")) {
                if ("new_version".equals(s(c, "key"))) {
                    JsonObject v = c.getAsJsonObject("value");
                    o.addProperty("version", s(v, "version"));
                    o.addProperty("version_code", s(v, "version_code"));
                    o.addProperty("release_note", s(v, "description"));
                    o.addProperty("url", s(v, "url"));
                    o.addProperty("level", "1".equals(s(v, "is_forced_update")) || "true".equals(s(v, "is_forced_update")) ? "2" : "1");
                    o.addProperty("need", r.i("version_code", Integer.MAX_VALUE) < n(v, "version_code"));
                }
            }
            return o;
        });
    }

    /** The user's reading record: counts from the kept data and the synced reading times. */
    static JsonObject experience(Req r, JsonObject u) {
        String uid = s(u, "user_guid");
        JsonObject rec = db().find("bv_read_records", uid);
        if (rec == null) {
            rec = new JsonObject();
        }
        int read = db().ids("bv_read", uid).size();
        List<JsonObject> mine = mine("comments", uid);
        long votes = 0;
        for (JsonObject c : mine) {
            votes += n(c, "number_of_upvotes");
        }
        int others = 0;
        int fewer = 0;
        for (JsonObject other : db().list("users")) {
            if (!uid.equals(s(other, "user_guid"))) {
                others++;
                if (db().ids("bv_read", s(other, "user_guid")).size() < read) {
                    fewer++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_guid", uid);
        o.addProperty("read_num", String.valueOf(read));
        o.addProperty("comment_num", String.valueOf(mine.size()));
        o.addProperty("vote_num", String.valueOf(votes));
        o.addProperty("collect_num", String.valueOf(db().ids("bv_favorite", uid).size()));
        o.addProperty("read_times", String.valueOf(n(rec, "open_time") / 60000));
        o.addProperty("stat_percent", String.valueOf(others == 0 ? 0 : (double) fewer / others));
        String[] slots = {"t_00_08", "t_08_12", "t_12_14", "t_14_18", "t_18_22", "t_22_00"};
        String[] fields = {"read_time_0", "read_time_8", "read_time_12", "read_time_14", "read_time_18", "read_time_22"};
        String[] names = {"00:00-08:00", "08:00-12:00", "12:00-14:00", "14:00-18:00", "18:00-22:00", "22:00-24:00"};
        JsonObject detail = new JsonObject();
        int most = 0;
        for (int i = 0; i < slots.length; i++) {
            detail.addProperty(slots[i], String.valueOf(n(rec, fields[i])));
            if (n(rec, fields[i]) > n(rec, fields[most])) {
                most = i;
            }
        }
        o.add("time_detail", detail);
        JsonArray remarks = new JsonArray();
        remarks.add("最常阅读时段 " + names[most]);
        remarks.add("共阅读 " + read + " 篇，收藏 " + db().ids("bv_favorite", uid).size() + " 篇");
        o.add("remarks", remarks);
        o.addProperty("share_link", db().base + "bv/users/" + uid);
        return o;
    }

    static JsonObject record(JsonObject u, JsonObject p, Req r) {
        JsonObject rec = new JsonObject();
        rec.addProperty("id", db().newId());
        rec.addProperty("user_guid", s(u, "user_guid"));
        for (String f : new String[] {"product_guid", "product_name", "product_price", "credit_price", "product_sku", "product_image"}) {
            rec.addProperty(f, s(p, f));
        }
        rec.addProperty("name", r.p("name", ""));
        rec.addProperty("phone", r.p("phone", ""));
        rec.addProperty("address", r.p("address", ""));
        rec.addProperty("time_created", now());
        return rec;
    }

    static List<JsonObject> notifications(JsonObject u) {
        List<JsonObject> l = mine("notifications", s(u, "user_guid"));
        l.sort(Comparator.comparingLong((JsonObject x) -> n(x, "time_created")).reversed());
        return l;
    }

    /** What a user has written: comments on articles, newest first. */
    static List<JsonObject> publish(String uid) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> l = mine("comments", uid);
        l.sort(Comparator.comparingLong((JsonObject c) -> n(c, "time_created")).reversed());
        for (JsonObject c : l) {
            JsonObject a = db().find("articles", s(c, "entity_guid"));
            JsonObject o = new JsonObject();
            o.addProperty("type", "comment");
            o.addProperty("object_id", s(c, "comment_id"));
            o.addProperty("entry_id", s(c, "entity_guid"));
            o.addProperty("entry_title", a == null ? "" : s(a, "title"));
            o.addProperty("headline", s(c, "comment"));
            o.addProperty("time_created", s(c, "time_created"));
            out.add(o);
        }
        return out;
    }
}
