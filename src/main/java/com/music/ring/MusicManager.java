/*
 * Starts one worker thread per SDK request and shows one shared loading dialog while it runs. Each
 * request method stores its inputs in package-visible fields (page, pageSize, keyword, ringId),
 * dismisses any open dialog, shows it again when asked, and then starts a thread. That thread
 * reads those fields and posts its result to the handler given here. Result codes are 100 for
 * init, 200 for chart, 300 for song lists, 400 for prelisten, 430 for ring box, 440 for default
 * ring and -1 for errors.
 */
package com.music.ring;

import android.content.Context;
import android.os.Handler;

import com.common.util.AppInfo;
import com.common.util.FileLogger;
import ui.dialog.LoadingDialog;

public class MusicManager {
	Context context;
	private AppInfo helper;
	private String defaultCode = "000000";
	Handler handler = null;	
	LoadingDialog progressDialog = null;
	
	public MusicManager(Context context,Handler handler){
		this.context = context;
		this.handler = handler;
		this.progressDialog = new LoadingDialog(context);
		// Replaces the dialog built on the line above with the themed one from createDialog.
		// setMessage must come after this, because it writes into that factory-made instance.
		progressDialog = LoadingDialog.createDialog(context);
		progressDialog.setMessage("数据加载,请稍候......");
		helper =  new AppInfo(context);
	}
	
	/**
	 * Called by each request method before it shows the dialog, and by most worker threads once
	 * their request ends.
	 */
	final void dismissProgress(){
		if (progressDialog != null){
			progressDialog.dismiss();
		}
	}
	
	public String[]  statusMessages = {"初始化无线音乐数据完成！","初始化无线音乐数据失败！",
									   "加载用户信息完成","加载用户信息失败，请重试！"						
									};

	/**
	* 操作状态常量定义
	*/
	public int stateIdle = 0; //空闲
	public int stateError = - 1; //错误
	public int stateCancelled = -2; //取消
	public int stateActive = 1; //激活
	public int stateDone = 2; //完成
	public int stateQueued = 3; //排队

	
	
	public void initialize(){
		new  InitThread(this).start();
	}
	
	/**
	 * page and pageSize start at 1 and 10 and then keep the most recent request's values. Worker
	 * threads read them only after start, so they see whatever the latest call stored.
	 */
	int page = 1;
	int pageSize = 10;
	public void queryChart(int page,int pageSize,boolean isShowDialog){
		this.page = page;
		this.pageSize = pageSize;
	  
		// With isShowDialog false an already open dialog is still dismissed, so a silent refresh
		// also clears an earlier spinner.
		this.dismissProgress();	
		if (isShowDialog) this.progressDialog.show();
		new ChartQueryThread(this).start();
	}
	
	private int flags = 0;
	
	/**
	 * Unlike the query methods, this always shows the dialog.
	 */
	public void prelistenCrbt(String crbtCode){
		this.ringId = crbtCode;		
		this.dismissProgress();	
		this.progressDialog.show();
		new PrelistenCrbtThread(this).start();
	}
	
	/**
	 * Holds the search text for searchMusic and the chart id for queryMusicByChart.
	 */
	String keyword = "";
	
	public void searchMusic(String keyword,int page,int pageSize,boolean isShowDialog){
		//在这里进行日志跟踪 判断是否进入查询
		FileLogger.logWithTag(
		        this.context,
		        "music_search....",
		        new StringBuilder().append(keyword)
		                           .append("-")
		                           .append(page)
		                           .append("-")
		                           .append(pageSize)
		                           .toString());
		this.page = page;
		this.keyword = keyword;
		
		this.pageSize = pageSize;
		this.dismissProgress();
		if (isShowDialog) this.progressDialog.show();
		new MusicSearchThread(this).start();
	}
	
	private String titleBuffer = "";
	private String artistBuffer = "";
	private String albumBuffer = "";
	
	public void loadScMusic(boolean isShowDialog){
		this.dismissProgress();
		if (isShowDialog) this.progressDialog.show();
		new ScMusicThread(this).start();
	}
	
	/**
	 * One field serves prelisten, prelistenRing and setDefaultRing, so the thread uses whichever
	 * code was stored last.
	 */
	String ringId = "";
	
	public void queryCrbtBox(){
		//在这里进行日志跟踪 判断是否进入查询
		FileLogger.logWithTag(
		        this.context,
		        "query_my_ring....",
		        "*********"
		        		);
		this.dismissProgress();
		this.progressDialog.show();
		new CrbtBoxThread(this).start();
	}
	
	private int sortOrder = -1;
	
	private String tagOne = "";
	private String tagTwo = "";
	private String tagThree = "";
	private String tagFour = "";

	public void prelistenRing(String crbtCode){
		this.ringId = crbtCode;
		this.dismissProgress();
		this.progressDialog.show();
		new PrelistenRingThread(this).start();
	}
	
	public void queryMusicByChart(String chartid,int page,int pageSize,boolean showDlg){
		this.page = page;
		this.keyword = chartid;
		
		this.pageSize = pageSize;
		this.dismissProgress();
		if (showDlg) this.progressDialog.show();
		new MusicByChartThread(this).start();
	}
	
	public void setDefaultRing(String crbtCode){
		this.ringId = crbtCode;
		this.dismissProgress();
		this.progressDialog.show();
		new SetDefaultRingThread(this).start();
	}
	
	public String[] memberLevels = {"非会员","普通会员","高级会员","未知"};
	
	
	
	
	
}
