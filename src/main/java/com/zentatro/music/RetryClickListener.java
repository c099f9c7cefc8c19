package com.zentatro.music;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener
{
    final Xzzl_Activity activity;

    RetryClickListener(Xzzl_Activity activity1)
    {
        super();
        activity = activity1;
    }

    /**
     * Loads the list again, then marks loading so the handler can reset it.
     */
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // The dialog is cancelled first, so it is gone before the reload begins.
        dialogInterface.cancel();
        activity.musicRequester.loadScMusic(true);
        // ServiceMessageHandler sets this back to 0 on any message.
        activity.loadingState = 1;
    }
}
