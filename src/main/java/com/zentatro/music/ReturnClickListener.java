/*
 * Any click on the attached view calls exitPage on the CmccActivity.
 */
package com.zentatro.music;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {

	ReturnClickListener(CmccActivity  cmccActivity) {
		activity=cmccActivity;
	}

	@Override
	public void onClick(View view) {
		activity.exitPage();
	}

	final CmccActivity activity;
}
