/*
 * Adapts a RequestCallback reply into an NECommonApiListener call that is tagged
 * "withdrawSupport".
 */
package com.netease.nusdk.core;

import com.netease.nusdk.helper.NECommonApiListener;
import com.netease.nusdk.request.RequestCallback;

public final class WithdrawSupportListener implements RequestCallback {
    final private NECommonApiListener listener;
    private SdkCore manager;

    public WithdrawSupportListener(final SdkCore sdk, final NECommonApiListener listener) {
        this.manager = sdk;
        this.listener = listener;
    }

    @Override
    public final void onResult(int code, String content) {
        // The code and content reach the listener unchanged, and the fixed name marks which
        // request produced them.
        this.listener.onResponse(code, "withdrawSupport", content);
    }
}
