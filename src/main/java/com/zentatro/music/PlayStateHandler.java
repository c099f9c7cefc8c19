/*
 * Maps player state messages to the play button icon: what 0 and 2 show the play icon, 1 shows
 * pause, 30 shows pause and calls onPlayStarted, and any other value is ignored.
 */
package com.zentatro.music;

import android.os.Handler;
import android.os.Message;

class PlayStateHandler extends Handler {
	final MainActivity activity;
	PlayStateHandler(MainActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.playButton.setImageResource(R.drawable.bf_play);
			break;
		case 1:
			activity.playButton.setImageResource(R.drawable.bf_pause);
			break;
		case 2:
			activity.playButton.setImageResource(R.drawable.bf_play);
			break;
		case 30:
			activity.playButton.setImageResource(R.drawable.bf_pause);
			activity.onPlayStarted();
			break;
		default:
			break;
		}
	}
}
