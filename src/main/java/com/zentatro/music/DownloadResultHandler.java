package com.zentatro.music;

import android.os.Handler;
import android.os.Message;

import com.cmsc.cmmusic.common.data.MusicInfo;
import com.common.util.StorageUtil;

/**
 * MusicDownloader's answers: 102 a finished download, whose file is scanned into the media store
 * so that it joins the local list; -100 a failed one.
 */
class DownloadResultHandler extends Handler {
	final Xzzl_Activity activity;

	DownloadResultHandler(Xzzl_Activity activity1) {
		activity = activity1;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 102:
			// The progress dialog keeps the chosen song from changing while it downloads.
			MusicInfo song = (MusicInfo) activity.musicList.get(activity.selectedIndex);
			// This path is built the same way as SongMenuListener's ringtone path, so both name
			// the same file.
			new MediaScanHelper(activity, null).startScan(
					StorageUtil.getSdcardPath() + "ring/" + song.getSongName() + ".mp3", "audio/mpeg");
			activity.showToast("下载完成，已保存到本地音乐！");
			break;
		case -100:
			activity.showToast("下载失败，请稍候重试！");
			break;
		default:
			break;
		}
	}
}
