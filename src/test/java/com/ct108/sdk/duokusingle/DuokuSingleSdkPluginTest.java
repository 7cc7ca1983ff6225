/*
 * Robolectric tests drive the Duoku single-game plugin in the order a host does:
 * InitInStartActivity on a start activity, then InitInActivity on a game activity, then login,
 * pay, account and exit calls. Results are read back from the log lines written under the
 * DKPlatform, Ct108UserSdk and TcyPlugin tags, from the ct108announce flag and from the plugin's
 * getters. Static state carries over between tests, so the pay point table, its init flag and
 * DKPlatform.payStatus are reset before each test, and the plugin is destroyed after it. Login
 * notifications are local broadcasts handled on the main looper, so the helpers idle that looper
 * before a test asserts.
 */
package com.ct108.sdk.duokusingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;

import com.ct108.plugin.ConfigInfo;
import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.sdk.CT108SDKManager;
import com.ct108.sdk.common.ConfigReader;
import com.ct108.sdk.identity.UserData;
import com.ct108.sdk.profile.ProfileManager;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.duoku.platform.single.DKPlatform;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DuokuSingleSdkPluginTest {
	/**
	 * JUnit builds a new test instance for each test, so every test gets its own plugin; only
	 * static state is shared.
	 */
	private final DuokuSingleSdkPlugin plugin = new DuokuSingleSdkPlugin();
	/**
	 * Game id 1001 and ext info "ext" are the values that loginAndSwitchPassGameIdAndExtInfo
	 * expects to find in the Ct108UserSdk login lines.
	 */
	private final ConfigInfo ci = new ConfigInfo(1001, "ext");
	private Activity start, game;

	@Before
	public void reset() {
		// PayPointCenter.init only appends to this static list, so without this clear each game()
		// call would add another copy of the table.
		PayPointCenter.mPayInfos.clear();
		// Without this reset the flag would stay true from an earlier test's init.
		PayPointCenter.isInitSuccess = false;
		// 3012 makes the pay center answer "cancelled", as payCallbackReportsEachStatusOnce shows,
		// so no test pays successfully unless it asks to.
		DKPlatform.payStatus = 3012;
		// The plugin reads its game id and ext info from pluginContext, which a host sets before
		// its first call.
		plugin.pluginContext = ci;
	}

	/** The receiver manager outlives a test: a plugin left registered would answer the next one's logins. */
	@After
	public void destroy() {
		plugin.destroy();
	}

	/**
	 * The announcement setting lives in the shared ConfigReader singleton and is not reset, so
	 * every test that builds a start activity sets it here first.
	 */
	private void start(boolean announcement) throws Exception {
		ConfigReader.getInstance().getUserSDK().put("isshowannouncement", announcement);
		start = Robolectric.buildActivity(Activity.class).setup().get();
		// The top context must be the current activity, because PayPointCenter.init opens its
		// asset through it and Ct108UserSdk sends its login broadcast through it.
		TcyPluginWrapper.setTopContext(start);
		plugin.InitInStartActivity(start, ci);
	}

	private void game() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// The game activity becomes the top context, so the pay point asset and the login
		// broadcasts now go through it.
		TcyPluginWrapper.setTopContext(game);
		plugin.InitInActivity(game, ci);
	}

	/** Logs in through the user SDK and lets its notification arrive. */
	private void login() {
		plugin.login();
		// LocalBroadcastManager delivers on the main looper, so the receiver only runs once the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sends a notification with no login behind it, so the receiver sees only the extras the test
	 * chose.
	 */
	private void broadcast(Intent intent) {
		LocalBroadcastManager.getInstance(game).sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/**
	 * Counts exact matches, which lets a test check that an action happened once, for example one
	 * completeAccountInfo dialog after two logins.
	 */
	private static int count(String tag, String message) {
		int n = 0;
		for (String m : logs(tag))
			n += m.equals(message) ? 1 : 0;
		return n;
	}

	/** Pays with the given params; returns what reached the pay center, or null. */
	private String pay(String... keysAndValues) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		// "raw" reaches the pay center only when the plugin does not replace the id from the
		// table.
		params.put("Product_Id", "raw");
		params.put("Product_Name", "coins");
		for (int i = 0; i < keysAndValues.length; i += 2)
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		// Clearing the log drops the init line, so the first DKPlatform line is this pay's pay
		// center call.
		ShadowLog.clear();
		plugin.startPay(params, null);
		List<String> payCenter = logs("DKPlatform");
		// The pay center logs "pay center " plus GamePropsInfo.toString, which is "propsId price
		// title userData thirdPay". For example, "pay center coin6 6 coins order3 qpfangshua"
		// splits to give "coin6" at index 2. No DKPlatform line means the pay center was never
		// opened, so the result is null.
		return payCenter.isEmpty() ? null : payCenter.get(0).split(" ")[2];
	}

	@Test
	public void announcementIsShownAndConfirmedOnce() throws Exception {
		start(true);
		assertFalse(start.isFinishing());
		Button confirm = start.findViewById(R.id.button_confirm);
		confirm.performClick();
		// The button is expected to be disabled after the first click, so a second tap cannot
		// confirm again.
		assertFalse(confirm.isEnabled());
		assertTrue(start.isFinishing());
	}

	@Test
	public void announcementOffSwitchesAtOnce() throws Exception {
		start(false);
		// With the announcement off, no confirm view is inflated, and the start activity finishes
		// at once through SwitchToGameActivity.
		assertNull(start.findViewById(R.id.button_confirm));
		assertTrue(start.isFinishing());
	}

	@Test
	@Config(qualifiers = "land")
	public void gameInitSetsUpDuokuForTheOrientationAndAds() throws Exception {
		start(false);
		game();
		// DKPlatform.init logs its orientation and mode first; the land qualifier is what makes
		// landscape true.
		assertEquals("init landscape=true SDK_PAY", logs("DKPlatform").get(0));
		assertEquals(1, count("BaiduSdkPlugin", "Ads success"));
		assertTrue(PayPointCenter.isInitSuccess);
		assertTrue(DuokuSingleSdkPlugin.isLandscape(game));
	}

	@Test
	public void portraitIsNotLandscape() {
		// The activity is built without setup, under the default portrait qualifiers.
		assertFalse(DuokuSingleSdkPlugin.isLandscape(Robolectric.buildActivity(Activity.class).get()));
	}

	@Test
	public void firstLoginMarksAnnouncementAndAsksOfflineUserToCompleteOnce() throws Exception {
		start(true);
		game();
		login();
		// Each login signs in a new offline guest with type 64 and an incomplete account, yet the
		// second login must not show the dialog again because the flag is already stored.
		login();
		assertTrue(plugin.isAnnouncementShowed(game));
		assertEquals(1, count("Ct108UserSdk", "dialog completeAccountInfo"));
	}

	@Test
	public void failedLoginOrMissingExtraDoesNothing() throws Exception {
		start(true);
		game();
		// One notification lacks the success extra and the other sets it to false; neither may
		// mark the announcement.
		broadcast(new Intent(CT108SDKManager.SDK_NOTIFICATION_INTENT_FILTER_DEF));
		broadcast(new Intent(CT108SDKManager.SDK_NOTIFICATION_INTENT_FILTER_DEF)
				.putExtra("sdk_success_notification", false));
		assertFalse(plugin.isAnnouncementShowed(game));
	}

	@Test
	public void onlyAnOfflineUserWithAnIncompleteAccountIsAskedToComplete() throws Exception {
		start(true);
		game();
		Intent success = new Intent(CT108SDKManager.SDK_NOTIFICATION_INTENT_FILTER_DEF)
				.putExtra("sdk_success_notification", true);
		// User type 1 is not the offline type 64 that sign-in sets; the flag is still stored, but
		// this user is not asked to complete the account.
		ProfileManager.getInstance().getUserProfile().userType = 1;
		broadcast(success);
		assertTrue(plugin.isAnnouncementShowed(game));

		// Clearing the ct108announce preferences removes the stored flag, so the next notification
		// is treated as a first login again.
		game.getSharedPreferences("ct108announce", 0).edit().clear().commit();
		ProfileManager.getInstance().getUserProfile().userType = 64;
		Ct108UserSdk.accountInfoCompleted = true;
		broadcast(success);
		assertEquals(0, count("Ct108UserSdk", "dialog completeAccountInfo"));
	}

	@Test
	public void noReceiverWhenAnnouncementIsOffOrShown() throws Exception {
		start(false);
		game();
		// The announcement is turned on only after game() has run; the login below must still do
		// nothing, so game() decides whether a receiver exists.
		start(true); // a receiver registered while the announcement was off would now act
		login();
		assertFalse(plugin.isAnnouncementShowed(game));
		// Destroying here keeps the first part's registration, if any, away from the second part.
		plugin.destroy();

		// The flag is stored before game(), so no receiver should be registered. Clearing the flag
		// afterwards shows this: a receiver would now mark the flag, yet it stays unset.
		plugin.storeShowflag(start);
		game();
		start.getSharedPreferences("ct108announce", 0).edit().clear().commit();
		login();
		assertFalse(plugin.isAnnouncementShowed(game));
	}

	@Test
	public void destroyUnregistersTheLoginReceiver() throws Exception {
		start(true);
		game();
		// After destroy, the login's notification must reach no receiver.
		plugin.destroy();
		login();
		assertFalse(plugin.isAnnouncementShowed(game));
	}

	@Test
	public void loginAndSwitchPassGameIdAndExtInfo() throws Exception {
		start(false);
		game();
		login();
		String first = plugin.getUserName();
		plugin.accountSwitch();
		List<String> calls = logs("Ct108UserSdk");
		// Index 0 is taken by an earlier Ct108UserSdk line, so the AutoLogin line is at index 1.
		// The switch signs in another guest, which is why the second name is read after the
		// switch.
		assertEquals("AutoLogin game 1001 ext: " + first, calls.get(1));
		assertEquals("ShowLoginDialog game 1001 ext: " + plugin.getUserName(), calls.get(2));
	}

	@Test
	public void signedInUser() throws Exception {
		start(false);
		game();
		login();
		// UserData is never reset and each sign-in increments userId, so the id is read instead of
		// assumed.
		String id = "" + UserData.getInstance().getUserId();
		assertEquals(id, plugin.getUserId());
		assertEquals(id, plugin.getSessionID());
		assertEquals("guest" + id, plugin.getUserName());
		assertTrue(plugin.isLogined());
		// Empty and null names must both count as not logged in.
		UserData.getInstance().userName = "";
		assertFalse(plugin.isLogined());
		UserData.getInstance().userName = null;
		assertFalse(plugin.isLogined());
	}

	@Test
	public void musicFollowsTheSetting() {
		ConfigReader.getInstance().musicEnabled = 0;
		assertFalse(plugin.isMusicEnabled());
		// Ending on 1, the starting value, leaves the shared setting as later tests expect it.
		ConfigReader.getInstance().musicEnabled = 1;
		assertTrue(plugin.isMusicEnabled());
	}

	@Test
	public void payOpensThePayCenterAndReportsTheResultOnce() throws Exception {
		start(false);
		game();
		// 3010 makes the pay center answer success, the only status reported as code 1.
		DKPlatform.payStatus = 3010;
		assertEquals("coin6", pay("Product_Price", "6"));
		String payCenter = logs("DKPlatform").get(0);
		// The user data is "order" plus a static counter in PluginProtocol.startPay that keeps
		// rising across tests, so only its prefix is checked; thirdPay ends the line.
		assertTrue(payCenter.startsWith("pay center coin6 6 coins order") && payCenter.endsWith(" qpfangshua"));
		assertEquals(List.of("onChannelPayed 1 支付成功"), logs("TcyPlugin"));
	}

	@Test
	public void payPointMapping() throws Exception {
		start(false);
		game();
		// These expectations rest on the ct108paypoint.json test asset: price 6 gives gift6 with
		// exchange id 2 and coin6 with an empty one.
		assertEquals("gift6", pay("Product_Price", "6", "Exchange_Id", "2"));
		assertEquals("coin6", pay("Product_Price", "6", "Exchange_Id", ""));
		// No entry has price 7, so getPayPoint returns "" and the pay center is expected not to
		// open.
		assertNull(pay("Product_Price", "7"));
		String through = URLEncoder.encode("{\"ExchangeId\":\"7\"}", "utf-8");
		// through_data is URL-encoded JSON whose ExchangeId 7 selects the price 30 entry. With
		// price 6 no entry matches, and the undecodable "%zz" is expected to be ignored, which
		// leaves the price-only match coin6.
		assertEquals("coin30x7", pay("Product_Price", "30", "through_data", through));
		assertNull(pay("Product_Price", "6", "through_data", through));
		assertEquals("coin6", pay("Product_Price", "6", "through_data", "%zz"));
	}

	@Test
	public void payWithoutTableKeepsTheProductId() throws Exception {
		start(false);
		game();
		// Clearing the flag after a successful init makes the plugin skip the table, so even a
		// price with no entry keeps the host's Product_Id.
		PayPointCenter.isInitSuccess = false;
		assertEquals("raw", pay("Product_Price", "7"));
	}

	@Test
	public void lastMatchWinsAndExchangeidMustMatchWhenGiven() {
		// All three rows have price 6 and exchange id 1. "a" matches only the first row and gives
		// p1. "b" matches the last two rows, and the loop keeps the last one, p3. "" skips the
		// exchangeid check, so all three match and p3 wins. "c" and exchange id 2 match nothing
		// and give "".
		String[][] table = { { "a", "p1" }, { "b", "p2" }, { "b", "p3" } };
		for (String[] row : table) {
			PayPointCenter.PayInfo info = new PayPointCenter.PayInfo();
			info.price = 6;
			info.exchange_id = 1;
			info.exchangeid = row[0];
			info.productid = row[1];
			PayPointCenter.mPayInfos.add(info);
		}
		assertEquals("p1", PayPointCenter.getPayPoint(6, 1, "a"));
		assertEquals("p3", PayPointCenter.getPayPoint(6, 1, "b"));
		assertEquals("p3", PayPointCenter.getPayPoint(6, 1, ""));
		assertEquals("", PayPointCenter.getPayPoint(6, 1, "c"));
		assertEquals("", PayPointCenter.getPayPoint(6, 2, ""));
	}

	@Test
	public void payCallbackReportsEachStatusOnce() {
		String[] answers = { "{\"function_status_code\":3010}", "{\"function_status_code\":3012}",
				"{\"function_status_code\":3011}", "{}", "not json" };
		// Expected mapping: 3010 gives 1 (success), 3012 gives 4 (cancel), 3011 gives 2 (failure).
		// A missing code or text that is not JSON also gives 2, reported once each.
		for (String answer : answers)
			new PayCallBack().onResponse(answer);
		assertEquals(List.of("onChannelPayed 1 支付成功", "onChannelPayed 4 支付取消", "onChannelPayed 2 支付失败",
				"onChannelPayed 2 支付失败", "onChannelPayed 2 支付失败"), logs("TcyPlugin"));
	}

	@Test
	public void accountDialogsOpen() throws Exception {
		// These calls need no initialised activity; each must log its own dialog, in call order.
		plugin.enterPlatform();
		plugin.modifyName();
		plugin.modifyPassword();
		plugin.bindunbindPhone();
		plugin.unbindPhone();
		plugin.modifySex();
		plugin.openMobileLogin();
		plugin.modifyMobileLogin();
		plugin.verifybindLogin();
		assertEquals(List.of("dialog UserCenter", "dialog ModifyName", "dialog ModifyPassword",
				"dialog BindUnbindPhone", "dialog UnbindPhone", "dialog ModifySex", "dialog OpenMobileLogin",
				"dialog ModifyMobileLogin", "dialog VerifyHadBind"), logs("Ct108UserSdk"));
	}

	@Test
	public void exitConfirmsAfterDuokuAnswers() throws Exception {
		start(false);
		game();
		boolean[] confirmed = { false };
		// DKPlatform.bdgameExit answers at once, so the confirm runs before waitingForExit
		// returns; the array lets the lambda set the result.
		plugin.waitingForExit(() -> confirmed[0] = true);
		assertTrue(confirmed[0]);
	}

	@Test
	public void pluginActivityPausesAndResumesStatistics() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// Pause and resume are expected to forward the same activity to the statistics calls, in
		// order.
		DuokuSingleSdkPluginActivity pluginActivity = new DuokuSingleSdkPluginActivity(activity);
		pluginActivity.onPause();
		pluginActivity.onResume();
		assertEquals(List.of("pause statistics " + activity, "resume statistics " + activity), logs("DKPlatform"));
	}
}
