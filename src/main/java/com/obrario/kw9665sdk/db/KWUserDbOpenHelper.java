/*
 * Opens kwuserxx.db in the external cache folder via KWUserDataBaseContext and creates tb_kwuserxx
 * on first open. Of its seven text columns, ux1, ux2 and ux4 are NOT NULL, so an insert lacking
 * any of them fails, while ux3, ux5, ux6 and ux7 may be null.
 */
package com.obrario.kw9665sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KWUserDbOpenHelper extends SQLiteOpenHelper {



    public KWUserDbOpenHelper(Context context) {
        super(new KWUserDataBaseContext(context),"kwuserxx.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table tb_kwuserxx (_id integer primary key autoincrement,"+
                "ux1 TEXT not null,"+
                "ux2 TEXT not null,"+
                "ux3 TEXT,"+
                "ux4 TEXT not null,"+
                "ux5 TEXT,"+
                "ux6 TEXT,"+
                "ux7 TEXT)");
    }

    /**
     * Empty, so a version bump would not alter tb_kwuserxx.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
