package com.daldavel.mediaplayer2018;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Lists the .mp4 files of the folder that the folder-list row in Player.CheckNext names.
 */
public class SongsManager {

    /**
     * A new list, one map per .mp4 file (any case) with "songTitle" (the name without its
     * extension) and "songPath"; sub-folders are walked, and a missing folder gives an empty list.
     */
    public ArrayList<HashMap<String, String>> getPlayList() {
        ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
        scan(folder(), songsList);
        return songsList;
    }

    /**
     * CheckNext is the folder-list row + 1; 0 (nothing picked yet) and 1 are the whole external
     * storage.
     */
    private File folder() {
        File root = Environment.getExternalStorageDirectory();
        switch (Player.CheckNext) {
            case 2:
                // The removable card, where the device names one; the first of a list.
                String card = System.getenv("SECONDARY_STORAGE");
                return card == null || card.isEmpty() ? root : new File(card.split(":")[0]);
            case 3:
                return new File(root, "WhatsApp/Media/WhatsApp Video");
            case 4:
                return new File(root, "Downloads");
            case 5:
                return new File(root, "Download");
            case 6:
                return new File(root, "Video");
            default:
                return root;
        }
    }

    private void scan(File dir, ArrayList<HashMap<String, String>> songsList) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scan(file, songsList);
            } else if (name.toLowerCase().endsWith(".mp4")) {
                HashMap<String, String> song = new HashMap<String, String>();
                song.put("songTitle", name.substring(0, name.length() - 4));
                song.put("songPath", file.getAbsolutePath());
                songsList.add(song);
            }
        }
    }
}
