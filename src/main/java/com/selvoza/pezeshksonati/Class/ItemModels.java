/*
 * Stores and reads the app's local SQLite data through the inherited database helper. Feed items
 * go in RssItems, per-date counters in Chart, and lockable entries in Achive. Each method opens
 * its own database handle, runs one query or write, then closes both cursor and handle before
 * returning, so no connection is kept between calls. Smoking takes the current count from
 * CheckDate, and InsRss uses isStored to skip links already saved.
 */
package com.selvoza.pezeshksonati.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import org.mcsoxford.rss.RSSItem;

public class ItemModels extends DataBase{
	
	private static String TAG = "ItemModels";
	
	public ItemModels(Context ctx) {
		super(ctx);
	}
	
	/**
	 * Inserts the feed item only when no stored row has the same link, so fetching a feed again
	 * adds no duplicates. Link and publication date are stored through toString, so both must be
	 * non-null.
	 */
	public void InsRss(RSSItem rss){
		if(!isStored(rss.getLink().toString())){
			SQLiteDatabase db;
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("title", rss.getTitle());
			values.put("description", rss.getDescription());
			values.put("link", rss.getLink().toString());
			values.put("date", rss.getPubDate().toString());
			
			db.insert("RssItems", null, values);
			db.close();
		}
	}
	
	/**
	 * Adds one to the date's counter. When CheckDate returns -1 there is no row, so a row with
	 * count 1 is inserted; when the stored count is 3, the row is updated to 4.
	 */
	public void Smoking(String date){
		int count = CheckDate(date);
		Log.i(TAG , Integer.toString(count));
		SQLiteDatabase db;
		db = this.getWritableDatabase();
		if (count == -1) {
			ContentValues values = new ContentValues();
			values.put("date", date);
			values.put("count", 1);
			
			db.insert("Chart", null, values);
			db.close();
		}else{
			String id = "date=?";
			String[] idt = { date };
			ContentValues values = new ContentValues();
			values.put("count", count + 1);
			db.update("Chart", values, id, idt);
			db.close();
		}
	}
	
	/**
	 * Reads columns by position, so Chart must keep date first and count second. Returns null, not
	 * an empty list, when the table has no rows.
	 */
	public ArrayList<SmokeItem> GetAllSmoked(){
		ArrayList<SmokeItem> smoke = new ArrayList<SmokeItem>();
		SQLiteDatabase db;
		db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM Chart";
		Cursor c = db.rawQuery(selectQuery, null);
		if (c.moveToFirst()) {
			do {
				SmokeItem item = new SmokeItem();
				item.setDate(c.getString(0));
				item.setCount(c.getInt(1));
				smoke.add(item);
			} while (c.moveToNext());
			c.close();
			db.close();
			return smoke;
		}else {
			c.close();
			db.close();
			return null;
		}
	}
	
	/**
	 * Makes sure the date has a row, inserting count 0 if it is absent and leaving an existing row
	 * unchanged. The date then shows in GetAllSmoked before any Smoking call, and a later Smoking
	 * raises it to 1.
	 */
	public void CreateToday(String date){
		SQLiteDatabase db;
		db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM Chart WHERE date=?";
		Cursor c = db.rawQuery(selectQuery, new String[] { date });
		if (!c.moveToFirst()) {
			ContentValues values = new ContentValues();
			values.put("date", date);
			values.put("count", 0);
			
			db.insert("Chart", null, values);
			
			c.close();
			db.close();
		}else {
			c.close();
			db.close();
		}
	}
	
	// Returns the stored count for the date, or -1 if the date has no row yet.
	public int CheckDate(String date){
		int i = -1;
		SQLiteDatabase db;
		db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM Chart WHERE date=?";
		Cursor c = db.rawQuery(selectQuery, new String[] { date });
		if (c.moveToFirst()) {
			// Column 1 holds the count, the same position GetAllSmoked reads.
			i = c.getInt(1);
			c.close();
			db.close();
			return i;
		} else {
			c.close();
			db.close();
			return i;
		}
	}
	
	/**
	 * No where clause is given, so every Achive row gets lock set to 0.
	 */
	public void Reset(){
		SQLiteDatabase db;
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("lock", 0);
		db.update("Achive", values, null, null);
		db.close();
	}
	
