package com.zentatro.music;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.util.Log;

import com.cmsc.cmmusic.common.data.DownloadResult;
import com.cmsc.cmmusic.common.data.MusicListRsp;

/**
 * Handles the ring manager's results on the UI thread: 300 is a music list, 400 a ring preview,
 * -1 an error text.
 */
class ServiceMessageHandler extends Handler
{
	final Xzzl_Activity activity;

	ServiceMessageHandler(Xzzl_Activity activity1)
	{
		super();
		activity = activity1;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		Log.d("Xzzl", String.valueOf(msg.what));
		// Any message clears the loading state and hides the progress bar.
		activity.loadingState = 0;
		activity.loadingBar.setVisibility(View.GONE);

		switch (msg.what)
		{
			// Unknown what values still clear the loading state before returning.
			default:
				return;
			case 300:
				if (msg.obj == null) {
					// Only an empty first page is reported, with a retry.
					if (activity.pageIndex == 1) {
						activity.showRetryDialog("获取音乐资源失败！");
					}
					return;
				}
				// A non-null obj must be a MusicListRsp for 300 and a DownloadResult for 400.
				activity.handleMusicList((MusicListRsp) msg.obj);
				return;
			case 400:
				if (msg.obj == null) {
					activity.showToast("您选择的音乐暂时不能试听，请选择其它音乐！");
					return;
				}
				activity.handleDownloadResult((DownloadResult) msg.obj);
				return;
			case -1:
				// An error message must carry a non-null obj, or toString throws.
				activity.showToast(msg.obj.toString());
				return;
		}
	}
}
