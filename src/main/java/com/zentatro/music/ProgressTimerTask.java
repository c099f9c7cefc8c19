package com.zentatro.music;

import java.util.TimerTask;

/**
 * Timer-thread tick: posts to the handler only while playing and the seekbar is not being dragged,
 * so a drag is not overwritten.
 */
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
				
				// Touching a view from the timer thread here bypasses the handler.
				player.timeText.setText("");
		     }
			
		}
		else
		{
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
