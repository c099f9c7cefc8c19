/*
 * Calls enterMain for every message it gets, after the base handling, whatever its what value.
 */
package com.zentatro.music;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler {
	final SActivity activity;
	ReloadHandler(SActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message m) {
		super.handleMessage(m);
		activity.enterMain();
	}
}
