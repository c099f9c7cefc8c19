/*
 * Shows a paged list of ringtones fetched through MusicManager, either for a chart or for a search
 * key, and lets the user preview, step through and buy them. onCreate reads the chart or search
 * extras, starts the first query and wires the views; handleMusicList appends each response and
 * advances the page, and loadMore asks for the next one. Selecting a row asks for a prelisten, and
 * handlePrelistenResult stores the price, validity and stream URL that the player and openBuy then
 * use. The activity posts an ongoing notification on pause and removes it on destroy.
 */
package com.zentatro.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.common.util.NetworkTypeChecker;
import com.cmsc.cmmusic.common.data.CrbtPrelistenRsp;
import com.cmsc.cmmusic.common.data.MusicInfo;
import com.cmsc.cmmusic.common.data.MusicListRsp;
import com.cmsc.cmmusic.init.InitCmmInterface;
import com.music.ring.MusicManager;
import com.zentatro.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 铃音列表展示界面
 */
public class YdMusic_Activity extends Activity{
	List musicList = null;
	private YdMusicAdapter adapter = null;
	private Bitmap bitmap = null;
	private NotificationManager notificationManager;
	private ListView listView = null;
	/**
	 * -1 means no row is selected; openBuy refuses to run while it is negative.
	 */
	int selectedIndex = -1;
	String streamUrl = "";
	String chartCode = "";
	String chartName = "";
	String searchKey = "";
	/**
	 * 0 selects chart queries by chartCode; any other value selects search by searchKey.
	 */
	private int mediaType = 0;
	/**
	 * Next page to request; starts at 1 and advances in handleMusicList while the result counter
	 * says more rows remain.
	 */
	int page = 1;
	int pageSize = 10;
	/**
	 * loadMore does nothing while this is 1, which onCreate sets after the first query.
	 */
	int loadState = 0;
    public TextView labelView,songNameView,singerView, lengthView;
	public LinearLayout ydLayout, localLayout;
	private ImageButton nextButton; 
	ImageButton playButton;
	private ImageButton buyButton;
	private ImageButton returnButton;
	ProgressBar waitBar;
	private Typeface typeface;
	private LinearLayout moreLayout;
	private EditText searchInput;
	private Button searchButton,moreButton;
	private AnimationDrawable buyAnimation;

	public ImageView wxPic,songPic,localPic;
	AudioPlayer player;
	MusicManager musicLoader;
	private SeekBar seekBar;
	private Handler handler; 
	
    /**
     * These five fields are filled by a successful prelisten and sent to BuyActivity by openBuy.
     */
    public String songName;
    public String singer;
    public String musicId;
    public String validDate;
    public String price;
    
    
    /**
     * Clears every row's selected flag and refreshes the adapter before marking row i, so only one
     * row is flagged; the header then shows its name and singer and a prelisten is requested for
     * its music id.
     */
    void selectMusic(int i){
    	selectedIndex = i;
    	for(int j=0;j<musicList.size();j++){
    		((ChartItem)musicList.get(j)).setSelected(0);
    	}
    	adapter.clearViewCache();
    	adapter.notifyDataSetChanged();
    	((ChartItem)musicList.get(i)).setSelected(1);
    	songNameView.setText(((ChartItem)musicList.get(i)).getSongName());
    	singerView.setText(((ChartItem)musicList.get(i)).getSinger());
    	musicLoader.prelistenCrbt(((ChartItem)musicList.get(i)).getMusicId());
    	
    }
    /**
     * With mt 0 it takes the chart code, and the music id as chartName, from row i; otherwise it
     * uses the search box text and stops with a toast when that is empty. The launch runs from a
     * ChartLaunchRunnable posted 10 ms later.
     */
    final void startLoad(int i,int mt){
    	
    	if(mt==0){
    	
	    	chartCode = ((ChartItem)musicList.get(i)).getChartCode();
	    	chartName = ((ChartItem)musicList.get(i)).getMusicId();
	    	searchKey = "";
    	}else{
    		chartCode = "";
    		chartName = "";
    		searchKey = searchInput.getText().toString();
    		
    		if((searchKey==null) || (searchKey.length()<1)){
    			Toast.makeText(this, "请输入正确的搜索关键字", Toast.LENGTH_SHORT).show();
    			return ;
    		}
    	}
    	Handler delayHandler = new Handler();
    	ChartLaunchRunnable r = new ChartLaunchRunnable(this,mt);
    	delayHandler.postDelayed(r,10);
	    	
    }
    
