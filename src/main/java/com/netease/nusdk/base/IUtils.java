/*
 * Renders a log label (LogMessages) as hex digits. It decodes nothing.
 */
package com.netease.nusdk.base;

public class IUtils {

    public static String bytesToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }
}
