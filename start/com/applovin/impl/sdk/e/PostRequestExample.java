/*
 * The x_2 example: a request that posts its body to the stand-in server and prints what the
 * callback receives. Without an argument it starts PostEchoServer on a free port; with a port it
 * posts there (a port where nothing listens prints the failure).
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.k;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.server.PostEchoServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * The request is run once: run posts the body and prints whichever callback comes, then main waits
 * for that outcome before it stops the server.
 */
public class PostRequestExample extends x_2 {
    /**
     * Counted down by both the failure and the success callback, so main wakes after one outcome
     * of either kind.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    PostRequestExample(k sdk) {
        super("PostRequestExample", sdk);
    }

    @Override
    protected String a() {
        return "example/event";
    }

    @Override
    protected void a(JSONObject params) {
        // The event field is added to the request's parameters under the name "event".
        JsonUtils.putString(params, "event", "level_complete");
    }

    @Override
    protected int h() {
        return 5000;
    }

    @Override
    public void run() {
        JSONObject body = i();
        System.out.println("POST " + body);
        a(body, new com.applovin.impl.sdk.network.b.c<JSONObject>() {
            @Override
            public void a(int statusCode, String message, JSONObject json) {
                System.out.println("failure " + statusCode + " " + message + " " + json);
                PostRequestExample.this.a(statusCode);
                done.countDown();
            }

            @Override
            public void a(JSONObject response, int statusCode) {
                System.out.println("success " + statusCode + " " + response);
                done.countDown();
            }
        });
    }

    public static void main(String[] args) throws Exception {
        // Port 0 lets the system choose a free port, and getPort then reports the chosen one. With
        // an argument no server is started and args[0] must parse as an integer.
        PostEchoServer server = args.length == 0 ? new PostEchoServer(0) : null;
        String endpoint = "http://localhost:" + (server != null ? server.getPort() : Integer.parseInt(args[0])) + "/";
        Map<String, Object> settings = new HashMap<>();
        settings.put("api_endpoint", endpoint);
        // The backup endpoint is the same URL, so a retry also goes to this server.
        settings.put("backup_api_endpoint", endpoint);
        settings.put("send_compass_random_token", true);
        PostRequestExample request = new PostRequestExample(new k("player-42", settings));
        request.run();
        // Without this wait, main could stop the server before the response arrives.
        request.done.await();
        // Only a server that this process started is stopped.
        if (server != null) {
            server.stop();
        }
    }
}
