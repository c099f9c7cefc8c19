/*
 * Handles CmccActivity's chart-loading messages. A null message shows a load-failure dialog.
 * Otherwise the progress bar is hidden first, and the what code picks the step: 200 carries a
 * ChartListRsp for handleChartList, 100 starts a chart query, and -1 shows obj's text as a toast.
 */
package com.zentatro.music;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cmsc.cmmusic.common.data.ChartListRsp;

class ChartHandler extends Handler {

	ChartHandler(CmccActivity cmccActivity) {
		activity = cmccActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (message == null) {
			activity.showErrorDialog("获取音乐资源失败！");
		} else {
			activity.progressBar.setVisibility(View.GONE);
			switch (message.what) {

			case 200:
				if (message.obj == null) {
					// 只有第一页取不到数据时才提示
					if (activity.pageIndex > 1) {
						break;
					}
					activity.showErrorDialog("获取音乐资源失败！");
				} else {
					ChartListRsp chartlistrsp = (ChartListRsp) message.obj;
					// Codes containing 999013 or 999004 show a network-busy toast with the code
					// and skip handleChartList, so the list stays as it was.
					if ((chartlistrsp.getResCode().indexOf("999013") > -1)
							|| (chartlistrsp.getResCode().indexOf("999004") > -1)) {
						activity.showToast("[" + chartlistrsp.getResCode()
								+ "]\n网络繁忙\n请稍候重试！");
						return;
					}
					activity.handleChartList(chartlistrsp);
				}
				break;

			// What 100 is InitThread's answer: the SDK is ready, so page 1 is asked for as onCreate
			// does.
			case 100:
				activity.ringManager.queryChart(activity.pageIndex, activity.pageSize, true);
				break;

			case -1:
				activity.showToast(message.obj.toString());
				break;

			}
		}
	}

	final CmccActivity activity;

    
}
