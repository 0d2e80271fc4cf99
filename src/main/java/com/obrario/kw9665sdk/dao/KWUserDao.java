/*
 * Persists saved login accounts through one of two backends, chosen once in the constructor:
 * AccountDao when either legacy directory exists, otherwise a local SQLite database where
 * passwords are stored AES-encrypted. In SQLite mode each method opens its own database from the
 * helper, runs one query or write, and closes it before returning, so calls share no open
 * connection. Failures inside that database work are logged and swallowed, leaving the caller with
 * null, false or no change. saveUser relies on getUser to pick insert or update, and getLastUser
 * falls back from the four-column read to the two-column read.
 */
package com.obrario.kw9665sdk.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.k9.abstractsdk.util.LocalTimeUtil;
import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.kw9665sdk.bean.User;
import com.obrario.kw9665sdk.db.KWUserDbOpenHelper;
import com.obrario.kw9665sdk.db.legacy.LegacySdkDbPath;
import com.obrario.kw9665sdk.db.legacy.LegacyGameDbPath;
import com.obrario.kw9665sdk.util.AesUtil;
import com.obrario.kw9665sdk.util.UserPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户账号数据库操作类。
 *
 * 根据两个旧版路径中任一文件是否存在来决定存储方式：
 * - 存在：所有操作委托给 AccountDao，dbHelper 保持为 null
 * - 不存在：使用 KWUserDbOpenHelper 的 SQLite 数据库，密码加密后存取
 *
 * 所有对外方法均先判断 accountMode 分叉，外部调用者无需感知走哪条路径。
 */
public class KWUserDao {

    /**
     * Tag for the constructor and isDailyLimitReached logs; the other SQLite methods log with
     * empty strings.
     */
    private static final String TAG = KWUserDao.class.getSimpleName();

    /** SQLite 数据库帮助类 */
    private KWUserDbOpenHelper dbHelper;

    /** 旧版路径存在时使用的 AccountDao */
    private AccountDao accountDao;

    /** true=委托 AccountDao，false=使用 SQLite */
    private boolean accountMode;

