// Stand-in for the plugin host's PluginProtocol: the calls the host makes on a channel plugin, and
// the host's own order step in startPay.
package com.ct108.plugin;

import android.app.Activity;
import android.content.Context;

import com.ct108.plugin.callback.LogoutCallback;
import com.ct108.plugin.callback.OrderCreateCallback;

import java.util.Hashtable;

public abstract class PluginProtocol {
	public interface RealNameRegisterCallback {
	}

	public interface AntiQueryCallback {
	}

	/** Set by the host before it calls the plugin. */
	public ConfigInfo pluginContext;
	private static int orderNo;

	public abstract void InitInActivity(Context context, ConfigInfo ci);
	public abstract void InitInApplication(Context context);
	public abstract void InitInStartActivity(Activity context, ConfigInfo ci);
	public abstract String getUserId();
	public abstract String getUserName();
	public abstract boolean isLogined();
	public abstract void login();
	public abstract void logout();
	public abstract void accountSwitch();
	public abstract String getSessionID();
	public abstract boolean isMusicEnabled();
	public abstract void OnPayOrder(Hashtable<String, String> params);
	public abstract void enterPlatform();
	public abstract void modifyName();
	public abstract void modifyPassword();
	public abstract void bindunbindPhone();
	public abstract void unbindPhone();
	public abstract void modifySex();
	public abstract void moreGame();
	public abstract void realNameRegister(RealNameRegisterCallback callback);
	public abstract void antiAddictionQuery(AntiQueryCallback callback);
	public abstract void waitingForExit(LogoutCallback callback);
	public abstract void openMobileLogin();
	public abstract void modifyMobileLogin();
	public abstract void verifybindLogin();
	public abstract void destroy();

	/** Creates the order from the params and hands it to the plugin's OnPayOrder. */
	public void startPay(Hashtable<String, String> params, OrderCreateCallback orderCreateCallback) {
		Hashtable<String, String> order = new Hashtable<String, String>();
		order.put("res_client_props_id", params.get("Product_Id"));
		order.put("res_client_price", params.get("Product_Price"));
		order.put("res_client_title", params.get("Product_Name"));
		order.put("res_client_user_data", "order" + (++orderNo));
		OnPayOrder(order);
	}
}
