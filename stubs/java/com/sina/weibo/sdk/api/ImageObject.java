/*
 * Stand-in for the Weibo SDK (sharing through the Weibo app; not served): a picture for a Weibo
 * share.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    private Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }
}
