/*
 * A user signed in through the channel.
 */
package com.netease.nusdk.helper;

/**
 * Immutable: each field is final and set once by the constructor, and the getters only return it.
 */
public class NEOnlineUser {
    private final String channelId;
    private final String channelUserId;
    private final String userName;
    private final String productCode;
    private final String token;

    /**
     * Stores the values as given, with no checks, so any of them may be null or empty.
     */
    public NEOnlineUser(String channelId, String channelUserId, String userName, String productCode, String token) {
        this.channelId = channelId;
        this.channelUserId = channelUserId;
        this.userName = userName;
        this.productCode = productCode;
        this.token = token;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getToken() {
        return token;
    }
}
