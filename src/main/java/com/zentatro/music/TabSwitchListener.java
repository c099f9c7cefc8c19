package com.zentatro.music;

import android.view.View;

/**
 * Highlights the centre tab, resets both side tabs, pauses playback and then switches to the
 * download view.
 */
class TabSwitchListener implements View.OnClickListener {
	final MainActivity activity;
	TabSwitchListener(MainActivity a) {
		activity = a;
	}
	@Override
	public void onClick(View view) {
		activity.leftTab.setBackgroundResource(R.drawable.bott_xia);
		activity.leftTabIcon.setImageResource(R.drawable.bottom_l2);
		activity.leftTabText.setTextColor(activity.getResources().getColor(R.color.x_dh));
		activity.centerTab.setBackgroundResource(R.drawable.bott_xia_sel);
		activity.centerTabIcon.setImageResource(R.drawable.bottom_xzzl);
		activity.centerTabText.setTextColor(activity.getResources().getColor(R.color.x_dh_sel));
		activity.rightTab.setBackgroundResource(R.drawable.bott_xia);
		activity.rightTabIcon.setImageResource(R.drawable.bottom_r2);
		activity.rightTabText.setTextColor(activity.getResources().getColor(R.color.x_dh));
		
		//停止播放
		if(activity.player.mediaPlayer.isPlaying())activity.player.pause();
		
		activity.onDownloadTabClick();
	}
}
