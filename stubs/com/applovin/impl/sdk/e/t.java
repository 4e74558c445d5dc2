/*
 * STAND-IN (AppLovin SDK): a network task. run() sends the request over HTTP, to the backup
 * endpoint after a failure when the request allows it, tries again as the retry settings say, and
 * hands the JSON reply (or the request's empty answer) or the failure to its two result methods.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.c.b;
import com.applovin.impl.sdk.k;
import com.applovin.impl.sdk.network.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public abstract class t<T> extends a implements com.applovin.impl.sdk.network.b.c<T> {
    private final c request;
    private b<Integer> retryCountKey;
    private b<Integer> retryDelayKey;

    public t(c request, k sdk) {
        super("TaskNetwork", sdk);
        this.request = request;
    }

    public void a(b<Integer> retryCountKey) {
        this.retryCountKey = retryCountKey;
    }

    public void b(b<Integer> retryDelayKey) {
        this.retryDelayKey = retryDelayKey;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        int tries = 1 + (retryCountKey == null ? 0 : b_3.a(retryCountKey));
        String endpoint = request.endpoint;
        int status = -1;
        String message = null;
        String reply = null;
        for (int i = 0; i < tries; i++) {
            if (i > 0) {
                sleep(retryDelayKey == null ? 0 : b_3.a(retryDelayKey));
                if (request.fallbackToBackup && request.backupEndpoint != null) {
                    endpoint = request.backupEndpoint;
                }
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(withQuery(endpoint)).openConnection();
                connection.setConnectTimeout(request.timeoutMillis);
                connection.setReadTimeout(request.timeoutMillis);
                connection.setRequestMethod(request.method);
                if (request.body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                reply = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                connection.disconnect();
                if (status < 400) {
                    a(reply.isEmpty() ? (T) request.emptyResponse : (T) new JSONObject(reply), status);
                    return;
                }
                message = "HTTP " + status;
            } catch (Exception e) {
                status = -1;
                message = e.toString();
                reply = null;
            }
        }
        T json = null;
        try {
            json = reply == null || reply.isEmpty() ? null : (T) new JSONObject(reply);
        } catch (Exception ignored) {
            // not JSON: the failure goes on without a body
        }
        a(status, message, json);
    }

    private String withQuery(String endpoint) throws IOException {
        if (request.query == null || request.query.isEmpty()) {
            return endpoint;
        }
        StringBuilder url = new StringBuilder(endpoint).append('?');
        for (Map.Entry<String, String> entry : request.query.entrySet()) {
            url.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
        }
        return url.substring(0, url.length() - 1);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
