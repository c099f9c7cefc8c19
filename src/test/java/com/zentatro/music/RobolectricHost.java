package com.zentatro.music;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.cmsc.cmmusic.common.MusicPlatform;
import com.zentatro.ui.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * What every test here needs from the host: the stand-in server, mounted external storage, the
 * legacy media store, media info for every url the player plays, and a clean billing state.
 */
public abstract class RobolectricHost {
	/**
	 * Duration in milliseconds that every source reports to the shadow player, so each url plays
	 * as a 200-second song.
	 */
	static final int SONG_MS = 200000;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUpHost() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// External storage reports free space, so code that checks room before writing finds some.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		// Registered again before every test, which also undoes a test that swapped in another
		// provider such as RulesTest.RefusingMediaProvider.
		Robolectric.setupContentProvider(LegacyMediaProvider.class, MediaStore.AUTHORITY);
		// The shadow player needs media info for each source it is given; this answers every url
		// with the song length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
		// Cleared so that a toast kept from an earlier test does not carry over.
		ToastUtil.toast = null;
	}

	@After
	public void unpaid() {
		// The paid flag is static in MusicPlatform and would otherwise outlive the test that set
		// it.
		MusicPlatform.setPaid(false);
	}

	/** Every worker thread of a request or a download ends once it has answered. */
	@After
	public void workersEnd() throws InterruptedException {
		// Matches any thread class in com.music.ring or one named DownloadThread. A worker still
		// running would post into the next test, so the test fails once waitFor's limit passes.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(
				t -> t.getClass().getName().matches("com\\.music\\.ring\\..*|.*\\.DownloadThread")));
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs what the main looper has, posts delayed by a few milliseconds included. */
	static void idle() {
		// Also moves the looper clock by 20 ms, so short delayed posts run as well.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** Lets the main looper and the worker threads run until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 25 ms give the condition about five seconds.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		// One last check, so a timeout fails with "timed out" rather than returning quietly.
		assertTrue("timed out", condition.getAsBoolean());
	}

	static void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState detail = connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_MOBILE, 0, true, state));
	}

	/** A short file in external storage, listed in the media store as a song of that size. */
	static File song(String path, String name, String artist, String mime, int size) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// The file holds only 16 bytes; the size that the media store reports is the size
		// argument.
		out.write(new byte[16]);
		out.close();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Audio.Media.TITLE, name);
		values.put(MediaStore.Audio.Media.ARTIST, artist);
		values.put(MediaStore.Audio.Media.MIME_TYPE, mime);
		values.put(MediaStore.Audio.Media.SIZE, size);
		values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
		context().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		return file;
	}
}
