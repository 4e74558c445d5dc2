/*
 * Forwards onStart to the lifecycle helper and then starts the heartbeat timer at once. Any
 * Exception is logged with the START label.
 */
package com.netease.nusdk.core;

import android.app.Activity;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.service.heartbeat.HeartbeatManager;
import com.netease.nusdk.utils.LogMessages;

/**
* 对应getLifecycleHelper(activity).onStart(activity), 并立即启动心跳定时器
* 
*/
public final class StartHeartbeatTask implements Runnable {
    final private Activity activity;
    private SdkCore manager;

    public StartHeartbeatTask(final SdkCore sdk, final Activity activity) {
        this.manager = sdk;
        this.activity = activity;
    }

    @Override
    public final void run() {
    	
        try {
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.START));

            manager.getLifecycleHelper(this.activity).onStart(this.activity);

            // 立即启动心跳定时器
            HeartbeatManager heartbeatManager = HeartbeatManager.getInstance(this.manager.context);
            Log.e(HeartbeatManager.TAG, "startHeartbeatTimerNow");
            // When no timer exists yet, nothing is started and no error is logged.
            if (heartbeatManager.timer != null) {
                heartbeatManager.timer.start();
            }

        } catch (Exception e) {
        	Log.w(manager.tag, IUtils.bytesToString(LogMessages.START) + " e = " + e.toString());
        }
    }
}
