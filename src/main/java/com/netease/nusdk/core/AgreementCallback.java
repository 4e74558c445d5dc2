/*
 * Receives the user's answer from the agreement fragment. On accept it runs the same userManager
 * login that AgreementCheckTask uses when no agreement is shown. On refuse it reports a login
 * failure with the given reason, and login is not started.
 */
package com.netease.nusdk.core;

import android.app.Activity;
import android.util.Log;

import com.netease.nusdk.usercenter.NeUserAgreementSureFragment.UserProtocolCallBack;

final class AgreementCallback implements UserProtocolCallBack {
    final private Object listener;
    final private Activity activity;
    /**
     * Reached as parent.parent.manager, through AgreementCheckTask and then DelayedAgreementTask,
     * to get SdkCore.
     */
    private AgreementCheckTask parent;

    AgreementCallback(AgreementCheckTask parent, final Activity activity, final Object listener) {
    	this.parent = parent;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onAccept(int code, String reason) {
        Log.e(parent.parent.manager.tag, "NeUserAgreementSureFragment: " + reason);
        // The code argument is not read; every accept leads to login.
        parent.parent.manager.userManager(this.activity).login(this.activity, this.listener);
    }

    @Override
    public final void onRefuse(int code, String reason) {
        Log.e(parent.parent.manager.tag, "NeUserAgreementSureFragment: " + reason);
        // The refusal reason goes to SdkCore's loginCallback together with the original listener.
        parent.parent.manager.loginCallback.onLoginFailed(reason, this.listener);
    }
}
