/*
 * Receives the reply to a request: its code and its content.
 */
package com.netease.nusdk.request;

public interface RequestCallback {
    void onResult(int code, String content);
}
