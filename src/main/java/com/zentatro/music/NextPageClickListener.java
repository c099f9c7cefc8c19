/*
 * Logs a marker under the next_page tag on each click, then calls loadMore on the CmccActivity.
 */
package com.zentatro.music;

import android.util.Log;
import android.view.View;

class NextPageClickListener implements View.OnClickListener {

	NextPageClickListener(CmccActivity cmccActivity) {
		activity = cmccActivity;
	}

	@Override
	public void onClick(View view) {
		Log.d("next_page", "_________________");
        activity.loadMore();
	}

	final CmccActivity activity;
}
