/*
 * Forwards onPause to the lifecycle helper of the stored activity and logs the PAUSE label
 * afterwards.
 */
package com.netease.nusdk.core;

import android.app.Activity;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.utils.LogMessages;

/**
* 对应getLifecycleHelper(activity).onPause(activity);
* 
*/
public final class PauseTask implements Runnable {
    final private Activity activity;
    private SdkCore manager;

    public PauseTask(final SdkCore sdk, final Activity activity) {
        this.manager = sdk;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            manager.getLifecycleHelper(this.activity).onPause(this.activity);
            // The label is logged after the call, so it appears only when onPause returns without
            // throwing.
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAUSE));

        } catch (Exception e) {
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAUSE) + " e=" + e.toString());
        }
    }
}
