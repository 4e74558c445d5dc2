/*
 * Hears a payment's order number first, then its result.
 */
package com.netease.nusdk.helper;

public interface NEOnlinePayResultListener {
    void onSuccess(String extendInfo);
    void onFailed(String errorMsg);
    void onOderNo(String orderNo);
}
