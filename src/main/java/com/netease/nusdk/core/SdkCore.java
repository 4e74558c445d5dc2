/*
 * The one core instance behind NEOnlineHelper. It hands out the channel for lifecycle hooks, user
 * management, exit and charging, keeps the context and the handler the tasks use, and is the user
 * listener the channel reports to: each user event is passed on to loginCallback, and a login
 * creates and starts the heartbeat timer.
 */
package com.netease.nusdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.nusdk.base.PayExtendInfo;
import com.netease.nusdk.base.PayInfo;
import com.netease.nusdk.channel.ChannelAdapter;
import com.netease.nusdk.helper.NEOnlineInitListener;
import com.netease.nusdk.helper.NEOnlineLoginListener;
import com.netease.nusdk.helper.NEOnlineUser;
import com.netease.nusdk.service.heartbeat.HeartbeatManager;
import com.netease.nusdk.utils.Utils;

public final class SdkCore implements NEOnlineLoginListener {
    final String tag = "NUSDK";
    Handler handler;
    Context context;
    public NEOnlineLoginListener loginCallback;

    private final ChannelAdapter channel = new ChannelAdapter();

    public ChannelAdapter getLifecycleHelper(Activity activity) {
        return channel;
    }

    public ChannelAdapter userManager(Activity activity) {
        return channel;
    }

    public ChannelAdapter exitManager(Activity activity) {
        return channel;
    }

    public ChannelAdapter charger(Context ctx) {
        return channel;
    }

    /**
     * Returns false when InitTask is to report success; with the app id or the channel id missing
     * it reports "fail" itself and returns true.
     */
    boolean initSdk(Activity activity, NEOnlineInitListener listener) {
        this.context = activity.getApplicationContext();
        if (TextUtils.isEmpty(Utils.getAppId(activity)) || TextUtils.isEmpty(Utils.getChannelId(activity))) {
            listener.onResponse("fail", "app id or channel id missing");
            return true;
        }
        return false;
    }

    void payExtend(Context ctx, PayExtendInfo info) {
        charger(ctx).payExtend(ctx, info);
    }

    /** PayTask, or PayWithoutProductTask when the product id is empty. */
    public Runnable payTask(Context ctx, PayInfo info) {
        if (TextUtils.isEmpty(info.mProductId)) {
            return new PayWithoutProductTask(this, info, ctx);
        }
        return new PayTask(this, info, ctx);
    }

    @Override
    public void onLoginSuccess(NEOnlineUser user, Object customParams) {
        HeartbeatManager heartbeatManager = HeartbeatManager.getInstance(context);
        heartbeatManager.createTimer();
        heartbeatManager.timer.start();
        loginCallback.onLoginSuccess(user, customParams);
    }

    @Override
    public void onLoginFailed(String reason, Object customParams) {
        loginCallback.onLoginFailed(reason, customParams);
    }

    @Override
    public void onLogout(Object customParams) {
        loginCallback.onLogout(customParams);
    }

    @Override
    public void onSwitchAccount(NEOnlineUser user, Object customParams) {
        loginCallback.onSwitchAccount(user, customParams);
    }
}
