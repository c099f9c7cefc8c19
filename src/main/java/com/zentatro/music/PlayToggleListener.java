/*
 * Toggles playback: a playing track is paused; otherwise, if streamUrl is longer than four
 * characters, playback resumes and the pause icon is shown, and if it is not, a toast asks the
 * user to pick a song from the list.
 */
package com.zentatro.music;

import android.view.View;

import com.zentatro.ui.ToastUtil;

class PlayToggleListener implements View.OnClickListener
{
    final YdMusic_Activity activity;

    PlayToggleListener(YdMusic_Activity yd)
    {
        super();
        activity = yd;
    }

    public void onClick(View view)
    {
    	if(activity.player.mediaPlayer.isPlaying()){
    		activity.player.pause();
    	 }else{
    		 if(activity.streamUrl.length()>4){
    			activity.player.play();
       		    activity.playButton.setImageResource(R.drawable.bf_pause);
       		 }else{
       			ToastUtil.showToast(activity, "请在列表中单需要播放的音乐");
       		 }
    	 }
    }
}
