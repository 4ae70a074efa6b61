/*
 * Stores search history in a local SQLite table of three text columns: title, did and type. The
 * helper creates the table on first open. On a schema version change it drops and recreates the
 * table, so every row is lost. The write methods open the database and close it again. The query
 * methods return a Cursor over the open database, and the caller must close it.
 */
package com.cydanor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper{

	public static final int DATABASE_VERSION = 1;
	Context mContext;
	
		public static  String  DATABASENAME = "Herbpathy.sql";
		public static final String SEARCH_HISTORY_TABLE = "Search_history_table";
		/**
		 * The column constants used here are declared at the end of the class. They are
		 * compile-time constants, so their values are inlined and this statement is complete when
		 * the field is initialised.
		 */
		public static String CREATE_TABLE_SEARCH_HISTORY = "CREATE TABLE " + SEARCH_HISTORY_TABLE+ "("+ 
											DbHelper.TITLE+ " TEXT,"
											+DbHelper.DID+ " TEXT,"
											+ DbHelper.TYPE + " TEXT"+")";

	public DbHelper(Context context) {
		// the schema version handed to SQLite is 33, not DATABASE_VERSION
		super(context,DATABASENAME, null, 33);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(CREATE_TABLE_SEARCH_HISTORY);
	}
	public void deleteAllRows() {

	        SQLiteDatabase db = this.getWritableDatabase();

	        db.delete("'Search_history_table'",null ,null);
	        db.close();
	    }


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + SEARCH_HISTORY_TABLE);

		// Create tables again
		onCreate(db);
	}

	public void addHistory(String id, String type, String title, String date) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		
		values.put(DbHelper.TITLE, title);
		values.put(DbHelper.DID, id);
		values.put(DbHelper.TYPE, type);
		
		db.insert(SEARCH_HISTORY_TABLE, null, values);
		db.close();
	}
	
	public Cursor getHistory(String type) {
		SQLiteDatabase db = this.getReadableDatabase();
		
		// DISTINCT folds rows that are equal in all three columns, so an entry added twice is
		// listed once.
		return db.rawQuery("select distinct * from " + SEARCH_HISTORY_TABLE + " where " + DbHelper.TYPE + " = ? ", new String[] {type});
				
	}
	
	public Cursor getAllData(String id, String type) {
		SQLiteDatabase db = this.getReadableDatabase();
		
		return db.rawQuery("select * from " + SEARCH_HISTORY_TABLE + " where " + DbHelper.DID + " = ? AND "+DbHelper.TYPE+" = ?" , 
												new String[] {id, type});
	}
	
	public int deleteROw(String id, int type) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The int type is turned into text to match the TEXT column; for example, 2 becomes "2".
		// Every duplicate row for this id and type is removed, and the number removed is returned.
		return db.delete(SEARCH_HISTORY_TABLE, DbHelper.DID + " = ? AND "+DbHelper.TYPE+" = ?" , new String[] {id, type+""});
	}
	
	
	
	public static final String DID = "did";
	public static final String TYPE = "type";
	public static final String TITLE= "title";
	public static final String DATE = "date";
	

	
}
