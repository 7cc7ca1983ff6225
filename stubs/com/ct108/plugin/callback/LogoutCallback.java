// Stand-in for the plugin host's LogoutCallback: the game's exit confirmation.
package com.ct108.plugin.callback;

public interface LogoutCallback {
	void onConfirm();
}
