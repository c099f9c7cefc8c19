/*
 * On click, asks the activity's message dialog whether it is showing; MessageDialog.isShowing
 * rebuilds a null dialog first, and the result is not used.
 */
package com.zentatro.music;

import android.view.View;

class DialogOpenListener implements View.OnClickListener {
	final SActivity activity;
	DialogOpenListener(SActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		activity.messageDialog.isShowing();
	}
}
