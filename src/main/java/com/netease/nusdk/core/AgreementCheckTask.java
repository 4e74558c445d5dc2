/*
 * Runs 200 ms after DelayedAgreementTask and decides how login proceeds. If
 * NeUserCenterApi.showInstruction(activity) returns true, it shows the agreement fragment and
 * leaves login to an AgreementCallback. Otherwise it logs in at once through SdkCore's userManager
 * for the activity.
 */
package com.netease.nusdk.core;

import android.app.Activity;
import android.util.Log;

import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.usercenter.NeUserAgreementSureFragment;
import com.netease.nusdk.usercenter.NeUserCenterApi;
import com.netease.nusdk.utils.LogMessages;

/**
* login 时, 会进行用户协议签订
* 由DelayedAgreementTask通过handler.postDelayed(AgreementCheckTask, 200)执行
*/
final class AgreementCheckTask implements Runnable {
    final private Activity activity;
    final private Object listener;
    AgreementCheckTask(DelayedAgreementTask parent, final Activity activity, final Object listener) {
    	this.parent = parent;
        this.activity = activity;
        this.listener = listener;
    }
    /**
     * The only link back to SdkCore; AgreementCallback reaches it through parent.parent.manager.
     */
    DelayedAgreementTask parent;
    @Override
    public final void run() {
        Log.w(parent.manager.tag, IUtils.bytesToString(LogMessages.LOGIN));

        // Either login happens here directly or it waits for the user's answer in
        // AgreementCallback, never both from this method.
        if (NeUserCenterApi.showInstruction(activity)) {
            NeUserAgreementSureFragment neUserAgreementSureFragment = new NeUserAgreementSureFragment();
            // The fragment is shown with the fixed tag string, and the callback keeps this task,
            // the activity and the listener for the later login or failure.
            neUserAgreementSureFragment.showAllowingStateLoss(this.activity, "NeUserAgreementSureFragment",
                    new AgreementCallback(this, this.activity, this.listener));

        } else {
            parent.manager.userManager(this.activity).login(this.activity, this.listener);
        }
    }
}