	/**
	 * Counts rows with lock 1 and returns the number followed by the fixed suffix; for example, 5
	 * such rows give "5/67".
	 */
	public String GetUnlockAchive(){
		SQLiteDatabase db;
		db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) AS count FROM Achive WHERE lock=1";
		Cursor c = db.rawQuery(selectQuery, null);
		if (c.moveToFirst()) {
			String i = Integer.toString(c.getInt(0));
			c.close();
			db.close();
			return (i+"/67");
		}else {
			c.close();
			db.close();
			return "0/67";
		}
	}
	
	/**
	 * Sets lock to 1 on the row with this id; an id with no row updates nothing.
	 */
	public void UnlockAchive(int id){
		SQLiteDatabase db;
		db = this.getWritableDatabase();
		String where = "id=?";
		String[] whereArgs = { Integer.toString(id) };
		ContentValues values = new ContentValues();
		values.put("lock", 1);
		db.update("Achive", values, where, whereArgs);
		db.close();
	}
	
	/**
	 * Lists entries of the given category that have not been unlocked (lock 0), with the category
	 * number written straight into the query text. Columns are read by position as id, name, desc,
	 * lock, logo, cat, and null is returned when no row matches.
	 */
	public ArrayList<AchiveItems> GetAllAchive(int cat){
		ArrayList<AchiveItems> achive = new ArrayList<AchiveItems>();
		SQLiteDatabase db;
		db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM Achive WHERE lock=0 AND cat={1}".replace("{1}", Integer.toString(cat));
		Cursor c = db.rawQuery(selectQuery, null);
		if (c.moveToFirst()) {
			do {
				AchiveItems item = new AchiveItems();
				item.setId(c.getInt(0));
				item.setName(c.getString(1));
				item.setDesc(c.getString(2));
				item.setLock(c.getInt(3));
				item.setLogo(c.getInt(4));
				item.setCat(c.getInt(5));
				
				achive.add(item);
			} while (c.moveToNext());
			c.close();
			db.close();
			return achive;
		}else{
			c.close();
			db.close();
			return null;
		}
	}
	
	/**
	 * Uses the same column mapping as the category overload but returns every row whatever its
	 * lock; returns null on an empty table.
	 */
	public ArrayList<AchiveItems> GetAllAchive(){
		ArrayList<AchiveItems> achive = new ArrayList<AchiveItems>();
		SQLiteDatabase db;
		db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM Achive";
		Cursor c = db.rawQuery(selectQuery, null);
		if (c.moveToFirst()) {
			do {
				AchiveItems item = new AchiveItems();
				item.setId(c.getInt(0));
				item.setName(c.getString(1));
				item.setDesc(c.getString(2));
				item.setLock(c.getInt(3));
				item.setLogo(c.getInt(4));
				item.setCat(c.getInt(5));
				
				achive.add(item);
			} while (c.moveToNext());
			c.close();
			db.close();
			return achive;
		}else{
			c.close();
			db.close();
			return null;
		}
	}
	
	/**
	 * Relies on the RssItems columns sitting in the order title, description, link, date. Returns
	 * null when no items are stored.
	 */
	public ArrayList<Entry> GetAll() {
		ArrayList<Entry> news = new ArrayList<Entry>();
		SQLiteDatabase db;
		db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM RssItems";
		Cursor c = db.rawQuery(selectQuery, null);
		if (c.moveToFirst()) {
			do {
				Entry item = new Entry();
				item.setTitle(c.getString(0));
				item.setDescription(c.getString(1));
				item.setLink(c.getString(2));
				item.setDate(c.getString(3));
				news.add(item);
			} while (c.moveToNext());
			c.close();
			db.close();
			return news;
		}else {
			c.close();
			db.close();
			return null;
		}
	}
	
	// Returns true if an item with this link is already stored.
	private Boolean isStored(String link){
		Boolean stored = false;
		SQLiteDatabase db = this.getReadableDatabase();
		String selection = "link=?";
		String[] selectionArgs = { link };
		// Only the row count is used, so all columns are selected and none are read.
		Cursor c = db.query("RssItems", null, selection, selectionArgs, null, null, null);
		stored = (c.getCount() > 0);
		c.close();
		db.close();
		return stored;
	}
}
