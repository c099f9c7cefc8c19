/*
 * Each click calls requestList on the CmccActivity with the fixed arguments 1 and 1.
 */
package com.zentatro.music;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	SearchClickListener(CmccActivity cmccActivity) {
		activity = cmccActivity;
	}

	@Override
	public void onClick(View view) {
        activity.requestList(1, 1);
	}

	final CmccActivity activity;
}
