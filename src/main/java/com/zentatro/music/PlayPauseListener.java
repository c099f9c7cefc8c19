/*
 * Toggles MainActivity's player: pauses when playing; otherwise plays and shows the pause icon
 * only if currentPath is longer than four characters, treating shorter paths as no selection and
 * showing a toast.
 */
package com.zentatro.music;

import android.view.View;
import com.zentatro.ui.ToastUtil;

class PlayPauseListener implements View.OnClickListener {
	final MainActivity activity;
	PlayPauseListener(MainActivity a) {
		activity = a;
	}
	@Override
	public void onClick(View view) {
		if (activity.player.mediaPlayer.isPlaying()) {
			activity.player.pause();
		} else {
			if (activity.currentPath.length() > 4) {
				activity.player.play();
				activity.playButton.setImageResource(R.drawable.bf_pause);
			} else {
				ToastUtil.showToast(activity,"请在列表中单需要播放的音乐");
			}
		}
	}
}
