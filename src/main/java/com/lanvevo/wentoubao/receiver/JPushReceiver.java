package com.lanvevo.wentoubao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvevo.wentoubao.bean.NewsBean;
import com.lanvevo.wentoubao.jpush.PushUtils;
import com.lanvevo.wentoubao.jpush.TestActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push notifications JPush delivers and keeps each one, newest first, in the
 * message list that UserNewsActivity shows; an opened one is shown in TestActivity.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // An opened notification shows its title and text in TestActivity.
            Intent open = new Intent(context, TestActivity.class);
            open.putExtras(intent);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
            return;
        }
        if (!JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            return;
        }
        NewsBean news = new NewsBean();
        news.setNewsTitle(intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        news.setNewsContent(intent.getStringExtra(JPushInterface.EXTRA_ALERT));
        news.setNewsDate(PushUtils.getFormatedDateTime());
        PushUtils.saveNews(context, news);
    }
}
