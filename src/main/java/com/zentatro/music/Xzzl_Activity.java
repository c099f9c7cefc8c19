/*
 * Shows a paged list of ringtones fetched through MusicManager, lets the user preview a chosen
 * song, and offers to download it or set it as a ringtone. onCreate builds the list and adapter,
 * creates the handlers that MusicManager and MusicDownloader report through, starts the first load
 * and then wires the views in initViews. The listener, handler and runnable classes each take this
 * activity and call back into its package-private methods, reading and writing shared state such
 * as musicList, selectedIndex and pageIndex. A notification is posted when the page pauses and
 * cancelled when it is destroyed.
 */
package com.zentatro.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cmsc.cmmusic.common.VibrateRingManagerInterface;
import com.cmsc.cmmusic.common.data.DownloadResult;
import com.cmsc.cmmusic.common.data.MusicInfo;
import com.cmsc.cmmusic.common.data.MusicListRsp;
import com.common.util.NetworkTypeChecker;
import com.common.util.StorageUtil;
import com.music.ring.MusicManager;
import com.zentatro.ui.ToastUtil;
import ui.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 铃音列表页面：加载、试听、下载并设置铃音。
 */
public class Xzzl_Activity extends Activity {

	/**
	 * Set only by showNotification; onDestroy cancels through it inside a try block, so a page
	 * that never paused still finishes destroying.
	 */
	private NotificationManager notificationManager;
	private Handler handler;

	private Typeface typeface;
	/**
	 * Copied from the displayed song only when a download-URL result succeeds, so they describe
	 * the track loaded into the player, not just the highlighted row.
	 */
	public String playingSongName,playingSinger,playingMusicId;
	private TextView labelText;
	public LinearLayout xzzlLayout,localLayout,onlineLayout;
	private ImageButton returnButton,buyButton,nextButton;
	public ImageView xzzlPic,localPic,wxPic,songPic;
	public TextView localText,xzzlText,wxText,songName,songSinger,lengthText,titleText;
	private SeekBar seekBar;
	private LinearLayout loadMoreLayout;
	private Button loadMoreButton;
	private AnimationDrawable animation;
	
	ProgressBar loadingBar;
	/**
	 * setItems hands SongMenuListener the clicked position, so each label's position here is the
	 * index that listener receives.
	 */
	private String[] menuItems = { "网络下载振铃","设为来电铃音","返回" };
	/**
	 * Holds MusicInfo objects and is the same instance given to MusicListAdapter; in this class it
	 * is only appended to, never replaced.
	 */
	List musicList = null;
	private MusicListAdapter musicAdapter = null;
	private ListView listView = null;
	/**
	 * -1 means no row has been shown yet; checkAndSetRingtone refuses to open the song menu until
	 * showMusicRow sets it.
	 */
	int selectedIndex = -1;
	String downloadUrl = "",chartCode = "",chartName = "",keyword = "";
	private int searchMode = 0;
	AudioPlayer player;
	/**
	 * pageIndex is the next page to request, starting at 1. loadMore sends nothing while
	 * loadingState is 1.
	 */
	int pageIndex=1,loadingState=0;
	private int pageSize=10;
	MusicManager musicRequester;
	private LoadingDialog loadingDialog = null;
	private EditText searchInput;

	ImageButton playButton;
	private Handler downloadHandler = null;

