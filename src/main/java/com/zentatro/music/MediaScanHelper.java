/*
 * Holds the state a scan needs: startScan stores the path and MIME type and then connects, and
 * MediaScanClient reads and clears them once the connection is up. The connection and its client
 * are created together in the constructor, and the handler passed there receives the completion
 * message.
 */
package com.zentatro.music;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;

//主要用这个类汇同一个辅助类检测扫描是否完全
public class MediaScanHelper {
    MediaScannerConnection scanner = null;
    private MediaScanClient clientListener=null;
    String pendingPath = null;
    String mimeType = null;
    String[] pendingPaths = null;

    public MediaScanHelper(Context context,Handler aHandler) {
    	if(clientListener==null){
    		clientListener = new MediaScanClient(this,context,aHandler);
    	}
    	if(scanner==null){
    		scanner = new MediaScannerConnection(context, clientListener);//里面有一个监听器
    	}
    }
    public void startScan(String aFile, String aMimeType) {//扫描单个
        pendingPath = aFile;
        mimeType = aMimeType;
        scanner.connect();//与扫描组建连接
    }
}
