package com.zentatro.music;

import android.os.Looper;

/**
 * Worker thread that runs one download with a Looper prepared, so code in download that needs a
 * Looper on this thread can run.
 */
class DownloadThread extends Thread {
	final MusicDownloader downloader;

	public DownloadThread(MusicDownloader musicDownloader) {
		super();
		downloader = musicDownloader;
	}

	public void destroy() {
		super.destroy();
	}

	@Override
	public void run() {
		super.run();
		Looper.prepare();
		downloader.download();
		// The looper quits after the download, so the thread ends.
		Looper.myLooper().quit();
		Looper.loop();
	}
}
