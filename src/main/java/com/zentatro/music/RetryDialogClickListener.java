/*
 * Cancels the dialog and asks ringManager again for the chart page at the activity's current
 * pageIndex and pageSize.
 */
package com.zentatro.music;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener {

    RetryDialogClickListener(CmccActivity cmccActivity) {
    	activity=cmccActivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
        activity.ringManager.queryChart(activity.pageIndex, activity.pageSize, true);
    }

	final CmccActivity activity;
    
}
