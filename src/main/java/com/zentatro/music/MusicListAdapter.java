/*
 * List adapter over a list of MusicInfo songs. It inflates each row once per position and keeps it
 * in viewCache, so later getView calls return the cached row and ignore convertView. The cache is
 * keyed by position, not by song. If the list's contents change, clearCache must be called or rows
 * keep showing old data.
 */
package com.zentatro.music;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmsc.cmmusic.common.data.MusicInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicListAdapter extends BaseAdapter {
	private int selectedIndex=0;
	private List songs;
	private Context context;   
    private LayoutInflater inflater;
	/**
	 * Rows keyed by position; entries stay until clearCache.
	 */
	private Map viewCache = new HashMap();   
	private Typeface typeface; 
	private View currentView;
	public MusicListAdapter(Context context,List songs)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.typeface = Typeface.createFromAsset(context.getAssets(),   
				"ftype/ybpfz001.dat");
		this.songs=songs;
	}
	public void clearCache()
	{
		this.viewCache.clear();
	}
	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the MusicInfo; callers must index songs themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentView = (View)viewCache.get(position);   
        if (currentView == null)   
            {       
			currentView = this.inflater.inflate(R.layout.local_music_t, null);
            ImageView songLabelView = (ImageView) currentView.findViewById(R.id.song_l);   
            TextView songNameView = (TextView)currentView.findViewById(R.id.m_name);   
            songNameView.setTypeface(typeface);   
            TextView songSingerView = (TextView)currentView.findViewById(R.id.m_singer);   
            songSingerView.setTypeface(typeface);   
			// A count of exactly "T" picks the selected label icon; any other value, null
			// included, picks the plain one.
			if("T".equals(((MusicInfo) songs.get(position)).getCount()))
			{
				songLabelView.setImageResource(R.drawable.song_l_sel);
			}else
			{
				songLabelView.setImageResource(R.drawable.song_l);
			}			
			songNameView.setText(((MusicInfo) songs.get(position)).getSongName());   
            songSingerView.setText(((MusicInfo) songs.get(position)).getSingerName());
            songNameView.setSelected(true);
            viewCache.put(position, currentView);   
            };
        return currentView;
	}

}
