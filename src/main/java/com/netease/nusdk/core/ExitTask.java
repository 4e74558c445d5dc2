/*
 * Asks SdkCore's exitManager for the stored activity to run exit with the given listener, then
 * logs the EXIT label. Exceptions are caught and logged.
 */
package com.netease.nusdk.core;

import android.app.Activity;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.helper.NEOnlineExitListener;
import com.netease.nusdk.utils.LogMessages;

/**
* 对应exitManager(activity).exit(activity, listener);
* 
*/
public final class ExitTask implements Runnable {
    final private Activity activity;
    final private NEOnlineExitListener listener;
    private SdkCore manager;

    public ExitTask(final SdkCore sdk, final Activity activity, final NEOnlineExitListener listener) {
        this.manager = sdk;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            // The listener passes through unchanged; this task sends no response of its own.
            manager.exitManager(this.activity).exit(this.activity, this.listener);
            // This is reached only if exit returns without throwing.
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.EXIT));

        } catch (Exception e) {
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.EXIT) + " e=" + e.toString());
        }
    }
}
