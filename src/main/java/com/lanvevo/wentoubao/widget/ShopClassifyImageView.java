/*
 * Keeps an image's height at one fifth of its width. The width comes from the width spec, or, when
 * that spec is unspecified, from a normal measure first; 500 px wide gives 100 px high, and the
 * height spec is ignored.
 */
package com.lanvevo.wentoubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ShopClassifyImageView extends ImageView {
	
	public ShopClassifyImageView(Context context) {
		super(context);
	}
	
	public ShopClassifyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ShopClassifyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			width = getMeasuredWidth();
		}
		int h = width / 5;
		setMeasuredDimension(width, h);
	}
	
}
