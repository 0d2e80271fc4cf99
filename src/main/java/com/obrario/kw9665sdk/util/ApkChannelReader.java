package com.obrario.kw9665sdk.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads the channel that the packer writes into the installed APK's zip comment.
 */
class ApkChannelReader {
    /**
     * The installed APK's path.
     */
    static String apkPath(Object context) {
        // context must be a Context, otherwise the cast throws ClassCastException.
        return ((Context) context).getPackageCodePath();
    }

    static String readComment(File apk) throws IOException {
        ZipFile zip = new ZipFile(apk);
        try {
            String comment = zip.getComment();
            // null when the zip has no comment. Surrounding whitespace is trimmed away.
            return comment == null ? null : comment.trim();
        } finally {
            // Closed in finally, so the file is released even if reading the comment throws.
            zip.close();
        }
    }
}
