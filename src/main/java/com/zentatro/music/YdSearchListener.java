/*
 * Click listener that calls YdMusic_Activity.startLoad with the arguments 1 and 1.
 */
package com.zentatro.music;

import android.view.View;

class YdSearchListener implements View.OnClickListener
{
	final YdMusic_Activity activity;

	YdSearchListener(YdMusic_Activity yd)
	{
		super();
		activity = yd;
	}

	public void onClick(View view)
	{
		 activity.startLoad(1, 1);
	}
}
