/*
 * Redirects database files to KWUserCacheConfig.CACHE_DIR on external storage for the
 * SQLiteOpenHelper that wraps it. That folder string matches the other cache configs, so these
 * database files share one directory and are told apart only by file name. getDatabasePath
 * supplies the file, and both open overloads use it.
 */
package com.obrario.kw9665sdk.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import com.obrario.kw9665sdk.db.config.KWUserCacheConfig;

import java.io.File;
import java.io.IOException;

public class KWUserDataBaseContext extends ContextWrapper {
    private static final String TAG = KWUserDataBaseContext.class.getSimpleName();

    public KWUserDataBaseContext(Context base) {
        super(base);
    }
    @Override
    public File getDatabasePath(String name) {
        File result=null;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            Log.e(TAG,"SD卡不存在，请加载SD卡");

        }else{
            //创建数据文件夹路径
            File dir=new File(KWUserCacheConfig.CACHE_DIR);
            if (!dir.exists()){
                // If mkdirs fails, createNewFile below throws IOException, which is printed, and
                // null is returned.
                dir.mkdirs();
            }

            boolean isFileCreateSuccess=false;
            File dbFile=new File(KWUserCacheConfig.CACHE_DIR,name);
            if (!dbFile.exists()){
                try {
                    isFileCreateSuccess=dbFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                isFileCreateSuccess=true;
            }
            if (isFileCreateSuccess){
                result=dbFile;
            }

        }
        return result;
    }
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        SQLiteDatabase result=null;
        // The requested mode and factory are dropped. A failure while opening, from
        // getDatabasePath's result or SQLite, surfaces as SQLiteException with the cause kept.
        try {
            result= SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name),null) ;
        } catch (Exception e) {
            Log.e(TAG, "无SD卡访问权限:"+e);
            throw new SQLiteException("无SD卡访问权限", e);
        }
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        SQLiteDatabase result=null;
        try {
            result= SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name),null) ;
        } catch (Exception e) {
            Log.e(TAG, "无SD卡访问权限:"+e);
            throw new SQLiteException("无SD卡访问权限", e);
        }
        return result;
    }
}
