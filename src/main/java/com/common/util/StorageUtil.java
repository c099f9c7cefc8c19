/*
 * Reports the external storage location and its free space, treating unmounted storage as absent:
 * the path is then empty and the size 0.
 */
package com.common.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class StorageUtil {
	public static String getSdcardPath() {
		// 若当前有SD卡，返回SD卡路径，没有，返回空字符串
		File sdcard = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			sdcard = Environment.getExternalStorageDirectory();
		}
		if (sdcard == null) {
			return "";
		}
		Log.i("sdcard", sdcard.toString()+"/");
		return sdcard.toString()+"/";
	}

	public static long getAvailableSize() {
		if ("mounted".equals(Environment.getExternalStorageState())) {
			try {
				File path = Environment.getExternalStorageDirectory();
				StatFs statFs = new StatFs(path.getPath());
				long blockSize = statFs.getBlockSize();
				long totalBlocks = statFs.getBlockCount();
				long availableBlocks = statFs.getAvailableBlocks();
				// For example, 1,000 free blocks of 4,096 bytes give 4,096,000 bytes, which is
				// returned as 4,000 KB. An exception also yields 0.
				long availableSize = availableBlocks * blockSize;
				return availableSize / 1024;
			} catch (Exception e) {
			}
		}
		return 0;
	}
}
