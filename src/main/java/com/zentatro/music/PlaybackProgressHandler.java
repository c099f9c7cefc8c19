/*
 * Redraws the seek bar and time label from the player's current position each time
 * ProgressTimerTask posts to it.
 */
package com.zentatro.music;

import android.os.Handler;
import android.os.Message;

class PlaybackProgressHandler extends Handler
{
	final AudioPlayer player;

	PlaybackProgressHandler(AudioPlayer audioplayer)
	{
		super();
		player = audioplayer;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// After a release only the time label is cleared.
		if (player.mediaPlayer == null)
		{
			if (player.timeText != null)
			{
				player.timeText.setText("");
			}
			return;
		}
		int currentPosition = player.mediaPlayer.getCurrentPosition();
		int duration = player.mediaPlayer.getDuration();
		
		// A duration of 0 leaves the bar and label as they are. With max 100, position 30000 ms
		// and duration 120000 ms give progress 25 and the label 00:30/02:00.
		if (duration > 0)
		{
			long pos = currentPosition * player.seekBar.getMax() / duration;
			if (player.timeText != null)
			{
				player.timeText.setText("");
				// At or past the end the duration is shown twice, so the label never runs beyond
				// the total.
				if(currentPosition>=duration){
					player.timeText.setText(player.formatTime(duration/1000) + "/" + player.formatTime(duration / 1000));
				}else{
					player.timeText.setText(player.formatTime(currentPosition/1000) + "/" + player.formatTime(duration / 1000));
			    }
	        }
			player.seekBar.setProgress((int)pos);
			
		}
		
	}
}
