/*
 * Forwards onStop to the lifecycle helper and then stops the heartbeat obtained with SdkCore's
 * context. Any Exception is logged with the STOP label.
 */
package com.netease.nusdk.core;

import android.app.Activity;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.service.heartbeat.HeartbeatManager;
import com.netease.nusdk.utils.LogMessages;

/**
* 对应getLifecycleHelper(activity).onStop(activity), 并停止心跳
* 
*/
public final class StopTask implements Runnable {
    final private Activity activity;
    private SdkCore manager;

    public StopTask(final SdkCore sdk, final Activity activity) {
        this.manager = sdk;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.STOP));

            manager.getLifecycleHelper(this.activity).onStop(this.activity);

            // 停止心跳
            HeartbeatManager.getInstance(manager.context).stop();

        } catch (Exception e) {
        	Log.w(manager.tag, IUtils.bytesToString(LogMessages.STOP) + " e = " + e.toString());
        }
    }
}
