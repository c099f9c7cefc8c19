package com.zentatro.music;

import android.view.View;

/**
 * Highlights the chart tab, resets the other two tabs, then asks the activity to refresh after a
 * delay.
 */
class SelectFirstTabListener implements View.OnClickListener {

	SelectFirstTabListener(CmccActivity cmccActivity) {
		activity = cmccActivity;
	}

	@Override
	public void onClick(View view) {

		activity.localLayout
				.setBackgroundResource(R.drawable.bott_xia);
		activity.localIcon.setImageResource(R.drawable.bottom_l2);
		activity.localText.setTextColor(activity
				.getResources().getColor(R.color.x_dh));

		activity.chartLayout
				.setBackgroundResource(R.drawable.bott_xia_sel);
		activity.chartIcon
				.setImageResource(R.drawable.bottom_xzzl);
		activity.chartText.setTextColor(activity
				.getResources().getColor(R.color.x_dh_sel));

		activity.mobileLayout
				.setBackgroundResource(R.drawable.bott_xia);
		activity.wxIcon.setImageResource(R.drawable.bottom_r2);
		activity.wxText.setTextColor(activity
				.getResources().getColor(R.color.x_dh));

        activity.delayRefresh();
	}

	final CmccActivity activity;
}
