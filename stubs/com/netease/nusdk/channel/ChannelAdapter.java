/*
 * STAND-IN for the nusdk channel (the store's sign-in and billing SDK), which can't be had here.
 * One adapter serves as SdkCore's lifecycle helper, user manager, exit manager and charger.
 * Lifecycle hooks log. login signs in a guest account kept in SharedPreferences, with a fresh token
 * each time; the user centre can switch to a new guest account. exit asks the player in a dialog.
 * pay and charge give an order number at once and answer unpaid a moment later: only test code
 * sets paid.
 */
package com.netease.nusdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.nusdk.base.PayExtendInfo;
import com.netease.nusdk.base.PayInfo;
import com.netease.nusdk.helper.NEOnlineExitListener;
import com.netease.nusdk.helper.NEOnlineLoginListener;
import com.netease.nusdk.helper.NEOnlinePayResultListener;
import com.netease.nusdk.helper.NEOnlineUser;
import com.netease.nusdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Needs setUserListener before login, logout or the user centre's switch, and setPayResultListener
 * before pay or charge, as those calls use the listener without a check. Each order number is NE,
 * the current milliseconds, a dash and this adapter's running count, so the third order reads
 * NE<millis>-3; onOderNo fires at once and the result is posted to the main looper. setData and
 * setRoleData keep values in memory for getData, which always answers YES for isUserCenterExist;
 * setting the key userCenter opens the account dialog. A guest shows as Guest plus the eight
 * characters after guest_.
 */
public class ChannelAdapter {
    private static final String TAG = "NeChannel";
    private static final String PREFS_NAME = "ne_channel_guest";
    private static final String KEY_GUEST_ID = "guest_id";

    private static boolean paid = false;

    private NEOnlineLoginListener userListener;
    private NEOnlinePayResultListener payResultListener;
    private final Map<String, String> data = new HashMap<>();
    private int orderCount = 0;

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void setUserListener(Activity activity, NEOnlineLoginListener listener) {
        this.userListener = listener;
    }

    public void login(Activity activity, Object customParams) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String guestId = prefs.getString(KEY_GUEST_ID, null);
        if (guestId == null) {
            guestId = newGuest(prefs);
        }
        userListener.onLoginSuccess(user(activity, guestId), customParams);
    }

    public void logout(Activity activity, Object customParams) {
        userListener.onLogout(customParams);
    }

    public void exit(Activity activity, final NEOnlineExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> listener.onSDKExit(true))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onSDKExit(false))
                .setCancelable(false)
                .show();
    }

    public void setPayResultListener(NEOnlinePayResultListener listener) {
        this.payResultListener = listener;
    }

    public void pay(Context context, PayInfo payInfo) {
        answer("pay", payInfo);
    }

    public void charge(Context context, PayInfo payInfo) {
        answer("charge", payInfo);
    }

    private void answer(String kind, final PayInfo payInfo) {
        String orderNo = "NE" + System.currentTimeMillis() + "-" + (++orderCount);
        Log.i(TAG, kind + " " + orderNo + " " + payInfo.itemName + " x" + payInfo.defaultCount + " " + payInfo.unitPrice
                + " " + payInfo.mCurrentcyType);
        final NEOnlinePayResultListener listener = payResultListener;
        listener.onOderNo(orderNo);
        // The store answers later, as a real purchase flow does.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                listener.onSuccess(payInfo.callbackInfo);
            } else {
                listener.onFailed("unpaid");
            }
        });
    }

    public void payExtend(Context context, PayExtendInfo info) {
        Log.i(TAG, "payExtend " + info);
    }

    public void setRoleData(Activity activity, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
        setData(activity, "roleId", roleId);
        setData(activity, "roleName", roleName);
        setData(activity, "roleLevel", roleLevel);
        setData(activity, "zoneId", zoneId);
        setData(activity, "zoneName", zoneName);
    }

    public void setData(final Activity activity, String key, String value) {
        Log.i(TAG, "setData " + key + " = " + value);
        data.put(key, value);
        if ("userCenter".equals(key)) {
            final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            new AlertDialog.Builder(activity)
                    .setTitle("User Center")
                    .setMessage("Signed in as " + prefs.getString(KEY_GUEST_ID, "nobody"))
                    .setPositiveButton("Switch account",
                            (dialog, which) -> userListener.onSwitchAccount(user(activity, newGuest(prefs)), null))
                    .setNegativeButton("Close", null)
                    .show();
        }
    }

    public String getData(Activity activity, String key, String defaultValue) {
        if ("isUserCenterExist".equals(key)) {
            return "YES";
        }
        String value = data.get(key);
        return value == null ? defaultValue : value;
    }

    private static String newGuest(SharedPreferences prefs) {
        String guestId = "guest_" + UUID.randomUUID().toString().substring(0, 8);
        prefs.edit().putString(KEY_GUEST_ID, guestId).apply();
        return guestId;
    }

    private static NEOnlineUser user(Activity activity, String guestId) {
        return new NEOnlineUser(Utils.getChannelId(activity), guestId, "Guest " + guestId.substring(6),
                Utils.getAppId(activity), UUID.randomUUID().toString());
    }
}
