package com.common.util;

import android.content.Context;
import android.util.Log;

import com.cmsc.cmmusic.common.data.MusicInfo;
import com.cmsc.cmmusic.common.data.MusicListRsp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务端接收音乐列表的客户端
 */
public class MusicListClient {
    /**
     * 向服务端请求音乐列表
     * @param context 上下文
     * @param ipAddress 服务器地址
     * @return struct MusicListRsp 音乐列表
     */
    static public MusicListRsp fetchMusicList(Context context, String ipAddress) {
        // Returns null when the reply is shorter than 10 characters or is an empty JSON array. A
        // failed request returns a response with only the result code "167231" set, and a JSON
        // error returns that code with the items parsed so far.
        MusicListRsp musics = new MusicListRsp();
        String str = null;
        Log.d("ScMusic:", ipAddress);
        try {
            // httpGet returns null for any status other than 200. readStream then throws on the
            // null stream, and the catch below reports that as a failed request.
            InputStream in = httpGet(context, ipAddress, "");
            str = readStream(in);
            Log.d("ScMusic", str);
        } catch (Exception e) {
            Log.d("ScMusic", String.valueOf(e.getMessage()));
            musics.setResCode("167231");
            return musics;
        }
        // Replies shorter than 10 characters are treated as no data, so a short body such as "[]"
        // gives null rather than an empty list.
        if (str != null && str.length() >= 10){
            try {
                JSONArray array = new JSONArray(str);
                if (array.length() < 1){
                    return null;
                }
                musics = new MusicListRsp();
                ArrayList<MusicInfo> musicList = null;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    MusicInfo info = new MusicInfo();
                    String songid = item.getString("songid2");
                    String songname = item.getString("songname");
                    String singer = item.getString("singer");
                    info.setMusicId(songid);
                    info.setSongName(songname);
                    info.setSingerName(singer);
                    // The list is created and attached only when the first item arrives, so a
                    // response that fails on item 0 has no list at all.
                    if (musicList == null){
                        musicList = new ArrayList<MusicInfo>();
                        musics.setMusics(musicList);
                    }
                    musicList.add(info);
                    // The success fields are set inside the loop, once per item. If parsing stops
                    // at item 0 they stay unset.
                    musics.setResCode("000000");
                    musics.setResMsg("获取成功");
                    musics.setResCounter("1");
                }
            }catch (JSONException e){
                Log.d("JSON:", e.getMessage());
                musics.setResCode("167231");
            }
            Log.d("ScMusic", musics.toString());
        }else{
            musics = null;
        }
        return musics;
    }

    /**
     * Returns null, and disconnects, unless the status is 200. The caller must check for null
     * before reading.
     * requestString is never sent, because setDoOutput is false and the method is GET.
     */
    static public InputStream httpGet(Context context, String address, String requestString) throws IOException {
        Log.d("requestString", requestString);
        requestString.getBytes("UTF-8");
        Log.i("httpConnection", "address----" + address);
        URL url = new URL(address);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setDoOutput(false);
        urlConnection.setDoInput(true);
        urlConnection.setConnectTimeout(30000);
        urlConnection.setReadTimeout(30000);
        urlConnection.setUseCaches(false);
        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("Accept", "*/*");
        urlConnection.setRequestProperty("Content-Type", "*/*");
        urlConnection.setRequestProperty("Connection", "Keep-Alive");
        urlConnection.setRequestProperty("Charset", "UTF-8");

        // getResponseCode opens the connection, so a timeout or network error is thrown here as an
        // IOException.
        int status = urlConnection.getResponseCode();
        Log.i("httpConnection", "responseCode-----" + status);

        InputStream inputStream = null;
        if (HttpURLConnection.HTTP_OK == status) {
            inputStream = urlConnection.getInputStream();
        } else {
            urlConnection.disconnect();
        }
        return inputStream;
    }

    //读取服务器的数据
    private static String readStream(InputStream is) {
        InputStreamReader in = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(in);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        try{
            String line = "";
            while((line = br.readLine()) != null){
                // Each line gets its line break back, so a reply spread over lines still parses.
                line+="\n";
                sb.append(line);
            }
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            try {
                // The stream is closed even when reading fails, and a failure to close is ignored.
                is.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }
}
