/*
 * Finishes the CmccActivity when the dialog button it is attached to is clicked, whatever button
 * index arrives.
 */
package com.zentatro.music;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

	ExitDialogClickListener(CmccActivity cmccActivity) {
		activity=cmccActivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		activity.finish();
	}

	final CmccActivity activity;
	
}
