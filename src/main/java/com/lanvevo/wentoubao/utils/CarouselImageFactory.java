package com.lanvevo.wentoubao.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvevo.wentoubao.base.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Makes the image views of a carousel.
 */
public class CarouselImageFactory {

    /**
     * A full-size ImageView that loads url with the banner options (the banner placeholder shows
     * until, or instead of, the picture).
     */
    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(url, imageView, MyApplication.optionsBanner);
        return imageView;
    }
}
