/*
 * Checks a fixed list of permissions. When any is denied, it shows a CustomDialog whose positive
 * button sets Utils.ifGoPermession and then requests exactly the denied ones under request code 1.
 * The grant result goes to the activity's onRequestPermissionsResult, not to this class.
 * showRationaleUI wraps the rationale query, and isAppFirstRun keeps a first_run flag in the
 * private config preferences.
 */
package com.lanvevo.wentoubao.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.lanvevo.wentoubao.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {
    //系统界面调用的权限
    private static String[] PERMISSIONS_GROUP = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Passed with each request made here; the activity compares against this code when the result
     * comes back.
     */
    private static final int REQUEST_STATUS_CODE = 1;
    private static final int REQUEST_PERMISSION_SETTING = 2;

    /**
     * 检查并请求权限
     *
     * @param activity
     */
    public static void checkAndRequestPermissions(final Activity activity) {
        // Only permissions denied at this moment are added, so permissions already granted are not
        // asked for again.
        List<String> denidPermissions = new ArrayList<>();
        for (String tem : PERMISSIONS_GROUP) {
            if (ActivityCompat.checkSelfPermission(activity, tem) == PackageManager.PERMISSION_DENIED) {
                //如果拒绝该权限,则添加到申请权限列表中
                denidPermissions.add(tem);
            }
        }
        // The array is final so the click listener below can capture it.
        final String[] denidPermissions2 = denidPermissions.toArray(new String[denidPermissions.size()]);
        for (String tem2 : denidPermissions2) {
        }

        // When nothing is denied, no dialog appears and nothing is requested.
        if (denidPermissions2.length > 0) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setTitle("温馨提示");
            builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Sets the shared flag before the system prompt opens.
                    Utils.ifGoPermession = true;
                    requestPermissions(activity, denidPermissions2);
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }


    //true表示用户曾经拒绝过该权限申请但没有勾选“不再提醒”，应向用户说明为何需要该权限；
    //false表示第一次申请该权限，或者用户拒绝时勾选了“不再提醒”。
    public static boolean showRationaleUI(Activity activity, String permission) {
        boolean result = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        return result;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        Log.i("message---", 1 + "");
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_STATUS_CODE);
    }

    /**
     * 判断app 是不是第一次运行
     */
    public static boolean isAppFirstRun(Activity activity) {
        // On a fresh install first_run is absent, so the default value true marks the first run.
        SharedPreferences perference = activity.getSharedPreferences("config", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = perference.edit();
        boolean isFirstRun = perference.getBoolean("first_run", true);
        if (isFirstRun) {//第一次运行
            editor.putBoolean("first_run", false);
            // commit writes synchronously, so a call made right after this one already reads
            // false.
            editor.commit();
            return true;

        } else {//不是第一次
            // Writes the same false value again. For example, the first call returns true and each
            // later call returns false until app data is cleared.
            editor.putBoolean("first_run", false);
            editor.commit();
            return false;
        }
    }
}
