/*
 * Adapts a RequestCallback reply into an NECommonApiListener call that is tagged
 * "queryCreatorCode".
 */
package com.netease.nusdk.core;

import com.netease.nusdk.helper.NECommonApiListener;
import com.netease.nusdk.request.RequestCallback;

public final class QueryCreatorCodeListener implements RequestCallback {
    final private NECommonApiListener listener;
    private SdkCore manager;

    public QueryCreatorCodeListener(final SdkCore sdk, final NECommonApiListener listener) {
        this.manager = sdk;
        this.listener = listener;
    }

    @Override
    public final void onResult(int code, String content) {
        // The code and content are forwarded unchanged; the fixed name lets one shared listener
        // tell this reply apart from the others.
        this.listener.onResponse(code, "queryCreatorCode", content);
    }
}
