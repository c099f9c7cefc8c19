/*
 * Drives the launcher splash and the local music screen end to end, with songs seeded into the
 * media table by the host's song helper. Each test builds MainActivity, waits until
 * LoadState.loading clears, and then clicks views, list rows, dialog items and menu items. It
 * checks toasts, labels, player state and the activities that get started. Time passes by idling
 * or advancing the main looper, and waitFor polls whenever a worker thread has to finish first.
 */
package com.zentatro.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * L1 to L6: the launcher and the local music screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest extends RobolectricHost {

	/**
	 * setup() takes the activity through create, start and resume; the wait matters because the
	 * song list loads while LoadState.loading is set, so rows read earlier may be missing.
	 */
	private MainActivity openMain() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> !LoadState.loading);
		return main;
	}

	/**
	 * Builds row i with no recycled view and joins the name and singer labels with a slash, so a
	 * song with no artist ends in a bare slash, as in "成都/".
	 */
	private static String rowName(MainActivity main, int i) {
		View row = main.adapter.getView(i, null, (ListView) main.findViewById(R.id.list1));
		return ((TextView) row.findViewById(R.id.m_name)).getText() + "/"
				+ ((TextView) row.findViewById(R.id.m_singer)).getText();
	}

	private static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
	}

	@Test
	public void launcherShowsSplashThenMain() {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage("com.zentatro.music");
		SActivity splash = Robolectric.buildActivity(SActivity.class, launch).setup().get();
		// Nothing starts while the looper stands still; only after two seconds of looper time has
		// the splash started MainActivity and finished itself.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void listsMp3AndWmaSongs() throws Exception {
		song("Music/a.mp3", "月亮代表我的心.mp3", "邓丽君", "audio/mpeg", 2000);
		song("Music/b.wma", "后来.wma", "刘若英", "audio/x-ms-wma", 2000);
		song("Music/c.ogg", "童话.ogg", "光良", "audio/ogg", 2000);
		// This file goes into the ring folder but not into the media table, so it can reach the
		// list only through the scan that runs when the screen comes to the front.
		File downloaded = new File(Environment.getExternalStorageDirectory(), "ring/成都.mp3");
		downloaded.getParentFile().mkdirs();
		downloaded.createNewFile();
		MainActivity main = openMain();
		// The mp3 row shows its title without the extension and the wma row keeps it; the ogg song
		// is never listed, so there are two rows before the scan and three after it.
		assertEquals("月亮代表我的心/邓丽君", rowName(main, 0));
		assertEquals("后来.wma/刘若英", rowName(main, 1));
		// The download folder is scanned when the screen comes to the front, and the list reloads.
		waitFor(() -> main.adapter.getCount() == 3);
		assertEquals("成都/", rowName(main, 2));
	}

	@Test
	public void playsPausesSeeksAndGoesOn() throws Exception {
		song("Music/a.mp3", "晴天.mp3", "周杰伦", "audio/mpeg", 2000);
		File second = song("Music/b.mp3", "稻香.mp3", "周杰伦", "audio/mpeg", 2000);
		MainActivity main = openMain();
		click(main, R.id.bf_play_btn);
		// Play with nothing selected only shows a toast and starts nothing.
		assertEquals("请在列表中单需要播放的音乐", ShadowToast.getTextOfLatestToast());

		ListView list = main.findViewById(R.id.list1);
		// Position 1 picks the second song; the idle lets the player start before the labels and
		// the select states are checked.
		list.performItemClick(list, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(second.getAbsolutePath(), main.currentPath);
		assertEquals("稻香", ((TextView) main.findViewById(R.id.song_name)).getText().toString());
		assertEquals("周杰伦", ((TextView) main.findViewById(R.id.song_singer)).getText().toString());
		assertEquals(1, ((ChartItem) main.musicList.get(1)).getSelectState());
		assertEquals(0, ((ChartItem) main.musicList.get(0)).getSelectState());
		assertTrue(main.player.mediaPlayer.isPlaying());

		// Advancing the looper moves the player's clock by 65 s, the sleep gives the progress
		// timer real time to post, and the last idle applies that post; with SONG_MS at 200000 the
		// label reads 01:05/03:20.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("01:05/03:20", ((TextView) main.findViewById(R.id.lenmsg)).getText().toString());

		SeekBar seekBar = main.findViewById(R.id.skbProgress);
		// Setting progress 50 and releasing the bar seeks to SONG_MS / 2, that is 100000 ms, so
		// progress 50 maps to half the song.
		seekBar.setProgress(50);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SONG_MS / 2, main.player.mediaPlayer.getCurrentPosition());

		click(main, R.id.bf_play_btn);
		assertFalse(main.player.mediaPlayer.isPlaying());
		click(main, R.id.bf_play_btn);
		assertTrue(main.player.mediaPlayer.isPlaying());

		// Next from the last of the two songs wraps round to index 0; letting that song run out,
		// SONG_MS plus one second, moves on to index 1 again.
		click(main, R.id.bf_next_btn);
		assertEquals(0, main.currentIndex);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SONG_MS + 1000));
		assertEquals(1, main.currentIndex);
		assertEquals(second.getAbsolutePath(), main.currentPath);

		// A timer tick that comes after the release clears the time label on the UI thread.
		main.player.release();
		// The tick runs on its own thread, where an exception would not fail the test, so the
		// handler keeps it for the assertNull below.
		AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
		Thread tick = new Thread(new ProgressTimerTask(main.player));
		tick.setUncaughtExceptionHandler((thread, e) -> thrown.set(e));
		tick.start();
		tick.join();
		// The label is cleared by a post to the main looper, so the looper has to run before the
		// text is checked.
		idle();
		assertNull(thrown.get());
		assertEquals("", ((TextView) main.findViewById(R.id.lenmsg)).getText().toString());
	}

	@Test
	public void setsRingtoneAndDeletesDownloadedCopy() throws Exception {
		File ring = song("ring/童话.mp3", "童话.mp3", "光良", "audio/mpeg", 2000);
		MainActivity main = openMain();
		click(main, R.id.bf_buy_btn);
		// The buy button with no row selected only shows a toast and opens no menu.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("请从列表中选择一首音乐"));

		ListView list = main.findViewById(R.id.list1);
		list.performItemClick(list, 0, 0);
		click(main, R.id.bf_buy_btn);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// The menu's title is the selected file's name in square brackets.
		assertEquals("[童话.mp3]", shadowOf(menu).getTitle().toString());
		// Item 0 sets the file as the ringtone, and the system setting is then no longer null.
		shadowOf(menu).clickOnItem(0);
		assertEquals("来电铃声设置成功！", ShadowToast.getTextOfLatestToast());
		assertNotNull(Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE));

		click(main, R.id.bf_buy_btn);
		// Item 2 deletes the file on disk and starts a reload, so loading is already set when the
		// toast shows; the wait lets that reload end inside this test.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertFalse(ring.exists());
		assertEquals("删除操作已经执行!", ShadowToast.getTextOfLatestToast());
		assertTrue(LoadState.loading);
		waitFor(() -> !LoadState.loading);
	}

	@Test
	public void tabsPausePlaybackAndOpenTheOtherScreens() throws Exception {
		song("Music/a.mp3", "晴天.mp3", "周杰伦", "audio/mpeg", 2000);
		MainActivity main = openMain();
		ListView list = main.findViewById(R.id.list1);
		list.performItemClick(list, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.player.mediaPlayer.isPlaying());

		// Switching tabs pauses playback at once, before the next activity is started on the
		// looper.
		click(main, R.id.yd_layout);
		assertFalse(main.player.mediaPlayer.isPlaying());
		idle();
		assertEquals(CmccActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(main, R.id.xzzl_layout);
		idle();
		assertEquals(Xzzl_Activity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuAndBackKey() throws Exception {
		// A first instance is opened so that the exit at the end can be seen to finish every
		// MainActivity, not only the one in use.
		MainActivity other = openMain();
		MainActivity main = openMain();
		shadowOf(main).clickMenuItem(1);
		Intent about = shadowOf(main).getNextStartedActivity();
		AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("版本号:1.0", ((TextView) aboutPage.findViewById(R.id.txt_ver_info)).getText().toString());
		aboutPage.findViewById(R.id.return_btn).performClick();
		assertTrue(aboutPage.isFinishing());
		shadowOf(main).clickMenuItem(2);
		assertEquals(HelpActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The back key only asks for confirmation; the negative button leaves the activity
		// running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(main.isFinishing());

		// A notification is posted so that the exit can be seen to cancel it.
		main.notificationManager.notify(0, new Notification());
		shadowOf(main).clickMenuItem(3);
		// Confirming the exit cancels all notifications, releases the player so its field becomes
		// null, and finishes both activities.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, shadowOf(main.notificationManager).size());
		assertNull(main.player.mediaPlayer);
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
	}
}
