/*
 * Runs SDK start-up for an activity in a fixed order. It stores the application context, runs
 * initSdk, forwards onCreate to the lifecycle helper, registers SdkCore as the user listener, and
 * then initialises NeUserCenterApi. There is no try/catch, so any exception from these steps
 * leaves run().
 */
package com.netease.nusdk.core;

import android.app.Activity;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.helper.NEOnlineHelper;
import com.netease.nusdk.helper.NEOnlineInitListener;
import com.netease.nusdk.usercenter.NeUserCenterApi;
import com.netease.nusdk.utils.LogMessages;
import com.netease.nusdk.utils.Utils;

public final class InitTask implements Runnable {
    final private NEOnlineInitListener listener;
    final private Activity activity;
    private SdkCore manager;

    public InitTask(final SdkCore sdk, final Activity activity, final NEOnlineInitListener listener) {
        this.manager = sdk;
        this.activity = activity;
        this.listener = listener;
    }

    @Override 
    public final void run() {
        // This runs before initSdk, so the application context is already set when the steps below
        // run.
        Utils.setApplicationContext(this.activity.getApplicationContext());

        // The result only decides who reports success: when it is true, this task sends no
        // response and the success report must come from initSdk's own path.
        boolean isSdkInit = manager.initSdk(this.activity, this.listener);

        manager.getLifecycleHelper(this.activity).onCreate(this.activity);

        Log.i(manager.tag, NEOnlineHelper.class.getName() + "onlineAdapterFactory.userManager.setUserListener");
        // SdkCore itself is registered, so user events come back to it.
        manager.userManager(this.activity).setUserListener(this.activity, manager);
        NeUserCenterApi.init(this.activity.getApplicationContext());

        // initSdk返回false时由此处回调成功
        if (!isSdkInit) {
            this.listener.onResponse("success", "");
        }

        Log.w(this.manager.tag, IUtils.bytesToString(LogMessages.INIT));
    }
}
