// Stand-in for the Duoku single-game SDK's DKPlatformSettings.
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_PAY
	}
}
