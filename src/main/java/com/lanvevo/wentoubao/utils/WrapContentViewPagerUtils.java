/*
 * Sizes a pager to the tallest of its currently attached pages by measuring each child with no
 * height limit before the normal ViewPager measure.
 */
package com.lanvevo.wentoubao.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose height is that of its tallest page, so it can wrap its content.
 */
public class WrapContentViewPagerUtils extends ViewPager {

    public WrapContentViewPagerUtils(Context context) {
        super(context);
    }

    public WrapContentViewPagerUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height lets each page report its natural height; pages of 300 and 450
            // px give a height of 450.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only zero-height ones, the parent's original height spec is passed
        // on unchanged.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
