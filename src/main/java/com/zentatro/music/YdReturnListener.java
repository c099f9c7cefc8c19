/*
 * Click listener whose only action is calling YdMusic_Activity.close.
 */
package com.zentatro.music;

import android.view.View;

class YdReturnListener implements View.OnClickListener
{
    final YdMusic_Activity activity;

    YdReturnListener(YdMusic_Activity yd)
    {
        super();
        activity = yd;
    }

    public void onClick(View view)
    {
    	activity.close();
    }
}
