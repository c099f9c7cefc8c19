/*
 * Logs a marker on click and asks YdMusic_Activity to load its next page of results.
 */
package com.zentatro.music;

import android.util.Log;
import android.view.View;

class NextPageListener implements View.OnClickListener
{
    final YdMusic_Activity activity;

    NextPageListener(YdMusic_Activity yd)
    {
        super();
        activity = yd;
    }

    public void onClick(View view)
    {
        Log.d("next_page", "_________________");
        activity.loadMore();
    }
}
