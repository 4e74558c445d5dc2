/*
 * Runs a charge as a Runnable: it logs the CHARGE label, then calls charge on the charger for the
 * stored context with the stored PayInfo. An Exception is logged, not rethrown.
 */
package com.netease.nusdk.core;

import android.content.Context;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.base.PayInfo;
import com.netease.nusdk.utils.LogMessages;

/**
* 对应charger(ctx).charge(ctx, payUnitData);
* 
*/
public final class ChargeTask implements Runnable {
    final private Context context;
    final private PayInfo payInfo;
    private SdkCore manager;

    public ChargeTask(final SdkCore sdk, final Context context, final PayInfo payInfo) {
        this.manager = sdk;
        this.context = context;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
        // This line is outside the try, so a failure here leaves run().
        Log.w(manager.tag, IUtils.bytesToString(LogMessages.CHARGE));

        try {
            // The charger is fetched for this.context on each run.
            manager.charger(this.context).charge(this.context, this.payInfo);
            
            
        } catch (Exception e) {
        	Log.w(manager.tag, IUtils.bytesToString(LogMessages.CHARGE) + " e = " + e.toString());
        }
    }
}
