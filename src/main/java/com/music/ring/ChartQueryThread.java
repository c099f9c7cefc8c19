package com.music.ring;

import android.os.Looper;

import com.common.util.FileLogger;
import com.cmsc.cmmusic.common.MusicQueryInterface;
import com.cmsc.cmmusic.common.data.ChartListRsp;

class ChartQueryThread extends Thread{
		final MusicManager manager;
			
		ChartQueryThread(MusicManager musicManager)
		{
			super();
			manager = musicManager;			
		}
		
		@Override
		public void run()
		{
			super.run();
			Looper.prepare();
			FileLogger.logWithTag(manager.context,"Init......","eeeeeeeeeeeeeeee");
			try{					 
			// Reads page and pageSize from the manager at run time, not when the thread was
			// started.
			ChartListRsp chartListRsp = MusicQueryInterface.getChartInfo(manager.context, manager.page, manager.pageSize);
			FileLogger.logWithTag(manager.context,"QUERY_CHART",chartListRsp.toString());
			// What 200 carries the chart list; a null response throws in toString above and is
			// reported as what -1.
			manager.handler.obtainMessage(200,chartListRsp).sendToTarget();
			}catch(Exception e){
				try{				    
				
				manager.handler.obtainMessage(-1,e.getMessage()).sendToTarget();
					}catch(Exception ex){
						
					} 
			}
			// Runs after either branch, so the dialog is dismissed on success and failure, then
			// the looper quits and the thread ends.
			manager.dismissProgress();	
			Looper.myLooper().quit();
			Looper.loop();
		}
	}
