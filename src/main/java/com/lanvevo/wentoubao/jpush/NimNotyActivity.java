/*
 * Opens when a NIM status bar notification is tapped. It reads the notified messages from its
 * intent, opens the one-to-one chat for the first message's session, and finishes itself. onCreate
 * does no work, and everything runs in onResume.
 */
package com.lanvevo.wentoubao.jpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanvevo.wentoubao.activity.BaseActivity;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class NimNotyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only element 0 is used, so the intent must carry a list with at least one message. The
        // other messages do not affect which chat opens.
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        Log.i("messages", "onCreate: " + messages.size() + "---" + messages.get(0).getSessionId());
        // Registers the session as the current P2P chat before the chat screen starts.
        NIMClient.getService(MsgService.class).setChattingAccount(messages.get(0).getSessionId(), SessionTypeEnum.P2P);
        startAc(this, messages.get(0).getSessionId(), null);
        // Finishing right after starting the chat keeps this pass-through screen off the back
        // stack.
        finish();
    }

    /**
     * @param context
     *            上下文
     * @param account
     *            聊天帐号
     * @param customization
     *            聊天界面定制参数
     */
    private void startAc(Context context, String account,
                         SessionCustomization customization) {
        // customization is passed through as given, and onResume gives null.
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing P2PMessageActivity in
        // the task instead of stacking another one on top.
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        intent.setClass(this, P2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /** * 根据不同的activity，返回activity是否在主任务栈中 */
    private boolean isExsitMianActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(this, activity); ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) {
            // 说明系统中存在这个activity 
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            // 获取最近启动的10个activity的信息 
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                // 找到特定的activity 
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;  //说明它已经启动了 
                } 
            } 
        } 
        return flag;
    }
}
