/*
 * Fetches one page of songs for a chart on a background thread. It posts the list to the manager's
 * handler as what 300, or the exception message as what -1. The chart id is read from
 * manager.keyword, and page and pageSize come from the fields that queryMusicByChart sets just
 * before starting the thread.
 */
package com.music.ring;

import android.os.Looper;

import com.common.util.FileLogger;
import com.cmsc.cmmusic.common.MusicQueryInterface;
import com.cmsc.cmmusic.common.data.MusicListRsp;

class MusicByChartThread extends Thread{
		final MusicManager manager;
			
		MusicByChartThread(MusicManager musicManager)
		{
			super();
			manager = musicManager;			
		}
		
		@Override
		public void run()
		{
			super.run();
			Looper.prepare();
			FileLogger.logWithTag(manager.context,"QUERY......","eeeeeeeeeeeeeeee");
			try{					 
			  MusicListRsp musicListRsp= MusicQueryInterface.getMusicsByChartId(manager.context, manager.keyword, manager.page, manager.pageSize);			   					
			  FileLogger.logWithTag(manager.context,"QUERY......","aaaaaaaaaaaaa");	
			  // Code 300 is shared with the search and ScMusic threads, so the handler cannot tell
			  // these results apart by what alone.
			  manager.handler.obtainMessage(300,musicListRsp).sendToTarget();
			}catch(Exception e){
				try{				    
				manager.handler.obtainMessage(-1,e.getMessage()).sendToTarget();
				}catch(Exception ex){
					FileLogger.init(manager.context,ex.getMessage());
				} 
			}
			// Runs after either branch, so the dialog is dismissed on success and failure, then
			// the looper quits and the thread ends.
			manager.dismissProgress();	
			Looper.myLooper().quit();
			Looper.loop();
		}
	}
