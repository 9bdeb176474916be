/*
 * Stand-in for the app's book server (test scope): serves the endpoints of bookapi.BookApi and the
 * video-URL request of utils.VideoUrlFetchTask on 127.0.0.1, computing each reply from the request
 * and the data file books.json next to this class. Requests are POST with a JSON body (an empty
 * body, form fields or query parameters are read too).
 * Shapes: ApiResult = {code:1, message, data}; typeList.php = {code, message, data:[{gender, list:[AllType]}]};
 * bookChapterDetail.php = {code, message, content}; bookChapterList.php items = {index (1-based), cid, vid, title};
 * video/url* replies {"data": Base64(UTF-8 URL)}; video/list ({"type":t}) replies the v_list_cache shapes.
 */
package bookserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Runs a small in-process HTTP server whose JSON replies are all derived from the parsed
 * books.json tree held in db. start loads the data, binds a free loopback port and records
 * baseUrl. baseUrl both marks the server as started and is built into config and video URLs, so
 * start must finish before any request is served. Each request goes through handle, which merges
 * query, form or JSON parameters via params, picks a builder by path and serializes its result
 * with GSON. The builders share small helpers: books filters the catalog, order, slice and page
 * sort and cut it, and record flattens a book into the string fields clients read.
 */
public final class BookServer {
    /**
     * Fixed page size for bookList.php, where start is an item offset: start=40 returns items 40
     * to 59 of the matching books.
     */
    private static final int CATEGORY_PAGE = 20;
    /**
     * Without HTML escaping, characters such as < and & are written literally in chapter text.
     * serializeNulls keeps "data": null in fail replies instead of dropping the key.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /**
     * Null until start succeeds, so it doubles as the started flag; a failed start leaves it null
     * and a later call tries again.
     */
    private static String baseUrl;
    /**
     * Assigned in start before the server is created; handlers only read it.
     */
    private static JsonObject db;

    private BookServer() {
    }

