/*
 * Opens gameinfo.db through AccountDataBaseContext, so the file lives in the external cache
 * folder. On first open it creates tb_logininfo, with username and password rows keyed by an
 * autoincrement _id.
 */
package com.obrario.kw9665sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccountOpenHelper extends SQLiteOpenHelper {


    public AccountOpenHelper(Context context) {
        super(new AccountDataBaseContext(context),"gameinfo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table tb_logininfo (_id integer primary key autoincrement,"+"username varchar(20) not null,"+"password varchar(20) not null)");
    }

    /**
     * Empty, so raising the version passed to super would leave existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
