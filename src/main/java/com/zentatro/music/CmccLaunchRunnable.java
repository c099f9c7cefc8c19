/*
 * Runnable that opens CmccActivity from the main activity with a custom push transition, then
 * pauses the shared player if it is currently playing.
 */
package com.zentatro.music;

import android.content.Intent;

class CmccLaunchRunnable implements Runnable {
    final MainActivity activity;

    CmccLaunchRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void run() {
        Intent cmccintent = new Intent(activity, CmccActivity.class);
        activity.startActivity(cmccintent);
        // Must come right after startActivity so this transition uses these animations instead of
        // the default.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Pause playback while the other screen is shown
        if(activity.player.mediaPlayer.isPlaying()) {
            activity.player.pause();
        }
    }
}
