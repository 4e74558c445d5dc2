/*
 * STAND-IN (AppLovin SDK): builds a request's endpoints and query parameters from the settings,
 * and reports an error code.
 */
package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.c.b;
import com.applovin.impl.sdk.k;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class g {
    private static final Logger LOG = Logger.getLogger("AppLovinSdk");

    public static void a(int errorCode, k sdk) {
        LOG.warning("service request failed with error code " + errorCode);
    }

    public static String a(String path, k sdk) {
        return sdk.a(b.API_ENDPOINT) + path;
    }

    public static String b(String path, k sdk) {
        return sdk.a(b.BACKUP_API_ENDPOINT) + path;
    }

    public static Map<String, String> e(k sdk) {
        Map<String, String> query = new HashMap<>();
        query.put("sdk_key", sdk.a(b.SDK_KEY));
        query.put("platform", "android");
        return query;
    }
}
