package com.zentatro.music;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

//包括一个处理完毕的回调
class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
	final MediaScanHelper owner;
	private Context context;
	private Handler handler;

    public MediaScanClient(MediaScanHelper aHelper,Context context,Handler aHandler) {
    	owner = aHelper;
		this.context = context;
		this.handler = aHandler;
    }

    @Override
    public void onMediaScannerConnected() {
        if (owner.pendingPath != null) {//扫描单个文件
        	owner.scanner.scanFile(owner.pendingPath, owner.mimeType);
        }
        if (owner.pendingPaths != null) {//扫描多个文件
            for(String path:owner.pendingPaths){
            	owner.scanner.scanFile(path, owner.mimeType);
            }
        }
        // Pending values are cleared after queuing, so each connection scans them only once.
        owner.pendingPath = null;
        owner.mimeType = null;
        owner.pendingPaths=null;
    }
    	
    @Override
    public void onScanCompleted(String path, Uri uri) {
       // Disconnects when the first file completes, so a multi-file batch may end early.
       if(handler==null)
    	owner.scanner.disconnect();
       else {
			Message msg = new Message();
			// 100 is the value RefreshHandler waits for; the scanned path travels in obj.
			msg.what=100;
			msg.obj = path;
			handler.sendMessage(msg);
	       owner.scanner.disconnect();
		}
    }
}
