/*
 * Receives MediaScannerConnection callbacks for a MediaScanHelper, reading and then clearing the
 * helper's pending path, path array and MIME type. The same MIME type is used for every queued
 * file. The message it sends on the last completion carries what 100, which RefreshHandler acts
 * on.
 */
package com.zentatro.music;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

//包括一个处理完毕的回调
class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
	final MediaScanHelper owner;
	private Context context;
	private Handler handler;
	// Files queued on this connection that have not completed yet.
	private final AtomicInteger scanning = new AtomicInteger();

    public MediaScanClient(MediaScanHelper aHelper,Context context,Handler aHandler) {
    	owner = aHelper;
		this.context = context;
		this.handler = aHandler;
    }

    @Override
    public void onMediaScannerConnected() {
        // Counted before any scanFile call, so completions that arrive during the loop decrement
        // the full total; one path plus a three-path array gives 4, and only the fourth completion
        // reports.
        scanning.set((owner.pendingPath != null ? 1 : 0)
                + (owner.pendingPaths != null ? owner.pendingPaths.length : 0));
        if (owner.pendingPath != null) {//扫描单个文件
        	owner.scanner.scanFile(owner.pendingPath, owner.mimeType);
        }
        if (owner.pendingPaths != null) {//扫描多个文件
            for(String path:owner.pendingPaths){
            	owner.scanner.scanFile(path, owner.mimeType);
            }
        }
        // Cleared after queuing, so a later connect scans only what startScan sets next.
        owner.pendingPath = null;
        owner.mimeType = null;
        owner.pendingPaths=null;
    }
    	
    @Override
    public void onScanCompleted(String path, Uri uri) {
       // Disconnects, and tells the handler, when the last queued file completes.
       if (scanning.decrementAndGet() > 0)
    	return;
       if(handler==null)
    	owner.scanner.disconnect();
       else {
			Message msg = new Message();
			msg.what=100;
			msg.obj = path;
			handler.sendMessage(msg);
	       owner.scanner.disconnect();
		}
    }
}
