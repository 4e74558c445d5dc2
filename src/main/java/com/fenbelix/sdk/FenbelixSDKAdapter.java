/*
 * Base class for every plugin adapter. It stores the five callback objects handed over by init and
 * gives no-op or fixed-value defaults for all other operations, so a plugin only overrides what it
 * supports. FenbelixPluginFactory builds a subclass by reflection through an Activity constructor.
 * FenbelixSDKHelper then calls init before onCreate and routes every game request and lifecycle
 * event here. Subclasses report results back through the stored callbacks, which stay null until
 * init runs.
 */
package com.fenbelix.sdk;

import android.content.Intent;
import android.os.Bundle;

public abstract class FenbelixSDKAdapter {
    /**
     * 表示登陆的回调接口实现，默认为null
     */
    protected FenbelixSDKLoginCallback loginCallback = null;
    /**
     * 表示SDK退出时的回调接口实现，默认为null
     */
    protected FenbelixSDKExitCallback exitCallback = null;

    /**
     * 表示SDK生命周期的回调接口实现，默认为null
     */
    protected FenbelixSDKLifecycleCallback lifecycleCallback = null;

    /**
     * 表示支付的回调接口实现，默认为null
     */
    protected FenbelixSDKPayCallback payCallback = null;

    /**
     * 表示订阅的回调接口实现，默认为null
     */
    protected FenbelixSDKSubscribeCallback subscribeCallback = null;
    
    private static final String DEFAULT_LOGIN_TYPE = "-1";
    private static final String DEFAULT_SUB_CHANNEL_ID = "-1";
    private static final String DEFAULT_PACKAGE_ID = "-1";

    /**
     * FenbelixSDKHelper.onCreate calls this before the plugin's own onCreate. A null argument
     * leaves the matching field null.
     */
    public void init(FenbelixSDKLoginCallback loginCallback,
                        FenbelixSDKExitCallback exitCallback, FenbelixSDKLifecycleCallback lifecycleCallback, FenbelixSDKPayCallback payCallback,
                        FenbelixSDKSubscribeCallback subscribeCallback) {
        this.loginCallback = loginCallback;
        this.exitCallback = exitCallback;
        this.lifecycleCallback = lifecycleCallback;
        this.payCallback = payCallback;
        this.subscribeCallback = subscribeCallback;
    }
    
    /**
     * The only abstract member, so every adapter must state whether it is active.
     */
    public abstract boolean isPluginEnable();
    public void login() {};
    public void logout() {};
    public void pay(String pid)  {};
    public void exit() {};
    
    public void onCreate(Bundle savedInstanceState) {};
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {};
    public void onDestroy() {};
    public void onResume() {};
    public void onStop() {};
    public void onStart() {};
    public void onPause() {};
    public void onRestart() {};
    public void onActivityResult(int requestCode, int resultCode, Intent data) {};

    public void uploadPlayerInfo(String key, String content) {};
    /**
     * By default this returns an empty string for any key.
     */
    public String getExtension(String key) {
        return "";
    }
    public void uploadExtension(String key, String content) {};
    public void uploadPaymentInfo(String content) {};

    // 默认不实现用户中心
    public boolean isUserCenterExist() {
        return false;
    }

    public void showUserCenter() {
    }
    
    /**
     * These three getters return the string "-1" unless overridden, and the helper passes that
     * value to the game unchanged.
     */
    public String getSubChannelId() {
    	return DEFAULT_SUB_CHANNEL_ID;
    }

    public String getPackageId() {
        return DEFAULT_PACKAGE_ID;
    }

    public String getLoginType() {
        return DEFAULT_LOGIN_TYPE;
    }
    
    /**
     * By default this returns an empty JSON object as text.
     */
    public String getSDKUserJson() {
        return "{}";
    }
    
    /**
     * Unlike the other string getters, this default returns null rather than an empty value.
     */
    public String getProductInfos() {
    	return null;
    }

    public void loadProductInfos(String goodsInfo) {

    }

    public void subscribeToTopic(String topic) {

    }

    public void unsubscribeFromTopic(String topic) {

    }

    public boolean isManagedGoods() {
        return false;
    }
}
