/*
 * STAND-IN for the Unity engine's player activity: a plain Activity, nothing more.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
