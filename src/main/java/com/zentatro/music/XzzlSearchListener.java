package com.zentatro.music;

import android.view.View;

class XzzlSearchListener implements View.OnClickListener
{
	final Xzzl_Activity activity;

	/**
	 * This listener holds the activity whose song list the search button reloads.
	 */
	XzzlSearchListener(Xzzl_Activity activity1)
	{
		super();
		activity = activity1;
	}

	public void onClick(View view)
	{
		 // Starts a keyword load with both arguments 1.
		 activity.loadSongList(1, 1);
	}
}
