/*
 * Helpers for images. One builds an intent that picks from external image storage, and one
 * recovers a file path from picker or camera result intents. decodeSampledBitmap reads the image
 * size, picks a sample size, decodes, and passes the bitmap to compressBitmap to be re-encoded as
 * JPEG.
 */
package com.obrario.kw9665sdk.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageUtil {

    public static final Intent createPickImageIntent() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        return intent;
    }

    // Lowers the JPEG quality step by step until the encoded image is at most 100 KB, or the
    // quality has reached 0.
    private static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;
        // Integer division counts anything under 103,424 bytes as 100 KB, so it passes. The first
        // pass re-encodes at quality 100 again, then at 90, 80 and so on down to 0; after 0,
        // options becomes -10 and the loop ends whatever the size.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // Decodes the final JPEG bytes into a new bitmap with the same dimensions; only the
        // encoding loss differs.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos
                .toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    public static Bitmap decodeSampledBitmap(String filePath) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, op);

        op.inJustDecodeBounds = false;

        // Scale down to roughly 480x800
        int widthRatio = 1, heightRatio = 1;
        // Only one ratio is ever set and the other stays 1. Example: 1920x1080 gives 1920/480 = 4,
        // so 480x270; a portrait 1080x2400 gives 2400/800 = 3.
        if (op.outWidth >= op.outHeight && op.outWidth > 480.0F) {
            widthRatio = (int) (op.outWidth / 480.0F);
        } else if (op.outWidth < op.outHeight && op.outHeight > 800.0F) {
            heightRatio = (int) (op.outHeight / 800.0F);
        }

        op.inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
        if (op.inSampleSize <= 0) {
            op.inSampleSize = 1;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, op);
        return compressBitmap(bitmap);
    }

    /**
     * Tries the data intent's Uri first, resolved by PathResolver, and returns it at once if that
     * file exists. Otherwise it takes the EXTRA_OUTPUT Uri of the source intent. The method
     * returns whatever path holds last: a missing file is only logged, and the result is null when
     * neither intent yields a path.
     */
    public static final String retrievePath(Context context, Intent sourceIntent, Intent dataIntent) {
        String path = null;
        try {
            if (dataIntent != null) {
                Uri uri = dataIntent.getData();
                path = uri != null ? PathResolver.getPath(context, uri) : null;
                if (!fileExists(path)) {
                    Log.w("ImageUtil", String.format("retrievePath failed from dataIntent:%s, extras:%s", dataIntent, dataIntent.getExtras()));
                } else {
                    return path;
                }
            }
            if (sourceIntent != null) {
                Uri output = sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                // Only a Uri with a scheme is used, and getPath takes its path part.
                if (output != null && output.getScheme() != null) {
                    path = output.getPath();
                }
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                    } else {
                        Log.w("ImageUtil", String.format("retrievePath file not found from sourceIntent path:%s", path));
                    }
                }
            }
            return path;
        } finally {
            // Runs on every exit, including the early return, logging both intents and the path.
            Log.d("ImageUtil", "retrievePath(" + sourceIntent + "," + dataIntent + "" + path);
        }
    }

    /**
     * False for a null or empty path and for a path that does not exist; a directory counts as
     * existing.
     */
    private static final boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && (new File(path)).exists();
    }

}
