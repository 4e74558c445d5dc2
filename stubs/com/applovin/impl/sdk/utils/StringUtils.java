/*
 * STAND-IN (AppLovin SDK): string checks that x_2 uses.
 */
package com.applovin.impl.sdk.utils;

public class StringUtils {
    public static boolean isValidString(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
