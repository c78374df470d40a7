/*
 * Static helpers that store and read scan history and push notifications in the database defined
 * by DbHelper. Each method builds its own DbHelper, opens a writable database, does one job and
 * then closes the database, so no connection is kept between calls. Notifications are paged twenty
 * at a time, newest id first, and countNotificationPages gives the page count that matches
 * queryNotifications' 1-based pageNo. Scan history rows are keyed by save time, so saving again
 * with the same time overwrites the earlier row.
 */
package com.chinaums.qmf3g.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.chinaums.qmf3g.log.Logger;
import com.chinaums.qmf3g.model.JPushNotificationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DbManager {
	
	/**
	 * Rows per notification page, used both for the LIMIT offset in queryNotifications and for
	 * rounding up in countNotificationPages.
	 */
	private static final int PAGE_SIZE = 20;
	
    /*
     * 清除扫码历史
     */
    public static void clearScanHistory(Context context) {
        DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // Removes every row but keeps the table.
            db.execSQL("delete from scan_history");
        } finally {
            db.close();
            helper.close();
        }
    }
    
    
    /*
     * 保存推送消息
     * 
     */
    public static void insertNotification(Context context, JPushNotificationBean entity){
    	
    	DbHelper helper = new DbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The stored time is the moment of insertion in epoch milliseconds, as a string; the
		// bean's own time field is not used here.
		values.put("time", String.valueOf(System.currentTimeMillis()));
		values.put("alert", entity.alert);
		values.put("type", entity.type);
		values.put("params", entity.params);
		values.put("isRead", entity.isRead);
		
		// Insert errors are printed and swallowed, so the caller is not told whether the row was
		// written.
		try {
	        db.insert("jpush_notification", null, values);  
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	db.close();
        	helper.close();
        }
    }
    
    /**
     * Returns page pageNo, counted from 1, newest first; the list is empty when the page lies past
     * the end or the query fails.
     */
    public static List<JPushNotificationBean> queryNotifications(Context context, int pageNo){
    	
    	List<JPushNotificationBean> list = new LinkedList<JPushNotificationBean>();
    	
    	DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        
        // LIMIT offset,count: for pageNo 3 the offset is (3-1)*20 = 40, so the 41st to 60th rows
        // in descending _id order are read.
        String sql = "SELECT * FROM jpush_notification ORDER BY _id DESC LIMIT " + (pageNo - 1)*PAGE_SIZE + "," + PAGE_SIZE;
        Cursor cursor = db.rawQuery(sql, null);
    	try{
	        
			if(cursor.getCount()>0){
				while (cursor.moveToNext()) {
					JPushNotificationBean entity = new JPushNotificationBean();
					entity.alert = cursor.getString(cursor.getColumnIndex("alert"));
					entity.isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
					entity.params = cursor.getString(cursor.getColumnIndex("params"));
					entity.type = cursor.getString(cursor.getColumnIndex("type"));
					// The _id column is not copied into the bean.
					entity.time = cursor.getString(cursor.getColumnIndex("time"));
	
					list.add(entity);
				}
			}
	
		} catch (Exception e) {
			// Read errors are only logged; any rows added before the failure are still returned.
			Logger.log("DbManager 399" + e.getMessage());
		} finally {
			cursor.close();
			db.close();
			helper.close();
		}
        
		return list;
    }

    
    public static int countNotificationPages(Context context) {
        DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = db.rawQuery("select count(*) from jpush_notification",null);   
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        db.close();
        // Rounds up. With 41 rows, 41/20 = 2 remainder 1, giving 3 pages; 40 rows give exactly 2;
        // 0 rows give 0.
        int pages = count > 0 ? (count % PAGE_SIZE > 0 ? (count/PAGE_SIZE+1) : count/PAGE_SIZE) : 0;
        return pages;
    }


    /*
     * 保存记录
     * 
     * @param savetime 保存时间
     * @param tsr 保存数据
     */
    public static void saveScanHistory(Context context, String savetime, String tsr) {
    	ContentValues values = new ContentValues();
		values.put("savetime", savetime);
		values.put("scanhistory", tsr);
		DbHelper helper = new DbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		// replace works as insert-or-replace on the savetime primary key, so a repeated savetime
		// overwrites the old scanhistory.
		db.replace("scan_history", null, values);
		db.close();
		helper.close();
	}

    //按时间删除保存的数据
	public static boolean deleteScanHistory(Context context, String savetime) {
        DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Matches savetime exactly through a bound argument; returns true only when at least one
        // row was removed.
        int result = db.delete("scan_history", "savetime=?", new String[]{savetime});
        db.close();
        return result > 0 ? true : false;
    }
    

    /*
     * 返回查询数据
     */
    public static ArrayList<HashMap<String, String>> queryScanHistory(Context context) {
		DbHelper helper = new DbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		// The read runs inside a transaction that is marked successful only after the whole read
		// and reversal finish; endTransaction runs in finally either way.
		db.beginTransaction();
		
		Cursor cursor = null;
		String []columns = {"savetime","scanhistory"};
		ArrayList<HashMap<String, String>> al = new ArrayList<HashMap<String,String>>();
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String,String>>();
		try{
			cursor = db.query("scan_history", //表名  
		                    columns, //列名  
		                    null,   //查询条件
		                    null,   //查询条件的占位符 
		                    null,   //分组  
		                    null,   //条件  
		                    null);
		
			
			if (cursor.getCount()>0){
				
				while(cursor.moveToNext()) {
					HashMap<String ,String> v = new HashMap<String, String>();
					String savetimeStr = cursor.getString( cursor.getColumnIndex("savetime") );
					String tsrStr = cursor.getString( cursor.getColumnIndex("scanhistory") );
					// Rows with a null or empty savetime or scanhistory are skipped.
					if( !TextUtils.isEmpty(savetimeStr) && !TextUtils.isEmpty(tsrStr) ) {
						v.put("savetime", savetimeStr);
						v.put("scanhistory", tsrStr );
						al.add(v);
					}	
				}
			}
			
			// The query sets no ORDER BY, so this reverses whatever order SQLite returned the rows
			// in.
			if( al.size() > 0 ) {
				int size = al.size();
				result.clear();
				for (int i = size - 1 ; i >= 0 ; i--) {
					result.add(al.get(i));
				};
			}
			db.setTransactionSuccessful();
		}catch (Exception ex){
			ex.printStackTrace();
		}finally{
			db.endTransaction();
			if( cursor != null ) {
				cursor.close();
			}
			if( db != null ) {
				db.close();
			}
			if( helper != null ) {
				helper.close();
			}
		}
		
		return result;
	}
    
}
