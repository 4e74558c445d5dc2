/*
 * Keeps the heartbeat timer. It is null until a user logs in (SdkCore creates it); each beat logs
 * under TAG and starts the next. StartHeartbeatTask starts it and StopTask stops it.
 */
package com.netease.nusdk.service.heartbeat;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

public class HeartbeatManager {
    public static final String TAG = "NeHeartbeat";
    private static final long INTERVAL_MILLIS = 60 * 1000L;

    private static HeartbeatManager instance;

    public CountDownTimer timer;
    private final Context context;

    private HeartbeatManager(Context context) {
        this.context = context;
    }

    public static synchronized HeartbeatManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeartbeatManager(context);
        }
        return instance;
    }

    public void createTimer() {
        if (timer == null) {
            timer = new CountDownTimer(INTERVAL_MILLIS, INTERVAL_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Log.i(TAG, "heartbeat " + context.getPackageName());
                    start();
                }
            };
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
