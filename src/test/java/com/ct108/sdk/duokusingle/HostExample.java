/*
 * Runs the plugin once through a host's whole sequence and prints each step, with every log line
 * echoed to the console: the announcement confirm, game init, login and account switch, the
 * account dialogs, a statistics pause and resume, a pay, then exit and destroy. It asserts
 * nothing; a reader follows the SDK calls in the output.
 */
package com.ct108.sdk.duokusingle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ct108.plugin.ConfigInfo;
import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.sdk.common.ConfigReader;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, once, in the order a game would run it: start activity, game activity, login,
 * pay, exit. Run with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	@Test
	public void run() throws Exception {
		// Routing ShadowLog to standard output shows the DKPlatform, Ct108UserSdk and TcyPlugin
		// lines between the printed states.
		ShadowLog.stream = System.out;
		// With the announcement on, the start activity shows the confirm button that is clicked
		// below; with it off, findViewById would return null.
		ConfigReader.getInstance().getUserSDK().put("isshowannouncement", true);
		ConfigInfo ci = new ConfigInfo(1001, "ext");

		Activity start = Robolectric.buildActivity(Activity.class).setup().get();
		TcyPluginWrapper.setTopContext(start);
		DuokuSingleSdkPlugin plugin = new DuokuSingleSdkPlugin();
		plugin.pluginContext = ci;
		plugin.InitInStartActivity(start, ci);
		start.findViewById(R.id.button_confirm).performClick();
		System.out.println("start activity finished: " + start.isFinishing());

		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		TcyPluginWrapper.setTopContext(game);
		plugin.InitInActivity(game, ci);

		plugin.login();
		// Idling the looper delivers the login notification before the user is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("signed in: " + plugin.getUserName() + " id " + plugin.getUserId());
		plugin.accountSwitch();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("switched to: " + plugin.getUserName() + ", logged in " + plugin.isLogined()
				+ ", session " + plugin.getSessionID() + ", music " + plugin.isMusicEnabled());
		plugin.enterPlatform();
		plugin.modifyName();
		plugin.modifyPassword();
		plugin.bindunbindPhone();
		plugin.unbindPhone();
		plugin.modifySex();
		plugin.openMobileLogin();
		plugin.modifyMobileLogin();
		plugin.verifybindLogin();
		DuokuSingleSdkPluginActivity pluginActivity = new DuokuSingleSdkPluginActivity(game);
		pluginActivity.onPause();
		pluginActivity.onResume();

		Hashtable<String, String> params = new Hashtable<String, String>();
		// With the pay point table loaded, price 6 is expected to map to a product from the table,
		// so this id does not reach the pay center.
		params.put("Product_Id", "0");
		params.put("Product_Price", "6");
		params.put("Product_Name", "60 coins");
		plugin.startPay(params, null);

		// DKPlatform.bdgameExit answers at once, so "exit confirmed" prints before destroy
		// unregisters the login receiver.
		plugin.waitingForExit(() -> System.out.println("exit confirmed"));
		plugin.destroy();
	}
}
