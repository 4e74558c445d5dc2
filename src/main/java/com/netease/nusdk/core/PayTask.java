/*
 * Runs one purchase off the caller's thread. run() first writes the PAY label and then every
 * PayInfo field to the warning log under the SdkCore tag. It then asks SdkCore for the charger
 * that belongs to the stored context and passes it that same context and PayInfo. An Exception
 * thrown while logging the fields or while paying is caught and logged with the PAY label, so it
 * does not reach whatever thread runs the task.
 */
package com.netease.nusdk.core;

import android.content.Context;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.base.PayInfo;
import com.netease.nusdk.utils.LogMessages;

/**
 * 对应charger(ctx).pay(ctx, payUnitData), 调用前打印支付信息
 */
final class PayTask implements Runnable {
    /**
     * Set once at construction; its fields are read only for the log lines and it is passed to pay
     * as the same object.
     */
    final private PayInfo payInfo;
    final private Context context;
    private SdkCore manager;

    PayTask(final SdkCore sdk, final PayInfo info, final Context context) {
        this.manager = sdk;
        this.payInfo = info;
        this.context = context;
    }

    @Override
    public final void run() {
        // This line sits before the try, so anything it throws leaves run() instead of being
        // logged below.
        Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY));

        try {
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": call charger(ctx).pay(ctx, payUnitData).");

            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": payUnitData ->");
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": itemName = " + this.payInfo.itemName);
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": unitPrice = " + this.payInfo.unitPrice);
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": defaultCount = " + this.payInfo.defaultCount);
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": callbackUrl = " + this.payInfo.callbackUrl);
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": productId = " + this.payInfo.mProductId);
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": currencyType = " + this.payInfo.mCurrentcyType);
            Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + ": callbackInfo = " + this.payInfo.callbackInfo);

            // The charger is looked up again on every run with the stored context, so a task built
            // with one context always pays through that context's charger.
            manager.charger(this.context).pay(this.context, this.payInfo);
            
        } catch (Exception e) {
        	// Only Exception is caught here; an Error thrown by pay still propagates out of run().
        	Log.w(manager.tag, IUtils.bytesToString(LogMessages.PAY) + " e = " + e.toString());
        }
    }
}
