/*
 * Any click on the view this listener is set on calls closePage on the HelpActivity.
 */
package com.zentatro.music;

import android.view.View;

class HelpClickListener implements View.OnClickListener {

	HelpClickListener(HelpActivity helpActivity) {
		activity=helpActivity;
	}

	@Override
	public void onClick(View view) {
		activity.closePage();
	}

	final HelpActivity activity;
}
