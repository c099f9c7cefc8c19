/*
 * Dialog listener that finishes the given YdMusic_Activity, whichever button was pressed.
 */
package com.zentatro.music;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener
{
	final YdMusic_Activity activity;

	ExitDialogListener(YdMusic_Activity yd)
	{
		super();
		activity = yd;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		activity.finish();
	}
}
