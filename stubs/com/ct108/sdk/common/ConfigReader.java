// Stand-in for the user SDK's ConfigReader: the settings that the host fills.
package com.ct108.sdk.common;

import org.json.JSONObject;

public class ConfigReader {
	private static final ConfigReader instance = new ConfigReader();
	private final JSONObject userSDK = new JSONObject();
	public int musicEnabled = 1;

	public static ConfigReader getInstance() {
		return instance;
	}

	/** The user SDK settings, such as isshowannouncement. */
	public JSONObject getUserSDK() {
		return userSDK;
	}

	public int isMusicEnabled() {
		return musicEnabled;
	}
}
