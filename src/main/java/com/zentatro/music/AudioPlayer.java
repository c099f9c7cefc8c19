/*
 * Streams one audio URL at a time through an Android MediaPlayer and mirrors its state into a seek
 * bar, a time label and a caller-supplied UI handler. loadSource resets the player and prepares it
 * asynchronously, and onPrepared starts playback, so play is needed only to resume after a pause.
 * A Timer started in the constructor runs ProgressTimerTask every second, and that task posts to
 * PlaybackProgressHandler to redraw the bar and the label. State reaches the UI handler as message
 * codes: 1 when a load starts, 0 on pause, 2 on load failure, on release or at progress 100, and
 * 30 on completion.
 */
package com.zentatro.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * Public so the activities' listeners can test, pause and seek it directly; release sets it to
     * null, and the timer task and progress handler check for that before using it.
     */
    public MediaPlayer mediaPlayer; // 媒体播放器
    // SeekBar进度条
    SeekBar seekBar;
    /**
     * Every writer checks this label for null, so it may be left out.
     */
    TextView timeText;
    private String currentUrl;
    private TextView timeView;
    private Context context;
    private ImageButton playButton;
    // 计时器
    private Timer progressTimer = new Timer();
    TimerTask progressTask = new ProgressTimerTask(this);
    /**
     * Built during construction, so this Handler binds to the Looper of the thread that constructs
     * the player; view updates run on that thread, not on the Timer thread.
     */
    Handler progressHandler = new PlaybackProgressHandler(this);
    private Handler uiHandler;
    /**
     * 播放器构造函数，它将接受外部传来的SeekBar和当前音乐播放时间
     * 
     * @param seekBar
     * @param timeView
     */
    public AudioPlayer(Context context,
    		           SeekBar seekBar, 
    		           TextView timeView,
    		           TextView timeText,
			           Handler uiHandler) {
    	
    	this.timeView=timeView;
    	this.timeText=timeText;
    	this.uiHandler=uiHandler;
    	this.context=context;
        // 保存外部传来的SeekBar管理对象
        this.seekBar = seekBar;
        // 创建MediaPlayer对象
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        // 启动进度条更新计时器
        progressTimer.schedule(progressTask, 0, 1000);
    }

    /**
     * 时间转换
     * 
     * @param time
     * @return
     */
    String formatTime(int time) {
        // Takes whole seconds: 0 or less gives 00:00, and under an hour gives mm:ss, e.g. 75 gives
        // 01:15.
        if (time <= 0) {
            return "00:00";
        }
        int min = time / 60;
        if (min < 60) {
            int sec = time % 60;
            return padTwo(min) + ":" + padTwo(sec);
        } else {
            // For 3725 the hour is 1, min becomes 62 % 60 = 2 and sec is 3725-3600-120 = 5, giving
            // 01:02:05; 100 hours or more is capped.
            int hour = min / 60;
            if (hour > 99)
                return "99:59:59";
            min = min % 60;
            int sec = time - hour * 3600 - min * 60;
            return padTwo(hour) + ":" + padTwo(min) + ":" + padTwo(sec);
        }
    }

    private String padTwo(int number) {
        return (number >= 0 && number < 10) ? "0" + Integer.toString(number)
                : Integer.toString(number);
    }

    public void play() {
        mediaPlayer.start();
    }

    public void loadSource(String path) {
        int state = 1;
        try {
        	// A path of four characters or fewer keeps the previous currentUrl, so the last stream
        	// is loaded again.
        	if(path.length()>4){
                this.currentUrl=path;
        	 }
       try{
        	if(mediaPlayer.isPlaying()){
        		mediaPlayer.stop(); 
        	 }
       }catch(Exception ex){
        	   
       }
		   if(this.timeText!=null){
       		this.timeText.setText(" 正在缓冲>>>");
         }
       try{
        	// reset returns the player to the idle state, where setDataSource is allowed; its
        	// failures are ignored, like those of stop above.
        	mediaPlayer.reset();	
       }catch(Exception exx){
    	   
       }
            mediaPlayer.setDataSource(currentUrl);
            // Returns at once; errors raised later during preparation do not reach the catch
            // blocks below.
            mediaPlayer.prepareAsync();// 启动异步缓冲

        } catch (IllegalArgumentException e) {
        	 System.out.println(e.getMessage());
			 e.printStackTrace();
			 state = 2;
        } catch (IllegalStateException e) {
        	 System.out.println(e.getMessage());
			 e.printStackTrace();
			 state = 2;
        } catch (IOException e) {
        	 System.out.println(e.getMessage());
			 e.printStackTrace();
			 state = 2;
        }
        // A source that could not be set or prepared sends the stopped state instead of loading.
        Message mmsg=new Message();
		mmsg.what=state;
		try{
			this.uiHandler.sendMessage(mmsg);	
		}catch(Exception ex){
			 
		}
    }

    /**
     * 暂停播放
     */
    public void pause() {
    	Message mmsg=new Message();
		mmsg.what=0;
		try{
			this.uiHandler.sendMessage(mmsg);	
		}catch(Exception ex){
			 
		}
        mediaPlayer.pause();
    }
    public void release(){
    	if(mediaPlayer!=null){
    		Message mmsg=new Message();
			mmsg.what=2;
			try{
				this.uiHandler.sendMessage(mmsg);	
			}catch(Exception ex){
				 
			}
        	try{
        	  // A cancelled Timer cannot schedule again, so progress updates stop for good on this
        	  // instance.
        	  this.progressTimer.cancel();
        	  // stop throws in the idle and error states, and the player is released all the same.
        	  try{
        	    mediaPlayer.stop();
        	  }catch(Exception ex){
        	  }
        	  mediaPlayer.release();
        	  mediaPlayer=null;
        	}catch(Exception e){
        		 
        	}
        }
    }
    
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // 计算出当前缓冲的百分比，并且在第二进度条中更新
        seekBar.setSecondaryProgress(percent);
        // An unknown duration of 0 counts as no progress; reaching exactly 100 is treated as
        // finished.
        int duration = mediaPlayer.getDuration();
        // With max 100, position 60000 ms and duration 120000 ms this gives 50.
        int currentProgress = duration > 0 ? seekBar.getMax()
                * mediaPlayer.getCurrentPosition() / duration : 0;
        if(currentProgress==100){
        	Message mmsg=new Message();
    		mmsg.what=2;
    		try{
    			this.uiHandler.sendMessage(mmsg);	
    		}catch(Exception ex){
    			 
    		}
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    	Message mmsg=new Message();
		mmsg.what=30;
		try{
			this.uiHandler.sendMessage(mmsg);	
		}catch(Exception ex){
			 
		}
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        Log.e("mediaPlayer", "onPrepared");
    }
}
