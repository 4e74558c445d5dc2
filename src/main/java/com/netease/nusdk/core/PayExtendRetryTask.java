/*
 * Runnable around SdkCore.payExtend with the same steps as PayExtendTask: it logs PAY_EXTEND, then
 * calls payExtend with the stored context and info.
 */
package com.netease.nusdk.core;

import android.content.Context;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.base.PayExtendInfo;
import com.netease.nusdk.utils.LogMessages;

/**
* 对应payExtend(context, payExtendInfo);
* 
*/
public final class PayExtendRetryTask implements Runnable {
    final private Context context;
    final private PayExtendInfo info;
    private SdkCore manager;

    public PayExtendRetryTask(final SdkCore sdk, final Context ctx, final PayExtendInfo payExtendInfo) {
        this.manager = sdk;
        this.context = ctx;
        this.info = payExtendInfo;
    }

    @Override
    public final void run() {
        try {
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY_EXTEND));
            // Each run repeats the same call with the same captured objects, so running the task
            // twice sends the same PayExtendInfo twice.
            manager.payExtend(context, info);

        } catch (Exception e) {
        	// Exceptions are logged with the PAY_EXTEND label, and run() then returns normally.
        	Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY_EXTEND) + " e = " + e.toString());
        }
    }
}
