/*
 * Shows one image from the network in a popup that spans the screen width and half its height,
 * while lowering the host window's alpha. The constructor stores the window and image path and
 * then calls initView, which loads the image, sets size and dismissal, and starts the fade to 0.85
 * at once. The dismiss listener runs the reverse fade back to 1.0. Both animators write the one
 * layoutParams object read from the window.
 */
package com.lanvevo.wentoubao.widget;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowImagePopupWindow extends PopupWindow {
    private View mMenuView;
    private Context context;
    private MyApplication myApplication;
    private ImageView mImageView;
    private String  imgUrl;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    public ShowImagePopupWindow(FragmentActivity context, Window window, Application application, String imgUrl) {
        super(context);
        this.context=context;
        this.window=window;
        this.imgUrl=imgUrl;
        // The cast throws ClassCastException unless the given Application is a MyApplication.
        myApplication= (MyApplication) application;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.show_image_window,null);
        mImageView= (ImageView) mMenuView.findViewById(R.id.show_img_window_img);
        //加载图片
        ImageLoader.getInstance().displayImage("http://img-bucket.example/"+imgUrl,mImageView,MyApplication.options);
        //设置弹出窗口动画
        this.setAnimationStyle(R.style.my_img_popwindow_anim);
        // 设置弹出窗口的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight((int)(DisplayUtil.getMobileHeight(context)*0.5));
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with the focusable flag and the background set below, taps outside the popup
        // dismiss it.
        this.setOutsideTouchable(true);
        //点击空螢幕幕消除
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //获取窗口属性
        layoutParams=window.getAttributes();
        //显示动画
        changeLight2Show();
        //设置消失监听
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }
    /**
     * 为关闭窗口添加过渡效果
     */
    public void changeLight2close(){
        // Reverse of the show fade: alpha goes from 0.85 back to 1.0 over 300 ms.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.85f, 1.0f);
        valueAnimator.setDuration(300);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(layoutParams);
            }
        });
    }
    /**
     * 为显示窗口添加过渡效果
     */
    public void changeLight2Show(){
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.85f);
        valueAnimator.setDuration(300);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(layoutParams);
            }
        });
    }

}
