/*
 * Local music screen: onCreate wires the views and listeners, builds an AudioPlayer over the seek
 * bar and length label, and starts SongLoadTask to fill the rows shown by LocalMusicAdapter.
 * selectMusic marks one row, shows its name and singer and loads its path into the player, and
 * currentIndex and currentPath keep that choice for the setting dialog. onResume hands every file
 * in the SD card ring folder to MediaScanHelper so new downloads can reach the list. Back and the
 * exit menu item both lead to showExitDialog.
 */
package com.zentatro.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.util.RingtoneSetter;
import com.common.util.StorageUtil;
import ui.dialog.SongLoadTask;

import java.io.File;
import java.util.ArrayList;

/**
 * 本地音乐：列出手机里的歌曲，播放，设为铃声或删除已下载的铃音
 */
public class MainActivity extends Activity {
	AudioPlayer player;
	NotificationManager notificationManager;
	/**
	 * Untyped list of ChartItem rows; the same list object is given to the adapter and to
	 * SongLoadTask.
	 */
	ArrayList musicList = null;
	LocalMusicAdapter adapter = null;
	/**
	 * Stays -1 until selectMusic runs; showSettingDialog indexes musicList with it.
	 */
	int currentIndex = -1;
	String currentPath = "";

	public LinearLayout localLayout, xzzlLayout, mobileLayout;
	public ImageView localIcon, xzzlIcon, wxIcon;
	public TextView localText, xzzlText, wxText;
	ImageButton playButton;
	private ImageButton nextButton, setButton;
	private TextView labelView, songNameView, singerView, lengthView;
	private ListView listView;
	private SeekBar seekBar;
	private NextSongListener nextListener;
	/**
	 * Dialog entries; their positions 0, 1 and 2 are the which values SettingDialogListener
	 * receives.
	 */
	private String[] settingItems = { "设为来电铃音", "返回", "删除铃音" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Registers the screen so that SysApplication.exit can finish it with the others.
		SysApplication.getInstance().addActivity(this);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		labelView = (TextView) findViewById(R.id.labeltv);
		// The label's typeface is loaded from a font file in the app assets.
		labelView.setTypeface(Typeface.createFromAsset(getAssets(), "ftype/ybpfz001.dat"));
		lengthView = (TextView) findViewById(R.id.lenmsg);
		songNameView = (TextView) findViewById(R.id.song_name);
		singerView = (TextView) findViewById(R.id.song_singer);
		seekBar = (SeekBar) findViewById(R.id.skbProgress);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		playButton = (ImageButton) findViewById(R.id.bf_play_btn);
		playButton.setOnClickListener(new PlayPauseListener(this));
		nextListener = new NextSongListener(this);
		nextButton = (ImageButton) findViewById(R.id.bf_next_btn);
		nextButton.setOnClickListener(nextListener);
		setButton = (ImageButton) findViewById(R.id.bf_buy_btn);
		setButton.setOnClickListener(new RingSetListener(this));

		//底部标签
		localLayout = (LinearLayout) findViewById(R.id.local_layout);
		localIcon = (ImageView) findViewById(R.id.local_pic);
		localText = (TextView) findViewById(R.id.local_text);
		xzzlLayout = (LinearLayout) findViewById(R.id.xzzl_layout);
		xzzlIcon = (ImageView) findViewById(R.id.xzzl_pic);
		xzzlText = (TextView) findViewById(R.id.xzzl_text);
		mobileLayout = (LinearLayout) findViewById(R.id.yd_layout);
		wxIcon = (ImageView) findViewById(R.id.wx_pic);
		wxText = (TextView) findViewById(R.id.wx_text);
		mobileLayout.setOnClickListener(new MainTabClickListener(this));
		xzzlLayout.setOnClickListener(new TabSwitchListener(this));

		player = new AudioPlayer(this, seekBar, null, lengthView, new PlayStateHandler(this));
		musicList = new ArrayList();
		listView = (ListView) findViewById(R.id.list1);
		// The adapter is built over musicList before loadLocalMusic runs, and both hold the same
		// list object.
		adapter = new LocalMusicAdapter(this, musicList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		loadLocalMusic();
	}

	/**
	 * Scans the downloaded rings whenever the screen comes back; RefreshHandler reloads the list
	 * when a scan completes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// listFiles returns null when the ring folder is missing or unreadable; that case and an
		// empty folder both skip scanning.
		File[] files = new File(StorageUtil.getSdcardPath() + "ring").listFiles();
		if (files != null && files.length > 0) {
			MediaScanHelper scanHelper = new MediaScanHelper(this, new RefreshHandler(this));
			scanHelper.pendingPaths = new String[files.length];
			for (int i = 0; i < files.length; i++) {
				scanHelper.pendingPaths[i] = files[i].getAbsolutePath();
			}
			scanHelper.scanner.connect();
		}
	}

	final void loadLocalMusic() {
		// Set before execute, so the flag is already true while the task runs.
		LoadState.loading = true;
		new SongLoadTask(this, musicList, adapter).execute();
	}

	final void refreshLocalList() {
		loadLocalMusic();
	}

	/**
	 * Marks row i alone as selected, shows the song and plays its file.
	 */
	final void selectMusic(int i) {
		for (int j = 0; j < musicList.size(); j++) {
			((ChartItem) musicList.get(j)).setSelected(0);
		}
		ChartItem item = (ChartItem) musicList.get(i);
		item.setSelected(1);
		// The cached row views are cleared before notifyDataSetChanged, so the rows are redrawn
		// with their new select states.
		adapter.clearViewCache();
		adapter.notifyDataSetChanged();
		// Every ".mp3" in the name is removed, so "song.mp3" shows as "song".
		songNameView.setText(item.getSongName().replace(".mp3", ""));
		singerView.setText(item.getSinger());
		currentIndex = i;
		// The path is kept in currentPath, and currentIndex is updated just above, before the
		// player loads it.
		currentPath = item.getRingUrl();
		player.loadSource(currentPath);
	}

	/**
	 * A finished song goes on to the next one.
	 */
	final void onPlayStarted() {
		nextListener.onClick(nextButton);
	}

	final void showMobilePage() {
		// A 1 ms delay on a new main-thread Handler runs the runnable on a later pass of the
		// message loop rather than inside this call.
		new Handler().postDelayed(new CmccLaunchRunnable(this), 1l);
	}

	final void onDownloadTabClick() {
		new Handler().postDelayed(new OpenRingtoneRunnable(this), 1l);
	}

	final void showSettingDialog() {
		// Precondition: currentIndex must be a valid row, so selectMusic must have run first; the
		// title wraps the song name in square brackets.
		new AlertDialog.Builder(this)
				.setTitle("[" + ((ChartItem) musicList.get(currentIndex)).getSongName() + "]")
				.setItems(settingItems, new SettingDialogListener(this)).create().show();
	}

	final void setRingtone(String path) {
		RingtoneSetter.setRingtone(this, path);
	}

	final void showExitDialog() {
		new AlertDialog.Builder(this).setTitle("提示...").setMessage("确定要退出吗？")
				.setPositiveButton("退出", new ExitClickListener(this))
				.setNegativeButton("取消", new CancelClickListener(this)).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and opens the exit confirmation instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1, 2 and 3 are the cases that onOptionsItemSelected matches; the third argument
		// sets their order.
		menu.add(0, 1, 0, "关于");
		menu.add(0, 2, 1, "帮助");
		menu.add(0, 3, 2, "退出");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case 2:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case 3:
			showExitDialog();
			break;
		default:
			break;
		}
		// Every item, including an unknown id, is reported as handled.
		return true;
	}
}
