/*
 * Runs on the download tab's click; both the tab restyling and the pause finish before
 * onDownloadTabClick is called.
 */
package com.zentatro.music;

import android.view.View;

/**
 * Highlights the xzzl tab, resets the other two tabs, pauses playback and then switches to the
 * download view.
 */
class TabSwitchListener implements View.OnClickListener {
	final MainActivity activity;
	TabSwitchListener(MainActivity a) {
		activity = a;
	}
	@Override
	public void onClick(View view) {
		// Each tab is a layout, icon and text trio; the local and mobile trios get the plain
		// bott_xia background and x_dh color, while the xzzl trio gets the selected variants.
		activity.localLayout.setBackgroundResource(R.drawable.bott_xia);
		activity.localIcon.setImageResource(R.drawable.bottom_l2);
		activity.localText.setTextColor(activity.getResources().getColor(R.color.x_dh));
		activity.xzzlLayout.setBackgroundResource(R.drawable.bott_xia_sel);
		activity.xzzlIcon.setImageResource(R.drawable.bottom_xzzl);
		activity.xzzlText.setTextColor(activity.getResources().getColor(R.color.x_dh_sel));
		activity.mobileLayout.setBackgroundResource(R.drawable.bott_xia);
		activity.wxIcon.setImageResource(R.drawable.bottom_r2);
		activity.wxText.setTextColor(activity.getResources().getColor(R.color.x_dh));
		
		//停止播放
		if(activity.player.mediaPlayer.isPlaying())activity.player.pause();
		
		activity.onDownloadTabClick();
	}
}
