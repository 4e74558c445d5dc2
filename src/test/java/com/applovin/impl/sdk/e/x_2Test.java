/*
 * Tests the request base x_2 through a small subclass. One test checks which fields the built body
 * carries under different settings, and that the subclass's own field writes come last. The other
 * posts a body to a local echo server and to a closed port, and checks what reaches the callback.
 */
package com.applovin.impl.sdk.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.applovin.impl.sdk.k;
import com.applovin.impl.sdk.network.b;
import com.applovin.server.PostEchoServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;

public class x_2Test {

    /** A request whose own field overwrites the cuid. */
    static class Request extends x_2 {
        Request(k sdk) {
            super("Request", sdk);
        }

        @Override
        protected String a() {
            return "v1/event";
        }

        @Override
        protected void a(JSONObject params) {
            // put throws a checked exception, wrapped here so the hook keeps its signature.
            try {
                params.put("event", "e1");
                if (params.has("cuid")) {
                    params.put("cuid", "overwritten");
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected int h() {
            return 2000;
        }

        @Override
        public void run() {
        }
    }

    /**
     * Both endpoints point at localhost on the given port; port 1 is used where no request is sent
     * or where a refused connection is wanted.
     */
    private static k sdk(String cuid, int port, boolean cuidOn) {
        Map<String, Object> settings = new HashMap<>();
        settings.put("send_cuid", cuidOn);
        settings.put("send_applovin_random_token", true);
        settings.put("api_endpoint", "http://localhost:" + port + "/");
        settings.put("backup_api_endpoint", "http://localhost:" + port + "/");
        return new k(cuid, settings);
    }

    @Test
    public void bodyFollowsTheSettingsAndTheSubclassGoesLast() throws Exception {
        k sdk = sdk("c1", 1, true);
        JSONObject body = new Request(sdk).i();
        // The settings' cuid c1 ends as overwritten, which shows that Request's field writes run
        // after the base has added cuid.
        assertEquals("overwritten", body.getString("cuid"));
        assertEquals(sdk.o(), body.getString("applovin_random_token"));
        assertFalse(body.has("compass_random_token"));
        assertEquals("e1", body.getString("event"));
        // A blank cuid, or send_cuid false, leaves cuid out of the body.
        assertFalse(new Request(sdk(" ", 1, true)).i().has("cuid"));
        assertFalse(new Request(sdk("c1", 1, false)).i().has("cuid"));
    }

    @Test
    public void postHandsTheServersAnswerOrTheFailureToTheCallback() throws Exception {
        // Port 0 lets the server take a free port, read back through getPort.
        PostEchoServer server = new PostEchoServer(0);
        try {
            JSONObject body = new JSONObject().put("event", "e1");
            assertEquals("200 {\"received\":{\"event\":\"e1\"},\"path\":\"\\/v1\\/event\"}",
                    post(new Request(sdk("c1", server.getPort(), true)), body));
        } finally {
            server.stop();
        }
        // Nothing listens on port 1, so the failure reaches the callback with status -1.
        assertEquals(-1, Integer.parseInt(post(new Request(sdk("c1", 1, true)), new JSONObject()).split(" ")[0]));
    }

    private static String post(x_2 request, JSONObject body) throws Exception {
        // Bridges the asynchronous callback; the 10-second cap makes a callback that never fires
        // fail the test instead of hanging it.
        CompletableFuture<String> answer = new CompletableFuture<>();
        request.a(body, new b.c<JSONObject>() {
            @Override
            public void a(int statusCode, String message, JSONObject json) {
                assertNull(json);
                answer.complete(statusCode + " " + message);
            }

            @Override
            public void a(JSONObject response, int statusCode) {
                answer.complete(statusCode + " " + response);
            }
        });
        return answer.get(10, TimeUnit.SECONDS);
    }
}
