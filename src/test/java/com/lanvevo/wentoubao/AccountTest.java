/*
 * Robolectric tests that drive the account screens as a user would: they type into fields, click
 * views, and read the latest toast and the next started intent. They run against the server from
 * Screens, whose Store holds members, SMS records and invitations as JSON. That one server serves
 * the whole class, so each test takes fresh phone numbers from newTel() instead of resetting it.
 * Server answers arrive on other threads, so checks that depend on them poll with Screens.waitFor,
 * while checks of input refused before any request read the toast right after the click. Tests
 * edit Store records directly, holding the store's monitor, to set up verified codes, reissued
 * tokens or an exhausted SMS quota.
 */
package com.lanvevo.wentoubao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevo.wentoubao.activity.AboutActivity;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.activity.ChangePassWordActivity;
import com.lanvevo.wentoubao.activity.MyAddressActivity;
import com.lanvevo.wentoubao.activity.UserEditActivity;
import com.lanvevo.wentoubao.activity.UserNameChangeActivity;
import com.lanvevo.wentoubao.activity.UserNumberActivity;
import com.lanvevo.wentoubao.activity.UserRealNameActivity;
import com.lanvevo.wentoubao.activity.UserSafeActivity;
import com.lanvevo.wentoubao.activity.UserSettingActivity;
import com.lanvevo.wentoubao.activity.FindPasswordActivity;
import com.lanvevo.wentoubao.activity.FindPasswordActivity2;
import com.lanvevo.wentoubao.activity.FindPasswordActivity3;
import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.activity.RegisterIn01Activity;
import com.lanvevo.wentoubao.activity.RegisterIn02Activity;
import com.lanvevo.wentoubao.activity.RegisterIn03Activity;
import com.lanvevo.wentoubao.activity.YaoQingActivity;
import com.lanvevo.wentoubao.base.MainEntry;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;

