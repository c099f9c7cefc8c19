/*
 * Opens MainActivity with the fade and hold animations, then finishes the SActivity so it leaves
 * the back stack.
 */
package com.zentatro.music;

import android.content.Intent;

class OpenMainRunnable implements Runnable {
	final SActivity activity;
	OpenMainRunnable(SActivity a) {
		activity = a;
	}
	@Override
	public void run() {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fade, R.anim.hold);
		activity.finish();
	}
}
