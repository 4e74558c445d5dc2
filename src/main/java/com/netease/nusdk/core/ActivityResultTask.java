/*
 * Forwards an activity result to SdkCore's lifecycle helper. The activity, request code, result
 * code and Intent are captured when the task is built, so the helper receives the values from that
 * moment, not the values at run time. Exceptions are caught and logged with the ACTIVITY_RESULT
 * label.
 */
package com.netease.nusdk.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.utils.LogMessages;

/**
* 对应getLifecycleHelper(activity).onActivityResult(activity, requestCode, resultCode, data);
* 
*/
public final class ActivityResultTask implements Runnable {
    final private Activity activity;
    final private int requestCode;
    final private int resultCode;
    final private Intent data;
    private SdkCore manager;

    public ActivityResultTask(final SdkCore sdk, final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        this.manager = sdk;
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.ACTIVITY_RESULT));

            // The helper is looked up for the stored activity, and all four values are passed
            // through unchanged, including a null data Intent.
            manager.getLifecycleHelper(this.activity).onActivityResult(this.activity, this.requestCode,  this.resultCode, this.data);

        } catch (Exception e) {
        	Log.w(manager.tag, IUtils.bytesToString(LogMessages.ACTIVITY_RESULT) + " e = " + e.toString());
        }
    }
}
