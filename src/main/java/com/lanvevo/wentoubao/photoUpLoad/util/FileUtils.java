/*
 * Saves a bitmap as a quality-90 JPEG named picName.jpg. It writes to the app's external pictures
 * folder, or to an internal photos folder when that is unavailable, or to the JVM temp folder
 * before Res.init has run. Failures are only logged, so the caller cannot tell whether the file
 * exists.
 */
package com.lanvevo.wentoubao.photoUpLoad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps a copy of each camera shot as a JPEG in the app's pictures folder.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /** Writes bm to &lt;pictures folder&gt;/&lt;picName&gt;.jpg; a null bitmap is skipped. */
    public static void saveBitmap(Bitmap bm, String picName) {
        if (bm == null) {
            return;
        }
        File dir = photoDir();
        // exists is checked first because mkdirs returns false for a folder that is already there.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        // A file with the same name is overwritten, since FileOutputStream truncates it.
        File file = new File(dir, picName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap failed", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static File photoDir() {
        Context context = Res.getContext();
        if (context != null) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir returns null when shared storage is not available.
            return dir != null ? dir : new File(context.getFilesDir(), "photos");
        }
        // Reached only before Res.init has run.
        return new File(System.getProperty("java.io.tmpdir"), "photos");
    }
}
