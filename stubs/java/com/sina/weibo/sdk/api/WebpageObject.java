/*
 * Stand-in for the Weibo SDK (sharing through the Weibo app; not served): a web page card for a
 * Weibo share.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        this.thumbImage = bitmap;
    }
}
