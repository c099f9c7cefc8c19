package com.music.ring;

import android.os.Looper;

import com.common.util.FileLogger;
import com.cmsc.cmmusic.common.RingbackManagerInterface;
import com.cmsc.cmmusic.common.data.CrbtListRsp;

class CrbtBoxThread extends Thread{
		final MusicManager manager;
			
		CrbtBoxThread(MusicManager musicManager)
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
			  CrbtListRsp  result = RingbackManagerInterface.getCrbtBox(manager.context);	
			  // A null result throws here and is reported as what -1 instead of 430.
			  FileLogger.logWithTag(manager.context,"查询铃音库",result.toString());	
			  // What 430 carries the ring box list.
			  manager.handler.obtainMessage(430,result).sendToTarget();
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
