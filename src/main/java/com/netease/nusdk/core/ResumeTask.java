/*
 * Forwards onResume to the lifecycle helper of the stored activity and logs the RESUME label
 * first. Any Exception is caught and logged.
 */
package com.netease.nusdk.core;

import android.app.Activity;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.utils.LogMessages;

/**
* 对应getLifecycleHelper(activity).onResume(activity);
* 
*/
public final class ResumeTask implements Runnable {
    final private Activity activity;

    private SdkCore manager;

    public ResumeTask(final SdkCore sdk, final Activity activity) {
        this.activity = activity;
        this.manager = sdk;
    }

    @Override
    public final void run() {
        try {
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.RESUME));
            
            // The helper is looked up for this activity each time the task runs.
            manager.getLifecycleHelper(this.activity).onResume(this.activity);

        } catch (Exception e) {
        	Log.w(manager.tag, IUtils.bytesToString(LogMessages.RESUME) + " e = " + e.toString());
        }
    }
}
