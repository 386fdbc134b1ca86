/*
 * Parses catalogue.json once, when the class initialises, so a missing or unreadable catalogue
 * makes the class itself fail to load rather than failing a single request. Each request goes
 * through handle. It strips the base URL's path, checks the failWith table before any routing,
 * then passes "Star" to postToken, ".asp" paths to api and anything else to file, whatever the
 * HTTP method. The answered count is raised in the finally block, so it also counts forced
 * failures and 500 answers, but never paths outside the base path. The control methods and the
 * handler share static state (posted tokens, failures, counts, versions) across the pool's
 * threads, so a test calls start before the app's first request and reset between cases. Answers
 * are built from ordered maps by m, which drops null values, and wrapped by env, which keeps a
 * null errorMessage or data. send writes them out after replacing every "{base}".
 */
package com.star.android.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Stand-in for the app's three HTTP services: the news API (api/RetroBaseApi, RetroBaseService), the
 * version API (api/RetroAksamApi, RetroAksamService) and the notification-token API (api/RetroNtfApi,
 * RetroNtfService). All three take their base URL from the system property star.baseUrl, so this one
 * server, bound to 127.0.0.1 at the host:port that setting names, answers every path they call at the
 * root of that URL. Every answer is computed from catalogue.json on the test classpath, in the JSON
 * shapes of the app's model classes. It also serves the placeholder images (img/*.png) and the short
 * audio file (podcast.wav) that the catalogue points at; every other path answers 404. "{base}" in the
 * catalogue is replaced by baseUrl() when an answer is sent.
 * A VIDEO item's itemId is the video's address (its videoUrl): the app hands it to VideoActivity to play.
 *
 * Paging: start is the page number and offset the page size, as the app's callers send them, so a
 * page is the slice [start * offset, start * offset + offset) of the list being paged.
 * Unknown ids get what the calling code checks for: errorCode 404 with data null or an empty list,
 * or an HTTP 404 (Retrofit body null) where the caller checks only the body.
 */
public final class ApiStandIn {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Locale TR = new Locale("tr", "TR");

    private static final Catalogue CAT = loadCatalogue();
    private static volatile List<Map<String, Object>> versions = defaultVersions();
    private static final List<JsonObject> POSTED_TOKENS = new CopyOnWriteArrayList<>();
    private static final Map<String, Integer> FAILURES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> ANSWERED = new ConcurrentHashMap<>();

    private static HttpServer server;
    private static ExecutorService executor;

    private ApiStandIn() {
    }

    // ---- control -----------------------------------------------------------------------------

    /** Starts the server at the address of the base-URL setting; does nothing if it runs already. */
    public static synchronized void start() {
        if (server != null) return;
        URI uri = URI.create(baseUrl());
        String host = uri.getHost();
        if (!"127.0.0.1".equals(host) && !"localhost".equals(host)) {
            throw new IllegalStateException("star.baseUrl must name 127.0.0.1, not " + host);
        }
        int port = uri.getPort() == -1 ? 80 : uri.getPort();
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.createContext("/", ApiStandIn::handle);
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "api-stand-in");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            // The dispatcher thread inherits daemon status from the thread that starts it: started
            // from a daemon thread, it never keeps the JVM alive.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("cannot start the API stand-in on 127.0.0.1:" + port, e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** The base URL of the three services (the star.baseUrl setting), always ending in '/'. */
    public static String baseUrl() {
        String url = System.getProperty("star.baseUrl", "http://127.0.0.1:18089/");
        return url.endsWith("/") ? url : url + "/";
    }

    /** Bodies posted to POST Star (the token model as JSON), oldest first. */
    public static List<JsonObject> postedTokens() {
        return Collections.unmodifiableList(new ArrayList<>(POSTED_TOKENS));
    }

    /** Makes SitesVersionForAndroid.asp serve this single version until reset(). */
    public static void setVersions(String version, boolean require) {
        versions = List.of(m("id", "2", "name", "Android", "version", version, "require", require));
    }

