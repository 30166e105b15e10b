package com.lanvevo.wentoubao.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversion.
 */
public class DisplayUtil {

    /**
     * Screen width in pixels.
     */
    public static int getMobileWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getMobileHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * metrics(context).density + 0.5f);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
