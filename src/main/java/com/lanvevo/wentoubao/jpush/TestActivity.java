package com.lanvevo.wentoubao.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

public class TestActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView content = new TextView(this);
		content.setText("用户自定义打开的Activity");
		Intent intent = getIntent();
		// When an intent with extras is present, the placeholder text is replaced by the JPush notification
		// title and alert text from its extras.
		if(null != intent && null != intent.getExtras()){
			Bundle bundle = getIntent().getExtras();
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE); 
			String text = bundle.getString(JPushInterface.EXTRA_ALERT);
			
			content.setText("Title : " + title + "  " + "Content : " + text);
		}
		// Added with addContentView and no setContentView, so the TextView fills the whole window.
		addContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
