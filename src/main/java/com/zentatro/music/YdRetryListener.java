/*
 * Closes the dialog, requests the same chart page again through musicLoader and sets loadState to
 * 1 until YdMusicHandler resets it.
 */
package com.zentatro.music;

import android.content.DialogInterface;

class YdRetryListener implements DialogInterface.OnClickListener
{
    final YdMusic_Activity activity;

    YdRetryListener(YdMusic_Activity yd)
    {
        super();
        activity = yd;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        activity.musicLoader.queryMusicByChart(activity.chartCode, activity.page, activity.pageSize, true);
        activity.loadState = 1;
     }
}
