// CatalogServer.java - SMALL WORKING REPLACEMENT for the outside catalogue server (not the real
// service). One HTTP server for the host names api.tvremote.example, s.tvremote.example,
// api.tv.example and tv.example (mapped to 127.0.0.1 by stubs/hosts, -Djdk.net.hosts.file).
//
//   java -cp <gson jar> stubs/CatalogServer.java [port=80] [catalog.json=stubs/catalog.json] [bind=127.0.0.1]
//
// Catalogue (body = md5hex(json) + json, the 32-char prefix the app's parsers skip; never gzipped):
//   /shouji/hotapp      bgn,cnt          apps by downloads + banners and hot tiles ("zhuanti")
//   /shouji/classlist   bgn,cnt (0=all)  classes and topics for the grid
//   /shouji/list        class,type,start,limit    apps of a class by downloads, with total
//   /shouji/zhuanti     id,bgn,cnt       apps of a topic, with total
//   /shouji/app         id               one app's detail
//   /shouji/searchapp   kw,bgn,cnt       apps whose name, package or intro holds kw, with total
//   /shouji/hotsearch                    hot words
//   /shouji/recommandlist bgn,cnt        movies, count under data.data
// Upgrade: /common/time (md5 prefix + {"t"}), /shouji/selfupdate (reply XOR-encoded with the key
//   derived from the x-version header; checks x-timestamp), /apk/<name> (placeholder apk).
// Stats (recorded and printed): /shouji/mobileinfo, mobiledetail, moviestat, detail,
//   /tv_assistant/ins.htm, error.htm.  GET /_stats lists them (/_stats?clear empties the list).
// Also /zhushou/installhelp (help page using the js2java bridge) and blank PNGs for /img/*.
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;
import java.util.zip.*;
import javax.imageio.ImageIO;

public class CatalogServer {
    static Map<String, Object> data;
    static byte[] png, apk;
    static final List<String> stats = new CopyOnWriteArrayList<>();
    static final Map<String, Long> issuedTimes = new ConcurrentHashMap<>();   // "t" -> when it was given out
    static final Set<String> STATS = Set.of("/shouji/mobileinfo", "/shouji/mobiledetail", "/shouji/moviestat",
            "/shouji/detail", "/tv_assistant/ins.htm", "/tv_assistant/error.htm");
    static final List<String> LIST_FIELDS = List.of("appid", "name", "package_name", "classify", "cate", "logo",
            "downloads", "size", "version", "versioncode", "md5", "intr");

    public static void main(String[] a) throws Exception {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 80;
        @SuppressWarnings("unchecked") Map<String, Object> d =
                (Map<String, Object>) GSON.fromJson(Files.readString(Path.of(a.length > 1 ? a[1] : "stubs/catalog.json")), Object.class);
        data = d;
        String bind = a.length > 2 ? a[2] : "127.0.0.1";

        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(0xdddddd));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        png = b.toByteArray();

