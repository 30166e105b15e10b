/*
 * Shows a non-cancelable dialog that asks for a code, hashes what the user typed with MD5 and
 * compares it to the expected ver_code, reporting success, failure or closing through
 * CodeWindowListener.
 */
package com.lanvevo.wentoubao.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvevo.wentoubao.R;

import org.xutils.common.util.MD5;

public class CodeDialog {

    public static void showCodeDialog(final Activity context,
                                          final CodeWindowListener listener,
                                          final String ver_code) {

        View codeWindow = View.inflate(context, R.layout.code_window_layout, null);
        ImageView cloImg = (ImageView) codeWindow.findViewById(R.id.code_window_close_img);
        final EditText myEditText = (EditText) codeWindow.findViewById(R.id.code_window_edt);
        Button button = (Button) codeWindow.findViewById(R.id.code_window_btn);
        final Dialog gdialog = new AlertDialog.Builder(context).create();
        gdialog.setCancelable(false);
        gdialog.show();
        gdialog.setContentView(codeWindow);
        // Size is five sixths of the screen width and four ninths of its height with integer
        // division, e.g. 1080x1920 gives 900x852.
        gdialog.getWindow().setLayout(DisplayUtil.getMobileWidth(context)/6*5,DisplayUtil.getMobileHeight(context)/9*4);
        gdialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_code_window);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard come up for the EditText inside
        // this dialog window.
        gdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Input is trimmed and lower-cased before hashing, so ver_code must be the MD5
                // text of the lower-case code and must match it by exact string equality.
                String jiami = myEditText.getText().toString().trim().toLowerCase();
                String ver_codeMD5 = MD5.md5(jiami);
                if (ver_codeMD5.equals(ver_code)){
                    // On a match the listener receives the still-open dialog and must dismiss it
                    // itself; a wrong code leaves the dialog showing.
                    listener.commiteSuccess(gdialog);
                }else{
                    listener.commiteFail();
                }


            }
        });
        cloImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing dismisses the dialog before the listener is told.
                gdialog.dismiss();
                listener.closeDialog();

            }
        });
    }

    /**
     * Callbacks from the two buttons: commiteSuccess gets the open dialog, commiteFail and
     * closeDialog take no arguments.
     */
    public interface CodeWindowListener {
        void commiteFail();

        void commiteSuccess(Dialog dialog);

        void closeDialog();
    }

}
