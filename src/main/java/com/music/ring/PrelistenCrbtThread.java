package com.music.ring;

import android.os.Looper;

import com.common.util.FileLogger;
import com.cmsc.cmmusic.common.RingbackManagerInterface;
import com.cmsc.cmmusic.common.data.CrbtPrelistenRsp;

class PrelistenCrbtThread extends Thread{
		final MusicManager manager;
			
		PrelistenCrbtThread(MusicManager musicManager)
		{
			super();
			manager = musicManager;			
		}
		
		@Override
		public void run()
		{
			super.run();
			// Looper.prepare lets the SDK call use a Handler on this thread; the looper quits at
			// the end, so the thread ends.
			Looper.prepare();
			FileLogger.logWithTag(manager.context,"lISTTEN.....","eeeeeeeeeeeeeeee");
			try{					 
			  CrbtPrelistenRsp crbtPrelisten  = RingbackManagerInterface.getCrbtPrelisten(manager.context, manager.ringId);			   					
			  // What 400 is shared with PrelistenRingThread, so the handler tells them apart only
			  // by the object type.
			  manager.handler.obtainMessage(400,crbtPrelisten).sendToTarget();
			}catch(Exception e){
				try{
				manager.handler.obtainMessage(-1,e.getMessage()).sendToTarget();
					}catch(Exception ex){
						
					} 
			}
			// Runs after either branch, so the dialog is dismissed on success and failure.
			manager.dismissProgress();
			Looper.myLooper().quit();
			Looper.loop();
		}
	}
