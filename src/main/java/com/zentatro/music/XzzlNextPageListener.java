/*
 * Logs a marker on click and asks Xzzl_Activity to load the next page of results.
 */
package com.zentatro.music;

import android.util.Log;
import android.view.View;

class XzzlNextPageListener implements View.OnClickListener
{
    final Xzzl_Activity activity;

    XzzlNextPageListener(Xzzl_Activity activity1)
    {
        super();
        activity = activity1;
    }

    public void onClick(View view)
    {
        Log.d("next_page", "_________________");
        activity.loadMore();
    }
}
