// Stand-in for the plugin host's TcyPluginWrapper: the top activity and the switch to the game.
package com.ct108.plugin;

import android.app.Activity;
import android.util.Log;

public class TcyPluginWrapper {
	private static Activity topContext;

	public static void setTopContext(Activity activity) {
		topContext = activity;
	}

	public static Activity getTopContext() {
		return topContext;
	}

	/** Ends the start activity; the host then opens its game activity. */
	public static void SwitchToGameActivity(Activity activity) {
		Log.i("TcyPluginWrapper", "SwitchToGameActivity");
		activity.finish();
	}
}
