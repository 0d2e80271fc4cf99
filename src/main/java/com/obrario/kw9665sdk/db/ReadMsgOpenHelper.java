/*
 * Opens k9usermsg.db with the plain context passed in, so unlike the other helpers it stays in the
 * app's default database directory. On first open it creates kwReadMsg, pairing a msgId with a
 * localStatus, both required.
 */
package com.obrario.kw9665sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
* 数据库帮助类
* */
public class ReadMsgOpenHelper extends SQLiteOpenHelper {


    public ReadMsgOpenHelper(Context context) {
        super(context,"k9usermsg.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table kwReadMsg (_id integer primary key autoincrement,"+"msgId varchar(20) not null,"+"localStatus varchar(20) not null)");
    }

    /**
     * Empty, so a schema change would not reach existing installs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
