/*
 * Reads the app id and channel id from the manifest's meta-data; each is "" when absent.
 */
package com.netease.nusdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {
    private static final String META_APP_ID = "com.netease.nusdk.appid";
    private static final String META_CHANNEL_ID = "com.netease.nusdk.channelid";

    private static Context applicationContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static String getAppId(Context context) {
        return getMetaData(context, META_APP_ID);
    }

    public static String getChannelId(Context context) {
        return getMetaData(context, META_CHANNEL_ID);
    }

    /**
     * Reads the application's meta-data bundle and converts the value with String.valueOf, so a
     * number declared in the manifest, such as 1001, comes back as the string 1001.
     */
    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data at all; that case and a
            // missing key both give an empty string.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup also yields an empty string, which SdkCore.initSdk treats as
            // a missing id and reports as fail.
            return "";
        }
    }
}
