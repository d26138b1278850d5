/*
 * Stand-in for the app's REST server: answers the ApiService paths under /api/ from the seed data
 * in data/seed.json (kept in memory) and serves media under /media/. Uploads go to a temp folder.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer implements HttpHandler {

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final File mediaDir;
    private final File uploadDir;
    private final JsonObject seed;
    private final List<JsonObject> videos = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    /** user id -> video id -> actions kept (like, dislike, share, download); latest last. */
    private final Map<Integer, LinkedHashMap<Integer, Set<String>>> reactions = new HashMap<>();

    public static StubServer start(int port, File dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File("stubs/server/data"));
        System.out.println("Stub server on http://localhost:" + s.port() + "/api/");
        Thread.currentThread().join();
    }

    private StubServer(int port, File dataDir) throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, "seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("videos")) videos.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) users.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("comments")) comments.add(e.getAsJsonObject());
        mediaDir = new File(dataDir, "media");
        uploadDir = Files.createTempDirectory("stubserver-uploads").toFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.setExecutor(pool);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                String name = path.substring(7);
                File f = new File(uploadDir, name);
                if (!f.isFile()) f = new File(mediaDir, name);
                if (!new File(name).getName().equals(name) || !f.isFile()) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                            : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
                    send(ex, 200, type, Files.readAllBytes(f.toPath()));
                }
                return;
            }
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + port()) + "/media/";
            byte[] body = readAll(ex.getRequestBody());
            JsonObject out;
            synchronized (this) {
                out = api(path.startsWith("/api/") ? path.substring(5) : "", q, base,
                        ex.getRequestHeaders().getFirst("Content-Type"), body);
            }
            send(ex, out == null ? 404 : 200, "application/json",
                    (out == null ? err(404, "message", "Unknown path " + path) : out).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject api(String p, Map<String, String> q, String base, String ctype, byte[] body) throws IOException {
        JsonObject user = find(users, num(q, "user_id", 0));
        int uid = user == null ? 0 : user.get("id").getAsInt();
        JsonObject result = new JsonObject();
        switch (p) {
            case "get-home": {
                JsonArray vs = new JsonArray();
                for (JsonObject v : sorted(videos, "most_recent")) vs.add(video(v, uid, base));
                JsonArray cats = new JsonArray();
                for (JsonElement s : seed.getAsJsonArray("categories")) cats.addAll(s.getAsJsonObject().getAsJsonArray("data"));
                result.add("videos", vs);
                result.add("categories", cats);
                return ok("Home", "result", result);
            }
            case "category-list":
                result.add("categories", seed.get("categories"));
                return ok("Categories", "result", result);
            case "get-config":
                result.add("video_types", seed.get("video_types"));
                result.add("language", seed.get("language"));
                return ok("Config", "result", result);
            case "video-search": {
                String title = str(q, "title").toLowerCase(), cat = str(q, "category_id");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject v : videos) {
                    if (v.get("title").getAsString().toLowerCase().contains(title)
                            && (cat.isEmpty() || v.get("category_id").getAsString().equals(cat))) list.add(v);
                }
                return ok("Videos", "result", page(sorted(list, str(q, "order_by")), q, uid, base));
            }
            case "my-reacted-video": {
                if (user == null) return err(401, "message", "Unknown user");
                List<JsonObject> list = new ArrayList<>();
                LinkedHashMap<Integer, Set<String>> mine = reactions.get(uid);
                if (mine != null) for (int id : mine.keySet()) list.add(0, find(videos, id));
                return ok("Reacted videos", "result", page(list, q, uid, base));
            }
            case "video-detail": {
                final JsonObject v = find(videos, num(q, "video_id", 0));
                if (v == null) return err(404, "message", "Video not found");
                inc(v, "count_watch", 1);
                List<JsonObject> others = sorted(videos, "most_recent");
                others.remove(v);
                Collections.sort(others, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return Boolean.compare(!a.get("category_id").equals(v.get("category_id")), !b.get("category_id").equals(v.get("category_id")));
                    }
                });
                JsonArray similar = new JsonArray();
                for (JsonObject o : others.subList(0, Math.min(6, others.size()))) similar.add(video(o, uid, base));
                result = video(v, uid, base);
                result.add("similar_videos", similar);
                return ok("Video detail", "result", result);
            }
            case "video-comments": {
                int vid = num(q, "video_id", 0);
                if (find(videos, vid) == null) return err(404, "message", "Video not found");
                JsonArray list = new JsonArray();
                for (JsonObject c : comments) {
                    if (c.get("video_id").getAsInt() != vid) continue;
                    JsonObject author = find(users, c.get("user_id").getAsInt());
                    JsonObject o = c.deepCopy();
                    o.addProperty("name", author.get("name").getAsString());
                    o.addProperty("email", author.get("email").getAsString());
                    list.add(o);
                }
                return ok("Comments", "result", list);
            }
            case "add-video-comment": {
                int vid = num(q, "video_id", 0);
                if (user == null) return err(401, "messages", "Please login to comment");
                if (find(videos, vid) == null) return err(404, "messages", "Video not found");
                if (str(q, "comment").trim().isEmpty()) return err(422, "messages", "The comment field is required.");
                JsonObject c = new JsonObject();
                c.addProperty("id", nextId(comments));
                c.addProperty("video_id", vid);
                c.addProperty("user_id", uid);
                c.addProperty("comment", str(q, "comment").trim());
                comments.add(c);
                JsonObject data = new JsonObject();
                data.add("id", c.get("id"));
                data.add("video_id", c.get("video_id"));
                return ok("Comment added", "data", data);
            }
            case "video-user-reaction": {
                JsonObject v = find(videos, num(q, "video_id", 0));
                String a = str(q, "action_type");
                boolean counter = a.equals("share") || a.equals("download");
                if (v == null) return err(404, "message", "Video not found");
                if (!counter && !Arrays.asList("like", "unlike", "dislike", "renove-dislike").contains(a))
                    return err(422, "message", "Unknown action_type");
                if (user == null && !counter) return err(401, "message", "Please login first");
                if (user != null) {
                    LinkedHashMap<Integer, Set<String>> mine = reactions.get(uid);
                    if (mine == null) reactions.put(uid, mine = new LinkedHashMap<>());
                    Set<String> s = mine.remove(v.get("id").getAsInt());
                    if (s == null) s = new HashSet<>();
                    boolean changed = a.equals("unlike") ? s.remove("like") : a.equals("renove-dislike") ? s.remove("dislike") : s.add(a);
                    if (changed && (a.equals("like") || a.equals("unlike"))) inc(v, "count_like", a.equals("like") ? 1 : -1);
                    if (!s.isEmpty()) mine.put(v.get("id").getAsInt(), s);
                }
                if (counter) inc(v, "count_" + a, 1);
                String msg = a.equals("like") ? "Added to favourites" : a.equals("unlike") ? "Removed from favourites" : "Done";
                return ok(msg, "result", video(v, uid, base));
            }
            case "video-add": {
                if (user == null) return err(401, "messages", "Unknown user");
                for (String k : new String[]{"title", "description", "video_type"}) {
                    if (str(q, k).trim().isEmpty()) return err(422, "messages", "The " + k + " field is required.");
                }
                if (catName(num(q, "category_id", 0)) == null) return err(422, "messages", "Unknown category");
                Map<String, String[]> names = new HashMap<>();
                Map<String, byte[]> parts = multipart(ctype, body, names);
                if (!parts.containsKey("video") || !parts.containsKey("image"))
                    return err(422, "messages", "The video and image files are required.");
                JsonObject v = new JsonObject();
                int id = nextId(videos);
                v.addProperty("id", id);
                v.addProperty("title", str(q, "title").trim());
                v.addProperty("description", str(q, "description").trim());
                v.addProperty("category_id", num(q, "category_id", 0));
                v.addProperty("video_type", str(q, "video_type"));
                v.addProperty("user_id", uid);
                for (String k : new String[]{"video", "image"}) {
                    String fn = names.get(k)[0];
                    String file = "upload" + id + "-" + k + (fn.lastIndexOf('.') > 0 ? fn.substring(fn.lastIndexOf('.')) : k.equals("video") ? ".mp4" : ".png");
                    Files.write(new File(uploadDir, file).toPath(), parts.get(k));
                    v.addProperty(k, file);
                }
                videos.add(v);
                return ok("Video uploaded", "result", video(v, uid, base));
            }
            case "user/login": {
                String name = str(q, "name").trim(), email = str(q, "email").trim();
                String fb = str(q, "facebook_auth_id"), g = str(q, "google_auth_id");
                if (fb.isEmpty() && g.isEmpty() && email.isEmpty())
                    return err(422, "message", "An email or a facebook/google id is required.");
                JsonObject u = null;
                for (JsonObject x : users) {
                    if (!fb.isEmpty() && fb.equals(str(x, "facebook_auth_id")) || !g.isEmpty() && g.equals(str(x, "google_auth_id"))
                            || !email.isEmpty() && email.equalsIgnoreCase(str(x, "email"))) u = x;
                }
                if (u == null) {
                    if (name.isEmpty()) return err(422, "message", "The name field is required.");
                    u = new JsonObject();
                    u.addProperty("id", nextId(users));
                    u.addProperty("name", name);
                    u.addProperty("email", email);
                    u.addProperty("facebook_auth_id", fb);
                    u.addProperty("google_auth_id", g);
                    u.addProperty("api_token", UUID.randomUUID().toString().replace("-", ""));
                    u.addProperty("image", "");
                    users.add(u);
                }
                for (String k : new String[]{"id", "name", "email", "api_token"}) result.add(k, u.get(k));
                result.addProperty("image", str(u, "image").isEmpty() ? "" : base + str(u, "image"));
                return ok("Login successful", "result", result);
            }
            default:
                return null;
        }
    }

    /** The video fields every list and detail caller reads. */
    private JsonObject video(JsonObject v, int uid, String base) {
        int id = v.get("id").getAsInt(), count = 0;
        for (JsonObject c : comments) if (c.get("video_id").getAsInt() == id) count++;
        LinkedHashMap<Integer, Set<String>> mine = reactions.get(uid);
        Set<String> s = mine != null && mine.containsKey(id) ? mine.get(id) : Collections.<String>emptySet();
        String type = str(v, "video_type");
        for (JsonElement l : seed.getAsJsonArray("language")) {
            if (str(l.getAsJsonObject(), "slug").equals(type)) type = str(l.getAsJsonObject(), "name");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", str(v, "title"));
        o.addProperty("description", str(v, "description"));
        o.addProperty("category_id", v.get("category_id").getAsInt());
        o.addProperty("category_name", catName(v.get("category_id").getAsInt()));
        o.addProperty("video_type", type);
        o.addProperty("video_url", base + str(v, "video"));
        o.addProperty("video_image_url", base + str(v, "image"));
        o.addProperty("count_like", num(v, "count_like"));
        o.addProperty("count_watch", num(v, "count_watch"));
        o.addProperty("count_comment", count);
        o.addProperty("my_like", s.contains("like") ? 1 : 0);
        o.addProperty("my_dislike", s.contains("dislike") ? 1 : 0);
        return o;
    }

    private JsonObject page(List<JsonObject> list, Map<String, String> q, int uid, String base) {
        int per = Math.max(1, num(q, "per_page", 10)), page = Math.max(1, num(q, "page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(list.size(), page * per); i++) data.add(video(list.get(i), uid, base));
        JsonObject r = new JsonObject();
        r.addProperty("last_page", Math.max(1, (list.size() + per - 1) / per));
        r.add("data", data);
        return r;
    }

    /** most_trending: watches, most_popular: likes, most_download: downloads, else newest first. */
    private static List<JsonObject> sorted(List<JsonObject> in, String order) {
        final String key = order.equals("most_trending") ? "count_watch" : order.equals("most_popular") ? "count_like"
                : order.equals("most_download") ? "count_download" : "id";
        List<JsonObject> list = new ArrayList<>(in);
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int c = Integer.compare(num(b, key), num(a, key));
                return c != 0 ? c : Integer.compare(num(b, "id"), num(a, "id"));
            }
        });
        return list;
    }

    private String catName(int id) {
        for (JsonElement s : seed.getAsJsonArray("categories")) {
            for (JsonElement c : s.getAsJsonObject().getAsJsonArray("data")) {
                if (c.getAsJsonObject().get("id").getAsInt() == id) return str(c.getAsJsonObject(), "name");
            }
        }
        return null;
    }

    /** Parts by name, with each part's file name put into names. */
    private static Map<String, byte[]> multipart(String ctype, byte[] body, Map<String, String[]> names) {
        Map<String, byte[]> parts = new HashMap<>();
        if (ctype == null || !ctype.contains("boundary=")) return parts;
        byte[] sep = ("\r\n--" + ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(sep, 2, sep.length), 0);
        while (pos >= 0 && pos + sep.length < body.length && body[pos + sep.length - 2] != '-') {
            int hs = pos + sep.length, he = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), hs);
            int end = indexOf(body, sep, he + 4);
            if (he < 0 || end < 0) break;
            String head = new String(body, hs, he - hs, StandardCharsets.UTF_8);
            String name = attr(head, "; name=\"");
            parts.put(name, Arrays.copyOfRange(body, he + 4, end));
            names.put(name, new String[]{attr(head, "filename=\"")});
            pos = end + 2;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key);
        return i < 0 ? "" : head.substring(i + key.length(), head.indexOf('"', i + key.length()));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static JsonObject ok(String message, String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", message);
        o.add(key, value);
        return o;
    }

    /** key is "message", or "messages" where the caller reads errors from that key. */
    private static JsonObject err(int code, String key, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty(key, message);
        return o;
    }

    private static JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject o : list) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    private static int nextId(List<JsonObject> list) {
        int max = 0;
        for (JsonObject o : list) max = Math.max(max, o.get("id").getAsInt());
        return max + 1;
    }

    private static void inc(JsonObject o, String key, int by) {
        o.addProperty(key, num(o, key) + by);
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static int num(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(str(q, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String str(Map<String, String> q, String key) {
        return q.containsKey(key) ? q.get(key) : "";
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
