/*
 * Callbacks a plugin invokes when the SDK switches the account or logs the user out on its own;
 * the helper turns each one into a Unity message.
 */
package com.fenbelix.sdk;

public interface FenbelixSDKLifecycleCallback {
	void onSwitchAccount(String extension);
	void onLogout();
}
