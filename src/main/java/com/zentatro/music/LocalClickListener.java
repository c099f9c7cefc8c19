/*
 * Click handler for the local tab of Xzzl_Activity's bottom bar, working directly on the
 * activity's public layout, icon and text views.
 */
package com.zentatro.music;

import android.view.View;

/**
 * Highlights the local tab, resets the online and xzzl tabs, then leaves the current page.
 */
class LocalClickListener implements View.OnClickListener {

	LocalClickListener(Xzzl_Activity activity1) {
		activity = activity1;
	}

	@Override
	public void onClick(View view) {

		// Only the local tab gets the selected background and x_dh_sel colour; the online and xzzl
		// tabs get bott_xia and x_dh.
		activity.localLayout
				.setBackgroundResource(R.drawable.bott_xia_sel);
		activity.localPic.setImageResource(R.drawable.bottom_l);
		activity.localText.setTextColor(activity
				.getResources().getColor(R.color.x_dh_sel));

		activity.onlineLayout
				.setBackgroundResource(R.drawable.bott_xia);
		activity.wxPic.setImageResource(R.drawable.bottom_r2);
		activity.wxText.setTextColor(activity
				.getResources().getColor(R.color.x_dh));

		activity.xzzlLayout
				.setBackgroundResource(R.drawable.bott_xia);
		activity.xzzlPic
				.setImageResource(R.drawable.bottom_xzzl2);
		activity.xzzlText.setTextColor(activity
				.getResources().getColor(R.color.x_dh));

        // Runs after all three tabs are styled, so the highlight is already set when the activity
        // is closed.
        activity.closeActivity();
	}

	final Xzzl_Activity activity;
}
