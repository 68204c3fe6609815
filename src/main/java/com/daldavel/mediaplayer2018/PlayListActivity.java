package com.daldavel.mediaplayer2018;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.daldavel.mediaplayer2018.DB.Conversations_DAL;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The picker: the videos of the chosen folder, or the favourites when Player.check is 2. A click
 * finishes with result code 100 and the row in "songIndex"; a long press adds the row to the
 * favourites, or removes it from them.
 */
public class PlayListActivity extends ListActivity {

    /**
     * Assigned a new list on each onCreate; Player takes it over after a pick.
     */
    public static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean favourites = Player.check == 2;
        songsList = favourites ? Conversations_DAL.LoadBookMarks(this) : new SongsManager().getPlayList();
        final SimpleAdapter adapter = new SimpleAdapter(this, songsList, android.R.layout.simple_list_item_1,
                new String[]{"songTitle"}, new int[]{android.R.id.text1});
        setListAdapter(adapter);
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String path = songsList.get(position).get("songPath");
                if (favourites) {
                    Conversations_DAL.DeletBookMark(PlayListActivity.this, path);
                    songsList.remove(position);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getApplicationContext(), "Removed from favourites", Toast.LENGTH_SHORT).show();
                } else {
                    // Song_id is the path.
                    Conversations_DAL.InsertBookMark(PlayListActivity.this,
                            new String[]{path, songsList.get(position).get("songTitle"), path});
                    Toast.makeText(getApplicationContext(), "Added to favourites", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent in = new Intent();
        in.putExtra("songIndex", position);
        setResult(100, in);
        finish();
    }
}
