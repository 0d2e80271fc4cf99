/*
 * Resolved once at interface load; identical to the other cache folders.
 */
package com.obrario.kw9665sdk.db.config;

import android.os.Environment;

public interface LoginGameCacheConfig {
    //数据库缓存文件夹
    String CACHE_DIR= Environment.getExternalStorageDirectory()+"/game9665/cache";
}
