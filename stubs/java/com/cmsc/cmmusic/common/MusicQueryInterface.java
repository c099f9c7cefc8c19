/*
 * Stand-in for the CMMusic SDK (China Mobile's music SDK, which no registry serves): the chart and
 * song queries, answered from the platform's catalog. A page with nothing on it answers null.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.ChartInfo;
import com.cmsc.cmmusic.common.data.ChartListRsp;
import com.cmsc.cmmusic.common.data.MusicInfo;
import com.cmsc.cmmusic.common.data.MusicListRsp;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicQueryInterface {

	public static ChartListRsp getChartInfo(Context context, int page, int pageSize) throws IOException {
		List<JSONObject> charts = MusicPlatform.items(MusicPlatform.catalog().optJSONArray("charts"));
		List<JSONObject> slice = MusicPlatform.page(charts, page, pageSize);
		if (slice == null) {
			return null;
		}
		List<ChartInfo> infos = new ArrayList<ChartInfo>();
		for (JSONObject chart : slice) {
			ChartInfo info = new ChartInfo();
			info.setChartCode(chart.optString("code"));
			info.setChartName(chart.optString("name"));
			infos.add(info);
		}
		ChartListRsp rsp = new ChartListRsp();
		rsp.setChartInfos(infos);
		rsp.setResCounter(String.valueOf(charts.size()));
		return MusicPlatform.answer(rsp, MusicPlatform.SUCCESS, "查询成功");
	}

	public static MusicListRsp getMusicsByChartId(Context context, String chartId, int page, int pageSize)
			throws IOException {
		JSONObject catalog = MusicPlatform.catalog();
		for (JSONObject chart : MusicPlatform.items(catalog.optJSONArray("charts"))) {
			if (chart.optString("code").equals(chartId)) {
				List<JSONObject> songs = new ArrayList<JSONObject>();
				JSONArray ids = chart.optJSONArray("songs");
				for (int i = 0; ids != null && i < ids.length(); i++) {
					songs.add(MusicPlatform.song(catalog, ids.optString(i)));
				}
				return musicPage(songs, page, pageSize);
			}
		}
		return MusicPlatform.answer(new MusicListRsp(), MusicPlatform.NOT_FOUND, "榜单不存在");
	}

	/**
	 * key comes URL-encoded; it matches song and singer names.
	 */
	public static MusicListRsp getMusicsByKey(Context context, String key, String type, int page, int pageSize)
			throws IOException {
		String word = URLDecoder.decode(key, "UTF-8");
		List<JSONObject> songs = new ArrayList<JSONObject>();
		for (JSONObject song : MusicPlatform.items(MusicPlatform.catalog().optJSONArray("songs"))) {
			if (song.optString("name").contains(word) || song.optString("singer").contains(word)) {
				songs.add(song);
			}
		}
		return musicPage(songs, page, pageSize);
	}

	private static MusicListRsp musicPage(List<JSONObject> songs, int page, int pageSize) {
		List<JSONObject> slice = MusicPlatform.page(songs, page, pageSize);
		if (slice == null) {
			return null;
		}
		List<MusicInfo> musics = new ArrayList<MusicInfo>();
		for (JSONObject song : slice) {
			musics.add(MusicPlatform.musicInfo(song));
		}
		MusicListRsp rsp = new MusicListRsp();
		rsp.setMusics(musics);
		rsp.setResCounter(String.valueOf(songs.size()));
		return MusicPlatform.answer(rsp, MusicPlatform.SUCCESS, "查询成功");
	}
}
