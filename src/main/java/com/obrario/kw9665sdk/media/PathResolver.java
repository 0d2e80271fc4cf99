package com.obrario.kw9665sdk.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns the Uri an image pick returns into a file path: file:// gives its path, content:// the
 * media store's DATA column; null when neither is known.
 */
public class PathResolver {

    /**
     * uri must not be null. A scheme other than file or content, or a null scheme, gives null.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Only the first row is read. A failed query, an empty cursor or a missing DATA
                // value all end in null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on the return path as well, so the cursor is closed even when a path is
                // found.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
