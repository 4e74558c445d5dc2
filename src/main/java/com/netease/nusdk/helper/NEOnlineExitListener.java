/*
 * Hears the answer to NEOnlineHelper.exit: true when the player chose to quit.
 */
package com.netease.nusdk.helper;

public interface NEOnlineExitListener {
    void onSDKExit(boolean exit);
    void onNoExiterProvide();
}
