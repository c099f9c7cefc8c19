/*
 * Stand-in for the CMMusic SDK (China Mobile's music SDK, which no registry serves): its start.
 * The environment counts as initialised once initCmmEnv has reached the platform.
 */
package com.cmsc.cmmusic.init;

import android.content.Context;

import com.cmsc.cmmusic.common.MusicQueryInterface;

import java.io.IOException;
import java.util.Hashtable;

public class InitCmmInterface {
	private static boolean initialized = false;

	/**
	 * The stand-in has nothing to load before its first call.
	 */
	public static void initSDK(Context context) {
	}

	public static boolean initCheck(Context context) {
		return initialized;
	}

	public static Hashtable<String, String> initCmmEnv(Context context) throws IOException {
		MusicQueryInterface.getChartInfo(context, 1, 1);
		initialized = true;
		Hashtable<String, String> res = new Hashtable<String, String>();
		res.put("code", "0");
		res.put("desc", "初始化成功");
		return res;
	}
}
