/*
 * Checks which files the playlist lists, and in what order, for each value of the static
 * Player.CheckNext, using Robolectric's simulated external storage; titles() sets that value
 * before each fresh SongsManager reads the disk.
 */
package com.daldavel.mediaplayer2018;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SongsManagerTest {

    /**
     * Joins each entry's songTitle with commas, e.g. b,d,c,a; the value set here stays after
     * return.
     */
    static String titles(int checkNext) {
        Player.CheckNext = checkNext;
        ArrayList<String> titles = new ArrayList<String>();
        for (HashMap<String, String> song : new SongsManager().getPlayList()) {
            titles.add(song.get("songTitle"));
        }
        return String.join(",", titles);
    }

    @Test
    public void theFolderRowChoosesTheFolderThatIsWalked() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        for (String name : new String[]{"a.mp4", "notes.txt", "Download/b.MP4", "WhatsApp/Media/WhatsApp Video/c.mp4", "Video/x/d.mp4"}) {
            // Making the parents first lets createNewFile succeed; notes.txt and the upper-case
            // b.MP4 test the extension match.
            new File(root, name).getParentFile().mkdirs();
            new File(root, name).createNewFile();
        }
        assertEquals("b,d,c,a", titles(0));
        assertEquals("b,d,c,a", titles(1));
        assertEquals("c", titles(3));
        assertEquals("", titles(4));
        assertEquals("b", titles(5));
        assertEquals("d", titles(6));
        // CheckNext is still 6 from the line above, so the first entry is d.
        assertEquals(new File(root, "Video/x/d.mp4").getAbsolutePath(), new SongsManager().getPlayList().get(0).get("songPath"));
    }
}
