/*
 * The chosen song is read from musicList at selectedIndex once, before the switch, for whichever
 * menu position was tapped.
 */
package com.zentatro.music;

import android.content.DialogInterface;

import com.cmsc.cmmusic.common.data.MusicInfo;
import com.common.util.RingtoneSetter;
import com.common.util.StorageUtil;

/**
 * The song menu: 0 downloads the chosen song, 1 sets its downloaded file as the ringtone, 2
 * returns.
 */
class SongMenuListener implements DialogInterface.OnClickListener {
	final Xzzl_Activity activity;

	SongMenuListener(Xzzl_Activity activity1) {
		activity = activity1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MusicInfo song = (MusicInfo) activity.musicList.get(activity.selectedIndex);
		switch (which) {
		case 0:
			// Only requests the download address by music id; this call does not download the file
			// itself.
			activity.queryRingDownloadUrl(song.getMusicId());
			break;
		case 1:
			// Same path that DownloadResultHandler scans after a download: SD card path, ring/,
			// the song name and .mp3.
			RingtoneSetter.setRingtone(activity, StorageUtil.getSdcardPath() + "ring/" + song.getSongName() + ".mp3");
			break;
		default:
			break;
		}
	}
}
