// Stand-in for the app's HTTP backend, which cannot be had here: a small local server (see the class comment).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP backend: a com.sun.net.httpserver server on 127.0.0.1 that answers every URL of
 * UrlConfig and HomeUrlConfig and the two WeChat sign-in URLs of WXEntryActivity. Its data is kept in memory,
 * seeded from seed.json beside this file; writes change what later reads return. It also serves the placeholder
 * image, video, apk and H5 pages its data points at. SMS codes are printed on System.out instead of being sent.
 * Tests call startOnce(); on its own: java -cp target/test-classes backend.BackendServer [port].
 */
public final class BackendServer {
    interface Api { Object call(Req q) throws Exception; }

    record Raw(String type, byte[] body) { }

    static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        String tail = "";

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        int i(String k) { return I(p.get(k)); }

        int tailId() { return I(tail.split("/")[0]); }
    }

    private static String running;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long PAY_WINDOW = 30 * 60 * 1000L;
    /** The six analysis figures of a customer, each key followed by its name. */
    private static final String[] KINDS = {"invest", "投资", "yanglao", "养老", "personal", "自住", "abroad", "海外", "scenic", "景区度假", "culture", "文旅"};

    final String base;
    final Map<String, Object> db;
    final Map<String, Api> routes = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>(), wxTokens = new HashMap<>();
    final Random rnd = new Random();
    byte[] png;

    private BackendServer(String base) throws IOException {
        this.base = base;
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            db = M(Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base)));
        }
        for (Map<String, Object> o : t("orders")) o.putIfAbsent("addtime", now());
        routes();
    }

    /** Starts the server once per JVM on a free port, points app.server and wechat.api at it and returns its base URL. */
    public static synchronized String startOnce() {
        if (running == null) running = System.getProperty("backend.base");
        if (running == null) {
            running = start(0);
            System.setProperty("backend.base", running);
        }
        System.setProperty("app.server", running);
        System.setProperty("wechat.api", running);
        return running;
    }

    /**
     * Starts a server on 127.0.0.1:port (0 = a free port) and returns its base URL, e.g. http://127.0.0.1:8080.
     * Its threads are daemons (the dispatcher takes that from the thread that starts it), so it never keeps a JVM alive.
     */
    public static String start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer s = new BackendServer("http://127.0.0.1:" + http.getAddress().getPort());
            http.createContext("/", s::handle);
            http.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
            Thread starter = new Thread(http::start, "backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return s.base;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + base + " (run the app with -Dapp.server=" + base + " -Dwechat.api=" + base + ")");
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange x) throws IOException {
        Object out;
        try {
            Req q = new Req();
            String path = dec(x.getRequestURI().getRawPath(), false);
            form(x.getRequestURI().getRawQuery(), q.p, false);
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            if (body.trim().startsWith("{")) {
                M(Json.parse(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8))).forEach((k, v) -> q.p.put(k, v == null ? "" : String.valueOf(v)));
            } else {
                form(body, q.p, true);
            }
            Api api = routes.get(path);
            for (Iterator<String> it = routes.keySet().iterator(); api == null && it.hasNext(); ) {
                String k = it.next();
                if (k.endsWith("/") && path.startsWith(k)) {
                    api = routes.get(k);
                    q.tail = path.substring(k.length());
                }
            }
            if (api == null) {
                out = fail(404, "接口不存在: " + path);
            } else {
                synchronized (this) {
                    out = api.call(q);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = fail(500, "服务器错误: " + e);
        }
        Raw raw = out instanceof Raw r ? r : new Raw("application/json;charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
        x.getResponseHeaders().set("Content-Type", raw.type());
        x.sendResponseHeaders(200, raw.body().length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(raw.body());
        }
    }

    /** Splits name=value pairs; values arrive raw or %-encoded, so bytes are gathered and read as UTF-8, leniently. */
    static void form(String s, Map<String, String> into, boolean plusIsSpace) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            into.put(dec(eq < 0 ? pair : pair.substring(0, eq), plusIsSpace), eq < 0 ? "" : dec(pair.substring(eq + 1), plusIsSpace));
        }
    }

    static String dec(String s, boolean plusIsSpace) {
        if (s == null) return "";
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int h = i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1, l = h < 0 ? -1 : Character.digit(s.charAt(i + 2), 16);
            if (c == '%' && l >= 0) {
                b.write(h * 16 + l);
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                b.write(' ');
            } else if (c < 256) {
                b.write(c);
            } else {
                int n = Character.charCount(s.codePointAt(i));
                b.writeBytes(s.substring(i, i + n).getBytes(StandardCharsets.UTF_8));
                i += n - 1;
            }
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    // ---- replies and data helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** {code, errdes, retvalue} */
    static Map<String, Object> ok(Object retvalue) { return map("code", 200, "errdes", "成功", "retvalue", retvalue); }

    /** A write that went through; the text is under both errdes and msg, as the callers read one or the other. */
    static Map<String, Object> done(String text) { return map("code", 200, "errdes", text, "msg", text); }

    /** {code, msg, data} */
    static Map<String, Object> data(Object d) { return map("code", 200, "msg", "成功", "data", d); }

    static Map<String, Object> fail(int code, String text) { return map("code", code, "errdes", text, "msg", text, "retvalue", text); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> M(Object o) { return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>(); }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> L(Object o) { return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>(); }

    static int I(Object o) {
        if (o instanceof Number n) return n.intValue();
        try { return o == null ? 0 : (int) Double.parseDouble(o.toString().trim()); } catch (NumberFormatException e) { return 0; }
    }

    static double D(Object o) { return o instanceof Number n ? n.doubleValue() : I(o); }

    static String S(Object o) { return o == null ? "" : o.toString(); }

    static Map<String, Object> pick(Map<String, Object> src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) if (src != null && src.containsKey(k)) m.put(k, src.get(k));
        return m;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) return all;
        int from = Math.max(page, 1) * size - size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String now() { return LocalDateTime.now().format(TIME); }

    static long millis(String time) {
        try { return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); } catch (Exception e) { return 0; }
    }

    List<Map<String, Object>> t(String table) { return L(db.get(table)); }

    Map<String, Object> get(String table, int id) { return find(t(table), "id", id); }

    static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> r : rows) if (value instanceof Integer ? I(r.get(key)) == (Integer) value : S(r.get(key)).equals(value)) return r;
        return null;
    }

    static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, int value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) if (I(r.get(key)) == value) out.add(r);
        return out;
    }

    int newId(String table) {
        int max = 0;
        for (Map<String, Object> r : t(table)) max = Math.max(max, I(r.get("id")));
        return max + 1;
    }

    String name(String table, Object id) { return S(M(get(table, I(id))).get("name")); }

    /** The operator of a change: a user, else a customer (their ids do not overlap). */
    String who(int id) { return get("users", id) != null ? name("users", id) : get("customers", id) != null ? name("customers", id) : "未知"; }

    static boolean deal(int status) { return status >= 6 && status != 8; }

    static boolean inRegion(Map<String, Object> row, Req q) {
        for (String k : new String[]{"provinceid", "cityid", "areaid"}) {
            int want = q.i(k), has = I(row.get(k));
            if (want > 0 && has > 0 && want != has) return false;
        }
        return true;
    }

    static boolean within(String date, String from, String to) {
        if (from.isEmpty() && to.isEmpty()) return true;
        if (date.length() < 10) return false;
        String d = date.substring(0, 10);
        return (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0);
    }

    String region(Object code) { return S(M(db.get("regions")).get(S(code))); }

    String address(Map<String, Object> c) { return region(c.get("shen")) + region(c.get("shi")) + region(c.get("qu")); }

    Map<String, Object> userOut(Map<String, Object> u) { return pick(u, "id", "tel", "img", "name", "imei", "provinceid", "cityid", "areaid"); }

    List<Object> idNames(List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : rows) out.add(pick(r, "id", "name"));
        return out;
    }

    /** The customer's latest current registration, else their latest one. */
    Map<String, Object> currentSignup(int cid) {
        Map<String, Object> best = null;
        for (Map<String, Object> s : where(t("signups"), "cid", cid))
            if (best == null || Boolean.TRUE.equals(s.get("current")) || !Boolean.TRUE.equals(best.get("current"))) best = s;
        return best;
    }

    List<Object> team(Map<String, Object> su) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : L(su.get("team"))) {
            Map<String, Object> u = M(get("users", I(m.get("uid"))));
            out.add(map("ascription", m.get("ascription"), "name", S(u.get("name")), "tel", S(u.get("tel")), "pname", S(u.get("company")), "img", S(u.get("img")), "type", S(u.get("job"))));
        }
        return out;
    }

    List<Object> rooms(Map<String, Object> su) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : L(su.get("rooms"))) {
            Map<String, Object> m = new LinkedHashMap<>(r);
            m.put("projectid", su.get("pid"));
            m.put("projectname", name("projects", su.get("pid")));
            out.add(m);
        }
        return out;
    }

    static String area(Map<String, Object> su) {
        double sum = 0;
        for (Map<String, Object> r : L(su.get("rooms"))) sum += D(r.get("purchase_m"));
        return sum == 0 ? "" : sum == Math.rint(sum) ? String.valueOf((long) sum) : String.valueOf(sum);
    }

    List<Object> follows(int cid, int pid) {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> rows = where(t("follows"), "cid", cid);
        rows.sort(Comparator.comparing((Map<String, Object> f) -> S(f.get("addtime"))).reversed());
        for (Map<String, Object> f : rows) {
            if (pid > 0 && I(f.get("pid")) != pid) continue;
            out.add(map("addtime", f.get("addtime"), "pname", name("projects", f.get("pid")), "records", f.get("records"), "user", name("users", f.get("uid")), "mode", f.get("mode")));
        }
        return out;
    }

    Map<String, Object> policy(Map<String, Object> su, Map<String, Object> p) {
        Map<String, Object> m = pick(p, "id");
        m.put("key_id", su.get("id"));
        m.putAll(pick(p, "name", "identity", "addtime", "policy_number", "marketing_unit", "effective_time", "due_time", "company", "content"));
        return m;
    }

    /** Unpaid orders past their pay window are cancelled when next read. */
    void expireOrders() {
        long now = System.currentTimeMillis();
        for (Map<String, Object> o : t("orders")) if (I(o.get("status")) == 3 && millis(S(o.get("addtime"))) + PAY_WINDOW < now) o.put("status", 2);
    }

    Map<String, Object> orderOut(Map<String, Object> o) {
        Map<String, Object> ts = M(get("tastings", I(o.get("taseing_id")))), c = M(find(L(ts.get("combos")), "id", I(o.get("combo_id"))));
        long diff = I(o.get("status")) == 3 ? Math.max(0, millis(S(o.get("addtime"))) + PAY_WINDOW - System.currentTimeMillis()) : 0;
        return map("endtime", S(ts.get("endtime")), "taseingname", S(ts.get("name")), "comboname", S(c.get("name")), "count", o.get("count"),
                "pay_failed_time", S(o.get("pay_failed_time")), "status", o.get("status"), "diff", diff, "begintime", S(ts.get("begintime")),
                "tel", o.get("tel"), "id", o.get("id"), "comboprice", D(c.get("price")), "price", D(o.get("price")), "name", o.get("name"),
                "ordercode", o.get("ordercode"));
    }

    int seatsLeft(Map<String, Object> ts) {
        int taken = 0;
        for (Map<String, Object> o : where(t("orders"), "taseing_id", I(ts.get("id")))) if (I(o.get("status")) != 2) taken += I(o.get("count"));
        return I(ts.get("limit")) - taken;
    }

    /** Null when the event can take this booking, else the refusal (101 offline, 303 past the deadline, 505 booked, 202 full). */
    Map<String, Object> bookable(Map<String, Object> ts, int count, String tel) {
        if (ts == null) return fail(404, "活动不存在");
        if (I(ts.get("status")) != 1) return fail(101, "活动已下线");
        if (S(ts.get("sign_uptime")).compareTo(now()) < 0) return fail(303, "报名已截止");
        expireOrders();
        for (Map<String, Object> o : where(t("orders"), "taseing_id", I(ts.get("id"))))
            if (I(o.get("status")) != 2 && S(o.get("tel")).equals(tel)) return fail(505, "该手机号已预约此活动");
        if (count < 1) return fail(400, "请输入人数");
        if (count > seatsLeft(ts)) return fail(202, "剩余名额不足");
        return null;
    }

    List<Object> tastingsOut(Req q, boolean onlyBookable) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> ts : t("tastings")) {
            if (!inRegion(ts, q) || onlyBookable && (I(ts.get("status")) != 1 || S(ts.get("sign_uptime")).compareTo(now()) < 0 || seatsLeft(ts) <= 0)) continue;
            out.add(pick(ts, "id", "appimg", "name", "content", "sign_uptime", "begintime", "endtime", "link", "share_title", "share_content", "projectid", "status"));
        }
        return out;
    }

    List<Map<String, Object>> projectPart(Req q, String key) {
        return page(L(M(get("projects", q.i("projectid"))).get(key)), q.i("page"), q.i("pagesize"));
    }

    static List<Object> urls(Object list) {
        List<Object> out = new ArrayList<>();
        for (Object u : (List<?>) (list instanceof List ? list : List.of())) out.add(map("url", u));
        return out;
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
        return b.toString();
    }

    Raw html(String title, String body) {
        String h = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
        return new Raw("text/html;charset=utf-8", h.getBytes(StandardCharsets.UTF_8));
    }

    synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage im = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) im.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? 0x4A90D9 : 0xDDE8F5);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(im, "png", b);
            png = b.toByteArray();
        }
        return png;
    }

    private void r(String path, Api api) { routes.put(path, api); }

    // ---- the endpoints ----

    private void routes() {
        // files the data points at: every image is the same generated PNG; the video and apk are placeholders
        r("/files/img/", q -> new Raw("image/png", png()));
        r("/files/video/", q -> new Raw("video/mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'}));
        r("/files/app.apk", q -> new Raw("application/vnd.android.package-archive", "placeholder apk".getBytes(StandardCharsets.UTF_8)));
        r("/static/", q -> {
            boolean tasting = q.tail.endsWith("tasting.html");
            Map<String, Object> p = get(tasting ? "tastings" : "projects", q.i("id"));
            return p == null ? html("活动详情", "") : html(S(p.get("name")), S(p.get(tasting ? "content" : "selling_points")));
        });
        r("/issue/open_issue_details_248", q -> {
            for (Map<String, Object> p : t("projects")) {
                Map<String, Object> d = find(L(p.get("trends")), "id", q.i("id"));
                if (d != null) return html(S(d.get("title")), S(d.get("content")));
            }
            return html("动态不存在", "");
        });
        r("/version/typeversion/", q -> new Raw("application/json;charset=utf-8", Json.write(db.get("version")).getBytes(StandardCharsets.UTF_8)));

        // account
        r("/owner/user/sendCode", q -> {
            String tel = q.s("tel");
            if (!tel.matches("1\\d{10}")) return fail(400, "手机号格式不正确");
            String code = String.format("%06d", rnd.nextInt(1_000_000));
            smsCodes.put(tel, code);
            System.out.println("SMS code for " + tel + ": " + code);
            return done("验证码已发送");
        });
        r("/owner/user/login", q -> {
            Map<String, Object> u = find(t("users"), "tel", q.s("tel"));
            if (u == null) return fail(404, "该手机号未注册");
            if (!useCode(q.s("tel"), q.s("yzm"))) return fail(400, "验证码错误");
            u.put("imei", UUID.randomUUID().toString());
            return ok(userOut(u));
        });
        r("/owner/user/singleLogin", q -> {
            Map<String, Object> u = get("users", q.i("uid"));
            if (u == null) return fail(404, "用户不存在");
            return S(u.get("imei")).equals(q.s("imei")) ? done("登录有效") : fail(401, "账号已在其他手机登录");
        });
        r("/owner/user/bindingGT", q -> {
            Map<String, Object> u = get("users", q.i("uid"));
            if (u == null) return fail(404, "用户不存在");
            u.put("gtid", q.s("gtid"));
            return done(q.s("gtid").isEmpty() ? "解绑成功" : "绑定成功");
        });
        r("/owner/user/updatePhone", q -> {
            Map<String, Object> u = get("users", q.i("id")), other = find(t("users"), "tel", q.s("tel"));
            if (u == null) return fail(404, "用户不存在");
            if (!q.s("tel").matches("1\\d{10}")) return fail(400, "手机号格式不正确");
            if (other != null && other != u) return fail(409, "该手机号已被使用");
            if (!useCode(q.s("tel"), q.s("yzm"))) return fail(400, "验证码错误");
            u.put("tel", q.s("tel"));
            return done("手机号修改成功");
        });
        r("/owner/user/getUserInfo/", q -> {
            Map<String, Object> u = get("users", q.tailId());
            return u == null ? fail(404, "用户不存在") : ok(userOut(u));
        });
        r("/owner/user/updateImgUrl", q -> {
            Map<String, Object> u = get("users", q.i("uid"));
            if (u == null) return fail(404, "用户不存在");
            if (q.s("imgurl").isEmpty()) return fail(400, "头像地址为空");
            u.put("img", q.s("imgurl"));
            return done("头像修改成功");
        });
        r("/owner/user/setType", q -> {
            Map<String, Object> u = get("users", q.i("uid"));
            if (u == null) return fail(404, "用户不存在");
            if (q.i("type") != 1 && q.i("type") != 2) return fail(400, "类型只能是铜诺或旅居顾问");
            u.put("type", q.i("type"));
            return done("设置成功");
        });
        r("/owner/user/getTeamList", q -> {
            Map<String, Object> u = get("users", q.i("uid"));
            if (u == null) return fail(404, "用户不存在");
            Map<String, Object> lead = M(get("users", I(u.get("leader"))));
            List<Object> team = new ArrayList<>();
            for (Map<String, Object> m : where(t("users"), "leader", I(u.get("leader")))) {
                int id = I(m.get("id")), deals = 0;
                for (Map<String, Object> s : where(t("signups"), "uid", id)) if (deal(I(s.get("status")))) deals++;
                team.add(map("id", id, "deal", deals, "tel", m.get("tel"), "name", m.get("name"), "img", m.get("img"),
                        "customer", where(t("customers"), "uid", id).size(), "type", id == I(u.get("id")) ? 0 : m.get("type")));
            }
            return ok(map("pname", S(lead.get("name")), "pimg", S(lead.get("img")), "ptel", S(lead.get("tel")), "team", team));
        });
        r("/owner/message/getMessageList", q -> {
            List<Map<String, Object>> rows = where(t("messages"), "uid", q.i("uid"));
            rows.sort(Comparator.comparing((Map<String, Object> m) -> S(m.get("addtime"))).reversed());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : page(rows, q.i("page"), q.i("pagesize"))) list.add(pick(m, "content", "id", "addtime", "type", "toid"));
            return data(map("list", list));
        });

        // customers
        r("/owner/customer/getCustomerList", q -> {
            List<Map<String, Object>> mine = where(t("customers"), "uid", q.i("uid")), star = new ArrayList<>();
            for (Map<String, Object> c : mine) if (I(c.get("star")) == 1) star.add(c);
            return ok(map("star", idNames(star), "sortUser", sorted(mine)));
        });
        r("/owner/customer/getNewCustomerList", q -> {
            int pid = q.i("pid");
            String[] range = {q.s("yybegin"), q.s("yyend"), q.s("dfbegin"), q.s("dfend"), q.s("cjbegin"), q.s("cjend")};
            boolean any = pid <= 0 && String.join("", range).isEmpty();
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> c : where(t("customers"), "uid", q.i("uid"))) {
                if (!S(c.get("name")).contains(q.s("name"))) continue;
                boolean match = any;
                for (Map<String, Object> s : where(t("signups"), "cid", I(c.get("id"))))
                    match |= (pid <= 0 || I(s.get("pid")) == pid) && within(S(s.get("yytime")), range[0], range[1])
                            && within(S(s.get("dftime")), range[2], range[3]) && within(S(s.get("cjtime")), range[4], range[5]);
                if (match) hits.add(c);
            }
            return ok(map("star", new ArrayList<>(), "sortUser", sorted(hits)));
        });
        r("/owner/customer/customerInfo", q -> {
            Map<String, Object> su = q.i("pid") > 0 ? get("signups", q.i("pid")) : currentSignup(q.i("cid"));
            Map<String, Object> c = get("customers", su != null ? I(su.get("cid")) : q.i("cid"));
            if (c == null) return fail(404, "客户不存在");
            Map<String, Object> s = M(su);
            return ok(map("id", c.get("id"), "projectStatus", I(s.get("status")), "identity", c.get("identity"), "paid", I(s.get("id")),
                    "appreciation", S(s.get("appreciation")), "tel", c.get("tel"), "name", c.get("name"), "setmeal", S(s.get("setmeal")),
                    "pname", name("projects", s.get("pid")), "pid", I(s.get("pid")), "type", I(s.get("type"))));
        });
        r("/owner/customer/actQueryProList", q -> {
            if (get("customers", q.i("cid")) == null) return fail(404, "客户不存在");
            List<Object> now = new ArrayList<>(), past = new ArrayList<>();
            for (Map<String, Object> s : where(t("signups"), "cid", q.i("cid")))
                (Boolean.TRUE.equals(s.get("current")) ? now : past).add(map("id", s.get("id"), "name", name("projects", s.get("pid"))));
            return ok(map("project", now, "history", past));
        });
        r("/owner/customer/getCustomerInfo", q -> {
            Map<String, Object> c = get("customers", q.i("uid"));
            if (c == null) return fail(404, "客户不存在");
            List<Object> groups = new ArrayList<>(), ids = new ArrayList<>(L(c.get("labels")));
            for (Map<String, Object> cls : t("labelClasses")) {
                List<Object> in = new ArrayList<>();
                for (Map<String, Object> l : where(t("labels"), "classid", I(cls.get("id"))))
                    if (ids.contains(((Number) l.get("id")).longValue())) in.add(map("labelid", l.get("id"), "label", l.get("label")));
                if (!in.isEmpty()) groups.add(map("class", cls.get("name"), "classid", cls.get("id"), "label", in));
            }
            StringJoiner select = new StringJoiner(",");
            ids.forEach(i -> select.add(S(i)));
            Map<String, Object> a = M(c.get("analysis"));
            int best = 0;
            for (int i = 2; i < KINDS.length; i += 2) if (I(a.get(KINDS[i])) > I(a.get(KINDS[best]))) best = i;
            boolean rated = I(a.get(KINDS[best])) > 0;
            return ok(map("id", c.get("id"), "identity", c.get("identity"), "sex", c.get("sex"), "complete", rated ? KINDS[best + 1] : "",
                    "address", address(c), "select", select.toString(), "age", c.get("age"), "tel", c.get("tel"), "name", c.get("name"),
                    "note", c.get("note"), "power", I(a.get(KINDS[best])), "lable", groups));
        });
        r("/owner/customer/updateCustomerInfo", q -> {
            Map<String, Object> c = get("customers", q.i("userid"));
            if (c == null) return fail(404, "客户不存在");
            if (q.p.containsKey("note")) {
                c.put("note", q.s("note"));
            } else if (q.p.containsKey("identity")) {
                if (!q.s("identity").matches("\\d{15}|\\d{17}[\\dXx]")) return fail(400, "身份证号格式不正确");
                c.put("identity", q.s("identity").toUpperCase());
            } else if (q.p.containsKey("label")) {
                List<Object> ids = new ArrayList<>();
                for (String id : q.s("label").split(",")) {
                    if (id.isBlank() || id.trim().equals("0")) continue;
                    if (get("labels", I(id)) == null) return fail(400, "标签不存在: " + id);
                    ids.add((long) I(id));
                }
                c.put("labels", ids);
            } else {
                return fail(400, "没有要修改的内容");
            }
            return done("修改成功");
        });
        r("/owner/customer/updateCustomerAddress/", q -> {
            Map<String, Object> c = get("customers", q.tailId());
            if (c == null) return fail(404, "客户不存在");
            c.put("shen", q.s("shen"));
            c.put("shi", q.s("shi"));
            c.put("qu", q.s("qu"));
            return done("居住地修改成功");
        });
        r("/owner/customer/getCustomerAnalysis", q -> {
            Map<String, Object> c = get("customers", q.i("userid"));
            if (c == null) return fail(404, "客户不存在");
            Map<String, Object> a = new LinkedHashMap<>(M(c.get("analysis")));
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < KINDS.length; i += 2) list.add(map("num", I(a.get(KINDS[i])), "name", KINDS[i + 1]));
            a.put("list", list);
            return ok(a);
        });
        r("/owner/customer/getOneMark", q -> ok(t("labelClasses")));
        r("/owner/customer/getAddState", q -> {
            Map<String, Object> c = get("customers", q.i("userid"));
            if (c == null) return fail(404, "客户不存在");
            List<Object> in = new ArrayList<>(), out = new ArrayList<>();
            for (Map<String, Object> l : where(t("labels"), "classid", q.i("lv1")))
                (L(c.get("labels")).contains(((Number) l.get("id")).longValue()) ? in : out).add(pick(l, "id", "label"));
            return ok(map("select", in, "unselected", out));
        });
        r("/owner/customer/getCustomerProject", q -> {
            Map<String, Object> c = get("customers", q.i("uid"));
            if (c == null) return fail(404, "客户不存在");
            List<Object> projects = new ArrayList<>(), fs = follows(I(c.get("id")), 0);
            for (Map<String, Object> s : where(t("signups"), "cid", I(c.get("id"))))
                projects.add(map("id", s.get("id"), "addtime", s.get("addtime"), "status", I(M(s.get("trip")).get("status")), "pojectStatus", S(s.get("status")),
                        "pname", name("projects", s.get("pid")), "hous", area(s), "pid", s.get("pid"), "visitTime", S(s.get("visit_time")), "team", team(s)));
            return ok(map("id", c.get("id"), "sex", c.get("sex"), "address", address(c), "age", c.get("age"), "tel", c.get("tel"), "name", c.get("name"),
                    "star", c.get("star"), "follow", fs.isEmpty() ? "" : M(fs.get(0)).get("records"), "project", projects));
        });
        r("/owner/customer/getRelevantTeams", q -> {
            Map<String, Object> su = get("signups", q.i("id"));
            return su == null ? fail(404, "报名记录不存在") : ok(team(su));
        });
        r("/owner/customer/addCustomer", q -> {
            Map<String, Object> p = get("projects", q.i("pid")), u = get("users", q.i("uid"));
            if (p == null) return fail(404, "项目不存在");
            if (u == null) return fail(404, "用户不存在");
            if (q.s("name").isEmpty() || !q.s("tel").matches("1\\d{10}")) return fail(400, "请填写姓名和正确的手机号");
            Map<String, Object> c = find(t("customers"), "tel", q.s("tel"));
            if (c != null) {
                for (Map<String, Object> s : where(t("signups"), "cid", I(c.get("id"))))
                    if (I(s.get("pid")) == q.i("pid") && Boolean.TRUE.equals(s.get("current"))) return fail(250, "该客户已预约此项目");
            } else {
                String shen = q.i("shen") > 0 ? q.s("shen") : "", shi = q.i("shi") > 0 ? q.s("shi") : "", qu = q.i("qu") > 0 ? q.s("qu") : "";
                c = map("id", newId("customers"), "uid", q.i("uid"), "name", q.s("name"), "tel", q.s("tel"), "sex", "", "age", 0, "identity", "", "star", 0,
                        "shen", shen, "shi", shi, "qu", qu, "note", "", "labels", new ArrayList<>(), "channel", q.s("channel"),
                        "analysis", map("invest", 0, "yanglao", 0, "personal", 0, "abroad", 0, "scenic", 0, "culture", 0));
                t("customers").add(c);
            }
            int people = Math.max(1, q.i("num"));
            Map<String, Object> trip = map("status", 1, "lr_num", 0, "home_num", 0, "xh_num", 0, "df_num", people, "dd_mode", 6, "beizhu", "",
                    "jz_time", "", "jz_addrss", "", "lead_personnel", u.get("name"), "ry_json", new ArrayList<>());
            t("signups").add(map("id", newId("signups"), "cid", c.get("id"), "pid", p.get("id"), "uid", u.get("id"), "status", 1, "current", true, "type", 1,
                    "appreciation", "", "setmeal", "", "addtime", now(), "yytime", now().substring(0, 10), "dftime", "", "cjtime", "", "visit_time", "",
                    "trip", trip, "visitlog", new ArrayList<>(), "rooms", new ArrayList<>(), "team", new ArrayList<>(List.of(map("uid", u.get("id"), "ascription", 0))),
                    "insurance", new ArrayList<>()));
            t("messages").add(map("id", newId("messages"), "uid", u.get("id"), "type", 1, "toid", 0, "content", "客户" + c.get("name") + "已预约" + p.get("name") + "。", "addtime", now()));
            return done("预约成功");
        });
        r("/owner/customer/getNewFollowUpList", q -> ok(follows(q.i("uid"), q.i("pid"))));
        r("/owner/customer/getFollowUpList", q -> ok(follows(q.i("uid"), 0)));
        r("/owner/customer/followRecord", q -> {
            if (get("customers", q.i("uid")) == null) return fail(404, "客户不存在");
            if (get("projects", q.i("pid")) == null) return fail(404, "项目不存在");
            if (q.s("mode").isEmpty() || q.s("records").isEmpty()) return fail(400, "请选择跟进方式并填写内容");
            t("follows").add(map("id", newId("follows"), "cid", q.i("uid"), "pid", q.i("pid"), "uid", q.i("userid"), "mode", q.s("mode"),
                    "records", q.s("records"), "type", q.i("type"), "addtime", now()));
            return map("code", 200, "errdes", "跟进记录添加成功", "retvalue", "跟进记录添加成功");
        });

        // registration and trip
        r("/owner/trip/projectFrontInfo", q -> {
            Map<String, Object> su = get("signups", q.i("bm_id"));
            if (su == null) return fail(404, "报名记录不存在");
            Map<String, Object> tr = M(su.get("trip"));
            return data(map("beizhu", tr.get("beizhu"), "jz_address", tr.get("jz_addrss"), "jz_time", tr.get("jz_time"), "bm_id", su.get("id"),
                    "dd_mode", I(tr.get("dd_mode")), "visit_time", S(su.get("visit_time"))));
        });
        r("/owner/trip/getTripInfo", q -> {
            Map<String, Object> su = get("signups", q.i("bm_id"));
            if (su == null) return fail(404, "报名记录不存在");
            Map<String, Object> tr = M(su.get("trip"));
            return data(map("status", tr.get("status"), "id", su.get("id"), "lr_num", tr.get("lr_num"), "home_num", tr.get("home_num"),
                    "dd_mode", S(tr.get("dd_mode")), "beizhu", tr.get("beizhu"), "jz_time", tr.get("jz_time"), "bm_id", su.get("id"),
                    "xh_num", tr.get("xh_num"), "jz_addrss", tr.get("jz_addrss"), "df_num", tr.get("df_num"),
                    "lead_personnel", tr.get("lead_personnel"), "ry_json", tr.get("ry_json")));
        });
        r("/owner/trip/updateTripInfo", q -> {
            Map<String, Object> su = get("signups", q.i("bm_id"));
            if (su == null) return fail(404, "报名记录不存在");
            Map<String, Object> tr = M(su.get("trip"));
            if (q.p.containsKey("ry_json")) {
                List<Object> people = new ArrayList<>();
                Object list;
                try { list = Json.parse(q.s("ry_json").isEmpty() ? "[]" : q.s("ry_json")); } catch (RuntimeException e) { return fail(400, "同行人员格式不正确"); }
                for (Map<String, Object> m : L(list))
                    people.add(map("id", S(m.get("id")), "name", S(m.get("name")), "tel", S(m.get("tel")), "type", S(m.get("type"))));
                tr.put("ry_json", people);
            }
            for (String k : new String[]{"jz_time", "jz_addrss", "beizhu"}) if (q.p.containsKey(k)) tr.put(k, q.s(k));
            for (String k : new String[]{"xh_num", "lr_num", "home_num", "df_num", "dd_mode"}) if (q.p.containsKey(k)) tr.put(k, q.i(k));
            return done("修改成功");
        });
        r("/owner/trip/updateTripInfomation", q -> {
            Map<String, Object> su = get("signups", q.i("bm_id"));
            if (su == null) return fail(404, "报名记录不存在");
            if (q.i("dd_mode") < 1 || q.i("dd_mode") > 6) return fail(400, "出行方式不正确");
            Map<String, Object> tr = M(su.get("trip"));
            tr.put("dd_mode", q.i("dd_mode"));
            tr.put("jz_time", q.s("jz_time"));
            tr.put("jz_addrss", q.s("jz_address"));
            return done("修改成功");
        });
        r("/owner/trip/updateTime", q -> {
            Map<String, Object> su = get("signups", q.i("id"));
            if (su == null) return fail(404, "报名记录不存在");
            if (q.s("visit").length() < 10) return fail(400, "到访时间不正确");
            su.put("visit_time", q.s("visit"));
            L(su.get("visitlog")).add(0, map("name", who(q.i("uid")), "visit", q.s("visit"), "addtime", now()));
            return done("到访时间修改成功");
        });
        r("/owner/trip/customerVisitTime/", q -> {
            Map<String, Object> su = get("signups", q.tailId());
            return su == null ? fail(404, "报名记录不存在") : ok(su.get("visitlog"));
        });
        r("/owner/trip/insuranceInfoList", q -> {
            Map<String, Object> su = get("signups", q.i("key_id"));
            if (su == null) return fail(404, "报名记录不存在");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : L(su.get("insurance"))) out.add(map("type", p.get("type"), "fthinsurance", policy(su, p)));
            return ok(out);
        });
        r("/owner/trip/insuranceInfoDetail", q -> {
            for (Map<String, Object> su : t("signups")) {
                Map<String, Object> p = find(L(su.get("insurance")), "id", q.i("id"));
                if (p != null) return ok(policy(su, p));
            }
            return fail(404, "保单不存在");
        });

        // projects
        r("/owner/project/getProjectList", q -> {
            List<Object> out = new ArrayList<>();
            Set<Integer> seen = new HashSet<>();
            for (Map<String, Object> s : where(t("signups"), "uid", q.i("uid")))
                if (seen.add(I(s.get("pid")))) out.add(map("fthProject", pick(get("projects", I(s.get("pid"))), "id", "name")));
            return ok(out);
        });
        r("/owner/project/getObject", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : where(t("signups"), "uid", q.i("uid"))) {
                int st = I(s.get("status"));
                if (q.i("type") == 1 ? !deal(st) : st < 1 || st > 4) continue;
                Map<String, Object> adviser = M(get("users", I(s.get("uid"))));
                StringJoiner rooms = new StringJoiner(",");
                for (Map<String, Object> r : L(s.get("rooms"))) rooms.add(S(r.get("room_number")));
                double m2 = 0;
                for (Map<String, Object> r : L(s.get("rooms"))) m2 += D(r.get("purchase_m"));
                out.add(map("id", s.get("id"), "addtime", s.get("addtime"), "adviserName", adviser.get("name"), "pojectStatus", S(st),
                        "pname", name("projects", s.get("pid")), "adviserTel", adviser.get("tel"), "purchase", m2, "pid", s.get("pid"), "room", rooms.toString()));
            }
            return ok(map("project", out));
        });
        r("/owner/project/getObjectDetail/", q -> {
            Map<String, Object> su = get("signups", q.tailId());
            return su == null ? fail(404, "报名记录不存在") : ok(rooms(su));
        });

        // orders
        r("/owner/order/getOrderList", q -> {
            expireOrders();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : where(t("orders"), "user_id", q.i("uid")))
                if (I(o.get("status")) == q.i("type") && S(o.get("name")).contains(q.s("name"))) rows.add(o);
            rows.sort(Comparator.comparing((Map<String, Object> o) -> I(o.get("id"))).reversed());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : page(rows, q.i("page"), q.i("pagesize"))) list.add(orderOut(o));
            return ok(map("list", list));
        });
        r("/owner/order/orderDetail/", q -> {
            expireOrders();
            Map<String, Object> o = get("orders", q.tailId());
            return o == null ? fail(404, "订单不存在") : ok(orderOut(o));
        });
        r("/owner/order/cancelOrder/", q -> {
            expireOrders();
            Map<String, Object> o = get("orders", q.tailId());
            if (o == null) return fail(404, "订单不存在");
            if (I(o.get("status")) != 3) return fail(400, "只有待缴费的订单可以取消");
            o.put("status", 2);
            return done("取消订单成功");
        });

        // HomeUrlConfig: home, project details, tasting events, orders and payment
        r("/newport/selectslideshow", q -> ok(t("slides")));
        r("/newest/selectprojectpage", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : t("projects"))
                if (inRegion(p, q)) list.add(pick(p, "id", "img", "name", "selling_points", "oldandnewcontent", "distributioncontent", "recommend", "reception_process"));
            return ok(map("list", page(list, q.i("page"), q.i("pagesize"))));
        });
        r("/project/projectdetile/", q -> {
            Map<String, Object> p = get("projects", q.tailId());
            return p == null ? fail(404, "项目不存在") : ok(map("fthProject", pick(p, "id", "name", "img", "selling_points", "oldandnewcontent",
                    "distributioncontent", "recommend", "reception_process")));
        });
        r("/trends/selecttrends", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> d : L(M(get("projects", q.i("project_id"))).get("trends")))
                if (q.i("type") <= 0 || I(d.get("type")) == q.i("type")) list.add(d);
            return ok(map("list", page(list, q.i("page"), q.i("pagesize"))));
        });
        r("/message/typemassage/", q -> {
            String[] parts = q.tail.split("/");
            List<Map<String, Object>> rows = where(t("comments"), "project_id", I(parts[0]));
            rows.sort(Comparator.comparing((Map<String, Object> m) -> S(m.get("addtime"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : page(rows, 1, parts.length > 1 ? I(parts[1]) : 0)) {
                Map<String, Object> u = M(get("users", I(m.get("user_id"))));
                out.add(map("id", m.get("id"), "content", m.get("content"), "addtime", m.get("addtime"), "user_id", m.get("user_id"), "name", S(u.get("name")), "img", S(u.get("img"))));
            }
            return ok(out);
        });
        r("/newest/selectrendering", q -> ok(map("list", projectPart(q, "renderings"))));
        r("/newest/selectvideo", q -> ok(map("list", projectPart(q, "videos"))));
        r("/newest/selecthousetype", q -> ok(map("list", projectPart(q, "housetypes"))));
        r("/newest/selectzonebit", q -> ok(L(M(get("projects", q.i("projectid"))).get("zonebits"))));
        r("/tasting/appselecttaseing", q -> ok(page(tastingsOut(q, false), q.i("page"), q.i("pagesize"))));
        r("/tasting/appselecttaseingstatus", q -> ok(tastingsOut(q, true)));
        r("/tasting/selecttaseingcombo", q -> {
            Map<String, Object> ts = get("tastings", q.i("taseingid"));
            return ts == null ? fail(404, "活动不存在") : ok(ts.get("combos"));
        });
        r("/tasting/selecttaseingstatus", q -> {
            Map<String, Object> no = bookable(get("tastings", q.i("taseing_id")), q.i("count"), q.s("tel"));
            return no != null ? no : done("可以预约");
        });
        r("/order/saveorder", q -> {
            Map<String, Object> ts = get("tastings", q.i("taseing_id"));
            Map<String, Object> no = bookable(ts, q.i("count"), q.s("tel"));
            if (no != null) return no;
            Map<String, Object> c = find(L(ts.get("combos")), "id", q.i("combo_id"));
            if (c == null) return fail(404, "套餐不存在");
            int id = newId("orders");
            Map<String, Object> o = map("id", id, "ordercode", "FT" + now().substring(0, 10).replace("-", "") + String.format("%04d", id),
                    "user_id", q.i("user_id"), "superior_id", q.i("superior_id"), "name", q.s("name"), "tel", q.s("tel"), "taseing_id", ts.get("id"),
                    "combo_id", c.get("id"), "count", q.i("count"), "status", 3, "price", D(c.get("price")) * q.i("count"), "addtime", now(), "pay_failed_time", "");
            t("orders").add(o);
            return ok(map("id", id, "price", o.get("price"), "username", o.get("name"), "tel", o.get("tel"), "name", ts.get("name"), "count", o.get("count"),
                    "begintime", ts.get("begintime"), "endtime", ts.get("endtime"), "combo", map("name", c.get("name"), "price", D(c.get("price")))));
        });
        r("/order/apporderpayment", q -> {
            expireOrders();
            Map<String, Object> o = get("orders", q.i("id"));
            if (o == null) return fail(404, "订单不存在");
            if (I(o.get("status")) != 3) return fail(400, "订单不是待缴费状态");
            if (D(o.get("price")) <= 0) return fail(400, "零元订单无需微信支付");
            // WeChat Pay's app flow takes its prepayid from an order placed with WeChat Pay, but
            // here the prepayid is built from the time and the order id, and WeChat Pay holds no
            // order under it. So the reply only has the shape of a payment request, and this call
            // leaves the order unpaid.
            String stamp = String.valueOf(System.currentTimeMillis() / 1000), nonce = Long.toHexString(rnd.nextLong()), prepay = "wx" + stamp + o.get("id");
            Map<String, Object> pay = map("appid", "YOUR_WX_APP_ID", "noncestr", nonce, "package", "Sign=WXPay", "partnerid", "1900000109", "prepayid", prepay, "timestamp", stamp);
            StringJoiner sign = new StringJoiner("&");
            new TreeMap<>(pay).forEach((k, v) -> sign.add(k + "=" + v));
            pay.put("sign", md5(sign + "&key=backend-stand-in-key"));
            o.put("prepayid", prepay);
            return ok(pay);
        });
        r("/projectbpm/pay0_call_back", q -> {
            expireOrders();
            Map<String, Object> o = get("orders", q.i("id"));
            if (o == null) return fail(404, "订单不存在");
            if (I(o.get("status")) != 3 || D(o.get("price")) > 0) return fail(400, "该订单不能按零元支付");
            o.put("status", 1);
            o.put("pay_failed_time", now());
            return done("支付成功");
        });
        r("/message/savemessage", q -> {
            if (q.s("content").isEmpty() || q.s("content").length() > 200) return fail(400, "留言内容为空或过长");
            if (get("users", q.i("user_id")) == null) return fail(404, "用户不存在");
            t("comments").add(map("id", newId("comments"), "user_id", q.i("user_id"), "project_id", q.i("project_id"), "xm_id", q.i("xm_id"),
                    "type", q.i("type"), "content", q.s("content"), "addtime", now()));
            return done("留言成功");
        });
        r("/extensionimg/get_project_img_list/", q -> ok(urls(M(get("projects", q.i("project_id"))).get("posters"))));
        r("/extensionimg/getactivityimg", q -> ok(urls(M(get("tastings", q.i("activity_id"))).get("posters"))));
        r("/owner/userinfo/get_user_info/1/", q -> {
            Map<String, Object> u = get("users", q.tailId());
            return u == null ? fail(404, "用户不存在") : ok(pick(u, "id", "name", "tel", "img"));
        });
        r("/project/selectnopageproject", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : t("projects")) out.add(map("fthProject", pick(p, "id", "name")));
            return ok(out);
        });

        // WeChat sign-in (WXEntryActivity): openid and token made from the code
        r("/sns/oauth2/access_token", q -> {
            // WeChat's access_token call checks appid, secret and grant_type and takes each code
            // only once. This ignores those parameters and accepts any non-empty code any number
            // of times: the same code always gives the same openid, and every call gives a new
            // token.
            if (q.s("code").isEmpty()) return map("errcode", 40029, "errmsg", "invalid code");
            String openid = "o" + md5("openid:" + q.s("code")).substring(0, 27), token = md5("token:" + q.s("code") + rnd.nextLong());
            // WeChat access tokens lapse after the expires_in seconds sent back below, but tokens
            // stored here are never removed, so /sns/userinfo keeps accepting them as long as the
            // server runs.
            wxTokens.put(token, openid);
            return map("access_token", token, "expires_in", 7200, "refresh_token", md5("refresh:" + token), "openid", openid, "scope", "snsapi_userinfo");
        });
        r("/sns/userinfo", q -> {
            String openid = wxTokens.get(q.s("access_token"));
            if (openid == null || !openid.equals(q.s("openid"))) return map("errcode", 40001, "errmsg", "invalid credential");
            // WeChat returns the user's own profile; here the nickname and unionid are derived
            // from the openid, province and city are empty, and headimgurl points back at this
            // server's generated PNG.
            return map("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 0, "province", "", "city", "",
                    "country", "CN", "headimgurl", base + "/files/img/wx_" + openid + ".png", "privilege", new ArrayList<>(), "unionid", "u" + openid);
        });
    }

    /** Customers grouped by the first character of their names, in order. */
    List<Object> sorted(List<Map<String, Object>> customers) {
        TreeMap<String, List<Map<String, Object>>> groups = new TreeMap<>();
        for (Map<String, Object> c : customers) groups.computeIfAbsent(S(c.get("name")).isEmpty() ? "#" : S(c.get("name")).substring(0, 1), k -> new ArrayList<>()).add(c);
        List<Object> out = new ArrayList<>();
        groups.forEach((k, v) -> out.add(map("letter", k, "list", idNames(v))));
        return out;
    }

    /** Only the last code sent to this phone is good, and only once. */
    boolean useCode(String tel, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(tel))) return false;
        smsCodes.remove(tel);
        return true;
    }

    /** A small JSON reader and writer: objects become LinkedHashMap, arrays ArrayList, integers Long, decimals Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.ws();
            if (j.i < s.length()) throw new IllegalArgumentException("JSON: trailing text at " + j.i);
            return v;
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private char next() {
            ws();
            if (i >= s.length()) throw new IllegalArgumentException("JSON: unexpected end");
            return s.charAt(i++);
        }

        private Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                if (next() == '}') return m;
                i--;
                do {
                    if (next() != '"') throw new IllegalArgumentException("JSON: key expected at " + i);
                    String k = string();
                    if (next() != ':') throw new IllegalArgumentException("JSON: ':' expected at " + i);
                    m.put(k, value());
                } while ((c = next()) == ',');
                if (c != '}') throw new IllegalArgumentException("JSON: '}' expected at " + i);
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                if (next() == ']') return l;
                i--;
                do l.add(value()); while ((c = next()) == ',');
                if (c != ']') throw new IllegalArgumentException("JSON: ']' expected at " + i);
                return l;
            }
            if (c == '"') return string();
            int from = --i;
            while (i < s.length() && ",:]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String w = s.substring(from, i);
            switch (w) {
                case "true": return true;
                case "false": return false;
                case "null": return null;
                default: return w.matches("-?\\d{1,18}") ? (Object) Long.parseLong(w) : (Object) Double.parseDouble(w);
            }
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    switch (c) {
                        case 'n' -> c = '\n';
                        case 't' -> c = '\t';
                        case 'r' -> c = '\r';
                        case 'b' -> c = '\b';
                        case 'f' -> c = '\f';
                        case 'u' -> { c = (char) Integer.parseInt(s.substring(i, i + 4), 16); i += 4; }
                        default -> { }
                    }
                }
                b.append(c);
            }
            return b.toString();
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v instanceof Map<?, ?> m) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    b.append(sep);
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List<?> l) {
                b.append('[');
                for (int k = 0; k < l.size(); k++) {
                    if (k > 0) b.append(',');
                    write(b, l.get(k));
                }
                b.append(']');
            } else if (v instanceof String str) {
                quote(b, str);
            } else {
                b.append(v);
            }
        }

        private static void quote(StringBuilder b, String str) {
            b.append('"');
            for (char c : str.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
