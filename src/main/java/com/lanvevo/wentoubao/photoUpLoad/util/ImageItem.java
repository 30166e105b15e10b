package com.lanvevo.wentoubao.photoUpLoad.util;

import android.graphics.Bitmap;

/**
 * One picked or shot photo of a review row.
 */
public class ImageItem {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
