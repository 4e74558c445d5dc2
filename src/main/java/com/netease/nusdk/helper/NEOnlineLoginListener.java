/*
 * Hears the channel's user events. SdkCore registers itself with the channel as this listener and
 * passes each event on to the one set by NEOnlineHelper.setLoginListener. The Object is the custom
 * value the caller gave to login or logout.
 */
package com.netease.nusdk.helper;

public interface NEOnlineLoginListener {
    void onLoginSuccess(NEOnlineUser user, Object customParams);
    void onLoginFailed(String reason, Object customParams);
    void onLogout(Object customParams);
    void onSwitchAccount(NEOnlineUser user, Object customParams);
}
