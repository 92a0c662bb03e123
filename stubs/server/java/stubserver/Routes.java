/*
 * Part of the backend stand-in (see StubServer): the table from the app's paths to what they do.
 * Most paths share a shape (a list of one or more collections filtered by request fields, a
 * detail by id, a per-user toggle, an accepted report); the rest compute their answer below.
 */
package stubserver;

import static stubserver.StubServer.Envelope.error;
import static stubserver.StubServer.Envelope.ok;
import static stubserver.StubServer.Envelope.page;
import static stubserver.StubServer.Envelope.stock;
import static stubserver.StubServer.Envelope.stockPage;
import static stubserver.StubServer.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import stubserver.StubServer.Fn;
import stubserver.StubServer.Req;

final class Routes {
    private Routes() {
    }

    static Store db() {
        return StubServer.store;
    }

    // ---------------------------------------------------------------- shared shapes

    /** GET path: the items of the collections (comma-separated), filtered by the specs, newest first when several. */
    static void list(String path, String colls, String... filters) {
        on("GET", path, r -> page(r, items(r, colls, filters)));
    }

    /** The same list in the stock-data paging shape. */
    static void stockList(String path, String colls, String... filters) {
        on("GET", path, r -> stockPage(r, items(r, colls, filters)));
    }

    /** GET path: one item looked up by the path's variable (or the "guid"/"id" field). */
    static void detail(String path, String coll) {
        on("GET", path, detailOf(coll));
    }

    static Fn detailOf(String coll) {
        return r -> {
            JsonObject o = db().find(coll, key(r));
            if (o == null) { // the field names what is missing, as the pages check it ("post no found")
                JsonObject e = error("内容不存在: " + key(r));
                e.getAsJsonArray("errors").get(0).getAsJsonObject().addProperty("field",
                        Map.of("articles", "post", "words", "word", "categories", "category").getOrDefault(coll, coll) + " no found");
                return e;
            }
            String reader = r.uid() != null ? r.uid() : r.device; // a signed-out reader counts by device
            if (reader != null) {
                db().set("read", reader, Store.id(o), true);
            }
            return ok(view(r, o));
        };
    }

    /** POST path switches the user's relation on, DELETE off (likes, bookmarks, follows...). */
    static void toggle(String path, String kind) {
        Fn fn = r -> {
            String uid = r.uid();
            if (uid == null) {
                return error("请先登录");
            }
            boolean on = !"DELETE".equals(r.method);
            for (String id : key(r).split("[,;]")) {
                db().set(kind, uid, id.trim(), on);
            }
            return ok(null);
        };
        on("POST", path, fn);
        on("DELETE", path, fn);
    }

    /** Accepts and keeps what the app reports (push ids, ad clicks, analytics, logs). */
    static void accept(String method, String path, String kind) {
        on(method, path, r -> {
            db().log(kind, r);
            return ok(null);
        });
    }

    /** GET path: a value kept in config.json under key. */
    static void config(String path, String key) {
        on("GET", path, r -> {
            JsonObject o = db().find("config", key);
            return ok(o == null ? null : o.get("value"));
        });
    }

    /** The path variable (first one), else a guid/id field of the request. */
    static String key(Req r) {
        if (!r.vars.isEmpty()) {
            return r.vars.values().iterator().next();
        }
        for (String k : new String[]{"guid", "id", "entity_guid", "weitaidu_guid", "comment_id", "code", "stockcode", "codes"}) {
            if (r.p(k) != null) {
                return r.p(k);
            }
        }
        return "";
    }

    static List<JsonObject> items(Req r, String colls, String... filters) {
        List<JsonObject> all = new ArrayList<>();
        String[] cs = colls.split(",");
        for (String c : cs) {
            all.addAll(db().list(c));
        }
        if (cs.length > 1) {
            all.sort(Comparator.comparing((JsonObject o) -> !bool(o, "is_stick")).thenComparing(o -> -num(o, "time_published")));
            all = filter(r, all, "subtype:item_type", "types:item_type");
        }
        long from = r.i("time_start", 0);
        long to = r.i("time_end", 0);
        if (from > 0 || to > 0) {
            all.removeIf(o -> num(o, "time_published") < from || (to > 0 && num(o, "time_published") > to));
        }
        return filter(r, all, filters);
    }

    /**
     * Keeps the items that match each spec "param:field.path" (or "field" for both) whose param
     * the request carries; a value list "a;b" matches any of them. "keyword" matches text fields,
     * "types" the item_type, "@user:field" the signed-in user.
     */
    static List<JsonObject> filter(Req r, List<JsonObject> items, String... specs) {
        List<JsonObject> out = items;
        for (String spec : specs) {
            String[] ps = spec.split(":", 2);
            String param = ps[0];
            String field = ps.length > 1 ? ps[1] : ps[0];
            String v = "@user".equals(param) ? r.uid() : "@var".equals(param) ? key(r)
                    : "@concept".equals(param) ? "1" : "@industry".equals(param) ? "2" : r.p(param);
            if ("@user".equals(param) && v == null) {
                return new ArrayList<>();
            }
            if (v == null) {
                continue;
            }
            Set<String> want = new TreeSet<>();
            for (String s : v.split("[,;]")) {
                want.add(norm(s.trim()));
            }
            if ("keyword".equals(field)) {
                String kw = v.toLowerCase();
                out = out.stream().filter(o -> text(o).contains(kw)).collect(Collectors.toList());
            } else if (items.stream().anyMatch(o -> !values(o, field.split("\\.")).isEmpty()) || param.startsWith("@")) {
                // A field that none of the items carries filters nothing.
                out = out.stream().filter(o -> values(o, field.split("\\.")).stream().anyMatch(want::contains))
                        .collect(Collectors.toList());
            }
        }
        return out;
    }

    static String text(JsonObject o) {
        StringBuilder b = new StringBuilder();
        for (String f : new String[]{"title", "summary", "main", "content", "name", "stockname", "stockcode", "username", "description", "tag"}) {
            String s = Store.str(o, f);
            if (s != null) {
                b.append(s.toLowerCase()).append(' ');
            }
        }
        return b.toString();
    }

    static List<String> values(JsonElement e, String[] path) {
        List<String> out = new ArrayList<>();
        collect(e, path, 0, out);
        return out;
    }

