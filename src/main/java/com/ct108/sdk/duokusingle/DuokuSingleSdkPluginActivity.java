/*
 * Forwards the host activity's pause and resume to DKPlatform's statistics calls; every other
 * lifecycle hook is left empty.
 */
package com.ct108.sdk.duokusingle;

import android.app.Activity;
import android.content.Intent;

import com.ct108.plugin.IPluginActivity;
import com.duoku.platform.single.DKPlatform;

public class DuokuSingleSdkPluginActivity extends IPluginActivity {

	
	public DuokuSingleSdkPluginActivity(Activity context) {
		super(context);
		mContent = context;
	}
	/**
	 * Holds the same activity that was passed to the base constructor; it is the context for both
	 * statistics calls.
	 */
	public Activity mContent;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onPause() {
		DKPlatform.getInstance().pauseBaiduMobileStatistic(mContent);
	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {
		DKPlatform.getInstance().resumeBaiduMobileStatistic(mContent);
	}

	@Override
	public void onStop() {

	}

	@Override
	public void finish() {

	}

}
