/*
 * Shows one inflated row per chart entry, with the chart name in a selected TextView. getView
 * ignores the recycled view and keeps each row in viewCache by position, so a row is inflated only
 * the first time its position is requested.
 */
package com.zentatro.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List charts;
	private int lastPosition=0;
	private View currentView;
	private Map viewCache=new HashMap();
	public ChartAdapter(Context c,List list){
    	context=c;
    	inflater=LayoutInflater.from(context);
        charts=list;
	  }
	
	@Override
	public int getCount() {
		return charts.size();
	}
	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the ChartItem.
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
		// Cached rows are never rebuilt, so list changes after a position was first drawn do not
		// reach its row.
		currentView=inflater.inflate(R.layout.cmcc_chart_t, null);
		TextView nameText;
		nameText=(TextView)currentView.findViewById(R.id.m_name);
		nameText.setText(((ChartItem)charts.get(pos)).getChartName());
		nameText.setSelected(true);
		viewCache.put(pos, currentView);
	  }
		return currentView;
	}
}
