// Stand-in for the Duoku single-game SDK's callback: the SDK's JSON answer.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String message);
}
