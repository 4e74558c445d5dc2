/*
 * Forwards onDestroy to the lifecycle helper and then logs the DESTROY label. Any Exception is
 * caught and logged.
 */
package com.netease.nusdk.core;

import android.app.Activity;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.utils.LogMessages;

/**
* 对应getLifecycleHelper(activity).onDestroy(activity);
* 
*/
public final class DestroyTask implements Runnable {
    final private Activity activity;
    private SdkCore manager;

    public DestroyTask(final SdkCore sdk, final Activity activity) {
        this.manager = sdk;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
        	manager.getLifecycleHelper(this.activity).onDestroy(this.activity);
            // The label is logged only after onDestroy has returned normally.
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.DESTROY));

        } catch (Exception e) {
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.DESTROY) + " e=" + e.toString());
        }
    }
}
