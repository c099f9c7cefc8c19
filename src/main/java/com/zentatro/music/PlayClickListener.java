/*
 * Play button toggle for Xzzl_Activity: it pauses when the player is playing. Otherwise it plays
 * and shows the pause icon only when downloadUrl is longer than four characters, and if not it
 * shows a toast asking for a row to be chosen.
 */
package com.zentatro.music;

import android.view.View;

import com.zentatro.ui.ToastUtil;

class PlayClickListener implements View.OnClickListener
{
    final Xzzl_Activity activity;

    PlayClickListener(Xzzl_Activity activity1)
    {
        super();
        activity = activity1;
    }

    public void onClick(View view)
    {
    	if(activity.player.mediaPlayer.isPlaying()){
    		activity.player.pause();
    	 }else{
    		 if(activity.downloadUrl.length()>4){
    			activity.player.play();
       		    activity.playButton.setImageResource(R.drawable.bf_pause);
       		 }else{
       			ToastUtil.showToast(activity, "请在列表中单需要播放的音乐");
       		 }
    	 }
    }
}
