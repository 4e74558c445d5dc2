/*
 * Adapts the FenbelixSDKAdapter interface to NEOnlineHelper. Activity lifecycle events are
 * forwarded to it, and login, logout, exit and payment go through it, with results returned via
 * listeners to the inherited loginCallback, lifecycleCallback, exitCallback and payCallback.
 * onCreate must run first: it builds the init and login listeners and calls initNESDK, which reads
 * the channel ids, builds packageId and decides whether Google Play billing is used. The logged-in
 * user is kept in _user and serialized into token JSON for the game. While a payment is in flight,
 * the cache fields hold its data, and a non-null cacheCurrencyType blocks another pay call.
 */
package com.welsalix.cubickill.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.android.billingclient.api.SkuDetails;
import com.fenbelix.sdk.FenbelixSDKAdapter;
import com.facebook.appevents.AppEventsLogger;
import com.netease.nusdk.helper.NEOnlineExitListener;
import com.netease.nusdk.helper.NEOnlineHelper;
import com.netease.nusdk.helper.NEOnlineInitListener;
import com.netease.nusdk.helper.NEOnlineLoginListener;
import com.netease.nusdk.helper.NEOnlinePayResultListener;
import com.netease.nusdk.helper.NEOnlineUser;
import com.netease.nusdk.utils.Utils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NESDK extends FenbelixSDKAdapter {

	/**
	 * uploadPlayerInfo matches these keys exactly; any other key falls to the default branch and
	 * is ignored.
	 */
	private final static String SUBMIT_DATA_ENTER_SERVER = "enter_server";//进入游戏事件
	private final static String SUBMIT_DATA_CREATE_ROLE = "create_role";//创建角色事件
	private final static String SUBMIT_DATA_LEVEL_UP = "level_up";//角色升级事件
	private final static String SUBMIT_DATA_LOGIN = "login";//用户登录事件
	private final static String SUBMIT_DATA_REGISTER = "register";//用户注册事件
	private final static String SUBMIT_DATA_TUTORIAL_COMPLETE = "tutorial_complete";//新手指引事件
	private final static String SUBMIT_DATA_CLEAR_FIVE_QUESTS = "clear_five_quests";//通过五个任务事件
	private final static String SUBMIT_DATA_UNLOCK_PVE = "unlock_PVE";//解锁PVE关卡
	private final static String SUBMIT_DATA_UNLOCK_PVP = "unlock_PVP";//解锁PVP事件

    private static final int REQUEST_PRE_SET = 260;
    /**
     * Both listeners are created in onCreate, and the init listener is passed to
     * NEOnlineHelper.onCreate in initNESDK.
     */
    private NEOnlineInitListener neInitListener;
    private NEOnlineLoginListener neLoginListener;
    // 是否已经登陆
    private NEOnlineUser _user = null;
    // 当前app和渠道号
    private String packageId = null;
    // sdkAppId
    private String sdkAppId = null;
    // 子渠道号
    private String subChannelId = null;
    /**
     * Set after the first initNESDK even if the package lookup threw. login() refuses to call the
     * SDK until it is true.
     */
    private boolean hasInitedSDK = false;
    // 支付中的货币类型，非空表示有支付正在进行
    private String cacheCurrencyType = null;
    // 支付中的订单号
    private String cacheOrderNo = null;
    /**
     * The unit price as a double, as sent by the game. cacheUnitPrice holds the same price
     * multiplied by 100.
     */
    private Double originPrice = null;
    private String cacheProductId = null;
    private int cacheUnitPrice = 0;
    private String cacheUnitName = null;

    /**
     * The activity passed to every NEOnlineHelper and billing call.
     */
    private Activity context;

	// Facebook 事件统计
	private AppEventsLogger fbEventLogger = null;
	/**
	 * Built only when googleBillingEnable is true and null otherwise, which is why onDestroy
	 * checks it.
	 */
	private GoogleBillingUtil googleBillingUtil;
	/**
	 * JSON keyed by SKU, filled by the billing query listener. It stays null until a successful
	 * in-app query.
	 */
	private String productInfoStr = null;
	private boolean googleBillingEnable = false;

    /**
     * Only stores the activity and creates the event logger; the SDK itself is started in
     * onCreate.
     */
    public NESDK(Activity activity) {
        this.context = activity;
		this.fbEventLogger = AppEventsLogger.newLogger(this.context);
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        Log.d("NESDK", "onCreate");
        // Only logs the outcome; results other than "success" and "fail" are ignored.
        this.neInitListener = new NEOnlineInitListener() {
            public void onResponse(String result, String message) {
                if (result.equalsIgnoreCase("success")) {
                    Log.d("NESDK", "init success");
                } else if (result.equalsIgnoreCase("fail")) {
                    Log.d("NESDK", "init fail");
                }
            }
        };
        this.neLoginListener = new NEOnlineLoginListener() {

            public void onLogout(Object customParams) {
                Log.d("NESDK", "on SDK logout");
                // Clearing the user makes the next login() go through the SDK instead of returning
                // the old token.
                setUser(null);
                lifecycleCallback.onLogout();
            }

            public void onLoginSuccess(NEOnlineUser user, Object customParams) {
                Log.v("NESDK", "Login suc :NEOnlineUser{, channelId='" + user.getChannelId() + "', channelUserId='"
                        + user.getChannelUserId() + "', userName='" + user.getUserName() + "', productCode='"
                        + user.getProductCode() + "'}");
                // The user must be stored first because getTokenByUser reads _user.
                setUser(user);
                loginCallback.onLoginSuc(getTokenByUser());
            }

            public void onLoginFailed(String reason, Object customParams) {
                Log.v("NESDK", "on SDK login fail:" + reason + ", " + customParams);
                // _user is left unchanged, and only the message string reaches the game.
                loginCallback.onLoginFail(reason);
            }

            public void onSwitchAccount(NEOnlineUser user, Object customParams) {
                Log.v("NESDK", "switch account :NEOnlineUser{, channelId='" + user.getChannelId() + "', channelUserId='"
                        + user.getChannelUserId() + "', userName='" + user.getUserName() + "', productCode='"
                        + user.getProductCode() + "'}");
                // The new account replaces _user, and its token is reported through
                // lifecycleCallback rather than loginCallback.
                setUser(user);
                lifecycleCallback.onSwitchAccount(getTokenByUser());
            }

        };
        NEOnlineHelper.setLoginListener(this.context, this.neLoginListener);
        initNESDK();
    }

    private void initNESDK() {
        // The guard makes the channel reading run once. The billing block below sits outside it,
        // so every call with billing enabled builds googleBillingUtil again.
        if (!this.hasInitedSDK) {
            NEOnlineHelper.onCreate(this.context, neInitListener);
            try {
                // Reads the integer meta-data "com.sub.channelid" from the manifest. If it is
                // absent, the default 0 gives "0".
                subChannelId = String.valueOf(context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("com.sub.channelid", 0));
                String appId = Utils.getAppId(this.context);
                String channelId = Utils.getChannelId(this.context);
                sdkAppId = appId;
                // Billing is enabled for only this channel id, then turned off again for
                // sub-channels "44" and "38".
                googleBillingEnable = channelId.equals("BC4D6C8AE94230CC");
                if (googleBillingEnable) {
					// 这些子渠道不使用 Google 结算
					if(subChannelId.equals("44")){
                        googleBillingEnable = false;
                    }
					if(subChannelId.equals("38")){
						googleBillingEnable = false;
					}
				}
                // For example, appId "A", channelId "C" and sub-channel "0" give "A-C-0".
                packageId = String.format("%s-%s-%s", appId, channelId, subChannelId);
                Log.v("NESDK", "package id" + packageId);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            this.hasInitedSDK = true;
        }
        if (googleBillingEnable) {
            Log.v("NESDK", "start googleBilling init");
            // 调试模式
            GoogleBillingUtil.isDebug(true);
            OnGoogleBillingListener onGoogleBillingListener = new OnGoogleBillingListener() {
                @Override
                public void onQuerySuccess(@NonNull String type, @NonNull List<SkuDetails> list, boolean isSelf) {
                    Log.v("NESDK", "SkuDetails:" + isSelf + " skuType:"+ type + " List count:" + list.size());
                    if (isSelf) {
                        if ("inapp".equals(type)) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                for (SkuDetails skuDetails : list) {
                                    JSONObject skuJson = new JSONObject();
                                    skuJson.put("priceAmountMicros", skuDetails.getPriceAmountMicros());
                                    skuJson.put("originalPrice", skuDetails.getOriginalPrice());
                                    skuJson.put("introductoryPrice", skuDetails.getIntroductoryPrice());
                                    skuJson.put("currencyCode", skuDetails.getPriceCurrencyCode());
                                    skuJson.put("productId", skuDetails.getSku());
                                    Log.v("NESDK", "SkuDetail:"+ skuDetails.getSku() + ", "+ skuDetails.getOriginalPrice() +  ", "+ skuDetails.getPriceCurrencyCode());
                                    // For example, SKU "gem_1" becomes the key "gem_1", mapped to
                                    // its price micros, original and introductory prices, currency
                                    // code and productId.
                                    jsonObject.put(skuDetails.getSku(),skuJson);
                                }
                                productInfoStr = jsonObject.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
            this.googleBillingUtil = GoogleBillingUtil.getInstance().addOnGoogleBillingListener(this.context, onGoogleBillingListener).build(this.context);
            Log.v("NESDK", "googleBilling init done");
        }
    }

    private void setUser(NEOnlineUser user) {
        this._user = user;
    }

    /**
     * Requires a non-null _user; its callers run only right after setUser or after hasLogged()
     * returned true. On JSONException, the keys added so far are still returned.
     */
    private String getTokenByUser() {
        JSONObject json = new JSONObject();
        try {
            json.put("channelUserId", _user.getChannelUserId());
            json.put("token", _user.getToken());
            json.put("channelId", _user.getChannelId());
            json.put("subChannelId", subChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private boolean hasLogged() {
        if (this._user != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs only for request code 1 with READ_PHONE_STATE among the permissions. initNESDK is
        // called whether the permission was granted or denied, and the guard inside it keeps the
        // channel setup to one run.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equalsIgnoreCase("android.permission.READ_PHONE_STATE")) {
                    Log.v("NESDK", "onRequestPermissionsResult:" + requestCode);
                    int permissionCheck = PermissionChecker.checkSelfPermission(this.context, "android.permission.READ_PHONE_STATE");
                    if (permissionCheck != PackageManager.PERMISSION_DENIED) {
                        initNESDK();
                    } else {
                        // 未授权时同样继续初始化
                        initNESDK();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The billing helper is released only if it was built.
        NEOnlineHelper.onDestroy(this.context);
        if (this.googleBillingUtil != null) {
            this.googleBillingUtil.onDestroy(this.context);
        }
    }

    @Override
    public void onResume() {
        NEOnlineHelper.onResume(this.context);
    }

    @Override
    public void onStop() {
        NEOnlineHelper.onStop(this.context);
    }

    @Override
    public void onStart() {
        NEOnlineHelper.onStart(this.context);
    }

    @Override
    public void onPause() {
        NEOnlineHelper.onPause(this.context);
    }

    @Override
    public void onRestart() {
        NEOnlineHelper.onRestart(this.context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("NESDK", "onActivityResult: requestCode = " + requestCode + " resultCode = " + resultCode);
        NEOnlineHelper.onActivityResult(this.context, requestCode, resultCode, data);
    }

    @Override
    public void logout() {
        Log.d("NESDK", "logout ");
        NEOnlineHelper.logout(this.context, "LoginOut");
    }

    @Override
    public void exit() {
        Log.d("NESDK", "调用exit");
        // onSDKExit is forwarded only when the SDK passes true; a false result is logged and
        // dropped.
        NEOnlineHelper.exit(this.context, new NEOnlineExitListener() {
            public void onSDKExit(boolean exit) {
                Log.d("NESDK", "onSDKExit:" + exit);
                if (exit)
                    exitCallback.onSDKExit();
            }

            public void onNoExiterProvide() {
                Log.d("NESDK", "onNoExiterProvide");
                exitCallback.onNoExiterProvide();
            }
        });
    }

    @Override
    public void login() {
        // A cached user gets an immediate success with the stored token, without contacting the
        // SDK.
        if (hasLogged()) {
            Log.d("NESDK", "login (has user)");
            loginCallback.onLoginSuc(getTokenByUser());
        } else {
            Log.d("NESDK", "login (first time)");
            if (this.hasInitedSDK) {
                NEOnlineHelper.login(this.context, "Login");
            } else {
                // Before initialization, the game gets a failure message and no SDK login is
                // started.
                this.loginCallback.onLoginFail("plugins未初始化");
                Log.d("NESDK", "neonlineHelper未初始化");
            }
        }
    }

    @Override
    public void uploadPlayerInfo(String key, String value) {
        Log.d("NESDK", "uploadPlayerInfo" + " type:" + key + " content:" + value);
    	// Tutorial, quest and unlock events go only to AppEventsLogger. Server, role, level and
    	// login events go only to NEOnlineHelper. Register goes to both.
    	switch (key) {
			case SUBMIT_DATA_TUTORIAL_COMPLETE://新手指引事件
				Bundle FBTutorialComplete = new Bundle();
				FBTutorialComplete.putString("fb_success", "1");
				this.fbEventLogger.logEvent("fb_mobile_tutorial_completion", FBTutorialComplete);
				break;
			case SUBMIT_DATA_CLEAR_FIVE_QUESTS://通过五个任务事件
				this.fbEventLogger.logEvent("clear_five_quests");
				break;
			case SUBMIT_DATA_UNLOCK_PVE://解锁PVE关卡
				this.fbEventLogger.logEvent("unlock_PVE");
				break;
			case SUBMIT_DATA_UNLOCK_PVP://解锁PVP事件
				this.fbEventLogger.logEvent("unlock_PVP");
				break;
			case SUBMIT_DATA_ENTER_SERVER://进入游戏事件
				try {
					// enter_server expects JSON with zoneId, zoneName, roleId, roleName and
					// roleLevel. A missing key skips setRoleData, but enterServer is still sent
					// with the raw value.
					JSONObject jsonObject = new JSONObject(value);
					String zoneId = jsonObject.getString("zoneId");
					String zoneName = jsonObject.getString("zoneName");
					String roleId = jsonObject.getString("roleId");
					String roleName = jsonObject.getString("roleName");
					String roleLevel = jsonObject.getString("roleLevel");
					NEOnlineHelper.setRoleData(this.context, roleId, roleName, roleLevel, zoneId, zoneName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NEOnlineHelper.setData(this.context, "enterServer", value);
				break;
			case SUBMIT_DATA_CREATE_ROLE://创建角色事件
				NEOnlineHelper.setData(this.context, "createrole", value);
				break;
			case SUBMIT_DATA_LEVEL_UP://角色升级事件
				NEOnlineHelper.setData(this.context, "levelup", value);
				break;
			case SUBMIT_DATA_LOGIN://用户登录事件
				try {
					// Only userId is forwarded. If parsing fails, nothing is sent for this event.
					JSONObject jsonObject = new JSONObject(value);
					String loginUserId = jsonObject.getString("userId");
					NEOnlineHelper.setData(this.context, "submitLogin", loginUserId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case SUBMIT_DATA_REGISTER://用户注册事件
				try {
					JSONObject jsonObject = new JSONObject(value);
					String registerUserId = jsonObject.getString("userId");
					NEOnlineHelper.setData(this.context, "submitReg", registerUserId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The registration event is logged even when parsing the userId failed.
				Bundle FBCompleteRegistration = new Bundle();
				FBCompleteRegistration.putString("fb_success", "1");
				this.fbEventLogger.logEvent("fb_mobile_complete_registration", FBCompleteRegistration);
				break;
			default:
				break;
		}
    }

    @Override
    public void uploadExtension(String key, String value) {
        // The key and value pass straight through to NEOnlineHelper.setData.
        NEOnlineHelper.setData(this.context, key, value);
    }

    @Override
    public String getPackageId() {
        return this.packageId;
    }

    @Override
    public String getLoginType() {
        return "0";
    }

    @Override
    public boolean isUserCenterExist() {
        // Returns true only for "YES" in any case; the default "" gives false.
        String isUserCenterExist = NEOnlineHelper.getData(this.context, "isUserCenterExist", "");
        if (isUserCenterExist.equalsIgnoreCase("YES")) {
            Log.d("NESDK", "isUserCenterExist true");
            return true;
        } else {
            Log.d("NESDK", "isUserCenterExist false");
            return false;
        }
    }

    @Override
    public void showUserCenter() {
        Log.d("NESDK", "showUserCenter");
        // The user center is opened by sending the "userCenter" key with an empty value.
        NEOnlineHelper.setData(this.context, "userCenter", "");
    }

    @Override
    public void uploadPaymentInfo(String paymentInfo) {
        Log.d("NESDK", "uploadPaymentInfo:" + paymentInfo);
        try {
            // All four keys are required; any missing key aborts with nothing reported.
            JSONObject jsonObject = new JSONObject(paymentInfo);
            int paymentUnitPrice = jsonObject.getInt("unitPrice");
            String paymentMethodName = jsonObject.getString("platform");
            String paymentCurrencyType = jsonObject.getString("currencyType");
            String transactionId = jsonObject.getString("transactionId");
            this._uploadPaymentInfo(transactionId, paymentMethodName, paymentCurrencyType, paymentUnitPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param orderNo 订单号
     * @param type 充值平台
     * @param currencyType 货币类型
     * @param unitPrice 金额,单位为分
     */
    public void _uploadPaymentInfo(String orderNo, String type, String currencyType, int unitPrice) {
        Log.d("NESDK", "submitPayment" + " transactionId:" + orderNo + " platform:" + type + " currencyType:" + currencyType + " unitPrice:" + unitPrice);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("transactionId", orderNo);
            jsonObject.put("paymentType", type);
            jsonObject.put("currencyType", currencyType);
            jsonObject.put("currencyAmount", unitPrice);
            NEOnlineHelper.setData(this.context, "submitPayment", jsonObject.toString());
            BigDecimal unitPriceDecimal = new BigDecimal(unitPrice);
            Bundle FBpayParams = new Bundle();
            FBpayParams.putString("fb_content_type", "product");
            this.fbEventLogger.logPurchase(unitPriceDecimal.divide(new BigDecimal(100)), Currency.getInstance(currencyType), FBpayParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getExtension(String key) {
        // Returns "" when NEOnlineHelper has no value for the key.
        return NEOnlineHelper.getData(this.context, key, "");
    }

    @Override
    public boolean isPluginEnable() {
        return true;
    }

    @Override
    public void pay(String contentInfo) {
        Log.d("NESDK", "pay:" + contentInfo);
        // A non-null cacheCurrencyType means a payment is in flight, so the call returns without
        // notifying payCallback.
        if (this.cacheCurrencyType != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(contentInfo);
            this.originPrice = jsonObject.getDouble("unitPrice");
            // The price is read as text into BigDecimal to avoid binary rounding: "12.99" times
            // 100 gives 1299. intValue drops any remainder, so "0.125" gives 12.
            BigDecimal unitPriceDecimal = new BigDecimal(jsonObject.getString("unitPrice"));
            this.cacheUnitPrice = unitPriceDecimal.multiply(new BigDecimal(100)).intValue();
            String name = jsonObject.getString("unitName");
            String currencyType = jsonObject.getString("currencyType");
            // The currency is cached before the remaining keys are read. If a later key is
            // missing, the catch below clears it so pay is not left blocked.
            this.cacheCurrencyType = currencyType;
            this.cacheUnitName = name;
            int multiple = jsonObject.getInt("count");
            String productId = jsonObject.getString("productId");
            this.cacheProductId = productId;
            String extension = jsonObject.getString("extension");
            // sext and pcbu come from a second JSON object stored as a string under "extension".
            JSONObject extensionInfo = new JSONObject(extension);
            String sext = extensionInfo.getString("sext");
            String pcbu = extensionInfo.getString("pcbu");
            // The SDK receives the price in hundredths along with the count, product id, currency,
            // sext and pcbu.
            NEOnlineHelper.pay(this.context, this.cacheUnitPrice, name, productId, currencyType, multiple, sext, pcbu, new NEOnlinePayResultListener() {

                // orderNo is what onOderNo delivered for this payment, or null if it hasn't arrived.
                public void onSuccess(String extendInfo) {
                    Log.d("NESDK", "onSuccess:" + extendInfo);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("extension", extendInfo);
                        jsonObject.put("orderNo", cacheOrderNo);
                        jsonObject.put("currencyType", cacheCurrencyType);
                        jsonObject.put("price", cacheUnitPrice);
                        // double类型的单价(也就是不乘100)
                        jsonObject.put("originPrice", originPrice);
                        jsonObject.put("name",cacheUnitName);
                        jsonObject.put("productId",cacheProductId);
                        payCallback.onPaySuccess(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //上报支付信息
                    _uploadPaymentInfo(cacheOrderNo, "android", cacheCurrencyType, cacheUnitPrice);
                    cacheUnitPrice = 0;
                    // Clearing the currency lets the next pay call proceed.
                    cacheCurrencyType = null;
                    cacheOrderNo = null;
                }

                public void onFailed(String errorMsg) {
                    Log.d("NESDK", "onFailed:" + errorMsg);
                    // Clearing price and currency lets pay run again, and clearing the order
                    // number keeps it from the next payment, before the failure is reported.
                    cacheUnitPrice = 0;
                    cacheCurrencyType = null;
                    cacheOrderNo = null;
                    payCallback.onPayFail(errorMsg);

                }

                public void onOderNo(String orderNo) {
                    Log.d("NESDK", "onOderNo:" + orderNo);
                    // The order number comes in a separate callback and is kept so onSuccess can
                    // include it.
                    cacheOrderNo = orderNo;
                }

            });
        } catch (JSONException e) {
            this.cacheUnitPrice = 0;
            this.cacheCurrencyType = null;
            e.printStackTrace();
        }
    }

    @Override
    public String getSDKUserJson() {
        // Returns null when no user is logged in.
        if (this._user != null) {
            try {
                JSONObject userJson = new JSONObject();
                userJson.put("sdkUserId", this._user.getChannelUserId());
                userJson.put("sdkAppId", this.sdkAppId);
                userJson.put("sdkChannelId", this._user.getChannelId());
                userJson.put("token", this._user.getToken());
                return userJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getProductInfos() {
        getSDKUserJson();
        Log.v("NESDK", "googleBilling getProductInfos");
        // Returns the last stored product JSON, or null before any successful in-app query.
        return this.productInfoStr;
    }

    @Override
    public void loadProductInfos(String skuListStr) {
        if (googleBillingEnable) {
            if (this.hasInitedSDK) {
                // SKUs are separated by "#": for example, "a#b" gives ["a", "b"]. The results
                // arrive later through onQuerySuccess.
                String[] split = skuListStr.split("#");
                Log.v("NESDK", "googleBilling loadProductInfos: " + skuListStr + " size:" + split.length);
                GoogleBillingUtil.setSkus(split, null);
                googleBillingUtil.queryInventoryInApp(this.context);
            }
        }
    }

    @Override
    public boolean isManagedGoods() {
        // Reports whether store-managed purchases are used, which matches googleBillingEnable.
        return googleBillingEnable;
    }

	@Override
	public void subscribeToTopic(String topic) {

	}

	@Override
	public void unsubscribeFromTopic(String topic) {

	}
}
