/** Stand-in for the app's API server, which can't be had here: a small in-memory HTTP server
 *  answering the app's routes from api-data.json and any .png with launch.png, also usable as
 *  HTTP proxy for config.example. */
package cn.jaldera.vod.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    private static final Set<String> USER_ROUTES = Set.of("/api/message/list", "/api/message/detail",
            "/api/agents/change", "/api/card/buy");

    public final JsonObject data;
    /** The paths asked for, in order. */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, User> users = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private String url;

    private static class User {
        int userId;
        String account;
        String password;
        String token;
        int points;
        boolean agent;
        String vip;
    }

    /** A finished reply: HTTP status plus JSON body. */
    private record Reply(int status, JsonObject body) {
    }

    public ApiServer() {
        InputStream in = ApiServer.class.getResourceAsStream("/api-data.json");
        if (in == null) {
            throw new IllegalStateException("api-data.json not found on the classpath");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newFixedThreadPool(2);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return url;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String url() {
        return url;
    }

    public synchronized void addPoints(String account, int points) {
        User user = users.get(account);
        if (user == null) {
            throw new IllegalArgumentException("no such user: " + account);
        }
        user.points += points;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            paths.add(exchange.getRequestURI().getPath());
            if (exchange.getRequestURI().getPath().endsWith(".png")) {
                byte[] image = ApiServer.class.getResourceAsStream("/launch.png").readAllBytes();
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, image.length);
                exchange.getResponseBody().write(image);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Reply reply = route(exchange.getRequestURI().getPath(), params,
                    exchange.getRequestHeaders().getFirst("token"));
            byte[] bytes = reply.body().toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply.status(), bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private synchronized Reply route(String path, Map<String, String> params, String token) {
        switch (path) {
            case "/donghua.php": {
                JsonObject body = new JsonObject();
                // the address without its scheme, which the app puts back
                body.addProperty("userApi", url.substring("http://".length()));
                return new Reply(200, body);
            }
            case "/api/app/config": {
                JsonElement config = data.getAsJsonObject("appConfig").get(String.valueOf(params.get("type")));
                return config == null ? reply(404, 404, "没有这个配置") : new Reply(200, config.getAsJsonObject());
            }
            case "/api/app/update":
                return ok("ok", data.get("update"));
            case "/api/user/register":
                return register(params.get("account"), params.get("password"));
            case "/api/user/login":
                return login(params.get("account"), params.get("password"));
            case "/api/score/list": {
                JsonObject list = new JsonObject();
                list.add("score", data.get("scores"));
                JsonObject body = new JsonObject();
                body.add("list", list);
                return new Reply(200, body);
            }
            case "/api/agents/score": {
                JsonObject body = new JsonObject();
                body.add("score", data.get("agentScore"));
                return new Reply(200, body);
            }
            case "/api/topic/list":
                return ok("ok", listOf(data.get("topics")));
            default:
                break;
        }
        if (!USER_ROUTES.contains(path)) {
            return reply(404, 404, "not found");
        }
        if (token == null || token.isEmpty()) {
            return reply(401, 401, "请先登录");
        }
        User user = users.values().stream().filter(u -> token.equals(u.token)).findFirst().orElse(null);
        if (user == null) {
            return reply(200, 10004, "登录已过期，请重新登录");
        }
        switch (path) {
            case "/api/message/list":
                return ok("ok", listOf(data.get("messages")));
            case "/api/message/detail":
                return messageDetail(params.get("id"));
            case "/api/agents/change":
                return becomeAgent(user);
            case "/api/card/buy":
                return buyCard(user, params.get("type"), params.get("user_id"));
            default:
                throw new IllegalStateException(path);
        }
    }

    private Reply register(String account, String password) {
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            return reply(200, 400, "账号和密码不能为空");
        }
        if (users.containsKey(account)) {
            return reply(200, 400, "账号已存在");
        }
        User user = new User();
        user.userId = users.size() + 1;
        user.account = account;
        user.password = password;
        users.put(account, user);
        return ok("注册成功", session(user));
    }

    private Reply login(String account, String password) {
        User user = account == null ? null : users.get(account);
        if (user == null || !user.password.equals(password)) {
            return reply(200, 400, "账号或密码错误");
        }
        return ok("登录成功", session(user));
    }

    /** Gives the user a fresh token (the old one goes stale) and describes the session. */
    private static JsonObject session(User user) {
        user.token = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.addProperty("userId", user.userId);
        session.addProperty("account", user.account);
        session.addProperty("token", user.token);
        return session;
    }

    private Reply messageDetail(String id) {
        for (JsonElement message : data.getAsJsonArray("messages")) {
            if (message.getAsJsonObject().get("id").getAsString().equals(id)) {
                return ok("ok", message);
            }
        }
        return reply(200, 404, "消息不存在");
    }

    private Reply becomeAgent(User user) {
        int price = data.get("agentScore").getAsInt();
        if (user.agent) {
            return reply(400, 400, "已是代理");
        }
        if (user.points < price) {
            return reply(400, 400, "积分不足");
        }
        user.points -= price;
        user.agent = true;
        return reply(200, 200, "已成为代理");
    }

    private Reply buyCard(User user, String type, String userId) {
        JsonElement price = type == null ? null : data.getAsJsonObject("scores").get(type);
        if (price == null) {
            return reply(400, 400, "没有这个等级");
        }
        if (!String.valueOf(user.userId).equals(userId)) {
            return reply(400, 400, "用户不符");
        }
        if (user.points < price.getAsInt()) {
            return reply(400, 400, "积分不足");
        }
        user.points -= price.getAsInt();
        user.vip = type;
        return reply(200, 200, "升级成功");
    }

    private static JsonObject listOf(JsonElement items) {
        JsonObject list = new JsonObject();
        list.add("list", items == null ? new JsonArray() : items);
        return list;
    }

    private static Reply ok(String msg, JsonElement payload) {
        Reply reply = reply(200, 200, msg);
        reply.body().add("data", payload);
        return reply;
    }

    /** A plain {code, msg} body. */
    private static Reply reply(int status, int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return new Reply(status, body);
    }
}
