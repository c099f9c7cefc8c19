/*
 * Reloads the local song list in the background and passes it to the list adapter when done.
 * doInBackground copies its arguments into a String array for loadSongs, which clears the shared
 * list and refills it from LocalMusicLoader. onPostExecute casts the result to Integer for
 * finishLoad, which refreshes the adapter and resets LoadState.loading. The result is 100 whether
 * or not loading throws.
 */
package ui.dialog;

import android.content.Context;
import android.os.AsyncTask;

import com.zentatro.music.ChartItem;
import com.zentatro.music.LoadState;
import com.zentatro.music.LocalMusicAdapter;
import com.zentatro.music.LocalMusicLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SongLoadTask extends AsyncTask {
    
    private Context context;
    private ArrayList songs;
    private LocalMusicAdapter adapter;
    
    
    public SongLoadTask(Context context,ArrayList data,LocalMusicAdapter adapter){
        this.context=context;
        this.songs=data;
        this.adapter=adapter;
    }

    protected Integer loadSongs(String... strings) {
        int result = 100;
        // The list passed to the constructor is cleared in place before loading, so a failed or
        // null load leaves it empty.
        songs.clear();
        try{
        List<ChartItem> list = new LocalMusicLoader(context).loadMusic();
        if(list!=null){
            for(int i=0;i<list.size();i++){
                songs.add(list.get(i));
            }
        }
        }catch(Exception e){}
        return result;
    }

    protected void finishLoad(Integer result) {
       //刷新列表
        adapter.clearViewCache();
        adapter.setSongs(songs);
        
        LoadState.loading=false;
        
        super.onPostExecute(result);
    }
    @Override
    protected Object doInBackground(Object... objects) {
        // Arrays.copyOf into String[].class throws ArrayStoreException if any argument is not a
        // String.
        return loadSongs(Arrays.copyOf(objects, objects.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
         finishLoad((Integer)o);
        
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    

}
