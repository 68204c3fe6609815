/*
 * Runs the SQL for the Bookmarks table on a database handle the caller supplies: listing rows as
 * maps, inserting with the next id from GetMax, and deleting by song id. Errors are caught, so
 * callers see an empty list, no insert, or 0 instead of an exception.
 */
package com.daldavel.mediaplayer2018.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class Conversations_DRL {

	private static final String CONV_TABLE_NAME = "Bookmarks";

	public static ArrayList<HashMap<String, String>> LoadBookMarks(
			SQLiteDatabase mDB) {
		ArrayList<HashMap<String, String>> bookMarks = new ArrayList<HashMap<String, String>>();
		try {
			bookMarks.clear();
			Cursor cursor = mDB.query(CONV_TABLE_NAME, new String[] { "id",
					"Song_id", "Song_title", "Song_path" }, null, null, null,
					null, null);
			if (cursor.moveToFirst()) {
				do {
					HashMap<String, String> bookMark = new HashMap<String, String>();
					// Indexes follow the projection order, so 2 is Song_title and 3 is Song_path;
					// id and Song_id are not kept in the map.
					bookMark.put("songTitle", cursor.getString(2));
					bookMark.put("songPath", cursor.getString(3));
					bookMarks.add(bookMark);
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			return bookMarks;
		} catch (Exception e) {
			Log.e("BusBookMArks11", e.toString());
			bookMarks.clear();
			return bookMarks;
		}
	}

	/**
	 * Gives one more than the largest id, so ids 1, 2 and 5 yield 6; if the cursor has no row it
	 * returns 0.
	 */
	public static int GetMax(SQLiteDatabase mDB) {
		Cursor cursor = mDB.rawQuery(
				"select max(id)+1 from " + CONV_TABLE_NAME, null);
		if (cursor != null && cursor.moveToFirst()) {
			int num = cursor.getInt(0);
			cursor.close();
			return num;
		}
		try {
			cursor.close();
		} catch (Exception e) {
			// cursor may be null
		}
		return 0;
	}

	public static void InsertBookMark(String param[], SQLiteDatabase mDB) {
		try {
			ContentValues args = new ContentValues();
			args.clear();
			args.put("id", GetMax(mDB));
			args.put("Song_id", param[0].trim());
			args.put("Song_title", param[1].trim());
			args.put("Song_path", param[2].trim());
			mDB.insertOrThrow(CONV_TABLE_NAME, null, args);
		} catch (Exception e) {
			Log.e("BusBookMArks", e.toString());
		}
	}

	public static int DeletBookMark(String param, SQLiteDatabase mDB) {
		try{
		// Matches on Song_id rather than id, so every bookmark of that song is removed; the count
		// of deleted rows is returned.
		return mDB.delete(CONV_TABLE_NAME, "Song_id" + "=?", new String[] { param.trim() });
		}catch(Exception e){
			return 0;
		}
	}
}
