/*
 * Sets the play button icon from state codes: 0 and 2 show the play icon, 1 and 30 the pause icon,
 * and other codes are ignored.
 */
package com.zentatro.music;

import android.os.Handler;
import android.os.Message;

class YdPlayStateHandler extends Handler
{
	final YdMusic_Activity activity;

	YdPlayStateHandler(YdMusic_Activity yd)
	{
		super();
		activity = yd;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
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
				break;
		}
	}
}
