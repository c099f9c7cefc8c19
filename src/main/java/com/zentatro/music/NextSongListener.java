/*
 * Advances MainActivity.currentIndex to the next song, wrapping to 0 after the last, and plays it;
 * with 5 songs, index 4 goes to 0. An empty list does nothing.
 */
package com.zentatro.music;

import android.view.View;

class NextSongListener implements View.OnClickListener {
	final MainActivity activity;
	NextSongListener(MainActivity a) {
		activity = a;
	}
	@Override
	public void onClick(View view) {
		if(activity.musicList.size()>=1){
			if(activity.currentIndex<activity.musicList.size()-1)
				activity.currentIndex++;
			else
				activity.currentIndex=0;
			activity.selectMusic(activity.currentIndex);
		}
	}
}
