/*
 * Builds a rounded white dialog in code, without layout XML. The Builder collects an optional
 * title, button text and listener, and create() turns them into a vertical LinearLayout that
 * becomes the dialog's content. Title and button text are read once, inside create(). The click
 * handler reads the builder's positiveListener field only when the button is clicked, so a later
 * setPositiveButton call changes which listener runs but not the text shown.
 */
package com.lanvevo.wentoubao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * App-styled prompt: a title and one confirm button, put together with {@link Builder}.
 */
public class CustomDialog extends Dialog {

    /**
     * Private, so Builder.create() is the only way to get an instance.
     */
    private CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The button's click is passed to the listener as BUTTON_POSITIVE; without a listener the
         * button just closes the dialog.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Density turns dp values into pixels. At density 3, pad is 60 px, the corner radius
            // is 24 px and the button is 120 px tall.
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (20 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            root.setBackground(bg);

            // A null title adds no view at all, while an empty string still adds an empty
            // TextView.
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(17);
                titleView.setTextColor(Color.parseColor("#333333"));
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Without button text the dialog has no button, so nothing in its content can close
            // it.
            if (positiveText != null) {
                Button button = new Button(context);
                button.setText(positiveText);
                button.setTextColor(Color.WHITE);
                GradientDrawable btnBg = new GradientDrawable();
                btnBg.setColor(Color.parseColor("#E4393C"));
                btnBg.setCornerRadius(4 * density);
                button.setBackground(btnBg);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When a listener is given, the dialog is not dismissed here; it stays
                        // open unless the listener dismisses it.
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density));
                lp.topMargin = pad;
                root.addView(button, lp);
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the rounded GradientDrawable's corners show
                // instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Applied after setContentView so the size sticks. It is 80% of the screen width,
                // for example 864 px on a 1080 px screen, with the height wrapping the content.
                window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
