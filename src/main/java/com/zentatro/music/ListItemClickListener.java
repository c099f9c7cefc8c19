/*
 * Forwards a list row tap to MainActivity.selectMusic, passing the row position as the song index;
 * the row id is ignored.
 */
package com.zentatro.music;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	ListItemClickListener(MainActivity a) {
		activity = a;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectMusic(position);
	}
}
