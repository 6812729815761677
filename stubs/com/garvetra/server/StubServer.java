// Stand-in for the app's server (not to be had here): the API of HttpApi on this machine, with
// users, SMS codes and tokens kept in memory and the rest served from stubs/seed.json.
package com.garvetra.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    public static final int PORT = 18090;
    private static final int PAGE_SIZE = 10;
    private static StubServer running;

    /** The seed data; tests may change it. */
    public final JSONObject data;
    /** The last SMS code sent to each phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final String base = "http://127.0.0.1:" + PORT + "/";

    private StubServer() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
        for (Object user : data.getJSONArray("users")) {
            users.put(((JSONObject) user).getString("phone"), (JSONObject) user);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on " + running.base);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("download/")) {
                body = wgt(path.substring(9).replace(".wgt", ""));
                type = "application/octet-stream";
            } else if (path.startsWith("img/")) {
                body = Files.readAllBytes(Paths.get("src/main/res/drawable", path.substring(4)));
                type = "image/png";
            } else {
                body = JSON.toJSONString(api(path, params(exchange), exchange.getRequestHeaders().getFirst("token"))).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
        } catch (IOException | RuntimeException e) {
            body = new byte[0];
            exchange.sendResponseHeaders(404, -1);
        }
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private Map<String, String> params(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int len; (len = exchange.getRequestBody().read(buf)) != -1; ) {
            form.write(buf, 0, len);
        }
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + form.toString("UTF-8")).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private JSONObject api(String path, Map<String, String> p, String token) throws IOException {
        String phone = p.get("phone");
        switch (path) {
            case "api/uni/info":
                return ok(data.get("uniInfo"));
            case "api/sms/send":
                if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                    return fail("手机号码格式不正确");
                }
                if ("register".equals(p.get("type")) && users.containsKey(phone)) {
                    return fail("该手机号已注册");
                }
                String code = String.format("%06d", new Random().nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[sms] " + phone + " 验证码 " + code);
                return ok(null);
            case "api/user/register":
                if (p.get("code") == null || !p.get("code").equals(smsCodes.get(phone))) {
                    return fail("验证码错误");
                }
                if (users.containsKey(phone)) {
                    return fail("该手机号已注册");
                }
                smsCodes.remove(phone);
                users.put(phone, new JSONObject().fluentPut("phone", phone).fluentPut("pwd", p.get("pwd"))
                        .fluentPut("nickname", "用户" + phone.substring(7)).fluentPut("avatar", base + "img/circle_no_select.png")
                        .fluentPut("money", "0.00").fluentPut("score", 0).fluentPut("couponCount", "0"));
                return ok(new JSONObject().fluentPut("userInfo", session(users.get(phone))));
            case "api/user/login":
                JSONObject user = phone == null ? null : users.get(phone);
                if (user == null || !user.getString("pwd").equals(p.get("pwd"))) {
                    return fail("账号或密码错误");
                }
                return ok(new JSONObject().fluentPut("userInfo", session(user)));
            case "api/user/weixinLogin":
                String openid = data.getJSONObject("weixin").getString(p.get("code"));
                if (openid == null) {
                    return fail("微信授权失败");
                }
                for (JSONObject bound : users.values()) {
                    if (openid.equals(bound.getString("openid"))) {
                        return ok(new JSONObject().fluentPut("status", 1).fluentPut("openid", openid).fluentPut("userinfo", session(bound)));
                    }
                }
                return ok(new JSONObject().fluentPut("status", 0).fluentPut("openid", openid));
            case "api/share":
                return ok(data.get("share"));
            case "api/banner":
                JSONArray banners = new JSONArray();
                for (Object banner : data.getJSONArray("banners")) {
                    if (((JSONObject) banner).getString("type").equals(p.get("type"))) {
                        banners.add(banner);
                    }
                }
                return ok(banners);
            case "api/gundong":
                return ok(data.get("gundong"));
            case "api/app/update":
                JSONObject update = data.getJSONObject("update");
                return ok(Integer.parseInt(p.get("versionCode")) < update.getIntValue("versionCode") ? update : null);
        }
        JSONObject user = token == null || !tokens.containsKey(token) ? null : users.get(tokens.get(token));
        if (user == null) {
            return new JSONObject().fluentPut("code", 401).fluentPut("msg", "登录已失效，请重新登录");
        }
        switch (path) {
            case "api/user/updateDevice":
                user.put("device", new JSONObject().fluentPut("brand", p.get("brand")).fluentPut("os", p.get("os")).fluentPut("clientId", p.get("clientId")));
                return ok(null);
            case "api/store/info":
                return ok(user.get("store"));
            case "api/user/info":
                return ok(userInfo(user));
            case "api/park/current":
                return ok(data.get("parking"));
            case "api/order/list":
                JSONArray orders = orders(p.get("status"));
                int from = (Integer.parseInt(p.get("page")) - 1) * PAGE_SIZE;
                return ok(new JSONObject().fluentPut("data", orders.subList(Math.min(from, orders.size()), Math.min(from + PAGE_SIZE, orders.size()))));
            case "api/message/count":
                return ok(new JSONObject().fluentPut("count", data.getIntValue("messageCount")));
        }
        throw new IOException("no such path " + path);
    }

    private JSONObject userInfo(JSONObject user) {
        JSONArray all = orders(""), unpaid = orders("待缴费");
        double paid = 0;
        for (Object order : orders("已完成")) {
            paid += ((JSONObject) order).getDoubleValue("price");
        }
        return new JSONObject().fluentPut("info", session(user)).fluentPut("moneyCount", String.format("%.2f", paid))
                .fluentPut("arrears", String.valueOf(all.isEmpty() ? 0 : unpaid.size() * 100 / all.size()))
                .fluentPut("orderCount", String.valueOf(all.size())).fluentPut("couponCount", user.getString("couponCount"));
    }

    private JSONArray orders(String status) {
        JSONArray orders = new JSONArray();
        for (Object order : data.getJSONArray("orders")) {
            if (status == null || status.isEmpty() || status.equals(((JSONObject) order).getString("status"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** A new token for the user, and the user as the app sees it. */
    private JSONObject session(JSONObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getString("phone"));
        JSONObject view = (JSONObject) user.clone();
        view.remove("pwd");
        return view.fluentPut("token", token);
    }

    /** The mini-program package: a zip of its manifest and page. */
    private byte[] wgt(String appid) throws IOException {
        JSONObject uniInfo = data.getJSONObject("uniInfo");
        if (!appid.equals(uniInfo.getString("appid"))) {
            throw new IOException("no such package " + appid);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(new JSONObject().fluentPut("id", appid).fluentPut("level", uniInfo.get("level")).toJSONString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(("<html><body>" + appid + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", 200).fluentPut("msg", "ok").fluentPut("data", data);
    }

    private static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("code", 400).fluentPut("msg", msg);
    }
}