    /** Makes SitesVersionForAndroid.asp serve these versions, none required, until reset(). */
    public static void setVersions(String... list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String v : list) out.add(m("id", "2", "name", "Android", "version", v, "require", false));
        versions = out;
    }

    /** Makes an endpoint (e.g. "CategoryListV5.asp") answer with this HTTP status until reset(). */
    public static void failWith(String path, int status) {
        FAILURES.put(path, status);
    }

    /** How many requests for this path (e.g. "CategoryListV5.asp") have been answered since reset(). */
    public static int answered(String path) {
        return ANSWERED.getOrDefault(path, 0);
    }

    /** Forgets posted tokens, failures and answered counts and restores the catalogue's versions. */
    public static void reset() {
        POSTED_TOKENS.clear();
        FAILURES.clear();
        ANSWERED.clear();
        versions = defaultVersions();
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private static void handle(HttpExchange ex) throws IOException {
        String path = null;
        try {
            String basePath = URI.create(baseUrl()).getPath();
            String full = ex.getRequestURI().getPath();
            if (!full.startsWith(basePath)) {
                send(ex, 404, "text/plain", "not found");
                return;
            }
            path = full.substring(basePath.length());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Integer failure = FAILURES.get(path);
            if (failure != null) {
                json(ex, failure, env(failure, "stand-in failure", null));
            } else if (path.equals("Star")) {
                postToken(ex);
            } else if (path.endsWith(".asp")) {
                api(ex, path, q);
            } else {
                file(ex, path);
            }
        } catch (RuntimeException e) {
            json(ex, 500, env(500, String.valueOf(e), null));
        } finally {
            ex.close();
            if (path != null) ANSWERED.merge(path, 1, Integer::sum);
        }
    }

    private static void api(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        int start = Integer.parseInt(q.getOrDefault("start", "0"));
        int offset = Integer.parseInt(q.getOrDefault("offset", "30"));
        switch (path) {
            case "HomepageP1.asp": json(ex, 200, env(0, null, home(start, offset))); break;
            case "CategoryListV5.asp": json(ex, 200, categoryList()); break;
            case "CategoryDetailV4.asp": json(ex, 200, categoryDetail(q.get("categoryId"), start, offset)); break;
            case "newsdetail3.asp": json(ex, 200, newsDetail(q.get("newsId"))); break;
            case "Search.asp": json(ex, 200, env(0, null, search(q.getOrDefault("keyword", ""), start, offset))); break;
            case "PhotoGallery.asp": json(ex, 200, env(0, null, gallerySections(galleryItems(), start, offset))); break;
            case "VideoGallery.asp": json(ex, 200, env(0, null, gallerySections(videoItems(), start, offset))); break;
            case "PhotoGalleryDetail.asp": json(ex, 200, photoDetail(q.get("photoGalleryId"))); break;
            case "ColumnistCategoryListV2.asp": json(ex, 200, env(0, null, authorCategories())); break;
            case "ColumnistListV3.asp": json(ex, 200, columnistList(q.get("categoryFilter"))); break;
            case "ColumnDetail.asp": {
                Object data = columnDetail(q.get("columnId"));
                json(ex, data == null ? 404 : 200, env(data == null ? 404 : 0, data == null ? "Yazı bulunamadı" : null, data));
                break;
            }
            case "columnDetailList.asp": {
                Object data = columnistArticles(q.get("columnId"), start, offset);
                json(ex, data == null ? 404 : 200, env(data == null ? 404 : 0, data == null ? "Yazar bulunamadı" : null, data));
                break;
            }
            case "SitesVersionForAndroid.asp": json(ex, 200, env(0, null, versions)); break;
            default: send(ex, 404, "text/plain", "not found");
        }
    }

    private static void postToken(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            POSTED_TOKENS.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        send(ex, 200, "application/json; charset=utf-8", "\"OK\"");
    }

    private static void file(HttpExchange ex, String path) throws IOException {
        if (!path.matches("img/[a-z0-9-]+\\.png") && !path.equals("podcast.wav")) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        try (InputStream in = ApiStandIn.class.getResourceAsStream("/" + path)) {
            if (in == null) {
                send(ex, 404, "text/plain", "not found");
                return;
            }
            byte[] bytes = in.readAllBytes();
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "audio/wav");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- answers -----------------------------------------------------------------------------

    private static List<Object> home(int start, int offset) {
        List<Object> out = new ArrayList<>();
        for (JsonObject def : page(CAT.home, start, offset)) {
            JsonObject section = def.deepCopy();
            section.remove("items");
            List<Map<String, Object>> items = sectionItems(def);
            if (items != null) {
                section.add("itemList", GSON.toJsonTree(items));
                section.addProperty("totalRecords", items.size());
            }
            out.add(section);
        }
        return out;
    }

    private static List<Map<String, Object>> sectionItems(JsonObject def) {
        List<Map<String, Object>> items = new ArrayList<>();
        switch (def.get("sectionType").getAsString()) {
            case "HAVA":
                for (Day d : CAT.weather.days) {
                    items.add(m("itemType", "HAVA", "city", CAT.weather.city, "day", d.day, "sicaklik", d.sicaklik,
                            "durum", d.durum, "HavaRuzgarHiz", d.wind, "icon", CAT.weather.icon));
                }
                return items;
            case "NAMAZ":
                for (Prayer.Time t : CAT.prayer.times) {
                    items.add(m("itemType", "NAMAZ", "city", CAT.prayer.city, "vakit", t.vakit, "zaman", t.zaman));
                }
                return items;
            case "FINANS":
                return rates();
            default:
                if (!def.has("items")) return null;
                for (JsonElement ref : def.getAsJsonArray("items")) {
                    JsonObject r = ref.getAsJsonObject();
                    Map<String, Object> item = item(r.get("type").getAsString(), r.get("id").getAsString());
                    if (item == null) continue;
                    if (r.has("titleVisible")) item.put("titleVisible", r.get("titleVisible").getAsBoolean());
                    items.add(item);
                }
                return items;
        }
    }

    private static List<Map<String, Object>> rates() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Rate r : CAT.rates) {
            String arrow = r.change.contains("-") ? "{base}img/down.png" : "{base}img/up.png";
            items.add(m("itemType", "FINANS", "type", r.type, "kur", r.kur, "change", r.change, "image", arrow));
        }
        return items;
    }

    private static Map<String, Object> categoryList() {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Cat c : CAT.categories) {
            data.add(m("categoryId", c.categoryId, "title", c.title, "slug", c.slug, "color", c.color,
                    "hasSeperatorBelow", c.hasSeperatorBelow, "path", c.path));
        }
        Day today = CAT.weather.days.get(0);
        List<Map<String, Object>> namaz = new ArrayList<>();
        for (Prayer.Time t : CAT.prayer.times) namaz.add(m("vakit", t.vakit, "zaman", t.zaman));
        Map<String, Object> out = m("data", data);
        out.put("hava", List.of(m("itemListHava", List.of(m("city", CAT.weather.city, "sicaklik", today.sicaklik, "icon", CAT.weather.icon)))));
        out.put("namaz", List.of(m("itemListNamaz", namaz)));
        out.put("finans", List.of(m("itemListFinans", rates())));
        return out;
    }

    private static Map<String, Object> categoryDetail(String id, int start, int offset) {
        Cat cat = find(CAT.categories, c -> c.categoryId.equals(id));
        if (cat == null) return env(404, "Kategori bulunamadı", List.of());
        List<Map<String, Object>> news = new ArrayList<>();
        for (NewsDef n : CAT.news) if (n.categoryId.equals(id)) news.add(newsItem(n));
        List<Map<String, Object>> slice = page(news, start, offset);
        List<Object> sections = new ArrayList<>();
        if (!slice.isEmpty() && start == 0) {
            sections.add(section("SWIPE", cat.title, news.size(), slice.subList(0, Math.min(3, slice.size()))));
        }
        if (!slice.isEmpty()) sections.add(section("NEWS", cat.title, news.size(), slice));
        return env(0, null, sections);
    }

    private static Map<String, Object> newsDetail(String id) {
        NewsDef n = find(CAT.news, x -> x.id.equals(id));
        if (n == null) return env(404, "Haber bulunamadı", null);
        GalleryDef g = find(CAT.photoGalleries, x -> x.id.equals(n.galleryId));
        VideoDef v = find(CAT.videoGalleries, x -> x.id.equals(n.videoId));
        List<Object> related = new ArrayList<>();
        if (g != null) related.add(galleryItem(g));
        if (v != null) related.add(videoItem(v));
        Map<String, Object> detail = m("itemId", n.id, "imageUrl", n.image, "hasPhotoGallery", g != null, "hasVideo", v != null,
                "publishDate", n.publishDate, "title", n.title, "shortText", n.shortText, "bodyText", n.body,
                "itemType", "NEWS", "video", v == null ? "" : v.videoUrl, "fullPath", "{base}haber/" + n.id + ".html",
                "category", categoryRef(n.categoryId));
        Map<String, Object> data = m("headerAd", ad(320, 50, "/0000/haber_320x50"), "footerAd", ad(300, 250, "/0000/haber_300x250"),
                "newsDetail", detail, "relatedItem", related.isEmpty() ? null : m("itemList", related),
                "photoGallery", g == null ? m() : m("itemId", g.id, "titleVisible", true, "title", g.title, "imageUrl", g.image,
                        "itemType", "PHOTO_GALLERY", "itemList", photos(g)),
                "video", v == null ? m() : videoItem(v));
        return env(0, null, data);
    }

    private static Map<String, Object> search(String keyword, int start, int offset) {
        String k = keyword.toLowerCase(TR);
        List<Map<String, Object>> all = new ArrayList<>();
        for (NewsDef n : CAT.news) all.add(newsItem(n));
        all.addAll(galleryItems());
        all.addAll(videoItems());
        for (ColumnDef c : CAT.columns) all.add(columnItem(c));
        for (Link l : CAT.links) all.add(linkItem(l));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> item : all) {
            String text = (item.get("title") + " " + item.getOrDefault("shortText", "")).toLowerCase(TR);
            if (!k.isEmpty() && text.contains(k)) hits.add(item);
        }
        Map<String, Object> data = section("LIST", "Arama: " + keyword, hits.size(), page(hits, start, offset));
        data.put("itemCountInRow", 1);
        return data;
    }

    private static List<Object> gallerySections(List<Map<String, Object>> items, int start, int offset) {
        List<Map<String, Object>> slice = page(items, start, offset);
        List<Object> sections = new ArrayList<>();
        int swipe = start == 0 ? Math.min(2, slice.size()) : 0;
        if (swipe > 0) {
            sections.add(section("SWIPE", null, items.size(), slice.subList(0, swipe)));
            sections.add(m("sectionType", "AD", "adUnit", "/0000/galeri_300x250", "sectionWidth", 300, "sectionHeight", 250));
        }
        if (slice.size() > swipe) sections.add(section("LIST", null, items.size(), slice.subList(swipe, slice.size())));
        return sections;
    }

    private static Map<String, Object> photoDetail(String id) {
        GalleryDef g = find(CAT.photoGalleries, x -> x.id.equals(id));
        if (g == null) return env(404, "Galeri bulunamadı", null);
        return env(0, null, m("itemId", g.id, "title", g.title, "imageUrl", g.image, "itemType", "PHOTO_GALLERY", "itemList", photos(g)));
    }

    private static List<Object> authorCategories() {
        List<Object> out = new ArrayList<>();
        for (AuthorCat a : CAT.authorCategories) out.add(m("cId", a.cId, "title", a.title, "slug", a.slug));
        return out;
    }

    private static Map<String, Object> columnistList(String slug) {
        if (find(CAT.authorCategories, a -> a.slug.equals(slug)) == null) return env(404, "Kategori bulunamadı", List.of());
        if (slug.equals("podcastler")) {
            List<Object> pods = new ArrayList<>();
            for (ColumnDef c : CAT.columns) if (c.podcast) pods.add(authorRow(c));
            return env(0, null, List.of(m("sectionType", "podcastler", "itemList", pods)));
        }
        List<Object> ofDay = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        for (Columnist w : CAT.columnists) {
            ColumnDef latest = find(CAT.columns, c -> c.columnistId.equals(w.id));
            if (!w.categories.contains(slug) || latest == null) continue;
            if (w.ofDay) ofDay.add(authorRow(latest));
            all.add(authorRow(latest));
        }
        return env(0, null, List.of(m("sectionType", "AuthorOfDay", "itemList", ofDay), m("sectionType", "AllAuthors", "itemList", all)));
    }

    private static Map<String, Object> columnDetail(String id) {
        ColumnDef c = find(CAT.columns, x -> x.id.equals(id));
        if (c == null) return null;
        Columnist w = columnist(c);
        List<Object> further = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            for (ColumnDef o : CAT.columns) {
                if (o != c && (o.columnistId.equals(c.columnistId) == (pass == 0))) {
                    Columnist ow = columnist(o);
                    further.add(m("itemType", "COLUMN", "itemId", o.id, "title", o.title, "publishDate", o.publishDate,
                            "imageUrl", ow.image, "columnist", m("itemId", ow.id, "columnistName", ow.name, "imageUrl", ow.image)));
                }
            }
        }
        Map<String, Object> columnist = m("itemId", w.id, "title", w.columnTitle, "itemType", "COLUMNIST", "columnistName", w.name,
                "imageUrl", w.image, "podcastsound", podcast(c));
        Map<String, Object> column = m("itemType", "COLUMN", "itemId", c.id, "title", c.title, "columnist", columnist,
                "publishDate", c.publishDate, "imageUrl", w.image, "bodyText", c.body, "fullPath", "{base}yazi/" + c.id + ".html");
        return m("headerAd", ad(320, 50, "/0000/yazar_320x50"), "footerAd", ad(300, 250, "/0000/yazar_300x250"),
                "column", column, "itemList", further);
    }

    private static Map<String, Object> columnistArticles(String columnistId, int start, int offset) {
        Columnist w = find(CAT.columnists, x -> x.id.equals(columnistId));
        if (w == null) return null;
        List<Map<String, Object>> items = new ArrayList<>();
        for (ColumnDef c : CAT.columns) {
            if (c.columnistId.equals(w.id)) {
                items.add(m("publishDate", c.publishDate, "podcastsound", podcast(c), "itemId", c.id, "title", c.title));
            }
        }
        return m("imageUrl", w.image, "columnistName", w.name, "columnistMail", w.mail, "itemList", page(items, start, offset));
    }

    // ---- items -------------------------------------------------------------------------------

    private static Map<String, Object> item(String type, String id) {
        switch (type) {
            case "NEWS": { NewsDef n = find(CAT.news, x -> x.id.equals(id)); return n == null ? null : newsItem(n); }
            case "PHOTO_GALLERY": { GalleryDef g = find(CAT.photoGalleries, x -> x.id.equals(id)); return g == null ? null : galleryItem(g); }
            case "VIDEO": { VideoDef v = find(CAT.videoGalleries, x -> x.id.equals(id)); return v == null ? null : videoItem(v); }
            case "COLUMNIST": { ColumnDef c = find(CAT.columns, x -> x.id.equals(id)); return c == null ? null : columnItem(c); }
            case "EXTERNAL_CONTENT": { Link l = find(CAT.links, x -> x.id.equals(id)); return l == null ? null : linkItem(l); }
            default: return null;
        }
    }

    private static Map<String, Object> newsItem(NewsDef n) {
        return m("itemType", "NEWS", "itemId", n.id, "title", n.title, "title2", n.shortText, "shortText", n.shortText,
                "imageUrl", n.image, "imageUrl2", n.image, "imageUrl3", n.image, "titleVisible", true,
                "category", categoryRef(n.categoryId), "publishDate", n.publishDate, "fullPath", "{base}haber/" + n.id + ".html",
                "hasPhotoGallery", n.galleryId != null, "hasVideo", n.videoId != null);
    }

    private static Map<String, Object> galleryItem(GalleryDef g) {
        return m("itemType", "PHOTO_GALLERY", "itemId", g.id, "title", g.title, "shortText", g.shortText, "imageUrl", g.image,
                "imageUrl2", g.image, "imageUrl3", g.image, "titleVisible", true, "publishDate", g.publishDate,
                "fullPath", "{base}galeri/" + g.id + ".html", "category", m("categoryId", "0", "title", "Foto Galeri", "slug", "foto-galeri"));
    }

    private static Map<String, Object> videoItem(VideoDef v) {
        return m("itemType", "VIDEO", "itemId", v.videoUrl, "title", v.title, "shortText", v.shortText, "bodyText", v.body,
                "imageUrl", v.image, "imageUrl2", v.image, "imageUrl3", v.image, "videoUrl", v.videoUrl, "titleVisible", true,
                "publishDate", v.publishDate, "fullPath", "{base}video/" + v.id + ".html",
                "category", m("categoryId", "0", "title", "Video", "slug", "video"));
    }

    private static Map<String, Object> columnItem(ColumnDef c) {
        Columnist w = columnist(c);
        return m("itemType", "COLUMNIST", "itemId", c.id, "title", c.title, "columnistName", w.name, "imageUrl", w.image,
                "imageUrl2", w.image, "imageUrl3", w.image, "titleVisible", true, "publishDate", c.publishDate,
                "fullPath", "{base}yazi/" + c.id + ".html", "category", m("categoryId", "0", "title", "Yazarlar", "slug", "yazarlar"));
    }

    private static Map<String, Object> linkItem(Link l) {
        return m("itemType", "EXTERNAL_CONTENT", "itemId", l.id, "title", l.title, "imageUrl", l.image, "imageUrl2", l.image,
                "imageUrl3", l.image, "titleVisible", true, "externalUrl", l.url,
                "category", m("categoryId", "0", "title", "Dosya", "slug", "dosya"));
    }

    /** A row of the author lists (ColumnistCategoryList.Data.ItemList): a columnist and one column. */
    private static Map<String, Object> authorRow(ColumnDef c) {
        Columnist w = columnist(c);
        return m("columnistName", w.name, "columnistId", w.id, "itemId", c.id, "title", c.title,
                "podcastsound", podcast(c), "imageUrl", w.image, "itemType", "COLUMNIST");
    }

    private static List<Map<String, Object>> galleryItems() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (GalleryDef g : CAT.photoGalleries) out.add(galleryItem(g));
        return out;
    }

    private static List<Map<String, Object>> videoItems() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (VideoDef v : CAT.videoGalleries) out.add(videoItem(v));
        return out;
    }

    private static List<Object> photos(GalleryDef g) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < g.photos.size(); i++) {
            Photo p = g.photos.get(i);
            out.add(m("itemId", g.id + "-" + (i + 1), "imageUrl", g.image, "title", p.title,
                    "fullPath", "{base}galeri/" + g.id + ".html", "bodyText", p.body, "shortText", p.title, "itemType", "PHOTO"));
        }
        return out;
    }

    private static Map<String, Object> categoryRef(String id) {
        Cat c = find(CAT.categories, x -> x.categoryId.equals(id));
        return c == null ? null : m("categoryId", c.categoryId, "title", c.title, "slug", c.slug, "color", c.color);
    }

    private static Map<String, Object> section(String type, String title, int total, List<Map<String, Object>> items) {
        return m("sectionType", type, "title", title, "titleVisible", title != null, "repeatType", "NONE", "itemCountInRow", 2,
                "lazyLoadingEnabled", false, "totalRecords", total, "itemList", new ArrayList<>(items));
    }

    private static Map<String, Object> ad(int width, int height, String unit) {
        return m("itemType", "AD", "itemWidth", width, "itemHeight", height, "adUnit", unit);
    }

    private static Columnist columnist(ColumnDef c) {
        return find(CAT.columnists, w -> w.id.equals(c.columnistId));
    }

    private static String podcast(ColumnDef c) {
        return c.podcast ? "{base}podcast.wav" : null;
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Page pageIndex (counting from 0) of pageSize items from a list; empty past its end. */
    private static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = (int) Math.max(0, Math.min((long) pageIndex * Math.max(0, pageSize), all.size()));
        int to = Math.max(from, Math.min(all.size(), from + Math.max(0, pageSize)));
        return all.subList(from, to);
    }

    private static Map<String, Object> env(int errorCode, String errorMessage, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("errorCode", errorCode);
        env.put("errorMessage", errorMessage);
        env.put("data", data);
        return env;
    }

    /** An ordered map of key/value pairs; null values are left out. */
    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    private static List<Map<String, Object>> defaultVersions() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (VersionDef v : CAT.versions) out.add(m("id", v.id, "name", v.name, "version", v.version, "require", v.require));
        return out;
    }

    private static Catalogue loadCatalogue() {
        try (InputStream in = ApiStandIn.class.getResourceAsStream("/catalogue.json")) {
            if (in == null) throw new IllegalStateException("catalogue.json is not on the classpath");
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Catalogue.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- catalogue shape (catalogue.json) ----------------------------------------------------

    static final class Catalogue {
        List<Cat> categories;
        List<NewsDef> news;
        List<GalleryDef> photoGalleries;
        List<VideoDef> videoGalleries;
        List<Columnist> columnists;
        List<ColumnDef> columns;
        List<AuthorCat> authorCategories;
        List<Link> links;
        Weather weather;
        Prayer prayer;
        List<Rate> rates;
        List<VersionDef> versions;
        /** Home sections in the app's keys; "items" refers to catalogue entries by type and id. */
        List<JsonObject> home;
    }

    static final class Cat { String categoryId, title, slug, color, path; boolean hasSeperatorBelow; }
    static final class NewsDef { String id, categoryId, title, shortText, body, publishDate, image, galleryId, videoId; }
    static final class GalleryDef { String id, title, shortText, publishDate, image; List<Photo> photos; }
    static final class Photo { String title, body; }
    static final class VideoDef { String id, title, shortText, body, publishDate, image, videoUrl; }
    static final class Columnist { String id, name, columnTitle, mail, image; List<String> categories; boolean ofDay; }
    static final class ColumnDef { String id, columnistId, title, publishDate, body; boolean podcast; }
    static final class AuthorCat { String cId, title, slug; }
    static final class Link { String id, title, image, url; }
    static final class Weather { String city, icon; List<Day> days; }
    static final class Day { String day, sicaklik, durum, wind; }
    static final class Prayer { String city; List<Time> times; static final class Time { String vakit, zaman; } }
    static final class Rate { String type, kur, change; }
    static final class VersionDef { String id, name, version; boolean require; }
}
