/*
 * Opens the app database by an absolute path under the package's databases folder and creates the
 * Bookmarks table on first use. getReadableDatabase opens the file itself instead of calling the
 * helper's version, so onCreate has nothing to do.
 */
package com.daldavel.mediaplayer2018.DB;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class DBACESS extends SQLiteOpenHelper {
	public static String DATABASE_NAME ="";
	private static int DATABASE_VERSION = 1;

	@SuppressLint("SdCardPath")
	public DBACESS(Context context) {
		super(context, "/data/data/" + context.getPackageName()
				+ "/databases/" + DATABASE_NAME, null, DATABASE_VERSION);
		// The static name is overwritten with the full path here, so callers must reset it to the
		// bare file name before each new instance.
		DATABASE_NAME = "/data/data/" + context.getPackageName()
				+ "/databases/" + DATABASE_NAME;
		File directory = new File("/data/data/" + context.getPackageName()
				+ "/databases/");
		directory.mkdirs();
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase mDB = null;
		try{
		mDB = SQLiteDatabase.openOrCreateDatabase(DBACESS.DATABASE_NAME, null);
		Cursor mCursor = mDB
				.rawQuery(
						"SELECT name FROM sqlite_master WHERE type='table' AND name='Bookmarks';",
						null);
		// No row in sqlite_master means the table is missing, so it is created; otherwise it is
		// left as is.
		if (mCursor == null || !mCursor.moveToFirst()) {
			String Create_DB = "CREATE TABLE [Bookmarks] ([id] AUTOINC ,[Song_id] NTEXT ,[Song_title] NTEXT ,[Song_path] NTEXT );";
			mDB.execSQL(Create_DB);
		}
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}
		}catch (Exception ex) {
			Log.e("openOrCreateDatabase", "Table Already Exists");
		}
		// If opening fails this is null; if only the table step fails it is the open handle.
		return mDB;
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		try {
			db = SQLiteDatabase.openOrCreateDatabase(DBACESS.DATABASE_NAME,
					null);
		} catch (Exception ex) {
			Log.e("openOrCreateDatabase", "Unable To Open Database");
		}
		Log.d("openOrCreateDatabase", "PASSED");
		super.onOpen(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table is created in getReadableDatabase
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
