package com.lanvevo.wentoubao.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the status bar area on KitKat and later. When the window has a translucent status bar,
 * a tint view as tall as the status bar is laid over the top of the decor view; it stays hidden
 * until setStatusBarTintEnabled(true).
 */
public class SystemBarTintManager {

    private final boolean statusBarAvailable;
    private View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window window = activity.getWindow();
        statusBarAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (statusBarAvailable) {
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            statusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
            params.gravity = Gravity.TOP;
            statusBarTintView.setLayoutParams(params);
            statusBarTintView.setVisibility(View.GONE);
            decorView.addView(statusBarTintView);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (statusBarAvailable) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintResource(int res) {
        if (statusBarAvailable) {
            statusBarTintView.setBackgroundResource(res);
        }
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
