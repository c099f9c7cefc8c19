/*
 * Converts seek bar progress to a playback position on every change, user-made or not, and seeks
 * only when the drag ends.
 */
package com.zentatro.music;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	int seekPosition;
	final MainActivity activity;
	SeekBarListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Integer division runs before ceil: a 200000 ms track at progress 25 of 100 gives 50000.
		seekPosition = (int) Math.ceil(activity.player.mediaPlayer.getDuration() * progress / seekBar.getMax());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.player.mediaPlayer.seekTo(seekPosition);
	}
}
