/*
 * On what 100, the code MediaScanClient sends after its last scan, clears LoadState.loading and
 * then refreshes the local list.
 */
package com.zentatro.music;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final MainActivity activity;
	RefreshHandler(MainActivity a) {
		activity = a;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			LoadState.loading = false;
			activity.refreshLocalList();
		}
	}
}
