/*
 * Tracks, in the kwReadMsg SQLite table, which server messages the user has read (localStatus "1",
 * written by markAsRead) or deleted (localStatus "3", set by markDeleted). countUnread and
 * syncReadStatus both scan the whole table and match its rows against a caller-supplied list of
 * UnReadMsg by msgId, changing that list in place. A message needs a row from markAsRead before
 * markDeleted can change it, because markDeleted only updates existing rows.
 */
package com.obrario.kw9665sdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obrario.kw9665sdk.bean.UnReadMsgInfoRes.UnReadMsg;
import com.obrario.kw9665sdk.db.ReadMsgOpenHelper;

import java.util.List;

public class HaveReadMsgDao {
	private static final String TAG = HaveReadMsgDao.class.getSimpleName();
	private ReadMsgOpenHelper dbHelper;

	public HaveReadMsgDao(Context context){
		dbHelper = new ReadMsgOpenHelper(context);
	}

	/**
	 * 数据比对，计算未读消息，并对msgId集合对象进行了修剪，去掉已读或者已删除数据
	 */
	public int countUnread(List<UnReadMsg> list){
		// Null or empty input returns 0 without touching the database.
		if(null== list || list.size()== 0){
			return 0;
		}
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {

				Cursor cursor = db.query("kwReadMsg", new String[]{"msgId","localStatus"}, null, null, null, null, null);
				/**
				 * 如果数据库中的消息已经读取了
				 */
				while (cursor.moveToNext()) {
					String msgId = cursor.getString(0);
					String localStatus = cursor.getString(1);
					// A probe object holding only the msgId. remove, contains and indexOf find
					// list entries through UnReadMsg equality.
					UnReadMsg um = new UnReadMsg(msgId);
					if("3".equals(localStatus)){
						// Deleted messages leave the list entirely.
						list.remove(um);
						continue;
					}
					if("1".equals(localStatus)){
						if(list.contains(um)){
							list.remove(um);
						}
					}
				}
				cursor.close();
				db.close();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}
		// Returns how many entries remain after pruning. For example, 5 server messages with 2
		// read and 1 deleted locally gives 2. If the query fails partway, the size of the partly
		// pruned list is returned.
		return list.size();
	}

	/**
	 * 消息状态同步
	 */
	public void syncReadStatus(List<UnReadMsg> list){
		if(null== list || list.size()== 0){
			return ;
		}
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {

				Cursor cursor = db.query("kwReadMsg", new String[]{"msgId","localStatus"}, null, null, null, null, null);
				/**
				 * 如果数据库中的消息已经读取了
				 */
				while (cursor.moveToNext()) {
					String msgId = cursor.getString(0);
					String localStatus = cursor.getString(1);
					UnReadMsg um = new UnReadMsg(msgId);
					if("3".equals(localStatus)){
						list.remove(um);
						continue;
					}
					if("1".equals(localStatus)){
						// Read messages stay in the list but are flagged with status 1, whereas
						// countUnread removes them.
						int index = list.indexOf(um);
						if(-1 != index){
							list.get(index).setStatus(1);
						}
					}
				}
				cursor.close();
				db.close();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 数据库添加标示，标识此msgId对应的消息已经被查阅
	 */
	public void markAsRead(String msgId) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				ContentValues values = new ContentValues();
				values.put("msgId", msgId);
				values.put("localStatus", "1");
				// Inserts a new row on every call, so marking one msgId twice yields two rows;
				// markDeleted's update then matches both.
				db.insert("kwReadMsg", null, values);

				db.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "添加消息id异常");
			e.printStackTrace();
		}
	}


	/**
	 * 数据库更新标示，标识此msgId对应的消息已经被删除
	 */
	public void markDeleted(String msgId) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				ContentValues values = new ContentValues();
				values.put("localStatus", "3");
				db.update("kwReadMsg", values, "msgId=?", new String[]{msgId});
				db.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "根据id消息删除异常");
			e.printStackTrace();
		}
	}
}
