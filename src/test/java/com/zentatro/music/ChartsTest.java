/*
 * Robolectric tests drive the chart screen, the song list screen and the prelisten player through
 * their views, using RobolectricHost's waitFor and idle until loads finish. Helpers open the
 * charts, turn the Intent a screen started into a new activity, and count adapter rows, so each
 * test follows a user path: open the charts, tap a chart or search, then play, page, fail or
 * leave. The row counts are the expected page sizes, for example ten on a first chart page and
 * twelve after more.
 */
package com.zentatro.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cmsc.cmmusic.init.InitCmmInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * C1 to C9: the charts, the song lists of a chart or a search, and their prelisten.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest extends RobolectricHost {

	static int rows(Activity activity) {
		// Counts rows through the list's adapter, so it works on any screen whose list has the id
		// list1.
		return ((ListView) activity.findViewById(R.id.list1)).getAdapter().getCount();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static CmccActivity openCharts() throws Exception {
		CmccActivity cmcc = Robolectric.buildActivity(CmccActivity.class).setup().get();
		// Waits until the first page of ten charts is in before any test touches the list.
		waitFor(() -> rows(cmcc) == 10);
		return cmcc;
	}

	/** Starts the screen that the activity asked for, as the system would. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		// Takes the next Intent the activity started and fails unless it targets the expected
		// class. The new activity is built from that Intent, so its extras reach onCreate.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	static YdMusic_Activity openChart(CmccActivity cmcc, int row) throws Exception {
		ListView list = cmcc.findViewById(R.id.list1);
		// Position and id are both set to row, which fires the list's item click listener for that
		// row.
		list.performItemClick(list, row, row);
		// Lets posted work run before the started Intent is read.
		idle();
		return next(cmcc, YdMusic_Activity.class).get();
	}

	static YdMusic_Activity search(CmccActivity cmcc, String key) {
		((EditText) cmcc.findViewById(R.id.search_key)).setText(key);
		cmcc.findViewById(R.id.btn_search).performClick();
		idle();
		return next(cmcc, YdMusic_Activity.class).get();
	}

	@Test
	public void firstVisitInitialisesTheSdkThenShowsPageOne() throws Exception {
		// Resets the SDK's static initialized flag so that this visit has to initialise it again.
		ReflectionHelpers.setStaticField(InitCmmInterface.class, "initialized", false);
		CmccActivity cmcc = openCharts();
		assertTrue(InitCmmInterface.initCheck(cmcc));
		assertEquals("新歌榜", ((TextView) ((ListView) cmcc.findViewById(R.id.list1)).getAdapter()
				.getView(0, null, null).findViewById(R.id.m_name)).getText().toString());
		assertEquals(View.VISIBLE, cmcc.findViewById(R.id.l_gdgd).getVisibility());

		// A manifest without meta-data: the debug flag reads as off.
		shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName())
				.applicationInfo.metaData = null;
		openCharts();
	}

	@Test
	public void moreShowsTheNextPageThenHides() throws Exception {
		CmccActivity cmcc = openCharts();
		// More adds two rows to the first ten, and the more row is then hidden.
		cmcc.findViewById(R.id.btn_gdgd).performClick();
		waitFor(() -> rows(cmcc) == 12);
		assertEquals(View.GONE, cmcc.findViewById(R.id.l_gdgd).getVisibility());
	}

	@Test
	public void chartOpensItsSongsOnlyWithANetwork() throws Exception {
		CmccActivity cmcc = openCharts();
		YdMusic_Activity yd = openChart(cmcc, 1);
		assertEquals("热歌榜", text(yd, R.id.labeltv));
		waitFor(() -> rows(yd) == 3);

		// With the network off, a chart tap must start no screen and show only the net_er toast.
		network(false);
		ListView list = cmcc.findViewById(R.id.list1);
		list.performItemClick(list, 0, 0);
		idle();
		assertNull(shadowOf(cmcc).getNextStartedActivity());
		assertEquals(context().getString(R.string.net_er), ShadowToast.getTextOfLatestToast());

		// A Wi-Fi-only device has no mobile network info.
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile info is null and Wi-Fi is connected, and the chart must still open.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("热歌榜", text(openChart(cmcc, 1), R.id.labeltv));
	}

	@Test
	public void searchFromChartsAndFromTheSongList() throws Exception {
		CmccActivity cmcc = openCharts();
		// An empty keyword is rejected with a toast, and no screen is started.
		cmcc.findViewById(R.id.btn_search).performClick();
		idle();
		assertEquals("请输入正确的搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cmcc).getNextStartedActivity());

		YdMusic_Activity yd = search(cmcc, "周杰伦");
		assertEquals("搜索列表", text(yd, R.id.labeltv));
		waitFor(() -> rows(yd) == 3);

		((EditText) yd.findViewById(R.id.search_key)).setText("光良");
		yd.findViewById(R.id.btn_search).performClick();
		idle();
		YdMusic_Activity again = next(yd, YdMusic_Activity.class).get();
		waitFor(() -> rows(again) == 1);
		// The rows are ChartItem objects, so the first song name can be read from musicList
		// directly.
		assertEquals("童话", ((ChartItem) again.musicList.get(0)).getSongName());
	}

	@Test
	public void moreRowPagesThroughTheSongs() throws Exception {
		YdMusic_Activity yd = openChart(openCharts(), 0);
		waitFor(() -> rows(yd) == 10);
		assertEquals(View.VISIBLE, yd.findViewById(R.id.l_gdgd).getVisibility());
		yd.findViewById(R.id.btn_gdgd).performClick();
		waitFor(() -> rows(yd) == 12);
		assertEquals(View.GONE, yd.findViewById(R.id.l_gdgd).getVisibility());
	}

	@Test
	public void prelistenPlaysTheStreamWithNextPauseAndSeek() throws Exception {
		YdMusic_Activity yd = openChart(openCharts(), 1);
		waitFor(() -> rows(yd) == 3);
		// Before any row is chosen, the play button only shows the prompt toast.
		yd.findViewById(R.id.bf_play_btn).performClick();
		assertEquals("请在列表中单需要播放的音乐", ShadowToast.getTextOfLatestToast());

		ListView list = yd.findViewById(R.id.list1);
		list.performItemClick(list, 2, 2);
		waitFor(() -> yd.player.mediaPlayer.isPlaying());
		assertEquals("稻香", text(yd, R.id.song_name));
		// The player's data source must be the stream address of the tapped row.
		assertEquals(DataSource.toDataSource("http://music.example:7100/audio/tone2.mp3"),
				shadowOf(yd.player.mediaPlayer).getDataSource());

		yd.findViewById(R.id.bf_play_btn).performClick();
		assertFalse(yd.player.mediaPlayer.isPlaying());
		yd.findViewById(R.id.bf_play_btn).performClick();
		assertTrue(yd.player.mediaPlayer.isPlaying());
		SeekBar seekBar = yd.findViewById(R.id.skbProgress);
		// With the seek bar's default maximum of 100, a progress of 25 should put playback at
		// SONG_MS / 4.
		seekBar.setProgress(25);
		// The stop-tracking callback is called by hand, because no touch happens in the test.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SONG_MS / 4, yd.player.mediaPlayer.getCurrentPosition());

		// Next from row 2, the last of three rows, wraps around to row 0.
		yd.findViewById(R.id.bf_next_btn).performClick();
		assertEquals(0, yd.selectedIndex);
		assertEquals("童话", text(yd, R.id.song_name));
		// The new row's stream address arrives later, so the test waits for it.
		waitFor(() -> yd.streamUrl.endsWith("tone3.mp3"));
	}

	@Test
	public void loadFailureOffersReturnAndRetry() throws Exception {
		CmccActivity cmcc = openCharts();
		// With pageIndex at 1, a null result on message 200 must bring up the failure dialog.
		cmcc.pageIndex = 1;
		cmcc.handler.obtainMessage(200, null).sendToTarget();
		idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("获取音乐资源失败！", shadowOf(alert).getMessage().toString());
		// The negative button retries here; after the reload the list holds 20 rows.
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> rows(cmcc) == 20);
		cmcc.pageIndex = 1;
		cmcc.handler.obtainMessage(200, null).sendToTarget();
		idle();
		// The positive button returns, which finishes the chart screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(cmcc.isFinishing());

		CmccActivity charts = openCharts();
		charts.findViewById(R.id.btn_gdgd).performClick();
		waitFor(() -> rows(charts) == 12);
		// Row 11 exists only after the second page loads; opening it leads to a failure dialog on
		// the song screen, where retry and return are checked again.
		YdMusic_Activity yd = openChart(charts, 11);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Clears the recorded dialog so that the next wait sees only the one raised after the
		// retry.
		ShadowAlertDialog.reset();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(yd.isFinishing());
	}

	@Test
	public void leavingTheSongScreensPostsTheNotification() throws Exception {
		NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		ActivityController<YdMusic_Activity> yd = Robolectric.buildActivity(YdMusic_Activity.class,
				new Intent(context(), YdMusic_Activity.class).putExtra("chartCode", "10002")
						.putExtra("chartName", "热歌榜").putExtra("mtype", 0).putExtra("sokey", "")).setup();
		ActivityController<Xzzl_Activity> xzzl = Robolectric.buildActivity(Xzzl_Activity.class).setup();
		for (ActivityController<? extends Activity> screen : java.util.Arrays.asList(yd, xzzl)) {
			// Pausing each screen must post ongoing notification 0, which opens MainActivity;
			// stopping and destroying the screen must remove it.
			screen.pause();
			Notification notification = shadowOf(manager).getNotification(0);
			assertNotNull(notification);
			assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
			assertEquals(MainActivity.class.getName(),
					shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
			screen.stop().destroy();
			assertNull(shadowOf(manager).getNotification(0));
		}
	}

	@Test
	public void tabsAndReturn() throws Exception {
		CmccActivity cmcc = openCharts();
		// The xzzl tab starts Xzzl_Activity and finishes the chart screen.
		cmcc.findViewById(R.id.xzzl_layout).performClick();
		idle();
		assertEquals(Xzzl_Activity.class.getName(),
				shadowOf(cmcc).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cmcc.isFinishing());

		CmccActivity local = openCharts();
		// The local tab and both return buttons only finish their screen; no started Intent is
		// checked.
		local.findViewById(R.id.local_layout).performClick();
		assertTrue(local.isFinishing());
		CmccActivity back = openCharts();
		back.findViewById(R.id.return_btn).performClick();
		assertTrue(back.isFinishing());
		YdMusic_Activity yd = openChart(openCharts(), 1);
		yd.findViewById(R.id.return_btn).performClick();
		assertTrue(yd.isFinishing());
	}
}
