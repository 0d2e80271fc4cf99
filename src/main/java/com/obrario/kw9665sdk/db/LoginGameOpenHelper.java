/*
 * Opens logingame.db through LoginGameDataBaseContext in the external cache folder and creates
 * tb_logingame on first open. Each row needs username, password, gamename and logintime. SQLite
 * does not enforce the varchar(20) lengths, so longer values are stored whole.
 */
package com.obrario.kw9665sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginGameOpenHelper extends SQLiteOpenHelper {



    public LoginGameOpenHelper(Context context) {
        super(new LoginGameDataBaseContext(context),"logingame.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table tb_logingame (_id integer primary key autoincrement,"+"username varchar(20) not null,"+"password varchar(20) not null,"
                +"gamename varchar(20) not null,"+"logintime varchar(20) not null)");
    }

    /**
     * Left empty; changing the version would keep the old table as is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
