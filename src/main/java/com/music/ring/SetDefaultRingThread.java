package com.music.ring;

import android.os.Looper;

import com.common.util.FileLogger;
import com.cmsc.cmmusic.common.RingbackManagerInterface;
import com.cmsc.cmmusic.common.data.Result;

class SetDefaultRingThread extends Thread{
		final MusicManager manager;
			
		SetDefaultRingThread(MusicManager musicManager)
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
			  // Uses ringId as set by setDefaultRing; a later call that changes ringId before this
			  // runs changes the target.
			  Result result = RingbackManagerInterface.setDefaultCrbt(manager.context, manager.ringId);			   					
			  // What 440 carries the set result; what -1 carries the exception message.
			  manager.handler.obtainMessage(440,result).sendToTarget();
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
