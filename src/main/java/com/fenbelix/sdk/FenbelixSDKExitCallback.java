/*
 * Callbacks a plugin invokes when the player leaves the game through the SDK, or when the SDK has
 * no exit dialog of its own; the helper turns each one into a Unity message.
 */
package com.fenbelix.sdk;

public interface FenbelixSDKExitCallback {
	void onSDKExit();
	void onNoExiterProvide();
}
