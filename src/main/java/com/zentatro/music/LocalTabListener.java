/*
 * Each tab in CmccActivity's bottom bar has a layout, an icon and a text. The selected tab takes
 * bott_xia_sel and x_dh_sel, and the others take bott_xia and x_dh. The same scheme is repeated in
 * MainTabClickListener and XzzlTabListener, so a change must be made in all three.
 */
package com.zentatro.music;

import android.view.View;

/**
 * Highlights the local tab, resets the mobile and xzzl tabs, then leaves the current page.
 */
class LocalTabListener implements View.OnClickListener {

	LocalTabListener(CmccActivity cmccActivity) {
		activity = cmccActivity;
	}

	@Override
	public void onClick(View view) {

		activity.localLayout
				.setBackgroundResource(R.drawable.bott_xia_sel);
		activity.localIcon.setImageResource(R.drawable.bottom_l);
		activity.localText.setTextColor(activity
				.getResources().getColor(R.color.x_dh_sel));

		// The mobile tab's icon and text are held in the wx fields.
		activity.mobileLayout
				.setBackgroundResource(R.drawable.bott_xia);
		activity.wxIcon.setImageResource(R.drawable.bottom_r2);
		activity.wxText.setTextColor(activity
				.getResources().getColor(R.color.x_dh));

		activity.xzzlLayout
				.setBackgroundResource(R.drawable.bott_xia);
		activity.xzzlIcon
				.setImageResource(R.drawable.bottom_xzzl2);
		activity.xzzlText.setTextColor(activity
				.getResources().getColor(R.color.x_dh));

        activity.exitPage();
	}

	final CmccActivity activity;
}
