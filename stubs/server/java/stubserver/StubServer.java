/*
 * Stand-in for the app's server, answering the calls the app's screens make: in-memory stores filled at
 * start from the seed file (stubs/server/seed.json, or system property stub.seed), uploaded photos on
 * disk under <dataDir>/upload, the web entry page served from stubs/server/web.
 * Run: java stubserver.StubServer [port=18086] [dataDir=target/server-data]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final Pattern DIR_SEG = Pattern.compile("[A-Za-z0-9_-]+");
    private static final Pattern FILE_SEG = Pattern.compile("[A-Za-z0-9_-]+(\\.[A-Za-z0-9]+)?");
    private static final Path WEB_ROOT = Paths.get("stubs/server/web");

    static final List<String> R_TEXT = List.of("jcffjxdjxx", "jxdjqx", "fdjzzqy", "fdjxh", "fdjccbh", "xshzh",
            "jxhbdm", "jxccbh", "rlzl", "jxzzqy", "jxccrq", "fdjccrq", "gl", "sbsyzdw", "sbsyzdwlxfs", "usedistrict",
            "attachdescription", "jxlb", "otherpermanentcode", "pfjd", "badjlrry", "badjlrrysjh", "jxcpggxh");
    static final List<String> R_PHOTOS = List.of("grsfzz", "grsfzf", "frzsyyzz", "jcbgzp", "jcbgzp2", "jcbgzp3",
            "jxbody1zp", "jxbody2zp", "jxbody3zp", "jxmpzp", "fdjmpzp", "hbxxbqzp", "hbdmzp", "fdjxshzhzp", "hgzzp",
            "otherzp");
    static final List<String> R_SERVER = List.of("shzt", "fhctyy", "shr", "shtgsj", "djrq", "hbbsm", "bsmlqm",
            "ffzt", "ffr", "bsmffsj", "bsmlqr", "ztbsm", "bsmlqridimgz", "bsmlqridimgf", "heyantime");
    private static final List<String> PFJD = List.of("1", "2", "3", "4", "5", "6", "D", "X", "T");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path uploadRoot;
    private final Random random = new Random();

    private final Map<String, Map<String, Object>> owners = new LinkedHashMap<>();
    private final List<Map<String, Object>> sites = new ArrayList<>();
    private final Map<String, Map<String, Object>> sysUsers = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> ydyUsers = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> smsCodes = new HashMap<>();
    private final Map<Integer, Map<String, Object>> filings = new LinkedHashMap<>();
    private final List<Map<String, Object>> smokeTests = new ArrayList<>();
    private final List<Map<String, Object>> violations = new ArrayList<>();
    private final List<Map<String, Object>> inouts = new ArrayList<>();
    private final List<Map<String, Object>> enforcements = new ArrayList<>();
    private int nextSite = 1;
    private int nextFiling = 1;
    private int nextSmoke = 1;
    private int nextViolation = 1;
    private int nextInout = 1;

    private StubServer(int port, Path dataDir) throws IOException {
        uploadRoot = dataDir.resolve("upload").toAbsolutePath().normalize();
        Files.createDirectories(uploadRoot);
        loadSeed(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public static StubServer start(int port, Path dataDir) throws IOException {
        StubServer s = new StubServer(port, dataDir);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18086;
        Path dir = Paths.get(args.length > 1 ? args[1] : "target/server-data");
        start(port, dir);
        System.out.println("StubServer listening on http://127.0.0.1:" + port + "/ (data " + dir.toAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed(Path seed) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map<String, Object> r : rows(root, "sys")) {
            sysUsers.put(str(r, "phone"), r);
        }
        for (Map<String, Object> r : rows(root, "ydy")) {
            ydyUsers.put(str(r, "userPhone"), r);
        }
        for (Map<String, Object> r : rows(root, "carOwners")) {
            owners.put(str(r, "sjh"), r);
        }
        for (Map<String, Object> r : rows(root, "filings")) {
            Map<String, Object> f = newFiling((Integer) r.get("id"));
            f.putAll(r);
            filings.put((Integer) f.get("id"), f);
            nextFiling = Math.max(nextFiling, (Integer) f.get("id") + 1);
        }
        for (Map<String, Object> r : rows(root, "violations")) {
            violations.add(r);
            nextViolation = Math.max(nextViolation, (Integer) r.get("id") + 1);
        }
        enforcements.addAll(rows(root, "enforcements"));
    }

    private static List<Map<String, Object>> rows(JsonObject root, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!root.has(key)) {
            return out;
        }
        for (JsonElement el : root.getAsJsonArray(key)) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) {
                    m.put(e.getKey(), "");
                } else if (v.getAsJsonPrimitive().isNumber()) {
                    m.put(e.getKey(), v.getAsInt());
                } else {
                    m.put(e.getKey(), v.getAsString());
                }
            }
            out.add(m);
        }
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        try {
            Req req = new Req(ex);
            System.out.println(req);
            if (req.path.startsWith("upload/")) {
                serveFile(ex, uploadRoot, req.path.substring("upload/".length()));
                return;
            }
            if (req.path.startsWith("web/")) {
                serveFile(ex, WEB_ROOT.toAbsolutePath().normalize(), req.path.substring("web/".length()));
                return;
            }
            Object reply;
            try {
                synchronized (this) {
                    reply = dispatch(req);
                }
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                reply = fail("服务器错误：" + e);
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void serveFile(HttpExchange ex, Path root, String rel) throws IOException {
        Path f = root.resolve(rel).normalize();
        if (rel.contains("..") || !f.startsWith(root) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain;charset=UTF-8", new byte[0]);
            return;
        }
        send(ex, 200, contentType(f.getFileName().toString()), Files.readAllBytes(f));
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "html":
            case "htm":
                return "text/html;charset=UTF-8";
            case "js":
                return "application/javascript;charset=UTF-8";
            case "css":
                return "text/css;charset=UTF-8";
            case "json":
                return "application/json;charset=UTF-8";
            default:
                return "application/octet-stream";
        }
    }

    private Object dispatch(Req r) throws IOException {
        switch (r.path) {
            case "Cd_sys_usern_dd/ddlogin": return ddLogin(r);
            case "Cd_sys_usern/JG/login": return sysLogin(r, "2", "3");
            case "Mp_dm_beianyh/login": return ownerLogin(r);
            case "Mp_dm_beianyh/register": return ownerRegister(r);
            case "Mp_dm_beianyh/updatePassword": return ownerPassword(r);
            case "Cd_user_site/GD/login": return siteLogin(r);
            case "Cd_user_site/GD/register": return siteRegister(r);
            case "Cd_user_site/GD/updatePassword": return sitePassword(r);
            case "Cd_user_site/GD/cancellation": return siteCancel(r);
            case "ydyuser/ydzf/login": return ydyLogin(r);
            case "SMS/ZlwwSMSSendYzm": return sms(r);
            case "Cd_data_jxdjxx/insertOne": return filingInsert(r);
            case "Cd_data_jxdjxx/updateOne": return filingUpdate(r);
            case "Cd_data_jxdjxx/selectBySjh": return filingsByPhone(r);
            case "Cd_data_jxdjxx/selectById": return filingById(r, "未查询到备案信息");
            case "Cd_data_jxdjxx/JG/Examine": return filingReview(r, true);
            case "Cd_data_jxdjxx/JG/Incorrect": return filingReview(r, false);
            case "Cd_data_jxdjxx/JG/selectByhbbsm": return filingByLabel(r);
            case "Cd_data_jxdjxx/GD/repairJcbgzp": return filingRepair(r);
            case "FileController/upload/uploadFile": return upload(r);
            case "FileController/upload/deleteFile": return deleteFile(r);
            case "Cd_data_inout/GD/insertInoutCar": return enter(r);
            case "Cd_data_inout/GD/updatetimeOfExitByid": return exit(r);
            case "Cd_data_inout/GD/selectPage": return inoutPage(r);
            case "Cd_data_inout/JG/selectPageByEnvLabel": return sitesByLabel(r);
            case "Cd_data_gdtzxx/JG/selectPageStandingBook": return ledgerByIndustry(r);
            case "Cd_data_gdtzxx/JG/searchBoxOne": return ledgerByName(r);
            case "Cd_data_jxdjxx/JG/selectGroupPfjd": return pfjdGroups();
            case "Cd_data_jxb/JG/blackData": return blackData(r);
            case "Cd_data_jxdjxx_black/JG/selectById": return filingById(r, "未查询到该机械信息");
            case "Cd_data_dpfcs/JG/selectDesc": return latestSmoke(r);
            case "Cd_data_dpfcs/JG/insert": return smokeInsert(r);
            case "Cd_data_enforcement/selectByEnforcerPage": return enforcementPage(r, true);
            case "Cd_data_enforcement/selectAllPage": return enforcementPage(r, false);
            case "Cd_sys_usern/JG/insertOne": return sysRegister(r);
            case "Cd_sys_usern/JG/loginThirdParty": return sysLogin(r, "8");
            case "ydyuser/ydzf/logout": return logout();
            default: return fail("接口不存在：" + r.path);
        }
    }

    // ---------------------------------------------------------------- replies

    private static Map<String, Object> ok(Map<String, Object> map) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("success", true);
        e.put("errorMsg", "");
        e.put("map", map);
        return e;
    }

    private static Map<String, Object> ok() {
        return ok(new LinkedHashMap<>());
    }

    private static Map<String, Object> okData(Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("data", data);
        return ok(map);
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("success", false);
        e.put("errorMsg", msg);
        e.put("map", new LinkedHashMap<>());
        return e;
    }

    private static Map<String, Object> of(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, str(row, k));
        }
        return m;
    }

    private static String str(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static String now() {
        return LocalDateTime.now().format(TS);
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page object the app's paged lists read (pageCount, map.list and the rest) as map.data. */
    private Map<String, Object> page(Req r, List<Map<String, Object>> rows) {
        int num = Math.max(1, toInt(r.p("pageNum"), 1));
        int size = toInt(r.p("pageSize"), 10);
        if (size < 1) {
            size = 10;
        }
        int total = rows.size();
        int from = (num - 1) * size;
        List<Map<String, Object>> list = from >= total
                ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(total, from + size)));
        int waiting = 0;
        for (Map<String, Object> f : filings.values()) {
            if ("待审核".equals(f.get("shzt"))) {
                waiting++;
            }
        }
        return okData(of("pageNum", num, "pageSize", size, "pageCount", (total + size - 1) / size,
                "start", from, "wNum", waiting, "areaNum", total, "map", of("list", list)));
    }

    // ---------------------------------------------------------------- accounts

    private boolean phoneInUse(String phone) {
        return owners.containsKey(phone) || siteByPhone(phone) != null || sysUsers.containsKey(phone)
                || ydyUsers.containsKey(phone);
    }

    private Map<String, Object> siteByPhone(String phone) {
        for (Map<String, Object> s : sites) {
            if (phone.equals(s.get("phone"))) {
                return s;
            }
        }
        return null;
    }

    private Map<String, Object> siteByGdbm(String gdbm) {
        for (Map<String, Object> s : sites) {
            if (!gdbm.isEmpty() && gdbm.equals(s.get("gdbm"))) {
                return s;
            }
        }
        return null;
    }

    private Object ddLogin(Req r) {
        String phone = r.p("phone");
        String pw = r.p("password");
        String system = null;
        String level = null;
        String name = null;
        Map<String, Object> a;
        if ((a = owners.get(phone)) != null && pw.equals(a.get("password"))) {
            system = "1";
            level = "6";
            name = str(a, "name");
        } else if ((a = siteByPhone(phone)) != null && pw.equals(a.get("password"))) {
            system = "1";
            level = "7";
            name = str(a, "applicant");
        } else if ((a = sysUsers.get(phone)) != null && pw.equals(a.get("password"))) {
            system = "1";
            level = str(a, "userlevel");
            name = str(a, "username");
        } else if ((a = ydyUsers.get(phone)) != null && pw.equals(a.get("userPassword"))) {
            system = "3";
            level = str(a, "level");
            name = str(a, "name");
        }
        if (system == null) {
            return fail("账号或密码错误");
        }
        return okData(of("system", system, "userlevel", level, "phone", phone, "password", pw, "username", name));
    }

    private Object sysLogin(Req r, String... levels) {
        Map<String, Object> u = sysUsers.get(r.p("phone"));
        if (u == null || !r.p("password").equals(u.get("password")) || !List.of(levels).contains(str(u, "userlevel"))) {
            return fail("账号或密码错误");
        }
        return okData(pick(u, "username", "phone", "userlevel", "province", "city", "district"));
    }

    private Object ownerLogin(Req r) {
        Map<String, Object> o = owners.get(r.p("sjh"));
        if (o == null || !r.p("password").equals(o.get("password"))) {
            return fail("账号或密码错误");
        }
        return okData(pick(o, "name", "js", "zjh", "sjh"));
    }

    private Object ownerRegister(Req r) {
        String sjh = r.p("sjh");
        if (sjh.isEmpty() || r.p("password").isEmpty() || r.p("name").isEmpty()) {
            return fail("请填写完整的注册信息");
        }
        if (!r.p("js").equals("1") && !r.p("js").equals("2")) {
            return fail("用户角色错误");
        }
        if (phoneInUse(sjh)) {
            return fail("该手机号已注册");
        }
        String codeError = useCode(sjh, r.p("yzm"));
        if (codeError != null) {
            return fail(codeError);
        }
        owners.put(sjh, of("sjh", sjh, "name", r.p("name"), "zjh", r.p("zjh"), "password", r.p("password"),
                "js", r.p("js")));
        return ok();
    }

    private Object ownerPassword(Req r) {
        Map<String, Object> o = owners.get(r.p("sjh"));
        if (o == null) {
            return fail("账号不存在");
        }
        if (!r.p("zjh").equals(o.get("zjh"))) {
            return fail("证件号不匹配");
        }
        if (r.p("password").isEmpty()) {
            return fail("密码不能为空");
        }
        String codeError = useCode(r.p("sjh"), r.p("yzm"));
        if (codeError != null) {
            return fail(codeError);
        }
        o.put("password", r.p("password"));
        return ok();
    }

    private Object siteLogin(Req r) {
        Map<String, Object> s = siteByPhone(r.p("phone"));
        if (s == null || !r.p("password").equals(s.get("password"))) {
            return fail("账号或密码错误");
        }
        return okData(pick(s, "gdbm", "constructionSiteName", "districtCounty", "applicant", "industry",
                "companyName", "position", "phone"));
    }

    private Object siteRegister(Req r) {
        if (r.p("phone").isEmpty() || r.p("password").isEmpty() || r.p("gdbm").isEmpty()) {
            return fail("请填写完整的注册信息");
        }
        if (phoneInUse(r.p("phone"))) {
            return fail("该手机号已注册");
        }
        if (siteByGdbm(r.p("gdbm")) != null) {
            return fail("该工地编码已注册");
        }
        String codeError = useCode(r.p("phone"), r.p("yzm"));
        if (codeError != null) {
            return fail(codeError);
        }
        Map<String, Object> s = of("id", nextSite++);
        for (String k : List.of("phone", "password", "companyName", "constructionSiteName", "industry", "position",
                "districtCounty", "applicant", "gdbm")) {
            s.put(k, r.p(k));
        }
        sites.add(s);
        return ok();
    }

    private Object sitePassword(Req r) {
        Map<String, Object> s = siteByPhone(r.p("phone"));
        if (s == null) {
            return fail("账号不存在");
        }
        if (r.p("password").isEmpty()) {
            return fail("密码不能为空");
        }
        String codeError = useCode(r.p("phone"), r.p("yzm"));
        if (codeError != null) {
            return fail(codeError);
        }
        s.put("password", r.p("password"));
        return ok();
    }

    private Object siteCancel(Req r) {
        Map<String, Object> s = siteByPhone(r.p("phone"));
        if (s == null) {
            return fail("账号不存在");
        }
        String codeError = useCode(r.p("phone"), r.p("yzm"));
        if (codeError != null) {
            return fail(codeError);
        }
        sites.remove(s);
        return ok();
    }

    private Object ydyLogin(Req r) {
        String name = r.p("username");
        for (Map<String, Object> u : ydyUsers.values()) {
            if ("1".equals(u.get("level")) && !name.isEmpty()
                    && (name.equals(u.get("userPhone")) || name.equals(u.get("userName")))
                    && r.p("password").equals(u.get("userPassword"))) {
                Map<String, Object> data = pick(u, "id", "name", "userName", "cityName", "userPassword", "userPhone",
                        "field01");
                data.put("id", u.get("id"));
                data.put("userPassword", "");
                return of("code", "0", "message", "登录成功", "data", data);
            }
        }
        return of("code", "1", "message", "用户名或密码错误", "data", new LinkedHashMap<>());
    }

    private Object logout() {
        return of("code", 200, "message", "退出登录成功");
    }

    private Object sysRegister(Req r) {
        if (r.p("phone").isEmpty() || r.p("password").isEmpty() || r.p("username").isEmpty()) {
            return fail("请填写完整的注册信息");
        }
        if (phoneInUse(r.p("phone"))) {
            return fail("该手机号已注册");
        }
        String codeError = useCode(r.p("phone"), r.p("yzm"));
        if (codeError != null) {
            return fail(codeError);
        }
        sysUsers.put(r.p("phone"), of("phone", r.p("phone"), "password", r.p("password"), "username",
                r.p("username"), "userlevel", "8", "province", r.p("province"), "city", r.p("city"),
                "district", r.p("district")));
        return ok();
    }

    // ---------------------------------------------------------------- SMS

    private Object sms(Req r) {
        String phone = r.p("telNumber").trim();
        if (phone.isEmpty() || !phone.chars().allMatch(Character::isDigit)) {
            return fail("手机号码格式错误");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, of("phone", phone, "code", code, "time", LocalDateTime.now()));
        System.out.println("SMS code for " + phone + ": " + code);
        return ok();
    }

    /** The code last texted to the phone, as the phone's owner reads it (null if none); for tests. */
    public synchronized String textedCode(String phone) {
        Map<String, Object> sent = smsCodes.get(phone);
        return sent == null ? null : (String) sent.get("code");
    }

    /** Lets the code last texted to the phone run out, as five minutes would; for tests. */
    public synchronized void expireCode(String phone) {
        smsCodes.get(phone).put("time", LocalDateTime.now().minusMinutes(5));
    }

    /**
     * Checks the code typed for the phone against the one last texted to it, valid 5 minutes and once;
     * null if it passes, else the message to show.
     */
    private String useCode(String phone, String typed) {
        Map<String, Object> sent = smsCodes.get(phone);
        if (sent == null || ((LocalDateTime) sent.get("time")).isBefore(LocalDateTime.now().minusMinutes(5))) {
            return "验证码不正确,请重新获取！";
        }
        if (!sent.get("code").equals(typed)) {
            return "验证码不正确,请校对！";
        }
        smsCodes.remove(phone);
        return null;
    }

    // ---------------------------------------------------------------- filings

    private static Map<String, Object> newFiling(int id) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", id);
        for (List<String> keys : List.of(R_TEXT, R_PHOTOS, R_SERVER)) {
            for (String k : keys) {
                f.put(k, "");
            }
        }
        return f;
    }

    private Map<String, Object> filing(Req r) {
        return filings.get(toInt(r.p("id"), -1));
    }

    private static void copySubmitted(Req r, Map<String, Object> f) {
        for (List<String> keys : List.of(R_TEXT, R_PHOTOS)) {
            for (String k : keys) {
                if (r.params.containsKey(k)) {
                    f.put(k, r.p(k));
                }
            }
        }
    }

    private Object filingInsert(Req r) {
        if (!owners.containsKey(r.p("sbsyzdwlxfs"))) {
            return fail("车主账号不存在");
        }
        Map<String, Object> f = newFiling(nextFiling++);
        copySubmitted(r, f);
        f.put("shzt", "待审核");
        f.put("djrq", now());
        filings.put((Integer) f.get("id"), f);
        return ok(of("id", f.get("id")));
    }

    private Object filingUpdate(Req r) {
        Map<String, Object> f = filing(r);
        if (f == null) {
            return fail("未查询到备案信息");
        }
        if (!r.p("sbsyzdwlxfs").equals(f.get("sbsyzdwlxfs"))) {
            return fail("车主手机号不匹配");
        }
        if (!"退回重填".equals(f.get("shzt"))) {
            return fail("该备案不是退回重填状态");
        }
        copySubmitted(r, f);
        f.put("shzt", "待审核");
        return ok(of("id", f.get("id")));
    }

    private Object filingsByPhone(Req r) {
        String phone = r.p("sbsyzdwlxfs");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : filings.values()) {
            if (!phone.isEmpty() && phone.equals(f.get("sbsyzdwlxfs"))) {
                list.add(0, f);
            }
        }
        return list.isEmpty() ? fail("暂无备案记录") : okData(list);
    }

    private Object filingById(Req r, String notFound) {
        Map<String, Object> f = filing(r);
        return f == null ? fail(notFound) : okData(f);
    }

    private Object filingReview(Req r, boolean approve) {
        Map<String, Object> f = filing(r);
        if (f == null) {
            return fail("未查询到备案信息");
        }
        if (!r.p("sbsyzdwlxfs").equals(f.get("sbsyzdwlxfs"))) {
            return fail("车主手机号不匹配");
        }
        if (!"待审核".equals(f.get("shzt"))) {
            return fail("该备案不是待审核状态");
        }
        if (approve) {
            LocalDateTime t = LocalDateTime.now();
            String code = "HB" + t.format(DAY) + String.format("%06d", (Integer) f.get("id"));
            f.put("shzt", "通过");
            f.put("shr", r.p("shr"));
            f.put("shtgsj", t.format(TS));
            f.put("hbbsm", code);
            f.put("bsmlqm", code);
            f.put("ffzt", "未领取");
        } else {
            f.put("shzt", "退回重填");
            f.put("fhctyy", r.p("fhctyy"));
        }
        return ok();
    }

    private Map<String, Object> filingByHbbsm(String hbbsm) {
        for (Map<String, Object> f : filings.values()) {
            if (!hbbsm.isEmpty() && hbbsm.equals(f.get("hbbsm"))) {
                return f;
            }
        }
        return null;
    }

    private Object filingByLabel(Req r) {
        Map<String, Object> f = filingByHbbsm(r.p("hbbsm"));
        if (f == null) {
            return fail("未查询到该环保标识码");
        }
        List<Map<String, Object>> csz = new ArrayList<>();
        for (Map<String, Object> s : smokeTests) {
            if (f.get("id").equals(s.get("jxid"))) {
                csz.add(0, s);
            }
        }
        return ok(of("data", f, "csz", csz));
    }

    private Object filingRepair(Req r) {
        Map<String, Object> f = filing(r);
        if (f == null) {
            return fail("未查询到备案信息");
        }
        for (String k : List.of("jcbgzp", "jcbgzp2", "jcbgzp3")) {
            f.put(k, r.p(k));
        }
        return ok();
    }

    // ---------------------------------------------------------------- files

    private Object upload(Req r) throws IOException {
        if (r.file == null || r.file.length == 0) {
            return fail("未接收到文件");
        }
        String ext = r.fileName.substring(r.fileName.lastIndexOf('.') + 1).toLowerCase();
        if (r.fileName.indexOf('.') < 0 || !ext.matches("[a-z0-9]{1,8}")) {
            ext = "jpg";
        }
        String day = LocalDateTime.now().format(DAY);
        String name = UUID.randomUUID().toString().replace("-", "") + "." + ext;
        Files.createDirectories(uploadRoot.resolve(day));
        Files.write(uploadRoot.resolve(day).resolve(name), r.file);
        return ok(of("FilePath", "upload/" + day + "/" + name));
    }

    private Object deleteFile(Req r) throws IOException {
        List<String> segs = new ArrayList<>();
        for (String s : r.p("url").split("/")) {
            if (!s.isEmpty()) {
                segs.add(s);
            }
        }
        if (segs.size() < 2) {
            return fail("文件不存在");
        }
        String dir = segs.get(segs.size() - 2);
        String file = segs.get(segs.size() - 1);
        if (!DIR_SEG.matcher(dir).matches() || !FILE_SEG.matcher(file).matches()) {
            return fail("文件不存在");
        }
        Path f = uploadRoot.resolve(dir).resolve(file).normalize();
        if (!f.startsWith(uploadRoot) || !Files.isRegularFile(f)) {
            return fail("文件不存在");
        }
        Files.delete(f);
        return ok();
    }

    // ---------------------------------------------------------------- in/out and ledger

    private static Map<String, Object> ledgerRow(Map<String, Object> s) {
        return of("id", s.get("id"), "gdbm", str(s, "gdbm"), "gdmc", str(s, "constructionSiteName"),
                "szqx", str(s, "districtCounty"), "wzxx", str(s, "position"), "lx", str(s, "industry"),
                "lxdh", str(s, "phone"), "gdfzr", str(s, "applicant"), "zt", "在建", "xmjhkssj", "", "xmjhjssj", "");
    }

    private Map<String, Object> openInout(String gdbm, String label) {
        for (int i = inouts.size() - 1; i >= 0; i--) {
            Map<String, Object> io = inouts.get(i);
            if (gdbm.equals(io.get("gdbm")) && label.equals(io.get("envLabel")) && "".equals(io.get("timeOfExit"))) {
                return io;
            }
        }
        return null;
    }

    private Object enter(Req r) {
        String gdbm = r.p("gdbm");
        String label = r.p("envLabel");
        if (siteByGdbm(gdbm) == null) {
            return fail("工地不存在");
        }
        Map<String, Object> f = filingByHbbsm(label);
        if (f == null) {
            return fail("未查询到该环保标识码");
        }
        if (openInout(gdbm, label) != null) {
            return fail("该车辆已在场内");
        }
        inouts.add(of("id", nextInout++, "gdbm", gdbm, "workAreaId", gdbm, "envLabel", label,
                "vehicleType", str(f, "jxlb"), "timeOfEnter", now(), "inLatitude", r.p("inLatitude"),
                "inLongitude", r.p("inLongitude"), "inDistance", "", "timeOfExit", "", "outLatitude", "",
                "outLongitude", "", "outDistance", ""));
        return ok();
    }

    private Object exit(Req r) {
        Map<String, Object> io = openInout(r.p("gdbm"), r.p("envLabel"));
        if (io == null) {
            return fail("该车辆没有进场记录");
        }
        io.put("timeOfExit", now());
        io.put("outLatitude", r.p("outLatitude"));
        io.put("outLongitude", r.p("outLongitude"));
        return ok();
    }

    private Object inoutPage(Req r) {
        String gdbm = r.p("gdbm");
        if (siteByGdbm(gdbm) == null) {
            return fail("工地编码不存在");
        }
        String front = r.p("timeFront").trim();
        String after = r.p("timeAfter").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> io : inouts) {
            String day = str(io, "timeOfEnter");
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if (gdbm.equals(io.get("gdbm")) && (front.isEmpty() || day.compareTo(front) >= 0)
                    && (after.isEmpty() || day.compareTo(after) <= 0)) {
                rows.add(0, io);
            }
        }
        return page(r, rows);
    }

    private Object sitesByLabel(Req r) {
        String label = r.p("envLabel");
        List<String> seen = new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = inouts.size() - 1; i >= 0; i--) {
            Map<String, Object> io = inouts.get(i);
            String gdbm = str(io, "gdbm");
            Map<String, Object> s = siteByGdbm(gdbm);
            if (label.equals(io.get("envLabel")) && s != null && !seen.contains(gdbm)) {
                seen.add(gdbm);
                rows.add(ledgerRow(s));
            }
        }
        return page(r, rows);
    }

    private Object ledgerByIndustry(Req r) {
        String area = r.p("districtCounty");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : sites) {
            if (r.p("industry").equals(s.get("industry")) && (area.isEmpty() || area.contains(str(s, "districtCounty")))) {
                rows.add(ledgerRow(s));
            }
        }
        return page(r, rows);
    }

    private Object ledgerByName(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : sites) {
            if (str(s, "constructionSiteName").contains(r.p("gdmc"))) {
                rows.add(ledgerRow(s));
            }
        }
        return page(r, rows);
    }

    // ---------------------------------------------------------------- supervisor lists and smoke tests

    private Object pfjdGroups() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String code : PFJD) {
            int n = 0;
            for (Map<String, Object> f : filings.values()) {
                if (code.equals(f.get("pfjd"))) {
                    n++;
                }
            }
            if (n > 0) {
                list.add(of("pfjd", code, "count", n));
            }
        }
        return ok(of("list", list));
    }

    private Object blackData(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>(violations);
        rows.sort(Comparator.comparing((Map<String, Object> v) -> str(v, "pullin"))
                .thenComparing(v -> (Integer) v.get("id")).reversed());
        return page(r, rows);
    }

    private Object latestSmoke(Req r) {
        int jxid = toInt(r.p("jxid"), -1);
        for (int i = smokeTests.size() - 1; i >= 0; i--) {
            if (smokeTests.get(i).get("jxid").equals(jxid)) {
                return okData(smokeTests.get(i));
            }
        }
        return fail("暂无烟度检测记录");
    }

    private Object smokeInsert(Req r) {
        Map<String, Object> f = filings.get(toInt(r.p("jxid"), -1));
        if (f == null) {
            return fail("未查询到该机械信息");
        }
        double avg;
        try {
            avg = Double.parseDouble(r.p("ydcsz").trim());
            for (String k : List.of("ydcszone", "ydcsztwo", "ydcszthree")) {
                Double.parseDouble(r.p(k).trim());
            }
        } catch (NumberFormatException e) {
            return fail("检测数值格式错误");
        }
        String t = now();
        smokeTests.add(of("id", nextSmoke++, "jxid", f.get("id"), "csrq", t, "ydcsz", r.p("ydcsz"),
                "ydcszone", r.p("ydcszone"), "ydcsztwo", r.p("ydcsztwo"), "ydcszthree", r.p("ydcszthree")));
        if (avg > 2.4) {
            Map<String, Object> v = null;
            for (Map<String, Object> x : violations) {
                if (f.get("id").equals(x.get("jxid")) && "3".equals(x.get("zt"))) {
                    v = x;
                }
            }
            if (v == null) {
                v = of("id", nextViolation++, "jxid", f.get("id"), "zt", "3");
                violations.add(v);
            }
            v.put("czxm", str(f, "sbsyzdw"));
            v.put("lxfs", str(f, "sbsyzdwlxfs"));
            v.put("ms", "烟度超标：平均值" + r.p("ydcsz"));
            v.put("pullin", t);
        }
        return ok();
    }

    // ---------------------------------------------------------------- enforcement

    private Object enforcementPage(Req r, boolean byEnforcer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : enforcements) {
            if (!byEnforcer || r.p("enforcer").equals(e.get("enforcer"))) {
                rows.add(e);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> e) -> str(e, "inspectTime")).reversed());
        return page(r, rows);
    }
}
