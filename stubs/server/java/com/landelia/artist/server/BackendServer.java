/*
 * Stand-in for the app's backend server (not the real service). A small HTTP server on 127.0.0.1
 * that answers POST /<field name> for each Const.Url endpoint the app calls, holding its data in
 * memory, loaded at start from data.json. It also stands in for the SMS gateway (codes are printed
 * on System.out) and for the cloud upload service (POST /upload, GET /files/<name>).
 */
package com.landelia.artist.server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Every request is a form POST whose field {@code parameter} holds the JSON arguments; the header
 * {@code token} names the signed-in caller. Every reply is HTTP 200 with
 * {@code {"code":200,"msg":"…","data":…}}; a refused request carries another code and a Chinese msg.
 * Requests are handled one at a time on the server's thread.
 */
public class BackendServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] TABLES = {"users", "orders", "histories", "reserves", "creations"};
    private static final Set<String> NOT_SENT = Set.of("id", "password", "token", "deleted");

    /** A refused request: its code and message go back in the reply. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(500, msg);
        }
    }

    private interface Call {
        JsonObject run(JsonObject p, JsonObject caller);
    }

    private final HttpServer http;
    private final File dataFile;
    private final Path store;
    private final JsonObject config;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Call> calls = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(int port, File dataFile) throws IOException {
        config = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), UTF_8)).getAsJsonObject();
        for (String t : TABLES) {
            List<JsonObject> rows = new ArrayList<>();
            if (config.has(t)) config.getAsJsonArray(t).forEach(e -> rows.add(e.getAsJsonObject()));
            tables.put(t, rows);
        }
        this.dataFile = dataFile.getAbsoluteFile();
        store = Files.createTempDirectory("artist-backend");
        makePlaceholders();
        addCalls();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port with the data of the given file. */
    public static BackendServer start(int port, File dataFile) {
        try {
            return new BackendServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        File[] files = store.toFile().listFiles();
        if (files != null) for (File f : files) f.delete();
        store.toFile().delete();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code sent to the phone (what the user would read on it), or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Arguments: [port (8866)] [data file (stubs/server/data.json)]. Runs until the process ends. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        BackendServer server = start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening on " + server.base() + " (data: " + data.getAbsolutePath()
                + "); SMS codes are printed here. Ctrl+C stops it.");
    }

    private String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---- the calls ------------------------------------------------------------------------------

    private void addCalls() {
        calls.put("sendsmscode", (p, c) -> sendCode(s(p, "phone")));
        calls.put("USER_CLOSE_SMS", (p, c) -> sendCode(s(p, "tel")));
        calls.put("registerUser", (p, c) -> {
            String phone = s(p, "phone");
            if (phone.isEmpty()) throw new Fail("请输入手机号");
            if (byPhone(phone) != null) throw new Fail("该手机号已注册");
            if (s(p, "password").isEmpty()) throw new Fail("请输入密码");
            useCode(phone, s(p, "code"));
            JsonObject u = newUser(0, phone);
            u.addProperty("nickname", s(p, "nickname").isEmpty() ? phone : s(p, "nickname"));
            u.addProperty("password", s(p, "password"));
            u.addProperty("token", token());
            return ok("注册成功", pub(u, u));
        });
        calls.put("login", (p, c) -> {
            JsonObject u = byPhone(s(p, "phone"));
            if (u == null || s(p, "password").isEmpty() || !s(p, "password").equals(s(u, "password"))) {
                throw new Fail("手机号或密码错误");
            }
            u.addProperty("token", token());
            return ok("登录成功", pub(u, u));
        });
        calls.put("getuserinfo", (p, c) -> ok("获取成功", pub(signedIn(c), c)));
        calls.put("forgetpassword", (p, c) -> {
            JsonObject u = byPhone(s(p, "phone"));
            if (u == null) throw new Fail("该手机号未注册");
            if (s(p, "newpassword").isEmpty()) throw new Fail("请输入新密码");
            useCode(s(p, "phone"), s(p, "code"));
            u.addProperty("password", s(p, "newpassword"));
            return ok("密码修改成功", null);
        });
        calls.put("cancellationuser", (p, c) -> {
            useCode(s(signedIn(c), "phone"), s(p, "sms_code"));
            c.addProperty("deleted", true);
            c.addProperty("token", "");
            int id = n(c, "id");
            for (String t : new String[]{"orders", "histories", "reserves", "creations"}) {
                tables.get(t).removeIf(r -> n(r, "studentid") == id);
            }
            return ok("注销成功", null);
        });
        calls.put("userselectwxNew", (p, c) -> {
            String key = s(p, "phone");
            JsonObject u = live(x -> !key.isEmpty() && (key.equals(s(x, "phone")) || key.equals(s(x, "wxnumbser"))));
            if (u == null) throw new Fail("未找到该用户");
            return ok("查询成功", pub(u, c));
        });
        calls.put("selectuserbytype", (p, c) -> ok("查询成功", page(rows("users",
                u -> !u.has("deleted") && n(u, "type") == n(p, "type"), false, u -> pub(u, c)), p)));
        calls.put("adduserNew", (p, c) -> {
            checkPhone(p, null);
            return ok("添加成功", pub(save(newUser(n(p, "type"), s(p, "phone")), p), c));
        });
        calls.put("updateuserNew", (p, c) -> {
            JsonObject u = live(x -> n(x, "id") == n(p, "id"));
            if (u == null) throw new Fail("用户不存在");
            checkPhone(p, u);
            return ok("修改成功", pub(save(u, p), c));
        });

        calls.put("selectOrderclasstbAll", (p, c) -> ok("查询成功", page(rows("orders",
                o -> !p.has("studentid") || n(o, "studentid") == n(p, "studentid"), true, this::order), p)));
        calls.put("addOrderclasstb", (p, c) -> {
            int sid = n(p, "studentid");
            if (live(u -> n(u, "id") == sid) == null) throw new Fail("学生不存在");
            if (orderOf(sid) != null) throw new Fail("该学生已有课时记录，请直接增减课时");
            int hours = n(p, "classhourall");
            if (hours <= 0) throw new Fail("课时数必须大于0");
            JsonObject o = new JsonObject();
            o.addProperty("studentid", sid);
            o.addProperty("creattime", now());
            o.addProperty("classhourall", hours);
            o.addProperty("remaclass", hours);
            o.addProperty("userclass", 0);
            return ok("添加成功", order(insert("orders", o)));
        });
        calls.put("updateOrderclasstb", (p, c) -> {
            JsonObject o = find("orders", x -> n(x, "id") == n(p, "id"));
            if (o == null) throw new Fail("课时记录不存在");
            int amt = n(p, "amt");
            if (amt <= 0) throw new Fail("课时数必须大于0");
            if (n(p, "amttype") == 0) {
                change(o, amt, amt, 0, amt, 0, "增加课时");
            } else {
                if (amt > n(o, "remaclass")) throw new Fail("剩余课时不足，无法扣减");
                change(o, -amt, -amt, 0, amt, 1, "扣减课时");
            }
            return ok("修改成功", order(o));
        });
        calls.put("selectorderhistoryby", (p, c) -> ok("查询成功", page(rows("histories",
                h -> n(h, "orderclassid") == n(p, "orderclassid"), true, h -> h), p)));

        calls.put("addReserveclasstb", (p, c) -> {
            int sid = n(p, "studentid");
            String day = day(s(p, "classttime"));
            JsonObject o = orderOf(sid);
            if (o == null || n(o, "remaclass") <= 0) throw new Fail("剩余课时不足，请先购买课时");
            JsonObject r = new JsonObject();
            r.addProperty("studentid", sid);
            r.addProperty("classttime", day);
            r.addProperty("creattime", now());
            r.addProperty("status", "0");
            r.addProperty("teacherid", 0);
            return ok("预约成功", reserve(insert("reserves", r), c));
        });
        calls.put("updateReserveclasstb", (p, c) -> {
            JsonObject r = find("reserves", x -> n(x, "id") == n(p, "id"));
            if (r == null) throw new Fail("预约不存在");
            if (!s(r, "status").equals("0")) throw new Fail("该预约已处理，无法修改");
            String msg;
            if (p.has("classttime")) {
                r.addProperty("classttime", day(s(p, "classttime")));
                msg = "修改成功";
            } else if (s(p, "status").equals("-1")) {
                r.addProperty("teacherid", n(signedIn(c), "id"));
                msg = "取消成功";
            } else if (s(p, "status").equals("1")) {
                if (n(signedIn(c), "type") != 1 && n(c, "type") != 4) throw new Fail("无权限操作");
                JsonObject o = orderOf(n(r, "studentid"));
                if (o == null || n(o, "remaclass") < 1) throw new Fail("剩余课时不足");
                change(o, 0, -1, 1, 1, 1, "上课签到（" + s(r, "classttime") + "）");
                r.addProperty("teacherid", n(c, "id"));
                msg = "签到成功";
            } else {
                throw new Fail("预约状态错误");
            }
            if (p.has("status")) r.addProperty("status", s(p, "status"));
            return ok(msg, reserve(r, c));
        });
        calls.put("selectdeletReservedate", (p, c) -> {
            JsonArray all = new JsonArray();
            rows("reserves", r -> !p.has("studentid") || n(r, "studentid") == n(p, "studentid"), false,
                    r -> reserve(r, c)).forEach(all::add);
            return ok("查询成功", all);
        });
        calls.put("selectdeletReserveclasstb", (p, c) -> ok("查询成功", page(rows("reserves",
                r -> s(r, "classttime").equals(s(p, "classtTime"))
                        && (!p.has("studentid") || n(r, "studentid") == n(p, "studentid")),
                false, r -> reserve(r, c)), p)));

        calls.put("SELECTVREATINALL", (p, c) -> ok("查询成功", page(rows("creations",
                w -> n(w, "studentid") == n(p, "studentid"), true, this::creation), p)));
        calls.put("ADDCREATION", (p, c) -> {
            if (live(u -> n(u, "id") == n(p, "studentid")) == null) throw new Fail("学生不存在");
            if (live(u -> n(u, "id") == n(p, "teacherid")) == null) throw new Fail("请选择老师");
            if (s(p, "content").isEmpty()) throw new Fail("请输入评价内容");
            JsonObject w = new JsonObject();
            for (String k : new String[]{"studentid", "teacherid", "ishot"}) w.addProperty(k, n(p, k));
            for (String k : new String[]{"picurl", "classtime", "content"}) w.addProperty(k, s(p, k));
            w.addProperty("creattime", now());
            return ok("添加成功", creation(insert("creations", w)));
        });
        calls.put("deletcreation", (p, c) -> {
            if (!tables.get("creations").removeIf(w -> n(w, "id") == n(p, "id"))) throw new Fail("作品不存在");
            return ok("删除成功", null);
        });

        calls.put("gethomedatapage", (p, c) -> ok("获取成功", config.get("homedata")));
        calls.put("getAppInfo", (p, c) -> {
            JsonObject app = config.getAsJsonObject("appconfig").deepCopy();
            if (!s(app, "androidurl").startsWith("http")) app.addProperty("androidurl", base() + s(app, "androidurl"));
            return ok("获取成功", app);
        });
        calls.put("Upfilqianming", (p, c) -> ok("获取成功", new JsonPrimitive(sign(new BigInteger(64, random).toString(16)))));
    }

    private JsonObject sendCode(String phone) {
        if (phone.isEmpty()) throw new Fail("请输入手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        // The code is only printed here and kept for lastCode; unlike an SMS gateway, this stub
        // never sends a text to the phone.
        System.out.println("[SMS] " + phone + " 验证码：" + code);
        return ok("验证码已发送", null);
    }

    /** Accepts only the last code sent to the phone, once. */
    private void useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Fail("验证码错误");
        codes.remove(phone);
    }

    private static JsonObject signedIn(JsonObject caller) {
        if (caller == null) throw new Fail(401, "登录已失效，请重新登录");
        return caller;
    }

    private void checkPhone(JsonObject p, JsonObject self) {
        if (self == null && !p.has("phone") || p.has("phone") && s(p, "phone").isEmpty()) throw new Fail("请输入手机号");
        JsonObject other = byPhone(s(p, "phone"));
        if (other != null && other != self) throw new Fail("该手机号已存在");
    }

    /** Stores the sent fields on the user (never id, password or token). */
    private static JsonObject save(JsonObject u, JsonObject p) {
        p.entrySet().forEach(e -> {
            if (!NOT_SENT.contains(e.getKey())) u.add(e.getKey(), e.getValue());
        });
        return u;
    }

    private JsonObject newUser(int type, String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("type", type);
        u.addProperty("age", 0);
        u.addProperty("phone", phone);
        u.addProperty("username", phone);
        for (String k : new String[]{"nickname", "sex", "wxusername", "wxnumbser", "userpic", "password", "token"}) {
            u.addProperty(k, "");
        }
        return insert("users", u);
    }

    /** Changes an order's counts and writes the history row of the change. */
    private void change(JsonObject o, int dAll, int dRema, int dUsed, int amt, int amttype, String content) {
        JsonObject h = new JsonObject();
        h.addProperty("studentid", n(o, "studentid"));
        h.addProperty("orderclassid", n(o, "id"));
        h.addProperty("creattime", now());
        h.addProperty("classhourold", n(o, "classhourall"));
        h.addProperty("remaclassold", n(o, "remaclass"));
        h.addProperty("userclassold", n(o, "userclass"));
        o.addProperty("classhourall", n(o, "classhourall") + dAll);
        o.addProperty("remaclass", n(o, "remaclass") + dRema);
        o.addProperty("userclass", n(o, "userclass") + dUsed);
        h.addProperty("classhournew", n(o, "classhourall"));
        h.addProperty("remaclassnew", n(o, "remaclass"));
        h.addProperty("userclassnew", n(o, "userclass"));
        h.addProperty("amt", amt);
        h.addProperty("amttype", amttype);
        h.addProperty("content", content);
        insert("histories", h);
    }

    // ---- rows and their reply forms -------------------------------------------------------------

    private List<JsonObject> rows(String table, Predicate<JsonObject> where, boolean newestFirst,
                                  Function<JsonObject, JsonObject> view) {
        List<JsonObject> list = tables.get(table).stream().filter(where).map(view).collect(Collectors.toList());
        if (newestFirst) Collections.reverse(list);
        return list;
    }

    private JsonObject find(String table, Predicate<JsonObject> where) {
        return tables.get(table).stream().filter(where).findFirst().orElse(null);
    }

    private JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", tables.get(table).stream().mapToInt(r -> n(r, "id")).max().orElse(0) + 1);
        tables.get(table).add(row);
        return row;
    }

    /** A user not cancelled. */
    private JsonObject live(Predicate<JsonObject> where) {
        return find("users", u -> !u.has("deleted") && where.test(u));
    }

    private JsonObject byPhone(String phone) {
        return phone.isEmpty() ? null : live(u -> phone.equals(s(u, "phone")));
    }

    private JsonObject orderOf(int studentid) {
        return find("orders", o -> n(o, "studentid") == studentid);
    }

    /** The user as replies show it: no password; the token only to its owner. */
    private static JsonObject pub(JsonObject u, JsonObject caller) {
        if (u == null) return null;
        JsonObject copy = u.deepCopy();
        copy.remove("password");
        copy.remove("deleted");
        if (u != caller) copy.remove("token");
        return copy;
    }

    private JsonObject user(int id) {
        return find("users", u -> n(u, "id") == id);
    }

    private JsonObject order(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.add("student", pub(user(n(o, "studentid")), null));
        return v;
    }

    private JsonObject reserve(JsonObject r, JsonObject caller) {
        JsonObject v = r.deepCopy();
        JsonObject student = pub(user(n(r, "studentid")), null);
        JsonObject teacher = pub(user(n(r, "teacherid")), null);
        v.add("student", student);
        v.add("teacher", teacher);
        v.addProperty("studentname", student == null ? "" : s(student, "nickname"));
        v.addProperty("teachername", teacher == null ? "" : s(teacher, "nickname"));
        boolean staff = caller != null && (n(caller, "type") == 1 || n(caller, "type") == 4);
        v.addProperty("showapproval", staff && s(r, "status").equals("0") ? 1 : 0);
        return v;
    }

    private JsonObject creation(JsonObject w) {
        JsonObject v = w.deepCopy();
        v.add("student", pub(user(n(w, "studentid")), null));
        v.add("teacher", pub(user(n(w, "teacherid")), null));
        JsonArray images = new JsonArray();
        Arrays.stream(s(w, "picurl").split("_")).filter(u -> !u.isEmpty()).forEach(images::add);
        v.add("imgarray", images);
        return v;
    }

    /** pageNum from 1; without pageSize every row; totalrows counts every match. */
    private static JsonObject page(List<JsonObject> rows, JsonObject p) {
        int size = n(p, "pageSize");
        JsonArray list = new JsonArray();
        rows.stream().skip(size > 0 ? (long) Math.max(n(p, "pageNum") - 1, 0) * size : 0)
                .limit(size > 0 ? size : Long.MAX_VALUE).forEach(list::add);
        JsonObject model = new JsonObject();
        model.addProperty("totalrows", rows.size());
        model.add("arrayList", list);
        return model;
    }

    // ---- small helpers --------------------------------------------------------------------------

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int n(JsonObject o, String k) {
        String v = s(o, k).trim();
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static String day(String day) {
        if (day.isEmpty()) throw new Fail("请选择预约上课时间");
        try {
            return LocalDate.parse(day).toString();
        } catch (RuntimeException e) {
            throw new Fail("上课时间格式错误");
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static JsonObject ok(String msg, JsonElement data) {
        return reply(200, msg, data);
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    /**
     * An upload signature: a nonce and its HMAC under the data file's uploadSecret, so it stays
     * valid across restarts of the stand-in (the app caches it for the whole process).
     */
    private String sign(String nonce) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(s(config, "uploadSecret").getBytes(UTF_8), "HmacSHA256"));
            return nonce + "." + new BigInteger(1, mac.doFinal(nonce.getBytes(UTF_8))).toString(16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP -----------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            serveFile(ex, path.substring(6));
            return;
        }
        JsonObject reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("upload")) {
                reply = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                Call call = calls.get(path);
                if (call == null) throw new Fail(404, "接口不存在");
                String parameter = form(new String(body, UTF_8)).get("parameter");
                JsonObject p = parameter == null || parameter.isEmpty() ? new JsonObject()
                        : JsonParser.parseString(parameter).getAsJsonObject();
                reply = call.run(p, byToken(ex.getRequestHeaders().getFirst("token")));
            }
        } catch (Fail f) {
            reply = reply(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            reply = reply(500, "服务器错误", null);
        }
        send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(UTF_8));
    }

    private JsonObject byToken(String token) {
        return token == null || token.isEmpty() ? null : live(u -> token.equals(s(u, "token")));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return form;
    }

    /** Multipart: text part "signature" (from Upfilqianming) and file part "file". */
    private JsonObject upload(String contentType, byte[] body) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) throw new Fail("上传格式错误");
        String signature = "";
        String fileName = "";
        byte[] file = null;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(ISO_8859_1);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher original = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (name.group(1).equals("signature")) signature = new String(content, UTF_8).trim();
            if (name.group(1).equals("file")) {
                file = content;
                fileName = original.find() ? original.group(1) : "";
            }
        }
        int dot = signature.indexOf('.');
        if (dot < 0 || !sign(signature.substring(0, dot)).equals(signature)) throw new Fail(403, "上传签名无效");
        if (file == null) throw new Fail("没有收到文件");
        Matcher ext = Pattern.compile("\\.[A-Za-z0-9]{1,5}$").matcher(fileName);
        String stored = token() + (ext.find() ? ext.group().toLowerCase() : "");
        Files.write(store.resolve(stored), file);
        return ok("上传成功", new JsonPrimitive(base() + "files/" + stored));
    }

    /** Uploaded files first, then files lying beside the data file (not the data file itself). */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(store.toFile(), name);
        if (!f.isFile()) f = new File(dataFile.getParentFile(), name);
        if (name.contains("/") || name.contains("..") || !f.isFile() || f.equals(dataFile)) {
            send(ex, 404, "text/plain;charset=utf-8", "文件不存在".getBytes(UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The home page images and the update package named in the data file, when no such file lies
     * beside it, are made in the upload folder: plain coloured pictures and a small text file.
     */
    private void makePlaceholders() throws IOException {
        int[] colours = {0xF5A623, 0x4A90E2, 0x7ED321, 0xBD10E0};
        int i = 0;
        JsonObject home = config.getAsJsonObject("homedata");
        for (String list : new String[]{"bannertbList", "homeimgtbList"}) {
            for (JsonElement e : home.getAsJsonArray(list)) {
                String name = s(e.getAsJsonObject(), "imageurl");
                if (name.startsWith("http") || new File(dataFile.getParentFile(), name).isFile()) continue;
                int[] pixels = new int[750 * 360];
                Arrays.fill(pixels, colours[i++ % colours.length]);
                BufferedImage image = new BufferedImage(750, 360, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, 750, 360, pixels, 0, 750);
                ImageIO.write(image, "png", store.resolve(name).toFile());
            }
        }
        String apk = s(config.getAsJsonObject("appconfig"), "androidfileurl");
        if (!apk.isEmpty() && !new File(dataFile.getParentFile(), apk).isFile()) {
            Files.write(store.resolve(apk), "stand-in update package".getBytes(UTF_8));
        }
    }
}
