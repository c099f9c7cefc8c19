package com.music.ring;

import android.os.Looper;

import com.common.util.FileLogger;
import com.cmsc.cmmusic.common.VibrateRingManagerInterface;
import com.cmsc.cmmusic.common.data.DownloadResult;

class PrelistenRingThread extends Thread{
		final MusicManager manager;
			
		PrelistenRingThread(MusicManager musicManager)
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
			  DownloadResult ringPrelisten  = VibrateRingManagerInterface.getRingPrelisten(manager.context, manager.ringId);			   					
			  // What 400 carries the preview result; what -1 carries the exception message.
			  manager.handler.obtainMessage(400,ringPrelisten).sendToTarget();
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
