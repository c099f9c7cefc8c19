/*
 * Reads the app's own manifest through PackageManager. The constructor loads a debug switch from
 * the "debug_sw" meta-data, and getVersionName looks up the installed version name. Both look up
 * the calling package by its own name, and both fall back to a default, 0 or an empty string, when
 * that package is not found.
 */
package com.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

public class AppInfo {
	private Context context;
	/**
	 * Holds 0 unless the meta-data has an int under "debug_sw". It is read once, at construction,
	 * and not refreshed afterwards.
	 */
	private int     debugFlag = 0;

	public AppInfo(Context context){
		this.context = context;
		loadDebugFlag();
	}

	/**
	 * 获取调试开关
	 */
	private void loadDebugFlag() {
		ApplicationInfo appInfo;
		try {
			// A manifest without meta-data leaves metaData null, which also means debug off.
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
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

	/**
	 * 获取应用版本号
	 */
	public String getVersionName(){
		// 获取packagemanager的实例
		String versionName = "";
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			Log.i("VersionName", packInfo.versionName);
			versionName = packInfo.versionName;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
			Log.i("VersionName", e1.getMessage());
		}

		// Stays the empty string when the package lookup throws, so callers get "" rather than
		// null in that case.
		return versionName;
	}
}
