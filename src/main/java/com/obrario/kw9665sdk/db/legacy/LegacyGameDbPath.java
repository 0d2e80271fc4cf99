package com.obrario.kw9665sdk.db.legacy;

import android.os.Environment;

/**
 * Where an older SDK kept its account database; when it exists, KWUserDao keeps using the old store.
 */
public interface LegacyGameDbPath {
    /**
     * Evaluated once, when the interface is first used, under the external storage root.
     */
    String DIR_PATH = Environment.getExternalStorageDirectory() + "/kw9665game/cache";
}