import cn.jpush.android.api.JPushInterface;
import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: login, registration, password, profile and settings, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Static so that numbers stay unique across every test of the class, since the shared server
     * keeps the members each test adds.
     */
    private static int nextTel = 0;

    @BeforeClass
    public static void startServer() throws Exception {
        // The helpers call Screens.server() again for each store access, so all tests rely on it
        // handing back this one running server.
        Screens.server();
    }

    @Before
    public void forgetSharedToast() throws Exception {
        // BaseActivity keeps one Toast for the whole process; a test starts with a new application.
        Field toast = BaseActivity.class.getDeclaredField("toast");
        toast.setAccessible(true);
        // The field is static, so null is passed as the target; setAccessible lets reflection
        // write it whatever its visibility.
        toast.set(null, null);
    }

    // ---- job 1: log in

    @Test
    public void loginStoresTheSessionOpensTheMainScreenAndSyncsPush() throws Exception {
        String tel = newTel();
        JsonObject member = addMember(tel, "abc12345");
        // The member's push setting is off, so the push answer after login stops JPush, which the
        // end of the test checks.
        member.addProperty("push", "off");

        // userState change is the plain login entry; the need and other states are covered in job
        // 2.
        LogInActivity login = open(LogInActivity.class, "userState", "change");
        type(login, R.id.loginName, tel);
        type(login, R.id.loginPassword, "abc12345");
        click(login, R.id.loginBtn);

        // The login reply arrives on another thread before MainEntry is started, so the started
        // intent is polled for.
        Intent next = waitStarted(login);
        assertEquals(MainEntry.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        SharedPreferences prefs = prefs();
        assertEquals(member.get("userid").getAsString(), prefs.getString(Utils.userId, null));
        assertEquals(member.get("token").getAsString(), prefs.getString(Utils.userToken, null));
        assertEquals(tel, prefs.getString(Utils.userTel, null));
        assertEquals(tel, prefs.getString(Utils.username, null));
        // push/index answered "off": JPush stops; the alias is the phone
        Context app = RuntimeEnvironment.getApplication();
        // Push sync runs only after the login reply, so its effect is polled for as well.
        assertTrue(Screens.waitFor(() -> JPushInterface.isPushStopped(app)));
        assertFalse(Utils.isPush);
        assertEquals(tel, app.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null));
        assertTrue(app.getSharedPreferences("ALAIS", Context.MODE_PRIVATE).getBoolean("ALAIS", false));
    }

    @Test
    public void loginRefusesEmptyShortAndWrongInputAndWorksOnlyOnline() throws Exception {
        String tel = newTel();
        addMember(tel, "abc12345");
        LogInActivity login = open(LogInActivity.class, "userState", "change");

        // These four are refused on the device without a request: 1380000 has 7 digits where 11
        // are needed, and the 6-character abc123 is below the password length.
        assertEquals("请输入用户名", tapLogin(login, "", "abc12345"));
        assertEquals("请输入11位手机号码", tapLogin(login, "1380000", "abc12345"));
        assertEquals("请输入密码", tapLogin(login, tel, ""));
        assertEquals("密码位数有误请重新输入", tapLogin(login, tel, "abc123"));
        // the server's own message for a wrong password; no session is stored
        tapLogin(login, tel, "abc99999");
        assertTrue(Screens.waitFor(() -> "密码错误,请重新输入".equals(toast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        // Nothing was written, so the default "" comes back.
        assertEquals("", prefs().getString(Utils.userToken, ""));

        // Without an active network, NetIsOK fails before any request, so the toast is already
        // there and the screen stays open.
        offline(login);
        assertEquals("当前网络不可用,请稍后重试", tapLogin(login, tel, "abc12345"));
        assertFalse(login.isFinishing());
    }

    // ---- job 2: leave the login screen

    @Test
    public void backFromALoginThatIsNeededAsksThenClearsTheSessionAndClosesTheApp() throws Exception {
        Screens.loggedIn(newTel());
        // MainEntry is built first so the test can check that confirming the dialog also closes
        // it.
        MainEntry main = Robolectric.buildActivity(MainEntry.class).setup().get();
        LogInActivity login = open(LogInActivity.class, "userState", "need");

        pressBack(login);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您的账号在其他地方登录,返回将退出应用", shadowOf(dialog).getMessage().toString());
        // The negative button only dismisses the dialog; the session and the login screen stay.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());

        // The second back press is confirmed, which closes both screens and removes the session
        // keys (null, not "").
        pressBack(login);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(login.isFinishing());
        assertTrue(main.isFinishing());
        assertNull(prefs().getString(Utils.userToken, null));
        assertNull(prefs().getString(Utils.userId, null));
    }

    @Test
    public void backFromAChangeOfAccountBlanksTheSessionAndFromOthersJustCloses() throws Exception {
        String tel = newTel();
        Screens.loggedIn(tel);
        // State other: back just closes the screen and the stored phone stays.
        LogInActivity other = open(LogInActivity.class, "userState", "other");
        pressBack(other);
        assertTrue(other.isFinishing());
        assertEquals(tel, prefs().getString(Utils.userTel, null));

        // State change: back closes the screen and blanks the session.
        LogInActivity change = open(LogInActivity.class, "userState", "change");
        pressBack(change);
        assertTrue(change.isFinishing());
        // Each key is expected as "" rather than removed, since a null default would otherwise
        // show through.
        for (String key : new String[]{Utils.userId, Utils.userToken, Utils.userTel, Utils.username}) {
            assertEquals("", prefs().getString(key, null));
        }
        // The application's in-memory session is blanked too, not just the preferences file.
        assertEquals("", MyApplication.getInstance().getUserToken().getUserTel());
    }

    // ---- job 3: WeChat login and binding

    @Test
    public void weChatButtonsSayWeChatIsMissingOnAPhoneWithoutIt() throws Exception {
        LogInActivity login = open(LogInActivity.class, "userState", "change");
        // Robolectric has no WeChat installed, so both WeChat entries stop at the install check.
        click(login, R.id.weixin_login);
        assertEquals("用户未安装微信", toast());
        assertFalse(login.isFinishing());

        Screens.loggedIn(newTel());
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        click(edit, R.id.user_weixin_rl);
        assertEquals("用户未安装微信", toast());
        // The bind flag is already "1" after the refused attempt; it stays set until a
        // WXEntryActivity reply consumes it.
        assertEquals("1", UserEditActivity.sign);
        // nothing came back from WeChat: its reply screen closes at once
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aWeChatReplyBindsThenLogsInAndAnUnknownWeChatRegisters() throws Exception {
        // weChatOAuth also sets the wechat.api property, so the finally block stops the server and
        // clears the property to keep other tests off it.
        com.sun.net.httpserver.HttpServer oauth = weChatOAuth();
        try {
            // bind, from the account page of a signed-in member
            String tel = newTel();
            JsonObject member = Screens.loggedIn(tel);
            // With sign "1", the next reply is handled as a bind to this signed-in member.
            UserEditActivity.sign = "1";
            // handleIntent calls onResp with code alice, so building the screen starts the
            // exchange at once.
            MyApplication.mWxApi = weChatReplying("alice");
            WXEntryActivity bind = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            // The screen finishes only after the bind reply, so this is polled.
            assertTrue(Screens.waitFor(bind::isFinishing));
            assertEquals("微信绑定成功", toast());
            // The loopback service maps code alice to openid o-alice and unionid u-alice; the bind
            // stored the unionid on the member record.
            assertEquals("u-alice", member.get("unionid").getAsString());
            assertEquals("o-alice", prefs().getString(Utils.openid, null));
            assertEquals("", UserEditActivity.sign);

            // log out, then log in with that WeChat
            prefs().edit().putString(Utils.userId, "").putString(Utils.userToken, "").commit();
            // Blanking userid and token logs out but keeps the stored WeChat ids, and setUserToken
            // makes the application's copy match.
            MyApplication.getInstance().setUserToken(prefs());
            // mWxApi still answers alice and sign is now "", so this reply is a login that finds
            // the member linked above.
            WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            assertEquals(MainEntry.class.getName(), waitStarted(login).getComponent().getClassName());
            assertEquals(member.get("userid").getAsString(), prefs().getString(Utils.userId, null));
            assertEquals(member.get("token").getAsString(), prefs().getString(Utils.userToken, null));

            // a WeChat no member has: register with a phone, which links it
            MyApplication.mWxApi = weChatReplying("bob");
            // No member carries bob's ids, so the server's not-bound answer sends the user to
            // registration.
            WXEntryActivity unknown = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            assertEquals(RegisterIn01Activity.class.getName(), waitStarted(unknown).getComponent().getClassName());
            assertEquals("该微信尚未绑定账号,请用手机号注册", toast());
            String newTel = newTel();
            // An SMS record for this phone, dated today and already verified, lets step 3 run
            // without steps 1 and 2; the key has the form purpose:tel, which smsCode also reads.
            JsonObject checked = new JsonObject();
            checked.addProperty("code", "123456");
            checked.addProperty("day", LocalDate.now().toString());
            checked.addProperty("sent", 1);
            checked.addProperty("verified", true);
            synchronized (store()) {
                if (!store().data.has("sms")) store().data.add("sms", new JsonObject());
                store().data.getAsJsonObject("sms").add("reg:" + newTel, checked);
            }
            // WXEntryActivity's not-bound branch left bob's ids in the preferences, so this
            // registration links them to the new member.
            RegisterIn03Activity step3 = open(RegisterIn03Activity.class, "tel", newTel);
            tapSure(step3, "wtb2026ok");
            Intent toInvite = waitStarted(step3);
            JsonObject bob = store().memberByTel(newTel);
            assertEquals("u-bob", bob.get("unionid").getAsString());
            // the invite screen uploads the WeChat profile
            YaoQingActivity invite = Robolectric.buildActivity(YaoQingActivity.class, toInvite).setup().get();
            click(invite, R.id.btnSure);
            // The invite screen's upload runs in the background, so the store is polled; the
            // nickname 微信bob was set during bob's reply.
            assertTrue(Screens.waitFor(() -> bob.has("wx_nickname")));
            assertEquals("微信bob", bob.get("wx_nickname").getAsString());
        } finally {
            oauth.stop(0);
            System.clearProperty("wechat.api");
        }
    }

    // ---- job 4: register

    @Test
    public void registerInThreeStepsWithTheIssuedCodeThenAnInviteCode() throws Exception {
        String inviterTel = newTel();
        JsonObject inviter = addMember(inviterTel, "abc12345");
        // The phones are 11 digits, so substring(7) takes the last four: 13900080003 gives the
        // code WTF0003.
        String inviteCode = "WTF" + inviterTel.substring(7);
        inviter.addProperty("invite_code", inviteCode);
        String tel = newTel();

        LogInActivity login = open(LogInActivity.class, "userState", "change");
        click(login, R.id.registerBtn);
        // The register button starts step 1 and closes the login screen, as asserted next.
        Intent toStep1 = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterIn01Activity.class.getName(), toStep1.getComponent().getClassName());
        assertTrue(login.isFinishing());

        // step 1: the phone, the agreement ticked → reg_one issues a code
        RegisterIn01Activity step1 = Robolectric.buildActivity(RegisterIn01Activity.class, toStep1).setup().get();
        type(step1, R.id.registerName, tel);
        ((android.widget.CheckBox) step1.findViewById(R.id.signin_cb)).setChecked(true);
        // The agreement box is ticked, so reg_one is asked to send a code.
        click(step1, R.id.signin_btn);
        Intent toStep2 = waitStarted(step1);
        assertEquals(RegisterIn02Activity.class.getName(), toStep2.getComponent().getClassName());
        assertEquals(tel, toStep2.getStringExtra("tel"));
        // The issued code is read straight from the store, as the user would read it from the SMS.
        String first = smsCode("reg", tel);

        // step 2: a wrong code gets the server's message; a resent code replaces the first
        RegisterIn02Activity step2 = Robolectric.buildActivity(RegisterIn02Activity.class, toStep2).setup().get();
        assertTrue(Screens.text(step2).contains("输入" + tel + "收到的短信验证码"));
        // wrong() always returns a six-digit code different from the issued one.
        type(step2, R.id.signin2_edt, wrong(first));
        click(step2, R.id.signin2_btn);
        assertTrue(Screens.waitFor(() -> "验证码错误,请重新输入".equals(toast())));
        // A resend replaces the stored code, so the code typed next is read only after it.
        click(step2, R.id.getCode);
        assertTrue(Screens.waitFor(() -> "验证码已发送".equals(toast())));
        String code = smsCode("reg", tel);
        // The sent counter counts both sends: the first from step 1 and this resend.
        assertEquals(2, sms("reg", tel).get("sent").getAsInt());
        type(step2, R.id.signin2_edt, code);
        click(step2, R.id.signin2_btn);
        Intent toStep3 = waitStarted(step2);
        assertEquals(RegisterIn03Activity.class.getName(), toStep3.getComponent().getClassName());
        assertEquals(tel, toStep3.getStringExtra("tel"));

        // step 3: the password → the member exists and is logged in
        RegisterIn03Activity step3 = Robolectric.buildActivity(RegisterIn03Activity.class, toStep3).setup().get();
        type(step3, R.id.registerPassword, "wtb2026ok");
        click(step3, R.id.btnSure);
        Intent toInvite = waitStarted(step3);
        assertEquals(YaoQingActivity.class.getName(), toInvite.getComponent().getClassName());
        assertEquals("注册成功", toast());
        JsonObject member = store().memberByTel(tel);
        // The store records the password exactly as it was sent, so it can be compared directly.
        assertEquals("wtb2026ok", member.get("password").getAsString());
        assertEquals(member.get("userid").getAsString(), prefs().getString(Utils.userId, null));
        assertEquals(member.get("token").getAsString(), prefs().getString(Utils.userToken, null));
        assertEquals(tel, prefs().getString(Utils.userTel, null));

        // the invite code of the member who invited this one
        YaoQingActivity invite = Robolectric.buildActivity(YaoQingActivity.class, toInvite).setup().get();
        // WT000000 matches no member's invite code, so the server refuses it.
        type(invite, R.id.registerPassword, "WT000000");
        click(invite, R.id.btnSure);
        assertTrue(Screens.waitFor(() -> "邀请码不存在,请重新输入".equals(toast())));
        type(invite, R.id.registerPassword, inviteCode);
        click(invite, R.id.btnSure);
        Intent toLogin = waitStarted(invite);
        assertEquals(LogInActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("change", toLogin.getStringExtra("userState"));
        assertEquals("邀请码填写成功", toast());
        assertTrue(invite.isFinishing());
        // A successful invite closes the whole registration chain, not just the last screen.
        assertTrue(step1.isFinishing() && step2.isFinishing() && step3.isFinishing());
        assertEquals(inviter.get("userid").getAsString(), member.get("inviter").getAsString());
        boolean listed = false;
        // The invitation list pairs the inviter's userid with the new member's phone as username.
        for (JsonElement e : store().data.getAsJsonArray("invitations")) {
            JsonObject i = e.getAsJsonObject();
            listed |= i.get("userid").getAsString().equals(inviter.get("userid").getAsString())
                    && i.get("username").getAsString().equals(tel);
        }
        assertTrue(listed);
    }

    @Test
    public void inviteCodeCanBeSkippedAndTheAgreementOpens() throws Exception {
        String tel = newTel();
        JsonObject member = Screens.loggedIn(tel);
        // With no code typed, Sure skips the invite step and opens login without recording an
        // inviter.
        YaoQingActivity invite = open(YaoQingActivity.class, "tel", tel);
        click(invite, R.id.btnSure);
        Intent toLogin = waitStarted(invite);
        assertEquals(LogInActivity.class.getName(), toLogin.getComponent().getClassName());
        assertFalse(member.has("inviter"));

        RegisterIn01Activity step1 = Robolectric.buildActivity(RegisterIn01Activity.class).setup().get();
        click(step1, R.id.signin_deal_txt);
        Intent deal = shadowOf(step1).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), deal.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, deal).setup().get();
        assertEquals("用户协议", ((TextView) about.findViewById(R.id.my_title_name)).getText().toString());
        // The agreement opens in AboutActivity's web view, on article 48.
        assertTrue(shadowOf((android.webkit.WebView) about.findViewById(R.id.about_webview)).getLastLoadedUrl().endsWith("/wap_inter/article/view/48"));
    }

    @Test
    public void registerStepsRefuseBadPhonesCodesAndPasswords() throws Exception {
        RegisterIn01Activity step1 = Robolectric.buildActivity(RegisterIn01Activity.class).setup().get();
        click(step1, R.id.signin_btn);
        assertEquals("请填写手机号", toast());
        // 1380000000 has 10 digits, one short.
        type(step1, R.id.registerName, "1380000000");
        click(step1, R.id.signin_btn);
        assertEquals("手机号码位数有误请重新输入", toast());
        String tel = newTel();
        type(step1, R.id.registerName, tel);
        click(step1, R.id.signin_btn);
        // Without the agreement ticked no request is made, so no SMS record exists for the phone.
        assertEquals("请同意文投宝注册协议", toast());
        assertFalse(store().data.has("sms") && store().data.getAsJsonObject("sms").has("reg:" + tel));

        // a phone that already has an account; the day's SMS limit (203)
        ((android.widget.CheckBox) step1.findViewById(R.id.signin_cb)).setChecked(true);
        // This number belongs to a member already, so reg_one refuses it without sending a code.
        String taken = newTel();
        addMember(taken, "abc12345");
        type(step1, R.id.registerName, taken);
        click(step1, R.id.signin_btn);
        assertTrue(Screens.waitFor(() -> "该手机号已注册,请直接登录".equals(toast())));
        JsonObject used = new JsonObject();
        used.addProperty("code", "000000");
        used.addProperty("day", LocalDate.now().toString());
        // Ten sends today are enough for reg_one to refuse with its daily-limit answer.
        used.addProperty("sent", 10);
        used.addProperty("verified", false);
        synchronized (store()) {
            if (!store().data.has("sms")) store().data.add("sms", new JsonObject());
            store().data.getAsJsonObject("sms").add("reg:" + tel, used);
        }
        type(step1, R.id.registerName, tel);
        click(step1, R.id.signin_btn);
        assertTrue(Screens.waitFor(() -> "短信数已超过上线,请于明天在获取".equals(toast())));
        assertNull(shadowOf(step1).getNextStartedActivity());
        // The code is still 000000, so no new code was issued.
        assertEquals("000000", smsCode("reg", tel));

        // step 2 without a code; step 3 before the code was checked, and each password rule
        RegisterIn02Activity step2 = open(RegisterIn02Activity.class, "tel", tel);
        click(step2, R.id.signin2_btn);
        assertEquals("请填写验证码", toast());
        RegisterIn03Activity step3 = open(RegisterIn03Activity.class, "tel", tel);
        // Refused on the device: an empty password, 7 characters, 21 characters, and letters only.
        assertEquals("请设置登陆密码", tapSure(step3, ""));
        assertEquals("登陆密码位数不正确,请重新输入", tapSure(step3, "abc1234"));
        assertEquals("登陆密码位数不正确,请重新输入", tapSure(step3, "abc12345678901234567x"));
        assertEquals("密码格式不正确！", tapSure(step3, "abcdefghij"));
        // This password passes every local rule, so only the server's check of the unverified
        // phone stops it, and no member is created.
        tapSure(step3, "abc12345");
        assertTrue(Screens.waitFor(() -> "请先验证手机号".equals(toast())));
        assertNull(store().memberByTel(tel));
        assertNull(shadowOf(step3).getNextStartedActivity());
    }

    // ---- job 5: find password

    @Test
    public void findPasswordInThreeStepsThenOnlyTheNewPasswordLogsIn() throws Exception {
        String tel = newTel();
        JsonObject member = addMember(tel, "abc12345");

        LogInActivity login = open(LogInActivity.class, "userState", "change");
        click(login, R.id.login_forget_txt);
        Intent toStep1 = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), toStep1.getComponent().getClassName());

        FindPasswordActivity step1 = Robolectric.buildActivity(FindPasswordActivity.class, toStep1).setup().get();
        // A known phone moves on to step 2; the pwd SMS record read below is created by this step.
        type(step1, R.id.findpassword_edt, tel);
        click(step1, R.id.findpassword_btn);
        Intent toStep2 = waitStarted(step1);
        assertEquals(FindPasswordActivity2.class.getName(), toStep2.getComponent().getClassName());
        assertEquals(tel, toStep2.getStringExtra("tel"));

        FindPasswordActivity2 step2 = Robolectric.buildActivity(FindPasswordActivity2.class, toStep2).setup().get();
        // Codes for this flow are stored under the pwd purpose, apart from the reg codes.
        type(step2, R.id.findpassword2_edt, wrong(smsCode("pwd", tel)));
        click(step2, R.id.findpassword2_next_btn);
        assertTrue(Screens.waitFor(() -> "验证码错误,请重新输入".equals(toast())));
        type(step2, R.id.findpassword2_edt, smsCode("pwd", tel));
        click(step2, R.id.findpassword2_next_btn);
        Intent toStep3 = waitStarted(step2);
        assertEquals(FindPasswordActivity3.class.getName(), toStep3.getComponent().getClassName());

        FindPasswordActivity3 step3 = Robolectric.buildActivity(FindPasswordActivity3.class, toStep3).setup().get();
        type(step3, R.id.fpw3_edt, "newpass2026");
        click(step3, R.id.fpw3_btn);
        Intent toLogin = waitStarted(step3);
        assertEquals(LogInActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("change", toLogin.getStringExtra("userState"));
        assertEquals("密码修改成功,请重新登录", toast());
        assertTrue(step1.isFinishing() && step2.isFinishing() && step3.isFinishing());
        // The member record holds the new password once step 3 succeeds.
        assertEquals("newpass2026", member.get("password").getAsString());

        LogInActivity again = Robolectric.buildActivity(LogInActivity.class, toLogin).setup().get();
        // The old password no longer works, and the refusal comes from the server.
        tapLogin(again, tel, "abc12345");
        assertTrue(Screens.waitFor(() -> "密码错误,请重新输入".equals(toast())));
        tapLogin(again, tel, "newpass2026");
        assertEquals(MainEntry.class.getName(), waitStarted(again).getComponent().getClassName());
    }

    @Test
    public void findPasswordRefusesUnknownPhonesEmptyCodesAndBadPasswords() throws Exception {
        FindPasswordActivity step1 = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        click(step1, R.id.findpassword_btn);
        assertEquals("请填写手机号", toast());
        // 138000 has 6 digits.
        type(step1, R.id.findpassword_edt, "138000");
        click(step1, R.id.findpassword_btn);
        assertEquals("手机号码位数有误请重新输入", toast());
        String stranger = newTel();
        type(step1, R.id.findpassword_edt, stranger);
        click(step1, R.id.findpassword_btn);
        // The server refuses a phone with no member, and no next screen is started.
        assertTrue(Screens.waitFor(() -> "该手机号未注册".equals(toast())));
        assertNull(shadowOf(step1).getNextStartedActivity());

        String tel = newTel();
        JsonObject member = addMember(tel, "abc12345");
        FindPasswordActivity2 step2 = open(FindPasswordActivity2.class, "tel", tel);
        click(step2, R.id.findpassword2_next_btn);
        assertEquals("请填写验证码", toast());

        FindPasswordActivity3 step3 = open(FindPasswordActivity3.class, "tel", tel);
        assertEquals("请设置登陆密码", tapReset(step3, ""));
        assertEquals("登陆密码位数不正确,请重新输入", tapReset(step3, "abc1234"));
        assertEquals("登陆密码位数不正确,请重新输入", tapReset(step3, "abc12345678901234"));
        // Digits only fail the format rule, as letters only do in registration.
        assertEquals("密码格式不正确！", tapReset(step3, "12345678"));
        // the new password without a checked code is refused by the server
        tapReset(step3, "takeover99");
        assertTrue(Screens.waitFor(() -> "请先验证手机号".equals(toast())));
        // The stored password is unchanged after the refusal.
        assertEquals("abc12345", member.get("password").getAsString());
    }

    // ---- job 6: change password

    @Test
    public void changePasswordFromTheAccountPagesThenOnlyTheNewOneLogsIn() throws Exception {
        String tel = newTel();
        JsonObject member = Screens.loggedIn(tel);
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        // The account page leads to the safety page and then to the password change screen.
        click(edit, R.id.user_edit_safe_rl);
        Intent toSafe = shadowOf(edit).getNextStartedActivity();
        assertEquals(UserSafeActivity.class.getName(), toSafe.getComponent().getClassName());
        UserSafeActivity safe = Robolectric.buildActivity(UserSafeActivity.class, toSafe).setup().get();
        click(safe, R.id.my_change_password_rl);
        Intent toChange = shadowOf(safe).getNextStartedActivity();
        assertEquals(ChangePassWordActivity.class.getName(), toChange.getComponent().getClassName());

        ChangePassWordActivity change = Robolectric.buildActivity(ChangePassWordActivity.class, toChange).setup().get();
        // a wrong old password: the server refuses it
        tapSave(change, "abc99999", "fresh2026pw", "fresh2026pw");
        // The old password is checked by the server, and the stored one is unchanged after the
        // refusal.
        assertTrue(Screens.waitFor(() -> "原密码错误".equals(toast())));
        assertEquals("abc12345", member.get("password").getAsString());

        tapSave(change, "abc12345", "fresh2026pw", "fresh2026pw");
        Intent toLogin = waitStarted(change);
        assertEquals(LogInActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("change", toLogin.getStringExtra("userState"));
        assertEquals("密码修改成功,请重新登录", toast());
        // A successful change closes all three account screens and opens login with state change.
        assertTrue(change.isFinishing() && safe.isFinishing() && edit.isFinishing());
        assertEquals("fresh2026pw", member.get("password").getAsString());

        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, toLogin).setup().get();
        tapLogin(login, tel, "abc12345");
        assertTrue(Screens.waitFor(() -> "密码错误,请重新输入".equals(toast())));
        tapLogin(login, tel, "fresh2026pw");
        assertEquals(MainEntry.class.getName(), waitStarted(login).getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksEachFieldAndSendsAStaleSessionToLogin() throws Exception {
        String tel = newTel();
        JsonObject member = Screens.loggedIn(tel);
        ChangePassWordActivity change = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
        // An old password of just a space counts as empty, so input is trimmed before the check.
        assertEquals("请输入原密码", tapSave(change, " ", "fresh2026pw", "fresh2026pw"));
        assertEquals("请输入新密码", tapSave(change, "abc12345", "", "fresh2026pw"));
        assertEquals("请确认新密码", tapSave(change, "abc12345", "fresh2026pw", ""));
        // ab12 has 4 characters, under the 6-character minimum of this screen.
        assertEquals("新密码不能少于6位", tapSave(change, "abc12345", "ab12", "ab12"));
        // Letters only fail the format rule even at 8 characters.
        assertEquals("新密码格式不正确！", tapSave(change, "abc12345", "abcdefgh", "abcdefgh"));
        assertEquals("请确认新密码和确认密码一致", tapSave(change, "abc12345", "fresh2026pw", "fresh2026px"));
        // A new password equal to the old one is refused before any request.
        assertEquals("输入的原密码和新密码一致,请重新设置", tapSave(change, "abc12345", "abc12345", "abc12345"));
        assertNull(shadowOf(change).getNextStartedActivity());

        // the member logs in on another phone: this session's token is taken over (261)
        synchronized (store()) {
            // A new token for the member makes the one in this session stale, as a login elsewhere
            // would.
            store().issueToken(member);
        }
        tapSave(change, "abc12345", "fresh2026pw", "fresh2026pw");
        Intent toLogin = waitStarted(change);
        assertEquals(LogInActivity.class.getName(), toLogin.getComponent().getClassName());
        // A stale session leads to login with state need, and the stored token is removed (null),
        // not blanked.
        assertEquals("need", toLogin.getStringExtra("userState"));
        assertNull(prefs().getString(Utils.userToken, null));
        assertEquals("abc12345", member.get("password").getAsString());
    }

    // ---- job 7: the account page

    @Test
    public void accountPageShowsTheProfileAndItsRowsOpenTheirScreens() throws Exception {
        String tel = newTel();
        JsonObject member = Screens.loggedIn(tel);
        // The nickname is set on the server record before the screen opens, and the screen loads
        // it in the background.
        member.addProperty("nickname", "老王");
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        // The phone is shown as the username field.
        assertTrue(Screens.waitFor(() -> "老王".equals(textOf(edit, R.id.user_edit_name_txt))));
        assertEquals(tel, textOf(edit, R.id.user_edit_yhname_txt));

        click(edit, R.id.user_edit_address_manage_rl);
        Intent address = shadowOf(edit).getNextStartedActivity();
        assertEquals(MyAddressActivity.class.getName(), address.getComponent().getClassName());
        // The address screen is opened with the extra address=edit.
        assertEquals("edit", address.getStringExtra("address"));
        click(edit, R.id.user_real_rl);
        assertEquals(UserRealNameActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        click(edit, R.id.user_number_rl);
        assertEquals(UserNumberActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        click(edit, R.id.user_edit_name_rl);
        assertEquals(UserNameChangeActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountPageWithATakenOverSessionShowsNoProfile() throws Exception {
        JsonObject member = Screens.loggedIn(newTel());
        member.addProperty("nickname", "老王");
        synchronized (store()) {
            store().issueToken(member);
        }
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        // The profile request fails with the reissued token, so only the failure toast appears and
        // the name stays empty.
        assertTrue(Screens.waitFor(() -> "数据获取失败,请稍候重试".equals(toast())));
        assertEquals("", textOf(edit, R.id.user_edit_name_txt));
    }

    // ---- job 8: change the avatar

    @Test
    public void aPictureFromTheGalleryBecomesTheAvatar() throws Exception {
        JsonObject member = Screens.loggedIn(newTel());
        // The storage permission is granted so the avatar buttons open the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        Screens.settle();
        click(edit, R.id.user_edit_phoneimg_btn);
        // The started intent is kept with its request code, so the result can later be sent back
        // to the same request.
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());

        // the gallery hands back a picture of the phone's media store
        byte[] photo = jpeg();
        // The picture is handed back as the gallery would: a content URI whose row points at the
        // file.
        pickFromGallery(edit, gallery, photo);

        assertTrue(Screens.waitFor(() -> "头像上传成功".equals(toast())));
        String pic = member.get("pic").getAsString();
        // pic is also passed as the assertion message, so a failure shows the stored path.
        assertTrue(pic, pic.startsWith("uploads/avatar/"));
        // the server keeps the picture at that path
        okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(Screens.server().baseUrl() + pic).build()).execute();
        // The server returns exactly the uploaded bytes at the stored path.
        assertTrue(java.util.Arrays.equals(photo, served.body().bytes()));
        // the reloaded profile shows the new picture (its image host is not here: it is asked for)
        android.widget.ImageView avatar = edit.findViewById(R.id.user_edit_img);
        // The reload happens in the background, so the image loader's request for the view is
        // polled until it names the new path under that host.
        assertTrue(Screens.waitFor(() -> ("http://oss.app.example/" + pic).equals(avatarAsked(avatar))));
    }

    @Test
    public void aPhotoFromTheCameraBecomesTheAvatar() throws Exception {
        // Robolectric reads the camera's file through FileProvider: the pom's argLine opens java.io to it.
        JsonObject member = Screens.loggedIn(newTel());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        Screens.settle();
        click(edit, R.id.user_edit_takepicture_btn);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera app writes its photo where the screen asked
        byte[] photo = jpeg();
        // temp2.jpg in the external storage root is where the avatar screen asked the camera to
        // write.
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "temp2.jpg");
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), photo);
        // With a file output the camera returns no data intent, so null is passed and the screen
        // reads the file itself.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(Screens.waitFor(() -> "头像上传成功".equals(toast())));
        assertTrue(member.get("pic").getAsString().startsWith("uploads/avatar/"));
    }

    @Test
    public void aFileThatIsNoPictureIsRefusedAsAvatar() throws Exception {
        JsonObject member = Screens.loggedIn(newTel());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        Screens.settle();
        click(edit, R.id.user_edit_phoneimg_btn);
        // Both gallery tests use the same file name and the same reported type, so the refusal of
        // these bytes rests on the file's contents.
        pickFromGallery(edit, shadowOf(edit).getNextStartedActivityForResult(), "not a picture".getBytes());
        assertTrue(Screens.waitFor(() -> "头像只能上传png,jpg,jpeg格式的图片".equals(toast())));
        // No pic was stored for the member after the refusal.
        assertFalse(member.has("pic"));
    }

    /**
     * Writes the content to a file and points Gallery at it. It then registers Gallery under the
     * authority media, so the content URI below resolves to it, and delivers the result as the
     * gallery would.
     */
    private static void pickFromGallery(UserEditActivity edit, org.robolectric.shadows.ShadowActivity.IntentForResult gallery, byte[] content) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "IMG_0001.jpg");
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), content);
        Gallery.path = file.getPath();
        // The authority media matches the host of the URI handed back next.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Intent picked = new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1"));
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
    }

    /** The phone's media store, as the gallery's picture reaches the app: one row with its file. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; it must be set before the
         * provider is registered.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column, the file path the avatar screen reads, is offered, and every
            // query gets the same single row.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Every URI reports image/jpeg, whatever the file holds.
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Nothing writes to the gallery, so the write methods do nothing.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- job 9: change the nickname

    @Test
    public void nicknameIsShownThenSaved() throws Exception {
        JsonObject member = Screens.loggedIn(newTel());
        member.addProperty("nickname", "老王");
        UserNameChangeActivity name = Robolectric.buildActivity(UserNameChangeActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> "老王".equals(textOf(name, R.id.user_name_change_edt))));
        click(name, R.id.user_name_change_img);
        // The clear button empties the field.
        assertEquals("", textOf(name, R.id.user_name_change_edt));
        // The surrounding spaces are trimmed before saving, as the stored nickname shows.
        type(name, R.id.user_name_change_edt, " 文投宝小王 ");
        click(name, R.id.user_name_change_btn);
        assertTrue(Screens.waitFor(name::isFinishing));
        assertEquals("昵称修改成功", toast());
        // The server record holds the trimmed nickname.
        assertEquals("文投宝小王", member.get("nickname").getAsString());
    }

    @Test
    public void nicknameRefusesEmptyShortLongAndIllegalText() throws Exception {
        JsonObject member = Screens.loggedIn(newTel());
        UserNameChangeActivity name = Robolectric.buildActivity(UserNameChangeActivity.class).setup().get();
        Screens.settle();
        assertEquals("请输入您的昵称", ((EditText) name.findViewById(R.id.user_name_change_edt)).getHint().toString());
        // Spaces alone count as empty.
        assertEquals("请输入您的昵称", tapRename(name, "  "));
        // One character is under the 2-character minimum.
        assertEquals("昵称最少2个字符", tapRename(name, "王"));
        type(name, R.id.user_name_change_edt, "一二三四五六七八九十一二三四五");
        // Fifteen characters were typed and only the first fourteen are kept, so the field caps
        // the length as text is entered.
        assertEquals("一二三四五六七八九十一二三四", textOf(name, R.id.user_name_change_edt));
        type(name, R.id.user_name_change_edt, "小王");
        ((EditText) name.findViewById(R.id.user_name_change_edt)).getText().append("\u2606");
        // The appended symbol is refused with a toast as soon as it is typed, and the text goes
        // back to 小王.
        assertEquals("请勿输入非法字符!", toast());
        assertEquals("小王", textOf(name, R.id.user_name_change_edt));
        Screens.settle();
        assertFalse(name.isFinishing());
        // No nickname or an empty one: nothing was saved from the refused attempts.
        assertFalse(member.has("nickname") && !member.get("nickname").getAsString().isEmpty());
    }

    // ---- job 10: real-name verification

    @Test
    public void realNameIsSubmittedOnceThenShownLocked() throws Exception {
        JsonObject member = Screens.loggedIn(newTel());
        UserRealNameActivity real = Robolectric.buildActivity(UserRealNameActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> "您还未进行实名认证".equals(toast())));
        type(real, R.id.user_real_name_edt, "李明");
        // An 18-character ID number ending in X, which the server accepts.
        type(real, R.id.user_real_id_edt, "11010519491231002X");
        type(real, R.id.user_phone_edt, "13912345678");
        // The women option is stored as sex 1, as asserted below.
        click(real, R.id.user_real_women_txt);
        click(real, R.id.user_real_save_btn);
        assertTrue(Screens.waitFor(real::isFinishing));
        assertEquals("实名认证成功", toast());
        JsonObject identity = member.getAsJsonObject("identity");
        assertEquals("李明", identity.get("card_name").getAsString());
        assertEquals("11010519491231002X", identity.get("card_no").getAsString());
        // The server record keeps name, number and sex under identity.
        assertEquals(1, identity.get("sex").getAsInt());

        UserRealNameActivity again = Robolectric.buildActivity(UserRealNameActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> "李明".equals(textOf(again, R.id.user_real_name_edt))));
        assertEquals("11010519491231002X", textOf(again, R.id.user_real_id_edt));
        assertEquals("13912345678", textOf(again, R.id.user_phone_edt));
        // A verified record is shown read-only: every field and the save button are disabled.
        for (int id : new int[]{R.id.user_real_name_edt, R.id.user_real_id_edt, R.id.user_phone_edt,
                R.id.user_real_man_txt, R.id.user_real_women_txt, R.id.user_real_save_btn}) {
            assertFalse(again.findViewById(id).isEnabled());
        }
    }

    @Test
    public void realNameChecksEachFieldAndTheServerChecksTheIdNumber() throws Exception {
        JsonObject member = Screens.loggedIn(newTel());
        UserRealNameActivity real = Robolectric.buildActivity(UserRealNameActivity.class).setup().get();
        Screens.waitFor(() -> "您还未进行实名认证".equals(toast()));
        assertEquals("请输入您的真实姓名", tapSubmit(real, " ", "11010519491231002X", "13912345678"));
        assertEquals("请输入您的身份证号", tapSubmit(real, "李明", "", "13912345678"));
        assertEquals("请输入您的手机号", tapSubmit(real, "李明", "11010519491231002X", ""));
        // This number differs from the accepted one only in its last character, and the server
        // rejects it, so its check covers that character.
        tapSubmit(real, "李明", "110105194912310021", "13912345678");
        assertTrue(Screens.waitFor(() -> "身份证号格式不正确".equals(toast())));
        assertFalse(real.isFinishing());
        assertFalse(member.has("identity"));

        // opened offline: the record can't be read, no sex is chosen, and the screen asks for one
        offline(real);
        UserRealNameActivity offline = Robolectric.buildActivity(UserRealNameActivity.class).setup().get();
        assertEquals("当前网络不可用,请稍后重试", toast());
        // Offline, the record isn't read, so no sex is preset and the local check asks for one.
        assertEquals("请选择性别", tapSubmit(offline, "李明", "11010519491231002X", "13912345678"));
    }

    // ---- job 11: settings

    @Test
    public void settingsShowTheVersionAndClearTheCache() throws Exception {
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        assertEquals("版本号:1.0", textOf(settings, R.id.app_ver_txt));
        java.io.File cached = new java.io.File(settings.getCacheDir(), "pictures.bin");
        // A 300 KB file in the cache directory is written before a fresh screen is built, so the
        // shown size includes it.
        java.nio.file.Files.write(cached.toPath(), new byte[300 * 1024]);
        // The screen is rebuilt so the cache size is computed with the file present.
        settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        String before = textOf(settings, R.id.user_setting_cache_txt);
        click(settings, R.id.user_setting_cache_rl);
        assertFalse(cached.exists());
        assertNotEquals(before, textOf(settings, R.id.user_setting_cache_txt));
        // After clearing, the label equals the size DataCleanManager computes now.
        assertEquals(com.lanvevo.wentoubao.utils.DataCleanManager.getTotalCacheSize(settings), textOf(settings, R.id.user_setting_cache_txt));
    }

    @Test
    public void pushSwitchIsStoredOnTheServerAndStopsOrResumesPush() throws Exception {
        JsonObject member = Screens.loggedIn(newTel());
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        android.widget.ToggleButton toggle = settings.findViewById(R.id.user_setting_tbtn);
        // The switch starts on.
        assertTrue(toggle.isChecked());
        Context app = RuntimeEnvironment.getApplication();

        // Turning it off is stored on the server (polled) and stops JPush; turning it on again
        // reverses both.
        toggle.performClick();
        assertTrue(Screens.waitFor(() -> member.has("push") && "off".equals(member.get("push").getAsString())));
        assertFalse(toggle.isChecked());
        assertTrue(JPushInterface.isPushStopped(app));

        toggle.performClick();
        assertTrue(Screens.waitFor(() -> "on".equals(member.get("push").getAsString())));
        assertTrue(toggle.isChecked());
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void pushSwitchNeedsALoginAndTheNetwork() throws Exception {
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        android.widget.ToggleButton toggle = settings.findViewById(R.id.user_setting_tbtn);
        // Logged out, the switch shows a toast and stays on, and Utils.isPush stays true.
        toggle.performClick();
        assertEquals("请登录后进行设置，才可生效", toast());
        assertTrue(toggle.isChecked());
        assertTrue(Utils.isPush);

        JsonObject member = Screens.loggedIn(newTel());
        settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        toggle = settings.findViewById(R.id.user_setting_tbtn);
        // The network goes away after the screen is built, so only the switch's own request sees
        // it.
        offline(settings);
        toggle.performClick();
        assertEquals("设置失败，请检查网络", toast());
        assertTrue(toggle.isChecked());
        Screens.settle();
        // The failed attempt left no push value on the server record.
        assertFalse(member.has("push"));
    }

    @Test
    public void helpAndAboutOpenTheirPages() throws Exception {
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        click(settings, R.id.user_setting_help_rl);
        // Help and about both open AboutActivity, told apart by the wbState extra, with their own
        // title and article.
        assertPage(shadowOf(settings).getNextStartedActivity(), "help", "使用帮助", "/wap_inter/article/view/47");
        click(settings, R.id.user_setting_about_rl);
        assertPage(shadowOf(settings).getNextStartedActivity(), "about", "关于我们", "/wap_inter/article/view/45");
    }

    @Test
    public void logoutAsksThenClearsTheSessionAndOpensLogin() throws Exception {
        String tel = newTel();
        Screens.loggedIn(tel);
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        assertEquals("退出", textOf(settings, R.id.user_setting_logout_btn));
        click(settings, R.id.user_setting_logout_btn);
        // This dialog is the support library's AlertDialog, unlike the platform one in job 2.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否退出登录？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling keeps the session and the screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());
        assertEquals(tel, prefs().getString(Utils.userTel, null));

        click(settings, R.id.user_setting_logout_btn);
        ((android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(settings.isFinishing());
        Intent toLogin = shadowOf(settings).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("change", toLogin.getStringExtra("userState"));
        // Logging out blanks the keys to "" rather than removing them.
        assertEquals("", prefs().getString(Utils.userId, null));
        assertEquals("", prefs().getString(Utils.userToken, null));
        assertEquals("", prefs().getString(Utils.userTel, null));

        // logged out, the button reads 登录 and opens the login screen at once
        UserSettingActivity loggedOut = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // With no session the button reads 登录 and opens login without a dialog.
        assertEquals("登录", textOf(loggedOut, R.id.user_setting_logout_btn));
        click(loggedOut, R.id.user_setting_logout_btn);
        assertEquals(LogInActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    private static synchronized String newTel() {
        // Synchronized because tests share the static counter.
        nextTel++;
        // The 7-digit prefix plus four digits gives 11: counter 1 gives 13900080001, and numbers
        // stay 11 digits up to 9999.
        return String.format("1390008%04d", nextTel);
    }

    private static Store store() throws Exception {
        return Screens.server().store;
    }

    private static JsonObject addMember(String tel, String password) throws Exception {
        synchronized (store()) {
            // Done while holding the store's monitor, like every direct store edit in these tests.
            return store().addMember(tel, password);
        }
    }

    private static JsonObject sms(String purpose, String tel) throws Exception {
        // Keys have the form purpose:tel, for example reg or pwd plus the phone; it throws when no
        // sms object exists yet.
        return store().data.getAsJsonObject("sms").getAsJsonObject(purpose + ":" + tel);
    }

    private static String smsCode(String purpose, String tel) throws Exception {
        return sms(purpose, tel).get("code").getAsString();
    }

    private static String wrong(String code) {
        // 111111 unless the real code is 111111, then 222222, so the result always differs.
        return code.equals("111111") ? "222222" : "111111";
    }

    private static SharedPreferences prefs() {
        // The same preferences file the app writes its session to.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Utils.USERTOKENID, Context.MODE_PRIVATE);
    }

    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(key, value);
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * setText runs the field's text watchers, as when the user types, which the nickname filter
     * test relies on.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String toast() {
        // The latest toast in the whole process, which can be one from an earlier step when a
        // click shows none.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent waitStarted(Activity activity) throws InterruptedException {
        // The failure message includes the last toast, which usually says why no screen was
        // started.
        assertTrue("no screen started from " + activity.getClass().getSimpleName() + "; last toast: " + toast(),
                Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // peek leaves the intent queued and get removes it, so the waiting loop doesn't consume
        // the intent it returns.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as a dialog's dismissal after a button
        // click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void offline(Activity activity) {
        // With no active network info, the app's network check reports offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void pressBack(Activity activity) {
        // Calls onKeyDown directly so the screen's own back handling runs, including its dialogs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String tapLogin(LogInActivity login, String tel, String password) {
        type(login, R.id.loginName, tel);
        type(login, R.id.loginPassword, password);
        click(login, R.id.loginBtn);
        // Returns right after the click, so this is the toast of a local check; server answers
        // must be polled for.
        return toast();
    }

    private static String tapSure(RegisterIn03Activity step3, String password) {
        type(step3, R.id.registerPassword, password);
        click(step3, R.id.btnSure);
        return toast();
    }

    private static String tapSave(ChangePassWordActivity change, String old, String fresh, String again) {
        type(change, R.id.change_old_edt, old);
        type(change, R.id.change_new_edt, fresh);
        type(change, R.id.change_sure_edt, again);
        click(change, R.id.change_save_btn);
        return toast();
    }

    private static String tapRename(UserNameChangeActivity name, String nickname) {
        type(name, R.id.user_name_change_edt, nickname);
        click(name, R.id.user_name_change_btn);
        return toast();
    }

    private static String tapSubmit(UserRealNameActivity real, String name, String cardNo, String mobile) {
        type(real, R.id.user_real_name_edt, name);
        type(real, R.id.user_real_id_edt, cardNo);
        type(real, R.id.user_phone_edt, mobile);
        click(real, R.id.user_real_save_btn);
        return toast();
    }

    private static void assertPage(Intent intent, String wbState, String title, String page) {
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(wbState, intent.getStringExtra("wbState"));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals(title, textOf(about, R.id.my_title_name));
        assertTrue(shadowOf((android.webkit.WebView) about.findViewById(R.id.about_webview)).getLastLoadedUrl().endsWith(page));
    }

    private static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The address the image loader was last asked to show in the view (without its size). */
    private static String avatarAsked(android.widget.ImageView view) {
        String key = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getLoadingUriForView(view);
        // Drops everything from the last underscore, the size suffix the loader appends, so an
        // underscore inside the address itself is kept.
        return key == null ? null : key.substring(0, key.lastIndexOf('_'));
    }

    /** WeChat on the phone, handing its reply screen a login code for the given WeChat user. */
    private static com.tencent.mm.sdk.openapi.IWXAPI weChatReplying(String user) {
        return new com.tencent.mm.sdk.openapi.IWXAPI() {
            public boolean registerApp(String appId) { return true; }
            public boolean isWXAppInstalled() { return true; }
            public boolean sendReq(com.tencent.mm.sdk.modelbase.BaseReq req) { return true; }
            // Ignores the intent and calls onResp synchronously with a success reply whose code is
            // the user's name.
            public boolean handleIntent(Intent intent, com.tencent.mm.sdk.openapi.IWXAPIEventHandler handler) {
                com.tencent.mm.sdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.sdk.modelmsg.SendAuth.Resp();
                resp.errCode = 0;
                resp.code = user;
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** WeChat's OAuth service on loopback: code → openid o-code, unionid u-code, nickname 微信code. */
    private static com.sun.net.httpserver.HttpServer weChatOAuth() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            java.util.Map<String, String> query = new java.util.HashMap<>();
            // Splits the query into key=value pairs; a key with no = gets "".
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            JsonObject answer = new JsonObject();
            // The token endpoint answers at-code and o-code; for code bob that is at-bob and
            // o-bob.
            if (exchange.getRequestURI().getPath().endsWith("/sns/oauth2/access_token")) {
                answer.addProperty("access_token", "at-" + query.get("code"));
                answer.addProperty("openid", "o-" + query.get("code"));
            } else {
                // substring(3) removes the at- prefix, so at-bob leads back to the user bob and
                // the ids u-bob and o-bob.
                String user = query.get("access_token").substring(3);
                answer.addProperty("openid", "o-" + user);
                answer.addProperty("unionid", "u-" + user);
                answer.addProperty("nickname", "微信" + user);
                answer.addProperty("headimgurl", "");
            }
            byte[] body = answer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // The exact body length is sent as the content length before the body is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // The base ends with a slash so that WXEntryActivity can append its paths directly.
        System.setProperty("wechat.api", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        return http;
    }

    /** A small JPEG, as a camera app would write. */
    private static byte[] jpeg() {
        // An 8×8 bitmap is enough to produce valid JPEG bytes.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Quality 90; the bytes are compared with what the server later serves.
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static String tapReset(FindPasswordActivity3 step3, String password) {
        type(step3, R.id.fpw3_edt, password);
        click(step3, R.id.fpw3_btn);
        return toast();
    }
}
