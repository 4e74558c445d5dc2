/*
 * STAND-IN for the game's login-verification server (the plugin config's authUrl), a small HTTP
 * server on this machine. A GET checks sign = md5("packageId=" + packageId + "loginType=" +
 * loginType + "extension=" + extension + appKey) and that the extension holds a channel account,
 * then answers state 1 with one userId per channel account and a fresh token per check, or state 0.
 */
package com.fenbelix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Serves the /auth path on localhost. verify runs under the instance lock, so the userIds map is
 * updated one request at a time. That map gives each new channel account the next number from
 * 100001 (the first gets 100001, the second 100002) and keeps it for the server's life. Any
 * exception while parsing or checking becomes state 0, for example extension text that is not a
 * JSON object.
 */
public class LoginVerifyServer {
    /** The game's app key, as FenbelixSDKHelper.getAppKey() gives it. */
    private static final String APP_KEY = "";

    private final HttpServer server;
    private final Map<String, Long> userIds = new HashMap<>();

    public LoginVerifyServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/auth", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            answer = verify(query(exchange.getRequestURI().getRawQuery()));
        } catch (Exception e) {
            answer = "{\"state\":0}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String verify(Map<String, String> params) throws Exception {
        String extension = params.get("extension");
        String sign = md5("packageId=" + params.get("packageId") + "loginType=" + params.get("loginType")
                + "extension=" + extension + APP_KEY);
        JSONObject account = new JSONObject(extension);
        String channelUserId = account.getString("channelUserId");
        if (!sign.equals(params.get("sign")) || channelUserId.isEmpty()) {
            return "{\"state\":0}";
        }
        Long userId = userIds.get(channelUserId);
        if (userId == null) {
            userId = 100001L + userIds.size();
            userIds.put(channelUserId, userId);
        }
        JSONObject result = new JSONObject();
        result.put("state", 1);
        result.put("userId", userId);
        result.put("dsanAccount", channelUserId);
        result.put("userName", "player" + userId);
        result.put("dsanName", account.optString("channelId"));
        result.put("token", UUID.randomUUID().toString());
        result.put("extension", extension);
        return result.toString();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