    /**
     * Only one of accountDao and dbHelper is created here; the other stays null for the life of
     * the object, so the mode cannot change after construction.
     */
    public KWUserDao(Context context) {
        try {
            File sdkDbDir = new File(LegacySdkDbPath.DIR_PATH, "");
            File gameDbDir = new File(LegacyGameDbPath.DIR_PATH, "");
            // File.exists() is true for a file or a directory, so a single legacy location is
            // enough: if only the game path exists, accountMode is still true.
            accountMode = sdkDbDir.exists() || gameDbDir.exists();
            DebugLogUtil.e(accountMode + "");
            if (accountMode) {
                accountDao = new AccountDao(context);
            } else {
                dbHelper = new KWUserDbOpenHelper(context);
            }
        } catch (Exception e) {
            // The exception is not rethrown, so the object is still returned even if neither
            // backend was created.
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 读取一条用户记录（用户名和密码）
     */
    private User readUserWithPassword(){
        // Returns null when the database is not open, the query yields no row, or anything throws.
        User user = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                Cursor cursor = db.query(
                        "",
                        new String[] { "", "" },
                        null, null, null, null, "", "");
                // Only the first row is used; which row comes first depends on the query's order
                // and limit arguments.
                if (cursor.moveToNext()) {
                    String username = cursor.getString(0);
                    String password = cursor.getString(1);
                    user = new User();
                    user.setUsername(username);
                    // The column holds ciphertext, so it is decrypted before the User is returned.
                    user.setPassword(AesUtil.decrypt(password, "", ""));
                }
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            Log.e("", "");
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 读取一条完整的用户记录（含游戏名和登陆时间）
     */
    private User readFullUser(){
        // Same shape as readUserWithPassword, but also fills game name and login time from the
        // third and fourth columns.
        User user = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                Cursor cursor = db.query(
                        "",
                        new String[] { "", "", "", "" },
                        null, null, null, null, "", "");
                if (cursor.moveToNext()) {
                    String username = cursor.getString(0);
                    String password = cursor.getString(1);
                    String gameName = cursor.getString(2);
                    String loginTime = cursor.getString(3);
                    user = new User(username, AesUtil.decrypt(password, "", ""));
                    user.setGamename(gameName);
                    user.setLogintime(loginTime);
                }
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            Log.e("", "");
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 读取所有用户记录
     */
    public List<User> getAllUsers(){
        // Delegation needs both the flag and a created AccountDao; otherwise control falls through
        // to the SQLite branch.
        if (accountMode && accountDao != null) {
            return accountDao.getAllUsers();
        } else {
            // Callers can see two outcomes: null means the database was not open or opening it
            // threw, while an empty list means it opened but had no rows.
            List<User> users = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                if (db.isOpen()) {
                    users = new ArrayList<User>();
                    Cursor cursor = db.query(
                            "",
                            new String[] { "", "", "", "" },
                            null, null, null, null, null);
                    // If decrypting a row throws, the loop stops and the list is returned with
                    // only the rows read before it.
                    while (cursor.moveToNext()) {
                        String username = cursor.getString(0);
                        String password = cursor.getString(1);
                        String gameName = cursor.getString(2);
                        String logintime = cursor.getString(3);
                        User user = new User(username, AesUtil.decrypt(password, "", ""));
                        user.setGamename(gameName);
                        user.setLogintime(logintime);
                        users.add(user);
                    }
                    cursor.close();
                    db.close();
                }
            } catch (Exception e) {
                Log.e("", "");
                e.printStackTrace();
            }
            return users;
        }
    }

    /**
     * 往数据库保存用户信息。<br>
     * 如果不存在，添加一条记录，如果已经存在，则修改该记录
     *
     * @param user
     *            用户信息
     */
    public void saveUser(User user) {
        if (accountMode && accountDao != null) {
            accountDao.saveUser(user);
        } else {
            // getUser opens and closes its own connection first; saving the same username twice
            // inserts on the first call and updates password, game name and timestamp on the
            // second.
            if (getUser(user.getUsername()) != null) {
                updateUser(user);
            } else {
                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    if (db.isOpen()) {
                        ContentValues values = new ContentValues();
                        // 添加一条数据
                        values.put("", user.getUsername());
                        // The password is encrypted before storing, matching the decrypt calls in
                        // the read methods.
                        values.put("", AesUtil.encrypt(user.getPassword(), "", ""));
                        // isDailyLimitReached passes this same getCurrentNYR value as its
                        // selection argument. updateUser does not rewrite it, so an account keeps
                        // the date of its first insert.
                        values.put("", LocalTimeUtil.getCurrentNYR());
                        values.put("", user.getGamename());
                        values.put("", String.valueOf(System.currentTimeMillis()));
                        db.insert("", null, values);
                        db.close();
                    }
                } catch (Exception e) {
                    Log.e("", "");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从数据库中删除指定的用户记录。
     *
     * @param username
     *            用户名
     */
    public void deleteUser(String username) {
        if (accountMode && accountDao != null) {
            accountDao.deleteUser(username);
        } else {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                if (db.isOpen()) {
                    // The username is passed as a bound selection argument rather than
                    // concatenated into the clause.
                    db.delete("", "", new String[] { username });
                    db.close();
                }
            } catch (Exception e) {
                Log.e("", "");
                e.printStackTrace();
            }
        }
    }

    /**
     * 当天的记录数达到 5 条或 UserPrefs 判定已超限时返回 true
     */
    public boolean isDailyLimitReached(Activity activity) {
        // The preference check runs first and can return true without opening any database.
        if (UserPrefs.isRegistCountExceeded(activity)) {
            return true;
        }

        // In delegation mode, or if the helper was never built, only the preference check counts,
        // so the result is false.
        if (accountMode || dbHelper == null) return false;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                Cursor cursor = db.query("",
                        new String[]{""},
                        "",
                        new String[]{LocalTimeUtil.getCurrentNYR()},
                        null, null, null);
                // Rows are counted by walking the cursor. For example, five rows matching today's
                // date give count 5 and return true, while four give false.
                int count = 0;
                while (cursor.moveToNext()) count++;
                cursor.close();
                db.close();
                return count >= 5;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
        // A closed database or any exception returns false.
        return false;
    }

    /**
     * 获取一个用户记录，先读取完整记录，读取不到时只读取用户名和密码
     */
    public User getLastUser() {
        if (accountMode && accountDao != null) {
            return accountDao.getLastUser();
        } else {
            // The two-column read is also tried when readFullUser threw, since that case also
            // yields null.
            User user = readFullUser();
            if (user == null) {
                user = readUserWithPassword();
            }
            return user;
        }
    }

    /**
     * 根据登陆账户名获取用户信息
     */
    public User getUser(String username) {
        // A match returns a User with only username and decrypted password set; game name and
        // login time stay unset. No match returns null.
        if (accountMode && accountDao != null) {
            return accountDao.getUserByName(username);
        } else {
            User user = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                if (db.isOpen()) {
                    Cursor cursor = db.query(
                            "",
                            new String[] { "" },
                            "",
                            new String[] { username }, null, null, null);
                    // Only the first matching row is read if the username appears more than once.
                    if (cursor.moveToNext()) {
                        String password = cursor.getString(0);
                        user = new User();
                        user.setUsername(username);
                        user.setPassword(AesUtil.decrypt(password, "", ""));
                    }
                    cursor.close();
                    db.close();
                }
            } catch (Exception e) {
                Log.e("", "");
                e.printStackTrace();
            }
            return user;
        }
    }

    /**
     * 更新 User 对象信息
     */
    public void updateUser(User user) {
        // The update is keyed by username. If no row matches, nothing changes and nothing is
        // inserted; only saveUser inserts.
        if (accountMode && accountDao != null) {
            accountDao.updateUser(user);
        } else {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                if (db.isOpen()) {
                    ContentValues values = new ContentValues();
                    // 更新数据
                    values.put("", AesUtil.encrypt(user.getPassword(), "", ""));
                    values.put("", user.getGamename());
                    // The timestamp is refreshed on every update, but the date written by saveUser
                    // is left as it was.
                    values.put("", String.valueOf(System.currentTimeMillis()));
                    db.update("", values, "",
                            new String[] { user.getUsername() });
                    DebugLogUtil.i(TAG, values.toString());
                    db.close();
                }
            } catch (Exception e) {
                Log.e("", "");
                e.printStackTrace();
            }
        }
    }

}
