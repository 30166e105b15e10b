/*
 * Shows the account-security screen, registers it with the application object, and opens
 * ChangePassWordActivity when the change-password row is tapped.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvevo.wentoubao.R;

public class UserSafeActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout my_change_password_rl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_safe);
		// The application object receives this instance before the views are wired.
		application.addUserSafeActivity(UserSafeActivity.this);
		initViews();
	}

	private void initViews() {
		setMyTitle("账户安全");
		setMyBtnBack();
		my_change_password_rl=(RelativeLayout)findViewById(R.id.my_change_password_rl);
		my_change_password_rl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_change_password_rl:
			startActivity(new Intent(UserSafeActivity.this,ChangePassWordActivity.class));
			break;

		default:
			break;
		}
	}

}
