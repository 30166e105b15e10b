/*
 * Image view whose measured height is set to three quarters of the width it is offered, so it lays
 * out at a 4:3 width-to-height ratio.
 */
package com.lanvevo.wentoubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

//自定义ImageView  宽度固定 控制高度 宽：高=4:3
public class CFImageView extends ImageView {
    public CFImageView(Context context) {
        super(context);
    }

    public CFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CFImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Height is width / 4 * 3 in integer math, dividing first: a width of 401 gives 100 * 3 =
        // 300. The height the parent offers has no effect on the result.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec
                .makeMeasureSpec(width / 4 * 3, MeasureSpec.EXACTLY));


    }
}
