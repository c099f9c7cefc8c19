package com.zentatro.music;

import android.content.Intent;

/**
 * Opens the chart screen with a slide transition and finishes this activity so it is not kept on
 * the back stack.
 */
class OpenCmccRunnable implements Runnable {

	OpenCmccRunnable(Xzzl_Activity activity1) {
		activity = activity1;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, CmccActivity.class);
		activity.startActivity(intent);
		// The transition has to follow startActivity directly to apply to this switch.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		activity.finish();
	}

	final Xzzl_Activity activity;
}
