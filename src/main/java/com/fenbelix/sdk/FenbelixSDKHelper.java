/*
 * Singleton bridge between the Unity game and the active plugin adapter. FenbelixSDKActivity calls
 * init and then onCreate. onCreate gets the plugin from FenbelixPluginFactory and registers
 * callbacks that turn plugin results into UnitySendMessage calls on the receiver object; every
 * other game request or lifecycle event is passed straight to the plugin. A login or account
 * switch is either handed to the game to fetch a token itself, or verified in a background
 * AuthTask, and authType records which of the two flows is pending.
 */
package com.fenbelix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class FenbelixSDKHelper {
	
	// 登陆成功
	private static final String LOGIN_SUC_FUNCTION_NAME = "OnLoginSuc";
	// 登陆失败
	private static final String LOGIN_FAIL_FUNCTION_NAME = "OnLoginFail";
	// 游戏登出
	private static final String SDK_LOGOUT_FUNCTION_NAME = "OnSDKLogout";
	// 游戏切换账号
	private static final String SDK_SWITCH_ACCOUNT_FUNCTION_NAME = "OnSDKSwitchAccount";
	// 请求权限失败
	private static final String REQUEST_PERMISSION_FAIL_FUNCTION_NAME = "OnRequestPermissionFail";
	// 游戏校验失败
	private static final String VERIFY_FAIL_FUNCTION_NAME = "OnVerifyFail";
	// 游戏退出
	private static final String SDK_EXIT_FUNCTION_NAME = "OnSDKExit";
	// 游戏不需要退出框
	private static final String SDK_NO_EXITER_PROVIDE_FUNCTION_NAME = "OnSDKNoExiterProvide";
	// 游戏支付成功
	private static final String PAY_SUC_FUNCTION_NAME = "OnPaySuc";
	// 游戏支付失败
	private static final String PAY_FAIL_FUNCTION_NAME = "OnPayFail";

	// 游戏订阅成功
	private static final String SUBSCRIBE_SUC_FUNCTION_NAME = "OnSubscribeSuc";
	// 游戏订阅失败
	private static final String SUBSCRIBE_FAIL_FUNCTION_NAME = "OnSubscribeFail";

	// 游戏取消订阅成功
	private static final String UNSUBSCRIBE_SUC_FUNCTION_NAME = "OnUnsubscribeSuc";
	// 游戏取消订阅失败
	private static final String UNSUBSCRIBE_FAIL_FUNCTION_NAME = "OnUnsubscribeFail";

	// 让游戏自行获取token
	private static final String LET_GAME_GET_TOKEN_BY_SELF_FUNCTION_NAME = "LetGameGetTokenBySelf";

	/**
	 * Name of the Unity object that receives every message; the constants above name the receiver
	 * methods invoked on it.
	 */
	private static final String RECEIVER_GAME_OBJECT_NAME = "SDKMessageReceiver";

	private static FenbelixSDKHelper instance;
    private FenbelixSDKAdapter sdkPlugin = null;

    /**
     * The login-success and switch-account callbacks set this, and each AuthTask keeps the value it
     * was started with, so a second login or switch before the first result arrives doesn't change
     * which message that earlier result produces. onAuthResult resets it to None.
     */
    private AuthType authType = AuthType.None;

    /**
     * letGameGetTokenBySelf sends the ordinal, so None is 0, Login is 1 and SwitchAccount is 2.
     * Reordering the constants changes the numbers the game receives.
     */
    enum AuthType {
    	None,
    	Login,
    	SwitchAccount
    }

	/**
	 * Runs FenbelixSDKVerify.auth on a background thread with the extension as params[0]. The token
	 * is then delivered to onAuthResult on the main thread with the authType this task began with.
	 */
	class AuthTask extends AsyncTask<String, Void, FenbelixSDKToken> {
		private final AuthType authType = FenbelixSDKHelper.this.authType;
		
        @Override
        protected FenbelixSDKToken doInBackground(String... params) {
        	return FenbelixSDKVerify.auth(params[0]);
        }
        
        @Override
        protected void onPostExecute(FenbelixSDKToken result) {
        	onAuthResult(result, authType);
        }
    }

    /**
     * Stays -1 until the first auth result is handled. After that it holds the user ID from the
     * last token, whether verification succeeded or not.
     */
    private long userId = -1;
    
    private static final int DEFAULT_LANGUAGE_ID = 1;
    /**
     * This value is only stored and returned; nothing in this class passes it to the plugin.
     */
    private int curLanguageId = DEFAULT_LANGUAGE_ID;
	
	private Activity context;

	public static int getVersion() {
		return 1;
	}

    private FenbelixSDKHelper() {
    }
    
    public static FenbelixSDKHelper getInstance() {
    	if (null == instance) {
    		instance = new FenbelixSDKHelper();
    	}
    	return instance;
    }
	
	/**
	 * Must run before onCreate, because getPlugin passes this activity to the plugin constructor
	 * and reads the config loaded here.
	 */
	public void init(Activity context) {
		this.context = context;
		FenbelixPluginFactory.getInstance().loadPluginInfo(context);
	}
	
	public Activity getContext() {
		return this.context; 
	}
 
	/**
	 * Builds the plugin, wires its five callback groups to Unity messages, then forwards onCreate.
	 * All later helper methods use sdkPlugin, so they depend on this having run.
	 */
	public void onCreate(Bundle savedInstanceState) {
		sdkPlugin = FenbelixPluginFactory.getInstance().getPlugin();
		sdkPlugin.init(new FenbelixSDKLoginCallback() {
			@Override
			public void onLoginSuc(String extension) {
				authType = AuthType.Login;
				// When the config flag is set, the raw extension goes to the game wrapped in JSON.
				// Otherwise it is verified in the background, and only the resulting token reaches
				// the game.
				if (FenbelixPluginFactory.getInstance().getTokenByGame()) {
					letGameGetTokenBySelf(authType, extension);
				} else {
					new AuthTask().execute(extension);
				}
			}
			
			@Override
			public void onLoginFail(String extension) {
				UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME, LOGIN_FAIL_FUNCTION_NAME, extension);
			}

			@Override
			public void onRequestPermissionFail(String extension) {
            	UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME,
            			REQUEST_PERMISSION_FAIL_FUNCTION_NAME, extension);
			}
		}, new FenbelixSDKExitCallback() {
			@Override
			public void onSDKExit() {
				UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME, SDK_EXIT_FUNCTION_NAME, "");
			}

			@Override
			public void onNoExiterProvide() {
				UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME, SDK_NO_EXITER_PROVIDE_FUNCTION_NAME, "");
			}
		}, new FenbelixSDKLifecycleCallback() {
			@Override
			public void onSwitchAccount(String extension) {
				// Same path as a login success, but tagged SwitchAccount so a verified token is
				// sent as a switch-account message instead.
				authType = AuthType.SwitchAccount;
				if (FenbelixPluginFactory.getInstance().getTokenByGame()) {
					letGameGetTokenBySelf(authType, extension);
				} else {
					new AuthTask().execute(extension);
				}
			}
			
			@Override
			public void onLogout() {
				UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME, SDK_LOGOUT_FUNCTION_NAME, "");
			}
		}, new FenbelixSDKPayCallback() {
			@Override
			public void onPaySuccess(String extension) {
				UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME, PAY_SUC_FUNCTION_NAME, extension);					
			}

			@Override
			public void onPayFail(String extension) {
				UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME, PAY_FAIL_FUNCTION_NAME, extension);	
			}
			
		}, new FenbelixSDKSubscribeCallback() {
			@Override
			public void onSubscribeSuc(String extension) {
				UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME, SUBSCRIBE_SUC_FUNCTION_NAME, extension);
			}

			@Override
			public void onSubscribeFail(String extension) {
				UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME, SUBSCRIBE_FAIL_FUNCTION_NAME, extension);
			}

			@Override
			public void onUnsubscribeSuc(String extension) {
				UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME, UNSUBSCRIBE_SUC_FUNCTION_NAME, extension);
			}

			@Override
			public void onUnsubscribeFail(String extension) {
				UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME, UNSUBSCRIBE_FAIL_FUNCTION_NAME, extension);
			}
		});
		sdkPlugin.onCreate(savedInstanceState);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		sdkPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

    public void onDestroy() {
    	sdkPlugin.onDestroy();
	}
    
    public void onResume() {
    	sdkPlugin.onResume();
	}
    
    public void onStop() {
    	sdkPlugin.onStop();
	}
    
    public void onStart() {
    	sdkPlugin.onStart();
	}
    
    public void onPause() {
    	sdkPlugin.onPause();
	}

	public void onRestart() {
		sdkPlugin.onRestart();
		}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sdkPlugin.onActivityResult(requestCode, resultCode, data);
	}
	
	public boolean isPluginEnable() {
		return sdkPlugin.isPluginEnable();
	}
	
	public void exit() { 
		sdkPlugin.exit();
	}
	
	public void login() {
		sdkPlugin.login();
	}

	public void logout() {
		sdkPlugin.logout();
	}

	public void uploadPlayerInfo(String tip, String content) {
		sdkPlugin.uploadPlayerInfo(tip, content);
	}
	
	public void pay(String pid) {
		sdkPlugin.pay(pid);
	}
	
	public void uploadPaymentInfo(String content) {
		sdkPlugin.uploadPaymentInfo(content);
	}
	
	public String getExtension(String key) {
		return sdkPlugin.getExtension(key);
	}
	
	public void uploadExtension(String key, String value) {
		sdkPlugin.uploadExtension(key, value);
	}

	public boolean isUserCenterExist() {
		return sdkPlugin.isUserCenterExist();
	}

	public void showUserCenter() {
		sdkPlugin.showUserCenter();
	}
	
	public String getSubChannelId() {
		return sdkPlugin.getSubChannelId();
	}

    public String getPackageId() {
        return sdkPlugin.getPackageId();
    }

	public long getFenbelixSDKUserId() {
		return userId;
	}

	public String getLoginType() {
		return sdkPlugin.getLoginType();
	}
	
	public void setLanguageId(int languageId) {
		this.curLanguageId = languageId;
	}
	
	public int getLanguageId() {
		return curLanguageId;
	}
	
	public String getSDKUserJson() {
		return sdkPlugin.getSDKUserJson();
	}
	
	public String getProductInfos() {
		return sdkPlugin.getProductInfos();
	}

	public void loadProductInfos(String productIds) {
		sdkPlugin.loadProductInfos(productIds);
	}

	public void subscribeToTopic(String topic) {
		sdkPlugin.subscribeToTopic(topic);
	}

	public void unsubscribeFromTopic(String topic) {
		sdkPlugin.unsubscribeFromTopic(topic);
	}

	public boolean isManagedGoods() {
		return sdkPlugin.isManagedGoods();
	}
	
	public String getAuthURL() {
		return FenbelixPluginFactory.getInstance().getAuthUrl();
	}

	public String getAppKey() {
		return "";
	}

	/**
	 * For a login with extension "abc", this sends {"authType":1,"extension":"abc"}. A JSON error
	 * is only printed, and no message is sent.
	 */
	private void letGameGetTokenBySelf(AuthType authType, String message) {
		try {
			JSONObject json = new JSONObject();
			json.put("authType", authType.ordinal());
			json.put("extension", message);
			UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME,
					LET_GAME_GET_TOKEN_BY_SELF_FUNCTION_NAME, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The user ID is taken before the success check. On success, Login sends the token as
	 * OnLoginSuc and SwitchAccount sends it as OnSDKSwitchAccount; with None, nothing is sent. Any
	 * failure sends OnVerifyFail with an empty string. Either way, the authType field returns to None.
	 */
	private void onAuthResult(FenbelixSDKToken token, AuthType authType) {
		userId = token.getUserID();
		if (token.isSuc()) {
			if (authType == AuthType.Login) {
				UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME, LOGIN_SUC_FUNCTION_NAME, token.getToken());
			} else if (authType == AuthType.SwitchAccount) {
				UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME,  SDK_SWITCH_ACCOUNT_FUNCTION_NAME, token.getToken());
			}
		} else {
			UnityPlayer.UnitySendMessage(RECEIVER_GAME_OBJECT_NAME, VERIFY_FAIL_FUNCTION_NAME, "");
		}
		this.authType = AuthType.None;
	}
}
