/*
 * Appends timestamped, tab-separated lines to a per-day text file in a "Flog" folder on external
 * storage, but only when the manifest meta-data "debug_sw" equals 1. Every field-based entry point
 * funnels into init, which stores the context in a shared static field, reloads the switch and
 * then calls writeLog. The switch is therefore re-read for each line logged this way. A direct
 * call to writeLog uses whatever value the last load left, which is 0 before any load.
 */
package com.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class FileLogger{

	/**
	 * Must be set before loadDebugFlag runs, since that method dereferences it. init sets it on
	 * every call.
	 */
	public static Context appContext;
	
	private static int debugFlag = 0;

	/**
	 * 无日志开关时不写入日志
	 */
	public static void loadDebugFlag(){
		// 判断是否写入日志
		ApplicationInfo appInfo;
		try {
			appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				debugFlag = appInfo.metaData.getInt("debug_sw");
			}else{
				debugFlag = 0;
			}
		} catch (NameNotFoundException e1) {
			debugFlag = 0;
			e1.printStackTrace();
		}
	}

	public static void init(Context context, String inputInfo){
		appContext = context;	
		loadDebugFlag();
		writeLog(inputInfo);
	}

	/**
	 * 添加日志时仅加一个tag字段，即toCode
	 * @param context
	 * @param toCode
	 * @param desc
	 */
	public static void logWithTag(Context context, String toCode, String desc){
		if (toCode == null) {
			toCode = "";
		}
		if (desc == null) {
			desc = "";
		}		
		// Nulls become empty strings, so the tab count stays fixed. For example, toCode "A1" with
		// a null desc gives "A1\t".
		String infoString = toCode + "\t" + desc;		
		init(context, infoString);
	}

	
	/**
	 * 添加日志时带mobile,toCode,user,desc字段
	 * @param context
	 * @param mobile
	 * @param toCode
	 * @param user
	 * @param desc
	 */
	public static void logWithFields(Context context, String mobile, String toCode, String user, String desc){
		if (mobile == null) {
			mobile = "";
		}
		if (toCode == null) {
			toCode = "";
		}
		if (user == null) {
			user = "";
		}
		if (desc == null) {
			desc = "";
		}		
		// Empty fields keep their separators: all four null gives three tabs in a row, so columns
		// line up across lines.
		String infoString = mobile + "\t" + toCode + "\t" + user + "\t" + desc;		
		init(context, infoString);
	}

	public static void writeLog(String inputInfo){
		// 判断是否写入日志
		if (debugFlag != 1) {
			return;
		}
		
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 格式化时间
		String time = formatter.format(new java.util.Date());

		String logPath;
		try {
			logPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
		} catch (Exception e) {			
			// getSdcardPath returns a path ending in a slash, or an empty string when no card is
			// mounted.
			logPath =  StorageUtil.getSdcardPath();
		}

		//判断SD卡是否可用
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { 
			Log.d("TestFile", "SD card is not avaiable/writeable right now."); 
		}else{
			SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy_MM_dd");
			String PrintPath = logPath+"/Flog/";
			// The yyyy_MM_dd pattern names the file by the current calendar day, so all lines from
			// one day share a file and the next day starts a new one.
			String PrintFile = sdf_date.format(new java.util.Date()) + ".txt";
			
			if (inputInfo == null) {
				inputInfo = "";
			}
			
			// Each line is the timestamp, a tab, the message and a CRLF line ending.
			String data = time +"\t"+ inputInfo + "\r\n";
			
			FileOutputStream fos = null;
			String PATH =  PrintPath;
			File file = new File( PATH );
			File myFile = new File( PATH + PrintFile );
			//判断路径是否存在，不存在则创建
			if(file.exists() == false)
			{
			  Log.d("TestFile", "Create the path:" + PATH);          
			  file.mkdir();
			}
			//判断文件是否存在，不存在则创建
			if (myFile.exists() == false)  
			{
			  Log.d("TestFile", "Create the file:" + PrintFile);  
			  try {
				  myFile.createNewFile();
			} catch (IOException e1) {
				Log.d("Create logfile error", e1.getMessage());
				e1.printStackTrace();
			}
			}
			try{    
				// The file opens in append mode. A failed open or write returns silently, after
				// the stream is closed.
				fos = new FileOutputStream(myFile, true);
				// getBytes with no argument encodes using the platform's default charset.
				byte[] bytes = data.getBytes(); 
				Log.d("Wlog:", data);
				fos.write(bytes);    
			}catch(Exception e){
				try{
					fos.close();
				}catch(Exception e1){
				}
				return;
			}
			try{
				fos.flush(); 
			}catch(Exception e){
			}
			try{
				fos.close();    
			}catch(Exception e){   
			}
		}
	}
}
