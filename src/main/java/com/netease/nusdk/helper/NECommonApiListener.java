/*
 * Hears the reply to one of the core's requests; name tells which request it answers.
 */
package com.netease.nusdk.helper;

public interface NECommonApiListener {
    void onResponse(int code, String name, String content);
}
