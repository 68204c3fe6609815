/*
 * Robolectric tests of the folder list, the picker and the bookmark store. Each test deletes the
 * database file first; the helpers from PlayerTest open the picker from Player's recorded request
 * and hand its result back, and longPress calls the picker's long-click listener directly.
 */
package com.daldavel.mediaplayer2018;

import static com.daldavel.mediaplayer2018.PlayerTest.choose;
import static com.daldavel.mediaplayer2018.PlayerTest.click;
import static com.daldavel.mediaplayer2018.PlayerTest.openFolder;
import static com.daldavel.mediaplayer2018.PlayerTest.openPicker;
import static com.daldavel.mediaplayer2018.PlayerTest.pick;
import static com.daldavel.mediaplayer2018.PlayerTest.start;
import static com.daldavel.mediaplayer2018.PlayerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavel.mediaplayer2018.DB.Conversations_DAL;
import com.daldavel.mediaplayer2018.DB.Conversations_DRL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    private static final File DB = new File("/data/data/com.daldavel.mediaplayer2018/databases/MP4_APP.db");

    /** DBACESS keeps its file on the machine by absolute path: each test starts without it. */
    @Before
    public void deleteTheDatabase() {
        // close is expected to throw NullPointerException when nothing was opened yet; that is
        // caught so the delete still runs.
        try {
            Conversations_DAL.close();
        } catch (NullPointerException neverOpened) {
            // no connection yet
        }
        DB.delete();
    }

    static void longPress(PlayListActivity picker, int row) {
        ListView list = picker.getListView();
        // Passes a null view and id 0; the picker's listener reads only the position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
    }

    @Test
    public void theFolderListHasSixRowsAndARowOpensThePickerForItsFolder() throws IOException {
        Player player = start();
        click(player, R.id.btn_menu);
        ListView folders = player.findViewById(R.id.LIstViewOption);
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(6, folders.getAdapter().getCount());
        View row = folders.getAdapter().getView(2, null, folders);
        assertEquals("Whats App", ((TextView) row.findViewById(R.id.txt_dishName)).getText().toString());
        // Row 3 is expected to set CheckNext to 4, one more than the row.
        folders.performItemClick(null, 3, 0);
        openPicker(player);
        assertEquals(4, Player.CheckNext);
    }

    @Test
    public void aPickedVideoPlaysWithItsTitleAndThePauseIcon() throws IOException {
        Player player = start("a.mp4", "b.mp4");
        // The scan sorts the files, so index 1 is b.mp4 and its title is the name without the
        // extension.
        pick(player, 1);
        assertEquals("b", text(player, R.id.songTitle));
        assertEquals(R.drawable.btn_pause, shadowOf(player.findViewById(R.id.btnPlay).getBackground()).getCreatedFromResId());
        // songsList holds the picked folder's two videos after the pick.
        assertEquals(2, PlayListActivity.songsList.size());
    }

    @Test
    public void aLongPressAddsToTheFavouritesThatTheMenuListsAndRemoves() throws IOException {
        Player player = start("a.mp4", "b.mp4", "c.mp4");
        PlayListActivity folder = openFolder(player, 0);
        // Rows 0 and 2 bookmark a and c; the favourites list then holds those two, a first.
        longPress(folder, 0);
        longPress(folder, 2);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

        shadowOf(player).clickMenuItem(R.id.MenuFavoriteLIst);
        PlayListActivity favourites = openPicker(player);
        ListView list = favourites.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("a", PlayListActivity.songsList.get(0).get("songTitle"));
        // Removing a leaves c both in the list and in the database, so choosing row 0 plays c.
        longPress(favourites, 0);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, Conversations_DAL.LoadBookMarks(favourites).size());

        choose(player, favourites, 0);
        assertEquals("c", text(player, R.id.songTitle));
    }

    @Test
    public void theBookmarkTableIsMadeOnFirstUseAndNumbersAndDeletesItsRows() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertTrue(Conversations_DAL.LoadBookMarks(context).isEmpty());
        Conversations_DAL.InsertBookMark(context, new String[]{"/v/a.mp4", "a", "/v/a.mp4"});
        // This insert pads the first element with spaces and the next repeats b, so two rows share
        // the path /v/b.mp4; both are expected to go in one delete, and the largest number is 3
        // after three inserts.
        Conversations_DAL.InsertBookMark(context, new String[]{" /v/b.mp4 ", "b", "/v/b.mp4"});
        Conversations_DAL.InsertBookMark(context, new String[]{"/v/b.mp4", "b", "/v/b.mp4"});
        ArrayList<HashMap<String, String>> bookmarks = Conversations_DAL.LoadBookMarks(context);
        assertEquals("b", bookmarks.get(1).get("songTitle"));
        assertEquals("/v/b.mp4", bookmarks.get(1).get("songPath"));
        // GetMax takes a database, so the file is opened read-only here and closed before the
        // delete calls.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(3, Conversations_DRL.GetMax(db));
        db.close();
        assertEquals(2, Conversations_DAL.DeletBookMark(context, "/v/b.mp4"));
        // A path with no rows deletes 0 and leaves the one remaining bookmark.
        assertEquals(0, Conversations_DAL.DeletBookMark(context, "/v/none.mp4"));
        assertEquals(1, Conversations_DAL.LoadBookMarks(context).size());
    }
}
