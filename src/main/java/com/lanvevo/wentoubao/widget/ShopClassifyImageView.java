package com.lanvevo.wentoubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Height is always one fifth of the available width, e.g. 500 px wide gives 100 px tall, whatever
 * the image's own size.
 */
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
		int w = View.MeasureSpec.getSize(widthMeasureSpec) / 5;
		int h = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
		setMeasuredDimension(widthMeasureSpec, h);
	}
	
}
