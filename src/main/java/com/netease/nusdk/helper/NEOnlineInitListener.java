/*
 * Hears the outcome of NEOnlineHelper.onCreate: result is "success" or "fail".
 */
package com.netease.nusdk.helper;

public interface NEOnlineInitListener {
    void onResponse(String result, String message);
}
