/*
 * Runs the phone-and-password login screen. onCreate reads the userState extra and wires four
 * clickable views. onClick checks the input, then posts a login request through the shared API
 * service; a successful reply stores the user id, token, phone number and name in the token
 * preferences, sets three refresh flags, and opens MainEntry. The other views open registration or
 * password recovery, or send a WeChat authorization request. The back key depends on userState:
 * "need" asks before leaving the app, "change" wipes the stored credentials, and any other value
 * just closes the screen.
 */
package com.lanvevo.wentoubao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MainEntry;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.LoginBean;
import com.lanvevo.wentoubao.jpush.PushUtils;
import com.lanvevo.wentoubao.utils.LoginUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogInActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Editor for the preferences holding the "hasLoginOther" flag, which a successful login
	 * clears.
	 */
	private SharedPreferences.Editor userHasLoginOtherEditor;
	private Button loginBtn;
	private EditText loginName;// 电话号码
	private EditText loginPassword;// 密码
	private TextView registerBtn;// 注册按钮
	private TextView login_forget_txt;// 忘记密码按钮
	private ImageView weixin_login;

	private Gson gson = new Gson();
	private String userState;// 用户状态
	private MyApplication application;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		application = (MyApplication) getApplication();
		application.addRegisterActivity(this);
		// getExtras() is dereferenced and userState is later compared with equals, so the
		// launching intent must carry this extra.
		userState = getIntent().getExtras().getString("userState");
		initViews();
	}

	private void initViews() {
		// Both preference files go into static Utils fields so other screens see the same files;
		// the two editors created next are reused by the login and back-key paths, so this must
		// run before any click or key event.
		Utils.spUserToken = getSharedPreferences(Utils.USERTOKENID, Activity.MODE_PRIVATE);
		Utils.spUserIfHasLogInOther = getSharedPreferences(Utils.USEHASLOGINOTHER, Activity.MODE_PRIVATE);
		editor = Utils.spUserToken.edit();
		userHasLoginOtherEditor = Utils.spUserIfHasLogInOther.edit();
		loginBtn = (Button) findViewById(R.id.loginBtn);
		registerBtn = (TextView) findViewById(R.id.registerBtn);
		loginName = (EditText) findViewById(R.id.loginName);
		loginPassword = (EditText) findViewById(R.id.loginPassword);
		login_forget_txt = (TextView) findViewById(R.id.login_forget_txt);
		weixin_login = (ImageView) findViewById(R.id.weixin_login);
		weixin_login.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		login_forget_txt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginBtn:
			if (!NetIsOK(this)) {
				toastMessage("当前网络不可用,请稍后重试");
			} else {
				if (loginName.getText().toString().equals("")) {
					toastMessage("请输入用户名");
				} else {
					// Only a minimum is enforced: 10 characters are rejected, while 11 or more
					// pass.
					if (loginName.getText().length() < 11) {
						toastMessage("请输入11位手机号码");
					} else {
						if (loginPassword.getText().toString().equals("")) {
							toastMessage("请输入密码");
						} else {
							// Passwords under 8 characters are rejected here, before any request
							// is sent.
							if (loginPassword.length() < 8) {
								toastMessage("密码位数有误请重新输入");
							} else {
								// The button stays disabled while the request is in flight so
								// repeated taps cannot start a second login; both callbacks enable
								// it again first.
								loginBtn.setEnabled(false);
								loginBtn.setText("正在登录请稍候...");
								MyApplication.apiService.queryLogin(loginName.getText().toString(), loginPassword.getText().toString()).enqueue(new Callback<LoginUtils>() {

									@Override
									public void onFailure(Call<LoginUtils> call, Throwable t) {
										loginBtn.setEnabled(true);
										loginBtn.setText("登录");
										toastMessage("登陆失败,请稍后重试");
									}

									@Override
									public void onResponse(Call<LoginUtils> call, Response<LoginUtils> response) {
										loginBtn.setEnabled(true);
										loginBtn.setText("登录");
										// A reply that is not an HTTP success restores the button
										// but shows no message.
										if (response.isSuccessful() && response.errorBody() == null) {
											if (response.body() != null) {
												LoginUtils jsonData = response.body();
												if (response.body().result == 200) {
													// 创建用户信息的实体类
													LoginBean userInfo = gson.fromJson(jsonData.data.toString(), LoginBean.class);
													if (jsonData.result == 200) {
														editor.putString(Utils.userId, userInfo.getUserid());
														editor.putString(Utils.userToken, userInfo.getToken());
														editor.putString(Utils.userTel, loginName.getText().toString());
														editor.putString(Utils.username, userInfo.getUsername().toString());
														// commit writes synchronously, so the new token is
														// stored before setUserToken hands the preferences
														// to the application and before MainEntry starts.
														editor.commit();
														application.setUserToken(Utils.spUserToken);
														Utils.ifRefreshShopCart = true;
														Utils.ifRefreshMyMain = true;
														Utils.ifRefreshHomePageFragment = true;
														userHasLoginOtherEditor.putBoolean("hasLoginOther", false);
														userHasLoginOtherEditor.commit();
														toActivity(MainEntry.class, "", "");
														finish();
														// set push tag-alias
														PushUtils.getPustState(application, userInfo.getUserid(), userInfo.getToken());
														PushUtils.setPushAlias(application, loginName.getText().toString());
													} else {
														toastMessage(jsonData.usermessge);
													}
												} else {
													toastMessage(jsonData.usermessge);
												}
											} else {
												toastMessage("登陆失败,请稍后重试");
											}

										}
									}

								});

							}
						}

					}
				}
			}
			break;
		case R.id.registerBtn:
			toActivity(RegisterIn01Activity.class, "tel", "");
			finish();
			// The static WeChat nickname and avatar are emptied so the registration screen opened
			// here finds no values left from an earlier WeChat flow.
			WXEntryActivity.nickname = "";
			WXEntryActivity.headimgurl = "";
			break;
		case R.id.login_forget_txt:
			startActivity(new Intent(LogInActivity.this, FindPasswordActivity.class));
			break;
		case R.id.weixin_login:
			if (MyApplication.mWxApi != null && MyApplication.mWxApi.isWXAppInstalled()) {
				SendAuth.Req req = new SendAuth.Req();
				// snsapi_userinfo asks WeChat for the user's profile, and the state string is
				// returned unchanged in WeChat's reply.
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_wclogin";
				MyApplication.mWxApi.sendReq(req);
				// The screen closes without waiting; this activity never receives the
				// authorization result.
				finish();
			} else {
				Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果点击了返回键则触发事件
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (userState.equals("need")) {// need登录时需要经过的页面
				showTips();
			} else {
				if (userState.equals("change")) {// 清除保存的用户信息
					// The four keys are set to empty strings rather than removed, so readers get
					// "" instead of a missing key.
					editor.putString(Utils.userId, "");
					editor.putString(Utils.userToken, "");
					editor.putString(Utils.userTel, "");
					editor.putString(Utils.username, "");
					editor.commit();
					application.setUserToken(Utils.spUserToken);
					finish();
				} else {// 其他情况直接退出
					finish();
				}
			}
			// Only the first back press is consumed; repeated presses and all other keys fall
			// through to the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * On confirm, the dialog clears the stored token, closes this screen and the three activity
	 * groups the application tracks, which exits the app; cancel keeps the login screen open.
	 */
	private void showTips() {
		new AlertDialog.Builder(this).setTitle("提醒").setMessage("您的账号在其他地方登录,返回将退出应用").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clearUserToken();
				finish();
				application.exitGoodsListActivity();
				application.exitRegisterActivity();
				application.exitFragmetactivitys();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).create().show();
	}

}
