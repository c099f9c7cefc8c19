package com.zentatro.music;

import android.content.Intent;
import android.os.Bundle;

import com.common.util.NetworkTypeChecker;
import com.zentatro.ui.ToastUtil;

/**
 * Opens the song list screen with this activity's chart, search key and the given type, only
 * when the network check passes.
 */
class OpenYdMusicRunnable implements Runnable
{
	final Xzzl_Activity activity;
	private final int mtype;

	OpenYdMusicRunnable(Xzzl_Activity activity1, int i)
	{
		super();
		activity = activity1;
		mtype = i;
	}

	public void run()
	{
		int num = (new NetworkTypeChecker(activity)).getNetworkType();
		// Only network types above 100 open the screen; 100 or below shows the network error.
		if(num>100){
			Intent intent = new Intent(activity, YdMusic_Activity.class);
			Bundle bundle = new Bundle();
			// These keys (chartCode, chartName, mtype and sokey) must match the ones
			// YdMusic_Activity reads.
			bundle.putString("chartCode", activity.chartCode);
			bundle.putString("chartName", activity.chartName);
			bundle.putInt("mtype", mtype);
			bundle.putString("sokey", activity.keyword);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			// Unlike OpenCmccRunnable, this runnable does not finish the activity, so it stays on
			// the back stack.
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}else{
			ToastUtil.showToast(activity, activity.getString(R.string.net_er));
		}
	}
}
