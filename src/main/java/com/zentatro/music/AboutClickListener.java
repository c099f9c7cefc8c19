/*
 * Click listener that leaves the about page by calling the given AboutActivity's exitPage.
 */
package com.zentatro.music;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final AboutActivity activity;
	AboutClickListener(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}
	@Override
	public void onClick(View view) {
		activity.exitPage();
	}
}
