/*
 * Compresses a bitmap to JPEG in memory, lowering the quality until the bytes fit the size limit,
 * then writes them to a new file in the app cache folder (or the JVM temp folder before Res.init
 * has run). It returns that file, or null when the write fails.
 */
package com.lanvevo.wentoubao.photoUpLoad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses a photo into a JPEG file in the cache folder, ready to be posted.
 */
public class BitmapToFile {
    private static final String TAG = "BitmapToFile";
    /** The quality is lowered step by step until the file is at most this size. */
    private static final int MAX_BYTES = 300 * 1024;
    /**
     * Added to each file name so that two calls within the same millisecond still get different
     * names.
     */
    private static int counter;

    public static File getBitmapToFile(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality steps 90, 80, ... down to 20 and no lower; if even 20 gives more than 300 KB,
        // that larger result is kept.
        while (bytes.size() > MAX_BYTES && quality > 20) {
            quality -= 10;
            // Without reset the next compress would append to the earlier attempt instead of
            // replacing it.
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }

        Context context = Res.getContext();
        File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        // If the folder still cannot be made, opening the file below throws, which lands in the
        // catch and returns null.
        dir.mkdirs();
        File file = new File(dir, "upload_" + System.currentTimeMillis() + "_" + (counter++) + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bytes.writeTo(out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "getBitmapToFile failed", e);
            // Removes the partly written file so that a failed call leaves nothing behind.
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }
}
