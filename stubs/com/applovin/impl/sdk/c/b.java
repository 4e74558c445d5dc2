/*
 * STAND-IN (AppLovin SDK): the setting keys that x_2 and the other stand-ins read, each with its
 * name and default. The endpoints point at this machine.
 */
package com.applovin.impl.sdk.c;

public class b<T> {
    /** Send the cuid in a request body. */
    public static final b<Boolean> dw = new b<>("send_cuid", true);
    /** Send the compass random token. */
    public static final b<Boolean> dy = new b<>("send_compass_random_token", false);
    /** Send the AppLovin random token. */
    public static final b<Boolean> dA = new b<>("send_applovin_random_token", false);
    /** Let a failed request go on to the backup endpoint. */
    public static final b<Boolean> eB = new b<>("fallback_to_backup_endpoint", true);
    /** How many times a failed request is tried again. */
    public static final b<Integer> aQ = new b<>("request_retry_count", 0);
    /** Milliseconds between two tries. */
    public static final b<Integer> aR = new b<>("request_retry_delay_ms", 100);
    public static final b<String> API_ENDPOINT = new b<>("api_endpoint", "http://localhost:18422/");
    public static final b<String> BACKUP_API_ENDPOINT = new b<>("backup_api_endpoint", "http://localhost:18422/");
    public static final b<String> SDK_KEY = new b<>("sdk_key", "");

    private final String name;
    private final T defaultValue;

    private b(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}
