// Stand-in for the user SDK's JSONHelper.
package com.ct108.sdk.common;

import org.json.JSONObject;

public class JSONHelper {
	/** The boolean under key; false when the object or the key is missing. */
	public static boolean getJSONBool(JSONObject json, String key) {
		return json != null && json.optBoolean(key, false);
	}
}