	/**
	 * Marks one row by setting its count field to T and every other row to F, shows its name and
	 * singer, then asks MusicManager to prelisten by musicId.
	 */
	void showMusicRow(int index) {
		selectedIndex = index;
		songPic.setImageDrawable(getResources().getDrawable(R.drawable.song_pic));
		for (int i = 0; i < musicList.size(); i++) {
			((MusicInfo) musicList.get(i)).setCount("F");
		}
		// The adapter cache is cleared before notifying so rows are rebuilt instead of reused.
		musicAdapter.clearCache();
		// Any exception from the refresh is ignored so the selection still proceeds.
		try {
			musicAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		((MusicInfo) musicList.get(index)).setCount("T");
		songName.setText(((MusicInfo) musicList.get(index)).getSongName());
		songSinger.setText(((MusicInfo) musicList.get(index)).getSingerName());
		musicRequester.prelistenRing(((MusicInfo) musicList.get(index))
				.getMusicId());
	}

	/**
	 * inSource 0 keeps the chart and clears the keyword; any other value switches to keyword
	 * search and clears the chart fields. An empty keyword stops here with a toast, and no
	 * request is made.
	 */
	void loadSongList(int searchMode, int inSource) {
		if (inSource == 0) {
			this.keyword = "";
		} else {
			this.chartCode = "";
			this.chartName = "";
			this.keyword = this.searchInput.getText().toString();
			if ((this.keyword == null) || (this.keyword.length() < 1)) {
				ToastUtil.showToast(this, "请输入正确的搜索关键字");
				return;
			}
		}
		// The request runs on a fresh Handler after 10 ms, and only inSource is passed on.
		new Handler().postDelayed(new OpenYdMusicRunnable( this, inSource), 10L);
	}

	/**
	 * Matches the result code by substring, in order; only a code containing 000000 records the
	 * song and loads its URL into the player, and this reads musicList at selectedIndex, so a row
	 * must already be selected.
	 */
	void handleDownloadResult(DownloadResult res) {
		if (res.getResCode().indexOf("999002") > -1) {
			showToast("您选择的铃音不存在\n请选择其它铃音!");
		} else if (res.getResCode().indexOf("999004") > -1) {
			showToast("系统繁忙，请稍候再试！");
		} else if (res.getResCode().indexOf("000000") > -1) {
			playingSongName = songName.getText().toString();
			playingSinger = songSinger.getText().toString();
			playingMusicId = ((MusicInfo) musicList.get(selectedIndex)).getMusicId();
			downloadUrl = res.getDownUrl();
			player.loadSource(downloadUrl);
		} else {
			showToast(res.getResMsg());
		} 
	}

	/**
	 * Appends a fresh MusicInfo per returned item, copying only name, singer and id, with the flag
	 * set to F. Example: pageIndex 2, pageSize 10 and resCounter 15 gives 15 < 20, so load-more is
	 * hidden; resCounter 25 shows it and pageIndex becomes 3. A null music list shows a toast and
	 * closes the page.
	 */
	void handleMusicList(MusicListRsp listRes) {
		Log.d("res>>>>>>>>>>>>>>>", listRes.getResMsg() + "," + listRes.getResCode());
		if (listRes.getMusics() != null) {
			for (int i = 0; i < listRes.getMusics().size(); i++) {
				MusicInfo item = new MusicInfo();
				item.setSongName(((MusicInfo) listRes.getMusics().get(i)).getSongName());
				item.setSingerName(((MusicInfo)listRes.getMusics()
								.get(i)).getSingerName());
				item.setMusicId(((MusicInfo) listRes.getMusics().get(i)).getMusicId());
				item.setCount("F");
				musicList.add(item);
				// The adapter is notified after every single append, not once per page.
				musicAdapter.notifyDataSetChanged();
			}
			// A counter that is not a number throws NumberFormatException here, after the rows are
			// already added.
			int resCounter = Integer.valueOf(listRes.getResCounter());
			Log.d("res>>>>>>>>>>>>>>>",listRes.getResMsg() + "," + listRes.getResCounter());
			if (resCounter < pageIndex * pageSize) {
				loadMoreLayout.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
			} else {
				loadMoreLayout.setVisibility(View.VISIBLE);
				pageIndex++;
			} 
		} else {
			ToastUtil.showToast(this, "没有获取到音乐数据！");
			finish();
		} 
	}

	/**
	 * An existing file at the target path is reported and deleted, so the download replaces it; if
	 * the check throws, a toast is shown and no dialog or download starts.
	 */
	void downloadRingtone(String url, String saveName) {
		try {
			File tmpFile = new File(StorageUtil.getSdcardPath() + "ring/"+ saveName);
			if (tmpFile.exists()) {
				showToast("您将下载的文件已经存在!");
				tmpFile.delete();
			} 
		} catch (Exception ex) {
			ToastUtil.showToast(this, "操作失败!");
			return;
		}
		ProgressDialog dialog = new ProgressDialog(this);
		// 设置进度条风格为水平
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 设置ProgressDialog 提示信息
		dialog.setMessage(saveName);
		// 设置ProgressDialog标题
		dialog.setTitle("正在下载");
		// 设置ProgressDialog的标题图标
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		// 设置ProgressDialog 进度条最大值
		dialog.setMax(100);
		// 设置ProgressDialog 进度条当前进度
		dialog.setProgress(0);
		// Makes the dialog window 70 percent opaque.
		dialog.getWindow().getAttributes().alpha = 0.7f;
		// Cannot be dismissed with the back key; MusicDownloader receives the dialog along with
		// downloadHandler.
		dialog.setCancelable(false);
		// 让ProgressDialog显示
		dialog.show();
		new MusicDownloader(getBaseContext(), this.downloadHandler, dialog,url,saveName).restart();
	}

	/**
	 * Relies on onCreate having set listView and typeface first. One next-page listener serves
	 * both the load-more layout and its button.
	 */
	private void initViews() {

		XzzlPlayStateHandler playHandler =  new XzzlPlayStateHandler(this);
		PlayClickListener pcl = new PlayClickListener(this);
		LocalClickListener lcl = new LocalClickListener(this);
		TabStateListener tcl = new TabStateListener(this);
		XzzlNextTrackListener xzzlntl = new XzzlNextTrackListener(this);
		XzzlNextPageListener xzzlnpl = new XzzlNextPageListener(this);
		XzzlReturnListener xzzlrl = new XzzlReturnListener(this);
		XzzlSearchListener searchListener = new XzzlSearchListener(this);
		BuyClickListener bcl = new BuyClickListener(this);
		
		this.xzzlLayout = ((LinearLayout) findViewById(R.id.xzzl_layout));
		this.xzzlPic = ((ImageView) findViewById(R.id.xzzl_pic));
		this.returnButton = ((ImageButton) findViewById(R.id.return_btn));
		this.loadMoreLayout = ((LinearLayout) findViewById(R.id.l_gdgd));
		this.loadMoreLayout.setOnClickListener(xzzlnpl);
		this.loadingBar = ((ProgressBar) findViewById(R.id.wait_prb));
		this.loadMoreButton = ((Button) findViewById(R.id.btn_gdgd));
		this.loadMoreButton.setOnClickListener(xzzlnpl);
		this.returnButton.setOnClickListener(xzzlrl);
		this.seekBar = ((SeekBar) findViewById(R.id.skbProgress));
		this.onlineLayout = ((LinearLayout) findViewById(R.id.yd_layout));
		this.localLayout = ((LinearLayout) findViewById(R.id.local_layout));
		this.wxPic = ((ImageView) findViewById(R.id.wx_pic));
		this.songPic = ((ImageView) findViewById(R.id.song_pic));
		this.localPic = ((ImageView) findViewById(R.id.local_pic));
		this.localLayout.setOnClickListener(lcl);
		this.onlineLayout.setOnClickListener(tcl);
		this.nextButton = ((ImageButton) findViewById(R.id.bf_next_btn));
		this.nextButton.setOnClickListener(xzzlntl);
		this.playButton = ((ImageButton) findViewById(R.id.bf_play_btn));
		this.playButton.setOnClickListener(pcl);
		this.buyButton = ((ImageButton) findViewById(R.id.bf_buy_btn));
		this.buyButton.setOnClickListener(bcl);
		this.wxText = ((TextView) findViewById(R.id.wx_text));
		this.xzzlText = ((TextView) findViewById(R.id.xzzl_text));
		this.songName = ((TextView) findViewById(R.id.song_name));
		this.songSinger = ((TextView) findViewById(R.id.song_singer));
		this.localText = ((TextView) findViewById(R.id.local_text));
		this.searchInput = ((EditText) findViewById(R.id.search_key));
		findViewById(R.id.btn_search).setOnClickListener(searchListener);
		this.xzzlText.setTypeface(typeface);
		this.wxText.setTypeface(typeface);
		this.localText.setTypeface(typeface);
		this.seekBar.setOnSeekBarChangeListener(new XzzlSeekBarListener(this));
		// lengthText comes from onCreate, which looks it up before calling this method.
		player = new AudioPlayer(this, this.seekBar, null, lengthText,playHandler);
		this.listView.setOnItemClickListener(new SongItemClickListener(this));
	}

	/**
	 * The positive button goes back through BackClickListener and the negative one retries through
	 * RetryClickListener.
	 */
	final void showRetryDialog(String message){
		AlertDialog.Builder builder =new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable. ic_menu_close_clear_cancel)
				.setTitle("提示...")
			   .setMessage(message);
		builder.setPositiveButton("返回", new BackClickListener(this));
		builder.setNegativeButton("重试", new RetryClickListener(this)).create();
		builder.show();
	}
	
