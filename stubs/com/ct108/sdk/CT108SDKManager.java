// Stand-in for the user SDK's CT108SDKManager: the action of its login notification.
package com.ct108.sdk;

public class CT108SDKManager {
	public static final String SDK_NOTIFICATION_INTENT_FILTER_DEF = "com.ct108.sdk.NOTIFICATION";
}
