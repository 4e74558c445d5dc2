/*
 * The static face of the nusdk core. Each call builds its core task with the one SdkCore and runs
 * it on the activity's UI thread; the data calls go straight to the channel.
 */
package com.netease.nusdk.helper;

import android.app.Activity;
import android.content.Intent;

import com.netease.nusdk.base.PayInfo;
import com.netease.nusdk.core.ActivityResultTask;
import com.netease.nusdk.core.DelayedAgreementTask;
import com.netease.nusdk.core.DestroyTask;
import com.netease.nusdk.core.ExitTask;
import com.netease.nusdk.core.InitTask;
import com.netease.nusdk.core.LogoutTask;
import com.netease.nusdk.core.PauseTask;
import com.netease.nusdk.core.RestartTask;
import com.netease.nusdk.core.ResumeTask;
import com.netease.nusdk.core.SdkCore;
import com.netease.nusdk.core.StartHeartbeatTask;
import com.netease.nusdk.core.StopTask;

/**
 * Every method goes through the one static SdkCore, so the login listener, the pay listener and
 * the channel state set by one call are seen by every later call, whatever activity it passes.
 */
public class NEOnlineHelper {
    private static final SdkCore sdkCore = new SdkCore();

    public static void setLoginListener(Activity activity, NEOnlineLoginListener listener) {
        // SdkCore passes each user event to loginCallback without a null check, so this must be
        // set before login, or before the channel can report any user event.
        sdkCore.loginCallback = listener;
    }

    public static void onCreate(Activity activity, NEOnlineInitListener listener) {
        // runOnUiThread runs the task at once when called on the UI thread and posts it otherwise,
        // so a caller on another thread returns before init has run and learns the outcome only
        // through listener.
        activity.runOnUiThread(new InitTask(sdkCore, activity, listener));
    }

    public static void onStart(Activity activity) {
        activity.runOnUiThread(new StartHeartbeatTask(sdkCore, activity));
    }

    public static void onStop(Activity activity) {
        activity.runOnUiThread(new StopTask(sdkCore, activity));
    }

    public static void onResume(Activity activity) {
        activity.runOnUiThread(new ResumeTask(sdkCore, activity));
    }

    public static void onPause(Activity activity) {
        activity.runOnUiThread(new PauseTask(sdkCore, activity));
    }

    public static void onRestart(Activity activity) {
        activity.runOnUiThread(new RestartTask(sdkCore, activity));
    }

    public static void onDestroy(Activity activity) {
        activity.runOnUiThread(new DestroyTask(sdkCore, activity));
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        activity.runOnUiThread(new ActivityResultTask(sdkCore, activity, requestCode, resultCode, data));
    }

    public static void login(Activity activity, Object customParams) {
        // Login is queued as DelayedAgreementTask; its result comes back through the listener set
        // by setLoginListener, together with customParams.
        activity.runOnUiThread(new DelayedAgreementTask(sdkCore, activity, customParams));
    }

    public static void logout(Activity activity, Object customParams) {
        activity.runOnUiThread(new LogoutTask(sdkCore, activity, customParams));
    }

    public static void exit(Activity activity, NEOnlineExitListener listener) {
        activity.runOnUiThread(new ExitTask(sdkCore, activity, listener));
    }

    /**
     * unitPrice is in cents; pcbu is the callback URL and sext the callback info.
     */
    public static void pay(Activity activity, int unitPrice, String name, String productId, String currencyType,
                           int count, String sext, String pcbu, NEOnlinePayResultListener listener) {
        PayInfo payInfo = new PayInfo();
        payInfo.itemName = name;
        payInfo.unitPrice = unitPrice;
        payInfo.defaultCount = count;
        payInfo.callbackUrl = pcbu;
        payInfo.mProductId = productId;
        payInfo.mCurrentcyType = currencyType;
        payInfo.callbackInfo = sext;
        // The listener goes onto the shared channel before the task is queued, so it is in place
        // by the time the charge reports its order number and result.
        sdkCore.charger(activity).setPayResultListener(listener);
        // payTask chooses PayWithoutProductTask when productId is null or empty, and PayTask
        // otherwise.
        activity.runOnUiThread(sdkCore.payTask(activity, payInfo));
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
                                   String zoneId, String zoneName) {
        // Unlike the lifecycle and login calls, the role and data calls run on the caller's thread
        // and go to the channel at once.
        sdkCore.userManager(activity).setRoleData(activity, roleId, roleName, roleLevel, zoneId, zoneName);
    }

    public static void setData(Activity activity, String key, String value) {
        sdkCore.userManager(activity).setData(activity, key, value);
    }

    public static String getData(Activity activity, String key, String defaultValue) {
        return sdkCore.userManager(activity).getData(activity, key, defaultValue);
    }
}