	final void closeActivity(){
		finish();
	}
	
	final void showToast(String msg){
		ToastUtil.showToast(this, msg);
	}
	
	/**
	 * loadingState 1 blocks a new page request while one is already marked as running. searchMode
	 * 0 pages through the chart by chartCode; any other value pages through keyword search.
	 */
	final void loadMore(){
		if (loadingState != 1) {
			if(searchMode==0)
				musicRequester.queryMusicByChart(chartCode,pageIndex, pageSize, false);
			else
				musicRequester.searchMusic(keyword, pageIndex, pageSize, false);
			// The layout and spinner stay visible until handleMusicList hides them on the last
			// page.
			loadMoreLayout.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * A selection is required before the network check; only network types above 100 open the
	 * menu.
	 */
	final void checkAndSetRingtone(){
		NetworkTypeChecker ntc = new NetworkTypeChecker(this);
		if (selectedIndex < 0) {
			showToast("\r\n操作提示:\r\n请从列表中选择一首音乐，然后进行设置！\r\n");
			return;
		}
		if (ntc.getNetworkType() > 100){
			showSongMenu();
		}else {
			showToast("网络连接错误，请检查网络设置!");
		}
	}
	
	/**
	 * The title is the selected song's name in brackets; checkAndSetRingtone ensures selectedIndex
	 * is not negative.
	 */
	private void showSongMenu() {
		final AlertDialog menuDialog = new AlertDialog.Builder(this)
		.setTitle("["+ ((MusicInfo) musicList.get(selectedIndex)).getSongName() + "]")
		.setItems(menuItems, new SongMenuListener(this)).create();
		menuDialog.getWindow().getAttributes().alpha = 0.7f;
		menuDialog.show();
	}

	/**
	 * new Handler() binds to the calling thread's looper, so the runnable runs there after 1 ms.
	 */
	final void openCmccLater(){
		new Handler().postDelayed(new OpenCmccRunnable(this), 1L);
	}
	
	/**
	 * Posts an ongoing, non-clearable notification with id 0 and a red light; tapping it opens
	 * MainActivity, and onDestroy cancels the same id.
	 */
	public void showNotification() {
		this.notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
		Notification notification = new Notification(R.drawable.ic_launcher,getString(R.string.app_name), System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.ledARGB = Color.RED;
		notification.ledOnMS = 5000;
		CharSequence contentTitle = getString(R.string.app_name);
		CharSequence contentText = getString(R.string.app_name);
		Intent notificationIntent = new Intent(this, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,notificationIntent, 0);
		notification.setLatestEventInfo(this, contentTitle, contentText,contentIntent);
		this.notificationManager.notify(0, notification);
	}
	
	public void queryRingDownloadUrl(String ringId){
		// The download-URL result is delivered to VibrateUrlCallback, which holds this activity.
		VibrateRingManagerInterface.queryVibrateRingDownloadUrl(this, ringId,new VibrateUrlCallback(this));
	}
	
	/**
	 * The list and adapter are created before MusicManager starts the first load, so results have
	 * a list to fill.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xzzl);
		typeface = Typeface.createFromAsset(this.getAssets(),"ftype/ybpfz001.dat");
		labelText = ((TextView) findViewById(R.id.labeltv));
		labelText.setTypeface(typeface);
		musicList = new ArrayList();
		listView = ((ListView) findViewById(R.id.list1));
		musicAdapter = new MusicListAdapter(this, musicList);
		listView.setAdapter(musicAdapter);
		titleText = ((TextView) findViewById(R.id.labeltv));
		lengthText = ((TextView) findViewById(R.id.lenmsg));
		SysApplication.getInstance().addActivity(this);
		downloadHandler = new DownloadResultHandler(this);
		handler = new ServiceMessageHandler(this);
		musicRequester = new MusicManager(this, handler);
		musicRequester.loadScMusic(true);
		// Marks the first load as running so loadMore does nothing meanwhile.
		loadingState = 1;
		initViews();
		// buyButton is assigned in initViews, so this must come after it; its drawable must be an
		// AnimationDrawable or the cast fails.
		animation=(AnimationDrawable) buyButton.getDrawable();
		animation.start();
	}
	/**
	 * Shows a hint toast and returns false, so no options menu is displayed.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Toast.makeText(
				this,
				"\n请点击返回键或返回按钮！\n",
				Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	protected void onDestroy() {
		// Both calls share one try block, so an exception from release also skips the cancel.
		try
		{
		player.release();
		this.notificationManager.cancel(0);
		}catch(Exception ex){}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The notification is posted on every pause; playback is paused only if the media player
		// reports that it is playing, and any error doing so is ignored.
		showNotification();
		try
		{
		if(player.mediaPlayer.isPlaying()){
		player.pause();
		}
		}catch(Exception ex){}
		super.onPause();
	}
}
