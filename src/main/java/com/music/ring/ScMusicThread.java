/*
 * Loads a fixed song list from an HTTP endpoint through MusicListClient on a background thread. It
 * posts the list to the handler as what 300, the same code searches use. Failures are written to
 * logcat and sent as what -1 with the exception message.
 */
package com.music.ring;

import android.os.Looper;
import android.util.Log;

import com.common.util.FileLogger;
import com.common.util.MusicListClient;
import com.cmsc.cmmusic.common.data.MusicListRsp;

class ScMusicThread extends Thread{
		final MusicManager manager;
			
		ScMusicThread(MusicManager musicManager)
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
			  MusicListRsp musicListRsp  = MusicListClient.fetchMusicList(manager.context,"http://music.example:7100/app/sc");
			  manager.handler.obtainMessage(300,musicListRsp).sendToTarget();
			}catch(Exception e){
				// String.valueOf turns a null exception message into the text "null" before
				// logging.
				Log.d("gescMusic:",String.valueOf(e.getMessage()));
				try{				    
				manager.handler.obtainMessage(-1,e.getMessage()).sendToTarget();
				}catch(Exception ex){
					
				} 
			}
			manager.dismissProgress();	
			Looper.myLooper().quit();
			Looper.loop();
		}
	}
