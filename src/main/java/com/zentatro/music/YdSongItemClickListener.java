/*
 * Passes the clicked list position straight to YdMusic_Activity.selectMusic.
 */
package com.zentatro.music;

import android.view.View;
import android.widget.AdapterView;

class YdSongItemClickListener implements AdapterView.OnItemClickListener
{
	final YdMusic_Activity activity;

	YdSongItemClickListener(YdMusic_Activity yd)
	{
		super();
		activity = yd;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		activity.selectMusic(i);
	}
}
