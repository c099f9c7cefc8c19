/*
 * Tests the ring download screen Xzzl_Activity, opened from the local screen's download tab, which
 * lists six rings. The helpers open the screen and wait for its rows, tap a row and wait until its
 * preview plays, and choose an item from the buy button's menu. The tests cover the list and its
 * retry dialog, the preview controls, downloading and setting a ring under different network,
 * payment and storage states, search, and the tab and return buttons.
 */
package com.zentatro.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.cmsc.cmmusic.common.MusicPlatform;
import com.cmsc.cmmusic.common.data.MusicInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * X1 to X4: the ring download screen, opened from the local screen's download tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RingDownloadTest extends RobolectricHost {

	private static Xzzl_Activity openDownloads() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.xzzl_layout).performClick();
		idle();
		Xzzl_Activity xzzl = ChartsTest.next(main, Xzzl_Activity.class).get();
		// The rows load on a worker thread, so the screen is returned only once all six are there.
		waitFor(() -> ChartsTest.rows(xzzl) == 6);
		return xzzl;
	}

	private static void tap(Xzzl_Activity xzzl, int row) throws Exception {
		ListView list = xzzl.findViewById(R.id.list1);
		list.performItemClick(list, row, row);
		// The preview url is fetched on a worker thread, and playback starts only when it arrives,
		// so this polls rather than idling once.
		waitFor(() -> xzzl.player.mediaPlayer.isPlaying());
	}

	private static void chooseFromMenu(Xzzl_Activity xzzl, int item) {
		xzzl.findViewById(R.id.bf_buy_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void listsTheServersRingsAndRetriesAnEmptyLoad() throws Exception {
		Xzzl_Activity xzzl = openDownloads();
		assertEquals("童话", ((MusicInfo) xzzl.musicList.get(0)).getSongName());
		assertEquals("光良", ((MusicInfo) xzzl.musicList.get(0)).getSingerName());

		// The handler is read by reflection and sent message 300 with no payload, which brings up
		// a dialog.
		Handler handler = ReflectionHelpers.getField(xzzl, "handler");
		handler.obtainMessage(300, null).sendToTarget();
		idle();
		// The negative button loads again, adding six more rows for twelve; on a second empty load
		// the positive button closes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> ChartsTest.rows(xzzl) == 12);
		handler.obtainMessage(300, null).sendToTarget();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(xzzl.isFinishing());
	}

	@Test
	public void prelistenPlaysTheRingPreviewWithNextPauseAndSeek() throws Exception {
		Xzzl_Activity xzzl = openDownloads();
		xzzl.findViewById(R.id.bf_play_btn).performClick();
		assertEquals("请在列表中单需要播放的音乐", ShadowToast.getTextOfLatestToast());
		tap(xzzl, 1);
		assertEquals("小幸运", ChartsTest.text(xzzl, R.id.song_name));
		// The player's data source is the preview url of row 1.
		assertEquals(DataSource.toDataSource("http://music.example:7100/audio/tone1.mp3"),
				shadowOf(xzzl.player.mediaPlayer).getDataSource());

		xzzl.findViewById(R.id.bf_play_btn).performClick();
		assertFalse(xzzl.player.mediaPlayer.isPlaying());
		xzzl.findViewById(R.id.bf_play_btn).performClick();
		assertTrue(xzzl.player.mediaPlayer.isPlaying());
		SeekBar seekBar = xzzl.findViewById(R.id.skbProgress);
		// Progress 75 with the bar released seeks to SONG_MS * 3 / 4, which is 150000 ms.
		seekBar.setProgress(75);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SONG_MS * 3 / 4, xzzl.player.mediaPlayer.getCurrentPosition());

		xzzl.findViewById(R.id.bf_next_btn).performClick();
		assertEquals("稻香", ChartsTest.text(xzzl, R.id.song_name));
		// Next shows the next song's name at once, but its download url is fetched in the
		// background, so the test waits for it.
		waitFor(() -> xzzl.downloadUrl.endsWith("tone2.mp3"));
	}

	@Test
	public void setButtonDownloadsWhenPaidThenSetsTheRingtone() throws Exception {
		Xzzl_Activity xzzl = openDownloads();
		xzzl.findViewById(R.id.bf_buy_btn).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("请从列表中选择一首音乐"));
		tap(xzzl, 0);
		// With the mobile network down, the buy button shows the network error toast and no menu.
		network(false);
		xzzl.findViewById(R.id.bf_buy_btn).performClick();
		assertEquals("网络连接错误，请检查网络设置!", ShadowToast.getTextOfLatestToast());
		network(true);

		chooseFromMenu(xzzl, 0);
		// Without payment, menu item 0 stops at the unpaid toast.
		assertEquals("未付费：请先完成支付", ShadowToast.getTextOfLatestToast());

		MusicPlatform.setPaid(true);
		// Registering 100 blocks with none free makes the paid download end in the failure toast,
		// and its dialog is dismissed.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
		chooseFromMenu(xzzl, 0);
		waitFor(() -> ShadowToast.getTextOfLatestToast().equals("下载失败，请稍候重试！"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The free space is restored to the host's default so that the download can run to the
		// end.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		File ring = new File(Environment.getExternalStorageDirectory(), "ring/童话.mp3");
		chooseFromMenu(xzzl, 0);
		// A ProgressDialog shows while the download runs.
		assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("下载完成"));
		// The saved ring has the same length as the file that the server serves.
		assertEquals(new File("stubs/server/audio/tone3.mp3").length(), ring.length());
		// Once the download ends, the file is scanned into the media table; polling waits for its
		// single row.
		waitFor(() -> {
			Cursor cursor = xzzl.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					null, "_display_name=?", new String[] { "童话.mp3" }, null);
			boolean scanned = cursor.getCount() == 1;
			cursor.close();
			return scanned;
		});

		// Item 1 sets the downloaded file as the ringtone.
		chooseFromMenu(xzzl, 1);
		assertEquals("来电铃声设置成功！", ShadowToast.getTextOfLatestToast());
		assertNotNull(Settings.System.getString(xzzl.getContentResolver(), Settings.System.RINGTONE));
	}

	@Test
	public void searchFromTheDownloadScreen() throws Exception {
		Xzzl_Activity xzzl = openDownloads();
		xzzl.findViewById(R.id.btn_search).performClick();
		// An empty search key only shows a toast.
		assertEquals("请输入正确的搜索关键字", ShadowToast.getTextOfLatestToast());
		((EditText) xzzl.findViewById(R.id.search_key)).setText("光良");
		xzzl.findViewById(R.id.btn_search).performClick();
		idle();
		// A search opens YdMusic_Activity, which here finds one matching song.
		YdMusic_Activity yd = ChartsTest.next(xzzl, YdMusic_Activity.class).get();
		waitFor(() -> ChartsTest.rows(yd) == 1);
		assertEquals("童话", ((ChartItem) yd.musicList.get(0)).getSongName());
	}

	@Test
	public void tabsAndReturn() throws Exception {
		Xzzl_Activity local = openDownloads();
		// The local tab and the return button both finish this screen, and the online tab starts
		// another activity and finishes it too.
		local.findViewById(R.id.local_layout).performClick();
		assertTrue(local.isFinishing());

		Xzzl_Activity online = openDownloads();
		online.findViewById(R.id.yd_layout).performClick();
		idle();
		assertEquals(CmccActivity.class.getName(),
				shadowOf(online).getNextStartedActivity().getComponent().getClassName());
		assertTrue(online.isFinishing());

		Xzzl_Activity back = openDownloads();
		back.findViewById(R.id.return_btn).performClick();
		assertTrue(back.isFinishing());
	}
}
