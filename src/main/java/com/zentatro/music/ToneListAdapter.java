/*
 * Adapter over a list of ToneInfo objects. It inflates each row once from local_music_t, fills in
 * the tone and singer names, and reuses that view by position. The convertView offered by the list
 * is never used.
 */
package com.zentatro.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmsc.cmmusic.common.data.ToneInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tones of the user's ring box, one cached row per position until resetItems.
 */
public class ToneListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List tones;
	private View currentView;
	/**
	 * Keyed by position, so a row keeps its first text until resetItems clears the map; a changed
	 * list needs resetItems before the rows are shown again.
	 */
	private Map viewCache = new HashMap();

	public ToneListAdapter(Context c, List list) {
		inflater = LayoutInflater.from(c);
		tones = list;
	}

	public void resetItems() {
		viewCache.clear();
	}

	@Override
	public int getCount() {
		return tones.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the ToneInfo at that position.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int pos, View con, ViewGroup arg2) {
		// The cache is checked first, so a position is inflated only once between resets.
		currentView = (View) viewCache.get(pos);
		if (currentView == null) {
			currentView = inflater.inflate(R.layout.local_music_t, null);
			TextView nameText = (TextView) currentView.findViewById(R.id.m_name);
			TextView singerText = (TextView) currentView.findViewById(R.id.m_singer);
			nameText.setText(((ToneInfo) tones.get(pos)).getToneName());
			singerText.setText(((ToneInfo) tones.get(pos)).getSingerName());
			viewCache.put(pos, currentView);
		}
		return currentView;
	}
}
