// Stand-in for the plugin host's TcyPlugin: hands the channel's pay result to the game (here, logs it).
package com.ct108.plugin;

import android.util.Log;

public class TcyPlugin {
	private static final TcyPlugin instance = new TcyPlugin();

	public static TcyPlugin getInstance() {
		return instance;
	}

	public void onChannelPayed(int code, String message, Object extra) {
		Log.i("TcyPlugin", "onChannelPayed " + code + " " + message);
	}
}
