/*
 * Finds the current process's name by matching its pid in the running app process list, retrying
 * until it is found.
 */
package com.netease.nim.uikit.config;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class SystemUtil {

    /**
     * 1.获取进程名
     *
     */
    public static final String getProcessName(Context context) {
        //ActivityManager对象
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        //返回结果
        String processName = null;
        // There is no retry limit: until a matching entry with a non-empty name appears, the
        // caller's thread keeps polling every 100 ms.
        while (true){
            for (ActivityManager.RunningAppProcessInfo processInfo: manager.getRunningAppProcesses()){
                if (processInfo.pid == android.os.Process.myPid()){
                    processName = processInfo.processName;
                    break;
                }
            }
            //找到进程名
            if (!TextUtils.isEmpty(processName)){
                return processName;
            }
            //休眠然后重新获取
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop goes on.
                e.printStackTrace();
            }
        }
    }

}
