/*
 * Runs once a second on AudioPlayer's Timer thread and never touches views itself; it only posts
 * an empty message to progressHandler.
 */
package com.zentatro.music;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{
	final AudioPlayer player;

	ProgressTimerTask(AudioPlayer audioplayer)
	{
		super();
		player = audioplayer;
	}

	@Override
	public void run()
	{
		if (player.mediaPlayer == null)
		{
			if(player.timeText!=null){
				
				// The handler clears the label on the UI thread.
				player.progressHandler.sendEmptyMessage(0);
		     }
			
		}
		else
		{
			// Posts nothing while paused or while the user holds the seek bar, so a drag is not
			// overwritten.
			if (player.mediaPlayer.isPlaying() && player.seekBar.isPressed() == false)
			{
				try
				{
					player.progressHandler.sendEmptyMessage(0);
				}
				catch (Exception exception)
				{
				}
			}
		}
	}
}
