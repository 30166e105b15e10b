/*
 * Keeps a local message list as one JSON string in SharedPreferences and controls JPush delivery.
 * saveNews, getNews and deleteNews share the "news" key in the NEWS file, so each save is a read,
 * a prepend and a full rewrite. getPustState fetches the user's push setting from the server,
 * stores it in Utils.isPush and applies it through setPush. setPushAlias registers an alias and
 * records success in a separate preferences file.
 */
package com.lanvevo.wentoubao.jpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.NewsBean;
import com.lanvevo.wentoubao.utils.PushStateUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushUtils {
	private static final String FILE_NAME = "NEWS";
	public static final String PUSH_ALAIS = "ALAIS";
	public static void saveNews(Context context,NewsBean newsBean){
		List<NewsBean>  news = getNews(context);
		// Inserting at index 0 keeps the list newest first, and commit writes synchronously.
		news.add(0,newsBean);
		Gson gson = new Gson();
		String jsonString = gson.toJson(news);
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString("news",jsonString).commit();//保存
	}
	public static List<NewsBean> getNews(Context context){
		String jsonString = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("news","");
		Log.i("jsonString", "getNews: "+jsonString.length());
		// When the key is absent, the default gives length 0, and a new empty list is returned
		// without parsing.
		if (jsonString.length() == 0){
			return new ArrayList<>();
		}
		Gson gson = new Gson();
		List<NewsBean> news = gson.fromJson(jsonString,new TypeToken<List<NewsBean>>(){}.getType());
		return news;
	}

	/**
	 * Overwrites the whole stored list with the one given, so callers pass the list that should
	 * remain.
	 */
	public static void deleteNews(Context context,List<NewsBean>  news){
		Gson gson = new Gson();
		String jsonString = gson.toJson(news);
		context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE).edit().putString("news",jsonString).commit();
	}
	public static String getFormatedDateTime() {
		// The pattern starts with a space, so the result has a leading space before the two-digit
		// year.
		SimpleDateFormat sDateFormat    =   new    SimpleDateFormat(" yy-MM-dd HH:mm");
		String date = sDateFormat.format(new Date(System.currentTimeMillis()));
		return date;
	}
	public static void getPustState(final MyApplication application , String mid, String platform){
		Log.i("getPustState1", "getPustState: "+mid);
		// Returns early only if both mid and platform are empty. If just one is empty, the request
		// is still sent.
		if (TextUtils.isEmpty(mid) && TextUtils.isEmpty(platform))return;
		Log.i("getPustState2", "getPustState: "+mid);
		MyApplication.apiService.queryPushState(mid,platform).enqueue(new Callback<PushStateUtils>() {
			@Override
			public void onResponse(Call<PushStateUtils> call, Response<PushStateUtils> response) {
				if (response.isSuccessful() && response.errorBody() == null&&response.body() != null){
					// Only a successful reply with result 200 changes anything. "on" sets isPush
					// to true, any other non-null value sets false, and null keeps the old flag
					// but still applies it. A network failure reapplies the current flag.
					if (response.body().result == 200){
						if (response.body().getPush() != null) {
							Utils.isPush = response.body().getPush().equals("on");
						}
						setPush(application,Utils.isPush);
					}
				}
			}

			@Override
			public void onFailure(Call<PushStateUtils> call, Throwable t) {
				setPush(application,Utils.isPush);
			}
		});
	}
	/**
	 * 设置接受消息开关
	 * @param context
	 * @param ifPush
	 */
	public static void setPush(Context context,boolean ifPush){
		// resumePush is called only while JPush reports push as stopped. Turning push off always
		// calls stopPush.
		if (ifPush){
			if (JPushInterface.isPushStopped(context)){
				JPushInterface.resumePush(context);
			}
		}else {
			JPushInterface.stopPush(context);
		}
	}
	/**
	 * 设置 pushalais
	 */
	public static void setPushAlias(final Context context, final String pNo){
		if (TextUtils.isEmpty(pNo))return;
		JPushInterface.setAlias(context, pNo, new TagAliasCallback() {
			@Override
			public void gotResult(int i, String s, Set<String> set) {
				// A result code of zero means the alias was set, and only then is true stored
				// under ALAIS.
				if (i == 0){
					Log.i("PushAlias", "gotResult: "+pNo);
					context.getSharedPreferences(PUSH_ALAIS, Context.MODE_PRIVATE).edit().putBoolean("ALAIS",true).commit();
				}
			}
		});
	}
}