    /**
     * synchronized so that concurrent callers get one server; every later call returns the cached
     * URL. A missing books.json makes the reader throw, which surfaces as the
     * IllegalStateException below.
     */
    public static synchronized String start() {
        if (baseUrl != null) return baseUrl;
        try (InputStream in = BookServer.class.getResourceAsStream("books.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Port 0 lets the system choose a free port; backlog 0 selects the system default.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // Handler threads are daemons, so open connections do not keep the JVM alive.
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "bookserver");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", BookServer::handle);
            // The dispatcher thread takes its daemon flag from the thread that starts the server.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            // Waiting for the starter thread means the server is running before the URL is
            // published.
            starter.join();
            // The trailing slash lets clients append relative paths such as api/book/typeList.php.
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (Exception e) {
            throw new IllegalStateException("book server failed to start", e);
        }
        // Published as a system property so that in-process clients can find the server without
        // being handed the URL.
        System.setProperty("bookapi.baseUrl", baseUrl);
        return baseUrl;
    }

    /**
     * Every server thread is a daemon, so main blocks forever by joining its own thread to keep
     * the process up.
     */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    /**
     * Any exception, such as a malformed JSON body or a data entry missing a field, is only
     * printed. If it happens before the headers are sent, the exchange is closed without a
     * response.
     */
    private static void handle(HttpExchange ex) {
        try (ex) {
            // Leading slashes are stripped so that "/api/..." and "//api/..." reach the same case.
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = params(ex);
            int status = 200;
            Object reply;
            switch (path) {
                case "api/book/typeList.php" -> reply = channels();
                // With rankType this returns one ranked page of books; without it, the list of
                // rank groups.
                case "api/book/bookRankQuery.php" -> reply = p.containsKey("rankType") ? rankBooks(p) : ok(rankList());
                case "init/light/appConfigBase.php" -> reply = config(ex);
                case "api/book/bookHome.php" -> reply = ok(home(p.getOrDefault("gender", "male")));
                // A missing category or site parameter compares against null, which never matches,
                // giving an empty list.
                case "api/book/similarRecommend.php" -> reply = ok(records(books(b ->
                        s(b, "category").equals(p.get("category")) && s(b, "site").equals(p.get("site")))));
                case "api/book/bookChapterDetail.php" -> reply = chapterContent(p);
                // The category filter here is read from the parameter named cate, not category.
                case "api/book/bookList.php" -> reply = ok(records(slice(books(b -> s(b, "gender").equals(p.get("gender"))
                        && s(b, "site").equals(p.get("site")) && s(b, "category").equals(p.get("cate"))),
                        num(p.get("start"), 0), CATEGORY_PAGE)));
                // An empty or missing term matches every book, because every title contains the
                // empty string.
                case "api/book/bookSearch.php" -> reply = ok(records(page(search(p.getOrDefault("searchTerms", "")), p)));
                case "api/book/bookChapterList.php" -> reply = chapterList(p.get("bookId"));
                case "api/book/bookDetail.php" -> {
                    JsonObject b = book(p.get("bookId"));
                    reply = b == null ? fail("no such book") : ok(record(b));
                }
                case "api/book/searchTermsList.php" -> reply = ok(hotTerms());
                // All three paths share one lookup; an unknown title or episode yields status 404
                // with an empty data string.
                case "video/url", "video/url/b2", "video/url/r2" -> {
                    String url = videoUrl(p.getOrDefault("t", ""), num(p.get("i"), 0));
                    status = url == null ? 404 : 200;
                    reply = Map.of("data", url == null ? "" : Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)));
                }
                // Without a type parameter, the grouped listing of type 6 is returned.
                case "video/list" -> reply = videoList(num(p.get("type"), 6));
                default -> {
                    status = 404;
                    reply = fail("no such path: " + path);
                }
            }
            byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The length is the UTF-8 byte count, not the character count, so that non-ASCII text
            // is not cut short.
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Query parameters are read first, and body fields override any with the same key. From a JSON
     * body only primitives are kept: nested objects, arrays and nulls are skipped, and numbers
     * become their text, so 2.0 arrives as "2.0" and num reads it back.
     */
    private static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        form(ex.getRequestURI().getRawQuery(), p);
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
            }
        } else {
            form(body, p);
        }
        return p;
    }

    /**
     * Pairs without '=' or with an empty key are dropped. Only the first '=' splits, so "a=b=c"
     * maps a to "b=c", and URLDecoder turns '+' into a space.
     */
    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /**
     * A LinkedHashMap keeps the JSON key order code, message, data.
     */
    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("message", "ok");
        m.put("data", data);
        return m;
    }

    /**
     * Built from ok so the key order stays the same; data stays null and is still written because
     * of serializeNulls.
     */
    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = ok(null);
        m.put("code", 0);
        m.put("message", message);
        return m;
    }

    /**
     * A missing or JSON-null field reads as "", so the equals comparisons elsewhere never see
     * null.
     */
    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * The value is parsed as a double and truncated: "2.0" gives 2, "3.9" gives 3, and "abc" gives
     * dflt.
     */
    private static int num(String v, int dflt) {
        try {
            return v == null ? dflt : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /**
     * A key absent from db makes getAsJsonArray return null, and the loop then throws.
     */
    private static List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    /**
     * The result of toList is unmodifiable, which is why callers copy it into an ArrayList before
     * sorting.
     */
    private static List<JsonObject> books(Predicate<JsonObject> filter) {
        return all("books").stream().filter(filter).toList();
    }

    /**
     * A null bid matches nothing and gives null; with duplicate bids, the first one in books.json
     * wins.
     */
    private static JsonObject book(String bid) {
        return books(b -> s(b, "bid").equals(bid)).stream().findFirst().orElse(null);
    }

    /**
     * Both ends are clamped: from=25 on a 10-item list gives an empty list, and a negative from
     * starts at 0. The result is a view of list.
     */
    private static <T> List<T> slice(List<T> list, int from, int size) {
        int a = Math.max(0, Math.min(from, list.size()));
        return list.subList(a, Math.min(list.size(), a + Math.max(0, size)));
    }

    /**
     * pageNum is 1-based, and values below 1 count as 1: pageNum=3 with pageSize=10 gives items 20
     * to 29.
     */
    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = num(p.get("pageSize"), 20);
        return slice(list, (Math.max(1, num(p.get("pageNum"), 1)) - 1) * size, size);
    }

    /**
     * "create" is compared as text; every other key is parsed as a number, so an empty or
     * non-numeric field throws. reversed puts the largest values first.
     */
    private static Comparator<JsonObject> order(String key) {
        Comparator<JsonObject> c = key.equals("create") ? Comparator.comparing(b -> s(b, key))
                : Comparator.comparingDouble(b -> Double.parseDouble(s(b, key)));
        return c.reversed();
    }

    /**
     * Every value is a string, numbers included. update is the title of the last chapter, or ""
     * when there are none; a book without a chapters array throws here.
     */
    private static Map<String, String> record(JsonObject b) {
        Map<String, String> r = new LinkedHashMap<>();
        for (String k : new String[]{"bid", "title", "author", "category", "intro", "words", "follow_num", "grade", "site", "status", "create"}) {
            r.put(k, s(b, k));
        }
        JsonArray ch = b.getAsJsonArray("chapters");
        r.put("cover", s(b, "bid") + ".jpg");
        r.put("chapter_num", String.valueOf(ch.size()));
        r.put("update", ch.isEmpty() ? "" : s(ch.get(ch.size() - 1).getAsJsonObject(), "title"));
        return r;
    }

    private static List<Map<String, String>> records(List<JsonObject> books) {
        return books.stream().map(BookServer::record).toList();
    }

    /**
     * A case-insensitive substring match against title or author, using the default locale.
     */
    private static List<JsonObject> search(String key) {
        String k = key.trim().toLowerCase();
        return books(b -> s(b, "title").toLowerCase().contains(k) || s(b, "author").toLowerCase().contains(k));
    }

    /**
     * Channels are grouped by gender in first-seen order. bookCount counts the books whose gender
     * matches, whose site equals the channel's info and whose category equals its name.
     */
    private static Map<String, Object> channels() {
        Map<String, List<Map<String, Object>>> byGender = new LinkedHashMap<>();
        for (JsonObject c : all("channels")) {
            Map<String, Object> t = new LinkedHashMap<>();
            for (String k : new String[]{"id", "name", "gender", "covers", "info"}) t.put(k, s(c, k));
            t.put("bookCount", books(b -> s(b, "gender").equals(s(c, "gender")) && s(b, "site").equals(s(c, "info"))
                    && s(b, "category").equals(s(c, "name"))).size());
            byGender.computeIfAbsent(s(c, "gender"), g -> new ArrayList<>()).add(t);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        byGender.forEach((g, list) -> data.add(Map.of("gender", g, "list", list)));
        return ok(data);
    }

    /**
     * An unparseable rankType becomes -1 and normally matches no rank, giving a fail reply. A rank
     * marked end keeps only books whose status is "1".
     */
    private static Map<String, Object> rankBooks(Map<String, String> p) {
        int type = num(p.get("rankType"), -1);
        JsonObject rank = all("rankTypes").stream().filter(r -> r.get("id").getAsInt() == type).findFirst().orElse(null);
        if (rank == null) return fail("no such rank type: " + p.get("rankType"));
        boolean end = rank.has("end") && rank.get("end").getAsBoolean();
        List<JsonObject> list = new ArrayList<>(books(b -> s(b, "gender").equals(s(rank, "gender")) && (!end || s(b, "status").equals("1"))));
        list.sort(order(s(rank, "sort")));
        return ok(records(page(list, p)));
    }

    /**
     * Rank types that have an end key are left out, whatever its value. One group is emitted for
     * each site and gender pair, so sites a and b with genders male and female give a_male,
     * a_female, b_male and b_female, all sharing the same list.
     */
    private static List<Map<String, Object>> rankList() {
        Set<String> sites = new LinkedHashSet<>();
        all("books").forEach(b -> sites.add(s(b, "site")));
        Map<String, List<Map<String, String>>> byGender = new LinkedHashMap<>();
        for (JsonObject r : all("rankTypes")) {
            if (r.has("end")) continue;
            byGender.computeIfAbsent(s(r, "gender"), g -> new ArrayList<>()).add(Map.of("id", s(r, "id"), "title", s(r, "title")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (String site : sites) byGender.forEach((g, list) -> out.add(Map.of("gender", site + "_" + g, "list", list)));
        return out;
    }

    /**
     * The client's version code comes from the request header named code; a missing or bad header
     * counts as 0.
     */
    private static Map<String, Object> config(HttpExchange ex) {
        JsonObject c = db.getAsJsonObject("config");
        int latest = c.get("latestVc").getAsInt();
        int code = num(ex.getRequestHeaders().getFirst("code"), 0);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 1);
        r.put("l_title", s(c, "l_title"));
        r.put("l_content", s(c, "l_content"));
        r.put("l_new_ads", c.get("l_new_ads").getAsInt());
        // Clients older than the newest version code are asked to update; the window ends below it.
        r.put("l_state", code < latest ? c.get("l_state").getAsInt() : 0);
        r.put("l_minVc", 1);
        r.put("l_maxVc", latest - 1);
        r.put("l_hasVideo", c.get("l_hasVideo").getAsBoolean());
        r.put("l_video_ads", c.get("l_video_ads").getAsInt());
        // Depends on baseUrl, so this is only meaningful after start.
        r.put("l_videoUrl", baseUrl + "video/list");
        r.put("l_ob", c.get("l_ob").getAsInt());
        r.put("l_pn", s(c, "l_pn"));
        return r;
    }

    private static Map<String, Object> home(String gender) {
        // false sorts before true, so books of the requested gender come first and the section's
        // own order applies within each part.
        Comparator<JsonObject> mine = Comparator.comparing(b -> !s(b, "gender").equals(gender));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonObject h : all("home")) {
            boolean end = h.has("end") && h.get("end").getAsBoolean();
            // Sections with scope "all" take books of any gender; an end section keeps only books
            // with status "1".
            List<JsonObject> list = new ArrayList<>(books(b -> (s(h, "scope").equals("all") || s(b, "gender").equals(gender))
                    && (!end || s(b, "status").equals("1"))));
            list.sort(mine.thenComparing(order(s(h, "sort"))));
            groups.add(Map.of("title", s(h, "title"), "data", records(slice(list, 0, h.get("limit").getAsInt()))));
        }
        List<JsonObject> top = new ArrayList<>(books(b -> s(b, "gender").equals(gender)));
        top.sort(order("follow_num"));
        // The banner shows the three most-followed books of the requested gender.
        List<Map<String, String>> banner = slice(top, 0, 3).stream().map(b -> Map.of("bid", s(b, "bid"), "cover", s(b, "bid") + ".jpg")).toList();
        return Map.of("banner", banner, "books", groups);
    }

    /**
     * Returns the titles of the eight most-followed books across the whole catalog.
     */
    private static List<String> hotTerms() {
        List<JsonObject> list = new ArrayList<>(all("books"));
        list.sort(order("follow_num"));
        return slice(list, 0, 8).stream().map(b -> s(b, "title")).toList();
    }

    private static Map<String, Object> chapterList(String bid) {
        JsonObject b = book(bid);
        if (b == null) return fail("no such book");
        List<Map<String, Object>> out = new ArrayList<>();
        JsonArray ch = b.getAsJsonArray("chapters");
        for (int i = 0; i < ch.size(); i++) {
            JsonObject c = ch.get(i).getAsJsonObject();
            // index is the 1-based position in the book's chapters array.
            out.add(Map.of("index", i + 1, "cid", s(c, "cid"), "vid", s(c, "vid"), "title", s(c, "title")));
        }
        return ok(out);
    }

    /** chapterId is site/gid/[vid/]cid as the client builds it; bookId names the book (else site_gid). */
    private static Map<String, Object> chapterContent(Map<String, String> p) {
        String[] parts = p.getOrDefault("chapterId", "").split("/");
        // Example: "s/12/v3/c7" gives book s_12, vid v3 and cid c7; "s/12/c7" gives vid "". With
        // fewer than three parts and no bookId, bid is null and the reply is "no such chapter".
        String bid = p.containsKey("bookId") || parts.length < 3 ? p.get("bookId") : parts[0] + "_" + parts[1];
        String vid = parts.length >= 4 ? parts[parts.length - 2] : "";
        String cid = parts[parts.length - 1];
        JsonObject b = book(bid);
        Map<String, Object> r = new LinkedHashMap<>();
        if (b != null) {
            for (JsonElement e : b.getAsJsonArray("chapters")) {
                JsonObject c = e.getAsJsonObject();
                // vid must match exactly, so a chapter stored without a vid is found only through
                // a three-part id.
                if (s(c, "cid").equals(cid) && s(c, "vid").equals(vid)) {
                    StringBuilder text = new StringBuilder(s(c, "title"));
                    JsonArray paragraphs = db.getAsJsonArray("paragraphs");
                    // text holds indexes into the shared paragraphs array; the content is the
                    // title followed by each paragraph on its own line.
                    for (JsonElement i : c.getAsJsonArray("text")) text.append('\n').append(paragraphs.get(i.getAsInt()).getAsString());
                    r.put("code", 1);
                    r.put("message", "ok");
                    r.put("content", text.toString());
                    return r;
                }
            }
        }
        r.put("code", 0);
        r.put("message", "no such chapter");
        r.put("content", "");
        return r;
    }

    private static Map<String, Object> video(JsonObject v) {
        return Map.of("id", s(v, "id"), "title", s(v, "title"), "num", v.get("num").getAsInt(), "click", v.get("click").getAsInt());
    }

    /** Type 6: {data:[{title, list:[video]}]} by category; other types: {data:[video]} of that type. */
    private static Map<String, Object> videoList(int type) {
        JsonObject types = db.getAsJsonObject("videoTypes");
        List<Object> data = new ArrayList<>();
        if (type == 6) {
            // Groups follow the key order of videoTypes, and a type with no videos still gets a
            // group with an empty list.
            for (String t : types.keySet()) {
                List<Map<String, Object>> list = all("videos").stream().filter(v -> s(v, "type").equals(t)).map(BookServer::video).toList();
                data.add(Map.of("title", s(types, t), "list", list));
            }
        } else {
            all("videos").stream().filter(v -> v.get("type").getAsInt() == type).forEach(v -> data.add(video(v)));
        }
        return Map.of("data", data);
    }

    /** token is the video's title and index its 1-based episode; null when either is unknown. */
    private static String videoUrl(String token, int index) {
        // Example: a title with num 10 and index 3 gives baseUrl + "video/file/<id>/3.mp4". Index
        // 0, which is also the default, or 11 gives null.
        return all("videos").stream().filter(v -> s(v, "title").equals(token) && index >= 1 && index <= v.get("num").getAsInt())
                .findFirst().map(v -> baseUrl + "video/file/" + s(v, "id") + "/" + index + ".mp4").orElse(null);
    }
}
