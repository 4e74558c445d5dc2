/*
 * Callbacks a plugin invokes for payment results; the helper forwards each one to the game.
 */
package com.fenbelix.sdk;

public interface FenbelixSDKPayCallback {
	void onPaySuccess(String extension);
	void onPayFail(String extension);
}
