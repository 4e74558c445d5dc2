/*
 * The tasks' log labels, kept as opaque bytes; IUtils.bytesToString renders them as hex.
 */
package com.netease.nusdk.utils;

/**
 * Each label is four bytes, so IUtils.bytesToString renders it as eight hex digits, for example
 * INIT as c73a9410.
 */
public final class LogMessages {
    /**
     * The (byte) casts are needed on values above 0x7f, which do not fit Java's signed byte
     * without them.
     */
    public static final byte[] ACTIVITY_RESULT = {(byte) 0x9a, 0x17, (byte) 0xe3, 0x04};
    public static final byte[] CHARGE = {0x3c, (byte) 0xd1, 0x0b, (byte) 0x8e};
    public static final byte[] DESTROY = {(byte) 0xf2, 0x66, 0x1d, (byte) 0xa9};
    public static final byte[] EXIT = {0x05, (byte) 0xb8, 0x71, 0x2e};
    public static final byte[] INIT = {(byte) 0xc7, 0x3a, (byte) 0x94, 0x10};
    public static final byte[] LOGIN = {0x6e, (byte) 0x82, 0x0f, (byte) 0xd5};
    public static final byte[] LOGOUT = {(byte) 0xab, 0x29, 0x5c, (byte) 0xe7};
    public static final byte[] PAUSE = {0x13, (byte) 0xfe, (byte) 0x86, 0x42};
    public static final byte[] PAY = {(byte) 0xd8, 0x57, 0x31, (byte) 0x9c};
    public static final byte[] PAY_EXTEND = {0x4f, 0x0a, (byte) 0xc2, 0x7b};
    public static final byte[] RESUME = {(byte) 0xe5, (byte) 0x93, 0x28, 0x61};
    public static final byte[] START = {0x21, 0x4d, (byte) 0xb6, (byte) 0xf0};
    public static final byte[] STOP = {(byte) 0x8c, 0x75, (byte) 0xea, 0x39};

    /**
     * Private, so the holder is never instantiated and its labels are read statically.
     */
    private LogMessages() {
    }
}
