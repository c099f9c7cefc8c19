/*
 * Lists songs held as ChartItem objects, drawing each row with a name, a singer and an icon that
 * reflects the item's select state. setSongs stores a shallow clone of the given list and notifies
 * observers, so later edits to the caller's list are not seen until setSongs is called again. Rows
 * are built once per position and cached in viewCache, so a changed song or select state shows
 * only after clearViewCache.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocalMusicAdapter extends BaseAdapter{
	private ArrayList songs;
	private Context context;
	private LayoutInflater inflater;
	private int lastPosition=0;
	private View currentView;
	private Typeface typeface;
	//列表缓存
	private Map viewCache=new HashMap();
	public LocalMusicAdapter(Context c,ArrayList list){
    	context=c;
    	inflater=LayoutInflater.from(context);
    	// The name text uses a typeface loaded from the app's assets once per adapter.
    	typeface = Typeface.createFromAsset(context.getAssets(), "ftype/ybpfz001.dat");
    	setSongs(list);
	  }
	public void clearViewCache(){
		viewCache.clear();
	}
	public void setSongs(ArrayList list){
		this.songs=(ArrayList)list.clone();
	    this.notifyDataSetChanged();
	  }
	@Override
	public int getCount() {
		return songs.size();
	}
	@Override
	public Object getItem(int arg0) {
		return arg0;
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(int pos, View con, ViewGroup arg2) {
	currentView=(View) viewCache.get(pos);
	// An empty list returns whatever is cached for pos, without inflating.
	if(songs.size()<1){
		return currentView;
	}
	if(currentView==null){
		currentView=inflater.inflate(R.layout.local_music_t, null);
		TextView nameText;
		TextView singerText;
		ImageView songIcon;
	    songIcon=(ImageView)currentView.findViewById(R.id.song_l);
		nameText=(TextView)currentView.findViewById(R.id.m_name);
		nameText.setTypeface(typeface);
	    singerText=(TextView)currentView.findViewById(R.id.m_singer);
	    // A failed ChartItem lookup or cast is swallowed, leaving the layout's default icon or
	    // text.
	    try{
			if(((ChartItem)songs.get(pos)).getSelectState()==0){
				songIcon.setImageResource(R.drawable.song_l);
			 }else{
				songIcon.setImageResource(R.drawable.song_l_sel);
			 }
	    }catch(Exception e){}
		
		try{
		   nameText.setText(((ChartItem)songs.get(pos)).getName().replace(".mp3", ""));
		   singerText.setText(((ChartItem)songs.get(pos)).getSinger());
		   nameText.setSelected(true);
		 }catch(Exception ex){}
		viewCache.put(pos, currentView);
		
       
	  }
		return currentView;
	}
}
