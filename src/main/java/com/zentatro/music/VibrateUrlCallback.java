package com.zentatro.music;

import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.data.DownloadResult;
import com.cmsc.cmmusic.common.data.MusicInfo;

/**
 * Downloads the chosen song once its download address arrives; any other answer is shown as a
 * toast.
 */
class VibrateUrlCallback implements CMMusicCallback {

	VibrateUrlCallback(Xzzl_Activity activity1) {
		activity = activity1;
	}

	@Override
	public void operationResult(Object paramObject) {
		DownloadResult result = (DownloadResult) paramObject;
		// Success is any code that contains 000000.
		if (result.getResCode().indexOf("000000") > -1) {
			// selectedIndex is read when the answer arrives, so it must still name the requested
			// song.
			MusicInfo song = (MusicInfo) activity.musicList.get(activity.selectedIndex);
			activity.downloadRingtone(result.getDownUrl(), song.getSongName() + ".mp3");
		} else {
			activity.showToast(result.getResMsg());
		}
	}

	final Xzzl_Activity activity;
}
