/*
 * Runs a keyword song search on a background thread. It passes the URL-encoded manager.keyword and
 * "0" to the SDK, with page and pageSize from the fields searchMusic sets. The list is posted as
 * what 300, and any exception posts what -1 with its message.
 */
package com.music.ring;

import android.os.Looper;

import com.common.util.FileLogger;
import com.cmsc.cmmusic.common.MusicQueryInterface;
import com.cmsc.cmmusic.common.data.MusicListRsp;

import java.net.URLEncoder;

class MusicSearchThread extends Thread{
		final MusicManager manager;
			
		MusicSearchThread(MusicManager musicManager)
		{
			super();
			manager = musicManager;			
		}
		
		@Override
		public void run()
		{
			super.run();
			Looper.prepare();
			FileLogger.logWithTag(manager.context,"Search......","eeeeeeeeeeeeeeee");
			try{					 
			  // The one-argument URLEncoder.encode uses the platform default charset.
			  MusicListRsp musicListRsp  = MusicQueryInterface.getMusicsByKey(manager.context, URLEncoder.encode(manager.keyword), "0", manager.page, manager.pageSize);			   					
			  FileLogger.logWithTag(manager.context,"search......","aaaaaaaaaaaaa");	
			  manager.handler.obtainMessage(300,musicListRsp).sendToTarget();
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
