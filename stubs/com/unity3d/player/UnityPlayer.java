/*
 * STAND-IN for the Unity engine's message bridge: UnitySendMessage logs the message under the tag
 * "UnityPlayer" as "object.method message" instead of delivering it to a game object.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + " " + message);
    }
}
