// TvBox.java - STAND-IN for the TV box (a device: plain stand-in). It is not the box software; it
// plays the box's side of the phone app's protocol so the app can be run and tested on one machine.
//
//   java -cp <gson jar> stubs/TvBox.java [model] [versioncode] [up|down|missing] [ip] [catalog.json]
//     model        what the 1001 reply names (msg), default MiBOX2
//     versioncode  the TV-side app's version code, default 10; 0 = an old TV app that sends no version
//     up           the TV service runs (default)
//     down         the TV app is installed but its service is stopped: 12333/12334/12335 do not
//                  listen until "shell am start ..." arrives on 5555 (from stubs/adb)
//     missing      like down, but "am start" fails until "install" arrives on 5555
//     ip           address to listen on, default 127.0.0.2 (one loopback address per box)
//     catalog.json the catalogue data (appid -> package, version), default stubs/catalog.json
//
// Ports: 12333 HTTP (POST /getinstall, GET /getpackageicon?<pkg>), 12334 command socket ('#'-framed
// JSON), 12335 key socket ("key_0_<code>#"), 5555 adb stand-in (one line in, reply lines, "rc=<n>").
// 5555 lines: connect | disconnect | install <file> <bytes> | shell <command> |
//             state (dump) | replace (send "replace#": box taken over) | stopmovie (2004 rlt 20)
// All state is in memory; everything received is printed.
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;

public class TvBox {
    static final int INNER_VERSION = 10;   // version code of the TV app the phone pushes over adb
    static final long STEP_MS = 500;       // time between install / play progress replies
    static final long GAP_MS = 350;        // the phone reads in 1024-byte chunks with a 300 ms pause

    static String model = "MiBOX2", mode = "up", ip = "127.0.0.2";
    static int versionCode = INNER_VERSION;
    static boolean serviceUp, tvAppInstalled, adbConnected;
    static final Map<String, Map<String, Object>> appsById = new HashMap<>(), appsByPkg = new HashMap<>();

    static class Installed { String pkg, name, versionName; long versionCode; boolean removable; }
    static class Download { String pkg, appid, versionName; long versionCode; int state; volatile boolean cancel; }
    static final Map<String, Installed> installed = new LinkedHashMap<>();
    static final Map<String, Download> downloads = new LinkedHashMap<>();   // state 0 loading, 1 paused, 2 installing
    static final List<Phone> phones = new CopyOnWriteArrayList<>();         // open 12334 connections
    static String playingCid = "", playingName = "";
    static byte[] icon;

    public static void main(String[] a) throws Exception {
        if (a.length > 0) model = a[0];
        if (a.length > 1) versionCode = Integer.parseInt(a[1]);
        if (a.length > 2) mode = a[2];
        if (a.length > 3) ip = a[3];
        String catalog = a.length > 4 ? a[4] : "stubs/catalog.json";
        for (Object o : (List<?>) ((Map<?, ?>) GSON.fromJson(Files.readString(Path.of(catalog)), Object.class)).get("apps")) {
            @SuppressWarnings("unchecked") Map<String, Object> app = (Map<String, Object>) o;
            appsById.put(s(app.get("appid")), app);
            appsByPkg.put(s(app.get("package_name")), app);
        }
        // a few apps on the box: two behind the catalogue (updatable), two current, one system app
        install("org.demo.starvideo", "星光影视", "3.1.0", 310, true);
        install("org.demo.racer", "赛车狂飙", "1.6.0", 160, true);
        install("org.demo.filemanager", "文件管理", "1.7.0", 170, true);
        install("org.demo.englishabc", "英语启蒙", "2.7.0", 270, true);
        install("com.android.settings", "设置", "4.2.2", 17, false);
        Download d = new Download();                       // one download the user paused on the TV
        d.pkg = "org.demo.cards"; d.appid = "114"; d.versionName = "5.1.0"; d.versionCode = 510; d.state = 1;
        downloads.put(d.pkg, d);

        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();                // one solid blue square
        g.setColor(new java.awt.Color(0x3f7fbf));
        g.fillRect(0, 0, 48, 48);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        icon = png.toByteArray();

        tvAppInstalled = !mode.equals("missing");
        log("box " + model + " versioncode " + versionCode + " mode " + mode + " on " + ip);
        listen(5555, TvBox::adb);
        if (mode.equals("up")) startService();
    }

