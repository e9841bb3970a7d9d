package com.drametor.gamesdk.stub;

import com.drametor.gamesdk.channel.xiaomi.XiaoMiConstant;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK's server, a game's sign-in and billing server that is not part of this
 * project: a JDK HttpServer on a free localhost port. It answers each form POST from its fields,
 * in the envelope {code, msg, data: {data: payload JSON}}, and records every request by path:
 * the game config (the JSON its runner set; a failure while none is set), the Xiaomi login (a new
 * token tied to the Xiaomi uid), create order (refused without a known token; a new order id, the
 * fee in fen from the amount), check order (unpaid unless a test's own call put the order in
 * paidOrders), heartbeat (refused without a known token) and the role, level and quit reports.
 */
public class SdkServer {

    public final Map<String, List<Map<String, String>>> requests = new ConcurrentHashMap<>();

    public final Set<String> paidOrders = ConcurrentHashMap.newKeySet();

    public final Set<String> unverifiedUids = ConcurrentHashMap.newKeySet();

    public volatile String config;

    public volatile String announcement;

    private final Map<String, String> mTokenUids = new ConcurrentHashMap<>();

    private final AtomicInteger mOrderCount = new AtomicInteger();

    private final HttpServer mServer;

    public SdkServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String getBaseUrl() {
        return "http://localhost:" + mServer.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        requests.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(fields);
        String uid = fields.containsKey("access_token") ? mTokenUids.get(fields.get("access_token")) : null;
        JsonObject data = new JsonObject();
        String payload = null;
        String error = null;
        if (path.equals("sdk/config")) {
            payload = config;
            error = config == null ? "no config" : null;
        } else if (path.equals(XiaoMiConstant.URL_XIAOMI_LOGIN)) {
            String token = UUID.randomUUID().toString();
            mTokenUids.put(token, fields.get("xiaomiUid"));
            data.addProperty("uid", fields.get("xiaomiUid"));
            data.addProperty("token", token);
            data.addProperty("is_real_name", unverifiedUids.contains(fields.get("xiaomiUid")) ? 0 : 1);
            data.addProperty("announcement", announcement);
        } else if (path.equals(XiaoMiConstant.URL_CREATE_XIAOMI_ORDER)) {
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("productName", fields.get("goods_name"));
            userInfo.addProperty("productDesc", fields.get("goods_name"));
            userInfo.addProperty("uid", uid);
            data.addProperty("cpOrderId", "order" + mOrderCount.incrementAndGet());
            data.addProperty("feeValue", Math.round(Double.parseDouble(fields.get("amount")) * 100));
            data.add("cpUserInfo", userInfo);
            error = uid == null ? "token invalid" : null;
        } else if (path.equals("sdk/check_order")) {
            data.addProperty("pay_status", paidOrders.contains(fields.get("order_id")) ? 1 : 0);
        } else if (path.equals("sdk/heart")) {
            data.addProperty("uid", uid);
            data.addProperty("token", fields.get("access_token"));
            error = uid == null ? "token invalid" : null;
        } else if (!path.equals("sdk/create_role") && !path.equals("sdk/level") && !path.equals("sdk/quit")) {
            error = "unknown path " + path;
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", error == null ? 0 : 400);
        body.addProperty("msg", error == null ? "ok" : error);
        if (error == null) {
            JsonObject aesData = new JsonObject();
            aesData.addProperty("data", payload != null ? payload : data.toString());
            body.add("data", aesData);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
