/*
 * Initializes the music SDK environment on a background thread and reports the result to the
 * manager's handler. If initCheck says setup is already done, it sends what 100 without calling
 * initCmmEnv. Otherwise what 100 goes out only when the returned table's "code" is "0". Any other
 * code sends what -1 with the "desc" text, and an exception sends what -1 with its message.
 */
package com.music.ring;

import android.os.Looper;
import android.os.Message;

import com.common.util.FileLogger;
import com.cmsc.cmmusic.init.InitCmmInterface;

import java.util.Hashtable;

class InitThread extends Thread{
		final MusicManager manager;

			InitThread(MusicManager musicManager)
		{
			super();
			manager = musicManager;

		}

		@Override
		public void run()
		{
			super.run();
			// Gives this thread a looper, so SDK code that creates a Handler here can run.
			Looper.prepare();
			Message msg = new Message();
			FileLogger.logWithTag(manager.context, "Init......", "eeeeeeeeeeeeeeee");
			try{
				if (!InitCmmInterface.initCheck(manager.context)){
				Hashtable<String,String> res = InitCmmInterface.initCmmEnv(manager.context);
				FileLogger.logWithTag(manager.context, "Init......", res.toString());
				// Comparing from the literal side means a missing "code" entry gives null and
				// counts as failure instead of throwing.
				if ("0".equals(res.get("code"))){
					msg.what = 100;
					msg.obj = res;
					manager.handler.sendMessage(msg);
					FileLogger.logWithFields(manager.context,"Init",res.get("code"),res.get("desc"),res.toString());
				}else{
					msg.what = -1;
					msg.obj = res.get("desc");
					FileLogger.logWithFields(manager.context, "Init", res.get("code"), res.get("desc"),res.toString());
					manager.handler.sendMessage(msg);
				}
			}else{
				FileLogger.logWithTag(manager.context,"Init......", "已经初始化过");
				msg.what = 100;
				msg.obj = "已经初始";
				manager.handler.sendMessage(msg);
			}
			}catch(Exception e){
				msg.what = -1;
				msg.obj = e.getMessage();
				manager.handler.sendMessage(msg);
				FileLogger.init(manager.context, e.getMessage());
			}
			// Uses the dialog field directly rather than dismissProgress, so it depends on the
			// dialog built in the MusicManager constructor.
			manager.progressDialog.dismiss();
			Looper.myLooper().quit();
			Looper.loop();
		}
	}
