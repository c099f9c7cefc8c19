/*
 * Advances YdMusic_Activity's selectedIndex by one, wrapping from the last entry back to 0, then
 * selects that track; with an empty musicList nothing happens.
 */
package com.zentatro.music;

import android.view.View;

class NextTrackListener implements View.OnClickListener
{
	final YdMusic_Activity activity;

	NextTrackListener(YdMusic_Activity yd)
	{
		super();
		activity = yd;
	}

	public void onClick(View view)
	{
		if (activity.musicList.size() >= 1)
		{
			if (activity.selectedIndex < activity.musicList.size() - 1)
			{
				activity.selectedIndex = activity.selectedIndex + 1;
			}
			else
			{
				activity.selectedIndex = 0;
			}
			activity.selectMusic(activity.selectedIndex);
		}
	}
}