    void handlePrelistenResult(CrbtPrelistenRsp res){
		// Result codes are matched as substrings, in this order: 999002 for a missing ringtone,
		// 999004 for a busy system, 000000 for success; any other code shows the server's message.
		if (res.getResCode().indexOf("999002") > -1) {
			showToast("您选择的铃音不存在\n请选择其它铃音!");
		} else if (res.getResCode().indexOf("999004") > -1) {
			showToast("系统繁忙，请稍候再试！");
		} else if (res.getResCode().indexOf("000000") > -1) {	
            // These values feed openBuy, and the stream URL is loaded into the player for preview.
            price = res.getPrice();
            validDate = res.getInvalidDate();
            songName = songNameView.getText().toString();
            singer = singerView.getText().toString();
            musicId = ((ChartItem) musicList.get(selectedIndex)).getMusicId();
            streamUrl = res.getStreamUrl();
            player.loadSource(streamUrl);
		} else {
			showToast(res.getResMsg());
		}
    }
    
    void handleMusicList(MusicListRsp res){
		Log.d("res>>>>>>>>>>>>>>>",res.getResMsg()+","+res.getResCode());
    	// A null list means no data: a toast is shown and the activity finishes.
    	if (res.getMusics() != null) {
			for(int i=0;i<res.getMusics().size();i++){
				ChartItem item = new ChartItem();
				item.setSongName(((MusicInfo) res.getMusics().get(i)).getSongName());
				item.setValidity(((MusicInfo) res.getMusics().get(i)).getCrbtValidity());
				item.setSinger(((MusicInfo) res.getMusics().get(i)).getSingerName());
				item.setMusicId(((MusicInfo) res.getMusics().get(i)).getMusicId());
				item.setPrice(((MusicInfo) res.getMusics().get(i)).getPrice());String pic = "";
				// A missing singer picture becomes placeholder text, so setPicUrl gets no null
				// here.
				pic = (((MusicInfo) res.getMusics().get(i)).getSingerPicDir()==null)?"not found picurl":((MusicInfo) res.getMusics().get(i)).getSingerPicDir();
				item.setPicUrl(pic);
				Log.d("singerpic", pic);
				musicList.add(item);
				adapter.notifyDataSetChanged();
			}
			
			// With 25 results and size 10, pages 1 and 2 see 25 not below 10 and 20 and advance,
			// while page 3 sees 25 below 30 and hides the more row and spinner.
			if(Integer.valueOf(res.getResCounter())<(page*pageSize)){
				moreLayout.setVisibility(View.GONE);
				waitBar.setVisibility(View.GONE);
			}else{
				moreLayout.setVisibility(View.VISIBLE);
				page++;
			}
		} else {
			ToastUtil.showToast(this, "没有获取到音乐数据！");
			finish();
		}

    }
    /**
     * 弹出带返回和重试按钮的提示框
     */
    void showAlert(final String e){
    	// The positive button exits through ExitDialogListener and the negative one retries
    	// through YdRetryListener.
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);  
        dialog.setIcon(android.R.drawable.ic_menu_close_clear_cancel)  
                .setTitle("提示...")  
                .setMessage(e);
                dialog.setPositiveButton("返回",new ExitDialogListener(this));
                dialog.setNegativeButton("重试",new YdRetryListener(this)).create();
                dialog.show();
    }
    /**
     * Must run after onCreate sets listView and lengthView, since the row listener goes on
     * listView and lengthView is handed to the new AudioPlayer; a non-empty searchKey from the
     * intent is also copied into the search box.
     */
    private void bindViews(){
    	//获取各元素控件
    	Handler playHandler = new YdPlayStateHandler(this);
    	PlayToggleListener playListener = new PlayToggleListener(this);
    	NextTrackListener nextListener = new NextTrackListener(this);
    	NextPageListener moreListener = new NextPageListener(this);
    	YdReturnListener returnListener = new YdReturnListener(this);
    	YdSearchListener searchListener = new YdSearchListener(this);
    	YdBuyListener buyListener = new YdBuyListener(this);
    	returnButton = (ImageButton)findViewById(R.id.return_btn);
    	moreLayout = (LinearLayout)findViewById(R.id.l_gdgd);
    	moreLayout.setOnClickListener(moreListener);
    	waitBar = (ProgressBar)findViewById(R.id.wait_prb);
    	moreButton = (Button)findViewById(R.id.btn_gdgd);
    	moreButton.setOnClickListener(moreListener);
        returnButton.setOnClickListener(returnListener);
    	seekBar = (SeekBar)findViewById(R.id.skbProgress);
        ydLayout = (LinearLayout)findViewById(R.id.yd_layout);
        localLayout = (LinearLayout)findViewById(R.id.local_layout);
        wxPic = (ImageView)findViewById(R.id.wx_pic);
        songPic = (ImageView)findViewById(R.id.song_pic);
        localPic = (ImageView)findViewById(R.id.local_pic);
        searchButton = (Button)findViewById(R.id.btn_search);
        //文字输入框
        searchInput = (EditText)findViewById(R.id.search_key);
        searchButton.setOnClickListener(searchListener);
        //搜索的时候用到了搜索key
        if(searchKey.length()>0)
        	searchInput.setText(searchKey);
        //底栏区控制
        nextButton = (ImageButton)findViewById(R.id.bf_next_btn);
        nextButton.setOnClickListener(nextListener);
        
        
        playButton = (ImageButton)findViewById(R.id.bf_play_btn);
        playButton.setOnClickListener(playListener);
        
        
        buyButton = (ImageButton)findViewById(R.id.bf_buy_btn);
        buyButton.setOnClickListener(buyListener);
        //铃音实况控制
        songNameView = (TextView)findViewById(R.id.song_name);
        singerView = (TextView)findViewById(R.id.song_singer);
       //进度拖动栏
        seekBar.setOnSeekBarChangeListener(new YdSeekBarListener(this));
        
    	// The player reports its state through YdPlayStateHandler and drives seekBar and
    	// lengthView.
    	player = new AudioPlayer(this,seekBar,null,lengthView,playHandler);
    	listView.setOnItemClickListener(new YdSongItemClickListener(this));
    }
    final void showToast(String e){
    	ToastUtil.showToast(this, e);
    	
    }
    final void close(){
    	finish();
    }
    final void loadMore(){
    	// Skipped while loadState is 1; otherwise requests the current page in the same mode as
    	// the first query and shows the more row with its spinner.
    	if(loadState==1) return ;
    	if(mediaType==0){
    		musicLoader.queryMusicByChart(chartCode, page, pageSize, false);
    	}else{
    		musicLoader.searchMusic(searchKey, page, pageSize, false);
    	}
    	moreLayout.setVisibility(View.VISIBLE);
    	waitBar.setVisibility(View.VISIBLE);
    }
    /**
     * 移动铃音购买
     */
    final void openBuy(){
    	// Needs a selected row, and opens BuyActivity only when getNetworkType returns more than
    	// 100; playback is paused first, and the extras carry the values cached by the last
    	// successful prelisten plus the row's picture URL.
    	if(selectedIndex<0){
    		 showToast("\r\n操作提示:\r\n请从列表中选择一首音乐，然后进行设置！\r\n");
    		 return ;
    	}
		NetworkTypeChecker checker = new NetworkTypeChecker(this);
		if(checker.getNetworkType() > 100){
			Intent intent = new Intent(this, BuyActivity.class);
			Bundle bund = new Bundle();
			bund.putString("price", price);
			bund.putString("vdate", validDate);
			bund.putString("singer", singer);
			bund.putString("song_name", songName);
			bund.putString("music_id", musicId);
			bund.putString("purl", ((ChartItem) musicList.get(selectedIndex)).getPicUrl());
			intent.putExtras(bund);
		        if(player.mediaPlayer.isPlaying()){
		        	player.pause();
		        }
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}else{
			Toast.makeText(this, R.string.net_er,2).show();
		}
    }
    /**
     * 显示通知栏
     */
    public void showNotification(){
    	 // Posts an ongoing, non-clearable notification with id 0 whose tap opens MainActivity and
    	 // whose light is red for 5000 ms; repeated calls replace it under the same id, and
    	 // onDestroy cancels it.
    	 notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		 Notification mNotification  = new Notification(R.drawable.ic_launcher,getString(R.string.app_name), System.currentTimeMillis());
		 mNotification.flags |=Notification.FLAG_ONGOING_EVENT;
		 mNotification.flags |=Notification.FLAG_NO_CLEAR;
		 mNotification.flags |=Notification.FLAG_SHOW_LIGHTS;
		 mNotification.ledARGB = Color.RED;
		 mNotification.ledOnMS = 5000;
		 PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0,
			        new Intent(this, MainActivity.class), 0);
		 //mNotification.setLatestEventInfo是用以设置通知出来的信息，包括点击通知，将要启动的PendingIntent信息
		 mNotification.setLatestEventInfo(this, getString(R.string.app_name), getString(R.string.app_name),
			        mPendingIntent);
		 //用来发出通知
		 notificationManager.notify(0,mNotification);
    }
  
	/**
	 * Called when the activity is first created.
	 */
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yd_music_);
		musicList = new ArrayList();
		listView = (ListView) findViewById(R.id.list1);
		adapter = new YdMusicAdapter(this, musicList);
		listView.setAdapter(adapter);
		
		typeface = Typeface.createFromAsset(getAssets(), "ftype/ybpfz001.dat");
		labelView = (TextView)findViewById(R.id.labeltv);
        labelView.setTypeface(typeface);

        lengthView = (TextView)findViewById(R.id.lenmsg); 
		// The extras pick the mode: mtype 0 uses chartCode and chartName, any other value uses
		// sokey.
		Bundle bund = getIntent().getExtras();
		//传入的参数:想查看的榜单类型或查看的类型
		chartCode = bund.getString("chartCode");
		chartName = bund.getString("chartName");
		searchKey = bund.getString("sokey");
        mediaType = bund.getInt("mtype");
        
		//数据加载入口
		if(mediaType == 0){
			labelView.setText(chartName);
        
        }else{
	        labelView.setText("搜索列表");
        }
		// MusicManager is given this handler, and the SDK is initialized before the manager is
		// built and the first query for page 1 is sent.
		handler = new YdMusicHandler(this); 

		InitCmmInterface.initSDK(this);
        musicLoader = new MusicManager(this, handler);
       
        if (mediaType == 0) {
			musicLoader.queryMusicByChart(chartCode, page, pageSize, true);
        }else{
        	musicLoader.searchMusic(searchKey, page, pageSize, true);
        }
        loadState = 1;
        bindViews();
        // Started after bindViews because buyButton is assigned there; the button's drawable must
        // be an AnimationDrawable or the cast fails.
        buyAnimation = (AnimationDrawable) buyButton.getDrawable();
        buyAnimation.start();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ToastUtil.showToast(this,"\n请点击返回键或返回按钮！\n");
		// Returning false keeps the options menu from showing; only the toast appears.
		return false;
	}
	@Override
	protected void onDestroy() { 
        // Releases the player and removes the id 0 notification; any exception here is ignored.
        try{
        	player.release();
        	notificationManager.cancel(0);
		}catch(Exception e){}
        typeface = null;
		super.onDestroy();
	}
	   @Override
		protected void onPause() {
	        // Each pause posts the notification and pauses playback if it is playing, ignoring
	        // errors.
	        showNotification();
			try{if(player.mediaPlayer.isPlaying())player.pause();}catch(Exception e){}
			super.onPause();
	}

}
