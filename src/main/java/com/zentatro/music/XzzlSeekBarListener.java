/*
 * Turns the bar position into a playback position and seeks only when the touch ends, so dragging
 * does not seek at every step.
 */
package com.zentatro.music;

import android.widget.SeekBar;

class XzzlSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final Xzzl_Activity activity;
    int seekTarget;

    XzzlSeekBarListener(Xzzl_Activity activity1)
    {
        super();
        activity = activity1;
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // flag is not checked, so code-driven progress updates also reset the target. Progress 25
        // of max 100 on a 120000 ms track gives 30000 ms.
        seekTarget = (int)Math.ceil(activity.player.mediaPlayer.getDuration() * i / seekbar.getMax());
        
    }

    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekbar)
    {
        activity.player.mediaPlayer.seekTo(seekTarget);
    }
}
