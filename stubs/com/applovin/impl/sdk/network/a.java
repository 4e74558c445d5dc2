/*
 * STAND-IN (AppLovin SDK): the base request builder, with what every request has: endpoints,
 * query parameters, method, body, and whether a failure may go on to the backup endpoint.
 */
package com.applovin.impl.sdk.network;

import java.util.Map;

import org.json.JSONObject;

public class a {
    String endpoint;
    String backupEndpoint;
    Map<String, String> query;
    String method = "GET";
    JSONObject body;
    boolean fallbackToBackup;

    public a a(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public a c(String backupEndpoint) {
        this.backupEndpoint = backupEndpoint;
        return this;
    }

    public a a(Map<String, String> query) {
        this.query = query;
        return this;
    }

    public a b(String method) {
        this.method = method;
        return this;
    }

    public a a(JSONObject body) {
        this.body = body;
        return this;
    }

    public a d(boolean fallbackToBackup) {
        this.fallbackToBackup = fallbackToBackup;
        return this;
    }
}
