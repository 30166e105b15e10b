/*
 * Receives WeChat's replies through the SDK object in MyApplication.mWxApi: onCreate and
 * onNewIntent hand each intent to handleIntent, which calls back onReq or onResp, and the screen
 * closes at once when no handler exists or the intent holds no WeChat message. A successful
 * SendAuth reply carries an authorisation code, which a worker thread trades with WeChat's OAuth
 * service for an access token and openid, then for the user's profile, posting the result back to
 * the UI thread. There the ids go to the app server's login call or its bind call, chosen by the
 * UserEditActivity.sign flag read once in onResp. Each branch ends with finish().
 */
package com.lanvevo.wentoubao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.activity.RegisterIn01Activity;
import com.lanvevo.wentoubao.activity.UserEditActivity;
import com.lanvevo.wentoubao.base.MainEntry;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.WXBindResultBean;
import com.lanvevo.wentoubao.bean.WXResultBean;
import com.lanvevo.wentoubao.jpush.PushUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * WeChat's reply screen (the SDK requires this package and name). A SendAuth reply started from
 * the login screen logs in with the WeChat account (wechat_login); one started from the account
 * page (UserEditActivity.sign "1") binds WeChat to the signed-in member (wechat_bindings).
 * Nothing is shown; the screen closes when done, or at once when the intent carries nothing from
 * WeChat.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * The WeChat user's profile from the last WeChat sign-in; YaoQingActivity uploads them after
     * registration.
     */
    public static String nickname = "";
    public static String headimgurl = "";

    // WeChat's own OAuth service, which turns the authorisation code into the user's ids and
    // profile. It is reached only after WeChat itself has delivered a code. The setting
    // "wechat.api" (system property, read on each use) points it at another address.
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    private static final String WX_API = "https://api.weixin.qq.com/";
    /**
     * Both paths are appended to the base address, so the base must end with a slash, as WX_API
     * does; for example the base plus this path gives the full token endpoint under sns/oauth2.
     */
    private static final String WX_ACCESS_TOKEN_PATH = "sns/oauth2/access_token";
    private static final String WX_USER_INFO_PATH = "sns/userinfo";

    // wechat_login: this WeChat is not linked to a member yet
    private static final int RESULT_NOT_BOUND = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWeChatIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the intent stored on the activity, so getIntent() reflects this newer
        // WeChat reply rather than the one that first created the screen.
        setIntent(intent);
        handleWeChatIntent(intent);
    }

    private void handleWeChatIntent(Intent intent) {
        // handleIntent returns false when the intent carries no WeChat message. Without an API
        // object the intent can't be read at all. In both cases the screen closes instead of
        // staying open and blank; AccountTest checks this with a plain launch.
        if (MyApplication.mWxApi == null || !MyApplication.mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests sent from WeChat to the app are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The bind request is consumed here, so a later WeChat login is not taken for a bind.
        final boolean bind = "1".equals(UserEditActivity.sign);
        UserEditActivity.sign = "";
        // Only a SendAuth reply with errCode 0 goes on to the code exchange; any other reply type
        // or error code falls to the toast-and-close branch.
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            getWeChatUser(((SendAuth.Resp) resp).code, bind);
        } else {
            // -2 is the SDK's user-cancelled code, so a cancel gets its own message and every
            // other failure shares the generic one.
            toastMessage(resp.errCode == -2 ? "已取消微信授权" : "微信授权失败");
            finish();
        }
    }

    /**
     * Exchanges the code for the user's openid/unionid and profile, then logs in or binds.
     */
    private void getWeChatUser(final String code, final boolean bind) {
        // OkHttp's execute() blocks and Android forbids network calls on the main thread, so both
        // OAuth requests run on a new thread and only the result is posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject user = null;
                try {
                    OkHttpClient client = new OkHttpClient();
                    // The property is read on each exchange, so setting wechat.api points both
                    // calls at another server, as AccountTest does with a loopback server; without
                    // it WX_API is used.
                    String api = System.getProperty("wechat.api", WX_API);
                    // With AccountTest's loopback service, code alice gives access_token at-alice
                    // and openid o-alice; the userinfo call then returns unionid u-alice and
                    // nickname 微信alice.
                    JsonObject token = getJson(client, api + WX_ACCESS_TOKEN_PATH + "?appid=" + MyApplication.WX_APP_ID
                            + "&secret=" + WX_APP_SECRET + "&code=" + code + "&grant_type=authorization_code");
                    // The profile request needs both fields. When either is missing, user stays
                    // null and the UI thread reports failure.
                    if (token != null && token.has("access_token") && token.has("openid")) {
                        user = getJson(client, api + WX_USER_INFO_PATH + "?access_token="
                                + token.get("access_token").getAsString() + "&openid=" + token.get("openid").getAsString());
                        // The UI-thread check requires an openid, so when the profile omits it,
                        // the one from the token response is copied in.
                        if (user != null && !user.has("openid")) {
                            user.add("openid", token.get("openid"));
                        }
                    }
                } catch (Exception e) {
                    // Network errors, bad HTTP answers and JSON that Gson can't map to an object
                    // all end in the same null result and the same failure toast.
                    user = null;
                }
                // user is reassigned above, so it is copied into a final local that the anonymous
                // Runnable can capture.
                final JsonObject result = user;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result and a profile without openid are treated alike: toast,
                        // then close.
                        if (result == null || !result.has("openid")) {
                            toastMessage("获取微信用户信息失败,请稍后重试");
                            finish();
                            return;
                        }
                        String openid = text(result, "openid");
                        String unionid = text(result, "unionid");
                        // These statics are set before the branch, so a bind overwrites them as
                        // well as a login.
                        nickname = text(result, "nickname");
                        headimgurl = text(result, "headimgurl");
                        if (bind) {
                            bindWeChat(openid, unionid);
                        } else {
                            loginWeChat(openid, unionid);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the body parsed as a JSON object, or null for a non-2xx status or a missing body.
     * I/O errors are thrown to the caller's catch block. The finally block closes the response on
     * every path, which also releases its connection.
     */
    private static JsonObject getJson(OkHttpClient client, String url) throws Exception {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } finally {
            response.close();
        }
    }

    /**
     * A missing key and a JSON null both become "", so callers store and send "" rather than null;
     * a profile without unionid, for example, gives unionid "".
     */
    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * Reloads Utils.spUserToken from the user-token file before editing, so the shared field and
     * the editor refer to the same preferences that setUserToken later hands to the application.
     */
    private SharedPreferences.Editor userTokenEditor() {
        Utils.spUserToken = getSharedPreferences(Utils.USERTOKENID, Activity.MODE_PRIVATE);
        return Utils.spUserToken.edit();
    }

    private void loginWeChat(final String openid, final String unionid) {
        // NetIsOK comes from BaseActivity; when offline, no request is made and the screen closes
        // after the toast.
        if (!NetIsOK(this)) {
            toastMessage("当前网络不可用,请稍后重试");
            finish();
            return;
        }
        // Retrofit on Android runs enqueue callbacks on the main thread, so both callbacks can
        // show toasts, start screens and finish() directly.
        MyApplication.apiService.WXLogin(openid, unionid).enqueue(new Callback<WXResultBean>() {
            @Override
            public void onResponse(Call<WXResultBean> call, retrofit2.Response<WXResultBean> response) {
                WXResultBean body = response.body();
                // A non-2xx status and an empty or unparsable body both count as a failed login.
                if (!response.isSuccessful() || body == null) {
                    toastMessage("登陆失败,请稍后重试");
                } else if (body.getResult() == 200 && body.getData() != null) {
                    SharedPreferences.Editor editor = userTokenEditor();
                    editor.putString(Utils.userId, body.getData().getUserid());
                    editor.putString(Utils.userToken, body.getData().getToken());
                    editor.putString(Utils.openid, openid);
                    editor.putString(Utils.unionid, unionid);
                    // commit() writes synchronously, so the application and initUserToken below
                    // read the new values, not the old ones.
                    editor.commit();
                    application.setUserToken(Utils.spUserToken);
                    initUserToken();
                    // These Utils flags are raised so that screens reading them reload for the new
                    // session.
                    Utils.ifRefreshShopCart = true;
                    Utils.ifRefreshMyMain = true;
                    Utils.ifRefreshHomePageFragment = true;
                    Utils.spUserIfHasLogInOther = getSharedPreferences(Utils.USEHASLOGINOTHER, Activity.MODE_PRIVATE);
                    Utils.spUserIfHasLogInOther.edit().putBoolean("hasLoginOther", false).commit();
                    toActivity(MainEntry.class, "", "");
                    // Push state is fetched for the new member's userid and token once the main
                    // screen has been started.
                    PushUtils.getPustState(application, body.getData().getUserid(), body.getData().getToken());
                } else if (body.getResult() == RESULT_NOT_BOUND) {
                    // A new WeChat user registers with a phone number; reg_three sends these ids
                    // along, which links the WeChat account to the new member.
                    SharedPreferences.Editor editor = userTokenEditor();
                    editor.putString(Utils.openid, openid);
                    editor.putString(Utils.unionid, unionid);
                    editor.commit();
                    application.setUserToken(Utils.spUserToken);
                    // The server's own message is shown. The tel extra is empty because no phone
                    // number is known for this WeChat yet.
                    toastMessage(body.getUsermessge());
                    toActivity(RegisterIn01Activity.class, "tel", "");
                } else {
                    // Any other result shows the server's message and stores nothing.
                    toastMessage(body.getUsermessge());
                }
                // Reached by every response branch, including the two that have just started
                // another screen.
                finish();
            }

            @Override
            public void onFailure(Call<WXResultBean> call, Throwable t) {
                toastMessage("登陆失败,请稍后重试");
                finish();
            }
        });
    }

    private void bindWeChat(final String openid, final String unionid) {
        if (!NetIsOK(this)) {
            toastMessage("当前网络不可用,请稍后重试");
            finish();
            return;
        }
        // Sends the signed-in session's userId and userToken (BaseActivity fields) together with
        // the WeChat ids to link.
        MyApplication.apiService.WXBind(userId, userToken, openid, unionid).enqueue(new Callback<WXBindResultBean>() {
            @Override
            public void onResponse(Call<WXBindResultBean> call, retrofit2.Response<WXBindResultBean> response) {
                WXBindResultBean body = response.body();
                if (!response.isSuccessful() || body == null) {
                    toastMessage("绑定失败,请稍后重试");
                } else if (body.getResult() == 200) {
                    SharedPreferences.Editor editor = userTokenEditor();
                    editor.putString(Utils.openid, openid);
                    editor.putString(Utils.unionid, unionid);
                    editor.commit();
                    application.setUserToken(Utils.spUserToken);
                    initUserToken();
                    toastMessage(body.getUsermessge());
                } else if (body.getResult() == Utils.str261 || body.getResult() == Utils.str262) {
                    goLogin();
                } else {
                    toastMessage(body.getUsermessge());
                }
                finish();
            }

            @Override
            public void onFailure(Call<WXBindResultBean> call, Throwable t) {
                toastMessage("绑定失败,请稍后重试");
                finish();
            }
        });
    }
}
