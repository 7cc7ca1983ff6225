/*
 * Adapts the plugin protocol to the DKPlatform single-player SDK: account actions go to
 * Ct108UserSdk, payments go through DKPlatform's pay center, and exit goes through its exit
 * dialog. InitInStartActivity runs first and sets the static announcement flag. InitInActivity
 * then reads that flag to decide whether to listen for the local login broadcast, and that
 * receiver records in shared preferences that the announcement was shown. InitInActivity also
 * starts the SDK, whose callback sets up ads once it reports readiness, and loads the pay point
 * table that startPay uses to turn a price into a product id.
 */
package com.ct108.sdk.duokusingle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ct108.plugin.ConfigInfo;
import com.ct108.plugin.PluginProtocol;
import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.plugin.callback.LogoutCallback;
import com.ct108.plugin.callback.OrderCreateCallback;
import com.ct108.sdk.CT108SDKManager;
import com.ct108.sdk.common.ConfigReader;
import com.ct108.sdk.common.JSONHelper;
import com.ct108.sdk.identity.UserData;
import com.ct108.sdk.profile.ProfileManager;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

import java.net.URLDecoder;
import java.util.Hashtable;

import org.json.JSONObject;

public class DuokuSingleSdkPlugin extends PluginProtocol {
	/**
	 * Static; set only by InitInStartActivity and read later by InitInActivity and the login
	 * receiver, so it stays false until InitInStartActivity has run.
	 */
	private static boolean isShowAnnouncement = false;
	/**
	 * Cast to Activity for every DKPlatform call, so InitInActivity must receive an Activity
	 * before initSDK, OnPayOrder or waitingForExit run.
	 */
	private Context mContext;
	/**
	 * True only after the receiver was registered, so destroy unregisters only what was actually
	 * registered.
	 */
	private boolean isRegisterReceiver;
	@Override
	public void InitInActivity(Context context, ConfigInfo ci) {
		mContext = context;
		Ct108UserSdk.init();
		// The receiver is needed only while the announcement is enabled and not yet recorded as
		// shown; once the preference is stored, later launches skip registration.
		if (isShowAnnouncement && !isAnnouncementShowed(mContext)) {
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(CT108SDKManager.SDK_NOTIFICATION_INTENT_FILTER_DEF);
			LocalBroadcastManager.getInstance(context).registerReceiver(this.mLoginSuccessReceiver, mFilter);
			isRegisterReceiver = true;
		}
		initSDK();
		// Reads the pay point asset on this thread; its success flag decides whether startPay
		// rewrites the product id.
		PayPointCenter.init();
	}
	
	@Override
	public void InitInApplication(Context context)
	{
		
	}
	
