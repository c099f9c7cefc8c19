/*
 * Stores a seek target in milliseconds on each progress change and seeks when the touch ends. For
 * example, 50 of max 100 on a 200000 ms track targets 100000 ms.
 */
package com.zentatro.music;

import android.widget.SeekBar;

class YdSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final YdMusic_Activity activity;
	int seekTarget;

	YdSeekBarListener(YdMusic_Activity yd)
	{
		super();
		activity = yd;
	}

	public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
	{
		seekTarget = (int)Math.ceil(activity.player.mediaPlayer.getDuration() * i / seekbar.getMax());
	}

	public void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	public void onStopTrackingTouch(SeekBar seekbar)
	{
		activity.player.mediaPlayer.seekTo(seekTarget);
	}
}
