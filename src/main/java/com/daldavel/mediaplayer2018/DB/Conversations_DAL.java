/*
 * Static front for bookmark storage. Each call stores the caller's context, makes sure one shared
 * static database handle is open, then passes that handle to Conversations_DRL. After close(), the
 * next call opens the handle again.
 */
package com.daldavel.mediaplayer2018.DB;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class Conversations_DAL extends Activity {

	public static Context context;
	private static SQLiteDatabase mDB;
	private static String DATABASE_NAME = "MP4_APP.db";
	private static DBACESS mDbAccess;
	public Conversations_DAL() {

	}

	public static void close()
	{
		mDB.close();
	}
	/**
	 * Opens the handle only when needed. DBACESS.DATABASE_NAME must be set before the constructor
	 * runs, because the constructor turns that bare name into a full path.
	 */
	public static void CheckConnectionState(Context con) {
		if (mDB == null || !mDB.isOpen()) {
			// Create instances of our database objects

			DBACESS.DATABASE_NAME = DATABASE_NAME;
			mDbAccess = new DBACESS(con);

			// Open databse for writing
			mDB = mDbAccess.getReadableDatabase();
		}
	}

	public static ArrayList<HashMap<String, String>> LoadBookMarks(Context con) {
		Conversations_DAL.context = con;
		CheckConnectionState(Conversations_DAL.context);
		return Conversations_DRL.LoadBookMarks(mDB);
	}

	public static void InsertBookMark(Context con, String param[]) {
		Conversations_DAL.context = con;
		CheckConnectionState(Conversations_DAL.context);
		Conversations_DRL.InsertBookMark(param, mDB);
	}

	public static int DeletBookMark(Context con, String ID) {
		Conversations_DAL.context = con;
		CheckConnectionState(Conversations_DAL.context);
		// Returns the number of rows removed, matched on Song_id.
		return Conversations_DRL.DeletBookMark(ID, mDB);
	}
}
