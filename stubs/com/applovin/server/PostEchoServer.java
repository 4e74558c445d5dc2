/*
 * STAND-IN for the AppLovin service endpoint that x_2 posts to: a small HTTP server on this
 * machine. It answers a JSON body with {"received": body, "path": the path asked}, and anything
 * else with status 400 and {"error": ...}.
 */
package com.applovin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class PostEchoServer {
    private final HttpServer server;

    /** port 0 takes a free port; getPort tells which. */
    public PostEchoServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer.put("received", body);
            answer.put("path", exchange.getRequestURI().getPath());
        } catch (Exception e) {
            status = 400;
            try {
                answer.put("error", "body is not JSON");
            } catch (Exception ignored) {
                // a literal key and value always go in
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
