/*
 * Passes the clicked row's position to requestList with 0 as the second argument; the view and row
 * id are not used.
 */
package com.zentatro.music;

import android.view.View;
import android.widget.AdapterView;

class ChartItemClickListener implements AdapterView.OnItemClickListener {

	ChartItemClickListener(CmccActivity cmccActivity) {
		activity = cmccActivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view,
			int position, long l) {
		activity.requestList(position, 0);
	}

	final CmccActivity activity;
}
