/*
 * Lists ChartItem songs, drawing each row with a name, a singer and an icon for its select state.
 * It keeps the caller's list rather than a copy and caches each built row by position in
 * viewCache, so changed items show only after clearViewCache.
 */
package com.zentatro.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YdMusicAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List songs;
	private int lastPosition=0;
	private View currentView;
	private Map viewCache=new HashMap();
	public YdMusicAdapter(Context c,List list){
    	context=c;
    	inflater=LayoutInflater.from(context);
        songs=list;
	  }
	public void clearViewCache(){
		viewCache.clear();
	}
	@Override
	public int getCount() {
		return songs.size();
	}
	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the song.
		return arg0;
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(int pos, View con, ViewGroup arg2) {
		currentView=(View) viewCache.get(pos);
		if(currentView==null){
			currentView=inflater.inflate(R.layout.local_music_t, null);
			TextView nameText;
			TextView singerText;
			ImageView songIcon;
			songIcon=(ImageView)currentView.findViewById(R.id.song_l);
			nameText=(TextView)currentView.findViewById(R.id.m_name);
	    singerText=(TextView)currentView.findViewById(R.id.m_singer);
			if(((ChartItem)songs.get(pos)).getSelectState()==0){
				songIcon.setImageResource(R.drawable.song_l);
			 }else{
				songIcon.setImageResource(R.drawable.song_l_sel);
			 }
			// replace drops every .mp3 occurrence, so song.mp3 becomes song.
			nameText.setText(((ChartItem)songs.get(pos)).getName().replace(".mp3", ""));
			singerText.setText(((ChartItem)songs.get(pos)).getSinger());
			nameText.setSelected(true);
		viewCache.put(pos, currentView);
	  }
		return currentView;
	}
}
