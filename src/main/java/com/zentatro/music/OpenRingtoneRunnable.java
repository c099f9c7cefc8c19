/*
 * Opens Xzzl_Activity with a push-left animation and pauses MainActivity's player if it is
 * playing; MainActivity is not finished, so back returns to it.
 */
package com.zentatro.music;

import android.content.Intent;

class OpenRingtoneRunnable implements Runnable {
	final MainActivity activity;
	OpenRingtoneRunnable(MainActivity a) {
		activity = a;
	}
	@Override
	public void run() {
		Intent intent = new Intent(activity, Xzzl_Activity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		if(activity.player.mediaPlayer.isPlaying())activity.player.pause();
	}
}
