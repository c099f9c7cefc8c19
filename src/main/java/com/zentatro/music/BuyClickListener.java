/*
 * Click handler that passes any view click on to the activity's checkAndSetRingtone.
 */
package com.zentatro.music;

import android.view.View;

class BuyClickListener implements View.OnClickListener
{
	final Xzzl_Activity activity;

	BuyClickListener(Xzzl_Activity activity1)
	{
		super();
		activity = activity1;
	}

	public void onClick(View view)
	{
		activity.checkAndSetRingtone();
	}
}
