/*
 * Fallback adapter that the factory builds when no plugin name is configured. It reports itself
 * disabled and only writes a debug log line for lifecycle events, login, logout and pay, without
 * invoking any callback.
 */
package com.fenbelix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class FenbelixSDKTemplateAdapter extends FenbelixSDKAdapter {
	
	private Activity context;
	
	/**
	 * The factory finds this constructor by its single Activity parameter, so changing the
	 * signature makes getPlugin return null.
	 */
	public FenbelixSDKTemplateAdapter(Activity context) {
		this.context = context;
	}
	
	@Override
	public boolean isPluginEnable() {
		// Returning false makes FenbelixSDKHelper.isPluginEnable report false while this fallback
		// is loaded.
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	Log.d("FenbelixSDK", "默认的实现方法：onCreate");
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	Log.d("FenbelixSDK", "默认的实现方法：onRequestPermissionsResult");
	}

	@Override
    public void onDestroy() {
		Log.d("FenbelixSDK", "默认的实现方法：onDestroy");
	}
    
	@Override
    public void onResume() {
		Log.d("FenbelixSDK", "默认的实现方法：onResume");
	}
    
	@Override
    public void onStop() {
		Log.d("FenbelixSDK", "默认的实现方法：onStop");
	}
    
	@Override
    public void onStart() {
		Log.d("FenbelixSDK", "默认的实现方法：onStart");
	}
    
	@Override
    public void onPause() {
		Log.d("FenbelixSDK", "默认的实现方法：onPause");
	}

	@Override
	public void onRestart() {
		Log.d("FenbelixSDK", "默认的实现方法：onRestart");
	}
	
	@Override
	public void pay(String pid) {
		Log.d("FenbelixSDK", "默认的实现方法：pay");
	};
	
	@Override
	public void login() {
		Log.d("FenbelixSDK", "默认的实现方法：login");
	};
	
	@Override
	public void logout() {
		Log.d("FenbelixSDK", "默认的实现方法：logout");
	};
}