	/**
	 * Parses each SDK init response as JSON; only function_code 5001 leads to any action, and
	 * malformed JSON or a missing code is logged and ignored.
	 */
	private IDKSDKCallBack mIDKSDKCallBack = new IDKSDKCallBack() {

		@Override
		public void onResponse(String message) {

			try {

				JSONObject json = new JSONObject(message);
				int functionCode = json.getInt("function_code");

				// 5001: SDK initialised, ads can be set up
				switch (functionCode) {
				case 5001:
					initAds();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private void initSDK() {
		DKPlatform.getInstance().init((Activity)mContext, isLandscape(mContext), DKPlatformSettings.SdkMode.SDK_PAY, null, null, null,
				mIDKSDKCallBack);
	}
	
	private void initAds(){
		DKPlatform.getInstance().bdgameInit((Activity)mContext, new IDKSDKCallBack() {
			
			@Override
			public void onResponse(String message) {
				Log.i("BaiduSdkPlugin", "Ads success");
			}
		});
	}
	
	/**
	 * Any orientation other than landscape or portrait, such as undefined, is treated as portrait,
	 * so this returns true only for an explicit landscape configuration.
	 */
	public static boolean isLandscape(Context ctx) {
		int orientation = ctx.getResources().getConfiguration().orientation;
		if (orientation != Configuration.ORIENTATION_LANDSCAPE && orientation != Configuration.ORIENTATION_PORTRAIT) {
			orientation = Configuration.ORIENTATION_PORTRAIT;
		}

		return orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	
	@Override
	public void InitInStartActivity(Activity context, ConfigInfo ci) {
		Log.i("phenix","is in initstart activity");
		// Reads isshowannouncement from the user SDK config; this is the only place the static
		// flag is set.
		isShowAnnouncement = JSONHelper.getJSONBool(ConfigReader.getInstance().getUserSDK(), "isshowannouncement");
		if (isShowAnnouncement) {
			context.setTheme(android.R.style.Theme_Light_NoTitleBar);
			// The layout and button ids are looked up by name through the host package's R class;
			// a missing name gives id 0.
			context.setContentView(getIdByName(context, "layout", "ct108_announcement"));
			final Button confirmButton = context.findViewById(getIdByName(context, "id", "button_confirm"));
			confirmButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Disabling the button first keeps a second tap from switching to the game
					// activity again.
					confirmButton.setEnabled(false);
					TcyPluginWrapper.SwitchToGameActivity(context);
				}
			});
		} else {
			TcyPluginWrapper.SwitchToGameActivity(context);
		}
	}
	
	/**
	 * This and storeShowflag share the ct108announce preferences and the isShowed key; the flag
	 * defaults to false and is only ever set to true.
	 */
	public boolean isAnnouncementShowed(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("ct108announce", Context.MODE_PRIVATE);
		return preferences.getBoolean("isShowed", false);
	}
	
	public void storeShowflag(Context context) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences("ct108announce", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean("isShowed", true);
		editor.commit();
	}
	
	BroadcastReceiver mLoginSuccessReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean loginSucceeded = intent.getBooleanExtra("sdk_success_notification", false);
			// Acts only on a successful login broadcast, and only once, because storeShowflag
			// makes isAnnouncementShowed true for every later broadcast.
			if (loginSucceeded && isShowAnnouncement && !isAnnouncementShowed(mContext)) {
				storeShowflag(mContext);
				// user type 64: offline user whose account still needs completing
				if (!Ct108UserSdk.isAccountInfoCompleted() && ProfileManager.getInstance().getUserProfile().getUserType() == 64)
					Ct108UserSdk.completeAccountInfo();
			}
		}
	}; 
	
