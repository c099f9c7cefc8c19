/*
 * Item click handler that passes only the row position to Xzzl_Activity.showMusicRow; the view and
 * id arguments are not used.
 */
package com.zentatro.music;

import android.view.View;
import android.widget.AdapterView;

class SongItemClickListener implements AdapterView.OnItemClickListener
{
	final Xzzl_Activity activity;

	SongItemClickListener(Xzzl_Activity activity1)
	{
		super();
		activity = activity1;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		activity.showMusicRow(i);
	}
}
