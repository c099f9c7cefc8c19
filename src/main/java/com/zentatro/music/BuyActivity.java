/*
 * Lets the user order or gift a ring-back tone for one song, and query their own tone box.
 * onCreate reads the song details from the intent extras and creates a MusicManager that reports
 * through BuyHandler. It tags each button with an integer that matches a case of handleAction (1
 * return, 2 buy, 3 gift, 4 box query) and attaches one BuyActionListener to all four buttons.
 * Ordering and gifting go through RingbackManagerInterface with callback objects. loadTones copies
 * a CrbtListRsp into the tones list that is shared with ToneListAdapter.
 */
package com.zentatro.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cmsc.cmmusic.common.RingbackManagerInterface;
import com.cmsc.cmmusic.common.data.CrbtListRsp;
import com.cmsc.cmmusic.common.data.Result;
import com.cmsc.cmmusic.common.data.ToneInfo;
import com.music.ring.MusicManager;
import com.zentatro.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BuyActivity extends Activity{
	/**
	 * 个性化音乐对象，提供查询，设置，价格订购等功能
	 */
	MusicManager ringManager;
	/**
	 * ringCode and ringName are public, and none of this class's own methods assign them; ringName
	 * supplies the options dialog title.
	 */
	public String ringCode;
	public String ringName;
	public ListView toneList;
	/**
	 * 音乐列表
	 */
	List tones; 
	
	private String price;
	private String mobile;
	private String validDate;
	private String songName;
	private String singer;
	private String musicId;
	
	private TextView songNameView;
	private TextView singerView;
	private TextView titleView;
	private ImageButton returnButton;
	private Button  buyButton;
	private Button  myRingButton;
	private Button  giveButton;
	public ToneListAdapter toneAdapter;
	
	/**
	 * Created in onCreate, recreated on demand by showDialog, and released in onDestroy.
	 */
	private MessageDialog messageDialog;
	
	public String tag = "";
	
	/**
	 * 反馈消息
	 */
	Handler handler = new BuyHandler(this);

	private String picUrl = "";
	private LinearLayout contentLayout = null;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{  
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.buy_c_layout);  
		
		messageDialog = new MessageDialog(this);
		
		//接受传递的参数
		Bundle data=getIntent().getExtras();
		// The handler field initializer has already run at construction time, so the handler
		// passed here is non-null.
		ringManager = new MusicManager(this, handler);
		
		// Each missing extra falls back to an empty string, so later calls such as
		// musicId.length() work on a String rather than null.
		mobile =(data.getString("my_mobile") == null ?"":data.getString("my_mobile"));
		price =(data.getString("price") == null ?"":data.getString("price"));
		validDate =(data.getString("vdate") == null ?"":data.getString("vdate"));
		songName =(data.getString("song_name") == null ?"":data.getString("song_name"));
		singer =(data.getString("singer") == null ?"":data.getString("singer"));
		musicId =(data.getString("music_id") == null ?"":data.getString("music_id"));
		picUrl=(data.getString("purl") == null ?"":data.getString("purl"));
		
		//设置，赠送，查看我的彩铃
		buyButton = (Button)findViewById(R.id.buy_btn);
		// These tag values must stay equal to the case numbers in handleAction; changing one side
		// without the other breaks that button.
		buyButton.setTag(Integer.valueOf(2));
		myRingButton = (Button)findViewById(R.id.my_ring_btn);
		myRingButton.setTag(Integer.valueOf(4));
		titleView = (TextView)this.findViewById(R.id.labeltv);
		titleView.setText("彩铃设置");
		giveButton = (Button)findViewById(R.id.buy_zs_btn);
		giveButton.setTag(Integer.valueOf(3));
		returnButton = (ImageButton) findViewById(R.id.return_btn);
		returnButton.setTag(Integer.valueOf(1));
		
		//显示歌名
		songNameView = (TextView)findViewById(R.id.buy_songname);
		// An id shorter than 2 characters counts as no song chosen, so a one-character id shows
		// the prompt instead of the song name.
		if(musicId.length()<2)
		{
			songNameView.setText("您没有选择歌，请返回并选择一首歌曲！");
		}
		else
		{
			songNameView.setText(songName);
		}
		songNameView.setFocusable(true);
		
		//显示歌曲演唱者名字
		singerView = (TextView)findViewById(R.id.buy_singer);
		singerView.setText(singer);
		
		tones = new ArrayList();
		toneList = (ListView)findViewById(R.id.list1); 
	 
		// The adapter gets the same tones list that loadTones later clears and refills, so that
		// list must be mutated in place and never reassigned.
		toneAdapter = new ToneListAdapter(BuyActivity.this,tones); 
		toneList.setAdapter(toneAdapter); 
		toneList.setOnItemClickListener(new ToneItemClickListener(this)); 
		
        //按钮事件
        BuyActionListener actionListener = new BuyActionListener(this);
        buyButton.setOnClickListener(actionListener);
        giveButton.setOnClickListener(actionListener);
        myRingButton.setOnClickListener(actionListener);
        returnButton.setOnClickListener(actionListener);
	}
	
	  /**
	   * 按钮动作：1 返回，2 订购，3 赠送，4 查询铃音盒
	   */
	  void handleAction(int action) {
		  // Unknown action codes reach default and do nothing.
		  switch (action) {
		  case 1:
			  finish();
			  break;
		  case 2:
			  // Ids of 2 to 9 characters count as chosen but not orderable; only ids of 10 or more
			  // characters reach buyRing. For example, length 12 proceeds, while length 5 shows
			  // the cannot-order dialog.
			  if (musicId.length() < 2) {
				  showDialog("您没有选择歌，请返回并选择一首歌曲！");
				  break;
			  }
			  if (musicId.length() < 10) {
				  showDialog("您选择的歌曲暂时不能订购,\n请选择其它歌曲！");
				  break;
			  }
			  buyRing(musicId);
			  break;
		  case 3:
			  if (musicId.length() < 2) {
				  showDialog("您没有选择歌，请返回并选择一首歌曲！");
				  break;
			  }
			  // Gifting applies the same two length thresholds as ordering, but shows its own
			  // message.
			  if (musicId.length() < 10) {
				  showDialog("您选择的歌曲暂时不能赠送,\n请选择其它歌曲！");
				  break;
			  }
			  giveRing(musicId);
			  break;
		  case 4:
			  // The box query does not depend on the selected song, so this case skips the musicId
			  // checks.
			  ringManager.queryCrbtBox();
			  break;
		  default:
			  break;
		  }
	  }

	  /**
	   * 选项菜单
	   */
	  private String[] dialogItems = { "设置为默认铃音","删除铃音", "返回" };  
	  /**
	   * ringName is concatenated into the title, so if it was never set the title reads [null].
	   */
	  final void showOptionsDialog() {  
	     AlertDialog dialog = new  
	         AlertDialog.Builder(this).setTitle("["+ringName+"]").setItems(  
	            dialogItems,new BuyDialogClickListener(this)).create();  
	     // The alpha of 0.9 makes the window slightly translucent; it is set after create() so
	     // that getWindow() returns the dialog's window.
	     dialog.getWindow().getAttributes().alpha = 0.9f; // 透明度  
	     dialog.show();  
	  }
	    final void showDialog(String m) {
	    	 // The dialog is recreated lazily because onDestroy nulls it. A dialog that is already
	    	 // showing is hidden before its message and button are replaced, so one dialog
	    	 // instance is reused.
	    	 if(messageDialog == null) messageDialog = new MessageDialog(this);
	         if(messageDialog.isShowing()) messageDialog.hide();
	         messageDialog.setMessage(m);
	         messageDialog.setDismissButton("确认");
	         messageDialog.show();
		}
	    public void reset() {
	    	}
	    
        /**
    	 * 显示音乐列表
    	 * @param rsp
    	 */
    public void loadTones( CrbtListRsp rsp){
    			//加入音乐列表
    			tones.clear();
    			// The list is cleared first, so each response replaces the shown tones rather than
    			// adding to them; the adapter is then reset and told to redraw.
    			for (int i = 0; i < rsp.getToneInfos().size(); i++) {
    					tones.add((ToneInfo) rsp.getToneInfos().get(i));
    				}

    			toneAdapter.resetItems();
    			toneAdapter.notifyDataSetChanged();
    		}
    
    /**
     * 删除铃音
     * @param s
     */
    public void deleteRing(String s){
    	//删除默认彩铃
		Result result = RingbackManagerInterface.deletePersonRing(this,s);
		// deletePersonRing returns its Result directly, and a null result produces no message at
		// all.
		if (result != null ){
			// A response code containing 000000 takes the success branch, which re-queries the
			// tone box before confirming.
			if(result.getResCode().indexOf("000000")>-1){
				ringManager.queryCrbtBox();
				showDialog("铃音已经成功删除！");
				
			}else{

				new AlertDialog.Builder(this).setTitle("删除铃音结果").setMessage(result.getResMsg()).setPositiveButton("确认", null).show();		
				showDialog("删除铃音结果！");
			}
		}//返回的Result类型的res对象包含交易结果和描述信息
    }
    
    
    /**
     * 订购铃音
     * @param s
     */
    public void buyRing(String s){
        //回调函数
		RingbackManagerInterface.buyRingBack(this,s,new BuyResultCallback(this));	
    }
    /**
     * 赠送铃音
     * @param s
     */
    public void giveRing(String s){
    	//回调函数
		RingbackManagerInterface.giveRingBack(this,s,new GiftResultCallback(this));
    }

    
    /**
     * Returning false stops the options menu from showing; the toast points the user to the back
     * controls instead.
     */
    public boolean onCreateOptionsMenu(Menu menu)
	{
	    ToastUtil.showToast(this,"\n请点击返回键或返回按钮！\n");
		return false;
	}
    
    @Override
    protected void onDestroy() {
 	   super.onDestroy();
 
 	   // Hide and cancel run inside try, so an exception while closing the dialog does not escape
 	   // onDestroy. Nulling the field means a later showDialog would build a fresh dialog.
 	   try {	  
 		  if(messageDialog!=null){
			  messageDialog.hide();
			  messageDialog.cancel();
			  messageDialog = null;
 		   }
 	   } catch (Exception ex) {
 	   }
    }
}
