/*
 * Opens the chart screen for CmccActivity's selected chart. It passes chartCode, chartName, the
 * mtype given at construction and the search key as extras. This happens only when
 * NetworkTypeChecker reports a type above 100; any other value shows the net_er toast instead.
 */
package com.zentatro.music;

import android.content.Intent;
import android.os.Bundle;

import com.common.util.NetworkTypeChecker;
import com.zentatro.ui.ToastUtil;

class OpenChartRunnable implements Runnable {
    private final int mtype;

	OpenChartRunnable(CmccActivity cmccActivity, int i) {
		activity = cmccActivity;
		mtype = i;
	}

	@Override
	public void run() {
		int i = new NetworkTypeChecker(activity).getNetworkType();
		if (i > 100) {
            Intent intent = new Intent(activity, YdMusic_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("chartCode", activity.selectedCode);
            bundle.putString("chartName", activity.selectedName);
            bundle.putInt("mtype", mtype);
            bundle.putString("sokey", activity.searchKey);
			intent.putExtras(bundle);
			activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			return;
		}

        // 网络不可用时提示
        ToastUtil.showToast(activity.getBaseContext(), activity
                .getString(R.string.net_er));
	}

	final CmccActivity activity;

}
