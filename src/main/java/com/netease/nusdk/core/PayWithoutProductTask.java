/*
 * Runs one purchase the same way as PayTask: it logs part of the PayInfo under the SdkCore tag,
 * then calls the context's charger with the stored context and PayInfo. Any Exception from logging
 * or paying is caught and written to the warning log with the PAY label.
 */
package com.netease.nusdk.core;

import android.content.Context;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.base.PayInfo;
import com.netease.nusdk.utils.LogMessages;

/**
* 对应charger(ctx).pay(ctx, payUnitData), 不打印productId和currencyType
* 
*/
final class PayWithoutProductTask implements Runnable {
    final private Context context;
    final private PayInfo payInfo;
    private SdkCore manager;

    PayWithoutProductTask(final SdkCore sdk, final PayInfo info, final Context context) {
        this.manager = sdk;
        this.payInfo = info;
        this.context = context;
    }

    @Override
    public final void run() {
        // This line is outside the try, so a failure here is not caught by the handler below.
        Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY));

        try {
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": call charger(ctx).pay(ctx, payUnitData).");

            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": payUnitData ->");
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": itemName = " + this.payInfo.itemName);
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": unitPrice = " + this.payInfo.unitPrice);
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": defaultCount = " + this.payInfo.defaultCount);
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": callbackUrl = " + this.payInfo.callbackUrl);
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": callbackInfo = " + this.payInfo.callbackInfo);

            // The PayInfo logged above is passed through as the same object, and the charger is
            // fetched for this.context at call time.
            manager.charger(this.context).pay(this.context, this.payInfo);

        } catch (Exception e) {
            // Only Exception is caught; an Error from pay leaves run().
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + " e = " + e.toString());
        }
    }
}
