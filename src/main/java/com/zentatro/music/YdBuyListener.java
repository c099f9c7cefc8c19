/*
 * Click listener that calls YdMusic_Activity.openBuy and nothing else.
 */
package com.zentatro.music;

import android.view.View;

class YdBuyListener implements View.OnClickListener
{
	final YdMusic_Activity activity;

	YdBuyListener(YdMusic_Activity yd)
	{
		super();
		activity = yd;
	}

	public void onClick(View view)
	{
		activity.openBuy();
	}
}
