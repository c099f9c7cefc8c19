/*
 * Dialog button handler that only cancels the dialog it belongs to.
 */
package com.zentatro.music;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // cancel() rather than dismiss(), so any cancel listener set on the dialog also runs.
        dialoginterface.cancel();
    }
}
