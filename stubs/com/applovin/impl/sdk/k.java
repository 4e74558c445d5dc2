/*
 * STAND-IN for the AppLovin SDK instance (an ad service, not rebuilt here): the settings, the
 * user's cuid, the two random tokens and the task queue that x_2 uses.
 */
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.c.b;
import com.applovin.impl.sdk.e.o;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class k {
    private final String cuid;
    private final Map<String, Object> settings;
    private final String compassRandomToken = UUID.randomUUID().toString();
    private final String applovinRandomToken = UUID.randomUUID().toString();
    private final o taskQueue = new o();

    /** settings: values by key name (see c.b); a key not given takes its default. */
    public k(String cuid, Map<String, Object> settings) {
        this.cuid = cuid;
        this.settings = new HashMap<>(settings);
    }

    @SuppressWarnings("unchecked")
    public <T> T a(b<T> key) {
        Object value = settings.get(key.getName());
        return value == null ? key.getDefaultValue() : (T) value;
    }

    public String m() {
        return cuid;
    }

    public String n() {
        return compassRandomToken;
    }

    public String o() {
        return applovinRandomToken;
    }

    public o Q() {
        return taskQueue;
    }
}
