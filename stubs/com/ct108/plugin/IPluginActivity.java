// Stand-in for the plugin host's IPluginActivity: the activity lifecycle the host forwards to a plugin.
package com.ct108.plugin;

import android.app.Activity;
import android.content.Intent;

public abstract class IPluginActivity {
	public IPluginActivity(Activity context) {
	}

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void onCreate();
	public abstract void onDestroy();
	public abstract void onNewIntent(Intent intent);
	public abstract void onPause();
	public abstract void onRestart();
	public abstract void onResume();
	public abstract void onStop();
	public abstract void finish();
}
