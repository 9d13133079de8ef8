// Stand-in for the app's backend server (HttpUrl's prod-api/app/ JSON API), for the tests and the start.
package com.lannenex.jikai.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

/**
 * Stands in for the app's backend server (the "prod-api/app/..." JSON API of HttpUrl) in tests and
 * in the start example. It answers on a free loopback port, keeps its data in memory, seeded from
 * the classpath resource /server-seed.json, and serves the files of /www/ under /files/.
 * SMS codes are "sent" by writing them to the log, as an SMS gateway would.
 */
public class StandInServer {

    private static final String API = "/prod-api/app/";
    /** Settings whose seed value is a file name that becomes this server's /files/ URL. */
    private static final String[] FILE_SETTINGS = {"appBackground", "appHomeLogo", "appSubLogo",
            "appUseInfoUrl", "appUseProtocolUrl", "privacyPolicyUrl", "appUrl"};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** phone -> password as the app sends it (MD5 hex). */
    private final Map<String, String> accounts = new LinkedHashMap<>();
    /** token -> phone, for the tokens not yet ended. */
    private final Map<String, String> tokens = new HashMap<>();
    /** "register:phone" / "forgetPassword:phone" -> the code last sent. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** nfcCode -> owner phone, and nfcCode -> productNo, in seed order. */
    private final Map<String, String> lockOwners = new LinkedHashMap<>();
    private final Map<String, String> lockProducts = new HashMap<>();
    /** productNo -> the seed's product. */
    private final Map<String, JsonObject> products = new HashMap<>();
    private JsonObject settings;

    private final List<String> log = new ArrayList<>();
    private final List<Map<String, Object>> records = new ArrayList<>();
    private final List<Map<String, Object>> productRequests = new ArrayList<>();

