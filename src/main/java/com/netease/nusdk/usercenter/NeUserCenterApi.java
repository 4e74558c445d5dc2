/*
 * Remembers whether the player has accepted the user agreement, in SharedPreferences.
 * showInstruction is true until NeUserAgreementSureFragment records an acceptance.
 */
package com.netease.nusdk.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class NeUserCenterApi {
    private static final String PREFS_NAME = "ne_user_center";
    private static final String KEY_AGREEMENT_ACCEPTED = "agreement_accepted";

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static boolean showInstruction(Activity activity) {
        return !prefs(activity).getBoolean(KEY_AGREEMENT_ACCEPTED, false);
    }

    static void acceptAgreement() {
        prefs(context).edit().putBoolean(KEY_AGREEMENT_ACCEPTED, true).apply();
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
