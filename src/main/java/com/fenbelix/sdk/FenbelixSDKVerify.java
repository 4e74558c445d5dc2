/*
 * Authenticates a user by sending the package id, login type, language id and the caller's
 * extension to the auth URL through FenbelixSDKUtil.httpGet. The request carries an MD5 sign
 * computed over selected values plus the app key. The JSON reply becomes a FenbelixSDKToken. Any
 * failure yields a token from the no-argument constructor instead of an exception.
 */
package com.fenbelix.sdk;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FenbelixSDKVerify {

	public static FenbelixSDKToken auth(final String unityExtension) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("packageId", FenbelixSDKHelper.getInstance().getPackageId());
			params.put("loginType", FenbelixSDKHelper.getInstance().getLoginType());
			params.put("languageId", String.valueOf(FenbelixSDKHelper.getInstance().getLanguageId()));
			params.put("extension", unityExtension);
			// The signed string joins packageId, loginType, extension and the app key in this
			// fixed order. languageId is sent but not signed, so changing the order or the field
			// set changes the signature.
			String verifyStr = "packageId=" + FenbelixSDKHelper.getInstance().getPackageId() + "loginType=" + FenbelixSDKHelper.getInstance().getLoginType() + "extension=" + unityExtension + FenbelixSDKHelper.getInstance().getAppKey();
			String sign = FenbelixSDKUtil.md5(verifyStr).toLowerCase();
			params.put("sign", sign);

			Log.d("FenbelixSDK", "Verify: " + params.toString());
			String result = FenbelixSDKUtil.httpGet(FenbelixSDKHelper.getInstance().getAuthURL(), params);
			Log.d("FenbelixSDK", "The sign is " + sign + " The auth result is " + result);
			return FenbelixSDKVerify.parseAuthResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new FenbelixSDKToken();
	}

	/**
	 * Only state 1 counts as success. An empty body, any other state, or a missing or mistyped
	 * field, which raises a JSONException, returns the default token.
	 */
	private static FenbelixSDKToken parseAuthResult(String result) {
		if (result == null || TextUtils.isEmpty(result)) {
			return new FenbelixSDKToken();
		}
		try {
			JSONObject object = new JSONObject(result);
			int state = object.getInt("state");
			if (state != 1) {
				Log.d("FenbelixSDK", "auth failed. the state is " + state);
				return new FenbelixSDKToken();
			}
			long userId = object.getLong("userId");
			String dsanAccount = object.getString("dsanAccount");
			String userName = object.getString("userName");
			String dsanName = object.getString("dsanName");
			String token = object.getString("token");
			String unityExtension = object.getString("extension");
			return new FenbelixSDKToken(userId, dsanAccount, userName, dsanName, token, unityExtension);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new FenbelixSDKToken();
	}

}
