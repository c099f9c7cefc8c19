/*
 * Click handler for the mobile tab of MainActivity's bottom bar. It applies the same selected and
 * unselected drawables and colours as the other two tab listeners. The player check means
 * switching pages never leaves a song playing behind the mobile page.
 */
package com.zentatro.music;

import android.view.View;

/**
 * Highlights the mobile tab, resets the local and xzzl tabs, pauses playback if active, and shows
 * the mobile page.
 */
class MainTabClickListener implements View.OnClickListener {

	MainTabClickListener(MainActivity mainActivity) {
		activity=mainActivity;
	}

	@Override
	public void onClick(View view) {

		activity.localLayout
				.setBackgroundResource(R.drawable.bott_xia);
		activity.localIcon.setImageResource(R.drawable.bottom_l2);
		activity.localText.setTextColor(activity
				.getResources().getColor(R.color.x_dh));

		activity.xzzlLayout
				.setBackgroundResource(R.drawable.bott_xia);
		activity.xzzlIcon
				.setImageResource(R.drawable.bottom_xzzl2);
		activity.xzzlText.setTextColor(activity
				.getResources().getColor(R.color.x_dh));

		// The mobile tab's icon and text live in the wx fields, and bottom_r is its selected icon.
		activity.mobileLayout
				.setBackgroundResource(R.drawable.bott_xia_sel);
		activity.wxIcon.setImageResource(R.drawable.bottom_r);
		activity.wxText
				.setTextColor(activity
						.getResources()
						.getColor(R.color.x_dh_sel));

		// 切换前暂停正在播放的音乐
		if (activity.player.mediaPlayer.isPlaying()) {
			activity.player.pause();
		}

		// The page switch comes last, after styling and pausing are done.
		activity.showMobilePage();
	}

	final MainActivity activity;
}
