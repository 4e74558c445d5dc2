/*
 * Starts the login flow by posting an AgreementCheckTask to SdkCore's shared handler with a 200 ms
 * delay, creating that handler on first use.
 */
package com.netease.nusdk.core;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.utils.LogMessages;

/**
* 登录时延迟200ms执行AgreementCheckTask
* 
*/
public final class DelayedAgreementTask implements Runnable {
    final private Object listener;
    final private Activity activity;
    /**
     * Package-visible so that AgreementCheckTask and AgreementCallback can reach SdkCore through
     * their parent chain.
     */
    final SdkCore manager;

    public DelayedAgreementTask(final SdkCore sdk, final Activity activity, final Object listener) {
        this.manager = sdk;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            // new Handler() binds to the Looper of the thread running this task and throws if that
            // thread has none; the Throwable catch below logs that case.
            if(manager.handler == null) {
            	manager.handler = new Handler();
                }
            // The task is handed this object as its parent so it can read manager later.
            manager.handler.postDelayed(new AgreementCheckTask(this, this.activity, this.listener), 200L);
            } catch (Throwable e) {
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.LOGIN) + " e = " + e.toString());
        }
    }
}
