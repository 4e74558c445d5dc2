/*
 * Unity player activity that starts the SDK helper and forwards every lifecycle, permission and
 * activity-result event to it, always after the superclass handler has run. The helper then hands
 * each event on to the loaded plugin adapter.
 */
package com.fenbelix.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class FenbelixSDKActivity extends UnityPlayerActivity { 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initSDK must come first: it stores this activity and loads the plugin config, and the
		// helper's onCreate needs both to construct the plugin.
		initSDK();
		FenbelixSDKHelper.getInstance().onCreate(savedInstanceState);
	}
	
	private void initSDK() {
		FenbelixSDKHelper.getInstance().init(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		FenbelixSDKHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Every forwarding method below relies on the helper's onCreate having created the plugin.
    	FenbelixSDKHelper.getInstance().onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FenbelixSDKHelper.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FenbelixSDKHelper.getInstance().onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FenbelixSDKHelper.getInstance().onStart();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		FenbelixSDKHelper.getInstance().onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		FenbelixSDKHelper.getInstance().onRestart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FenbelixSDKHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
