/*
 * Base class for the app's fragments. onCreate locks portrait, casts the host to MainEntry and the
 * app to MyApplication, creates Gson and ImageLoader, tints the status bar and reads the
 * logged-in-elsewhere flag. Hiding or showing the fragment toggles isVisible, and onVisible calls
 * each subclass's lazyLoad. Helpers cover a network check, a single shared toast, navigation with
 * string extras and the session: goLogin blanks the stored token fields, marks the account as
 * logged in elsewhere, shows a notice and opens the login screen. The static userToken, userId and
 * userTel are shared by all fragment instances and filled by initUserToken.
 */
package com.lanvevo.wentoubao.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.GoodsInfoActivity;
import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.utils.Utils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressWarnings("ResourceType")
public abstract class BaseFragment extends Fragment {

	/**
	 * Only onHiddenChanged sets this, so it stays false until the fragment is hidden or shown
	 * through a transaction.
	 */
	protected boolean isVisible;

	/**
	 * Static, so the last initUserToken call from any fragment sets these for all of them.
	 */
	public static String userToken,userId,userTel;
	/**
	 * Reads true when nothing has been stored, because getLoginState uses true as the default.
	 */
	public boolean loginOtherState;             //登录状态，是否在别处登录
	/**
	 * One shared Toast, created from the application context. Later messages replace its text
	 * instead of queueing new toasts.
	 */
	private static Toast toast = null;
	protected ImageLoader imageLoader;
	public OnToShopCrarButtonClick onToShopCrarButtonClick;
	/**
	 * onCreate assigns this by casting, which fails unless the host activity is a MainEntry.
	 */
	protected MainEntry activity;
	public MyApplication application;
	public com.google.gson.Gson actionGson;
	public SharedPreferences userHasLoginOther;
	private SharedPreferences.Editor editor,userHasLoginOtherEditor;     //储存用户token数据，用户ID，手机号
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//固定为竖屏
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity=(MainEntry)getActivity();
		imageLoader = ImageLoader.getInstance();
		application = (MyApplication) getActivity().getApplication();  //获取全局变量
		actionGson=new Gson();
		setStatusBarColor(getActivity(), getResources().getColor(R.color.theme_color));

		getLoginState();     //获取登录状态
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void setStatusBarColor(Activity activity, int statusColor) {
		// Below API 21 the window is left untouched.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		Window window = activity.getWindow();
		//取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		//设置状态栏颜色
		window.setStatusBarColor(statusColor);
		//设置系统状态栏处于可见状态

		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		//让 view 不根据系统窗口来调整自己的布局

		ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);

		// mChildView is null when the activity has no content view yet; then only the window flags
		// and color change.
		View mChildView = mContentView.getChildAt(0);
		if (mChildView != null) {
			//注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 预留出系统 View 的空间.

			ViewCompat.setFitsSystemWindows(mChildView, false);

			// Asks for the window insets to be sent again so the changed fitsSystemWindows takes
			// effect on the next layout.
			ViewCompat.requestApplyInsets(mChildView);

		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.e("onHiddenChanged"," "+getClass() + "  hidden:       " + hidden);
		// Called for hide and show transactions, not when the fragment is first added.
		if (hidden) {
			isVisible = false;
			onInvisible();
		} else {
			isVisible = true;
			onVisible();

		}

	}
	protected void onInvisible() {

	}
	/**
	 * A subclass that overrides onVisible without calling super skips lazyLoad.
	 */
	protected void onVisible() {
		lazyLoad();
	}
	protected abstract void lazyLoad();
	/**
	 * Returns true only when an active network exists and reports isAvailable. Any exception, such
	 * as a missing permission, gives false.
	 */
	public static boolean NetIsOK(Context paramContext) {

		try {
			ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext
					.getSystemService("connectivity");
			NetworkInfo ni = localConnectivityManager.getActiveNetworkInfo();
			if ((ni != null) && (ni.isAvailable())) {
				return true;
			}

			return false;
		} catch (Exception localException) {
		}
		return false;
	}
	public void toastMessage(String message) {
		// The first call builds the toast from the application context, so the static field does
		// not hold on to an activity.
		if (toast == null) {
			toast = Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
		}
		toast.show();

	}

