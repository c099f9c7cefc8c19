/*
 * Dialog button handler that finishes the held Xzzl_Activity, whatever button index it receives.
 */
package com.zentatro.music;

import android.content.DialogInterface;

class BackClickListener implements DialogInterface.OnClickListener
{
	final Xzzl_Activity activity;

	BackClickListener(Xzzl_Activity activity1)
	{
		super();
		activity = activity1;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		activity.finish();
	}
}
