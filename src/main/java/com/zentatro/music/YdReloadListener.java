package com.zentatro.music;

import android.view.View;

class YdReloadListener implements View.OnClickListener
{
    final YdMusic_Activity activity;

    YdReloadListener(YdMusic_Activity yd)
    {
        super();
        activity = yd;
    }

    public void onClick(View view)
    {
    	// Clicking only closes the activity.
    	activity.close();
    }
}