    static void install(String pkg, String name, String ver, long vc, boolean removable) {
        Installed i = new Installed();
        i.pkg = pkg; i.name = name; i.versionName = ver; i.versionCode = vc; i.removable = removable;
        installed.put(pkg, i);
    }

    /** The TV service: HTTP, command and key ports. */
    static synchronized void startService() throws IOException {
        if (serviceUp) return;
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 12333), 0);
        http.createContext("/getinstall", TvBox::getInstall);
        http.createContext("/getpackageicon", TvBox::getIcon);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        listen(12334, s -> new Phone(s).run());
        listen(12335, TvBox::keys);
        serviceUp = true;
        log("service up: 12333 12334 12335");
    }

    interface Handler { void handle(Socket s) throws Exception; }

    static void listen(int port, Handler h) throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(ip, port));
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = ss.accept();
                    new Thread(() -> {
                        try { h.handle(s); } catch (Exception e) { log(port + ": " + e); }
                    }).start();
                } catch (IOException e) { log(port + " accept: " + e); return; }
            }
        });
        t.start();
    }

    // ---------------- 12333 HTTP ----------------

    static void getInstall(HttpExchange x) throws IOException {
        log("12333 " + x.getRequestMethod() + " " + x.getRequestURI());
        if (!x.getRequestMethod().equals("POST")) { reply(x, 405, "text/plain", new byte[0]); return; }
        reply(x, 200, "application/json; charset=utf-8", GSON.toJson(appList()).getBytes(StandardCharsets.UTF_8));
    }

    static void getIcon(HttpExchange x) throws IOException {
        String pkg = x.getRequestURI().getRawQuery();
        boolean known;
        synchronized (TvBox.class) { known = pkg != null && installed.containsKey(pkg); }
        log("12333 GET /getpackageicon?" + pkg + (known ? "" : " (not installed)"));
        if (known) reply(x, 200, "image/png", icon); else reply(x, 404, "text/plain", new byte[0]);
    }

    static void reply(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) x.getResponseBody().write(body);
        x.close();
    }

    /** The /getinstall reply, in the keys RemoteDeviceOperator reads. */
    static synchronized Map<String, Object> appList() {
        List<Object> data = new ArrayList<>();
        for (Installed i : installed.values()) {
            Map<String, Object> e = obj("packageName", i.pkg, "softName", i.name, "version", i.versionName,
                    "versionCode", i.versionCode, "isUninstall", i.removable);
            Map<String, Object> up = update(i);
            e.put("isUpdate", up != null);
            if (up != null) e.put("data", obj("appid", up.get("appid"), "version", up.get("version"),
                    "versioncode", up.get("versioncode"), "size", s(up.get("size")), "intr", up.get("intr"),
                    "md5", up.get("md5")));
            data.add(e);
        }
        List<Object> dl = new ArrayList<>();
        for (Download d : downloads.values())
            dl.add(obj("packageName", d.pkg, "versionCode", String.valueOf(d.versionCode),
                    "versionName", d.versionName, "state", d.state));
        return obj("total", data.size(), "data", data, "downloadList", dl);
    }

    /** The catalogue entry when it is newer than the installed version, else null. */
    static Map<String, Object> update(Installed i) {
        Map<String, Object> app = appsByPkg.get(i.pkg);
        return app != null && ((Number) app.get("versioncode")).longValue() > i.versionCode ? app : null;
    }

    // ---------------- 12335 keys ----------------

    static final Map<String, String> KEY_NAMES = Map.of("3", "HOME", "4", "BACK", "82", "MENU", "24", "VOLUME_UP",
            "25", "VOLUME_DOWN", "19", "UP", "20", "DOWN", "21", "LEFT", "22", "RIGHT", "23", "OK");
    static final List<String> keysReceived = new CopyOnWriteArrayList<>();

    static void keys(Socket s) throws IOException {
        log("12335 key connection from " + s.getInetAddress().getHostAddress());
        for (String frame : frames(new BufferedInputStream(s.getInputStream()))) {
            String code = frame.startsWith("key_0_") ? frame.substring(6) : frame;
            keysReceived.add(code);
            log("12335 key " + frame + "  (" + KEY_NAMES.getOrDefault(code, "?") + ")");
        }
        s.close();
        log("12335 key connection closed");
    }

    /** Splits the stream on '#', decoding each whole frame as UTF-8. */
    static Iterable<String> frames(InputStream in) {
        return () -> new Iterator<String>() {
            String next;
            public boolean hasNext() {
                if (next != null) return true;
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                try {
                    for (int c; (c = in.read()) != -1; ) {
                        if (c != '#') { b.write(c); continue; }
                        next = b.toString(StandardCharsets.UTF_8).trim();
                        if (!next.isEmpty()) return true;
                        b.reset(); next = null;
                    }
                } catch (IOException e) { /* closed */ }
                return false;
            }
            public String next() { String n = next; next = null; return n; }
        };
    }

    // ---------------- 12334 commands ----------------

    static class Phone {
        final Socket s;
        final String addr;
        final BlockingQueue<String> out = new LinkedBlockingQueue<>();
        Phone(Socket s) { this.s = s; this.addr = s.getInetAddress().getHostAddress(); }

        void send(Map<String, Object> m) { out.add(GSON.toJson(m) + "#"); }

        void run() throws IOException {
            phones.add(this);
            log("12334 connection from " + addr);
            Thread w = new Thread(() -> {      // one writer, messages spaced so each read gets whole ones
                try {
                    OutputStream os = s.getOutputStream();
                    while (true) {
                        String m = out.take();
                        if (m.equals("close")) { s.close(); return; }
                        os.write(m.getBytes(StandardCharsets.UTF_8));
                        os.flush();
                        log("12334 -> " + m);
                        Thread.sleep(GAP_MS);
                    }
                } catch (Exception e) { /* closed */ }
            });
            w.start();
            for (String frame : frames(new BufferedInputStream(s.getInputStream()))) {
                log("12334 <- " + frame + "#");
                try {
                    @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) GSON.fromJson(frame, Object.class);
                    command(this, m);
                } catch (RuntimeException e) { log("12334 bad message: " + e); }
            }
            phones.remove(this);
            out.add("close");
            log("12334 connection from " + addr + " closed");
        }
    }

    static void command(Phone p, Map<String, Object> m) {
        int code = (int) n(m.get("code")), type = (int) n(m.get("type"));
        switch (code) {
            case 1000: phones.remove(p); p.out.add("close"); break;
            case 1001:
                if (type == 0) for (Phone other : phones)      // another phone takes the box over
                    if (other != p && !other.addr.equals(p.addr)) takeOver(other);
                p.send(obj("code", 1001, "type", type == 2 ? 4 : 0, "action", "connect", "msg", model,
                        "version", versionCode > 0 ? "1.0." + versionCode : "", "versioncode", versionCode,
                        "cid", playingCid.isEmpty() ? "empty" : playingCid,
                        "cname", playingName.isEmpty() ? "empty" : playingName));
                break;
            case 1002: p.send(obj("code", 1002, "type", 0, "action", "isalive")); break;
            case 1003: startInstall(s(m.get("appid")), type); break;
            case 1004: open(p, s(m.get("pkgname"))); break;
            case 1006: uninstall(p, s(m.get("pkgname"))); break;
            case 1007:
                if (type == 2) cancel(s(m.get("pkgname")));
                else for (String appid : updatable()) startInstall(appid, 2);
                break;
            case 2004: play(s(m.get("cid")), s(m.get("cname"))); break;
            case 3001: log("key over 12334: " + m.get("msg")); break;
            default: log("unknown code " + code);
        }
    }

    static void takeOver(Phone old) {
        phones.remove(old);
        old.out.add("replace#");
        old.out.add("close");
    }

    static void broadcast(Map<String, Object> m) {
        for (Phone p : phones) p.send(m);
    }

    static synchronized List<String> updatable() {
        List<String> ids = new ArrayList<>();
        for (Installed i : installed.values()) if (update(i) != null) ids.add(s(update(i).get("appid")));
        return ids;
    }

    /** 1003: download and install from the catalogue; type 0 install, type 2 update. */
    static void startInstall(String appid, int type) {
        Map<String, Object> app = appsById.get(appid);
        if (app == null) {
            log("install: no app " + appid + " in the catalogue");
            broadcast(obj("code", 1003, "type", type, "action", "installapp", "appid", appid, "pkgname", "", "rlt", 40));
            return;
        }
        Download d = new Download();
        d.pkg = s(app.get("package_name")); d.appid = appid; d.versionName = s(app.get("version"));
        d.versionCode = n(app.get("versioncode"));
        synchronized (TvBox.class) {
            Download running = downloads.get(d.pkg);
            if (running != null && running.state != 1) { log("install: " + d.pkg + " already running"); return; }
            downloads.put(d.pkg, d);
        }
        String name = s(app.get("name"));
        log((type == 2 ? "update " : "install ") + name + " (" + d.pkg + " " + d.versionName + ")");
        new Thread(() -> {
            int[] steps = {10, 20, 30, 200};
            for (int rlt : steps) {
                synchronized (TvBox.class) {
                    if (d.cancel) {
                        d.state = 1;
                        broadcast(obj("code", 1003, "type", type, "action", "installapp", "appid", appid,
                                "pkgname", d.pkg, "cname", name, "rlt", 50));
                        return;
                    }
                    d.state = rlt == 30 ? 2 : 0;
                    if (rlt == 200) {
                        downloads.remove(d.pkg);
                        install(d.pkg, name, d.versionName, d.versionCode, true);
                    }
                }
                broadcast(obj("code", 1003, "type", type, "action", "installapp", "appid", appid,
                        "pkgname", d.pkg, "cname", name, "rlt", rlt));
                sleep(STEP_MS);
            }
        }).start();
    }

    static synchronized void cancel(String pkg) {
        Download d = downloads.get(pkg);
        log("cancel " + pkg + (d == null ? ": nothing running" : ""));
        if (d != null) d.cancel = true;
    }

    static void open(Phone p, String pkg) {
        Installed i;
        synchronized (TvBox.class) { i = installed.get(pkg); }
        log(i == null ? "open " + pkg + ": not installed" : "open " + i.name + " (" + pkg + ")");
        if (i != null) stopMovie();
        p.send(obj("code", 1004, "type", 0, "action", "openapp", "pkgname", pkg,
                "cname", i == null ? "" : i.name, "rlt", i == null ? 40 : 200));
    }

    static void uninstall(Phone p, String pkg) {
        boolean ok;
        synchronized (TvBox.class) {
            Installed i = installed.get(pkg);
            ok = i != null && i.removable;
            if (ok) installed.remove(pkg);
        }
        log("uninstall " + pkg + (ok ? ": removed" : ": refused"));
        p.send(obj("code", 1006, "type", 0, "action", "uninstallapp", "pkgname", pkg, "rlt", ok ? 200 : 40));
    }

    /** 2004: rlt 10 while the data is sent, then 200 playing (or 40 for nothing to play). */
    static void play(String cid, String cname) {
        if (cid.isEmpty()) {
            broadcast(obj("code", 2004, "type", 0, "action", "playmovie", "cid", cid, "cname", cname, "rlt", 40));
            return;
        }
        stopMovie();
        log("play " + cid + " " + cname);
        broadcast(obj("code", 2004, "type", 0, "action", "playmovie", "cid", cid, "cname", cname, "rlt", 10));
        new Thread(() -> {
            sleep(STEP_MS);
            synchronized (TvBox.class) { playingCid = cid; playingName = cname; }
            broadcast(obj("code", 2004, "type", 0, "action", "playmovie", "cid", cid, "cname", cname, "rlt", 200));
        }).start();
    }

    /** Ends the movie being played with 2004 rlt 20. */
    static void stopMovie() {
        String cid, cname;
        synchronized (TvBox.class) { cid = playingCid; cname = playingName; playingCid = ""; playingName = ""; }
        if (cid.isEmpty()) return;
        log("movie " + cname + " ends");
        broadcast(obj("code", 2004, "type", 0, "action", "playmovie", "cid", cid, "cname", cname, "rlt", 20));
    }

    // ---------------- 5555 adb stand-in ----------------

    static void adb(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
        String line = in.readLine();
        if (line == null) { s.close(); return; }
        log("5555 <- " + line);
        String[] w = line.trim().split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        int rc = 0;
        String serial = ip + ":5555";
        switch (w[0]) {
            case "connect": adbConnected = true; out.println("connected to " + serial); break;
            case "disconnect": adbConnected = false; out.println("disconnected " + serial); break;
            case "install":
                if (!adbConnected) { out.println("error: device '" + serial + "' not found"); rc = 1; break; }
                // The file name and byte count are only logged. No package bytes are read from the
                // socket, and Success follows whenever adb is connected. A real adb install
                // transfers the APK and can end in Failure.
                tvAppInstalled = true;
                versionCode = Math.max(versionCode, INNER_VERSION);
                log("TV app installed from " + arg + ", versioncode now " + versionCode);
                out.println("Performing Streamed Install");
                out.println("Success");
                break;
            case "shell":
                if (!adbConnected) { out.println("error: device '" + serial + "' not found"); rc = 1; break; }
                String[] t = arg.split("\\s+");
                String cmp = "";
                for (int i = 0; i + 1 < t.length; i++) if (t[i].equals("-n")) cmp = t[i + 1];
                // Shell commands other than am start print nothing here, unlike a real adb shell,
                // which runs them and returns their output.
                if (!arg.startsWith("am start")) break;                   // other shell commands: no output
                if (!tvAppInstalled) {
                    // "(has extras)" is printed whatever the command held, while a real am start
                    // prints it only when the intent carries extras.
                    out.println("Starting: Intent { cmp=" + cmp + " (has extras) }");
                    out.println("Error type 3");
                    out.println("Error: Activity class {" + cmp + "} does not exist.");
                    break;
                }
                out.println("Starting: Intent { cmp=" + cmp + " (has extras) }");
                startService();
                break;
            case "state":
                synchronized (TvBox.class) {
                    out.println("model=" + model + " versioncode=" + versionCode + " service=" + (serviceUp ? "up" : "down")
                            + " tvapp=" + (tvAppInstalled ? "installed" : "missing") + " adb=" + adbConnected);
                    for (Installed i : installed.values())
                        out.println("installed " + i.pkg + " " + i.versionName + (update(i) != null ? " updatable" : "")
                                + (i.removable ? "" : " system"));
                    for (Download d : downloads.values()) out.println("download " + d.pkg + " state " + d.state);
                    out.println("phones " + phones.size() + " playing " + (playingCid.isEmpty() ? "-" : playingCid));
                    out.println("keys " + String.join(",", keysReceived));
                }
                break;
            case "replace": for (Phone p : phones) takeOver(p); out.println("replaced"); break;
            case "stopmovie": stopMovie(); break;
            default: out.println("unknown: " + w[0]); rc = 1;
        }
        out.println("rc=" + rc);
        s.close();
    }

    // ---------------- helpers ----------------

    static void log(String m) { System.out.println("[tvbox " + ip + "] " + m); }

    static void sleep(long ms) { try { Thread.sleep(ms); } catch (InterruptedException e) { /* ignore */ } }

    static String s(Object o) { return o == null ? "" : String.valueOf(o); }

    static long n(Object o) { return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(s(o).isEmpty() ? "0" : s(o)); }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // JSON through Gson: integers read as Long, nulls written, '=' '<' '>' '&' '\'' not escaped
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().serializeNulls().create();
}
