package com.zentatro.music;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * 启动页：显示片刻后进入主界面
 */
public class SActivity extends Activity {
	MessageDialog messageDialog;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_s);
		// The dialog is created up front, so its window already exists before anything shows it.
		messageDialog = new MessageDialog(this);
		handler = new ReloadHandler(this);
		// ReloadHandler opens the main screen once the splash has been shown for a moment.
		handler.sendEmptyMessageDelayed(0, 1500);
	}

	/**
	 * run is called directly rather than posted, so the main screen opens at once on the calling
	 * thread.
	 */
	final void enterMain() {
		new OpenMainRunnable(this).run();
	}
}
