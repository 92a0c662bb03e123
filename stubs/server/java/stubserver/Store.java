/*
 * Part of the backend stand-in (see StubServer): the data it keeps. Collections are read from the
 * seed JSON files (file name = collection, each an array of objects); what the app posts is kept
 * in memory in the same collections and in per-user relation sets (likes, bookmarks, follows...).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    /** Fields that name an item, in the order they are tried. */
    static final String[] ID_FIELDS = {"guid", "post_guid", "comment_id", "tag_guid", "id", "user_guid", "code", "key"};

    final String base;
    final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, Set<String>> relations = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, String> codes = new LinkedHashMap<>();
    /** Pictures the app uploaded (a video's cover), by the name /img/ serves them under. */
    final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(900000);

    Store(Path dir, String base) throws IOException {
        this.base = base;
        if (!Files.isDirectory(dir)) {
            throw new IOException("no seed data directory: " + dir.toAbsolutePath());
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path f : files) {
                String name = f.getFileName().toString().replace(".json", "");
                String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8).replace("{base}", base);
                List<JsonObject> list = Collections.synchronizedList(new ArrayList<>());
                for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                    list.add(e.getAsJsonObject());
                }
                collections.put(name, list);
            }
        }
    }

    List<JsonObject> all(String collection) {
        return collections.computeIfAbsent(collection, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A snapshot copy of the collection, safe to sort and filter. */
    List<JsonObject> list(String collection) {
        List<JsonObject> l = all(collection);
        synchronized (l) {
            return new ArrayList<>(l);
        }
    }

    static String id(JsonObject o) {
        for (String f : ID_FIELDS) {
            if (o.has(f) && o.get(f).isJsonPrimitive()) {
                return o.get(f).getAsString();
            }
        }
        return null;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    JsonObject find(String collection, String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject o : list(collection)) {
            if (id.equals(id(o)) || id.equals(str(o, "stockcode")) || id.equals(str(o, "slug"))) {
                return o;
            }
        }
        return null;
    }

    /** Looks an id up in every collection (guids are unique across the seed files). */
    JsonObject findAny(String id) {
        for (String c : new ArrayList<>(collections.keySet())) {
            JsonObject o = find(c, id);
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    String newId() {
        return String.valueOf(nextId.incrementAndGet());
    }

    JsonObject add(String collection, JsonObject o) {
        all(collection).add(0, o);
        return o;
    }

    boolean remove(String collection, String id) {
        return all(collection).removeIf(o -> id != null && id.equals(id(o)));
    }

    // ------------------------------------------------------------ relations (user -> ids)

    synchronized Set<String> rel(String kind, String user) {
        return relations.computeIfAbsent(kind + ":" + user, k -> new LinkedHashSet<>());
    }

    synchronized boolean has(String kind, String user, String id) {
        return user != null && id != null && rel(kind, user).contains(id);
    }

    /** Adds or removes id in the user's set; true when the set changed. */
    synchronized boolean set(String kind, String user, String id, boolean on) {
        Set<String> s = rel(kind, user);
        if (on) {
            s.remove(id);
            return s.add(id);
        }
        return s.remove(id);
    }

    /** Ids in the set, newest first. */
    synchronized List<String> ids(String kind, String user) {
        List<String> l = new ArrayList<>(rel(kind, user));
        Collections.reverse(l);
        return l;
    }

    /** Users whose set of this kind holds id. */
    synchronized List<String> holders(String kind, String id) {
        List<String> users = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : relations.entrySet()) {
            if (e.getKey().startsWith(kind + ":") && e.getValue().contains(id)) {
                users.add(e.getKey().substring(kind.length() + 1));
            }
        }
        return users;
    }

    // ------------------------------------------------------------ accounts

    JsonObject userByToken(String token) {
        String guid;
        synchronized (this) {
            guid = token == null ? null : tokens.get(token);
        }
        return guid == null ? null : find("users", guid);
    }

    /** Finds a user by mobile, email or user name. */
    JsonObject userByLogin(String login) {
        if (login == null) {
            return null;
        }
        for (JsonObject u : list("users")) {
            if (login.equals(str(u, "mobile")) || login.equals(str(u, "user_email")) || login.equals(str(u, "username"))) {
                return u;
            }
        }
        return null;
    }

    synchronized String issueToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, str(user, "user_guid"));
        return t;
    }

    synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    /** A verification code for a mobile number (the SMS stand-in prints it). */
    synchronized String issueCode(String mobile) {
        String c = String.valueOf(100000 + (Math.abs(mobile.hashCode() + System.nanoTime()) % 900000));
        codes.put(mobile, c);
        System.out.println("stub server: verification code for " + mobile + " is " + c);
        return c;
    }

    synchronized boolean checkCode(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    /** Keeps what push, ads and analytics endpoints get. */
    void log(String kind, StubServer.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", newId());
        o.addProperty("kind", kind);
        o.addProperty("path", r.path);
        o.addProperty("user_guid", r.uid());
        o.addProperty("time_created", System.currentTimeMillis() / 1000);
        o.add("params", StubServer.GSON.toJsonTree(r.params));
        add("logs", o);
    }

    static JsonArray array(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