    private static void collect(JsonElement e, String[] path, int i, List<String> out) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> collect(x, path, i, out));
        } else if (i == path.length) {
            if (e.isJsonPrimitive()) {
                out.add(norm(e.getAsString()));
            } else if (e.isJsonObject() && Store.id(e.getAsJsonObject()) != null) {
                out.add(Store.id(e.getAsJsonObject()));
            }
        } else if (e.isJsonObject()) {
            collect(e.getAsJsonObject().get(path[i]), path, i + 1, out);
        }
    }

    static String norm(String s) {
        return "1".equals(s) ? "true" : "0".equals(s) ? "false" : s;
    }

    static boolean bool(JsonObject o, String f) {
        return o.has(f) && "true".equals(norm(o.get(f).getAsString()));
    }

    static double num(JsonObject o, String f) {
        try {
            // amounts are kept as the app shows them, in 万 or 亿
            String s = o.has(f) ? o.get(f).getAsString() : "0";
            double unit = s.endsWith("亿") ? 1e8 : s.endsWith("万") ? 1e4 : 1;
            return unit == 1 ? Double.parseDouble(s) : Double.parseDouble(s.substring(0, s.length() - 1)) * unit;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Items of any collection by id, in the given order. */
    static List<JsonObject> byIds(List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject o = db().findAny(id);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    /** Content items (articles, videos, words...) by id, in the given order: ids of other collections may repeat theirs. */
    static List<JsonObject> entities(List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            Arrays.stream(CONTENT).map(c -> db().find(c, id)).filter(o -> o != null).findFirst().ifPresent(out::add);
        }
        return out;
    }

    static final String[] CONTENT = {"articles", "videos", "words", "atlas", "attitudes", "fm_audios", "productshows", "audios"};

    /** The items of the list tab's subtype (the app's names: attitude for weitaidu, fm_audios for fm_audio...). */
    static List<JsonObject> ofSubtype(Req r, List<JsonObject> l) {
        String s = r.p("subtype");
        Map<String, String> names = Map.of("attitude", "weitaidu", "fm_audios", "fm_audio", "product_show", "");
        String type = s == null ? null : names.getOrDefault(s, s);
        return type == null ? l : l.stream().filter(o -> type.equals(Store.str(o, "item_type"))
                || type.isEmpty() && db().find("productshows", Store.id(o)) != null).collect(Collectors.toList());
    }

    static List<JsonObject> topicGroups(Req r, List<JsonObject> topics) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        topics.forEach(t -> groups.computeIfAbsent(Store.str(t, "topic_type"), k -> new JsonArray()).add(view(r, t)));
        return groups.entrySet().stream().map(g -> obj("topic_type", g.getKey(), "topic_title",
                "72_question".equals(g.getKey()) ? "72问" : "精品课", "topic_list", g.getValue())).collect(Collectors.toList());
    }

    /** The items the path's user wrote: as one of their authors, or as their user. */
    static List<JsonObject> byAuthor(Req r, List<JsonObject> l) {
        return l.stream().filter(o -> values(o, new String[]{"authors", "user_guid"}).contains(key(r))
                || key(r).equals(Store.str(o, "user_guid"))).collect(Collectors.toList());
    }

    /** The published items (a draft or one under review is shown to its author only). */
    static List<JsonObject> published(List<JsonObject> l) {
        return l.stream().filter(o -> !o.has("status") || "published".equals(Store.str(o, "status"))).collect(Collectors.toList());
    }

    /** The feed's posts on the glance's keyword, which belong to its first classify; none for its other classifies. */
    static List<JsonObject> glancePosts(Req r, JsonObject g, String classifyId) {
        String kw = Store.str(g, "keyword");
        JsonArray cs = g.getAsJsonArray("glance_classify");
        if (kw == null || cs == null || cs.isEmpty() || !String.valueOf(Store.str(cs.get(0).getAsJsonObject(), "id")).equals(classifyId)) {
            return new ArrayList<>();
        }
        return items(r, "articles,videos,words,atlas").stream().filter(o -> text(o).contains(kw)).collect(Collectors.toList());
    }

    /** The entity's comments, its replies included. */
    static long commentCount(String entity) {
        return db().list("comments").stream().filter(c -> entity.equals(Store.str(c, "entity_guid"))).count();
    }

    static List<JsonObject> sorted(List<JsonObject> l, String field) {
        l.sort(Comparator.comparing(o -> -num(o, field)));
        return l;
    }

    /** An ad whose image is drawn in the size its slot asks for (ad_image_size ["w_h"]), under that size's key. */
    /** An image size as the app asks for it: "w_h". */
    static final java.util.regex.Pattern IMAGE_SIZE = java.util.regex.Pattern.compile("([1-9]\\d*)_([1-9]\\d*)");

    static JsonObject sized(JsonObject ad, String size) {
        java.util.regex.Matcher m = IMAGE_SIZE.matcher(size);
        if (m.find() && ad.has("ad_image") && ad.get("ad_image").isJsonObject()) {
            String url = ad.getAsJsonObject("ad_image").entrySet().iterator().next().getValue().getAsString();
            ad.add("ad_image", obj(m.group(0), url + "?w=" + m.group(1) + "&h=" + m.group(2)));
        }
        return ad;
    }

    /** A course as a PRO top card: of its own kind (topic_type), its picture also under each size the banner asks for ("w_h"). */
    static JsonObject proTopCard(JsonObject t, String sizes) {
        t.add("item_type", t.get("topic_type"));
        JsonObject image = t.getAsJsonObject("topic_image");
        String url = image.entrySet().iterator().next().getValue().getAsString();
        java.util.regex.Matcher m = IMAGE_SIZE.matcher(sizes);
        while (m.find()) {
            image.addProperty(m.group(0), url + "?w=" + m.group(1) + "&h=" + m.group(2));
        }
        return t;
    }

    /**
     * A copy of an item as the current user sees it: vote, bookmark and follow flags and the
     * counts that the stored relations and comments add to the seed counts.
     */
    static JsonObject view(Req r, JsonObject o) {
        JsonObject v = o.deepCopy();
        if (o.has("user_coupon_status")) {
            // a coupon the user holds is to use, one they don't to receive
            v.addProperty("user_coupon_status", values(o, new String[]{"owners"}).contains(r.uid()) ? "available_use" : "available_receive");
        }
        String id = Store.id(o);
        if (id == null || !(o.has("guid") || o.has("post_guid") || o.has("comment_id") || o.has("tag_guid") || o.has("user_guid"))) {
            return v;
        }
        share(o, v, id);
        String uid = r.uid();
        Store db = db();
        boolean bought = values(o, new String[]{"buyers"}).contains(uid);
        if (!bought) {
            // the seed's time of purchase (an article's unlock, a live's) is its buyers' own
            v.remove("payment_time");
            v.remove("time_of_purchased");
        }
        v.remove("buyers"); // who bought an item stays with the stub
        boolean voted = db.has("upvotes", uid, id);
        v.addProperty("if_current_user_voted", voted);
        v.addProperty("if_current_user_upvoted", voted);
        v.addProperty("if_current_user_bookmarked", db.has("bookmarks", uid, id));
        v.addProperty("is_current_user_following", db.has("follow", uid, id));
        for (String f : new String[]{"user", "authors"}) {
            JsonElement who = v.get(f);
            if (who instanceof JsonObject) { // a live's user stands alone
                JsonArray one = new JsonArray();
                one.add(who);
                who = one;
            }
            if (who instanceof JsonArray) {
                // an attitude's author (its user list), a live's user and an item's authors carry the reader's follow too
                who.getAsJsonArray().forEach(u -> {
                    if (u.isJsonObject()) {
                        u.getAsJsonObject().addProperty("is_current_user_following", db.has("follow", uid, Store.str(u.getAsJsonObject(), "user_guid")));
                    }
                });
            }
        }
        if (v.get("stock_list") instanceof JsonArray) {
            // an item's stocks by code, as the market holds them (name, price, change)
            JsonArray stocks = new JsonArray();
            v.getAsJsonArray("stock_list").forEach(s -> {
                JsonObject full = s.isJsonObject() ? db.find("stocks", Store.str(s.getAsJsonObject(), "stockcode")) : null;
                if (full == null) {
                    stocks.add(s);
                    return;
                }
                JsonObject one = quote(full);
                s.getAsJsonObject().entrySet().forEach(e -> one.add(e.getKey(), e.getValue()));
                stocks.add(one);
            });
            v.add("stock_list", stocks);
        }
        JsonObject concept = o.get("big_concept_plate") instanceof JsonObject
                ? db.find("big_concept_plates", Store.str(o.getAsJsonObject("big_concept_plate"), "guid")) : null;
        if (concept != null) {
            // an attitude's concept plate as the plate list holds it (its title and change for the card's tag)
            v.add("big_concept_plate", concept);
        }
        v.addProperty("number_of_upvotes", (int) num(o, "number_of_upvotes") + db.holders("upvotes", id).size());
        v.add("like_num", v.get("number_of_upvotes")); // the talks' name for it
        v.addProperty("number_of_bookmarks", (int) num(o, "number_of_bookmarks") + db.holders("bookmarks", id).size());
        v.addProperty("number_of_reads", (int) num(o, o.has("number_of_reads") ? "number_of_reads" : "number_of_views") + db.holders("read", id).size()); // the seed's reads (or views), then each reader
        if (o.has("comment_id")) {
            v.addProperty("build_level", num(o, "comment_father_id") == 0 ? 1 : 2); // a comment is floor 1, its replies 2
            v.addProperty("if_current_user_downvotes", db.has("downvotes", uid, id));
            v.addProperty("is_comment_stared", db.has("stars", uid, id));
            v.addProperty("number_of_downvotes", db.holders("downvotes", id).size());
        } else {
            long comments = commentCount(id);
            v.addProperty("number_of_comments", comments);
            v.addProperty("comment_num", comments);
        }
        if (o.has("post_guid")) {
            // a free post is readable, a PRO one by PRO members; a paid post only by its buyers (payments here stay unpaid)
            JsonObject reader = uid == null ? null : db.find("users", uid);
            boolean member = reader != null && reader.get("tmtpro_status") instanceof JsonObject
                    && "is_vip".equals(Store.str(reader.getAsJsonObject("tmtpro_status"), "status"));
            boolean available = bought
                    || "free".equals(Store.str(o, "access")) && (!bool(o, "is_pro_post") || member);
            v.addProperty("available", available);
            if (!available) {
                // the paid body stays here: an unpaid reader gets the post without it
                v.addProperty("main", "");
            }
            v.add("big_plate", arr(byIds(values(o, new String[]{"big_plate_guids"}))));
            JsonObject column = o.has("paid_special_column") && o.get("paid_special_column").isJsonObject()
                    ? db.find("paid_columns", Store.str(o.getAsJsonObject("paid_special_column"), "guid")) : null;
            if (column != null) {
                // the post's paid column as the column list holds it (its button copy and prices for the buy bar)
                v.add("paid_special_column", column);
            }
        }
        if ("course".equals(Store.str(o, "video_type")) && !bool(o, "is_free_trial")) {
            // a paid course lesson plays only for the course's buyers (payments here stay unpaid)
            JsonObject course = db().find("video_courses", values(o, new String[]{"video_course", "guid"}).stream().findFirst().orElse(""));
            if (course == null || !values(course, new String[]{"buyers"}).contains(uid)) {
                v.remove("video_link");
            }
        }
        if ("classic_reading".equals(Store.str(o, "item_type"))) {
            // a free book is open to all; a paid one only to its buyers (payments here stay unpaid)
            // the book's column as the column list holds it (its pay page and membership copy)
            JsonObject column = db().find("book_columns", values(o, new String[]{"classic_reading_column", "guid"}).stream().findFirst().orElse(""));
            if (column != null) {
                v.add("classic_reading_column", column);
            }
            v.addProperty("is_buy", bought);
            v.addProperty("available", bought || bool(o, "is_free"));
            if (v.has("classic_reading_section_list")) {
                v.getAsJsonArray("classic_reading_section_list").forEach(sec -> sec.getAsJsonObject()
                        .add("classic_reading", obj("guid", id, "available", v.get("available"), "type", v.get("type"), "title", v.get("title"))));
            }
        }
        if ("big_plate".equals(Store.str(o, "subtype"))) {
            // a big plate's plates: the boards under it, each in its market's card
            v.add("plate", arr(db.list("boards").stream().filter(b -> id.equals(Store.str(b, "big_plate_guid"))).map(Routes::marketBoard).collect(Collectors.toList())));
        }
        if (o.has("topic_type")) {
            // a course is open to its buyers alone (payments here stay unpaid); its sections: the audios under its topic
            v.addProperty("is_buy", bought);
            v.addProperty("available", bought);
            List<JsonObject> sections = db.list("audios").stream().filter(a -> id.equals(Store.str(a, "topic_guid"))).collect(Collectors.toList());
            v.addProperty("programmes_total_number", sections.size());
            v.addProperty("have_free_audio", sections.stream().anyMatch(a -> bool(a, "is_free")));
        }
        if (o.has("general_price")) {
            coupons(r, v, id);
        }
        JsonObject plate = o.has("topic_plate_guid") ? db.find("big_concept_plates", Store.str(o, "topic_plate_guid")) : null;
        if (plate != null) {
            // an article's topic: its concept plate with the stocks of the plate's boards, as the article's plate card reads it
            JsonObject p = plate.deepCopy();
            List<String> boards = db.list("boards").stream().filter(b -> Store.id(p).equals(Store.str(b, "big_concept_plate_guid")))
                    .map(Store::id).collect(Collectors.toList());
            p.add("shares_list", arr(db.list("stocks").stream().filter(x -> values(x, new String[]{"board_ids"}).stream()
                    .anyMatch(boards::contains)).map(Routes::quote).collect(Collectors.toList())));
            v.add("topic", p);
        }
        if (o.has("audio_url") && o.has("topic_guid") && db().find("topics", Store.str(o, "topic_guid")) != null) {
            // a course's audio carries its course as this user has it: bought (payments here stay unpaid) or not;
            // a paid section's audio address stays with the buyers
            JsonObject t = db().find("topics", Store.str(o, "topic_guid"));
            boolean courseBought = values(t, new String[]{"buyers"}).contains(uid);
            v.add("topic", obj("guid", Store.id(t), "title", Store.str(t, "title"), "topic_type", Store.str(t, "topic_type"),
                    "is_buy", courseBought, "available", courseBought));
            // the column it sits in, with the prices and notes its one-year offer reads; it plays if free or bought
            v.addProperty("audio_column_guid", Store.id(t));
            v.add("audio_column", obj("audio_column_guid", Store.id(t), "title", Store.str(t, "title"), "notes", Store.str(t, "notes"),
                    "general_price", num(t, "general_price"), "pro_price", num(t, "pro_price"),
                    "original_price", num(t, "original_price"), "is_buy", courseBought));
            v.addProperty("is_play", courseBought || bool(o, "is_free"));
            // its plays: the seed's, then each play the app reported
            v.addProperty("play_num", (int) num(o, "play_num") + db.list("logs").stream().filter(l -> "play".equals(Store.str(l, "kind"))
                    && ("/" + Store.str(l, "path")).endsWith("/audio/record_audio/" + id)).count());
            if (!courseBought && !bool(o, "is_free")) {
                v.addProperty("audio_url", "");
            }
        }
        if (o.has("live_status")) {
            // a free live is open to all; a paid one only to its buyers (payments here stay unpaid), and the others
            // get no replay address
            v.addProperty("is_buy", bought);
            v.addProperty("available", bought || num(o, "general_price") <= 0);
            if (!v.get("available").getAsBoolean()) {
                for (String url : new String[]{"video_replay_url", "video_url", "play_url"}) {
                    v.addProperty(url, "");
                }
            }
        }
        if (o.has("user_guid") && o.has("username")) {
            v.addProperty("number_of_followers", (int) num(o, "number_of_followers") + db.holders("follow", id).size());
            v.addProperty("number_of_followings", db.rel("follow", id).size());
            // the subscriptions the user keeps, by kind, and the T-coins earned (the Mine tab's wallet too): the credit record's sum
            List<String> follows = db.ids("follow", id);
            String[][] feeds = {{"number_of_feeds", "tags"}, {"number_of_glance_feeds", "glance"},
                    {"number_of_fm_album_feeds", "fm_albums"}, {"number_of_video_topic_feeds", "video_topics"}};
            for (String[] f : feeds) {
                v.addProperty(f[0], follows.stream().filter(g -> db.find(f[1], g) != null).count());
            }
            v.addProperty("wealth_index", credits(id).stream().mapToLong(c -> (long) num(c, "wealth_index")).sum());
            v.add("wallet", v.get("wealth_index"));
            v.remove("password");
            // no account here is banned: every ban flag is off
            v.add("user_ban_status", new JsonObject());
        }
        if (db.find("word_columns", id) != null || db.find("tags", id) != null) {
            // a flash news column's or a tag's subscribers, counted as a user's followers are
            v.addProperty("number_of_followers", (int) num(o, "number_of_followers") + db.holders("follow", id).size());
        }
        return v;
    }

    /** The site's page of each kind of content the app shares, by collection, as the app's site links name it (with .html where its link readers take it; else by its kind, as the products' links). */
    static final Map<String, String> PAGES = Map.ofEntries(Map.entry("articles", "%s.html"), Map.entry("atlas", "photoset/%s.html"),
            Map.entry("words", "nictation/%s.html"), Map.entry("videos", "video/%s.html"), Map.entry("course_lessons", "video/%s.html"),
            Map.entry("video_topics", "video/topic/%s"), Map.entry("glance", "hotspot/%s.html"), Map.entry("fm_audios", "fm/%s.html"),
            Map.entry("fm_albums", "fm_album/%s.html"), Map.entry("audios", "try/audio/%s"), Map.entry("topics", "askcourse/%s"),
            Map.entry("paid_columns", "vipcolumn/%s"), Map.entry("auctions", "award/%s.html"), Map.entry("books", "teach/%s.html"),
            Map.entry("lives", "watch/%s"), Map.entry("personal_lives", "portraitwatch/%s"), Map.entry("audio_specials", "audio_special/%s.html"),
            Map.entry("video_courses", "video_course/%s.html"), Map.entry("word_columns", "word_column/%s.html"));

    /** The share fields the app asks for, where the seed gives none: the item's title, summary, cover and page on the site. */
    static void share(JsonObject o, JsonObject v, String id) {
        if (Store.str(o, "title") == null) {
            return; // no title, nothing to share: skip the search for the item's collection
        }
        String page = PAGES.entrySet().stream().filter(e -> db().list(e.getKey()).stream().anyMatch(x -> x == o))
                .map(Map.Entry::getValue).findFirst().orElse(null);
        if (page == null) {
            return;
        }
        String cover = ""; // the first picture field: a URL, or the first of its sizes
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement u = e.getValue().isJsonObject() && e.getValue().getAsJsonObject().size() > 0
                    ? e.getValue().getAsJsonObject().entrySet().iterator().next().getValue() : e.getValue();
            if ((e.getKey().contains("image") || e.getKey().equals("banner")) && u.isJsonPrimitive() && u.getAsString().startsWith("http")) {
                cover = u.getAsString();
                break;
            }
        }
        String summary = Stream.of("summary", "description", "title").map(f -> Store.str(o, f)).filter(t -> t != null && !t.isEmpty())
                .findFirst().get();
        String[][] fields = {{"share_title", Store.str(o, "title")}, {"share_description", summary}, {"share_image", cover},
                {"share_link", db().base + String.format(page, id)}};
        for (String[] f : fields) {
            if (!o.has(f[0])) {
                v.addProperty(f[0], f[1]);
            }
        }
    }

    /** The goods' coupon fields: the best coupon the user can still receive and the best one they hold (by amount), with the price after it. */
    static void coupons(Req r, JsonObject v, String id) {
        JsonObject receive = null;
        JsonObject use = null;
        for (JsonObject c : db().list("coupons")) {
            if (id.equals(Store.str(c, "goods_guid")) && "open".equals(Store.str(c, "status"))) {
                boolean held = values(c, new String[]{"owners"}).contains(r.uid());
                JsonObject best = held ? use : receive;
                if (best == null || num(c, "amount") > num(best, "amount")) {
                    if (held) {
                        use = c;
                    } else {
                        receive = c;
                    }
                }
            }
        }
        v.addProperty("is_have_available_receive_coupon", receive != null);
        v.addProperty("is_have_available_use_coupon", use != null);
        v.add("available_receive_best_coupon", receive);
        v.add("available_use_best_coupon", use);
        if (use != null) {
            v.addProperty("available_use_best_coupon_price", String.format("%.2f", Math.max(0, num(v, "general_price") - num(use, "amount"))));
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], StubServer.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** A board as the big plate's market cards read it: its type is its market (0 A股, 1 港股, 2 美股), not its kind. */
    static JsonObject marketBoard(JsonObject b) {
        JsonObject c = withLeaderQuote(b);
        c.addProperty("type", List.of("A", "H", "U").indexOf(Store.str(b, "market")));
        return c;
    }

    static JsonArray arr(List<JsonObject> l) {
        return Store.array(l);
    }

    static JsonObject author(Req r) {
        JsonObject u = r.user();
        return u == null ? null : obj("user_guid", Store.str(u, "user_guid"), "username", Store.str(u, "username"),
                "avatar", u.get("avatar"), "signature", Store.str(u, "signature"));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A new item from the request's fields, with an id, the author and the time. */
    static JsonObject create(Req r, String coll, String idField, String... fields) {
        JsonObject o = new JsonObject();
        o.addProperty(idField, db().newId());
        for (String f : fields) {
            if (r.p(f) != null) {
                o.addProperty(f, r.p(f));
            }
        }
        JsonObject a = author(r);
        o.add("user", a);
        JsonArray authors = new JsonArray();
        authors.add(a);
        o.add("authors", authors);
        o.addProperty("user_guid", r.uid());
        o.addProperty("time_created", now());
        o.addProperty("time_published", now());
        return db().add(coll, o);
    }

    /** Sets the request's fields on the signed-in user. */
    static Object updateUser(Req r, String... fields) {
        JsonObject u = r.user();
        if (u == null) {
            return error("请先登录");
        }
        if (r.encrypted) {
            return error("替身服务器读不了加密的字段");
        }
        for (String f : fields) {
            String[] ps = f.split(":");
            String v = r.p(ps[0]);
            if (v != null) {
                u.addProperty(ps.length > 1 ? ps[1] : ps[0], v);
            }
        }
        return ok(view(r, u));
    }

    static byte[] png(String name, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bo);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bo.toByteArray();
    }

    /** An HTML page with this body. */
    static byte[] html(String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The feedback site's form, with the user's fields that the app posted and the last submission's problem. */
    static byte[] feedbackForm(Req r, String problem) {
        StringBuilder b = new StringBuilder("<h3>意见反馈</h3>");
        if (problem != null) {
            b.append("<p class=\"error\">").append(problem).append("</p>");
        }
        b.append("<form method=\"post\" action=\"/product/").append(key(r)).append("/feedback\">");
        for (String f : new String[]{"openid", "nickname", "clientVersion", "os"}) {
            String v = r.p(f, "").replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
            b.append("<input type=\"hidden\" name=\"").append(f).append("\" value=\"").append(v).append("\">");
        }
        return html(b.append("<textarea name=\"content\"></textarea><button type=\"submit\">提交</button></form>").toString());
    }

    /** A one-page PDF that shows one line of text (the announcements' documents). */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 30 100 Td (" + text + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(b.length());
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(o -> b.append(String.format("%010d 00000 n \n", o)));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** What /media/* serves for every audio: a second of a 440 Hz tone, 8 kHz 16-bit mono WAV, made here. */
    static byte[] wav() {
        int rate = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * rate).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * rate).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * rate);
        for (int i = 0; i < rate; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }

    // ---------------------------------------------------------------- the table

    static void register() {
        start();
        read();
        words();
        videos();
        lives();
        audio();
        books();
        square();
        social();
        account();
        mine();
        stocks();
        other();
        BvRoutes.register();
        // Literal segments win over path variables: fewer variables are tried first.
        StubServer.ROUTES.sort(Comparator.comparing(rt -> Arrays.stream(rt.segs).filter(s -> s.startsWith("{")).count()));
    }

    /** The start chain: server time, ads, jump rules, remote copy, version. */
    static void start() {
        on("GET", "tool/servertime", r -> ok(obj("t", System.currentTimeMillis())));
        on("GET", "ad/position", r -> {
            long t = now();
            return filter(r, db().list("ads"), "position_type").stream()
                    .filter(a -> num(a, "time_start") <= t && (num(a, "time_end") == 0 || num(a, "time_end") >= t))
                    .findFirst().map(a -> ok(sized(view(r, a), r.p("ad_image_size", "")))).orElse(error("no ad")); // the app's word for none, not toasted
        });
        config("utilities/app_jump_rule", "app_jump_rule");
        config("utilities/new_version", "new_version");
        config("app/homepage_image_setting", "homepage_image_setting");
        config("utilities/third_part_account", "third_part_account");
        config("utilities/abtest", "abtest");
        config("utilities/item_type", "item_type");
        config("app/share_app", "share_app");
        config("credits/rules", "credits_rules");
        config("utilities/live_stream_official_letter", "live_stream_official_letter");
        on("GET", "utilities/copywriting", r -> ok(filter(r, db().list("copywriting"), "key")));
        list("utilities/menu_module", "menu_modules");
        list("utilities/setting_menu", "setting_menus");
        on("GET", "utilities/country_code", r -> ok(obj("all", arr(db().list("country_codes")))));
        list("utilities/region", "regions");
        list("report/report_type", "report_types", "type");
        accept("POST", "utilities/ad_callback", "ad_click");
        accept("POST", "utilities/clientPushCid", "push_cid");
        accept("POST", "utilities/view_logs", "view_log");
        accept("POST", "utilities/log", "log");
        accept("POST", "utilities/dingtalk", "dingtalk");
        // the device's push token, one record per token; a later post updates its user and time
        on("POST", "utilities/device_token", r -> {
            String token = r.p("device_token", "");
            JsonObject d;
            synchronized (db().all("device_tokens")) {
                d = db().find("device_tokens", token);
                if (d == null) {
                    d = db().add("device_tokens", obj("id", token, "device_token", token, "time_created", now()));
                }
            }
            d.addProperty("user_guid", r.uid());
            if (r.p("is_first_open") != null) {
                d.addProperty("is_first_open", "true".equals(r.p("is_first_open")));
            }
            d.addProperty("time_updated", now());
            return ok(d);
        });
        accept("POST", "app/error_log", "error_log");
        accept("POST", "report", "report");
        accept("POST", "comments/report", "comment_report");
        accept("POST", "cooperation/qinglan/click", "behaviour");
        accept("POST", "cooperation/qinglan/appinfo", "behaviour");
        accept("POST", "cooperation/disifanshi/behavior_report", "behaviour");
        accept("POST", "cooperation/tmt/recommend_report", "behaviour");
        on("GET", "img/{name}", r -> db().files.containsKey(key(r)) ? db().files.get(key(r)) : png(key(r), r.i("w", 64), r.i("h", 40)));
        on("GET", "announ/{name}", r -> pdf("Announcement " + key(r).replace(".pdf", "")));
        // the feedback site (a third party's, stood in for here): the app posts the user's fields and gets the form,
        // whose text is kept; an empty one is sent back with its problem
        on("POST", "product/{id}", r -> feedbackForm(r, null));
        on("POST", "product/{id}/feedback", r -> {
            if (r.p("content") == null || r.p("content").isBlank()) {
                return feedbackForm(r, "请填写反馈内容");
            }
            db().add("feedbacks", obj("id", db().newId(), "product", key(r), "openid", r.p("openid"), "nickname", r.p("nickname"),
                    "content", r.p("content"), "time_created", now()));
            return html("<p>感谢你的反馈，我们会尽快处理。</p>");
        });
        on("GET", "media/{name}", r -> wav());
        on("POST", "utilities/sensitive", r -> {
            String text = r.p("content", "");
            List<String> hits = db().list("sensitive_words").stream().map(o -> Store.str(o, "word"))
                    .filter(text::contains).collect(Collectors.toList());
            return hits.isEmpty() ? ok(obj("is_sensitive", false)) : error("含有敏感词: " + String.join(",", hits));
        });
    }

    /** Read tab: feed, channels, articles, atlas, glance, tags, specials, industry, products. */
    static void read() {
        String feed = "articles,videos,words,atlas";
        // the home feed; the whole feed (no channel) holds the hotspot glance with the posts on its
        // keyword (each under the glance's classify) and the industries with their news, as groups among the posts
        on("GET", "lists/home", r -> {
            List<JsonObject> l = items(r, feed, "category_guid:categories.guid");
            // a focus post stands in the feed as a "focus-post" (its big picture)
            l.replaceAll(o -> {
                if (!bool(o, "is_focus")) {
                    return o;
                }
                JsonObject c = o.deepCopy();
                c.addProperty("item_type", "focus-post");
                return c;
            });
            if (r.p("category_guid") == null) {
                for (JsonObject g : db().list("glance")) {
                    JsonObject v = g.deepCopy();
                    String kw = Store.str(g, "keyword");
                    JsonObject classify = obj("catalog_title", values(g, new String[]{"glance_classify", "title"}).stream().findFirst().orElse(""));
                    v.add("recommend_content_list", arr(l.stream().filter(o -> kw != null && text(o).contains(kw)).map(o -> {
                        JsonObject c = o.deepCopy();
                        c.add("glance_classify", classify);
                        return c;
                    }).collect(Collectors.toList())));
                    l.add(Math.min(2, l.size()), v);
                }
                for (JsonObject ind : db().list("industries")) {
                    JsonObject v = ind.deepCopy();
                    v.addProperty("item_type", "industry");
                    v.add("multi_content_list", arr(db().list("articles").stream().filter(o -> values(o, new String[]{"industry_guids"}).contains(Store.id(ind))).collect(Collectors.toList())));
                    l.add(Math.min(5, l.size()), v);
                }
            }
            // the feed ads (home_list) stand third, as promoted rows do
            l.addAll(Math.min(2, l.size()), db().list("ads").stream().filter(a -> "home_list".equals(Store.str(a, "position_type"))).collect(Collectors.toList()));
            return page(r, l);
        });
        list("lists/new", "articles", "category_guid:categories.guid");
        // a channel's top banner: one group of the asked type (homepage_top_group, word_top_group) over the posts
        // recommended under that key
        on("GET", "lists/single_recommend", r -> {
            String key = r.p("recommend_key", "");
            return page(r, List.of(obj("item_type", key, "item_id", key, "item_title", key.startsWith("word") ? "快报" : "推荐",
                    "item_style", "banner", "items", arr(items(r, "articles", "recommend_key:recommend_keys").stream()
                            .map(o -> view(r, o)).collect(Collectors.toList())))));
        });
        list("lists/explore", feed);
        on("GET", "lists/feed_author/multi_content", r -> page(r, items(r, feed + ",attitudes,lives,personal_lives").stream().filter(o ->
                Stream.of("authors", "user").flatMap(f -> values(o, new String[]{f, "user_guid"}).stream()).anyMatch(a -> db().has("follow", r.uid(), a)))
                .map(o -> { // the followed feed's items carry time_published as a string, which the app reads
                    JsonObject c = o.deepCopy();
                    if (o.has("time_published")) {
                        c.addProperty("time_published", String.valueOf((long) num(o, "time_published")));
                    }
                    return c;
                }).collect(Collectors.toList())));
        list("lists/not_feed_author/multi_content", feed);
        list("lists/author_tag/multi_content", feed, "tag_guid:tags.tag_guid");
        list("entities/choice/multi_content/list", feed, "is_choice");
        list("lists/new_category", feed, "category_guid:categories.guid");
        list("categories/list", "categories", "type");
        detail("categories/{category_guid}/detail", "categories");
        list("posts/list/category/{category_guid}", "articles", "category_guid:categories.guid");
        list("posts/list/tag/{tag}", "articles", "tag:tags.tag_guid");
        // the article player walks it from current_post_guid: the posts with audio published before that one, newest first
        on("GET", "posts/list/timeline", r -> {
            List<JsonObject> l = sorted(items(r, "articles"), "time_published");
            if (r.p("current_post_guid") != null) {
                JsonObject current = db().find("articles", r.p("current_post_guid"));
                double before = current == null ? Double.MAX_VALUE : num(current, "time_published");
                l.removeIf(o -> Store.str(o, "audio") == null || num(o, "time_published") >= before);
            }
            return page(r, l);
        });
        on("GET", "posts/list/hot", r -> page(r, sorted(items(r, "articles"), "number_of_views")));
        on("GET", "liveStream/have_living_liveStream", r -> ok(obj("living",
                db().list("lives").stream().anyMatch(l -> "living".equals(Store.str(l, "live_status"))))));
        detail("posts/{post_guid}", "articles");
        toggle("posts/{post_guid}/upvotes", "upvotes");
        toggle("posts/{post_guid}/bookmarks", "bookmarks");
        on("POST", "posts/record_audio/{post_guid}", r -> record(r));
        list("posts/reward/list", "rewards", "post_guid");
        on("POST", "posts/collect_weixin", r -> r.uid() == null ? error("请先登录")
                : ok(create(r, "submissions", "guid", "url")));
        list("posts/list/purchased_paid_special_column", "articles", "@user:buyers");
        on("GET", "lists/kegu_information", r -> {
            JsonObject p = page(r, items(r, "articles", "category_guid:categories.guid", "types:item_type"));
            if (r.p("pageCallback") == null) {
                // the first page opens with the newest announcements and policies, each group under its item_type
                JsonArray l = new JsonArray();
                for (String[] g : new String[][]{{"announcement_list", "公告", "announcements"}, {"policy_list", "政策", "policies"}}) {
                    l.add(obj("item_type", g[0], "item_id", g[0], "item_title", g[1], "item_style", "list",
                            "item_data", obj("is_more", true), "items", arr(sortedCopy(g[2]))));
                }
                // and the first flash-news classify's words, which open that classify's titled list
                JsonObject c = db().list("word_classify").get(0);
                l.add(obj("item_type", "classify_word_list", "item_id", "classify_word_list", "item_title", Store.str(c, "title"), "item_style", "list",
                        "item_data", obj("classify_guid", Store.id(c)), "items", arr(sorted(new ArrayList<>(db().list("words")), "time_published").stream()
                                .filter(w -> values(w, new String[]{"word_classify", "guid"}).contains(Store.id(c))).collect(Collectors.toList()))));
                l.addAll(p.getAsJsonArray("data"));
                p.add("data", l);
            }
            return p;
        });
        // the PRO home: its modules, each over what it shows (the courses with a PRO price as the top cards,
        // the PRO posts as the latest dynamics, the latest funding events, the PRO tools as the menu, the data
        // counts and the venture data card)
        on("GET", "lists/pro", r -> page(r, Arrays.asList(
                obj("item_type", "pro_top_group", "items", arr(db().list("topics").stream().filter(t -> t.has("pro_price"))
                        .map(t -> proTopCard(view(r, t), r.p("pro_top_group_image_size", ""))).collect(Collectors.toList()))),
                obj("item_type", "dynamic_new", "title", "PRO", "items", arr(db().list("articles").stream()
                        .filter(a -> a.has("is_pro_post") && a.get("is_pro_post").getAsBoolean())
                        .map(a -> view(r, a)).collect(Collectors.toList()))),
                obj("item_type", "financing_things", "items", arr(sorted(new ArrayList<>(db().list("pro_events")), "time_published").stream().limit(3).collect(Collectors.toList()))),
                obj("item_type", "pro_menu_module", "items", arr(db().list("pro_tools"))),
                obj("item_type", "database_list", "item_title", "数据库", "items", db().find("config", "data_variation").get("value")),
                obj("item_type", "investment_financing_data_list", "item_title", "创投数据"))));
        list("posts/list/series", "articles", "series_guid");
        list("cooperation/tmt/recommend", "articles");
        // 猜你喜欢 under an article: the others, not the one asked about (item, its guid)
        on("GET", "cooperation/tmt/recommend_v2", r -> page(r, items(r, "articles").stream()
                .filter(o -> !Store.id(o).equals(r.p("item"))).collect(Collectors.toList())));
        list("cooperation/tmt/personalized_recommend", "articles");
        list("cooperation/disifanshi/personalized_recommend", "articles");
        list("cooperation/qinglan/rtcmd/post", "articles");
        list("cooperation/qinglan/rtcmd/word", "words");
        // atlas
        list("atlas/list", "atlas");
        on("GET", "atlas/hot/list", r -> page(r, sorted(items(r, "atlas"), "number_of_upvotes")));
        detail("atlas/{atlas_guid}/detail", "atlas");
        // glance
        list("glance/list", "glance", "glance_classify_guid:glance_classify.guid");
        // the glance page reads each classify's title (catalog_title) and first posts (multi_content_list, of
        // multi_content_count): the posts on the glance's keyword, under its first classify as the feed card has them
        Fn glance = detailOf("glance");
        on("GET", "glance/{guid}", r -> {
            JsonObject o = (JsonObject) glance.apply(r);
            if (o.get("data") instanceof JsonObject && o.getAsJsonObject("data").has("glance_classify")) {
                JsonObject g = o.getAsJsonObject("data");
                for (JsonElement e : g.getAsJsonArray("glance_classify")) {
                    JsonObject c = e.getAsJsonObject();
                    List<JsonObject> posts = glancePosts(r, g, Store.str(c, "id"));
                    c.add("catalog_title", c.get("title"));
                    c.add("multi_content_list", arr(posts.stream().limit(5).map(p -> view(r, p)).collect(Collectors.toList())));
                    c.addProperty("multi_content_count", posts.size());
                }
            }
            return o;
        });
        on("GET", "entities/glance_classify/multi_content/list", r -> page(r, db().list("glance").stream()
                .flatMap(g -> glancePosts(r, g, r.p("glance_classify_id")).stream()).collect(Collectors.toList())));
        on("GET", "glance/subscription/list", r -> page(r, byIds(db().ids("follow", r.uid()))
                .stream().filter(o -> db().find("glance", Store.id(o)) != null).collect(Collectors.toList())));
        // tags, specials, topics
        list("lists/tag", feed, "tag_guid:tags.tag_guid");
        list("tags/list", "tags", "type", "keyword:keyword");
        on("GET", "tags/trends", r -> page(r, sorted(items(r, "tags"), "number_of_posts")));
        list("tags/index", "tags");
        list("tags/interested_tag/list", "tags");
        list("tags/categories", "categories");
        list("categories/{categories_guid}/tag/list", "tags", "@var:categories.guid");
        detail("tag/{tag}", "tags");
        detail("tags/special_column/{column_guid}", "tags");
        detail("tags/special_report/{guid}", "tags");
        list("tags/multi_content/list", feed, "tag_guid:tags.tag_guid", "tag:tags.tag_guid");
        list("tags/allow_push_setting/tag/list", "tags", "is_allow_push_setting");
        toggle("tags/{guid}/follow", "follow");
        toggle("tags/{tag}/followers", "follow");
        for (String p : new String[]{"users/special_column_subscribers/{tag_guid}", "users/special_report_subscribers/{tag_guid}",
                "users/{tag_guid}/tag_subscribers"}) {
            on("GET", p, r -> page(r, byIds(db().holders("follow", key(r)))));
        }
        // auctions and talks
        list("auctions/list", "auctions");
        detail("auctions/{auction_guid}", "auctions");
        list("posts/list/auction/{auction_guid}", "articles", "@var:auction_guids");
        list("auctions/talk/list", "talks", "auction_guid");
        detail("auctions/talk/{talk_guid}", "talks");
        on("POST", "auctions/talk", r -> r.uid() == null ? error("请先登录") : r.p("talk") == null ? error("讨论内容不能为空")
                : ok(view(r, create(r, "talks", "guid", "auction_guid", "title", "content", "talk"))));
        on("DELETE", "auctions/talk", r -> ok(db().remove("talks", key(r))));
        toggle("auctions/talk/{talk_guid}/stars", "upvotes");
        // product shows
        list("productshows/list", "productshows", "sector_guid:sectors.guid");
        list("productshows/sectors", "sectors");
        list("productshows/top_recommend", "productshows", "is_top");
        detail("productshows/detail/{ps_guid}", "productshows");
        list("posts/list/products_show/{ps_guid}", "articles", "@var:productshow_guid");
        toggle("productshows/{ps_guid}/votes", "upvotes");
        toggle("productshows/{ps_guid}/downvotes", "downvotes");
        // industry
        list("industry/list", "industries");
        // an industry with its stocks, whether the feed has news of it, and which links of its chain it has
        on("GET", "industry/{industry_guid}", r -> {
            JsonObject o = db().find("industries", key(r));
            if (o == null) {
                return error("内容不存在: " + key(r));
            }
            JsonObject v = o.deepCopy();
            v.add("stock_list", arr(filter(r, db().list("stocks"), "@var:industry_guids")));
            v.addProperty("industry_information_exists", !filter(r, items(r, feed), "@var:industry_guids").isEmpty());
            for (String link : new String[]{"up", "mid", "down"}) {
                v.addProperty(link + "_industry_chain_exists", values(o, new String[]{"chains", "up_mid_down"}).contains(link));
            }
            return ok(v);
        });
        list("industry/multi_content/list", feed, "guid:industry_guids");
        // the rows as quotes, as the quotes polled for them (a row's market badge reads the code)
        on("GET", "kegu/industry/stock/list", r -> page(r, items(r, "stocks", "industry_guid:industry_guids").stream().map(Routes::quote).collect(Collectors.toList())));
        // the chain's groups (all, or the up/mid/down link asked for), each with its stocks
        on("GET", "kegu/industry/chain/stocks", r -> {
            JsonObject o = db().find("industries", r.p("industry_guid", ""));
            List<JsonObject> groups = new ArrayList<>();
            for (JsonElement e : o == null || !o.has("chains") ? new JsonArray() : o.getAsJsonArray("chains")) {
                JsonObject c = e.getAsJsonObject();
                if (!"all".equals(r.p("up_mid_down", "all")) && !r.p("up_mid_down").equals(Store.str(c, "up_mid_down"))) {
                    continue;
                }
                List<JsonObject> stocks = values(c, new String[]{"stockcodes"}).stream().map(id -> db().find("stocks", id)).collect(Collectors.toList());
                groups.add(obj("industry_title", Store.str(c, "industry_title"), "stocks_num", String.valueOf(stocks.size()), "stocks", arr(stocks)));
            }
            return page(r, groups);
        });
        // pro data host
        // the venture events day by day from after to before: each day's count and total investment
        on("GET", "get_events_change", r -> {
            long day = 86400;
            List<JsonObject> days = new ArrayList<>();
            for (long d = r.i("after", (int) (now() - 29 * day)) / day; d <= r.i("before", (int) now()) / day; d++) {
                long start = d * day;
                List<JsonObject> es = db().list("pro_events").stream()
                        .filter(e -> num(e, "time_published") >= start && num(e, "time_published") < start + day).collect(Collectors.toList());
                days.add(obj("date", start, "event_count", es.size(), "total_investment", es.stream().mapToDouble(e -> num(e, "total_investment")).sum()));
            }
            return page(r, days);
        });
        list("get_total_events", "pro_events");
        on("GET", "get_hot_industry", r -> page(r, sorted(items(r, "industries"), "number_of_events")));
        list("get_hot_investors", "investors");
        list("get_api_headline_list", "pro_events");
        config("get_data_variation", "data_variation");
        // the PRO dynamics are the PRO posts, each with its column
        on("GET", "pro_data/dynamic/list", r -> page(r, items(r, "articles").stream().filter(a -> bool(a, "is_pro_post")).collect(Collectors.toList())));
        list("pro_data/bulletin/list", "bulletins");
        list("pro_data/research/report/list", "articles", "post_type");
        // the bought research reports: the bought articles that are reports (a bought column post is no report)
        on("GET", "pro_data/purchased_research_report_list", r -> page(r, items(r, "articles", "@user:buyers").stream()
                .filter(a -> a.has("report_type")).collect(Collectors.toList())));
        list("payment/vipRights/list", "vip_rights");
        list("agent/list", "agents");
        list("agent/subscription/list", "agents", "@user:subscribers");
        list("users/list/verified", "users", "type_of_verification");
        list("users/list/latest", "users");
        list("users/interested_author/list", "users");
        list("users/identity/list", "identities");
        on("PUT", "users/identity", r -> {
            // a first run picks identities before any sign-in: they are kept for the device
            if (r.user() == null && r.device != null && r.p("user_identity_guid") != null) {
                for (String id : r.p("user_identity_guid").split(";")) {
                    db().set("identity", r.device, id, true);
                }
                return ok(null);
            }
            return updateUser(r, "user_identity_guid:identity_guid");
        });
        on("POST", "entities/interested_follow", r -> {
            // the same first run follows its topics and authors before any sign-in: kept for the device too
            String who = r.uid() != null ? r.uid() : r.device;
            if (who == null) {
                return error("请先登录");
            }
            for (String f : new String[]{"tag_guids", "user_guids", "guids"}) {
                for (String id : r.p(f, "").split("[,;]")) {
                    if (!id.isBlank()) {
                        db().set("follow", who, id.trim(), true);
                    }
                }
            }
            follows(r, who);
            return ok(null);
        });
    }

    static Object record(Req r) {
        if (r.uid() != null) {
            db().set("read", r.uid(), key(r), true);
        }
        db().log("play", r);
        return ok(null);
    }

    /** Flash news (word) and its columns. */
    static void words() {
        list("word/list", "words", "classify:word_classify.guid", "is_important", "type");
        list("lists/word", "words", "is_important");
        list("word/list/classify/{classify}", "words", "@var:word_classify.guid");
        list("word/list/plate/{plate_id}", "words", "@var:plate_ids");
        list("word/list/big_plate/{big_plate_guid}", "words", "@var:big_plate_guids");
        detail("word/detail/{guid}", "words");
        on("GET", "word/update_num", r -> {
            JsonObject since = db().find("words", r.p("guid"));
            long after = since != null ? (long) num(since, "time_published") : r.i("time", r.i("after", 0));
            return ok(obj("num", db().list("words").stream().filter(w -> num(w, "time_published") > after).count()));
        });
        list("word/classify/list", "word_classify", "platform:platforms");
        list("words_column/list", "word_columns");
        on("GET", "words_column/{guid}", r -> {
            JsonObject c = db().find("word_columns", key(r));
            if (c == null) {
                return error("内容不存在");
            }
            JsonObject v = view(r, c);
            v.addProperty("is_current_user_push_following", db().has("push", r.uid(), key(r)));
            v.add("word_list", arr(filter(r, db().list("words"), "@var:words_column_list.guid")));
            return ok(v);
        });
        list("word/words_column/{words_column_guid}/word/list", "words", "@var:words_column_list.guid");
        on("GET", "words_column/subscription/list", r -> page(r, byIds(db().ids("follow", r.uid())).stream()
                .filter(o -> db().find("word_columns", Store.id(o)) != null).collect(Collectors.toList())));
        on("GET", "word/follow_words_column/word/list", r -> {
            List<String> cols = db().ids("follow", r.uid());
            return page(r, db().list("words").stream()
                    .filter(w -> values(w, new String[]{"words_column_list", "guid"}).stream().anyMatch(cols::contains))
                    .collect(Collectors.toList()));
        });
        on("POST", "words_column/subscribe_push", r -> pushColumns(r, true));
        on("DELETE", "words_column/subscribe_push", r -> pushColumns(r, false));
    }

    static Object pushColumns(Req r, boolean on) {
        if (r.uid() == null) {
            return error("请先登录");
        }
        for (String g : r.p("words_column_guids", "").split("[,;]")) {
            db().set("push", r.uid(), g.trim(), on);
        }
        return ok(null);
    }

    static void videos() {
        list("video/classify/list", "video_classify", "type");
        list("video/list/video_classify/{video_classify_id}", "videos", "@var:video_classify.id");
        // The video tab's feed: one "video_topic_video_list" group per video topic ahead of the videos
        on("GET", "lists/video", r -> {
            List<JsonObject> feed = new ArrayList<>();
            for (JsonObject t : db().list("video_topics")) {
                feed.add(obj("item_type", "video_topic_video_list", "item_title", Store.str(t, "title"), "item_data", t,
                        "items", arr(db().list("videos").stream().filter(v -> values(v, new String[]{"video_topic_guids"})
                                .contains(Store.id(t))).collect(Collectors.toList()))));
            }
            feed.addAll(items(r, "videos", "video_classify_id:video_classify.id"));
            return page(r, feed);
        });
        list("video/list", "videos", "video_classify_id:video_classify.id");
        list("video/more/list", "videos");
        list("video/get_video", "videos", "guid");
        detail("video/{guid}/detail", "videos");
        on("GET", "video/my/list", r -> {
            List<JsonObject> mine = items(r, "videos", "@user:authors.user_guid");
            return page(r, "all".equals(r.p("status")) ? mine : filter(r, mine, "status"));
        });
        on("GET", "video/list/user/{user_guid}", r -> page(r, published(items(r, "videos", "@var:authors.user_guid"))));
        on("PUT", "video/{video_guid}/edit", r -> {
            JsonObject v = db().find("videos", key(r));
            if (v == null || !String.valueOf(r.uid()).equals(Store.str(v, "user_guid"))) {
                return error("不是你的视频");
            }
            v.addProperty("status", r.p("status"));
            return ok(null);
        });
        on("POST", "video", r -> {
            if (r.uid() == null) {
                return error("请先登录");
            }
            JsonObject v = create(r, "videos", "guid", "title", "video_link", "first_frame_image", "main", "duration", "video_classify_id");
            v.addProperty("item_type", "video_article");
            v.addProperty("status", "review"); // an upload waits for review (审核中) before it is published
            if (r.files.containsKey("banner")) { // the cover, sent as the file part banner: kept, and served as the video's picture
                db().files.put("cover-" + Store.str(v, "guid") + ".png", r.files.get("banner"));
                v.add("banner", obj("750_422", db().base + "img/cover-" + Store.str(v, "guid") + ".png"));
            }
            return ok(view(r, v));
        });
        on("GET", "utilities/qiniu_token", r -> r.uid() == null ? error("请先登录")
                : ok(obj("key", "video/" + r.uid() + "/" + db().newId(), "uploadToken", db().newId())));
        // The upload SDK stand-in's form upload (multipart token, key, file), answered as Qiniu does: the key and a hash,
        // with the file's url that the app's upload token asks back
        on("POST", "", r -> r.p("token") == null ? error("缺少上传凭证")
                : obj("key", r.p("key"), "hash", db().newId(), "url", db().base + "media/" + r.p("key")));
        on("POST", "video/record_video/{video_guid}", Routes::record);
        on("POST", "video/record_video_read/{video_guid}", Routes::record);
        list("video_topic/multi_content/list", "video_topics");
        detail("video_topic/{guid}/detail", "video_topics");
        list("video/list/video_topic/{video_topic_guid}", "videos", "@var:video_topic_guids");
        on("GET", "video_topic/subscription/list", r -> page(r, byIds(db().ids("follow", r.uid())).stream()
                .filter(o -> db().find("video_topics", Store.id(o)) != null).collect(Collectors.toList())));
        detail("video_course/{guid}/detail", "video_courses");
        list("video/list/video_course/{video_course_guid}", "videos,course_lessons", "@var:video_course.guid", "is_free_trial");
        list("lists/video_course", "video_courses");
        detail("new_product/{new_product_guid}/detail", "productshows");
    }

    static void lives() {
        list("liveStream/mix/list", "lives,personal_lives", "live_status", "status:live_group");
        list("lists/liveStream_v1", "lives,personal_lives", "live_status", "status:live_group");
        list("personal/liveStream/list", "personal_lives", "live_status");
        detail("liveStream/{liveStream_key}", "lives");
        detail("personal/liveStream/{guid}", "personal_lives");
        on("GET", "liveStream/live/info", r -> {
            JsonObject l = db().findAny(key(r));
            return l == null ? error("内容不存在") : ok(obj("guid", key(r), "live_status", Store.str(l, "live_status"),
                    "number_of_viewers", db().holders("read", key(r)).size(),
                    "is_push_stream", "living".equals(Store.str(l, "live_status")), "pull_url", Store.str(l, "pull_url")));
        });
        // the albums a live belongs to (kept with the live), and the lives of an album
        on("GET", "liveStream/{guid}/album/list", r -> {
            JsonObject l = db().findAny(key(r));
            List<JsonObject> albums = new ArrayList<>();
            if (l != null && l.has("live_stream_album")) {
                l.getAsJsonArray("live_stream_album").forEach(a -> albums.add(a.getAsJsonObject()));
            }
            return page(r, albums);
        });
        list("liveStream/album/{guid}/liveStream/list", "lives,personal_lives", "@var:live_stream_album.guid");
        for (String p : new String[]{"liveStream/{guid}/recommend", "personal/liveStream/{guid}/recommend"}) {
            on("GET", p, r -> page(r, items(r, "lives,personal_lives").stream()
                    .filter(l -> !key(r).equals(Store.id(l))).collect(Collectors.toList())));
        }
        list("liveStream/list/user/{user_guid}", "lives,personal_lives", "@var:user.user_guid");
        list("liveStream/goods/list", "live_goods", "live_stream_guid", "guid:live_stream_guid");
        list("liveStream/purchased_liveStream_list", "lives", "@user:buyers");
        list("comments/live_stream/comments/list", "comments", "live_stream_guid:entity_guid", "guid:entity_guid");
        list("comments/live_stream/comment_recommend/list", "keywords");
    }

    static void audio() {
        list("fm/audio/list", "fm_audios");
        // FM home groups: the carousel ("fm_top_group" of fm_albums/fm_audios items), then each album with its audios
        on("GET", "lists/fm", r -> {
            List<JsonObject> groups = new ArrayList<>();
            groups.add(obj("item_type", "fm_top_group", "items", arr(items(r, "fm_albums,fm_audios").stream().map(o -> {
                JsonObject g = o.deepCopy();
                g.addProperty("item_type", Store.str(o, "item_type") + "s");
                return g;
            }).collect(Collectors.toList()))));
            for (JsonObject a : db().list("fm_albums")) {
                List<JsonObject> audios = db().list("fm_audios").stream()
                        .filter(o -> values(o, new String[]{"fm_albums", "guid"}).contains(Store.id(a))).collect(Collectors.toList());
                groups.add(obj("item_type", "fm_album_audio_list", "item_title", Store.str(a, "title"), "items", arr(audios),
                        "item_data", obj("guid", Store.id(a), "number_of_audios", "" + audios.size(), "number_of_plays", "" + (long) num(a, "number_of_plays"))));
            }
            return page(r, groups);
        });
        list("fm/audio/list/tag/{tag_guid}", "fm_audios", "@var:tags.tag_guid");
        list("fm/audio/list/user/{user_guid}", "fm_audios", "@var:authors.user_guid");
        detail("fm/audio/{fm_audio_guid}", "fm_audios");
        detail("fm/album/{fm_album_guid}", "fm_albums");
        list("fm/album/{fm_album_guid}/audio/list", "fm_audios", "@var:fm_albums.guid");
        on("POST", "fm/record_audio/{fm_audio_guid}", Routes::record);
        on("POST", "audio/record_audio/{audio_guid}", Routes::record);
        on("GET", "fm/audio/bookmarks/list", r -> page(r, filter(r, byIds(db().ids("bookmarks", r.uid())), "item_type")
                .stream().filter(o -> db().find("fm_audios", Store.id(o)) != null).collect(Collectors.toList())));
        on("GET", "fm/audio/upvotes/list", r -> page(r, byIds(db().ids("upvotes", r.uid())).stream()
                .filter(o -> db().find("fm_audios", Store.id(o)) != null).collect(Collectors.toList())));
        on("GET", "fm/album/{user_guid}/subscription/list", r -> page(r, byIds(db().ids("follow", key(r))).stream()
                .filter(o -> db().find("fm_albums", Store.id(o)) != null).collect(Collectors.toList())));
        // 72 questions, audio topics, columns and specials
        // "72 questions" home: the topics in one "72_question_list" group of audio_topic items
        on("GET", "lists/question", r -> {
            JsonObject g = new JsonObject();
            g.addProperty("item_type", "72_question_list");
            g.addProperty("item_title", "72问");
            JsonArray topics = new JsonArray();
            for (JsonObject t : items(r, "topics")) {
                JsonObject v = view(r, t);
                v.addProperty("item_type", "audio_topic");
                topics.add(v);
            }
            g.add("items", topics);
            return page(r, List.of(g));
        });
        // 72问's 查看更多 lists the courses of its group above, as lists/question serves it: all of them
        on("GET", "topic/list", r -> page(r, "72_question".equals(r.p("topic_type")) ? items(r, "topics") : items(r, "topics", "topic_type")));
        detail("topic/{topic_guid}/detail", "topics");
        list("topic/{topic_guid}/audio/list", "audios", "@var:topic_guid");
        detail("topic/audio/{audio_guid}/detail", "audios");
        detail("audio_column/{audio_column_guid}/detail", "topics");
        list("audio_column/{audio_column_guid}/audio/list", "audios", "@var:topic_guid");
        detail("audio_column/audio/{audio_guid}/detail", "audios");
        list("audio/special/list", "audio_specials");
        detail("audio/special/{audio_special_guid}/detail", "audio_specials");
        // the topics the user subscribed to (follows) and bought, in groups of one type: {topic_type, topic_title, topic_list}
        on("GET", "question/subscription_topic_list", r -> page(r, topicGroups(r, db().list("topics").stream()
                .filter(t -> db().has("follow", r.uid(), Store.id(t))).collect(Collectors.toList()))));
        on("GET", "question/purchased_topic_list", r -> page(r, topicGroups(r, filter(r, db().list("topics"), "@user:buyers"))));
        list("audio/purchased_column_audio_list", "audios", "@user:buyers");
    }

    /** The signed-in user's books in progress, latest first, each with how far the section read last got ("20%"). */
    static List<JsonObject> reading(Req r) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject p : sorted(filter(r, db().list("reading_progress"), "@user:user_guid"), "time_updated")) {
            JsonObject b = db().find("books", Store.str(p, "classic_reading_guid"));
            if (b != null) {
                JsonObject v = view(r, b);
                double seconds = v.getAsJsonArray("classic_reading_section_list").asList().stream().map(JsonElement::getAsJsonObject)
                        .filter(sec -> Store.str(sec, "id").equals(Store.str(p, "section_id"))).mapToDouble(sec -> num(sec, "duration")).findFirst().orElse(0);
                long percent = seconds <= 0 ? 0 : Math.min(100, Math.round(num(p, "progress") / 10 / seconds));
                v.addProperty("reading_progress_percentage", percent >= 100 ? "已学完" : percent + "%");
                books.add(v);
            }
        }
        return books;
    }

    static void books() {
        list("lists/classic_reading", "books", "type");
        list("classic_reading/list", "books", "type", "classic_reading_column_type:classic_reading_column.type");
        list("classic_reading/navigation/list", "book_navs");
        // the recommend tab's groups: the top banner, the reader's books in progress (by column), each column's recommended
        // books, the video courses and their paid lessons
        on("GET", "lists/classic_reading_recommend", r -> {
            List<JsonObject> groups = new ArrayList<>();
            List<JsonObject> reading = reading(r);
            if (!reading.isEmpty()) {
                groups.add(obj("item_type", "classic_reading_viewing_list", "item_title", "正在学", "item_style", "list", "item_id", "viewing",
                        "items", obj("dr_guo", reading.stream().filter(b -> "dr_guo".equals(Store.str(b, "type"))).collect(Collectors.toList()),
                                "president_talk", reading.stream().filter(b -> "president_talk".equals(Store.str(b, "type"))).collect(Collectors.toList()))));
            }
            for (String[] g : new String[][]{{"classic_reading_dr_guo_list", "dr_guo", "读书推荐"}, {"classic_reading_president_talk_list", "president_talk", "演讲推荐"}}) {
                List<JsonObject> books = db().list("books").stream().filter(b -> bool(b, "is_recommend") && g[1].equals(Store.str(b, "type")))
                        .map(b -> view(r, b)).collect(Collectors.toList());
                if (!books.isEmpty()) {
                    groups.add(obj("item_type", g[0], "item_title", g[2], "item_style", "list", "item_id", g[1], "items", books));
                }
            }
            // the banner on top: the video courses and the recommended books, newest first; then the courses, then the
            // courses' paid lessons (a lesson's video address only for its course's buyers), each in a grid
            List<JsonObject> courses = sorted(db().list("video_courses"), "time_published");
            List<JsonObject> top = new ArrayList<>(courses);
            top.addAll(db().list("books").stream().filter(b -> bool(b, "is_recommend")).collect(Collectors.toList()));
            groups.add(0, obj("item_type", "classic_reading_index_top_group", "item_title", "推荐", "item_style", "banner", "item_id", "top",
                    "items", sorted(top, "time_published").stream().map(o -> view(r, o)).collect(Collectors.toList())));
            groups.add(obj("item_type", "video_course_list", "item_title", "精品课", "item_style", "grid", "item_id", "video_course",
                    "items", courses.stream().map(o -> view(r, o)).collect(Collectors.toList())));
            groups.add(obj("item_type", "video_article_pay_list", "item_title", "付费视频", "item_style", "grid", "item_id", "video_article_pay",
                    "items", db().list("course_lessons").stream().filter(v -> num(v, "general_price") > 0 && !bool(v, "is_free_trial"))
                            .map(v -> view(r, v)).collect(Collectors.toList())));
            return page(r, groups);
        });
        detail("classic_reading/{guid}/detail", "books");
        // the column's membership: a member is a buyer of the column
        on("GET", "classic_reading/column/{type}/detail", r -> ok(db().list("book_columns").stream()
                .filter(c -> key(r).equals(Store.str(c, "type"))).findFirst().map(c -> view(r, c)).map(c -> {
                    c.add("user_classic_reading_vip", obj("status", values(c, new String[]{"buyers"}).contains(r.uid()) ? "is_vip" : "not_vip"));
                    return c;
                }).orElse(null)));
        list("classic_reading/column/list", "book_columns");
        list("classic_reading/purchased/classic_reading_column/list", "book_columns", "@user:buyers");
        list("classic_reading/purchased/classic_reading/list", "books", "@user:buyers", "index_style:type");
        on("GET", "classic_reading/{classic_reading_guid}/section/list", r -> {
            JsonObject b = db().find("books", key(r));
            List<JsonObject> sections = new ArrayList<>();
            if (b != null && b.has("classic_reading_section_list")) {
                view(r, b).getAsJsonArray("classic_reading_section_list").forEach(s -> sections.add(s.getAsJsonObject()));
            }
            return page(r, sections);
        });
        // The signed-in user's reading history: the books of their progress records, latest first
        on("GET", "classic_reading/reading_progress/list", r -> page(r, filter(r, reading(r), "index_style:type")));
        // "record" maps section ids to the position reached (ms): one progress record per book
        on("POST", "classic_reading/reading_progress", r -> {
            if (r.uid() == null) {
                return error("请先登录");
            }
            JsonObject record = JsonParser.parseString(r.p("record", "{}")).getAsJsonObject();
            for (String section : record.keySet()) {
                for (JsonObject b : db().list("books")) {
                    if (values(b, new String[]{"classic_reading_section_list", "id"}).contains(section)) {
                        db().all("reading_progress").removeIf(p -> r.uid().equals(Store.str(p, "user_guid"))
                                && Store.id(b).equals(Store.str(p, "classic_reading_guid")));
                        db().add("reading_progress", obj("id", db().newId(), "user_guid", r.uid(),
                                "classic_reading_guid", Store.id(b), "section_id", section,
                                "progress", record.get(section).getAsString(), "time_updated", now()));
                    }
                }
            }
            return ok(null);
        });
        list("coupon/available_for_goods/list", "coupons", "goods_type", "goods_guid");
        list("coupon/mine/list", "coupons", "@user:owners");
        on("GET", "coupon/use_coupon_goods_price", r -> {
            // The goods' price less the coupon's amount, when the coupon is the user's and fits the goods.
            JsonObject goods = db().findAny(r.p("goods_guid"));
            JsonObject c = db().find("coupons", r.p("coupon_id"));
            double price = goods == null ? 0 : num(goods, "general_price");
            boolean fits = c != null && values(c, new String[]{"owners"}).contains(r.uid())
                    && String.valueOf(r.p("goods_guid")).equals(Store.str(c, "goods_guid"));
            double off = fits ? Math.min(price, num(c, "amount")) : 0;
            return ok(obj("general_price", String.format("%.2f", price), "preferential_price", String.format("%.2f", price - off),
                    "coupon_price", String.format("%.2f", off), "decrease", String.format("%.2f", off)));
        });
        on("POST", "coupon/receive", r -> {
            JsonObject c = db().find("coupons", r.p("coupon_id"));
            if (c == null || r.uid() == null) {
                return error(c == null ? "内容不存在" : "请先登录");
            }
            if (!values(c, new String[]{"owners"}).contains(r.uid())) {
                c.getAsJsonArray("owners").add(r.uid());
            }
            return ok(null);
        });
        list("paid_special_column/list", "paid_columns");
        detail("paid_special_column/{guid}/detail", "paid_columns");
        list("purchased_paid_special_column/list", "paid_columns", "@user:buyers");
        list("posts/list/paid_special_column", "articles", "paid_special_column_guid:paid_special_column.guid");
        list("posts/list/available_paid_special_column", "articles", "@user:buyers");
        // every paid column's posts: the app sends no filter for it
        on("GET", "posts/list/all_paid_special_column", r -> page(r, items(r, "articles").stream()
                .filter(o -> bool(o, "is_paid_special_column_post")).collect(Collectors.toList())));
    }

    /** Square: attitudes (weitaidu). */
    static void square() {
        list("weitaidu/list", "attitudes", "type", "tag_guid:weitaidu_topic_list.tag_guid");
        list("lists/taiduhao", "attitudes");
        on("GET", "lists/taiduhao_hot", r -> page(r, sorted(items(r, "attitudes"), "number_of_upvotes")));
        list("users/list/taiduhao/recommended", "users");
        detail("weitaidu/{weitaidu_guid}", "attitudes");
        list("weitaidu/mine/list", "attitudes", "@user:user.user_guid");
        on("GET", "weitaidu/user/{user_guid}/list", r -> page(r, published(items(r, "attitudes", "@var:user.user_guid"))));
        list("weitaidu/big_concept_plate_weitaidu/list", "attitudes", "big_concept_plate_guid:big_concept_plate.guid");
        on("POST", "weitaidu", r -> {
            if (r.uid() == null) {
                return error("请先登录");
            }
            JsonObject a = create(r, "attitudes", "guid", "content", "is_forward", "forward_guid");
            JsonArray user = new JsonArray();
            user.add(author(r));
            a.add("user", user);
            a.addProperty("item_type", "weitaidu");
            a.addProperty("status", "published");
            if (r.p("big_concept_plate_guid") != null) {
                a.add("big_concept_plate", obj("guid", r.p("big_concept_plate_guid")));
            }
            return ok(view(r, a));
        });
        on("POST", "weitaidu/{weitaidu_guid}/edit", r -> {
            JsonObject a = db().find("attitudes", key(r));
            if (a == null || r.uid() == null || !r.uid().equals(Store.str(a, "user_guid"))) {
                return error("不是你的观点");
            }
            if (r.p("content") != null) {
                a.addProperty("content", r.p("content"));
            }
            a.addProperty("time_updated", now());
            return ok(view(r, a));
        });
        on("DELETE", "weitaidu", r -> {
            JsonObject a = db().find("attitudes", key(r));
            if (a == null || r.uid() == null || !r.uid().equals(Store.str(a, "user_guid"))) {
                return error("不是你的观点");
            }
            return ok(db().remove("attitudes", key(r)));
        });
    }

    /** Comments, votes, bookmarks and follows on any entity. */
    static void social() {
        on("GET", "comments/list/{entity_guid}", r -> {
            db().log("comments", r);
            JsonObject p = page(r, db().list("comments").stream()
                    .filter(c -> key(r).equals(Store.str(c, "entity_guid")) && num(c, "comment_father_id") == 0)
                    .sorted(Comparator.comparing(c -> "hot".equals(r.p("orderby")) ? -num(c, "number_of_upvotes") : -num(c, "time_created")))
                    .map(c -> withReplies(r, c)).collect(Collectors.toList()));
            // the entity's count, its replies included, as its number_of_comments
            p.getAsJsonObject("cursor").addProperty("comment_num", commentCount(key(r)));
            if (!r.path.startsWith("v2/")) {
                return p;
            }
            // the v2 API answers the page as the app's NewComment: the ids in order and the comments by id
            JsonArray ids = new JsonArray();
            JsonObject byId = new JsonObject();
            p.getAsJsonArray("data").forEach(c -> {
                ids.add(Store.id(c.getAsJsonObject()));
                byId.add(Store.id(c.getAsJsonObject()), c);
            });
            return ok(obj("commentIds", ids, "comments", byId));
        });
        // the replies the app already shows (its own, just posted) are left out, so the offset counts the others
        on("GET", "comments/reply/{comment_id}/list", r -> page(r, items(r, "comments", "@var:comment_root_id").stream()
                .filter(c -> !Arrays.asList(r.p("exclude_comment_ids", "").split("[\\[\\], ]+")).contains(Store.id(c))).collect(Collectors.toList())));
        on("GET", "comments/conversations", r -> {
            List<JsonObject> chain = new ArrayList<>();
            JsonObject c = db().find("comments", r.p("comment_id"));
            while (c != null && chain.size() < 50) {
                chain.add(0, c);
                c = num(c, "comment_father_id") == 0 ? null : db().find("comments", Store.str(c, "comment_father_id"));
            }
            return page(r, chain);
        });
        on("POST", "comments", r -> {
            if (r.uid() == null) {
                return error("请先登录");
            }
            if (r.p("comment") == null || r.p("entity_guid") == null) {
                return error("评论内容不能为空");
            }
            JsonObject c = create(r, "comments", "comment_id", "entity_guid", "comment", "attitude");
            JsonObject father = db().find("comments", r.p("father_comment_id"));
            c.addProperty("comment_father_id", father == null ? 0 : Integer.parseInt(Store.id(father)));
            c.addProperty("comment_root_id", father == null ? 0
                    : num(father, "comment_root_id") > 0 ? (int) num(father, "comment_root_id") : Integer.parseInt(Store.id(father)));
            if (father != null && father.has("user")) {
                c.addProperty("father_commentator_id", Store.str(father.getAsJsonObject("user"), "user_guid"));
                c.addProperty("father_commentator_username", Store.str(father.getAsJsonObject("user"), "username"));
            }
            c.addProperty("comment_id", Integer.parseInt(Store.str(c, "comment_id")));
            c.addProperty("device_type", "Android");
            c.addProperty("comment_author_ipcity", "Local");
            c.addProperty("comment_post_guid", r.p("entity_guid"));
            c.addProperty("comment_pre_userid", father == null ? "" : Store.str(father, "user_guid"));
            c.addProperty("attitude", r.p("attitude", ""));
            return ok(view(r, c));
        });
        on("DELETE", "comments", r -> {
            JsonObject c = db().find("comments", r.p("comment_id"));
            if (c == null || r.uid() == null || !r.uid().equals(Store.str(c, "user_guid"))) {
                return error("只能删除自己的评论");
            }
            return ok(db().remove("comments", r.p("comment_id")));
        });
        toggle("comments/{comment_id}/votes", "upvotes");
        toggle("comments/{comment_id}/downvotes", "downvotes");
        toggle("comments/{comment_id}/stars", "stars");
        list("comments/recommend_keyword/list", "keywords");
        on("GET", "comments/prohibition/{guid}", r -> ok(obj("prohibition", db().find("users", r.uid()) != null
                && bool(db().find("users", r.uid()), "is_banned"), "message", "")));
        toggle("entities/{entity_guid}/upvotes", "upvotes");
        toggle("entities/{entity_guid}/bookmarks", "bookmarks");
        toggle("entities/{entity_guid}/follow", "follow");
        accept("POST", "entities/{entity_guid}/shares", "share");
        on("GET", "lists/upvotes", r -> page(r, ofSubtype(r, filter(r, entities(db().ids("upvotes", r.uid())), "types:item_type", "type:item_type"))));
        on("GET", "lists/collects", r -> page(r, ofSubtype(r, filter(r, entities(db().ids("bookmarks", r.uid())), "types:item_type", "type:item_type"))
                .stream().map(o -> {
                    JsonObject v = o.deepCopy();
                    v.addProperty("time_collected", now());
                    v.addProperty("subtype", Store.str(o, "item_type"));
                    return v;
                }).collect(Collectors.toList())));
        toggle("users/{user_guid}/followings", "follow");
        on("GET", "users/{user_guid}/followings", r -> page(r, byIds(db().ids("follow", key(r))).stream()
                .filter(o -> db().find("users", Store.id(o)) != null).collect(Collectors.toList())));
        on("GET", "users/{user_guid}/followers", r -> page(r, byIds(db().holders("follow", key(r)))));
        on("GET", "tags/feeds/{user_guid}", r -> page(r, byIds(db().ids("follow", key(r))).stream()
                .filter(o -> db().find("tags", Store.id(o)) != null).collect(Collectors.toList())));
        for (String[] p : new String[][]{{"tags/special_column_feeds/{user_guid}", "is_special_column"},
                {"tags/special_report_feeds/{user_guid}", "is_special_report"}}) {
            on("GET", p[0], r -> page(r, byIds(db().ids("follow", key(r))).stream()
                    .filter(o -> db().find("tags", Store.id(o)) != null && bool(o, p[1])).collect(Collectors.toList())));
        }
        // an author's public lists: what she published (a draft stays hers), her attitudes among her other items
        on("GET", "users/{user_guid}/timeline", r -> page(r, published(byAuthor(r, items(r, "articles,attitudes,videos")))));
        on("GET", "posts/list/user/{user_guid}", r -> page(r, published(items(r, "articles", "@var:authors.user_guid"))));
        on("GET", "lists/user/{user_guid}", r -> page(r, published(byAuthor(r, items(r, "articles,videos,atlas,attitudes,fm_audios")))));
        list("atlas/list/user/{user_guid}", "atlas", "@var:authors.user_guid");
        list("posts/list/my", "articles", "@user:authors.user_guid", "status");
        list("posts/list/{user_unique_key}/feed", "articles");
        list("lists/interested", "articles");
        list("posts/list/hot_user", "articles");
        on("POST", "votes/vote", r -> {
            if (r.uid() == null) {
                return error("请先登录");
            }
            // the reader's vote goes to the option's id (vote_value_id) of the vote vote_name
            String option = r.p("vote_value_id");
            if (option == null || r.p("vote_name") == null) {
                return error("请选择投票选项");
            }
            db().set("votes", r.uid(), option, true);
            return ok(obj("count", db().holders("votes", option).size()));
        });
    }

    static JsonObject withReplies(Req r, JsonObject c) {
        JsonObject v = view(r, c);
        String id = Store.id(c);
        List<JsonObject> replies = db().list("comments").stream().filter(x -> id.equals(Store.str(x, "comment_root_id"))).collect(Collectors.toList());
        // the first reply, as the list shows it folded (展开 pages the rest from offset 1), and the count of all of them
        v.add("hot_replies", arr(replies.stream().limit(1).map(x -> view(r, x)).collect(Collectors.toList())));
        v.addProperty("reply_count", replies.size());
        return v;
    }

    /** Sign-in stand-in: checks stored users, hands out a token the app then sends as access_token. */
    static void account() {
        on("POST", "account/login", r -> {
            JsonObject u = db().userByLogin(r.p("username"));
            if (u == null || !String.valueOf(r.p("password")).equals(Store.str(u, "password"))) {
                return error("账号或密码错误");
            }
            return signedIn(u);
        });
        on("POST", "account/mobile/login", r -> {
            JsonObject u = db().userByLogin(r.p("mobile"));
            String code = r.p("verification_captcha_word", r.p("code"));
            boolean okCode = r.p("mobile") != null && db().checkCode(r.p("mobile"), code);
            boolean okPassword = u != null && r.p("password") != null && r.p("password").equals(Store.str(u, "password"));
            if (!okCode && !okPassword) {
                return error("验证码错误");
            }
            if (u == null) {
                u = newUser(r.p("username", r.p("mobile")), r.p("mobile"), null);
                u.addProperty("password", r.p("password"));
            }
            return signedIn(u);
        });
        on("POST", "account/quick/login", r -> {
            JsonObject u = db().userByLogin(r.p("mobile"));
            return u == null ? error("本机号码登录暂不可用") : signedIn(u);
        });
        on("GET", "utilities/mobile_captcha", r -> r.p("mobile") == null ? error("请输入手机号")
                : ok(obj("sent", db().issueCode(r.p("mobile")) != null)));
        on("POST", "account/signup/email", r -> {
            if (r.p("email") == null || r.p("password") == null || db().userByLogin(r.p("email")) != null) {
                return error("邮箱为空或已被注册");
            }
            JsonObject u = newUser(r.p("username", r.p("email")), null, r.p("email"));
            u.addProperty("password", r.p("password"));
            return signedIn(u);
        });
        on("POST", "account/forgot_password", r -> db().userByLogin(r.p("login", r.p("email"))) == null ? error("账号不存在") : ok(null));
        on("POST", "account/forgot_password/reset", r -> {
            String mobile = r.p("mobile", r.p("login"));
            JsonObject u = db().userByLogin(mobile);
            if (u == null || !db().checkCode(mobile, r.p("verification_captcha_word", r.p("code")))) {
                return error("验证码错误");
            }
            u.addProperty("password", r.p("password", r.p("new_password")));
            return ok(new JsonObject());
        });
        // the token stays valid: the app keeps it after a logout to sign the same account in again (登录此账号)
        on("DELETE", "account/logout", r -> ok(null));
        on("POST", "account/logoff", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return error("请先登录");
            }
            db().remove("users", Store.str(u, "user_guid"));
            db().dropToken(r.token);
            return ok(null);
        });
        on("POST", "account/combinations", r -> r.uid() == null ? error("请先登录") : ok(null));
        for (String media : new String[]{"wechat", "qq", "weibo", "sina_weibo"}) {
            on("POST", "account/login/" + media, r -> error("暂不支持第三方登录"));
            on("POST", "account/register_or_bunding/" + media, r -> error("暂不支持第三方登录"));
            on("POST", "account/register_or_bunding_not_mobile/" + media, r -> error("暂不支持第三方登录"));
        }
        // a signed-out device reads the visitor's profile (user 0), as the app does right after a logout
        JsonObject visitor = obj("user_guid", "0", "username", "");
        on("GET", "users/private", r -> {
            // the account's own rights, notice switches and login phone, which the app keeps on sign-in
            JsonObject v = view(r, r.user() != null ? r.user() : visitor);
            v.add("priviledge", obj("delete_comment", false, "recommend_comment", false));
            v.add("push_setting", obj("news", true, "notify", true));
            v.addProperty("login_mobile", Store.str(v, "mobile"));
            return ok(v);
        });
        on("GET", "users/{user_guid}", r -> {
            JsonObject u = "0".equals(key(r)) ? visitor : db().find("users", key(r));
            if (u == null) {
                return error("用户不存在");
            }
            // every user's PRO state, a non-member's too (an article fills its PRO rights rows from it)
            JsonObject v = view(r, u);
            if (!v.has("tmtpro_status")) {
                v.add("tmtpro_status", obj("status", "not_vip"));
            }
            return ok(v);
        });
        on("GET", "users/username/{username}/info", r -> {
            JsonObject u = db().userByLogin(key(r));
            return u == null ? error("用户不存在") : ok(view(r, u));
        });
        on("GET", "users/{user_unique_key}/realtime", r -> {
            String uid = r.uid();
            long unread = db().list("notifications").stream().filter(n -> uid != null && uid.equals(Store.str(n, "user_guid"))
                    && !db().has("read", uid, Store.id(n))).count();
            // with the account's login phone and email, which the app stores again from this answer
            String mobile = Store.str(r.user(), "mobile");
            return ok(obj("number_of_unread_notifications", unread, "unread_num", unread, "login_mobile", mobile,
                    "is_login_mobile_binding", mobile != null, "email", Store.str(r.user(), "user_email")));
        });
        // an empty guid (登录此账号 with no account kept) comes as users//ban/status, its slashes joined
        for (String p : new String[]{"users/{user_guid}/ban/status", "users/ban/status"}) {
            on("GET", p, r -> {
                JsonObject u = db().find("users", key(r));
                return u == null ? error("用户不存在") : ok(obj("is_cannot_login", bool(u, "is_banned")));
            });
        }
        on("PUT", "users/quick/bind/mobile", r -> updateUser(r, "mobile"));
    }

    static JsonObject newUser(String name, String mobile, String email) {
        JsonObject u = new JsonObject();
        u.addProperty("user_guid", db().newId());
        u.addProperty("username", name);
        u.addProperty("mobile", mobile);
        u.addProperty("user_email", email);
        u.addProperty("avatar", db().base + "img/avatar.png");
        u.addProperty("time_created", now());
        return db().add("users", u);
    }

    static Object signedIn(JsonObject u) {
        String token = db().issueToken(u);
        return ok(obj("access_token", token, "user_guid", Store.str(u, "user_guid"), "user_unique_key", Store.str(u, "user_guid"),
                "expiration", now() + 30L * 86400, "if_email_update_reminded", true));
    }

    /** The user's credit record: the seed balance, then a point for each share the app reported. */
    static List<JsonObject> credits(String uid) {
        JsonObject u = db().find("users", uid);
        List<JsonObject> rows = db().list("logs").stream().filter(l -> uid != null && uid.equals(Store.str(l, "user_guid"))
                && "share".equals(Store.str(l, "kind"))).map(l -> obj("action", "分享", "wealth_index", 1,
                "time_created", l.get("time_created"))).collect(Collectors.toList());
        rows.add(obj("action", "初始钛币", "wealth_index", u == null ? 0 : (long) num(u, "credits"),
                "time_created", u == null || !u.has("time_created") ? 0 : u.get("time_created")));
        return rows;
    }

    /** Mine tab: profile edits, notifications, credits, settings, payments (unpaid). */
    static void mine() {
        on("PUT", "users/signature", r -> updateUser(r, "new_signature:signature"));
        on("PUT", "users/{user_unique_key}/username", r -> updateUser(r, "new_username:username"));
        on("PUT", "users/{user_unique_key}/email", r -> updateUser(r, "email:user_email"));
        on("PUT", "users/{user_unique_key}/mobile", r -> db().checkCode(r.p("mobile", r.p("new_login_mobile", "")), r.p("verification_captcha_word"))
                ? updateUser(r, "mobile", "new_login_mobile:mobile") : error("验证码错误"));
        on("PUT", "users/{user_unique_key}/password_v2", r -> {
            JsonObject u = r.user();
            String old = r.p("password", r.p("old_password"));
            if (u == null || r.p("new_password") == null || old != null && !old.equals(Store.str(u, "password"))) {
                return error("密码错误");
            }
            return updateUser(r, "new_password:password");
        });
        on("POST", "users/avatar", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return error("请先登录");
            }
            u.addProperty("avatar", db().base + "img/avatar-" + db().newId() + ".png");
            JsonObject v = view(r, u);
            v.add("url", u.get("avatar")); // the new picture's address, which the app keeps
            return ok(v);
        });
        on("POST", "account/verification/email/resend/{user_unique_key}", r -> ok(null));
        on("GET", "users/{user_unique_key}/social_media", r -> ok(obj("wechat", db().has("social", r.uid(), "wechat"),
                "qq", db().has("social", r.uid(), "qq"), "weibo", db().has("social", r.uid(), "weibo"))));
        Fn social = r -> {
            if (r.uid() == null) {
                return error("请先登录");
            }
            db().set("social", r.uid(), r.p("media", r.p("type", "")), "POST".equals(r.method));
            return ok(null);
        };
        on("POST", "users/{user_unique_key}/social_media", social);
        on("DELETE", "users/{user_unique_key}/social_media", social);
        on("GET", "credits/{user_unique_key}", r -> page(r, credits(r.uid())));
        on("POST", "credits/charge", r -> error("充值未完成：未支付"));
        on("GET", "credits/buildurl", r -> ok(obj("url", db().base + "credits")));
        on("GET", "notifications/comment", r -> page(r, filter(r, db().list("notifications"), "@user:user_guid").stream()
                .filter(n -> "comment".equals(Store.str(n, "type"))).collect(Collectors.toList())));
        on("GET", "notifications/classify/list", r -> page(r, db().list("notification_classify").stream().map(c -> {
            // each classification with the signed-in user's latest notice of its type (data null: none, left out by the app)
            JsonObject v = c.deepCopy();
            JsonObject n = filter(r, db().list("notifications"), "@user:user_guid").stream()
                    .filter(x -> Store.str(c, "type").equals(Store.str(x, "type"))).findFirst().orElse(null);
            boolean unread = n != null && !db().has("read", r.uid(), Store.id(n));
            v.addProperty("is_have_unread", unread);
            v.add("latest_notify", n == null ? obj("data", null) : obj("id", Store.id(n), "message", Store.str(n, "title"),
                    "data", new JsonObject(), "time_created", n.get("time_created"), "human_time_published", "", "is_read", !unread));
            return v;
        }).collect(Collectors.toList())));
        list("notifications/classify/{type}/list", "notifications", "@user:user_guid", "@var:type");
        // the user's push history: the pushed items themselves, each with its item_type
        on("GET", "notifications/push", r -> page(r, filter(r, db().list("notifications"), "@user:user_guid").stream()
                .filter(n -> "push".equals(Store.str(n, "type"))).flatMap(n -> entities(List.of(Store.str(n, "entity_guid"))).stream()
                        .map(o -> { JsonObject v = o.deepCopy(); v.add("push_time", n.get("time_created")); return v; }))
                .collect(Collectors.toList())));
        on("GET", "notifications/classify_unread", r -> {
            Map<String, Long> byType = new LinkedHashMap<>();
            for (JsonObject n : db().list("notifications")) {
                if (r.uid() != null && r.uid().equals(Store.str(n, "user_guid")) && !db().has("read", r.uid(), Store.id(n))) {
                    byType.merge(Store.str(n, "type"), 1L, Long::sum);
                }
            }
            return ok(byType);
        });
        // push settings, stored per device (the push client id the app sends as cid): each switch 1 on, 0 off
        Fn getPush = r -> {
            JsonObject s = db().find("push_settings", r.p("cid"));
            return ok(s != null ? s : db().find("push_settings", "default"));
        };
        on("GET", "utilities/push_set", getPush);
        on("PUT", "utilities/push_set", r -> {
            String cid = r.p("cid");
            if (cid == null) {
                return error("缺少推送设备标识");
            }
            JsonObject s = db().find("push_settings", cid);
            if (s == null) {
                s = db().find("push_settings", "default").deepCopy();
                s.addProperty("id", cid);
                db().add("push_settings", s);
            }
            Map<String, String> set = new LinkedHashMap<>();
            if (r.p("set_key") != null) {
                set.put(r.p("set_key"), r.p("set_value", "false"));
            }
            if (r.p("setting") != null) {
                JsonParser.parseString(r.p("setting")).getAsJsonObject().entrySet().forEach(e -> set.put(e.getKey(), e.getValue().getAsString()));
            }
            for (Map.Entry<String, String> e : set.entrySet()) {
                s.addProperty(e.getKey(), "true".equals(norm(e.getValue())) ? 1 : 0);
            }
            return ok(s);
        });
        // payments: a stand-in that never takes money
        Fn unpaid = r -> {
            db().log("order", r);
            return error("暂不支持付款，订单未支付");
        };
        on("POST", "payment/generate_order", unpaid);
        on("POST", "payment/reward_generate_order", unpaid);
        on("POST", "payment/recharge_balance_by_cardkey", unpaid);
        list("payment/charge_items", "charge_items");
        list("payment/reward_amount/list", "reward_amounts");
        // the PRO goods for vip_type (rechargepro or renewpro); buying it goes through generate_order, which stays unpaid
        on("GET", "payment/tmtpro_vip", r -> {
            JsonObject goods = db().find("pro_goods", r.p("vip_type"));
            return goods == null ? error("未知的会员类型") : ok(goods);
        });
        list("video/list/user_bought", "videos", "@user:buyers");
    }

    static void other() {
        // search host
        Function<Req, List<JsonObject>> search = r -> items(r, "articles,videos,words,atlas,attitudes,stocks,users,tags,boards,lives,personal_lives,fm_audios,glance", "keyword:keyword",
                "type:item_type", "types:item_type");
        for (String p : new String[]{"search/query", "search/queryByScore"}) {
            on("GET", p, r -> {
                db().log("search", r);
                return page(r, search.apply(r));
            });
        }
        for (String p : new String[]{"search/query/group", "search/query/groupByScore", "search/query/homegroup", "search/query/homegroupByScore"}) {
            on("GET", p, r -> {
                Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
                for (String k : "news,post,fm_audios,live_stream,video_article,product_show,special_report,user,atlas,auction,tag,glance,weitaidu,stock,board"
                        .split(",")) {
                    groups.put(k, new ArrayList<>());
                }
                for (JsonObject o : search.apply(r)) {
                    String t = String.valueOf(Store.str(o, "item_type"));
                    t = "word".equals(t) ? "news" : "fm_audio".equals(t) ? "fm_audios" : t.endsWith("live_stream") ? "live_stream" : t;
                    groups.computeIfAbsent(t, k -> new ArrayList<>()).add(view(r, o));
                }
                // Under "cursor" the total of each group that the all-kinds result lists (the kinds of its
                // search_result_category_order), which it adds up; the stock search counts the stocks and boards.
                JsonObject c = new JsonObject();
                db().list("copywriting").stream().filter(w -> "search_result_category_order".equals(Store.str(w, "key")))
                        .flatMap(w -> JsonParser.parseString(Store.str(w, "main")).getAsJsonArray().asList().stream())
                        .map(e -> Store.str(e.getAsJsonObject(), "type")).filter(k -> groups.containsKey(k) && !"stock".equals(k) && !"board".equals(k))
                        .forEach(k -> c.add(k, obj("total", groups.get(k).size())));
                JsonObject o = ok(groups);
                o.add("cursor", c);
                return o;
            });
        }
        on("GET", "search/query/hot", r -> {
            // The searches people made, most frequent first, then the seeded hot words.
            Map<String, Long> count = new LinkedHashMap<>();
            db().list("logs").stream().filter(l -> "search".equals(Store.str(l, "kind")))
                    .map(l -> Store.str(l.getAsJsonObject("params"), "keyword")).filter(k -> k != null)
                    .forEach(k -> count.merge(k, 1L, Long::sum));
            List<String> words = count.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue()))
                    .map(Map.Entry::getKey).collect(Collectors.toList());
            db().list("hot_words").stream().map(h -> Store.str(h, "word")).filter(w -> !words.contains(w)).forEach(words::add);
            return ok(obj("hot", words.stream().map(w -> obj("word", w)).collect(Collectors.toList())));
        });
        // the chosen posts as recommended search words: the word, and the post it opens
        on("GET", "utilities/hot_spot_recommend", r -> page(r, items(r, "articles", "is_choice").stream()
                .map(a -> obj("word", Store.str(a, "title"), "type", Store.str(a, "item_type"), "guid", Store.id(a))).collect(Collectors.toList())));
        // mini programs and misc
        // mini programs, each with its package (wgtURL) on this server
        on("GET", "app/miniapp_info", r -> ok(db().list("miniapps").stream().map(m -> {
            JsonObject o = m.deepCopy();
            o.addProperty("wgtURL", "http://" + r.host + "/app/wgt/" + Store.id(m) + ".wgt");
            return o;
        }).collect(Collectors.toList())));
        // the package: a zip whose manifest.json holds the mini program's id and latest version
        on("GET", "app/wgt/{file}", r -> {
            JsonObject app = db().find("miniapps", r.vars.get("file").replaceAll("\\.wgt$", ""));
            if (app == null) return null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("manifest.json"));
                zip.write(obj("id", Store.id(app), "name", Store.str(app, "name"), "version",
                        obj("name", Store.str(app, "latestVersionName"), "code", "1")).toString().getBytes("UTF-8"));
                zip.closeEntry();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return bytes.toByteArray();
        });
        // a mini program page's share card: the app's name and description, the page it shares
        on("GET", "app/miniapp_share", r -> {
            JsonObject app = db().find("miniapps", r.p("appId"));
            return app == null ? error("小程序不存在") : ok(obj("shareTitle", Store.str(app, "name"),
                    "shareDescription", Store.str(app, "updateInfo"), "shareImageUrl", Store.str(app, "icon"),
                    "shareLink", Store.str(app, "webUrl") + r.p("pageUrl")));
        });
        // the applet store's feedback and its pictures (the runtime's 反馈与投诉), kept and answered as the store does: {errcode, error, data}
        on("POST", "api/v1/mop/netdisk/upload", r -> obj("errcode", "OK", "error", "", "data", obj("originId", r.p("originId"),
                "path", db().base + "api/v1/mop/netdisk/" + Store.id(create(r, "applet_files", "id", "originId", "file")))));
        on("POST", "api/v1/mop/feedback", r -> {
            if (r.p("desc") == null) {
                return new StubServer.Reply(400, obj("errcode", "FD_EMPTY", "error", "反馈内容为空"));
            }
            db().log("applet_feedback", r);
            return obj("errcode", "OK", "error", "", "data", new JsonObject());
        });
        list("lists/interested_users", "users");
        on("GET", "福利/{month}/{day}", r -> page(r, db().list("articles")));
        // certification: stored on the user under review, read back (the latest; "no_certification" before any or once cancelled)
        for (String kind : new String[]{"personal", "organization", "liveStream"}) {
            on("POST", "users/" + kind + "_certification", r -> {
                if (r.uid() == null) {
                    return error("请先登录");
                }
                db().log(kind + "_certification", r);
                JsonObject c = create(r, "certifications", "id");
                r.params.forEach(c::addProperty);
                c.addProperty("kind", kind);
                c.addProperty("status", "review");
                return ok(c);
            });
            on("GET", "users/" + kind + "_certification_info", r -> ok(db().list("certifications").stream()
                    .filter(c -> kind.equals(Store.str(c, "kind")) && String.valueOf(r.uid()).equals(Store.str(c, "user_guid"))
                            && !"cancel".equals(Store.str(c, "status")))
                    .reduce((a, b) -> b).orElse(obj("status", "no_certification"))));
            on("PUT", "users/" + kind + "_certification_status", r -> {
                db().list("certifications").stream().filter(c -> kind.equals(Store.str(c, "kind"))
                        && String.valueOf(r.uid()).equals(Store.str(c, "user_guid")))
                        .forEach(c -> c.addProperty("status", r.p("status", "cancel")));
                return ok(null);
            });
        }
        list("users/interest_areas", "interest_areas");
        on("POST", "utilities/idCardOCR", r -> error("暂不支持身份证识别"));
        on("POST", "utilities/umeng_mobile_verify", r -> error("暂不支持本机号码认证"));
        // policies
        list("policy/list", "policies", "type");
        list("policy/classify/list", "policy_classify");
        list("policy/classify/{policy_classify_id}/list", "policies", "@var:policy_classify.id");
        detail("policy/{id}", "policies");
    }

    /** Stock data host and the stock parts of the main host. */
    static void stocks() {
        on("GET", "v2/shares/index", r -> ok(db().list("indices")));
        on("GET", "v2/shares/index/{code}", r -> {
            JsonObject i = db().find("indices", key(r));
            return i == null ? error("指数不存在") : stock(i);
        });
        on("GET", "v2/shares/kline/{indexType}/{kType}", r -> kline(r, db().find("indices", r.vars.get("indexType")), r.vars.get("indexType")));
        on("GET", "v2/kLine/{type}/{code}", r -> kline(r, db().find("stocks", r.vars.get("code")), r.vars.get("code")));
        on("POST", "v1/real/shares", r -> stock(quotes(r)));
        on("GET", "v1/real/shares", r -> stock(quotes(r)));
        for (String[] f : new String[][]{{"v2/finance/{code}", "finance"}, {"v2/fz/{code}", "debt"}, {"v2/xj/{code}", "cash"},
                {"v2/lr/{code}", "profit"}, {"v1/risk/{code}", "risk"}}) {
            on("GET", f[0], r -> {
                JsonObject s = db().find("stocks", key(r));
                return s == null ? error("股票不存在") : stock(s.get(f[1]));
            });
        }
        on("GET", "v1/volatility/{code}", r -> {
            JsonObject s = db().find("stocks", key(r));
            if (s == null) {
                return error("股票不存在");
            }
            List<String> boards = values(s, new String[]{"board_ids"});
            JsonObject detail = quote(s);
            return stock(obj("type", Store.str(s, "market"), "detail", detail, "main_product", Store.str(s, "main_product"),
                    "competitive_edge", Store.str(s, "competitive_edge"),
                    "plate", db().list("boards").stream().filter(b -> boards.contains(Store.id(b))).map(Routes::marketBoard).collect(Collectors.toList())));
        });
        on("GET", "v1/company/{code}", r -> {
            JsonObject s = db().find("stocks", key(r));
            return s == null ? error("股票不存在") : stock(obj("company", ((JsonObject) company(r)).get("data"),
                    "staffs", filter(r, db().list("staff"), "@var:stockcode"), "shareholders", List.of(), "holdingcompanies", List.of()));
        });
        on("GET", "v1/main_product/{code}", r -> company(r));
        on("GET", "v1/competitive_edge/{code}", r -> company(r));
        list("kegu/stock/executive/list", "staff", "stockcode");
        on("GET", "v1/shares/hot/{type}", r -> stock(sorted(filter(r, db().list("stocks"), "@var:market"), "trange")));
        on("GET", "v1/board/hot/{type}", r -> {
            List<JsonObject> boards = filter(r, db().list("boards"), "@var:market").stream().map(Routes::marketBoard).collect(Collectors.toList());
            return ok(obj("inflow", sorted(new ArrayList<>(boards), "inflow"), "pricelimit", sorted(new ArrayList<>(boards), "priceLimit")));
        });
        on("GET", "kegu/concept_plate/{type}/list", r -> page(r, items(r, "boards", "@var:market", "@concept:type").stream().map(Routes::withLeaderQuote).collect(Collectors.toList())));
        on("GET", "v1/kegu/concept_plate/stock/list", r -> {
            // The 港股/美股 market pages ask for their market's stocks by number (0 A股, 1 港股, 2 美股).
            r.params.computeIfPresent("concept_plate_type", (k, v) -> Map.of("0", "A", "1", "H", "2", "U").getOrDefault(v, v));
            return page(r, items(r, "stocks", "plate_id:board_ids", "id:board_ids", "concept_plate_type:market"));
        });
        on("GET", "v1/index/stock/list", r -> {
            // the rows as quotes (a row's market badge reads the code), in the order the list's header asks for
            // (latest price or change, descending or ascending)
            List<JsonObject> l = sorted(filter(r, db().list("stocks"), "stockIndexcode:index_codes").stream().map(Routes::quote)
                    .collect(Collectors.toList()), r.p("orderby", "hexmFloatRate"));
            if ("asc".equals(r.p("sort"))) {
                java.util.Collections.reverse(l);
            }
            return stock(page(r, l).get("data"));
        });
        stockList("v1/stockIndex/{stockIndexcode}/announ/list", "announcements", "@var:index_codes");
        stockList("v1/announ/{code}", "announcements", "@var:stockCode");
        stockList("v1/announ/list", "announcements", "classify_id:classify.id", "stockcode:stockCode");
        stockList("v1/announClassify/announ/list", "announcements", "announClassifyId:classify.id");
        stockList("v1/announClassify/list", "announ_classify");
        stockList("v1/bigConceptPlate/announ/list", "announcements", "bigConceptPlateGuid:big_concept_plate_guids");
        on("GET", "v1/board/detail", r -> {
            JsonObject b = db().find("boards", r.p("id"));
            return b == null ? error("板块不存在") : stock(marketBoard(b));
        });
        // The batch detail is read as a map (board id -> board), the ranking list under "list".
        on("GET", "v2/board/batch/detail", r -> {
            JsonObject m = new JsonObject();
            filter(r, db().list("boards"), "ids:id").forEach(o -> m.add(Store.str(o, "id"), marketBoard(o)));
            return stock(m);
        });
        // a board's stocks as quotes (a row's market badge reads the code)
        on("GET", "v2/board/shares/list", r -> stockPage(r, items(r, "stocks", "id:board_ids").stream().map(Routes::quote).collect(Collectors.toList())));
        on("GET", "v2/board/batch/shares/list", r -> stockPage(r, items(r, "stocks", "ids:board_ids").stream().map(Routes::quote).collect(Collectors.toList())));
        stockList("v1/board/shares/list", "boards", "type");
        detail("kegu/plate/{id}", "boards");
        list("posts/list/plate", "articles", "plate_id:plate_ids");
        on("GET", "kegu/news/list", r -> {
            if ("index".equals(r.p("type")) && r.p("stockcode") != null) {
                // an index's news are those of its stocks
                String index = r.p("stockcode");
                r.params.put("stockcode", db().list("stocks").stream().filter(s -> values(s, new String[]{"index_codes"}).contains(index))
                        .map(s -> Store.str(s, "stockcode")).collect(Collectors.joining(";")));
            }
            return page(r, items(r, "articles,words", "code:stock_list.stockcode", "stockcode:stock_list.stockcode"));
        });
        // The searches send their words as "message" and read the matching stocks under "shares"
        // (as Stock rows; the stock search's SearchObject reads type 0, code and name of the same
        // rows), the boards under "plate" (type 1), the big plates under "big_plate", and the
        // totals under "cursor".
        on("GET", "keguSearch/queryV2", r -> {
            List<JsonObject> shares = filter(r, db().list("stocks"), "message:keyword").stream()
                    .map(o -> { JsonObject c = o.deepCopy(); c.addProperty("type", 0); c.addProperty("code", Store.str(o, "slug")); return c; })
                    .collect(Collectors.toList());
            List<JsonObject> plates = filter(r, db().list("boards"), "message:keyword").stream()
                    .map(o -> { JsonObject c = o.deepCopy(); c.addProperty("type", 1); return c; })
                    .collect(Collectors.toList());
            List<JsonObject> bigPlates = filter(r, db().list("big_plates"), "message:keyword");
            return stock(obj("shares", shares, "plate", plates, "big_plate", bigPlates,
                    "cursor", obj("shares", obj("total", shares.size()), "big_plate", obj("total", bigPlates.size()))));
        });
        on("GET", "v1/exchange/stockIndex/list", r -> stock(obj("all", filter(r, db().list("indices"), "exchange:market"))));
        on("GET", "v1/exchange/stock/list", r -> {
            // The market page's ranking tabs name their board: every A share, or the Shanghai or the Shenzhen ones.
            r.params.computeIfPresent("exchange", (k, v) -> Map.of("hushenjing", "SH;SZ", "shangzheng", "SH", "shenzheng", "SZ").getOrDefault(v, v));
            List<JsonObject> l = filter(r, db().list("stocks"), "exchange:exchange_en", "market");
            sorted(l, r.p("orderby", "trange"));
            if ("asc".equals(r.p("sort"))) {
                java.util.Collections.reverse(l);
            }
            return stockPage(r, l);
        });
        on("GET", "v1/exchange/overview", r -> {
            // Counts of stocks by change band, in the fields the overview chart reads.
            List<JsonObject> l = filter(r, db().list("stocks"), "exchange:exchange_en");
            double[][] bands = {{9.9, 1e9}, {5, 9.9}, {1, 5}, {1e-9, 1}, {0, 0}, {-1, -1e-9}, {-5, -1}, {-9.9, -5}, {-1e9, -9.9}};
            String[] names = {"IND3", "INDEX8", "INDEX7", "INDEX6", "INDEX5", "INDEX4", "INDEX3", "INDEX2", "IND5"};
            JsonObject o = new JsonObject();
            for (int b = 0; b < bands.length; b++) {
                double lo = bands[b][0];
                double hi = bands[b][1];
                boolean open = b > 0 && b < bands.length - 1;
                o.addProperty(names[b], l.stream().filter(x -> num(x, "trange") >= lo && (open ? num(x, "trange") < hi || hi == lo && num(x, "trange") == 0
                        : num(x, "trange") <= hi)).count());
            }
            o.addProperty("IND1", l.stream().filter(x -> num(x, "trange") > 0).count());
            o.addProperty("IND2", l.stream().filter(x -> num(x, "trange") < 0).count());
            o.addProperty("IND6", l.stream().filter(x -> num(x, "trange") == 0).count());
            o.addProperty("IND4", 0);
            o.addProperty("INDEX9", String.format("%.0f", l.stream().mapToDouble(x -> num(x, "tamount")).sum()));
            o.addProperty("INDEX13", String.format("%.0f", l.stream().mapToDouble(x -> num(x, "tvalue")).sum()));
            o.addProperty("INDEX12", "last_trading_day");
            return stock(o);
        });
        list("categories/multi_content/list", "articles,words", "category_guid:categories.guid");
        on("GET", "v1/subscription/announ/{user_guid}/list", r -> {
            List<String> codes = followedCodes(key(r));
            return stockPage(r, db().list("announcements").stream().filter(a -> codes.contains(Store.str(a, "stockCode")))
                    .collect(Collectors.toList()));
        });
        // a signed-out reader's watchlist news names no user (news//list, read here without the empty part): no follows, no news
        on("GET", "keguSearch/subscription/mix/news/list", r -> stockPage(r, new ArrayList<>()));
        on("GET", "keguSearch/subscription/mix/news/{user_guid}/list", r -> {
            List<String> codes = followedCodes(key(r));
            return stockPage(r, items(r, "articles,words").stream().filter(a -> values(a, new String[]{"stock_list", "stockcode"})
                    .stream().anyMatch(codes::contains)).collect(Collectors.toList()));
        });
        on("POST", "v1/batch/news", r -> {
            List<String> codes = codes(r);
            return stockPage(r, items(r, "articles,words").stream().filter(a -> values(a, new String[]{"stock_list", "stockcode"})
                    .stream().anyMatch(codes::contains)).collect(Collectors.toList()));
        });
        on("POST", "entities/kegu/interested_follow", r -> {
            if (r.uid() == null) {
                return error("请先登录");
            }
            follows(r, r.uid());
            return ok(null);
        });
        on("POST", "kegu/company/top", r -> {
            if (r.uid() == null) {
                return error("请先登录");
            }
            String code = stockId(r.p("company_guid", r.p("stockcode", r.p("guid"))));
            db().set("follow", r.uid(), code, false);
            db().set("follow", r.uid(), code, true);
            return ok(null);
        });
        // The user's followed companies, each carrying its quote as stock_data (the bottom stock bar reads it).
        on("GET", "kegu/company/subscription/list", r -> page(r, followedCodes(r.uid()).stream()
                .map(id -> withQuote(db().find("stocks", id))).collect(Collectors.toList())));
        on("GET", "kegu/company/list", r -> page(r, !"1".equals(r.p("is_recommend")) ? byIds(followedCodes(r.uid()))
                // The recommended (hot) companies, most risen first, each carrying its quote as stock_data.
                : sorted(db().list("stocks"), "trange").stream().map(x -> {
                    JsonObject c = withQuote(x);
                    c.addProperty("is_current_user_following", db().has("follow", r.uid(), Store.id(x)));
                    // a company's market is its exchange (SH, SZ, HK, US: the hot list's badge), its quote keeps A/H/U
                    c.addProperty("market", exchange(x));
                    return c;
                }).collect(Collectors.toList())));
        on("GET", "kegu/company/subscription/status", r -> {
            Map<String, Boolean> following = new LinkedHashMap<>();
            for (String code : r.p("stockcode", "").split("[,;]")) {
                if (!code.isBlank()) {
                    following.put(code, db().has("follow", r.uid(), stockId(code)));
                }
            }
            return ok(following);
        });
        // Paths served for the StockService methods the code calls but does not declare.
        list("lists/kegu", "kegu_modules", "type");
        on("GET", "v1/board/flow/{type}", r -> stock(obj("plate", sorted(db().list("boards"), "inflow"),
                "conceptPlate", sorted(filter(r, db().list("boards"), "@concept:type"), "inflow"),
                "industryPlate", sorted(filter(r, db().list("boards"), "@industry:type"), "inflow"))));
        on("GET", "kegu/industry_board/{type}/list", r -> page(r, sorted(filter(r, db().list("boards"), "@var:market", "@industry:type"), "inflow")));
        list("word/list/industry_board/{id}", "words", "@var:plate_ids");
        on("GET", "v1/limit_up/list", r -> stockPage(r, sorted(db().list("stocks").stream().filter(x -> num(x, "trange") >= 9.9)
                .collect(Collectors.toList()), "trange")));
        on("GET", "v1/multi_limit_up/list", r -> stockPage(r, sorted(db().list("stocks").stream()
                .filter(x -> num(x, "limit_up_days") >= 2).collect(Collectors.toList()), "limit_up_days")));
        list("kegu/small_concept_plate/stock/list", "stocks", "concept_plate_id:board_ids");
        on("GET", "ipo/audit/news", r -> {
            Map<String, List<JsonObject>> byDate = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            db().list("ipo_news").forEach(n -> byDate.computeIfAbsent(Store.str(n, "date"), k -> new ArrayList<>()).add(n));
            List<JsonObject> groups = new ArrayList<>();
            byDate.forEach((d, l) -> groups.add(obj("date", d, "data", l)));
            return ok(groups);
        });
        // Industry boards, concept-plate lists, market indices and trading days of the stock pages.
        detail("kegu/industry_board/{id}", "boards");
        list("kegu/industry_plate/stock/list", "stocks", "industry_plate_id:board_ids");
        list("posts/list/industry_board", "articles", "industry_board_id:plate_ids");
        on("GET", "kegu/small_concept_plate/{type}/list", r -> page(r, sorted(filter(r, db().list("boards"), "@var:market", "@concept:type"), "inflow")));
        on("GET", "v2/exchange/stockIndex/list", r -> {
            java.time.ZonedDateTime t = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Shanghai"));
            int minute = t.getHour() * 60 + t.getMinute();
            boolean open = t.getDayOfWeek().getValue() <= 5 && (minute >= 570 && minute < 690 || minute >= 780 && minute < 900);
            return stock(obj("status", open ? "交易中" : "已收盘", "status_img", "", "data_prompt",
                    String.format("数据更新于 %02d:%02d", t.getHour(), t.getMinute()), "list", filter(r, db().list("indices"), "exchange:market")));
        });
        on("GET", "v1/trading_day/list", r -> {
            // year -> month -> days, from the dates of the stored K-lines.
            JsonObject years = new JsonObject();
            new TreeSet<>(db().list("stocks").stream().flatMap(x -> values(x, new String[]{"kline"}).stream())
                    .filter(d -> d.matches("\\d{4}-\\d{2}-\\d{2}")).collect(Collectors.toList())).forEach(d -> {
                String y = d.substring(0, 4);
                String m = d.substring(5, 7);
                if (!years.has(y)) {
                    years.add(y, new JsonObject());
                }
                JsonObject months = years.getAsJsonObject(y);
                if (!months.has(m)) {
                    months.add(m, new JsonArray());
                }
                months.getAsJsonArray(m).add(d.substring(8));
            });
            return stock(years);
        });
        list("kegu/big_plate/list", "big_plates");
        detail("kegu/big_plate/{big_plate_guid}", "big_plates");
        list("kegu/big_plate/plate/list", "boards", "big_plate_guid");
        list("kegu/big_plate/stock/list", "stocks", "big_plate_guid:big_plate_guids");
        list("posts/list/big_plate", "articles", "big_plate_guid:big_plate_guids");
        list("kegu/big_concept_plate/list", "big_concept_plates");
        on("GET", "kegu/big_concept_plate/{big_concept_plate_guid}", r -> {
            JsonObject p = db().find("big_concept_plates", key(r));
            if (p == null) {
                return error("没有这个概念板块");
            }
            JsonObject v = view(r, p);
            String id = Store.id(p);
            // the posts about it, its experts' posts, its small plate with the plate's stocks
            v.add("related_mix_list", arr(filter(r, items(r, "articles,words"), "@var:big_concept_plate_guids")));
            v.add("expert_point_post_list", arr(filter(r, db().list("articles"), "@var:big_concept_plate_guids")));
            db().list("boards").stream().filter(b -> id.equals(Store.str(b, "big_concept_plate_guid"))).findFirst().ifPresent(b -> {
                JsonObject c = b.deepCopy();
                c.add("shares_list", arr(db().list("stocks").stream().filter(x -> values(x, new String[]{"board_ids"})
                        .contains(Store.id(b))).map(Routes::quote).collect(Collectors.toList())));
                v.add("concept_plate_info", c);
            });
            // the votes cast here on each option, and the reader's own
            if (v.has("vote_info")) {
                v.getAsJsonObject("vote_info").getAsJsonArray("vote_values").forEach(e -> {
                    JsonObject o = e.getAsJsonObject();
                    o.addProperty("vote_num", (int) num(o, "vote_num") + db().holders("votes", Store.str(o, "id")).size());
                    if (db().has("votes", r.uid(), Store.str(o, "id"))) {
                        v.add("user_vote_info", obj("vote_name", Store.str(o, "vote_name"), "vote_value", Store.str(o, "vote_value")));
                    }
                });
            }
            return ok(v);
        });
        // the website's page of a concept, which the concept cards open (their ?type is a board type or a market):
        // the big concept plate's seed entry and its small plates
        on("GET", "kegu/concept_detail/{big_concept_plate_guid}", r -> {
            JsonObject p = db().find("big_concept_plates", key(r));
            if (p == null) {
                return new StubServer.Reply(404, html("<p>没有这个概念板块</p>"));
            }
            StringBuilder b = new StringBuilder("<title>").append(Store.str(p, "title")).append("</title><h3>").append(Store.str(p, "title")).append("</h3><p>").append(Store.str(p, "description")).append("</p>");
            filter(r, db().list("boards"), "@var:big_concept_plate_guid").forEach(x -> b.append("<p>").append(Store.str(x, "name"))
                    .append(String.format(" %+.2f%%", num(x, "priceLimit"))).append("</p>"));
            return html(b.toString());
        });
        list("entities/big_concept_plate/related_mix/list", "articles,words", "big_concept_plate_guid:big_concept_plate_guids");
        list("posts/list/big_concept_plate_expert_point", "articles", "big_concept_plate_guid:big_concept_plate_guids");
        list("posts/list/big_concept_plate_research_report", "articles", "big_concept_plate_guid:big_concept_plate_guids");
    }

    static JsonObject parse(String s) {
        try {
            return JsonParser.parseString(s).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The newest three items of a collection. */
    static List<JsonObject> sortedCopy(String coll) {
        return sorted(new ArrayList<>(db().list(coll)), "time_published").stream().limit(3).collect(Collectors.toList());
    }

    /** A stock's own id for any of its codes ("600101", "sh600101"); other ids as given. */
    static String stockId(String code) {
        JsonObject s = db().find("stocks", code);
        return s == null ? code : Store.id(s);
    }

    /** The follows the app posts as data, {"guid or code": true/false/1/"1", ...}. */
    static void follows(Req r, String who) {
        parse(r.p("data", "{}")).entrySet().forEach(e -> db().set("follow", who, stockId(e.getKey()),
                e.getValue().isJsonPrimitive() && "true".equals(norm(e.getValue().getAsString()))));
    }

    /** The stock codes a user follows, newest first. */
    static List<String> followedCodes(String uid) {
        return db().ids("follow", uid).stream().filter(id -> db().find("stocks", id) != null).collect(Collectors.toList());
    }

    /** Codes from a "codes" field: a JSON array body, or a list "a;b". */
    static List<String> codes(Req r) {
        List<String> out = new ArrayList<>();
        if (r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("codes")) {
            // an array, or (as the related-stock picker sends it) that array written as a string
            JsonElement codes = r.json.getAsJsonObject().get("codes");
            (codes.isJsonArray() ? codes : JsonParser.parseString(codes.getAsString())).getAsJsonArray().forEach(c -> out.add(c.getAsString()));
        } else {
            for (String c : r.p("codes", r.p("code", "")).split("[,;]")) {
                if (!c.isBlank()) {
                    out.add(c.trim());
                }
            }
        }
        return out;
    }

    static List<JsonObject> quotes(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String c : codes(r)) {
            JsonObject s = db().find("stocks", c);
            if (s == null) {
                s = db().find("indices", c);
            }
            if (s != null) {
                JsonObject q = quote(s);
                // the order book and the latest trades, only when the fields ask for them
                if (r.p("fields", "").contains("buy5_sell5")) {
                    for (String f : new String[]{"buy5_sell5", "fenshi"}) {
                        if (s.has(f)) {
                            q.add(f, s.get(f).deepCopy());
                        }
                    }
                }
                out.add(q);
            }
        }
        return out;
    }

    /** A stock's quote without its history and reports (nor its order book and trades). */
    static JsonObject quote(JsonObject s) {
        JsonObject q = s.deepCopy();
        for (String f : new String[]{"kline", "finance", "debt", "cash", "profit", "risk", "buy5_sell5", "fenshi"}) {
            q.remove(f);
        }
        if ("stock".equals(Store.str(s, "stocktype"))) {
            // a stock's code is its exchange (SH, SZ, HK, US), as its detail gives it: the quote rows' market badges read it
            q.addProperty("code", exchange(s));
        }
        return q;
    }

    /** A stock's exchange as the market badges read it (SH, SZ, HK, US); its exchange_en keeps H and U, as the stock pages read it. */
    static String exchange(JsonObject s) {
        String ex = Store.str(s, "exchange_en");
        return "H".equals(ex) ? "HK" : "U".equals(ex) ? "US" : ex;
    }

    /** A copy of a stock carrying its own quote as stock_data, as the company lists give it. */
    static JsonObject withQuote(JsonObject x) {
        JsonObject c = x.deepCopy();
        c.add("stock_data", x.deepCopy());
        return c;
    }

    /** A copy of a board whose leading stocks carry their percent from the stocks, as the hot-concept cards bind it. */
    static JsonObject withLeaderQuote(JsonObject b) {
        JsonObject c = b.deepCopy();
        if (c.get("leading_stock") instanceof JsonArray l) {
            for (JsonElement e : l) {
                JsonObject s = db().find("stocks", Store.str(e.getAsJsonObject(), "stockcode"));
                if (s != null) {
                    e.getAsJsonObject().add("hexmFloatRate", s.get("hexmFloatRate"));
                }
            }
        }
        return c;
    }

    static Object company(Req r) {
        JsonObject s = db().find("stocks", key(r));
        if (s == null) {
            return error("股票不存在");
        }
        JsonObject c = s.deepCopy();
        for (String f : new String[]{"kline", "finance", "debt", "cash", "profit", "risk"}) {
            c.remove(f);
        }
        c.addProperty("is_current_user_following", db().has("follow", r.uid(), key(r)));
        c.add("stock_data", quote(s));
        return stock(c);
    }

    /** K-line points of a stock or index, keyed by its code, with the previous close. */
    static Object kline(Req r, JsonObject s, String code) {
        if (s == null) {
            return error("代码不存在: " + code);
        }
        JsonArray points = s.has("kline") ? s.getAsJsonArray("kline") : new JsonArray();
        JsonObject k = new JsonObject();
        String type = r.p("type", r.vars.getOrDefault("type", r.vars.getOrDefault("kType", "day")));
        boolean time = "min".equals(type) || "fday".equals(type);
        k.add("data", time ? minutes(points, "min".equals(type) ? 1 : 5) : points);
        k.addProperty("yesClose", points.size() > 1 ? points.get(points.size() - 2).getAsJsonArray().get(2).getAsDouble() : 0);
        k.addProperty("type", type);
        return stock(obj(code, k));
    }

    /**
     * The time chart's points of the last days: every half hour of the trading day, from the day's
     * open through its high and low to its close, each with its share of the day's volume.
     */
    static JsonArray minutes(JsonArray days, int count) {
        String[] times = {"09:30", "10:00", "10:30", "11:00", "11:30", "13:00", "13:30", "14:00", "14:30", "15:00"};
        JsonArray out = new JsonArray();
        for (int d = Math.max(0, days.size() - count); d < days.size(); d++) {
            JsonArray day = days.get(d).getAsJsonArray();
            double open = day.get(1).getAsDouble();
            double close = day.get(2).getAsDouble();
            double[] path = {open, day.get(3).getAsDouble(), day.get(4).getAsDouble(), close};
            for (int t = 0; t < times.length; t++) {
                double at = 3.0 * t / (times.length - 1);
                int i = Math.min(2, (int) at);
                double price = Math.round((path[i] + (path[i + 1] - path[i]) * (at - i)) * 100) / 100.0;
                JsonArray row = new JsonArray();
                row.add(day.get(0).getAsString() + " " + times[t]);
                row.add(price);
                row.add(price);
                row.add(price);
                row.add(price);
                row.add(day.get(5).getAsDouble() / times.length);
                out.add(row);
            }
        }
        return out;
    }
}
