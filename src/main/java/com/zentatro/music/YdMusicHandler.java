/*
 * Handles YdMusic_Activity's network results: code 300 carries a MusicListRsp chart page, 400 a
 * CrbtPrelistenRsp preview result and -1 a text to toast.
 */
package com.zentatro.music;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.util.Log;

import com.cmsc.cmmusic.common.data.CrbtPrelistenRsp;
import com.cmsc.cmmusic.common.data.MusicListRsp;

class YdMusicHandler extends Handler
{
	final YdMusic_Activity activity;

	YdMusicHandler(YdMusic_Activity yd)
	{
		super();
		activity = yd;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		Log.d("YdMusic",String.valueOf(msg.what));
		// Any message clears the loading state and hides the progress bar, even if its
		// code is not recognised.
		activity.loadState = 0;
		activity.waitBar.setVisibility(View.GONE);
		
		switch (msg.what)
		{
			default:
				return;
			case 300:
				// A missing chart page raises an alert only on the first page; on later pages it
				// is ignored.
				if (msg.obj == null){
					Log.d("obj", "nnnnnnnn");
					if(activity.page>1){
						return;
					 }else{
						 activity.showAlert("获取音乐资源失败！");
							return;
					 }
				}
				MusicListRsp resp = (MusicListRsp)msg.obj;
				Log.d("resp111111", msg.obj.toString());
				activity.handleMusicList(resp);
				
				return;
			case 400:
				// A missing preview result produces a toast saying the song cannot be previewed.
				if (msg.obj == null){
					activity.showToast("您选择的音乐暂时不能试听，请选择其它音乐！");
					return;
				}
				CrbtPrelistenRsp crbtPrelistenRsp = (CrbtPrelistenRsp)msg.obj;
				activity.handlePrelistenResult(crbtPrelistenRsp);
				return;
			case -1:
				// msg.obj must not be null here, because toString is called on it.
				activity.showToast(msg.obj.toString());
				return;
		}
		
	}
}
