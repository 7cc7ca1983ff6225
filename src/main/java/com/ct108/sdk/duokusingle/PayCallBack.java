/*
 * Turns the pay center's JSON reply into a TcyPlugin pay result. A function_status_code of 3010
 * reports code 1 and 3012 reports code 4. Every other status reports code 2.
 */
package com.ct108.sdk.duokusingle;

import android.util.Log;

import com.ct108.plugin.TcyPlugin;
import com.duoku.platform.single.callback.IDKSDKCallBack;

import org.json.JSONObject;

public class PayCallBack implements IDKSDKCallBack {

	@Override
	public void onResponse(String message) {
		Log.i("duokusingle", "onResponse: " + message);
		try {
			JSONObject json = new JSONObject(message);
			int mStatusCode = json.getInt("function_status_code");
				if (mStatusCode == 3010) {
					TcyPlugin.getInstance().onChannelPayed(1, "支付成功", null);
				} else if (mStatusCode == 3015) {
					TcyPlugin.getInstance().onChannelPayed(2, "支付失败", null);
				}else if (mStatusCode == 3014) {
					TcyPlugin.getInstance().onChannelPayed(2, "支付失败", null);
				}else if( mStatusCode == 3011){
					TcyPlugin.getInstance().onChannelPayed(2, "支付失败", null);
				}else if( mStatusCode == 3013){
					TcyPlugin.getInstance().onChannelPayed(2, "支付失败", null);
				}else if (mStatusCode == 3012) {
					TcyPlugin.getInstance().onChannelPayed(4, "支付取消", null);
				}else {
					TcyPlugin.getInstance().onChannelPayed(2, "支付失败", null);
				}
		} catch (Exception e) {
			// A reply that fails to parse or lacks the status code still reports code 2, so every
			// reply produces a result.
			TcyPlugin.getInstance().onChannelPayed(2, "支付失败", null);
			e.printStackTrace();
		}
	}

}
