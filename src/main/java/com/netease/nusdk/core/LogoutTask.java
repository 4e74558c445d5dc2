/*
 * Logs the LOGOUT label and asks SdkCore's userManager for the stored activity to log out with the
 * given listener. Any Throwable, including an Error, is caught and logged, so it does not leave
 * run().
 */
package com.netease.nusdk.core;

import android.app.Activity;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.utils.LogMessages;

/**
* 对应userManager(activity).logout(activity, listener);
* 
*/
public final class LogoutTask implements Runnable {
    final private Activity activity;
    final private Object listener;
    private SdkCore manager;

    public LogoutTask(final SdkCore sdk, final Activity activity, final Object listener) {
        this.manager = sdk;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.LOGOUT));

            // userManager is fetched for this activity on each run, and the listener is passed
            // through unchanged.
            manager.userManager(this.activity).logout(this.activity, this.listener);

        } catch (Throwable e) {
        	Log.w(manager.tag, IUtils.bytesToString(LogMessages.LOGOUT) + " e = " + e.toString());
        }
    }
}
