package com.lanvevo.wentoubao.widget;

import android.content.Context;

/**
 * Unit conversion for text sizes.
 */
public class DensityUtils {

    /**
     * Scaled pixels to pixels, following the user's font scale (14 sp at scaledDensity 3 gives 42 px).
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
