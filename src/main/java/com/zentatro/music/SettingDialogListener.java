/*
 * Handles choices from MainActivity's setting dialog for the song at currentIndex: item 0 sets it
 * as ringtone using its ring URL, item 2 deletes its downloaded file under the sdcard ring folder,
 * and any other index does nothing.
 */
package com.zentatro.music;

import android.content.DialogInterface;
import com.common.util.StorageUtil;
import com.zentatro.ui.ToastUtil;

import java.io.File;

class SettingDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	SettingDialogListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			//设置铃音
			activity.setRingtone(((ChartItem) activity.musicList.get(activity.currentIndex)).getRingUrl());
			break;
		case 2:
			//删除已经下载的音乐
			try{
				File file = new File(StorageUtil.getSdcardPath()+"ring/"+((ChartItem) activity.musicList.get(activity.currentIndex)).getSongName());
				// A missing file gives no toast; after a delete the list is cleared, reloaded from
				// local files and handed to the adapter, and any exception shows the failure
				// toast.
				if(file.exists()){
					file.delete();
					activity.musicList.clear();
					activity.loadLocalMusic();
					activity.adapter.setSongs(activity.musicList);
					ToastUtil.showToast(activity.getApplicationContext(),"删除操作已经执行!");
				}
			}catch(Exception e){
				ToastUtil.showToast(activity.getApplicationContext(),"操作失败!");
			}
			break;
		default:
			break;
		}
	}
}
