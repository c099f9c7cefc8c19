/*
 * Click listener that finishes the SActivity it was created with.
 */
package com.zentatro.music;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final SActivity activity;
	FinishClickListener(SActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