    /** Thrown by a handler to answer with the given code and prompt. */
    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String prompt) {
            super(prompt);
            this.code = code;
        }
    }

    private StandInServer() {
    }

    /** Loads the seed and starts serving on 127.0.0.1 at a free port. */
    public static StandInServer start() {
        StandInServer s = new StandInServer();
        s.loadSeed();
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot open the stand-in server", e);
        }
        s.server.createContext("/", s::handle);
        s.server.start();
        s.log("started at " + s.url());
        return s;
    }

    /** The base URL to put in HttpUrl.URL_BASE, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Everything the server logged, SMS lines ("SMS to 13800000000: 123456") included. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** Lock operation records: nfcCode, openStatus, latitude, longitude, phone. */
    public synchronized List<Map<String, Object>> records() {
        return new ArrayList<>(records);
    }

    /** Product page requests: nfcCode, productNo, phone. */
    public synchronized List<Map<String, Object>> productRequests() {
        return new ArrayList<>(productRequests);
    }

    /** Changes the app version the settings announce (the seed gives the first one). */
    public synchronized void setAppVersion(double appVersion) {
        settings.addProperty("appVersion", appVersion);
    }

    /** Ends every session, as when tokens expire: their requests then answer "300". */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    private synchronized void log(String line) {
        log.add(line);
        System.out.println("[StandInServer] " + line);
    }

    private void loadSeed() {
        InputStream in = StandInServer.class.getResourceAsStream("/server-seed.json");
        if (in == null) {
            throw new IllegalStateException("/server-seed.json is not on the classpath");
        }
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            accounts.put(a.get("phone").getAsString(), a.get("password").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            products.put(e.getAsJsonObject().get("productNo").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("locks")) {
            JsonObject l = e.getAsJsonObject();
            String code = l.get("nfcCode").getAsString().toUpperCase();
            lockOwners.put(code, l.get("owner").getAsString());
            lockProducts.put(code, l.get("productNo").getAsString());
        }
        settings = seed.getAsJsonObject("settings");
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            @SuppressWarnings("unchecked")
            Map<String, Object> params = text.isEmpty() || text.equals("null")
                    ? new HashMap<String, Object>() : gson.fromJson(text, Map.class);
            String token = ex.getRequestHeaders().getFirst("token");
            Map<String, Object> answer = new LinkedHashMap<>();
            synchronized (this) {
                log(ex.getRequestMethod() + " " + path + (text.isEmpty() ? "" : " " + text));
                try {
                    if (!path.startsWith(API)) {
                        throw new Refusal("404", "接口不存在");
                    }
                    Object body = route(path.substring(API.length()), params, token);
                    answer.put("httpCode", "200");
                    answer.put("promptMessage", "操作成功");
                    answer.put("body", body);
                } catch (Refusal r) {
                    answer.put("httpCode", r.code);
                    answer.put("promptMessage", r.getMessage());
                    answer.put("body", null);
                    log("refused " + path + ": " + r.code + " " + r.getMessage());
                }
            }
            send(ex, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, "application/json; charset=utf-8",
                    "{\"httpCode\":\"500\",\"promptMessage\":\"服务器错误\",\"body\":null}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(String op, Map<String, Object> p, String token) {
        if (op.startsWith("sms/register/")) {
            String phone = op.substring("sms/register/".length()).replace("/", "");
            if (accounts.containsKey(phone)) {
                throw refuse("该手机号已注册");
            }
            return sendSms("register", phone);
        }
        if (op.startsWith("sms/forgetPassword/")) {
            String phone = op.substring("sms/forgetPassword/".length()).replace("/", "");
            if (!accounts.containsKey(phone)) {
                throw refuse("该手机号未注册");
            }
            return sendSms("forgetPassword", phone);
        }
        switch (op) {
            case "member/register/":
                return register(p);
            case "member/login/":
                return login(p);
            case "member/reset/password/":
                return resetPassword(p);
            case "member/info/":
                return info(user(token), token);
            case "member/logout/":
                user(token);
                tokens.remove(token);
                return null;
            case "nfclcok/list/":
                return lockList(user(token), p);
            case "nfclcok/change/":
                return changeLock(user(token), p);
            case "nfclcok/authCheck/":
                return authCheck(user(token), p);
            case "nfclcok/record/":
                return lockRecord(user(token), p);
            case "product/record/":
                return productRecord(user(token), p);
            case "config/info/":
                return settingInfo();
            default:
                throw new Refusal("404", "接口不存在");
        }
    }

    // ------------------------------------------------------------------ accounts

    private Object sendSms(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, code);
        log("SMS to " + phone + ": " + code);
        return null;
    }

    /** Checks the code sent to the phone for that purpose, and uses it up. */
    private void useSmsCode(String purpose, String phone, String code) {
        String sent = smsCodes.get(purpose + ":" + phone);
        if (sent == null || !sent.equals(code)) {
            throw refuse("验证码错误或已失效");
        }
        smsCodes.remove(purpose + ":" + phone);
    }

    private Object register(Map<String, Object> p) {
        String phone = str(p, "phone");
        String password = str(p, "password");
        if (phone.isEmpty() || password.isEmpty()) {
            throw refuse("手机号和密码不能为空");
        }
        if (accounts.containsKey(phone)) {
            throw refuse("该手机号已注册");
        }
        useSmsCode("register", phone, str(p, "smsCode"));
        accounts.put(phone, password);
        log("registered " + phone);
        return null;
    }

    private Object login(Map<String, Object> p) {
        String phone = str(p, "phone");
        String saved = accounts.get(phone);
        if (saved == null) {
            throw refuse("该手机号未注册");
        }
        if (!saved.equalsIgnoreCase(str(p, "password"))) {
            throw refuse("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return info(phone, token);
    }

    private Object resetPassword(Map<String, Object> p) {
        String phone = str(p, "phone");
        String password = str(p, "password");
        if (!accounts.containsKey(phone)) {
            throw refuse("该手机号未注册");
        }
        if (password.isEmpty()) {
            throw refuse("密码不能为空");
        }
        useSmsCode("forgetPassword", phone, str(p, "smsCode"));
        accounts.put(phone, password);
        log("password reset for " + phone);
        return null;
    }

    /** A UserInfo body: phone and token (never the password). */
    private Object info(String phone, String token) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("phone", phone);
        user.put("token", token);
        return user;
    }

    /** The phone of the token's user; "300" when the token is unknown or ended. */
    private String user(String token) {
        String phone = token == null ? null : tokens.get(token);
        if (phone == null) {
            throw new Refusal("300", "登录已失效，请重新登录");
        }
        return phone;
    }

    // ------------------------------------------------------------------ locks and products

    private Object lockList(String phone, Map<String, Object> p) {
        int record = (int) num(p, "record", 10);
        int page = Math.max(1, (int) num(p, "page", 1));
        String search = str(p, "searchValue").toLowerCase();
        List<Object> mine = new ArrayList<>();
        for (Map.Entry<String, String> e : lockOwners.entrySet()) {
            if (!e.getValue().equals(phone)) {
                continue;
            }
            String no = lockProducts.get(e.getKey());
            JsonObject product = products.get(no);
            String name = product == null ? "" : product.get("productName").getAsString();
            if (!search.isEmpty() && !(e.getKey().toLowerCase().contains(search)
                    || name.toLowerCase().contains(search) || no.toLowerCase().contains(search))) {
                continue;
            }
            Map<String, Object> lock = new LinkedHashMap<>();
            lock.put("nfcCode", e.getKey());
            lock.put("productName", name);
            lock.put("productNo", no);
            lock.put("productImg", product == null ? null : fileUrl(product.get("imageFile").getAsString()));
            mine.add(lock);
        }
        int from = Math.min(mine.size(), (page - 1) * record);
        int to = Math.min(mine.size(), from + record);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("dataList", new ArrayList<>(mine.subList(from, to)));
        body.put("total", mine.size());
        return body;
    }

    /** The lock with this code; refused when the server does not know it. */
    private String lock(Map<String, Object> p) {
        String code = str(p, "nfcCode").toUpperCase();
        if (!lockOwners.containsKey(code)) {
            throw refuse("该锁不存在");
        }
        return code;
    }

    private Object changeLock(String phone, Map<String, Object> p) {
        String code = lock(p);
        if (!lockOwners.get(code).equals(phone)) {
            throw refuse("您不是该锁的所有者，无法转让");
        }
        String to = str(p, "phone");
        if (!accounts.containsKey(to)) {
            throw refuse("该手机号未注册");
        }
        lockOwners.put(code, to);
        log("lock " + code + " passed from " + phone + " to " + to);
        return null;
    }

    private Object authCheck(String phone, Map<String, Object> p) {
        if (!lockOwners.get(lock(p)).equals(phone)) {
            throw refuse("您没有该锁的使用权限");
        }
        return null;
    }

    private Object lockRecord(String phone, Map<String, Object> p) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("nfcCode", lock(p));
        r.put("openStatus", (int) num(p, "openStatus", -1));
        r.put("latitude", p.containsKey("latitude") ? num(p, "latitude", 0) : null);
        r.put("longitude", p.containsKey("longitude") ? num(p, "longitude", 0) : null);
        r.put("phone", phone);
        records.add(r);
        log("lock record " + r);
        return null;
    }

    private Object productRecord(String phone, Map<String, Object> p) {
        String code = lock(p);
        JsonObject product = products.get(lockProducts.get(code));
        if (product == null) {
            throw refuse("未找到该锁的产品信息");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("nfcCode", code);
        r.put("productNo", lockProducts.get(code));
        r.put("phone", phone);
        productRequests.add(r);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("productImg", fileUrl(product.get("imageFile").getAsString()));
        body.put("productName", product.get("productName").getAsString());
        body.put("productNo", product.get("productNo").getAsString());
        body.put("productExtend", product.get("html").getAsString());
        body.put("productAttrList", product.get("attrs"));
        return body;
    }

    /** A SettingInfo body: the seed's settings with the file names turned into URLs. */
    private Object settingInfo() {
        JsonObject body = settings.deepCopy();
        for (String key : FILE_SETTINGS) {
            if (body.has(key)) {
                body.addProperty(key, fileUrl(body.get(key).getAsString()));
            }
        }
        return body;
    }

    // ------------------------------------------------------------------ helpers

    private String fileUrl(String name) {
        return url() + "files/" + name;
    }

    private static Refusal refuse(String prompt) {
        return new Refusal("500", prompt);
    }

    /** A parameter as text; Gson reads JSON numbers as doubles, so whole numbers lose their ".0". */
    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : v.toString().trim();
    }

    /** A parameter as a number, sent either as a JSON number or as text. */
    private static double num(Map<String, Object> p, String key, double fallback) {
        Object v = p.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        InputStream in = name.contains("/") || name.contains("..") ? null
                : StandInServer.class.getResourceAsStream("/www/" + name);
        if (in == null) {
            log(ex.getRequestMethod() + " /files/" + name + " -> 404");
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] data;
        try (InputStream file = in) {
            data = file.readAllBytes();
        }
        log(ex.getRequestMethod() + " /files/" + name + " (" + data.length + " bytes)");
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, type, data);
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // As servers do, JSON goes gzip-compressed to a client that accepts it.
        String accepted = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (type.startsWith("application/json") && accepted != null && accepted.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(data);
            }
            data = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
