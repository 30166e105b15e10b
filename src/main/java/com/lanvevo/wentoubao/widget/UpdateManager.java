/*
 * Creating the object shows the prompt at once. "立即更新" checks the URL, opens the progress dialog
 * and only then starts the download thread. That thread streams the response into a ".part" file,
 * posting progress, failures and the final install step to the main looper through mainHandler, so
 * all view updates happen on the main thread. The volatile cancelled flag is the only state the
 * two threads both touch: the cancel button sets it, and the download loop reads it after each
 * chunk.
 */
package com.lanvevo.wentoubao.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.base.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The new-version prompt. Creating it shows the prompt at once; "立即更新" downloads the package
 * from the upgrade URL on a background thread into the app's external files dir (internal files
 * dir if there is none) with a progress dialog, then hands the file to the package installer.
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    /**
     * FileProvider.getUriForFile throws when no provider is registered under this authority;
     * install then falls back to the path toast.
     */
    private static final String AUTHORITY = "com.lanvevo.wentoubao.fileprovider";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private final Context context;
    private final Context appContext;
    private final String upgradeUrl;
    private final String versionName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Dialog downloadDialog;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Set by the cancel button on the main thread and read by the download thread for each chunk,
     * so it must be volatile for the write to be seen.
     */
    private volatile boolean cancelled;

    /**
     * @param context     the screen the prompt is shown on
     * @param upgradeUrl  where the new package is fetched from
     * @param type        the release type the server reports (not used by the prompt)
     * @param versionName shown in the prompt and used in the file name
     * @param application the download and the install run on it, so they outlive the screen
     */
    public UpdateManager(Context context, String upgradeUrl, String type, String versionName, MyApplication application) {
        this.context = context;
        // Toasts, the storage dirs and the installer launch go through this context so they keep
        // working after the prompting screen has gone.
        this.appContext = application != null ? application : context.getApplicationContext();
        this.upgradeUrl = upgradeUrl;
        this.versionName = versionName;
        // The constructor shows a dialog, so it must run on the main thread with a context that
        // can show dialogs.
        showNoticeDialog();
    }

    private void showNoticeDialog() {
        String title = "发现新版本" + (versionName != null && !versionName.isEmpty() ? " " + versionName : "");
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage("检测到新版本，是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // An empty or null URL ends here, before any dialog or thread is created.
                        if (upgradeUrl == null || upgradeUrl.isEmpty()) {
                            Toast.makeText(appContext, "下载地址无效", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The dialog is built first so progressBar and progressText exist before
                        // the thread's first progress post.
                        showDownloadDialog();
                        startDownload();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void showDownloadDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("正在下载新版本");
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        root.addView(title);

        // Horizontal style gives a determinate bar; with max 100 it takes the percent values
        // directly.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barLp.topMargin = pad;
        root.addView(progressBar, barLp);

        progressText = new TextView(context);
        progressText.setText("0%");
        progressText.setGravity(Gravity.END);
        root.addView(progressText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
                dismissDownloadDialog();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        downloadDialog = new Dialog(context);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(root);
        // Back cannot close it, so the cancel button, which also sets cancelled, is the only way
        // the user stops the download.
        downloadDialog.setCancelable(false);
        downloadDialog.show();
    }

    private void startDownload() {
        // Reset before each start, because an earlier cancelled download leaves the flag true.
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "apk-download").start();
    }

    /** Runs on the download thread. */
    private void download() {
        // Returns null when shared storage is unavailable, hence the fallback to internal files.
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = appContext.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            postFailure("无法保存安装包");
            return;
        }
        // Characters outside letters, digits, dot, underscore and dash become "_", e.g. "2.1 beta"
        // gives "wentoubao-2.1_beta.apk".
        String name = "wentoubao-" + (versionName == null ? "update" : versionName.replaceAll("[^A-Za-z0-9._-]", "_")) + ".apk";
        final File apk = new File(dir, name);
        // Bytes go to the ".part" file first, so a file with the final name only ever holds a
        // finished download.
        File part = new File(dir, name + ".part");

        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(upgradeUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            // -1 when the server sends no length (or it exceeds int range); percent is then -1
            // throughout.
            final long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(part);
            byte[] buf = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                // Checked after the read, so the chunk just fetched is dropped rather than
                // written.
                if (cancelled) {
                    break;
                }
                out.write(buf, 0, n);
                done += n;
                // Computed in long to avoid overflow: done 4096 of total 10000 gives 409600 /
                // 10000 = 40.
                int percent = total > 0 ? (int) (done * 100 / total) : -1;
                // With a known length, posting only on change caps the posts at about 101; with an
                // unknown length every chunk posts a byte count.
                if (percent != lastPercent || total <= 0) {
                    lastPercent = percent;
                    postProgress(percent, done);
                }
            }
            // Closed before the rename so every byte is on disk; nulling it keeps finally from
            // closing it again.
            out.close();
            out = null;
            if (cancelled) {
                part.delete();
                return;
            }
            // An old file of the same name from an earlier download is removed, since renameTo can
            // fail when the target exists.
            if (apk.exists()) {
                apk.delete();
            }
            if (!part.renameTo(apk)) {
                throw new IOException("rename failed");
            }
            // The dialog is dismissed and the installer started on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissDownloadDialog();
                    install(apk);
                }
            });
        } catch (IOException e) {
            // The partial file is removed on any failure; no failure toast is shown if the user
            // had already cancelled.
            Log.w(TAG, "download failed: " + e);
            part.delete();
            if (!cancelled) {
                postFailure("下载失败,请稍后重试");
            }
        } finally {
            // On success out is already null; on an exception this closes the half-written file.
            closeQuietly(out);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void postProgress(final int percent, final long bytes) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the update if no bar has been built.
                if (progressBar == null) {
                    return;
                }
                // A negative percent means the length is unknown, so the bar spins instead.
                if (percent >= 0) {
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress(percent);
                    progressText.setText(percent + "%");
                } else {
                    // No length from the server: show the bytes fetched so far.
                    progressBar.setIndeterminate(true);
                    // For example, 153600 bytes shows "150KB".
                    progressText.setText((bytes / 1024) + "KB");
                }
            }
        });
    }

    private void postFailure(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissDownloadDialog();
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void dismissDownloadDialog() {
        // The isShowing check makes repeat calls harmless, e.g. a cancel followed by a failure
        // post.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            try {
                downloadDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The screen is already gone.
            }
        }
    }

    /** Opens the installer on the downloaded file; from N on through the app's FileProvider. */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(appContext, AUTHORITY, apk);
                // Lets the installer read the content URI without any storage permission of its
                // own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, APK_TYPE);
            appContext.startActivity(intent);
        } catch (RuntimeException e) {
            // No provider path for the file or no installer on the device.
            Log.w(TAG, "install failed: " + e);
            // The file stays on disk, so the user is told where it is.
            Toast.makeText(appContext, "安装包已下载到 " + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A failing close is ignored so it cannot replace the error or result already reached.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
