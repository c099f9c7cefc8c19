/*
 * Starts Xzzl_Activity with a slide transition, then finishes the CmccActivity so it leaves the
 * back stack.
 */
package com.zentatro.music;

import android.content.Intent;

class OpenXzzlRunnable implements Runnable {

	OpenXzzlRunnable(CmccActivity cmccActivity) {
		activity = cmccActivity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, Xzzl_Activity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		activity.finish();
	}

	final CmccActivity activity;
}
