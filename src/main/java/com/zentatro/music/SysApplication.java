package com.zentatro.music;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the open screens so that exit can close them all.
 */
public class SysApplication {
	private static SysApplication instance;
	/**
	 * Nothing here removes a single screen; the list empties only in exit.
	 */
	private List<Activity> activities = new LinkedList<Activity>();

	/**
	 * The method is synchronized so that two threads cannot create two instances.
	 */
	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every screen it holds; the process itself is left to the system.
	 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
