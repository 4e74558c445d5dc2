/*
 * STAND-IN (AppLovin SDK): a request with a JSON answer. Its builder c.a adds to the base builder
 * the answer to give for an empty reply and the timeout, and builds the request.
 */
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.k;

import java.util.Map;

import org.json.JSONObject;

public class c {
    public final String endpoint;
    public final String backupEndpoint;
    public final Map<String, String> query;
    public final String method;
    public final JSONObject body;
    public final boolean fallbackToBackup;
    public final Object emptyResponse;
    public final int timeoutMillis;

    private c(a builder) {
        this.endpoint = builder.endpoint;
        this.backupEndpoint = builder.backupEndpoint;
        this.query = builder.query;
        this.method = builder.method;
        this.body = builder.body;
        this.fallbackToBackup = builder.fallbackToBackup;
        this.emptyResponse = builder.emptyResponse;
        this.timeoutMillis = builder.timeoutMillis;
    }

    public static a a(k sdk) {
        return new a();
    }

    public static class a extends com.applovin.impl.sdk.network.a {
        private Object emptyResponse;
        private int timeoutMillis = 10000;

        public a a(Object emptyResponse) {
            this.emptyResponse = emptyResponse;
            return this;
        }

        public a a(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public c a() {
            return new c(this);
        }
    }
}
