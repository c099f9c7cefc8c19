/*
 * Queries the external MediaStore audio table for files of MIME type audio/mpeg or audio/x-ms-wma
 * and turns each row into a ChartItem. The same songs list is cleared, refilled and returned on
 * every loadMusic call, so callers holding an earlier result see it change. Any exception while
 * querying or reading ends the load and keeps the rows read so far.
 */
package com.zentatro.music;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class LocalMusicLoader {
	private ArrayList songs=new ArrayList();
	private Context context=null;
	public LocalMusicLoader(Context c) {
	  this.context=c;	
	}
	public ArrayList loadMusic()
	{
		try{
		 songs.clear();
         ContentResolver resolver=context.getContentResolver();
        // The projection order fixes the column indexes read below: 0 id, 1 display name, 2 title,
        // 3 duration, 4 artist, 5 year, 6 MIME type, 7 size, 8 data path, 9 album id.
        String[] filter= new String[]{MediaStore.Audio.Media._ID,
				      MediaStore.Audio.Media.DISPLAY_NAME,
				      MediaStore.Audio.Media.TITLE,
				      MediaStore.Audio.Media.DURATION,
				      MediaStore.Audio.Media.ARTIST,
				      MediaStore.Audio.Media.YEAR,
				      MediaStore.Audio.AudioColumns.MIME_TYPE,
				      MediaStore.Audio.AudioColumns.SIZE,
				      MediaStore.Audio.Media.DATA,
				      MediaStore.Audio.Media.ALBUM_ID};
			Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
											filter,
											"mime_type=? or mime_type=?", 
											new String[]{"audio/mpeg","audio/x-ms-wma"}, 
											null);
		// With no rows the cursor is closed and the empty list returned.
		if (cursor.moveToFirst()) {		
		        System.out.println("musicInfo for 11111111111");
		        do {
		        	 ChartItem song = new ChartItem(); 
		        	 //** 获取歌曲名*/
		     		 song.setDisplayName(cursor.getString(1));
		     		 //** 获取歌曲名*/
		             song.setTitle(cursor.getString(2));
		             //** 获取歌曲时长*/
		             song.setDuration(cursor.getInt(3));
		             //** 获取歌手*/
		             song.setArtist(cursor.getString(4));
		             //** 获取歌曲ID*/
		             song.setId(cursor.getLong(0));
		             //** 获取专辑ID*/
		             song.setAlbumId(cursor.getLong(9));
		             //年份
		             if(cursor.getString(5)!=null){
		            	 song.setYear(cursor.getString(5));
		             }else{
		            	 song.setYear("undefine");
		             }
		            //文件格式
		             if("audio/mpeg".equals(cursor.getString(6).trim()))
		             {
		            	 song.setFormat("mp3");
		             }else if("audio/x-ms-wma".equals(cursor.getString(6).trim())){
		            	 song.setFormat("wma");
		             }
		            //歌曲大小
		             if(cursor.getString(7)!=null){
		            	 // Bytes become megabytes cut to four characters, not rounded: 5242880
		            	 // gives 5.0M, and 3500000 gives 3.3378... and so 3.33M.
		            	 float  size=(float)cursor.getInt(7) / 1024F / 1024F;
		            	 String ssize1=String.valueOf(size);
		            	 String ssize2=ssize1.substring(0, Math.min(4, ssize1.length()));
		            	 song.setSize(ssize2+"M");
                     }else{
		            	 song.setSize("undefine"); 
		             }
		            //路径
		             if(cursor.getString(8)!=null){
		            	 song.setPath(cursor.getString(8));
		             } 
		                songs.add(song);
		          }
		
		        while (cursor.moveToNext());
		        cursor.close();
		        }else{
		        	cursor.close();
		        }
		}catch(Exception e){
		   System.out.println("musicInfo error:");
		   System.out.println(e.getMessage());
	    }
	   System.out.println(songs.size());
	   return songs;
	}
	
		

}
