/*
 * Tests, one path at a time, the rules behind the screens: time format, buffering progress, the
 * page counters and result codes that the list and prelisten handlers apply, the music id checks
 * of order and gift, the list client, the size and format of local songs, the resumable
 * downloader, and the ringtone setter. rsp builds canned replies that are handed straight to the
 * handler methods. serve runs a local HttpServer on a free port, so the client and the downloader
 * use real sockets. RefusingMediaProvider replaces the media store with one whose insert returns
 * null.
 */
package com.zentatro.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;

import com.cmsc.cmmusic.common.data.ChartInfo;
import com.cmsc.cmmusic.common.data.ChartListRsp;
import com.cmsc.cmmusic.common.data.CrbtPrelistenRsp;
import com.cmsc.cmmusic.common.data.DownloadResult;
import com.cmsc.cmmusic.common.data.MusicInfo;
import com.cmsc.cmmusic.common.data.MusicListRsp;
import com.cmsc.cmmusic.common.data.Result;
import com.common.util.MusicListClient;
import com.common.util.RingtoneSetter;
import com.common.util.StorageUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The rules that the jobs rest on, each path once.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends RobolectricHost {

	@Test
	public void formatTime() {
		// Only the seek bar and a plain Handler are needed here; formatTime takes seconds.
		AudioPlayer player = new AudioPlayer(context(), new SeekBar(context()), null, null, new Handler());
		assertEquals("00:00", player.formatTime(0));
		// 125 s is 2 min 5 s, giving 02:05; 3725 s adds an hour, giving 01:02:05; 360000 s, a
		// hundred hours, is capped at 99:59:59.
		assertEquals("02:05", player.formatTime(125));
		assertEquals("01:02:05", player.formatTime(3725));
		assertEquals("99:59:59", player.formatTime(100 * 3600));
		player.release();
	}

	@Test
	public void bufferingBeforeTheDurationIsKnown() {
		// A duration of 0 means the length is not yet known, and a buffering update must still set
		// the secondary progress to the percent it gets, here 40.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
		SeekBar seekBar = new SeekBar(context());
		AudioPlayer player = new AudioPlayer(context(), seekBar, null, null, new Handler());
		player.loadSource("http://music.example:7100/audio/tone1.mp3");
		idle();
		player.onBufferingUpdate(player.mediaPlayer, 40);
		assertEquals(40, seekBar.getSecondaryProgress());
		player.release();
	}

	/**
	 * The message is "msg " plus the code, so a passed-through message can be recognised, as "msg
	 * 301002" is below. A chart reply always gets one chart and the counter. A song list reply
	 * gets one song only when a counter is given, so a null counter stands for a reply with no
	 * songs.
	 */
	private static <T extends Result> T rsp(T rsp, String code, String counter) {
		rsp.setResCode(code);
		rsp.setResMsg("msg " + code);
		if (rsp instanceof ChartListRsp) {
			ChartInfo chart = new ChartInfo();
			chart.setChartName("榜");
			((ChartListRsp) rsp).setResCounter(counter);
			((ChartListRsp) rsp).setChartInfos(Collections.singletonList(chart));
		}
		if (rsp instanceof MusicListRsp && counter != null) {
			MusicInfo song = new MusicInfo();
			song.setMusicId("6009000001");
			song.setSongName("歌");
			((MusicListRsp) rsp).setResCounter(counter);
			((MusicListRsp) rsp).setMusics(new ArrayList<MusicInfo>(Collections.singletonList(song)));
		}
		return rsp;
	}

	@Test
	public void pageCountersOfTheCharts() throws Exception {
		CmccActivity cmcc = ChartsTest.openCharts();
		View more = cmcc.findViewById(R.id.l_gdgd);
		// From pageIndex 2 with counter 25, more pages remain, so the more view shows and the
		// index moves to 3; the same counter at page 3 hides the view and leaves the index at 3.
		cmcc.pageIndex = 2;
		cmcc.handleChartList(rsp(new ChartListRsp(), "000000", "25"));
		assertEquals(View.VISIBLE, more.getVisibility());
		assertEquals(3, cmcc.pageIndex);
		cmcc.handleChartList(rsp(new ChartListRsp(), "000000", "25"));
		assertEquals(View.GONE, more.getVisibility());
		assertEquals(3, cmcc.pageIndex);
		// A failing code changes neither the view nor the page and adds no row, so the rows stay
		// at twelve.
		cmcc.handleChartList(rsp(new ChartListRsp(), "300002", "99"));
		assertEquals(View.GONE, more.getVisibility());
		assertEquals(12, ChartsTest.rows(cmcc));
	}

	@Test
	public void pageCountersOfTheSongLists() throws Exception {
		YdMusic_Activity yd = ChartsTest.openChart(ChartsTest.openCharts(), 1);
		waitFor(() -> ChartsTest.rows(yd) == 3);
		// The list starts with 3 rows; counter 15 at page 1 shows the more view and moves to page
		// 2, the second reply hides it, and the two replies add one song each for 5 rows.
		yd.handleMusicList(rsp(new MusicListRsp(), "000000", "15"));
		assertEquals(View.VISIBLE, yd.findViewById(R.id.l_gdgd).getVisibility());
		assertEquals(2, yd.page);
		yd.handleMusicList(rsp(new MusicListRsp(), "000000", "15"));
		assertEquals(View.GONE, yd.findViewById(R.id.l_gdgd).getVisibility());
		assertEquals(2, yd.page);
		assertEquals(5, ChartsTest.rows(yd));
		// A failing code with no songs shows the no-data toast and closes the screen.
		yd.handleMusicList(rsp(new MusicListRsp(), "999002", null));
		assertEquals("没有获取到音乐数据！", ShadowToast.getTextOfLatestToast());
		assertTrue(yd.isFinishing());

		Xzzl_Activity xzzl = Robolectric.buildActivity(Xzzl_Activity.class).setup().get();
		waitFor(() -> ChartsTest.rows(xzzl) == 6);
		// The download list starts with 6 rows; counter 10 shows the more view and moves to page
		// 2, the second reply hides it, and 6 + 2 gives 8 rows.
		xzzl.handleMusicList(rsp(new MusicListRsp(), "000000", "10"));
		assertEquals(View.VISIBLE, xzzl.findViewById(R.id.l_gdgd).getVisibility());
		assertEquals(2, xzzl.pageIndex);
		xzzl.handleMusicList(rsp(new MusicListRsp(), "000000", "10"));
		assertEquals(View.GONE, xzzl.findViewById(R.id.l_gdgd).getVisibility());
		assertEquals(8, ChartsTest.rows(xzzl));
		// Code 167231, which the list client returns for a failed request, closes the screen.
		xzzl.handleMusicList(rsp(new MusicListRsp(), "167231", null));
		assertTrue(xzzl.isFinishing());
	}

	@Test
	public void resultCodesOfPrelistenAndRingPreview() throws Exception {
		YdMusic_Activity yd = ChartsTest.openChart(ChartsTest.openCharts(), 1);
		waitFor(() -> ChartsTest.rows(yd) == 3);
		// The success answers below take their music id from row 1, which is 6009000004 in both
		// lists.
		yd.selectedIndex = 1;
		Xzzl_Activity xzzl = Robolectric.buildActivity(Xzzl_Activity.class).setup().get();
		waitFor(() -> ChartsTest.rows(xzzl) == 6);
		xzzl.selectedIndex = 1;
		// For each code both handlers must show the same toast: 999002 and 999004 get fixed texts,
		// and any other code shows the server's own message.
		for (String code : Arrays.asList("999002", "999004", "301002")) {
			yd.handlePrelistenResult(rsp(new CrbtPrelistenRsp(), code, null));
			String shown = ShadowToast.getTextOfLatestToast();
			xzzl.handleDownloadResult(rsp(new DownloadResult(), code, null));
			assertEquals(shown, ShadowToast.getTextOfLatestToast());
			assertEquals(code.equals("999002") ? "您选择的铃音不存在\n请选择其它铃音!"
					: code.equals("999004") ? "系统繁忙，请稍候再试！" : "msg 301002", shown);
		}
		// After these failures both stored urls are empty strings.
		assertEquals("", yd.streamUrl);
		assertEquals("", xzzl.downloadUrl);

		CrbtPrelistenRsp prelisten = rsp(new CrbtPrelistenRsp(), "000000", null);
		prelisten.setStreamUrl("http://music.example:7100/audio/tone2.mp3");
		yd.handlePrelistenResult(prelisten);
		assertEquals("6009000004", yd.musicId);
		DownloadResult preview = rsp(new DownloadResult(), "000000", null);
		preview.setDownUrl("http://music.example:7100/audio/tone1.mp3");
		xzzl.handleDownloadResult(preview);
		assertEquals("6009000004", xzzl.playingMusicId);
		// Both players start from the urls in the success answers.
		waitFor(() -> yd.player.mediaPlayer.isPlaying() && xzzl.player.mediaPlayer.isPlaying());
	}

	private static BuyActivity buy(String musicId) {
		Intent intent = new Intent(context(), BuyActivity.class).putExtra("music_id", musicId)
				.putExtra("song_name", "晴天");
		return Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
	}

	@Test
	public void musicIdRulesOfOrderAndGift() {
		// An empty id shows the no-song text in place of the name, and ordering repeats that text
		// in the message dialog.
		BuyActivity none = buy("");
		assertEquals("您没有选择歌，请返回并选择一首歌曲！", ChartsTest.text(none, R.id.buy_songname));
		none.findViewById(R.id.buy_btn).performClick();
		assertEquals("您没有选择歌，请返回并选择一首歌曲！", RingBackTest.dialogText(none));

		// This 8-digit id, shorter than the 10-digit ids used elsewhere, still shows the song
		// name, but both order and gift refuse it.
		BuyActivity shortId = buy("60090000");
		assertEquals("晴天", ChartsTest.text(shortId, R.id.buy_songname));
		shortId.findViewById(R.id.buy_btn).performClick();
		assertEquals("您选择的歌曲暂时不能订购,\n请选择其它歌曲！", RingBackTest.dialogText(shortId));
		shortId.findViewById(R.id.buy_zs_btn).performClick();
		assertEquals("您选择的歌曲暂时不能赠送,\n请选择其它歌曲！", RingBackTest.dialogText(shortId));
	}

	/**
	 * Each request's Range header is recorded, as the string "null" when it is absent, so a test
	 * can check which requests tried to resume.
	 */
	private static HttpServer serve(byte[] body, List<String> ranges) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			ranges.add(String.valueOf(range));
			// The offset is cut from a header of the form bytes=N-, skipping the 6-character
			// prefix and the trailing dash: bytes=2000- gives 2000. /full always starts at 0,
			// /missing answers 404 with no body, and any other path answers 206 with the rest of
			// the body when the offset is above 0.
			int from = range == null || exchange.getRequestURI().getPath().equals("/full") ? 0
					: Integer.parseInt(range.substring(6, range.length() - 1));
			if (exchange.getRequestURI().getPath().equals("/missing")) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(from == 0 ? 200 : 206, body.length - from);
				OutputStream out = exchange.getResponseBody();
				out.write(body, from, body.length - from);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	private static String url(HttpServer server, String path) {
		// The port is the one the system chose when the server was bound to port 0.
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	@Test
	public void musicListClientReadsTheServersReply() throws Exception {
		List<String> ranges = new ArrayList<String>();
		HttpServer good = serve("[{\"songid2\":\"1\",\"songname\":\"童话\",\"singer\":\"光良\"},{\"songid2\":\"2\",\"songname\":\"成都\",\"singer\":\"赵雷\"}]"
				.getBytes(StandardCharsets.UTF_8), ranges);
		// A reply of "[ ]" is too short to hold a song, and the client returns null for it.
		HttpServer tooShort = serve("[ ]".getBytes(StandardCharsets.UTF_8), ranges);
		HttpServer lines = serve("[\n{\"songid2\":\"3\",\n\"songname\":\"后来\",\"singer\":\"刘若英\"}\n]\n"
				.getBytes(StandardCharsets.UTF_8), ranges);
		try {
			MusicListRsp rsp = MusicListClient.fetchMusicList(context(), url(good, "/sc"));
			assertEquals("000000", rsp.getResCode());
			assertEquals(2, rsp.getMusics().size());
			assertEquals("成都", rsp.getMusics().get(1).getSongName());
			assertEquals("赵雷", rsp.getMusics().get(1).getSingerName());
			assertNull(MusicListClient.fetchMusicList(context(), url(tooShort, "/sc")));
			// A 404 gives a reply with code 167231 and no song list rather than null.
			MusicListRsp failed = MusicListClient.fetchMusicList(context(), url(good, "/missing"));
			assertEquals("167231", failed.getResCode());
			assertNull(failed.getMusics());
			// JSON split across several lines is still read.
			assertEquals("后来", MusicListClient.fetchMusicList(context(), url(lines, "/sc")).getMusics().get(0).getSongName());
		} finally {
			good.stop(0);
			tooShort.stop(0);
			lines.stop(0);
		}
	}

	@Test
	public void localMusicLoaderSizeAndFormat() throws Exception {
		// An empty media table gives an empty list.
		assertTrue(new LocalMusicLoader(context()).loadMusic().isEmpty());
		song("Music/a.mp3", "a.mp3", "甲", "audio/mpeg", 5242880);
		song("Music/b.wma", "b.wma", "乙", "audio/x-ms-wma", 3500000);
		List songs = new LocalMusicLoader(context()).loadMusic();
		// 5242880 bytes is exactly 5 MiB, shown as 5.0M; 3500000 / 1048576 is about 3.338, shown
		// as 3.33M, so the size is cut to two decimals, not rounded.
		assertEquals("5.0M", ReflectionHelpers.getField(songs.get(0), "size"));
		assertEquals("mp3", ReflectionHelpers.getField(songs.get(0), "format"));
		assertEquals("3.33M", ReflectionHelpers.getField(songs.get(1), "size"));
		assertEquals("wma", ReflectionHelpers.getField(songs.get(1), "format"));
	}

	@Test
	public void downloaderResumesATempFileOver1000Bytes() throws Exception {
		// Each byte holds its index modulo 256, so data written at the wrong offset makes the
		// final comparison fail.
		byte[] body = new byte[3000];
		for (int i = 0; i < body.length; i++) {
			body[i] = (byte) i;
		}
		List<String> ranges = new ArrayList<String>();
		HttpServer server = serve(body, ranges);
		List<Integer> answers = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answers.add(msg.what);
			}
		};
		File dir = new File(StorageUtil.getSdcardPath() + "ring");
		dir.mkdirs();
		try {
			// A 2000-byte temp file, over 1000 bytes, is resumed with bytes=2000-, while a
			// 500-byte one is fetched whole with no Range header; either way the finished .mp3
			// must equal the full body.
			for (int part : new int[] { 2000, 500 }) {
				FileOutputStream tmp = new FileOutputStream(new File(dir, part + ".mp3.tmp"));
				tmp.write(body, 0, part);
				tmp.close();
				new MusicDownloader(context(), handler, new ProgressDialog(context()), url(server, "/ring"),
						part + ".mp3").restart();
				// The answers build up across both runs, so the first run waits for one and the
				// second for two, each ending in 102.
				waitFor(() -> answers.size() == (part == 2000 ? 1 : 2));
				assertEquals(Integer.valueOf(102), answers.get(answers.size() - 1));
				assertTrue(Arrays.equals(body, Files.readAllBytes(new File(dir, part + ".mp3").toPath())));
			}
			assertEquals(Arrays.asList("bytes=2000-", "null"), ranges);

			// A server that ignores the range sends the whole file again.
			FileOutputStream tmp = new FileOutputStream(new File(dir, "full.mp3.tmp"));
			// /full answers 200 with all 3000 bytes despite the Range, and the result must still
			// equal the body, not the kept 2000 bytes followed by the whole body.
			tmp.write(body, 0, 2000);
			tmp.close();
			new MusicDownloader(context(), handler, new ProgressDialog(context()), url(server, "/full"),
					"full.mp3").restart();
			waitFor(() -> answers.size() == 3);
			assertTrue(Arrays.equals(body, Files.readAllBytes(new File(dir, "full.mp3").toPath())));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void downloaderRestartStopsTheThreadThatStillReads() throws Exception {
		byte[] body = new byte[3000];
		// The first request sends 1500 bytes and then blocks on this latch, while a request
		// carrying a Range gets the second half at once with 206.
		CountDownLatch stall = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A thread pool lets the resumed request be served while the first exchange is still
		// blocked.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			boolean resumed = exchange.getRequestHeaders().getFirst("Range") != null;
			exchange.sendResponseHeaders(resumed ? 206 : 200, resumed ? 1500 : 3000);
			OutputStream out = exchange.getResponseBody();
			out.write(body, resumed ? 1500 : 0, 1500);
			out.flush();
			if (!resumed) {
				try {
					stall.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				out.write(body, 1500, 1500);
			}
			exchange.close();
		});
		server.start();
		List<Integer> answers = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answers.add(msg.what);
			}
		};
		File tmp = new File(StorageUtil.getSdcardPath() + "ring/slow.mp3.tmp");
		try {
			MusicDownloader downloader = new MusicDownloader(context(), handler, new ProgressDialog(context()),
					url(server, "/ring"), "slow.mp3");
			downloader.restart();
			// Waiting until the temp file holds 1500 bytes makes the second restart resume from
			// that point.
			waitFor(() -> tmp.length() == 1500);
			// The first thread is kept so that it can be joined once the latch frees it.
			DownloadThread reading = downloader.downloadThread;
			// The second restart completes the file while the first thread is still blocked; once
			// freed, the first thread must add no further answer and no bytes, which leaves a
			// single 102 and 3000 bytes.
			downloader.restart();
			waitFor(() -> answers.size() == 1);
			stall.countDown();
			reading.join(5000);
			idle();
			assertEquals(Arrays.asList(102), answers);
			assertEquals(3000, downloader.bytesDownloaded);
		} finally {
			server.stop(0);
		}
	}

	/** A media store that refuses the insert, as for a file that it already holds. */
	public static class RefusingMediaProvider extends LegacyMediaProvider {
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}
	}

	@Test
	public void ringtoneSetterAsksToDownloadAMissingFileAndKeepsTheRingtoneOnARefusal() throws Exception {
		// For a file that does not exist, the setter shows the please-download toast and leaves
		// the ringtone setting unset.
		RingtoneSetter.setRingtone(context(), StorageUtil.getSdcardPath() + "ring/没有.mp3");
		assertEquals("亲：\r\n你选择的歌曲，请先下载然后再进行设置！", ShadowToast.getTextOfLatestToast());
		assertNull(Settings.System.getString(context().getContentResolver(), Settings.System.RINGTONE));

		// A ringtone is set beforehand so that the refused insert can be seen to leave it
		// unchanged.
		Settings.System.putString(context().getContentResolver(), Settings.System.RINGTONE, "content://media/1");
		Robolectric.setupContentProvider(RefusingMediaProvider.class, MediaStore.AUTHORITY);
		// The file exists, so the setter reaches the media store insert, which now returns null,
		// and it shows the failure toast.
		RingtoneSetter.setRingtone(context(), song("ring/晴天.mp3", "晴天.mp3", "周杰伦", "audio/mpeg", 16).getPath());
		assertEquals("亲：\r\n铃音设置失败!！", ShadowToast.getTextOfLatestToast());
		assertEquals("content://media/1", Settings.System.getString(context().getContentResolver(), Settings.System.RINGTONE));
	}
}
