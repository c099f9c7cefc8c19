package com.zentatro.music;

import android.os.Handler;
import android.os.Message;

/**
 * Maps player states to the play button icon: 1 and 30 show pause, 0 and 2 show play.
 */
class XzzlPlayStateHandler extends Handler
{
	final Xzzl_Activity activity;

	XzzlPlayStateHandler(Xzzl_Activity activity1)
	{
		super();
		activity = activity1;
	}

	public void handleMessage(Message msg)
	{
		// Any other state leaves the icon as it is.
		switch (msg.what)
		{
			case 0:
			case 2:
				activity.playButton.setImageResource(R.drawable.bf_play);
				break;
			case 1:
			case 30:
				activity.playButton.setImageResource(R.drawable.bf_pause);
				break;
		}
	}
}
