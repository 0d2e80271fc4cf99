/*
 * Lets xUtils store a DownloadState column as its integer value and read it back through
 * DownloadState.valueOf(int), so an unknown stored number comes back as STOPPED.
 */
package com.obrario.kw9665sdk.download;

import android.database.Cursor;

import org.xutils.db.converter.ColumnConverter;
import org.xutils.db.sqlite.ColumnDbType;

/**
 * 下载状态的列转换器, 以整数存储.
 */
public class DownloadStateConverter implements ColumnConverter<DownloadState> {

    @Override
    public DownloadState getFieldValue(Cursor cursor, int index) {
        int dbValue = cursor.getInt(index);
        return DownloadState.valueOf(dbValue);
    }

    @Override
    public Object fieldValue2DbValue(DownloadState fieldValue) {
        // This stores the number only, for example 2 for FINISHED.
        return fieldValue.getValue();
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
