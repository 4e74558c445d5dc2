/*
 * Callbacks a plugin invokes for topic subscribe and unsubscribe results; the helper forwards each
 * one to the game.
 */
package com.fenbelix.sdk;

public interface FenbelixSDKSubscribeCallback {
	void onSubscribeSuc(String extension);
	void onSubscribeFail(String extension);
	void onUnsubscribeSuc(String extension);
	void onUnsubscribeFail(String extension);
}
