/*
 * Wraps SdkCore.payExtend in a Runnable so it can be scheduled. It logs the PAY_EXTEND label, then
 * calls payExtend with the context and PayExtendInfo captured at construction.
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
public final class PayExtendTask implements Runnable {
    final private Context context;
    final private PayExtendInfo info;
    private SdkCore manager;

    public PayExtendTask(final SdkCore sdk, final Context ctx, final PayExtendInfo payExtendInfo) {
        this.manager = sdk;
        this.context = ctx;
        this.info = payExtendInfo;
    }

    @Override
    public final void run() {
    	
        try {
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY_EXTEND));
            // Both arguments are the objects given to the constructor, so what payExtend sees is
            // fixed at construction.
            manager.payExtend(this.context, this.info);

        } catch (Exception e) {
        	// Only Exception is caught; an Error from payExtend propagates.
        	Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY_EXTEND) + " e = " + e.toString());
        }
    }
}
