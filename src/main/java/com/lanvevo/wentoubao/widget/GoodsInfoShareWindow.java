/*
 * Builds a share sheet in code: a title (the invite code or a generic label), three equal-width
 * entries and a cancel line. Tapping an entry first dismisses the sheet, which restores the host
 * window's alpha. It then passes an index from 0 to 2 to share(). share() either calls the
 * registered listener or falls back to a plain-text ACTION_SEND chooser whose text comes from
 * shareText(). The listener can be set at any point before an entry is tapped, since share() reads
 * it at click time.
 */
package com.lanvevo.wentoubao.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.bean.GoodsInfoBean;

/**
 * Bottom share sheet with QQ friend, QQ zone and Weibo entries. Each entry calls the matching
 * method of the ShareQQListener set with shareQQfriend (the caller does the SDK share) and closes
 * the sheet. Without a listener (the invite screen) an entry opens the system share sheet with
 * the text: the invite code when one is given, otherwise the goods title, plus the download page.
 */
public class GoodsInfoShareWindow extends PopupWindow {
    /**
     * Appended to every fallback share text, for both invite and goods shares.
     */
    private static final String DOWNLOAD_URL = "http://www.shop.example/download/";

    private final Activity context;
    private final Window window;
    private final GoodsInfoBean goodsInfoBean;
    private final String code;
    private ShareQQListener shareQQListener;

    /**
     * @param goodsInfoBean the goods being shared; may be null
     * @param code          the invite code to share, or "" for a goods share
     */
    public GoodsInfoShareWindow(Activity context, Window window, GoodsInfoBean goodsInfoBean, String code) {
        super(context);
        this.context = context;
        this.window = window;
        this.goodsInfoBean = goodsInfoBean;
        // Null is turned into "", so the isEmpty checks in the title and in shareText never see
        // null and both inputs behave the same.
        this.code = code == null ? "" : code;

        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(this.code.isEmpty() ? "分享到" : "邀请码: " + this.code);
        title.setTextSize(15);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.topMargin = pad;
        root.addView(row, rowLp);
        // The index given to entry() selects the listener method in share(). 0 and 1 match their
        // own cases, and any other value goes to the third method through the default branch.
        row.addView(entry("QQ好友", 0), entryParams());
        row.addView(entry("QQ空间", 1), entryParams());
        row.addView(entry("新浪微博", 2), entryParams());

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(15);
        cancel.setTextColor(Color.parseColor("#666666"));
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, pad, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup take the back key, and outside touch plus the non-null background
        // set below let a tap outside dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.my_popwindow_anim);

        // Dim the screen behind the sheet while it is open.
        WindowManager.LayoutParams lp = window.getAttributes();
        // The host window's alpha is lowered here, when the sheet is built, and is set back to 1.0
        // only in the dismiss listener below.
        lp.alpha = 0.85f;
        window.setAttributes(lp);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The alpha is read from and written to the same Window passed to the constructor.
                WindowManager.LayoutParams restore = GoodsInfoShareWindow.this.window.getAttributes();
                restore.alpha = 1.0f;
                GoodsInfoShareWindow.this.window.setAttributes(restore);
            }
        });
    }

    /**
     * Share targets the caller handles.
     */
    public interface ShareQQListener {
        void setShareQQFriend();

        void setShareQQZone();

        void setShareXLWeibo();
    }

    /**
     * Passing null brings back the system share fallback for every entry.
     */
    public void shareQQfriend(ShareQQListener listener) {
        this.shareQQListener = listener;
    }

    private TextView entry(String text, final int target) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(14);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the host window's alpha before the listener or chooser
                // takes over.
                dismiss();
                share(target);
            }
        });
        return view;
    }

    private LinearLayout.LayoutParams entryParams() {
        // A zero width with weight 1 gives each of the three entries an equal third of the row.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    private void share(int target) {
        // With a listener, the listener handles the share completely, and the return skips the
        // system chooser.
        if (shareQQListener != null) {
            switch (target) {
                case 0:
                    shareQQListener.setShareQQFriend();
                    break;
                case 1:
                    shareQQListener.setShareQQZone();
                    break;
                default:
                    shareQQListener.setShareXLWeibo();
                    break;
            }
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, shareText());
        // If no app can handle the chooser intent, a toast is shown instead of letting the
        // exception escape.
        try {
            context.startActivity(Intent.createChooser(send, "分享到"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    private String shareText() {
        // An invite code takes priority over any goods title; for a code of AB12 the text carries
        // AB12 and then the download link.
        if (!code.isEmpty()) {
            return "我的问头宝邀请码: " + code + "，下载问头宝: " + DOWNLOAD_URL;
        }
        // A null bean, null goods or null title leaves just the download link.
        String title = goodsInfoBean != null && goodsInfoBean.getGoods() != null
                ? goodsInfoBean.getGoods().getTitle() : null;
        return (title != null ? title + " " : "") + DOWNLOAD_URL;
    }
}
