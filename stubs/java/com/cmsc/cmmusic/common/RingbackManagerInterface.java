/*
 * Stand-in for the CMMusic SDK (China Mobile's music SDK, which no registry serves): ring-back
 * tones. Prelistens come from the catalog, the ring box is the platform's, and ordering or giving
 * is billing, which answers unpaid unless a test has set the platform paid.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.CrbtListRsp;
import com.cmsc.cmmusic.common.data.CrbtPrelistenRsp;
import com.cmsc.cmmusic.common.data.Result;
import com.cmsc.cmmusic.common.data.ToneInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RingbackManagerInterface {
	private static String defaultTone = null;

	public static CrbtListRsp getCrbtBox(Context context) throws IOException {
		CrbtListRsp rsp = new CrbtListRsp();
		rsp.setToneInfos(new ArrayList<ToneInfo>(MusicPlatform.box()));
		return MusicPlatform.answer(rsp, MusicPlatform.SUCCESS, "查询成功");
	}

	public static CrbtPrelistenRsp getCrbtPrelisten(Context context, String musicId) throws IOException {
		JSONObject song = MusicPlatform.song(MusicPlatform.catalog(), musicId);
		CrbtPrelistenRsp rsp = new CrbtPrelistenRsp();
		if (song == null) {
			return MusicPlatform.answer(rsp, MusicPlatform.NOT_FOUND, "铃音不存在");
		}
		rsp.setStreamUrl(song.optString("stream"));
		rsp.setPrice(song.optString("price"));
		rsp.setInvalidDate(song.optString("validity"));
		return MusicPlatform.answer(rsp, MusicPlatform.SUCCESS, "试听成功");
	}

	public static Result setDefaultCrbt(Context context, String toneId) throws IOException {
		if (indexInBox(toneId) < 0) {
			return MusicPlatform.answer(new Result(), MusicPlatform.NOT_FOUND, "铃音盒中没有该铃音");
		}
		defaultTone = toneId;
		return MusicPlatform.answer(new Result(), MusicPlatform.SUCCESS, "默认铃音设置成功");
	}

	public static Result deletePersonRing(Context context, String toneId) {
		try {
			int index = indexInBox(toneId);
			if (index < 0) {
				return MusicPlatform.answer(new Result(), MusicPlatform.NOT_FOUND, "铃音盒中没有该铃音");
			}
			MusicPlatform.box().remove(index);
			if (toneId.equals(defaultTone)) {
				defaultTone = null;
			}
			return MusicPlatform.answer(new Result(), MusicPlatform.SUCCESS, "删除成功");
		} catch (IOException e) {
			return MusicPlatform.answer(new Result(), MusicPlatform.NO_NETWORK, "网络连接失败");
		}
	}

	/**
	 * Billing: paid, the tone joins the user's box.
	 */
	public static void buyRingBack(Context context, String musicId, CMMusicCallback callback) {
		Result result = new Result();
		if (!MusicPlatform.isPaid()) {
			callback.operationResult(MusicPlatform.unpaid(result));
			return;
		}
		try {
			JSONObject song = MusicPlatform.song(MusicPlatform.catalog(), musicId);
			if (song == null) {
				MusicPlatform.answer(result, MusicPlatform.NOT_FOUND, "铃音不存在");
			} else {
				if (indexInBox(musicId) < 0) {
					MusicPlatform.box().add(MusicPlatform.toneInfo(song));
				}
				MusicPlatform.answer(result, MusicPlatform.SUCCESS, "订购成功");
			}
		} catch (IOException e) {
			MusicPlatform.answer(result, MusicPlatform.NO_NETWORK, "网络连接失败");
		}
		callback.operationResult(result);
	}

	/**
	 * Billing: paid, the gift succeeds.
	 */
	public static void giveRingBack(Context context, String musicId, CMMusicCallback callback) {
		Result result = new Result();
		if (!MusicPlatform.isPaid()) {
			callback.operationResult(MusicPlatform.unpaid(result));
			return;
		}
		try {
			if (MusicPlatform.song(MusicPlatform.catalog(), musicId) == null) {
				MusicPlatform.answer(result, MusicPlatform.NOT_FOUND, "铃音不存在");
			} else {
				MusicPlatform.answer(result, MusicPlatform.SUCCESS, "赠送成功");
			}
		} catch (IOException e) {
			MusicPlatform.answer(result, MusicPlatform.NO_NETWORK, "网络连接失败");
		}
		callback.operationResult(result);
	}

	private static int indexInBox(String toneId) throws IOException {
		List<ToneInfo> tones = MusicPlatform.box();
		for (int i = 0; i < tones.size(); i++) {
			if (tones.get(i).getToneID().equals(toneId)) {
				return i;
			}
		}
		return -1;
	}
}
