/*
 * Stand-in for the CMMusic SDK (China Mobile's music SDK, which no registry serves): the platform
 * behind the stand-in interfaces. Its data is one catalog that the stand-in server serves; the
 * user's ring box is kept in memory, and billing answers unpaid unless a test has called setPaid.
 */
package com.cmsc.cmmusic.common;

import com.cmsc.cmmusic.common.data.MusicInfo;
import com.cmsc.cmmusic.common.data.Result;
import com.cmsc.cmmusic.common.data.ToneInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MusicPlatform {
	static final String CATALOG_URL = "http://music.example:7100/cmm/catalog.json";
	static final String SUCCESS = "000000";
	static final String NOT_FOUND = "999002";
	static final String UNPAID = "302011";
	static final String NO_NETWORK = "999019";

	private static boolean paid = false;
	private static List<ToneInfo> box = null;

	private MusicPlatform() {
	}

	/**
	 * Billing: only a test's own call makes the platform answer paid.
	 */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	static boolean isPaid() {
		return paid;
	}

	/**
	 * Reads the catalog from the server; a server that cannot be reached is an IOException.
	 */
	static JSONObject catalog() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(CATALOG_URL).openConnection();
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			in.close();
			return new JSONObject(out.toString("UTF-8"));
		} catch (JSONException e) {
			throw new IOException(e);
		} finally {
			conn.disconnect();
		}
	}

	static List<JSONObject> items(JSONArray array) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optJSONObject(i));
		}
		return list;
	}

	/**
	 * The song of that id, or null when the catalog has none.
	 */
	static JSONObject song(JSONObject catalog, String id) {
		for (JSONObject song : items(catalog.optJSONArray("songs"))) {
			if (song.optString("id").equals(id)) {
				return song;
			}
		}
		return null;
	}

	/**
	 * The items of one page, or null when the page holds none.
	 */
	static List<JSONObject> page(List<JSONObject> all, int page, int pageSize) {
		int from = (page - 1) * pageSize;
		if (from < 0 || from >= all.size()) {
			return null;
		}
		return all.subList(from, Math.min(all.size(), from + pageSize));
	}

	static MusicInfo musicInfo(JSONObject song) {
		MusicInfo info = new MusicInfo();
		info.setMusicId(song.optString("id"));
		info.setSongName(song.optString("name"));
		info.setSingerName(song.optString("singer"));
		info.setPrice(song.optString("price"));
		info.setCrbtValidity(song.optString("validity"));
		info.setSingerPicDir(song.optString("picture", null));
		return info;
	}

	/**
	 * The user's ring box, read from the catalog once and then kept here.
	 */
	static synchronized List<ToneInfo> box() throws IOException {
		if (box == null) {
			JSONObject catalog = catalog();
			JSONArray ids = catalog.optJSONArray("box");
			box = new ArrayList<ToneInfo>();
			for (int i = 0; ids != null && i < ids.length(); i++) {
				box.add(toneInfo(song(catalog, ids.optString(i))));
			}
		}
		return box;
	}

	static ToneInfo toneInfo(JSONObject song) {
		ToneInfo tone = new ToneInfo();
		tone.setToneID(song.optString("id"));
		tone.setToneName(song.optString("name"));
		tone.setSingerName(song.optString("singer"));
		return tone;
	}

	static <T extends Result> T answer(T result, String code, String msg) {
		result.setResCode(code);
		result.setResMsg(msg);
		return result;
	}

	static <T extends Result> T unpaid(T result) {
		return answer(result, UNPAID, "未付费：请先完成支付");
	}
}
