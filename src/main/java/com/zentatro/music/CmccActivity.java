/*
 * Browses chart lists from a MusicManager page by page, opens a chosen chart or a keyword search,
 * and switches the bottom tabs. onCreate builds the list and adapter and creates ChartHandler;
 * initViews then creates ringManager with that handler and attaches the listeners. Only after that
 * does ringManager initialize or request the first page, depending on InitCmmInterface.initCheck.
 * handleChartList appends a ChartListRsp to chartItems, which is shared with ChartAdapter, and
 * advances pageIndex while more results may remain; loadMore requests the page at the current
 * pageIndex. requestList stores the selected chart or search key in package fields and posts
 * OpenChartRunnable.
 */
package com.zentatro.music;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;

import com.cmsc.cmmusic.common.data.ChartInfo;
import com.cmsc.cmmusic.common.data.ChartListRsp;
import com.cmsc.cmmusic.init.InitCmmInterface;
import com.music.ring.MusicManager;
import com.zentatro.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CmccActivity extends Activity {
	/**
	 * 个性化音乐对象，提供查询，设置，价格订购等功能
	 */
	MusicManager ringManager;
	Handler handler;
	
	public LinearLayout xzzlLayout;
	public LinearLayout localLayout;
	public LinearLayout mobileLayout;
	private Button moreButton;
	public TextView titleView;
	private MessageDialog messageDialog;
	
	public ImageView wxIcon, xzzlIcon, localIcon;
	public TextView wxText, xzzlText, localText;
	public ImageButton returnButton;
	
	/**
	 * Holds ChartItem entries. The same list object is handed to ChartAdapter, so it must be
	 * created before the adapter and only mutated in place.
	 */
	private List chartItems = null;
	

	private ChartAdapter chartAdapter = null;
	private ListView chartList = null;
	
	String selectedCode;
	String selectedName;
	String searchKey;

    private EditText searchInput;
    private Button searchButton;
	
	/**
	 * pageIndex is the next 1-based page to request; only handleChartList advances it.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	
	private LinearLayout loadMoreLayout;
	ProgressBar progressBar;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{  
		super.onCreate(savedInstanceState);  
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //设置窗口特征：设置成无title栏  
		setContentView(R.layout.activity_cmcc);  
		SysApplication.getInstance().addActivity(this);
		messageDialog = new MessageDialog(this);
		
		chartItems = new ArrayList();
		chartList = (ListView)findViewById(R.id.list1); 
	 
		chartAdapter = new ChartAdapter(this,chartItems); //要传入的参数  
		chartList.setAdapter(chartAdapter);
		
		// The handler has to exist before initViews, because initViews passes it to the
		// MusicManager constructor.
		handler = new ChartHandler(this);
        /**
         * 初始化查询，开始
         */
        initViews();
        
        //初始化MusicManager
        if(!InitCmmInterface.initCheck(this)){
        	// Both branches use ringManager, which initViews has just created; moving this above
        	// initViews would dereference a null field.
        	ringManager.initialize();
        }else{
        	// The first page is requested with true as the third argument, whereas loadMore passes
        	// false.
        	ringManager.queryChart(pageIndex, pageSize, true);
        }
        // initSDK runs in both cases, after the initialize or first-page call.
        InitCmmInterface.initSDK(this);
	}
	
	
    private void initViews(){
    	
    	ringManager = new MusicManager(this,handler);

		//事件实例化
    	XzzlTabListener xzzlTabListener = new XzzlTabListener(this);//新专区TAB
    	LocalTabListener localTabListener = new LocalTabListener(this);
    	NextPageClickListener nl = new NextPageClickListener(this);
    	SearchClickListener searchListener = new SearchClickListener(this);
    	ReturnClickListener rl = new ReturnClickListener(this);
    	chartList.setOnItemClickListener(new ChartItemClickListener(this));
		
		//加载按钮，歌曲较多的时候，显示加载按钮，每次加载10首
		loadMoreLayout = (LinearLayout)findViewById(R.id.l_gdgd);
		// The layout and the button inside it both request the next page through the same
		// listener.
		loadMoreLayout.setOnClickListener(nl);
		progressBar = (ProgressBar)findViewById(R.id.wait_prb);
		moreButton = (Button)findViewById(R.id.btn_gdgd);
		moreButton.setOnClickListener(nl);
		
		//底部标签
		mobileLayout = (LinearLayout)findViewById(R.id.yd_layout);
		localLayout = (LinearLayout)findViewById(R.id.local_layout);
		xzzlLayout = (LinearLayout)findViewById(R.id.xzzl_layout);
		
		wxIcon = (ImageView)findViewById(R.id.wx_pic);
		xzzlIcon = (ImageView)findViewById(R.id.xzzl_pic);
		localIcon = (ImageView)findViewById(R.id.local_pic);
		
		returnButton = (ImageButton) findViewById(R.id.return_btn);
		returnButton.setOnClickListener(rl);
		
        searchButton = (Button)this.findViewById(R.id.btn_search);
        searchInput = (EditText)findViewById(R.id.search_key);
		searchButton.setOnClickListener(searchListener);
		
		wxText = (TextView)findViewById(R.id.wx_text);
		xzzlText = (TextView)findViewById(R.id.xzzl_text);
		titleView = (TextView)findViewById(R.id.labeltv);
		titleView.setText(getString(R.string.title_txt));
		
		localText = (TextView)findViewById(R.id.local_text);
		localLayout.setBackgroundResource(R.drawable.bott_xia);
        localIcon.setImageResource(R.drawable.bottom_l2);
        localText.setTextColor(getResources().getColor(R.color.x_dh));
		
		mobileLayout.setBackgroundResource(R.drawable.bott_xia_sel);
        wxIcon.setImageResource(R.drawable.bottom_r);
        wxText.setTextColor(getResources().getColor(R.color.x_dh_sel));
        localLayout.setOnClickListener(localTabListener);
		xzzlLayout.setOnClickListener(xzzlTabListener);
		//默认的clickevent
		returnButton.setOnClickListener(localTabListener);
		
    }
     
    /**
     * 加载列表
     * @param s
     */
     
    final void requestList(int s, int menutype){
   	   
   	    // menutype 0 means a chart row was chosen, so s must be a valid index into chartItems. Any
   	    // other value is a search, which clears the chart selection and takes the keyword from the
   	    // input.
   	    if(menutype==0){
   	    	selectedCode = ((ChartItem) chartItems.get(s)).getCode();
   	    	selectedName = ((ChartItem) chartItems.get(s)).getName();
   	    	searchKey = "";
   	    }else{
   	    	selectedCode = "";
   	    	selectedName = "";   	    	
   	    	searchKey = searchInput.getText().toString();
   	    	// Only a zero-length keyword is rejected; a keyword made of spaces still passes.
   	    	if(searchKey==null||searchKey.length()<1){
   	    		ToastUtil.showToast(this, "请输入正确的搜索关键字");
   	    		return;
   	    	}
   	    }
 
   	    // The open step is posted 10 ms later on a Handler tied to the calling thread, so it runs
   	    // after the current click handling returns. The runnable receives the activity and
   	    // menutype, and the selection stays in the fields set above.
   	    new Handler()
		.postDelayed(new  OpenChartRunnable(this,menutype), 10);
    }
	
    /**
     * 生成音乐列表
     * @param crr
     */
    void handleChartList(ChartListRsp crr) {
    	
 		// A response code of 300002 or a null chart list is dropped without touching the list or
 		// the load-more controls.
 		if ("300002".equals(crr.getResCode())
 				|| crr.getChartInfos() == null) {
 			return;
 		}

 		ChartItem item;

 		// Entries are appended, so successive pages accumulate in chartItems.
 		for (int i = 0; i < crr.getChartInfos().size(); i++) {
 			item = new ChartItem();
 			item.setName(((ChartInfo) crr.getChartInfos().get(i)).getChartName());
 			item.setCode(((ChartInfo) crr.getChartInfos().get(i)).getChartCode());
 			chartItems.add(item);
 			chartAdapter.notifyDataSetChanged();
 		}

 		// The counter is compared with pageIndex*pageSize. With pageIndex 1, pageSize 10 and a
 		// counter of 8, 8 < 10 hides load-more and the spinner; a counter of 25 keeps load-more
 		// visible and moves pageIndex to 2. A counter exactly equal to the product still shows the
 		// button.
 		int resCounter = Integer.valueOf(crr.getResCounter());
 		Log.d("res>>>>>>>>>>>>>>>", crr.getResMsg()+","+crr.getResCounter());
 		if (resCounter < pageIndex*pageSize) { 
 			loadMoreLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
 		} else {
 			loadMoreLayout.setVisibility(View.VISIBLE);
 			pageIndex++;
 		}
 	}
    
    /**
     * 显示错误信息对话框
     * @param message
     */
    void showErrorDialog(String message) {
             
        AlertDialog.Builder builder = new AlertDialog.Builder(this);   
        builder.setIcon(android.R.drawable.ic_menu_close_clear_cancel);   
        builder.setTitle("提示...");   
        builder.setMessage(message);   
        
        // 返回 runs ExitDialogClickListener, and 重试 runs RetryDialogClickListener.
        builder
		.setPositiveButton("返回", new ExitDialogClickListener(this));
        
        builder
		.setNegativeButton("重试",new RetryDialogClickListener(this)).create();
		builder.show();   
    }
    
	final void exitPage(){
		this.finish();
	}
    
   	/**
   	 * 显示提示信息
   	 * @param message
   	 */
   final void showToast(String message){
   		// Toast failures are caught and printed, so showing a message never throws into the
   		// caller.
   		try{
   			ToastUtil.showToast(CmccActivity.this, message);
   		}catch(Exception e){
   			e.printStackTrace();
   		}
   		
   	}
   	
   	/**
   	 * Posting with a 1 ms delay opens the download screen after the current call returns.
   	 */
   	final void openXzzlLater(){
   		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
   		// has one, such as the UI thread.
   		new Handler()
   		.postDelayed(new OpenXzzlRunnable(this), 1l);
   	}
   	
   /**
	  * 加载更多歌曲
	  */
   final void loadMore(){
	    //加载更多歌曲
	    ringManager.queryChart( pageIndex, pageSize,false);
		//进度条显示   
	    loadMoreLayout.setVisibility(View.VISIBLE);
		// pageIndex is not advanced here; handleChartList advances it when the response arrives.
		// Meanwhile the layout and spinner stay visible.
		progressBar.setVisibility(View.VISIBLE);
   }
   
    /**
     * Returning false stops the options menu from showing, leaving only the toast.
     */
    public boolean onCreateOptionsMenu(Menu menu)
	{
	    ToastUtil.showToast(this,"\n请点击返回键或返回按钮！\n");
		return false;
	}
    
    @Override
    protected void onDestroy() {
 	   super.onDestroy();
 
 	   // The dialog is hidden, cancelled and dropped, so the activity holds no reference to it
 	   // after destruction.
 	   if(messageDialog!=null){
 		   messageDialog.hide();
 		   messageDialog.cancel();
 		   messageDialog = null;
 	   }
    }
}
