/*
 * Opens a new YdMusic_Activity with the current chart code, chart name and search key plus the
 * mtype given at construction, using a slide transition. It does this only when NetworkTypeChecker
 * returns a value above 100; otherwise it shows a network error toast.
 */
package com.zentatro.music;

import android.content.Intent;
import android.os.Bundle;

import com.common.util.NetworkTypeChecker;
import com.zentatro.ui.ToastUtil;

class ChartLaunchRunnable implements Runnable
{
	final YdMusic_Activity activity;
	private final int mtype;

	ChartLaunchRunnable(YdMusic_Activity yd, int i)
	{
		super();
		activity = yd;
		mtype = i;
	}

	public void run()
	{
		int num = (new NetworkTypeChecker(activity)).getNetworkType();
		if(num>100){
			Intent intent = new Intent(activity, YdMusic_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("chartCode", activity.chartCode);
			bundle.putString("chartName", activity.chartName);
			bundle.putInt("mtype", mtype);
			bundle.putString("sokey", activity.searchKey);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}else{
			ToastUtil.showToast(activity, activity.getString(R.string.net_er));
		}
	}
}
