/*
 * Stand-in for the CMMusic SDK (China Mobile's music SDK, which no registry serves): vibrate rings,
 * the ring preview and the ring download, which is billing and answers unpaid unless a test has set
 * the platform paid.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.DownloadResult;

import java.io.IOException;

import org.json.JSONObject;

public class VibrateRingManagerInterface {

	public static DownloadResult getRingPrelisten(Context context, String musicId) throws IOException {
		return songUrl(musicId, "stream");
	}

	public static void queryVibrateRingDownloadUrl(Context context, String musicId, CMMusicCallback callback) {
		DownloadResult result;
		if (!MusicPlatform.isPaid()) {
			result = MusicPlatform.unpaid(new DownloadResult());
		} else {
			try {
				result = songUrl(musicId, "download");
			} catch (IOException e) {
				result = MusicPlatform.answer(new DownloadResult(), MusicPlatform.NO_NETWORK, "网络连接失败");
			}
		}
		callback.operationResult(result);
	}

	private static DownloadResult songUrl(String musicId, String key) throws IOException {
		JSONObject song = MusicPlatform.song(MusicPlatform.catalog(), musicId);
		DownloadResult result = new DownloadResult();
		if (song == null) {
			return MusicPlatform.answer(result, MusicPlatform.NOT_FOUND, "铃音不存在");
		}
		result.setDownUrl(song.optString(key));
		return MusicPlatform.answer(result, MusicPlatform.SUCCESS, "查询成功");
	}
}
