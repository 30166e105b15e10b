package com.lanvevo.wentoubao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvevo.wentoubao.bean.NewsBean;
import com.lanvevo.wentoubao.jpush.PushUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push notifications JPush delivers and keeps each one, newest first, in the
 * message list that UserNewsActivity shows.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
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
