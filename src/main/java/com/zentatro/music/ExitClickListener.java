/*
 * Dialog button handler that shuts the app down: it clears notification 0, releases the player,
 * finishes the activity, then asks SysApplication to exit.
 */
package com.zentatro.music;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Cleanup failures are ignored so the app still exits
        try {
            // Id 0 only removes a notification that was posted with that same id.
            activity.notificationManager.cancel(0);
        }
        catch(Exception exception) { }
        try {
            activity.player.release();
        }
        catch(Exception exception1) { }
        activity.finish();
        SysApplication.getInstance().exit();
    }
}
