/*
 * Reads text resources, hashes strings and performs HTTP GET requests, with each method returning
 * null instead of throwing when something fails. getAssetConfigs first looks in the APK assets and
 * then falls back to the main expansion file, which it names from the app's version code and
 * package name. md5 and sha share one digest routine that produces lowercase hex through hex.
 * httpGet builds its query string with urlParamsFormat. All members are static and they share no
 * mutable state.
 */
package com.fenbelix.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

public class FenbelixSDKUtil {

	private static final String PARAMETER_SEPARATOR = "&";
	private static final String NAME_VALUE_SEPARATOR = "=";

	/**
	 * Returns the whole file as one string with line breaks removed, because readLine strips line
	 * terminators and the lines are appended back to back; returns null if nothing was opened or
	 * any step failed.
	 */
	public static String getAssetConfigs(Context context, String path) {
		String result = null;
		InputStream input = null;
		InputStreamReader reader = null;
		BufferedReader buffer = null;
		try {
			try {
				input = context.getAssets().open(path);
			} catch (IOException e) {
				// Not in the APK assets: fall back to the main expansion (obb) file
				final String expPath;
				PackageManager manager = context.getPackageManager();
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
				// For example, versionCode 12 and package a.b.c give "<obbDir>/main.12.a.b.c.obb".
				expPath = context.getObbDir() + "/main." + info.versionCode + "." + context.getPackageName() + ".obb";
				File f = new File(expPath);
				if (f.exists() == false) {
					Toast.makeText(context, "please download obb file from google play", Toast.LENGTH_LONG).show();
					// The outer catch swallows this, so after the toast the method returns null.
					throw new IOException();
				}
				Log.d("Unity", "obb path:" + expPath);
				ZipResourceFile expansionFile = new ZipResourceFile(expPath);
				// Entries inside the expansion zip sit under an "assets/" prefix, matching the APK
				// layout.
				input = expansionFile.getInputStream("assets/" + path);
			}
			// A null stream means no entry was opened, so there is nothing to read and nothing to
			// close.
			if (input == null) {
				return null;
			}
			reader = new InputStreamReader(input);
			buffer = new BufferedReader(reader);
			StringBuilder builder = new StringBuilder();
			String line;
			while ((line = buffer.readLine()) != null) {
				builder.append(line);
			}
			result = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static String md5(final String string) {
		return FenbelixSDKUtil.hash(string, "md5");
	}

	public static String sha(final String string) {
		return FenbelixSDKUtil.hash(string, "sha");
	}

	/**
	 * Null or blank input returns null, and a blank type defaults to MD5. The type is passed to
	 * MessageDigest exactly as given, so an unrecognised algorithm throws, is caught here and
	 * yields null.
	 */
	private static String hash(final String string, final String type) {
		String result = null;
		if (string != null && string.trim().length() != 0) {
			String algorithm = (type == null || type.trim().length() == 0) ? "MD5" : type;
			try {
				MessageDigest digest = MessageDigest.getInstance(algorithm);
				digest.reset();
				// The bytes are always taken as UTF-8, so the digest does not depend on the
				// platform's default charset.
				digest.update(string.getBytes("UTF-8"));
				result = FenbelixSDKUtil.hex(digest.digest());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Each byte becomes exactly two lowercase hex digits. For example, byte -1 masks to 0xFF, ORs
	 * to 0x1FF, prints "1ff" and is cut to "ff"; byte 0x0A becomes "10a" and then "0a".
	 */
	private static String hex(final byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// 0x100 forces a leading digit so every byte yields two hex characters
			builder.append(Integer.toHexString((0x000000FF & bytes[i]) | 0x100).substring(1, 3));
		}
		return builder.toString();
	}

	/**
	 * Returns the response body with line breaks removed, or null on any failure. An HTTP error
	 * status makes getInputStream throw, so that case also returns null.
	 */
	public static String httpGet(final String url, final Map<String, String> parameters) {
		HttpURLConnection connection = null;
		String result = null;
		InputStreamReader reader = null;
		try {
			String queryString = "";
			if (parameters != null) {
				queryString = FenbelixSDKUtil.urlParamsFormat(parameters, "UTF-8");
			}
			// The "?" is always appended, so null or empty parameters still give "url?".
			String requestURL = url + "?" + queryString;
			URL u = new URL(requestURL);
			connection = (HttpURLConnection) u.openConnection();
			reader = new InputStreamReader(connection.getInputStream());
			BufferedReader buffer = new BufferedReader(reader);
			StringBuffer stringBuffer = new StringBuffer();
			String line;
			while ((line = buffer.readLine()) != null) {
				stringBuffer.append(line);
			}
			result = stringBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Each key and value is URL-encoded with the given charset, and "&" goes only between pairs,
	 * never before the first. The pair order follows the map's iteration order. For example, {a:
	 * "x y"} gives "a=x+y". A null map or a null value throws.
	 */
	public static String urlParamsFormat(final Map<String, String> parameters, final String charset) throws UnsupportedEncodingException {
		StringBuilder stringBuilder = new StringBuilder();
		for (String key : parameters.keySet()) {
			String name = URLEncoder.encode(key, charset);
			String value = URLEncoder.encode(parameters.get(key), charset);
			if (stringBuilder.length() > 0) {
				stringBuilder.append(FenbelixSDKUtil.PARAMETER_SEPARATOR);
			}
			stringBuilder.append(name);
			stringBuilder.append(FenbelixSDKUtil.NAME_VALUE_SEPARATOR);
			stringBuilder.append(value);
		}
		return stringBuilder.toString();
	}

}
