/*
 * Callbacks a plugin invokes for login results and refused permissions; the helper turns each one
 * into a Unity message.
 */
package com.fenbelix.sdk;

public interface FenbelixSDKLoginCallback {
	void onLoginSuc(String extension);
	void onLoginFail(String extension);
    void onRequestPermissionFail(String extension);
}
