/*
 * Opens the setting dialog only when the list has a song and currentIndex is not negative;
 * otherwise shows a toast asking the user to pick one.
 */
package com.zentatro.music;

import android.view.View;
import com.zentatro.ui.ToastUtil;

class RingSetListener implements View.OnClickListener {
	final MainActivity activity;
	RingSetListener(MainActivity a) {
		activity = a;
	}
	@Override
	public void onClick(View view) {
		if(activity.musicList.size()>=1 && activity.currentIndex >=0){
			activity.showSettingDialog();
		}else{
			ToastUtil.showToast(activity, "\r\n操作提示:\r\n请从列表中选择一首音乐，然后进行设置！\r\n");
		}
	}
}
