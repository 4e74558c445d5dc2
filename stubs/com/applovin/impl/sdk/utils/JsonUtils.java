/*
 * STAND-IN (AppLovin SDK): JSON helpers that x_2 uses.
 */
package com.applovin.impl.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
