/*
 * The result of a login check by the game's verification server. The no-argument constructor is a
 * failed check; the other holds what the server answered for a successful one.
 */
package com.fenbelix.sdk;

public class FenbelixSDKToken {

	private boolean suc = false;
	private long userId = -1;
	private String dsanAccount;
	private String userName;
	private String dsanName;
	private String token;
	private String extension;

	public FenbelixSDKToken() {
	}

	public FenbelixSDKToken(long userId, String dsanAccount, String userName, String dsanName, String token, String extension) {
		this.suc = true;
		this.userId = userId;
		this.dsanAccount = dsanAccount;
		this.userName = userName;
		this.dsanName = dsanName;
		this.token = token;
		this.extension = extension;
	}

	public boolean isSuc() {
		return suc;
	}

	public long getUserID() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}
