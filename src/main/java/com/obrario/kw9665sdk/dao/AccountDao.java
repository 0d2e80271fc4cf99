/*
 * Stores saved login accounts (username and password) in the tb_logininfo SQLite table and keeps a
 * matching user-to-game record through LoginGameDao. saveUser updates the password when the
 * username already exists and inserts a row otherwise; both paths record the login game.
 * deleteUser removes both records. Each data method opens the database, works on it and closes it
 * again, so no connection is shared between calls. getCurrentUser picks the user of the latest
 * login game and falls back to the most recently inserted row. Data methods catch exceptions and
 * return null or do nothing on failure.
 */
package com.obrario.kw9665sdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.kw9665sdk.bean.LoginGameInfo;
import com.obrario.kw9665sdk.bean.User;
import com.obrario.kw9665sdk.db.AccountOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountDao {

	private AccountOpenHelper dbHelper;
	private LoginGameDao loginGameDao;

	
	public AccountDao(Context context){
		dbHelper = new AccountOpenHelper(context);
		loginGameDao = new LoginGameDao(context);
	}
	/**
	 * 获取所有的用户
	 */
	public List<User> getAllUsers(){
		// Stays null if the database is not open, and callers also get null if an exception occurs
		// before the list is created.
		List<User> users = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				users = new ArrayList<User>();
				String columns[] = {"username","password"};
				Cursor cursor = db
						.query("tb_logininfo", 
								columns, null, null, null, null, null);
				while (cursor.moveToNext()) {
					String username = cursor.getString(0);
					String password = cursor.getString(1);
					User user = new User(username, password);
					users.add(user);
				}
				cursor.close();
				db.close();
			}
			
			// Joins each user to the first login-game record with the same username and copies its
			// game name and login time. Users with no match keep those fields unset. For example,
			// with users a and b and one record for b, only b gets a game name.
			List<LoginGameInfo> lgis = loginGameDao.getAllLoginGames();// 所有的登录游戏信息
			if(users.size() > 0 && lgis.size() > 0){
				for (User user : users) {
					for (LoginGameInfo lgi : lgis) {
						if(user.getUsername().equals(lgi.getUserName())){
							user.setGamename(lgi.getGameName());
							user.setLogintime(lgi.getLoginTime());
							break;//找到用户玩游戏的信息后不再继续寻找
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("AccountDao", e.toString());
			e.printStackTrace();
		}
		return users;
	}
	/**
	 * 保存用户账号和密码
	 */
	public void saveUser(User user){
		// This lookup opens and closes its own database handle before this method opens another
		// one.
		User existingUser = getUserByName(user.getUsername());
		// 如果找不到用户，则插入用户信息
		// 如果找到了用户，即用户重复登录，则不需要插入，只需要更新密码
		if (existingUser != null) { 
			// 更新用户密码
			updateUser(user);
		} else { 
			// 如果没有找到用户，则存入用户信息到本地数据库
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				if (db.isOpen()) {//如果数据库打开

					ContentValues values = new ContentValues();
					values.put("username", user.getUsername());// 用户名
					values.put("password", user.getPassword());// 密码
					db.insert("tb_logininfo", null, values);
					db.close();
				}
				// Records which game this user logged into. The update path does the same inside
				// updateUser.
				loginGameDao.saveLoginGame(user);//保存用户和游戏关系
			} catch (Exception e) {
				Log.e("AccountDao", e.toString());
				e.printStackTrace();
			}
		}
	}
	/**
	 * 根据用户名删除用户
	 */
	public void deleteUser(String username){
	
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if(db.isOpen()){//如果数据库打开
				String whereClause = "username=?";
				String[] whereArgs = new String[]{username};
				db.delete("tb_logininfo", whereClause, whereArgs);
				db.close();
			}
			// Also removes the user's game records, so getAllUsers and getCurrentUser no longer
			// pair this name with a game.
			loginGameDao.deleteLoginGame(username);//删除对应的用户和游戏关系
		} catch (Exception e) {
			Log.e("AccountDao", e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取最后一个登录的用户
	 */
	public User getLastUser(){
		User user = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if(db.isOpen()){
				String []columns = {"username","password"};
				// Orders by _id descending with a limit of 1, so "last" means the most recently
				// inserted row. updateUser changes only the password and leaves _id unchanged, so
				// an update does not make a user "last".
				Cursor cursor = db.query("tb_logininfo", columns, null, null, null, null, "_id DESC", "1");
				if(cursor.moveToNext()){
					String username = cursor.getString(0);
					String password = cursor.getString(1);
					user = new User();
					user.setUsername(username);
					user.setPassword(password);
				}
				cursor.close();
				db.close();
			}
		} catch (Exception e) {
			Log.e("AccountDao", e.toString());
			e.printStackTrace();
		}
		
		return user;
	}
	
	/**
	 * 根据用户名找用户
	 */
	public User getUserByName(String username){
		User user = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();//获取数据库
			if(db.isOpen()){
				String []columns = {"password"};
				String selection = "username=?";
				String selectionArgs[] = new String[]{username};
				// Matches the username exactly. If several rows share the name, only the first
				// returned row is used.
				Cursor cursor = db.query("tb_logininfo", columns, selection, selectionArgs, null, null, null);
				if(cursor.moveToNext()){
					String password = cursor.getString(0);
					user = new User();
					user.setUsername(username);
					user.setPassword(password);
				}
				
				cursor.close();
				db.close();
			}
		} catch (Exception e) {
			Log.e("AccountDao", e.toString());
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * 根据用户名更新密码，并保存用户和游戏关系
	 */
	public void updateUser(User user){

		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();//获取数据库
			if(db.isOpen()){
				ContentValues values = new ContentValues();
				values.put("password", user.getPassword());
				String whereClause = "username=?";
				String whereArgs[] = new String[]{user.getUsername()};

				// The row count is only logged. When no row matches, the count is zero and nothing
				// is inserted.
				int affectedRows = db.update("tb_logininfo", values, whereClause, whereArgs);

				DebugLogUtil.i("AccountDao", "影响行数？-"+affectedRows);

				db.close();
			}
			loginGameDao.saveLoginGame(user);
		} catch (Exception e) {
			Log.e("AccountDao", e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * 获取当前用户
	 * 如果存在正在玩的游戏，则根据正在玩的游戏获取当前用户
	 * 如果没有正在玩的游戏，则获取上一次登录过的用户
	 */
	public User getCurrentUser(){
		User user = null;
		try {
			LoginGameInfo lgi = loginGameDao.getLatestLoginGame();
			if(lgi != null){
				// If the latest login game names a user whose account row is gone, this returns
				// null; it does not fall back to getLastUser.
				user = getUserByName(lgi.getUserName());
			} else {
				user = getLastUser();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}
}
