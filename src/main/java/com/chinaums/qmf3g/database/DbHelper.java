/*
 * Creates and opens the app's SQLite database through Android's SQLiteOpenHelper. On first
 * creation it defines two tables: scan_history, keyed by a save-time string, and
 * jpush_notification, with an autoincrement id, message fields and a read flag.
 */
package com.chinaums.qmf3g.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	private static final int VERSION = 1;

    private static final String DATABASE_NAME = "chinaums_xiamen.db";
	
    public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onCreate run without failing when a table is already present.
        String sql = "CREATE TABLE if not exists scan_history (savetime varchar(100) PRIMARY KEY  NOT NULL , scanhistory varchar(5000))";
        db.execSQL(sql);
        sql = "CREATE TABLE if not exists jpush_notification (_id integer PRIMARY KEY  AUTOINCREMENT,time varchar(100),alert varchar(200) ,type varchar(4),params varchar(300),isRead integer)";
        db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
