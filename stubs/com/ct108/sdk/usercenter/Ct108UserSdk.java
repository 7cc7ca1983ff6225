// Stand-in for the user SDK's Ct108UserSdk, a sign-in service: each login signs in a new offline
// guest (user type 64, account not completed) and sends the login notification; each dialog call
// logs which dialog it would open.
package com.ct108.sdk.usercenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.sdk.CT108SDKManager;
import com.ct108.sdk.identity.UserData;
import com.ct108.sdk.profile.ProfileManager;

public class Ct108UserSdk {
	private static final String TAG = "Ct108UserSdk";
	public static boolean accountInfoCompleted;

	public static void init() {
		Log.i(TAG, "init");
	}

	public static void AutoLogin(int gameId, String extInfo) {
		signIn("AutoLogin", gameId, extInfo);
	}

	public static void ShowLoginDialog(int gameId, String extInfo) {
		signIn("ShowLoginDialog", gameId, extInfo);
	}

	private static void signIn(String how, int gameId, String extInfo) {
		UserData user = UserData.getInstance();
		user.userId++;
		user.userName = "guest" + user.userId;
		ProfileManager.getInstance().getUserProfile().userType = 64;
		accountInfoCompleted = false;
		Log.i(TAG, how + " game " + gameId + " " + extInfo + ": " + user.userName);
		Intent intent = new Intent(CT108SDKManager.SDK_NOTIFICATION_INTENT_FILTER_DEF);
		intent.putExtra("sdk_success_notification", true);
		LocalBroadcastManager.getInstance(TcyPluginWrapper.getTopContext()).sendBroadcast(intent);
	}

	public static boolean isAccountInfoCompleted() {
		return accountInfoCompleted;
	}

	public static void completeAccountInfo() {
		dialog("completeAccountInfo");
	}

	public static void ShowUserCenter() {
		dialog("UserCenter");
	}

	public static void ShowModifyNameDialog() {
		dialog("ModifyName");
	}

	public static void ShowModifyPasswordDialog() {
		dialog("ModifyPassword");
	}

	public static void ShowBindUnbindPhoneDialog() {
		dialog("BindUnbindPhone");
	}

	public static void ShowUnbindPhoneDialog() {
		dialog("UnbindPhone");
	}

	public static void ShowModifySexDialog() {
		dialog("ModifySex");
	}

	public static void ShowOpenMobileLoginDialog() {
		dialog("OpenMobileLogin");
	}

	public static void ShowModifyMobileLoginDialog() {
		dialog("ModifyMobileLogin");
	}

	public static void ShowVerifyHadBindDialog() {
		dialog("VerifyHadBind");
	}

	private static void dialog(String name) {
		Log.i(TAG, "dialog " + name);
	}
}
