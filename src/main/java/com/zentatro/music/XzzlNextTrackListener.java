/*
 * Moves Xzzl_Activity's selectedIndex to the next entry of musicList, wrapping to 0 after the
 * last, and shows that row; with an empty list nothing happens. With three songs, for example,
 * index 2 becomes 0.
 */
package com.zentatro.music;

import android.view.View;

class XzzlNextTrackListener implements View.OnClickListener
{
    final Xzzl_Activity activity;

    XzzlNextTrackListener(Xzzl_Activity activity1)
    {
        super();
        activity = activity1;
    }

    public void onClick(View view)
    {
        if (activity.musicList.size() >= 1)
        {
            if (activity.selectedIndex < activity.musicList.size() - 1)
            {
                activity.selectedIndex = activity.selectedIndex + 1;
            } else
            {
                activity.selectedIndex = 0;
            }
            activity.showMusicRow(activity.selectedIndex);
        }
    }
}