	/**
	 * Reads the static int field from the R class named packageName + ".R$" + className; any
	 * failure is logged and 0 is returned.
	 */
	private static int getIdByName(Context context, String className, String name) {
		String packageName = context.getPackageName();
		int id = 0;
		try {
			Class<?> desireClass = Class.forName(packageName + ".R$" + className);
			if (desireClass != null) {
				id = desireClass.getField(name).getInt(desireClass);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
	@Override
	public String getUserId() {
		// Converts the numeric user id to a string by concatenation; getSessionID returns the same
		// value.
		return "" + UserData.getInstance().getUserId();
	}

	@Override
	public String getUserName() {
		return UserData.getInstance().getUserName();
	}

	@Override
	public boolean isLogined() {
		String userName = UserData.getInstance().getUserName();
		// Logged in means the user name is non-null and non-empty.
		return (userName != null) && (!userName.equals(""));
	}

	@Override
	public void login() {
		Ct108UserSdk.AutoLogin(pluginContext.getGameId(), pluginContext.getExtInfo());
	}

	@Override
	public void logout() {
	}

	@Override
	public void accountSwitch() {
		Ct108UserSdk.ShowLoginDialog(pluginContext.getGameId(), pluginContext.getExtInfo());
	}

	@Override
	public String getSessionID() {
		return "" + UserData.getInstance().getUserId();
	}

	@Override
	public boolean isMusicEnabled() {
		return ConfigReader.getInstance().isMusicEnabled() != 0;
	}

	@Override
	public void OnPayOrder(Hashtable<String, String> params) {
		Log.i("BaiduSdkPlugin", params.toString()); //res_client_props_id  res_client_price  res_client_title  res_client_user_data
		String mPropsId = params.get("res_client_props_id");
		String mPrice = params.get("res_client_price");
		String mTitle = params.get("res_client_title");
		String mUserdata = params.get("res_client_user_data");
		GamePropsInfo mGamePropsInfo = new GamePropsInfo(mPropsId,mPrice,mTitle,mUserdata);
		mGamePropsInfo.setThirdPay("qpfangshua");
		DKPlatform.getInstance().invokePayCenterActivity((Activity)mContext, mGamePropsInfo, null, null, null, null, null,
				new PayCallBack());
	}
	
	/**
	 * If the table loaded, the price is mapped to a product id stored as Product_Id before the
	 * base class creates the order. If nothing matches, this returns without calling super, so no
	 * order is created. If the table did not load, params go to super unchanged.
	 */
	@Override
	public void startPay(Hashtable<String, String> params,OrderCreateCallback orderCreateCallback)
	{
		Log.i("phenix", params.toString());
		if (PayPointCenter.isInitSuccess) {
			String valueString = getPayPoint(params);
			if (valueString == null || valueString.equals("")) {
				Log.i("phenix","valueString is null");
				return;
			}
			params.put("Product_Id", valueString);
		}
		super.startPay(params, orderCreateCallback);
	}
	
	/**
	 * Product_Price must be present and numeric or parseInt throws; Exchange_Id defaults to 1. For
	 * example, Product_Price 6 with no Exchange_Id and no through_data looks up price 6,
	 * exchange_id 1 and an empty exchange id.
	 */
	private String getPayPoint(Hashtable<String, String> params) {
		Log.i("phenix", params.toString());
		int price = Integer.parseInt(params.get("Product_Price"));
		int exchange_id = Integer.parseInt(getValue(params, "Exchange_Id", "1"));
		String exchangeid = getThroughData(getValue(params, "through_data", ""));
		return PayPointCenter.getPayPoint(price, exchange_id, exchangeid);
	}

	/**
	 * through_data is URL-encoded JSON; its ExchangeId is returned, and a decode or parse failure
	 * or a missing key yields an empty string.
	 */
	private String getThroughData(String throughdata) {
		String exchangeid = "";
		if (throughdata != null && !throughdata.equals("")) {
			try {
				String temp = URLDecoder.decode(throughdata, "utf-8");
				JSONObject jsonObject = new JSONObject(temp);
				exchangeid = jsonObject.getString("ExchangeId");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exchangeid;
	}

	/**
	 * Returns the default for a null or empty table, an empty or absent key, or an empty value.
	 */
	private String getValue(Hashtable<String, String> params, String key,
			String defaultValue) {
		if (params != null && !params.isEmpty() && key != null
				&& !key.equals("") && params.containsKey(key)) {
			String value = params.get(key);
			if (!value.equals("")) {
				return value;
			}
		}
		return defaultValue;
	}

	@Override
	public void enterPlatform() {
		Ct108UserSdk.ShowUserCenter();
	}
	
	@Override
	public void modifyName() {
		Ct108UserSdk.ShowModifyNameDialog();
	}
	
	@Override
	public void modifyPassword() {
		Ct108UserSdk.ShowModifyPasswordDialog();
	}
	
	@Override
	public void bindunbindPhone() {
		Ct108UserSdk.ShowBindUnbindPhoneDialog();
	}
	
	@Override
	public void unbindPhone() {
		Ct108UserSdk.ShowUnbindPhoneDialog();
	}
	
	@Override
	public void modifySex() {
		Ct108UserSdk.ShowModifySexDialog();
	}
	@Override
	public void moreGame() {
		
	}
	
	@Override
	public void realNameRegister(RealNameRegisterCallback callback) {
	}

	@Override
	public void antiAddictionQuery(AntiQueryCallback callback) {
	}
	@Override
	public void waitingForExit(final LogoutCallback callback) {
		Log.i("DuokuSingleSdkPlugin","waitingForExit");
		// The callback's onConfirm runs whenever the SDK responds, whatever the message contains.
		DKPlatform.getInstance().bdgameExit((Activity)mContext, new IDKSDKCallBack() {
			
			@Override
			public void onResponse(String message) {
				Log.i("DuokuSingleSdkPlugin","waitingForExit success");
				callback.onConfirm();
			}
		});
	}
	
	@Override
	public void openMobileLogin() {
		Ct108UserSdk.ShowOpenMobileLoginDialog();
	}

	@Override
	public void modifyMobileLogin(){
		Ct108UserSdk.ShowModifyMobileLoginDialog();
	}

	@Override
	public void verifybindLogin() {
		Ct108UserSdk.ShowVerifyHadBindDialog();
	}

	@Override
	public void destroy() {
		// Unregistering errors are swallowed so that this step does not throw out of destroy.
		try {
			if(isRegisterReceiver)
				LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLoginSuccessReceiver);
		} catch (Exception e) {
		}
	}
}
