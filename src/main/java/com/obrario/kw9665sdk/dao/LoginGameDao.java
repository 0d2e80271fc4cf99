/*
 * Records, per account, the last game played and the login time in the tb_logingame table.
 * saveLoginGame asks hasLoginGame whether a row for the username exists, then either calls
 * updateLoginGame or inserts a new row. getLatestLoginGame returns the row with the highest
 * logintime. Every method opens the database from the helper, does one operation and closes it;
 * exceptions are logged and turn into null, false or no change.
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
import com.obrario.kw9665sdk.db.LoginGameOpenHelper;
import com.obrario.kw9665sdk.util.AesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户最后登陆游戏数据库操作类
 */
public class LoginGameDao {
    /**
     * Created once in the constructor and reused; each method gets a fresh database from it.
     */
    private LoginGameOpenHelper dbHelper;

    public LoginGameDao(Context context) {
        dbHelper = new LoginGameOpenHelper(context);
    }

    /**
     * 读取游戏登陆记录
     */
    public List<LoginGameInfo> getAllLoginGames() {
        // Stays null if the database was not open or opening it threw; an open database with no
        // rows gives an empty list.
        List<LoginGameInfo> users = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if(db.isOpen()){
                users = new ArrayList<LoginGameInfo>();

                // The password column is stored but not read here; LoginGameInfo carries only
                // name, game and time.
                Cursor cursor = db.query("tb_logingame", new String[]{
                        "username","gamename",
                        "logintime"}, null, null, null, null, null);
                while(cursor.moveToNext()){
                    String username = cursor.getString(0);
                    String gamename = cursor.getString(1);
                    String logintime = cursor.getString(2);
                    users.add(new LoginGameInfo(username, gamename, logintime));
                }
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            Log.e("LoginGameDao", e.toString());
            e.printStackTrace();
        }
        return users;
    }

    /**
     * 保存游戏登陆信息。<br>
     * 如果不存在，添加一条记录，如果已经存在，则修改对应的记录
     */
    public void saveLoginGame(User user) {
        // hasLoginGame returns false on error as well as on absence, so a failed check leads to an
        // insert.
        if(hasLoginGame(user.getUsername())){
            updateLoginGame(user);
        }else{
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                if(db.isOpen()){
                    ContentValues values = new ContentValues();
                    // 添加一条数据
                    values.put("username", user.getUsername());
                    // The password is stored encrypted, the same way KWUserDao stores it.
                    values.put("password", AesUtil.encrypt(user.getPassword(), "", ""));
                    values.put("gamename", user.getGamename());
                    // logintime is System.currentTimeMillis() as a string; getLatestLoginGame
                    // sorts on this value.
                    values.put("logintime", String.valueOf(System.currentTimeMillis()));
                    db.insert("tb_logingame", null, values);
                    db.close();
                }
            } catch (Exception e) {
                Log.e("LoginGameDao", e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除记录
     */
    public void deleteLoginGame(String username) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if(db.isOpen()){
                // Removes every row with this username, not just one.
                db.delete("tb_logingame",
                        "username=?",new String[] {username});
                db.close();
            }
        } catch (Exception e) {
            Log.e("LoginGameDao", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 读取登陆时间最新的一条游戏登陆记录
     */
    public LoginGameInfo getLatestLoginGame() {
        LoginGameInfo loginGameInfo = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if(db.isOpen()){
                // Descending logintime with limit "1" keeps only the most recently saved or
                // updated row. An empty table leaves the result null.
                Cursor cursor = db.query("tb_logingame", new String[]{
                                "username","gamename",
                                "logintime"}, null, null, null, null,
                        "logintime DESC", "1");
                if(cursor.moveToNext()){
                    String username = cursor.getString(0);
                    String gamename = cursor.getString(1);
                    String logintime = cursor.getString(2);
                    loginGameInfo = new LoginGameInfo(username, gamename, logintime);
                }
                cursor.close();
                db.close();
            }
        }catch(Exception e) {
            Log.e("LoginGameDao", e.toString());
            e.printStackTrace();
        }
        return loginGameInfo;
    }

    /**
     * 更新记录
     */
    public void updateLoginGame(User user) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if(db.isOpen()){
                ContentValues values = new ContentValues();
                // 更新数据
                values.put("password", AesUtil.encrypt(user.getPassword(), "", ""));
                values.put("gamename", user.getGamename());
                values.put("logintime", String.valueOf(System.currentTimeMillis()));
                db.update("tb_logingame", values,
                        "username=?", new String[]{user.getUsername()});
                // 日志中不输出密码
                ContentValues logValues = new ContentValues(values);
                logValues.remove("password");
                DebugLogUtil.i("LoginGameDao", logValues.toString());
                db.close();
            }
        }catch(Exception e) {
            Log.e("LoginGameDao", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * True as soon as one row matches; false for no match, a closed database or an exception.
     */
    public boolean hasLoginGame(String username) {
        boolean hasLoginGame = false;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if(db.isOpen()){
                Cursor cursor = db.query(
                        "tb_logingame", new String[] {
                                "password" },
                        "username=?",
                        new String[] { username }, null, null, null);
                if (cursor.moveToNext()) {
                    hasLoginGame = true;
                }
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            Log.e("LoginGameDao", e.toString());
            e.printStackTrace();
        }
        return hasLoginGame;
    }
}