	// 页面跳转
	public void toActivity(Class<?> targetActivity, String str, String param) {
		Intent intent = new Intent(getActivity(), targetActivity);

		// param must be non-null. An empty string starts the activity with no extras.
		if (!param.equals("")) {
			Bundle bundle = new Bundle();
			bundle.putString(str, param);
			intent.putExtras(bundle);
		}

		startActivity(intent);
	}
	// 跳转到商品详情页面
	public void toGoodsInfo(String storeId, String code, String type) {
		Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);

		// Extras are added only when storeId and code are both non-empty. type goes in unchecked
		// under "cg_id".
		if (!storeId.isEmpty() && !code.isEmpty()) {
			Bundle bundle = new Bundle();
			bundle.putString("storeId", storeId);
			bundle.putString("code", code);
			bundle.putString("cg_id", type);
			intent.putExtras(bundle);
		}

		startActivity(intent);
	}
	public interface OnToShopCrarButtonClick {
		void onToShopClick();
	}

	public void setShopCrarButtonClick(
			OnToShopCrarButtonClick onToShopCrarButtonClick) {
		this.onToShopCrarButtonClick = onToShopCrarButtonClick;
	}

	public void clearUserToken() {
		// Replaces the shared Utils.spUserToken with this activity's preferences and blanks the
		// three keys. It commits synchronously before handing the preferences to the application,
		// so getUserToken sees the cleared values.
		Utils.spUserToken = getActivity().getSharedPreferences(Utils.USERTOKENID, 0);
		editor = Utils.spUserToken.edit();
		editor.putString(Utils.userId,"");     //清除用户信息
		editor.putString(Utils.userToken,"");
		editor.putString(Utils.userTel,"");
		editor.commit();
		application.setUserToken(Utils.spUserToken);
		setLoginState();    //设置登录状态
	}
	private void setLoginState() {
		Utils.spUserIfHasLogInOther = getActivity().getSharedPreferences(Utils.USEHASLOGINOTHER, 0);
		userHasLoginOtherEditor = Utils.spUserIfHasLogInOther.edit();
		// Clearing the session always records the account as logged in elsewhere.
		userHasLoginOtherEditor.putBoolean("hasLoginOther",true);     //存储登录状态
		userHasLoginOtherEditor.commit();
	}
	// 获取用户登录状态
	public boolean getLoginState() {
		userHasLoginOther = getActivity().getSharedPreferences(Utils.USEHASLOGINOTHER, 0);
		loginOtherState=userHasLoginOther.getBoolean("hasLoginOther",true);
		return loginOtherState;
	}
	//初始化用户信息
	public void initUserToken() {
		userToken=application.getUserToken().getUserToken();
		userId=application.getUserToken().getUserId();
		userTel=application.getUserToken().getUserTel();
	}
	//跳转到登录界面
	public void goLogin(){
		clearUserToken();     //需清除用户信息
		// clearUserToken has just stored true, and true is also the default, so the notice is
		// shown on this path.
		if(getLoginState()){     //需要判断是否在别处登录
			toastMessage("您的账号在其他地点登录,请您重新登录");
		}
		// The login screen receives userState="need" as its only extra.
		toActivity(LogInActivity.class,"userState","need");

	}
	@Override
	public void onResume() {
		Log.i("main-----fragment","onresume");
		super.onResume();
	}
	@Override
	public void onStop() {
		super.onStop();
		Log.i("mainssssss-----fragment","onStop");
	}
	@Override
	public void onDestroy() {
		Log.i("main-----fragment","destroy");
		super.onDestroy();
	}


}