        Map<String, Object> up = map(data.get("selfupdate"));        // the offered apk, made in memory
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(z)) {
            // The served file is a zip with one text entry and no AndroidManifest.xml or
            // signature, so Android's package installer cannot install it, unlike a real APK. Only
            // its size and MD5 in the selfupdate reply match the bytes sent.
            zip.putNextEntry(new ZipEntry("placeholder.txt"));
            zip.write(("placeholder apk, version " + up.get("version_name") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        apk = z.toByteArray();

        HttpServer server = HttpServer.create(new InetSocketAddress(bind, port), 0);
        server.createContext("/", x -> {
            try { handle(x); } catch (Exception e) {
                log("error " + x.getRequestURI() + ": " + e);
                send(x, 500, "text/plain", new byte[0]);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        log("catalogue on " + bind + ":" + port + ", " + list("apps").size() + " apps, " + list("movies").size() + " movies");
    }

    static void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), query = x.getRequestURI().getRawQuery();
        Map<String, String> q = params(query);
        String host = x.getRequestHeaders().getFirst("Host");
        log(x.getRequestMethod() + " " + host + path + (query == null ? "" : "?" + query));
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);

        if (STATS.contains(path)) {
            String hit = path + (query == null ? "" : "?" + query);
            stats.add(hit);
            log("[stats] " + hit);
            json(x, obj("errno", 0));
            return;
        }
        if (path.startsWith("/img/") || path.endsWith(".png") || path.endsWith(".jpg")) {
            send(x, 200, "image/png", png);
            return;
        }
        int bgn = num(q.get("bgn")), cnt = num(q.get("cnt"));
        List<Map<String, Object>> apps = list("apps");
        switch (path) {
            case "/shouji/hotapp": {
                List<Map<String, Object>> hot = byDownloads(apps, a -> true);
                md5json(x, obj("errno", 0, "total", hot.size(), "data", brief(page(hot, bgn, cnt)),
                        "zhuanti", obj("img", data.get("banners"), "classify", data.get("hotclasses"))));
                return;
            }
            case "/shouji/classlist": {
                List<Object> grid = new ArrayList<>();
                for (Map<String, Object> c : list("classes"))
                    grid.add(obj("title", c.get("title"), "img", c.get("img"), "zhuanti", "", "type", c.get("type"),
                            "classify", c.get("id")));
                for (Map<String, Object> t : list("topics"))
                    grid.add(obj("title", t.get("title"), "img", t.get("img"), "zhuanti", t.get("id"), "type", "",
                            "classify", ""));
                md5json(x, obj("errno", 0, "total", grid.size(), "class", page(grid, bgn, cnt)));
                return;
            }
            case "/shouji/list": {
                String cls = str(q.get("class")), type = str(q.get("type"));
                String classType = "";
                for (Map<String, Object> c : list("classes")) if (cls.equals(c.get("id"))) classType = str(c.get("type"));
                boolean typeOk = type.isEmpty() || type.equals(classType);
                List<Map<String, Object>> found = byDownloads(apps, a -> typeOk && cls.equals(a.get("classify")));
                md5json(x, obj("errno", 0, "total", found.size(),
                        "data", brief(page(found, num(q.get("start")), num(q.get("limit"))))));
                return;
            }
            case "/shouji/zhuanti": {
                List<Map<String, Object>> found = new ArrayList<>();
                String title = "";
                for (Map<String, Object> t : list("topics")) {
                    if (!str(t.get("id")).equals(q.get("id"))) continue;
                    title = str(t.get("title"));
                    for (Object id : (List<?>) t.get("apps")) found.add(app(str(id)));
                }
                md5json(x, obj("errno", 0, "title", title, "total", found.size(), "data", brief(page(found, bgn, cnt))));
                return;
            }
            case "/shouji/app": {
                Map<String, Object> app = app(str(q.get("id")));
                md5json(x, app == null ? obj("errno", 404, "errmsg", "no such app") : obj("errno", 0, "data", app));
                return;
            }
            case "/shouji/searchapp": {
                String kw = str(q.get("kw")).trim().toLowerCase(Locale.ROOT);
                List<Map<String, Object>> found = byDownloads(apps, a -> !kw.isEmpty()
                        && (str(a.get("name")) + "\n" + a.get("package_name") + "\n" + a.get("intr")).toLowerCase(Locale.ROOT).contains(kw));
                md5json(x, obj("errno", 0, "total", found.size(), "data", brief(page(found, bgn, cnt))));
                return;
            }
            case "/shouji/hotsearch": {
                List<Object> words = new ArrayList<>();
                for (Object w : (List<?>) data.get("hotwords")) words.add(obj("name", w));
                md5json(x, obj("errno", 0, "total", words.size(), "data", words));
                return;
            }
            case "/shouji/recommandlist": {
                List<Map<String, Object>> movies = list("movies");
                md5json(x, obj("errno", 0, "data", obj("data", obj("count", movies.size(), "list", page(movies, bgn, cnt)))));
                return;
            }
            case "/common/time": {
                String t = String.valueOf(System.currentTimeMillis() / 1000);
                issuedTimes.put(t, System.currentTimeMillis());
                md5json(x, obj("t", t));
                return;
            }
            case "/shouji/selfupdate": selfUpdate(x, q); return;
            case "/zhushou/installhelp": send(x, 200, "text/html; charset=utf-8", HELP.getBytes(StandardCharsets.UTF_8)); return;
            case "/_stats":
                if (q.containsKey("clear")) stats.clear();
                send(x, 200, "text/plain; charset=utf-8", String.join("\n", stats).getBytes(StandardCharsets.UTF_8));
                return;
            default:
                Map<String, Object> up = map(data.get("selfupdate"));
                if (path.equals("/apk/" + up.get("apk"))) { send(x, 200, "application/vnd.android.package-archive", apk); return; }
                send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The app sends x-version and x-timestamp (the "t" from /common/time XOR-encoded with the first 8
     * hex chars of md5("tvzhushou" + version + "SALT_PLACEHOLDER")); the reply is XOR-encoded the same
     * way with the last 8 hex chars. An update is offered when the data file's version_name is newer.
     */
    static void selfUpdate(HttpExchange x, Map<String, String> q) throws IOException {
        String version = str(x.getRequestHeaders().getFirst("x-version"));
        String key = md5(("tvzhushou" + version + "SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8));
        String t = xorBlocks(str(x.getRequestHeaders().getFirst("x-timestamp")), key.substring(0, 8));
        Long issued = issuedTimes.get(t);
        Map<String, Object> up = map(data.get("selfupdate")), reply;
        if (issued == null || System.currentTimeMillis() - issued > 10 * 60 * 1000) {
            reply = obj("errno", "1002", "errmsg", "bad timestamp");
        } else if (compareVersions(str(up.get("version_name")), version) > 0) {
            reply = obj("errno", "1000", "errmsg", "", "t", t, "updateinfo", obj("version", up.get("version"),
                    "version_name", up.get("version_name"), "url", "http://s.tvremote.example/apk/" + up.get("apk"),
                    "size", String.valueOf(apk.length), "prompt", up.get("prompt"), "md5", md5(apk),
                    "mandatory", up.get("mandatory"), "description", up.get("description"), "title", up.get("title")));
        } else {
            reply = obj("errno", "1001", "errmsg", "already the latest version", "t", t);
        }
        log("selfupdate x-version=" + version + " t=" + t + (issued == null ? " (not issued)" : "") + " -> " + GSON.toJson(reply));
        String body = GSON.toJson(reply);
        String enc = xorBlocks(body, key.substring(24, 32));
        while (enc.charAt(enc.length() - 1) <= ' ') {          // keep the reply safe from a trim()
            body += " ";
            enc = xorBlocks(body, key.substring(24, 32));
        }
        send(x, 200, "text/plain; charset=utf-8", enc.getBytes(StandardCharsets.UTF_8));
    }

    /** Block i (1-based, 8 chars) XOR (the 8-digit zero-padded i XOR key); applying it twice restores. */
    static String xorBlocks(String s, String key) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            String pad = String.format("%08d", i / 8 + 1);
            b.append((char) (s.charAt(i) ^ pad.charAt(i % 8) ^ key.charAt(i % 8)));
        }
        return b.toString();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    static final String HELP = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>安装帮助</title></head>\n<body>\n"
            + "<h3>电视上还没有TV端助手？</h3>\n<ol>\n<li>电视和手机连在同一个Wi-Fi上。</li>\n"
            + "<li>在电视的设置里打开“ADB调试”和“未知来源”。</li>\n"
            + "<li>回到手机点“重试”，手机会把TV端助手装到电视上。</li>\n</ol>\n"
            + "<p id=\"ver\"></p>\n"
            + "<button onclick=\"js2java.localRetry()\">重试</button>\n"
            + "<button onclick=\"js2java.exit()\">返回</button>\n"
            + "<script>if (window.js2java) document.getElementById('ver').textContent = "
            + "'手机端版本号：' + js2java.getVersionCode();</script>\n</body></html>\n";

    // ---------------- data helpers ----------------

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String key) { return (List<Map<String, Object>>) data.get(key); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    static Map<String, Object> app(String id) {
        for (Map<String, Object> a : list("apps")) if (id.equals(a.get("appid"))) return a;
        return null;
    }

    static List<Map<String, Object>> byDownloads(List<Map<String, Object>> apps, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : apps) if (keep.test(a)) out.add(a);
        out.sort((p, r) -> Long.compare(Long.parseLong(str(r.get("downloads"))), Long.parseLong(str(p.get("downloads")))));
        return out;
    }

    /** List rows carry the fields of a list item, not the detail's screenshots. */
    static List<Object> brief(List<? extends Map<String, Object>> apps) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : apps) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String f : LIST_FIELDS) m.put(f, a.get(f));
            out.add(m);
        }
        return out;
    }

    static <T> List<T> page(List<T> all, int bgn, int cnt) {
        int from = Math.max(0, Math.min(bgn, all.size()));
        int to = cnt <= 0 ? all.size() : Math.min(all.size(), from + cnt);
        return new ArrayList<>(all.subList(from, to));
    }

    static Map<String, String> params(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            try { v = URLDecoder.decode(v, "UTF-8"); } catch (IllegalArgumentException | UnsupportedEncodingException e) { /* keep raw */ }
            q.put(k, v);
        }
        return q;
    }

    // ---------------- HTTP helpers ----------------

    static void md5json(HttpExchange x, Object o) throws IOException {
        String body = GSON.toJson(o);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        send(x, 200, "text/plain; charset=utf-8", (md5(bytes) + body).getBytes(StandardCharsets.UTF_8));
    }

    static void json(HttpExchange x, Object o) throws IOException {
        send(x, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        // Bodies go out unzipped even when gzip is asked for: this server would name the header
        // "Content-encoding", and HttpEngine only unzips under the exact name "Content-Encoding".
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) x.getResponseBody().write(body);
        x.close();
    }

    static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte v : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", v));
            return s.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static void log(String m) { System.out.println("[catalog] " + m); }

    static String str(Object o) { return o == null ? "" : String.valueOf(o); }

    static int num(String s) {
        try { return Integer.parseInt(str(s).trim()); } catch (NumberFormatException e) { return 0; }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // JSON through Gson: integers read as Long, nulls written, '=' '<' '>' '&' '\'' not escaped
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().serializeNulls().create();
}
