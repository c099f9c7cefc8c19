/*
 * Takes the ToneInfo at the clicked position from BuyActivity's tones, stores its tone ID as
 * ringCode and its singer name as ringName, then opens the options dialog.
 */
package com.zentatro.music;

import android.view.View;
import android.widget.AdapterView;

import com.cmsc.cmmusic.common.data.ToneInfo;

class ToneItemClickListener implements AdapterView.OnItemClickListener
{
	final BuyActivity activity;

	ToneItemClickListener(BuyActivity bya)
	{
		super();
		activity = bya;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		ToneInfo toneinfo = (ToneInfo)activity.tones.get(i);
		activity.ringCode = toneinfo.getToneID();
		activity.ringName = toneinfo.getSingerName();
		activity.showOptionsDialog();
	}
}
