// Stand-in replacement of the app's own HTTP server, for runs and tests.
// It answers the app's endpoints (and a small WeChat sign-in stand-in) from an idiom list on the
// class path, keeping users, tokens, learned lists, favourites and feedback in memory.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final int OK = 2000;
    private static final int BAD_REQUEST = 4000;
    private static final int NOT_LOGGED_IN = 4010;

    /** One signed-in WeChat user of the app. */
    private static class User {
        final int uid;
        String nickName;
        String headimgurl;
        final Set<Integer> learned = new LinkedHashSet<>();
        final Set<Integer> favourites = new LinkedHashSet<>();

        User(int uid) {
            this.uid = uid;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<JSONObject> idioms;
    private final byte[] avatarPng;

    // Shared state, guarded by synchronized (this).
    private final Map<String, User> usersByOpenId = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> openIdsByAccessToken = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final List<String> advice = new ArrayList<>();

    private StubServer(int port) throws IOException {
        idioms = loadIdioms();
        avatarPng = makeAvatar();
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        // The dispatcher thread inherits the daemon flag of the thread that starts the server.
        Thread starter = new Thread(stub.server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port);
        System.out.println("Stub server listening on http://localhost:" + stub.getPort() + "/");
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/avatar.png")) {
                send(exchange, 200, "image/png", avatarPng);
                return;
            }
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            if (path.equals("/sns/oauth2/access_token")) {
                sendJson(exchange, 200, wechatAccessToken(query));
                return;
            }
            if (path.equals("/sns/userinfo")) {
                sendJson(exchange, 200, wechatUserInfo(query, host(exchange)));
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
            String token = exchange.getRequestHeaders().getFirst("token");
            JSONObject answer = app(path.substring(1), form, token);
            if (answer == null) {
                sendJson(exchange, 404, result(404, "没有这个接口: " + path, null));
            } else {
                sendJson(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, result(500, "服务器错误: " + e, null));
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = exchange.getLocalAddress().getHostString() + ":" + getPort();
        }
        return host;
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8",
                JSON.toJSONString(json, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject result(int code, String msg, Object data) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("msg", msg);
        json.put("data", data);
        return json;
    }

    // ---- App endpoints ----

    /** Answers one app endpoint, or null if there is no such endpoint. */
    private synchronized JSONObject app(String name, Map<String, String> form, String token) {
        switch (name) {
            case "USERLogin":
                return login(form);
            case "userTokenLogin":
                User known = usersByToken.get(form.get("token"));
                if (known == null) {
                    return result(NOT_LOGGED_IN, "登录已过期，请重新登录", null);
                }
                return result(OK, "登录成功", loginData(form.get("token"), known));
            case "tokenLayout":
            case "todayIdiom":
            case "showInfo":
            case "studyIdiom":
            case "studyIdiomList":
            case "wordCollection":
            case "CollectionList":
            case "searchIdiomList":
            case "IdiomJoinList":
            case "addAdvice":
                User user = token == null ? null : usersByToken.get(token);
                if (user == null) {
                    return result(NOT_LOGGED_IN, "登录已过期，请重新登录", null);
                }
                return withUser(name, form, token, user);
            default:
                return null;
        }
    }

    private JSONObject login(Map<String, String> form) {
        String openId = form.get("openId");
        if (openId == null || openId.isEmpty()) {
            return result(BAD_REQUEST, "缺少openId", null);
        }
        User user = usersByOpenId.get(openId);
        if (user == null) {
            user = new User(usersByOpenId.size() + 1);
            usersByOpenId.put(openId, user);
        }
        user.nickName = form.getOrDefault("nickName", "");
        user.headimgurl = form.getOrDefault("headImgUrl", "");
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return result(OK, "登录成功", loginData(token, user));
    }

    private static JSONObject loginData(String token, User user) {
        JSONObject userInfo = new JSONObject(true);
        userInfo.put("uid", user.uid);
        userInfo.put("nickName", user.nickName);
        userInfo.put("headimgurl", user.headimgurl);
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        data.put("userInfo", userInfo);
        return data;
    }

    private JSONObject withUser(String name, Map<String, String> form, String token, User user) {
        switch (name) {
            case "tokenLayout":
                usersByToken.remove(token);
                return result(OK, "已退出登录", null);
            case "todayIdiom":
                int today = (int) Math.floorMod(LocalDate.now().toEpochDay(), (long) idioms.size());
                return result(OK, "成功", details(idioms.get(today), user));
            case "showInfo": {
                JSONObject idiom = idiom(form);
                if (idiom == null) {
                    return result(BAD_REQUEST, "没有这个成语", null);
                }
                return result(OK, "成功", details(idiom, user));
            }
            case "studyIdiom": {
                JSONObject idiom = idiom(form);
                if (idiom == null) {
                    return result(BAD_REQUEST, "没有这个成语", null);
                }
                user.learned.add(idiom.getInteger("autoId"));
                return result(OK, "已加入我学会的", null);
            }
            case "studyIdiomList":
                return result(OK, "成功", rows(user.learned));
            case "wordCollection": {
                JSONObject idiom = idiom(form);
                if (idiom == null) {
                    return result(BAD_REQUEST, "没有这个成语", null);
                }
                Integer autoId = idiom.getInteger("autoId");
                if (user.favourites.remove(autoId)) {
                    return result(OK, "取消收藏", null);
                }
                user.favourites.add(autoId);
                return result(OK, "收藏成功", null);
            }
            case "CollectionList":
                return result(OK, "成功", rows(user.favourites));
            case "searchIdiomList":
            case "IdiomJoinList":
                return result(OK, "成功", search(name, form));
            case "addAdvice": {
                String content = form.getOrDefault("content", "").trim();
                if (content.isEmpty()) {
                    return result(BAD_REQUEST, "请输入内容", null);
                }
                advice.add(content);
                return result(OK, "提交成功，感谢您的建议", null);
            }
            default:
                return null;
        }
    }

    /** The idiom named by the form's autoId, or null. */
    private JSONObject idiom(Map<String, String> form) {
        int autoId = number(form.get("autoId"), 0);
        return autoId >= 1 && autoId <= idioms.size() ? idioms.get(autoId - 1) : null;
    }

    private static JSONObject details(JSONObject idiom, User user) {
        JSONObject data = new JSONObject(true);
        data.putAll(idiom);
        data.put("is_col", user.favourites.contains(idiom.getInteger("autoId")) ? 1 : 0);
        return data;
    }

    private static JSONObject row(JSONObject idiom) {
        JSONObject row = new JSONObject(true);
        row.put("autoId", idiom.getInteger("autoId"));
        row.put("zi", idiom.getString("zi"));
        row.put("content", idiom.getString("content"));
        return row;
    }

    private JSONArray rows(Set<Integer> autoIds) {
        JSONArray rows = new JSONArray();
        for (int autoId : autoIds) {
            rows.add(row(idioms.get(autoId - 1)));
        }
        return rows;
    }

    /** searchIdiomList: zi contains keyWord; IdiomJoinList: zi starts with keyWord's last character. */
    private JSONObject search(String name, Map<String, String> form) {
        String keyWord = form.getOrDefault("keyWord", "").trim();
        int page = Math.max(1, number(form.get("page"), 1));
        int pageSize = Math.min(100, Math.max(1, number(form.get("pageSize"), 15)));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject idiom : idioms) {
            String zi = idiom.getString("zi");
            boolean match;
            if (name.equals("searchIdiomList")) {
                match = zi.contains(keyWord);
            } else {
                match = !keyWord.isEmpty() && zi.startsWith(keyWord.substring(keyWord.length() - 1));
            }
            if (match) {
                found.add(idiom);
            }
        }
        JSONArray list = new JSONArray();
        long from = (long) (page - 1) * pageSize;
        for (long i = from; i < found.size() && i < from + pageSize; i++) {
            list.add(row(found.get((int) i)));
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ---- WeChat sign-in stand-in ----

    private synchronized JSONObject wechatAccessToken(Map<String, String> query) {
        // Only the code parameter is read; WeChat's own endpoint also requires appid, secret and
        // grant_type, which this stub ignores. A code here stays usable until its first trade,
        // while WeChat's codes also lapse a few minutes after they are issued.
        JSONObject json = new JSONObject(true);
        String code = query.get("code");
        if (code == null || code.isEmpty()) {
            json.put("errcode", 40029);
            json.put("errmsg", "invalid code");
            return json;
        }
        // WeChat's codes are one-time: a code that was traded already is refused.
        if (!usedCodes.add(code)) {
            json.put("errcode", 40163);
            json.put("errmsg", "code been used");
            return json;
        }
        // The openid is derived from the code alone, so every new code gives a new openid, and
        // login then makes a new User for it. WeChat instead gives the same user the same openid
        // for one app at every sign-in.
        String openId = "o" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        openIdsByAccessToken.put(accessToken, openId);
        json.put("access_token", accessToken);
        // expires_in is reported, but the access token stays valid until the server stops, unlike
        // WeChat's, which lapses after that many seconds. No refresh_token is returned here,
        // though WeChat returns one.
        json.put("expires_in", 7200);
        json.put("openid", openId);
        return json;
    }

    private synchronized JSONObject wechatUserInfo(Map<String, String> query, String host) {
        JSONObject json = new JSONObject(true);
        // Only access_token is checked. WeChat's userinfo also takes an openid parameter, which
        // this stub ignores. WeChat also returns fields such as sex, province, city, country and
        // privilege, which are not given here.
        String openId = openIdsByAccessToken.get(query.get("access_token"));
        if (openId == null) {
            json.put("errcode", 40001);
            json.put("errmsg", "invalid credential, access_token is invalid or not latest");
            return json;
        }
        json.put("openid", openId);
        // WeChat returns the user's own nickname and an avatar on its own image host. Here the
        // nickname is built from the last four characters of the openid, so an openid ending in
        // 3f9a gives 微信用户3f9a. The avatar is this server's /avatar.png at the request's host.
        json.put("nickname", "微信用户" + openId.substring(openId.length() - 4));
        json.put("headimgurl", "http://" + host + "/avatar.png");
        return json;
    }

    // ---- Resources ----

    private static List<JSONObject> loadIdioms() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/idioms.json")) {
            if (in == null) {
                throw new IOException("stubserver/idioms.json is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JSONArray array = (JSONArray) JSON.parse(text, Feature.OrderedField);
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject idiom = array.getJSONObject(i);
                // autoId n is looked up as entry n - 1.
                if (idiom.getIntValue("autoId") != i + 1) {
                    throw new IOException("idioms.json: entry " + (i + 1) + " has autoId " + idiom.get("autoId"));
                }
                list.add(idiom);
            }
            return list;
        }
    }

    private static byte[] makeAvatar() throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, 0x4A90D9);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
