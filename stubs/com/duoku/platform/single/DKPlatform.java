// Stand-in for the Duoku single-game SDK's DKPlatform (billing, ads, statistics): init answers
// function_code 5001; the pay center answers payStatus, unpaid (3012, cancelled) unless a test sets
// another; exit answers; statistics calls log.
package com.duoku.platform.single;

import android.app.Activity;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

public class DKPlatform {
	private static final String TAG = "DKPlatform";
	private static final DKPlatform instance = new DKPlatform();
	public static int payStatus = 3012;

	public static DKPlatform getInstance() {
		return instance;
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, Object a,
			Object b, Object c, IDKSDKCallBack callback) {
		Log.i(TAG, "init landscape=" + landscape + " " + mode);
		callback.onResponse("{\"function_code\":5001}");
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		callback.onResponse("{}");
	}

	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object a, Object b,
			Object c, Object d, Object e, IDKSDKCallBack callback) {
		Log.i(TAG, "pay center " + props);
		callback.onResponse("{\"function_status_code\":" + payStatus + "}");
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		callback.onResponse("{}");
	}

	public void pauseBaiduMobileStatistic(Activity activity) {
		Log.i(TAG, "pause statistics " + activity);
	}

	public void resumeBaiduMobileStatistic(Activity activity) {
		Log.i(TAG, "resume statistics " + activity);
	}
}
