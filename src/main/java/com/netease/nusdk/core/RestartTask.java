/*
 * Forwards onRestart to the lifecycle helper. There is no try/catch, so exceptions reach the
 * caller of run().
 */
package com.netease.nusdk.core;

import android.app.Activity;

/**
* 对应getLifecycleHelper(activity).onRestart(activity);
* 
*/
public final class RestartTask implements Runnable {
    final private Activity activity;
    private SdkCore manager;

    public RestartTask(final SdkCore sdk, final Activity activity) {
        this.manager = sdk;
        this.activity = activity;
    }

    @Override
    public final void run() {
    	manager.getLifecycleHelper(this.activity).onRestart(this.activity);
    }
}
