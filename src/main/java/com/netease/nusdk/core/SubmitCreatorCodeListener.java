/*
 * Adapts a RequestCallback reply into an NECommonApiListener call that is tagged
 * "submitCreatorCode".
 */
package com.netease.nusdk.core;

import com.netease.nusdk.helper.NECommonApiListener;
import com.netease.nusdk.request.RequestCallback;

public final class SubmitCreatorCodeListener implements RequestCallback {
    final private NECommonApiListener listener;
    private SdkCore manager;

    public SubmitCreatorCodeListener(final SdkCore sdk, final NECommonApiListener listener) {
        this.manager = sdk;
        this.listener = listener;
    }

    @Override
    public final void onResult(int code, String content) {
        // The code and content pass through as received, with only the operation name added, so a
        // listener shared by several requests can match the reply.
        this.listener.onResponse(code, "submitCreatorCode", content);
    }
}
