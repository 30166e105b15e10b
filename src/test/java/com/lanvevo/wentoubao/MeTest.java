/*
 * Robolectric tests of the me tab and the member screens it links to. Most tests log a member in
 * and seed the server store's JSON arrays (orders, refunds, vouchers, collections, point and
 * treasure logs, invitations) while holding the store's lock. They then build the screen and wait
 * for it to fill. Lists inside PullToRefreshGridView are read through their inner GridView's
 * adapter, and paging is driven by pullUp, which scrolls to the end and drags up as a finger
 * would. Expected counts and totals come from the seeded rows, and some tests read the store back
 * to check what a screen changed.
 */
package com.lanvevo.wentoubao;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevo.wentoubao.activity.AboutActivity;
import com.lanvevo.wentoubao.activity.CouponActivity;
import com.lanvevo.wentoubao.activity.GoodsInfoActivity;
import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.activity.MyBaoZangActivity;
import com.lanvevo.wentoubao.activity.MyCollectActivity;
import com.lanvevo.wentoubao.activity.MyFriendsActivity;
import com.lanvevo.wentoubao.activity.MyOderActivity;
import com.lanvevo.wentoubao.activity.MyOderActivityHy;
import com.lanvevo.wentoubao.activity.MyZiChanActivity;
import com.lanvevo.wentoubao.activity.OrderRefoundActivity;
import com.lanvevo.wentoubao.activity.OrderStateActivity;
import com.lanvevo.wentoubao.activity.UserEditActivity;
import com.lanvevo.wentoubao.activity.UserNewsActivity;
import com.lanvevo.wentoubao.activity.UserNumberActivity;
import com.lanvevo.wentoubao.activity.UserPointActivity;
import com.lanvevo.wentoubao.activity.UserSettingActivity;
import com.lanvevo.wentoubao.activity.WinTreasureActivity;
import com.lanvevo.wentoubao.base.MainEntry;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.fragment.MyMainFragment;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.jpush.android.api.JPushInterface;
import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab and the member's own screens: coupons, collection, points, messages, invites, treasure. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Screens.server();
    }

    // ---- the me tab ----

    @Test
    public void guestMeTabShowsRecommendationsWhichOpenGoodsDetailAndTheLoginButton() throws Exception {
        MainEntry main = meTab();
        // the red-dot calls of a guest leave it here, with no member's name, number or order tiles
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_login_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_order_ll).getVisibility());
        assertFalse(main.findViewById(R.id.my_number_id).isShown());
        assertFalse(main.findViewById(R.id.waitpay_rl).isShown());
        GridView grid = (GridView) main.findViewById(R.id.my_gridview);
        // hot goods first, the best seller of them first: 五年生人参礼盒 (store 1, G0004, cg 104)
        assertEquals(6, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("五年生人参礼盒", ((TextView) first.findViewById(R.id.title_txt)).getText().toString());

        // The first row is clicked with its own view; the Intent must carry that row's store id,
        // goods code and category id.
        grid.performItemClick(first, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("storeId"));
        assertEquals("G0004", detail.getStringExtra("code"));
        assertEquals("104", detail.getStringExtra("cg_id"));

        main.findViewById(R.id.my_login_btn).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        // The login button sends userState "change" and finishes the main screen, unlike a refused
        // token, which sends "need".
        assertEquals("change", login.getStringExtra("userState"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void memberMeTabShowsProfileLevelDigitalIdAndTheOrderRedDots() throws Exception {
        JsonObject m = member("13911110001");
        String userid = m.get("userid").getAsString();
        // Seeding holds the store's monitor, the same lock signIns and collectIds take while
        // reading.
        synchronized (store()) {
            m.addProperty("nickname", "小明");
            // 150 logged points give the level label asserted below.
            points(userid, 150, "购物奖励");
            JsonObject order = new JsonObject();
            order.addProperty("order_id", "91101");
            order.addProperty("order_sn", "SN91101");
            order.addProperty("userid", userid);
            order.addProperty("store_id", "2");
            // State "10" on an order with is_self "0", and refund_state 0 on the refund below, are
            // the values that light the pay and return dots.
            order.addProperty("state", "10");
            order.addProperty("is_self", "0");
            order.add("goods", new JsonArray());
            order.addProperty("total", "39.90");
            array("orders").add(order);
            JsonObject refund = new JsonObject();
            refund.addProperty("refund_id", "91101");
            refund.addProperty("order_id", "91101");
            refund.addProperty("userid", userid);
            refund.addProperty("is_self", "0");
            refund.addProperty("refund_state", 0);
            refund.add("rec_ids", new JsonArray());
            array("refunds").add(refund);
        }
        MainEntry main = meTab();
        assertEquals(View.GONE, main.findViewById(R.id.my_login_btn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_order_ll).getVisibility());
        assertEquals("小明", text(main, R.id.my_user_name_txt));
        // The digital id shown is the member's "did" as the server stored it.
        assertEquals(m.get("did").getAsString(), text(main, R.id.my_number_id));
        assertEquals("白银会员", text(main, R.id.my_huiyuan_text));
        // one unpaid order and one refund: only those two dots
        assertEquals(View.VISIBLE, main.findViewById(R.id.waitpay_red_point_img).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.waitsendgoods_red_point_img).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.waittakegoods_red_point_img).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.waitreturn_point_img).getVisibility());

        // the QR overlay shows on the QR button and hides on a tap on itself
        View overlay = main.findViewById(R.id.my_qrcode_pop_layout);
        assertEquals(View.GONE, overlay.getVisibility());
        main.findViewById(R.id.my_fragment_qrcode).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void meTabWhoseTokenWasTakenOverClearsItAndOpensLogin() throws Exception {
        JsonObject m = member("13911110002");
        MainEntry main = Robolectric.buildActivity(MainEntry.class).setup().get();
        Screens.settle();
        synchronized (store()) {
            // Issuing a new token on the server after the main screen is built leaves the app
            // holding a token the server no longer accepts.
            store().issueToken(m); // logged in on another phone since
        }
        main.findViewById(R.id.rb_me).performClick();
        Screens.settle();
        assertEquals("您的账号在其他地点登录,请您重新登录", ShadowToast.getTextOfLatestToast());
        // The stored token is reset to the empty string, not null, before login opens.
        assertEquals("", MyApplication.getInstance().getUserToken().getUserToken());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("need", login.getStringExtra("userState"));
    }

    @Test
    public void meTabLinksOpenTheirScreensWithTheStateEachSends() throws Exception {
        MainEntry guest = meTab();
        guest.findViewById(R.id.my_news_img).performClick();
        // The guest's tap on messages only toasts; the assertNull shows no screen starts.
        assertEquals("登陆后才可查看消息!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guest).getNextStartedActivity());

        member("13911110003");
        MainEntry main = meTab();
        // Starts queued while the me tab loaded are dropped, so each click below is matched only
        // with its own start.
        shadowOf(main).clearNextStartedActivities();
        // Each row holds a view id, the activity it must start and, when not null, an extra key
        // with its expected value; plain order tiles send named states, the _hy tiles numeric
        // ones.
        Object[][] links = {
                {R.id.my_option_img, UserSettingActivity.class, null, null},
                {R.id.my_collect_rl, MyCollectActivity.class, null, null},
                {R.id.my_vip_rl, UserPointActivity.class, null, null},
                {R.id.my_zi_chan, MyZiChanActivity.class, null, null},
                {R.id.my_hao_you, MyFriendsActivity.class, null, null},
                {R.id.my_bao_zang, MyBaoZangActivity.class, null, null},
                {R.id.my_duo_bao, WinTreasureActivity.class, null, null},
                {R.id.my_news_img, UserNewsActivity.class, null, null},
                {R.id.about_rl, AboutActivity.class, "wbState", "about"},
                {R.id.my_order_rl, MyOderActivity.class, null, null},
                {R.id.my_order_rl_hy, MyOderActivityHy.class, null, null},
                {R.id.waitpay_rl, OrderStateActivity.class, "state", "p_payment"},
                {R.id.waitsendgoods_rl, OrderStateActivity.class, "state", "t_payment"},
                {R.id.waittakegoods_rl, OrderStateActivity.class, "state", "t_harvested"},
                {R.id.waitreview_rl, OrderStateActivity.class, "state", "finsh"},
                {R.id.waitreturn_rl, OrderRefoundActivity.class, "state", "refund"},
                {R.id.waitpay_rl_hy, OrderStateActivity.class, "state", "0"},
                {R.id.waitsendgoods_rl_hy, OrderStateActivity.class, "state", "10"},
                {R.id.waittakegoods_rl_hy, OrderStateActivity.class, "state", "20"},
                {R.id.waitreview_rl_hy, OrderStateActivity.class, "state", "30"},
                {R.id.waitreturn_rl_hy, OrderRefoundActivity.class, "state", "hy_refund"},
                {R.id.my_user_head_img, UserEditActivity.class, null, null},
        };
        for (Object[] link : links) {
            Screens.settle(); // ButterKnife's click debounce (my_duo_bao) ends on the main looper
            main.findViewById((Integer) link[0]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            // The view's resource name labels each assertion so a failing row names itself.
            String name = main.getResources().getResourceEntryName((Integer) link[0]);
            assertNotNull(name, started);
            assertEquals(name, ((Class<?>) link[1]).getName(), started.getComponent().getClassName());
            if (link[2] != null) assertEquals(name, link[3], started.getStringExtra((String) link[2]));
            // Exactly one activity must start per click.
            assertNull(name, shadowOf(main).getNextStartedActivity());
        }
    }

    // ---- coupons ----

    @Test
    public void myCouponsListByStatusWithCountsAndPaging() throws Exception {
        JsonObject m = member("13911110004");
        String userid = m.get("userid").getAsString();
        synchronized (store()) {
            // Twelve unused vouchers worth 1 to 12, one used because the order below names its
            // code, and one expired by its past date; the tabs must then read 12, 1 and 1.
            for (int i = 1; i <= 12; i++) voucher(userid, "V11U" + i, "满100减" + i, i, 100, "2099-12-31");
            voucher(userid, "V11USED", "满50减5", 5, 50, "2099-12-31");
            voucher(userid, "V11OVER", "满30减3", 3, 30, "2020-01-01");
            JsonObject order = new JsonObject();
            order.addProperty("order_id", "91104");
            order.addProperty("userid", userid);
            order.addProperty("state", "10");
            order.addProperty("voucher_code", "V11USED");
            order.add("goods", new JsonArray());
            array("orders").add(order);
        }
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        PullToRefreshGridView list = (PullToRefreshGridView) coupons.findViewById(R.id.coupon_listview);
        // The first page holds ten of the twelve; one pull loads the last two, and a further pull
        // only toasts.
        assertTrue(Screens.waitFor(() -> gridCount(list) == 10));
        assertEquals("未使用(12)", text(coupons, R.id.coupon_unused_txt));
        assertEquals("已使用(1)", text(coupons, R.id.coupon_used_txt));
        assertEquals("已过期(1)", text(coupons, R.id.coupon_past_txt));
        View row = grid(list).getAdapter().getView(0, null, grid(list));
        // Row 0 shows money 1, the first seeded voucher.
        assertEquals("1", ((TextView) row.findViewById(R.id.item_coupon_money_txt)).getText().toString());

        pullUp(list);
        assertTrue(Screens.waitFor(() -> gridCount(list) == 12));
        pullUp(list);
        Screens.settle();
        assertEquals("已经是全部优惠卷", ShadowToast.getTextOfLatestToast());
        assertEquals(12, gridCount(list));

        coupons.findViewById(R.id.coupon_used_txt).performClick();
        // The used tab lists only V11USED, whose money is 5.
        assertTrue(Screens.waitFor(() -> gridCount(list) == 1));
        row = grid(list).getAdapter().getView(0, null, grid(list));
        assertEquals("5", ((TextView) row.findViewById(R.id.item_coupon_money_txt)).getText().toString());
    }

    @Test
    public void myCouponsWithNoneShowTheEmptyViewAndARefusedTokenOpensLogin() throws Exception {
        member("13911110005");
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // With no vouchers the empty-state view replaces the list and the unused count reads 0.
        assertTrue(Screens.waitFor(() -> coupons.findViewById(R.id.coupon_q_rl).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, coupons.findViewById(R.id.coupon_listview).getVisibility());
        assertEquals("未使用(0)", text(coupons, R.id.coupon_unused_txt));

        JsonObject m = member("13911110006");
        synchronized (store()) {
            // Re-issuing the second member's token makes the coupons call refused, which sends
            // userState "need" to login.
            store().issueToken(m);
        }
        CouponActivity refused = Robolectric.buildActivity(CouponActivity.class).setup().get();
        Screens.settle();
        Intent login = shadowOf(refused).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("need", login.getStringExtra("userState"));
    }

    // ---- collection ----

    @Test
    public void collectionListsEditsAndDeletesAndOpensGoodsDetail() throws Exception {
        JsonObject m = member("13911110007");
        String userid = m.get("userid").getAsString();
        synchronized (store()) {
            // Collection ids 911071 to 911073 point at goods 2, 5 and 9 in the same order.
            collect(userid, "911071", "2");
            collect(userid, "911072", "5");
            collect(userid, "911073", "9");
        }
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        PullToRefreshGridView list = (PullToRefreshGridView) collect.findViewById(R.id.my_collect_listview);
        assertTrue(Screens.waitFor(() -> gridCount(list) == 3));
        assertEquals("(3)", text(collect, R.id.my_collect_num_txt));
        // newest first: 白瓷茶杯 六只装 (goods 9)
        View first = grid(list).getAdapter().getView(0, null, grid(list));
        assertEquals("白瓷茶杯 六只装", ((TextView) first.findViewById(R.id.collect_good_name_txt)).getText().toString());

        grid(list).performItemClick(first, 0, 0);
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("storeId"));
        assertEquals("G0009", detail.getStringExtra("code"));
        assertEquals("109", detail.getStringExtra("cg_id"));

        // The edit toggle changes its label and shows the bottom bar with delete; delete with
        // nothing ticked only toasts.
        collect.findViewById(R.id.my_collect_edit_txt).performClick();
        assertEquals("完成", text(collect, R.id.my_collect_edit_txt));
        assertEquals(View.VISIBLE, collect.findViewById(R.id.my_collect_bottom_rl).getVisibility());
        collect.findViewById(R.id.my_collect_delete_btn).performClick();
        assertEquals("请选择要删除的收藏商品", ShadowToast.getTextOfLatestToast());

        // tick the first row and delete it
        CheckBox box = (CheckBox) grid(list).getAdapter().getView(0, null, grid(list)).findViewById(R.id.collect_good_cbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        collect.findViewById(R.id.my_collect_delete_btn).performClick();
        assertTrue(Screens.waitFor(() -> gridCount(list) == 2));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("(2)", text(collect, R.id.my_collect_num_txt));
        // collectIds sorts the ids, so the check does not depend on the store's order.
        assertEquals("[911071, 911072]", collectIds(userid).toString());

        // select all and delete: the collection is empty
        collect.findViewById(R.id.my_collect_edit_txt).performClick();
        CheckBox all = (CheckBox) collect.findViewById(R.id.my_collect_allcheck_cb);
        // Select-all ticks every remaining row; after delete the empty view shows and the store
        // holds none for this member.
        all.performClick();
        collect.findViewById(R.id.my_collect_delete_btn).performClick();
        assertTrue(Screens.waitFor(() -> collect.findViewById(R.id.my_collect_q_rl).getVisibility() == View.VISIBLE));
        assertEquals("(0)", text(collect, R.id.my_collect_num_txt));
        assertTrue(collectIds(userid).isEmpty());
    }

    @Test
    public void collectionPagesUntilAllAreShown() throws Exception {
        JsonObject m = member("13911110008");
        String userid = m.get("userid").getAsString();
        synchronized (store()) {
            // (i % 12) + 1 gives goods 2 to 12 for i = 1 to 11 and goods 1 for i = 12, so each of
            // twelve goods is collected once.
            for (int i = 1; i <= 12; i++) collect(userid, "91108" + i, String.valueOf((i % 12) + 1));
        }
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        PullToRefreshGridView list = (PullToRefreshGridView) collect.findViewById(R.id.my_collect_listview);
        // Ten per page: 10 rows first, 12 after one pull, and the next pull only toasts.
        assertTrue(Screens.waitFor(() -> gridCount(list) == 10));
        assertEquals("(12)", text(collect, R.id.my_collect_num_txt));
        pullUp(list);
        assertTrue(Screens.waitFor(() -> gridCount(list) == 12));
        pullUp(list);
        assertEquals("已经是全部商品", ShadowToast.getTextOfLatestToast());
    }

    // ---- points and the daily sign-in ----

    @Test
    public void pointsSignInOnceADayThenIncomeAndExpenseWithTheTotal() throws Exception {
        JsonObject m = member("13911110009");
        String userid = m.get("userid").getAsString();
        synchronized (store()) {
            // 100 in and 30 out, plus the 5 the sign-in adds: 100 - 30 + 5 = 75; the income list
            // then holds the sign-in row and the 100 row.
            points(userid, 100, "购物奖励");
            points(userid, -30, "兑换商品");
        }
        UserPointActivity point = Robolectric.buildActivity(UserPointActivity.class).setup().get();
        PullToRefreshGridView list = (PullToRefreshGridView) point.findViewById(R.id.goods_gridview);
        // not signed in today: the screen signs in as it opens
        assertTrue(Screens.waitFor(() -> "75".equals(text(point, R.id.user_point_txt)) && gridCount(list) == 2));
        Screens.settle();
        assertEquals("签到成功,获得5积分", ShadowToast.getTextOfLatestToast());
        assertEquals(2, gridCount(list));
        View row = grid(list).getAdapter().getView(0, null, grid(list));
        assertEquals("每日签到", ((TextView) row.findViewById(R.id.item_userpoint_title_txt)).getText().toString());
        assertEquals("+5", ((TextView) row.findViewById(R.id.item_userpoint_txt)).getText().toString());
        // The sign-in also writes today's date, as yyyy-MM-dd, into the member's last_sign on the
        // server.
        assertEquals(today(), m.get("last_sign").getAsString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The expense tab lists only the -30 row.
        point.findViewById(R.id.user_point_out_txt).performClick();
        assertTrue(Screens.waitFor(() -> gridCount(list) == 1));
        row = grid(list).getAdapter().getView(0, null, grid(list));
        assertEquals("-30", ((TextView) row.findViewById(R.id.item_userpoint_txt)).getText().toString());

        point.findViewById(R.id.user_point_help_txt).performClick();
        Intent help = shadowOf(point).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("point", help.getStringExtra("wbState"));

        // opened again the same day: no second sign-in
        UserPointActivity again = Robolectric.buildActivity(UserPointActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> "75".equals(text(again, R.id.user_point_txt))));
        Screens.settle();
        assertEquals(1, signIns(userid));
    }

    @Test
    public void pointsIncomePagesWithItsOwnTotalAndExpensePagesWithItsOwn() throws Exception {
        JsonObject m = member("13911110011");
        String userid = m.get("userid").getAsString();
        synchronized (store()) {
            // last_sign set to today prevents the sign-in, so the balance is 3 × 10 - 12 × 1 = 18
            // with no +5.
            m.addProperty("last_sign", today());
            for (int i = 1; i <= 3; i++) points(userid, 10, "购物奖励" + i);
            for (int i = 1; i <= 12; i++) points(userid, -1, "兑换" + i);
        }
        UserPointActivity point = Robolectric.buildActivity(UserPointActivity.class).setup().get();
        PullToRefreshGridView list = (PullToRefreshGridView) point.findViewById(R.id.goods_gridview);
        assertTrue(Screens.waitFor(() -> gridCount(list) == 3));
        assertEquals("18", text(point, R.id.user_point_txt));
        // Three income rows fit one page, so a pull only toasts; the twelve expense rows then page
        // as 10 and 12.
        pullUp(list);
        assertEquals("数据加载完成", ShadowToast.getTextOfLatestToast());

        point.findViewById(R.id.user_point_out_txt).performClick();
        assertTrue(Screens.waitFor(() -> gridCount(list) == 10));
        pullUp(list);
        assertTrue(Screens.waitFor(() -> gridCount(list) == 12));
    }

    // ---- messages ----

    @Test
    public void pushedMessagesAreListedAndSwipedAway() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        member("13911110012");
        // deliverNotification reports whether the message was taken; while push is stopped it
        // returns false, so two messages remain.
        assertTrue(JPushInterface.deliverNotification(app, "发货通知", "您的订单已发货"));
        assertTrue(JPushInterface.deliverNotification(app, "活动通知", "双十二特惠"));
        JPushInterface.stopPush(app);
        assertFalse(JPushInterface.deliverNotification(app, "不会到达", "推送已关闭"));
        JPushInterface.resumePush(app);
        Screens.settle();

        UserNewsActivity news = Robolectric.buildActivity(UserNewsActivity.class).setup().get();
        ListView list = (ListView) news.findViewById(R.id.user_news_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // populateItems creates the ListView's row views so getChildAt works; row 0 is the newer
        // of the two messages.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("活动通知", ((TextView) row.findViewById(R.id.item_user_news_name_txt)).getText().toString());
        assertEquals("双十二特惠", ((TextView) row.findViewById(R.id.item_user_news_content_txt)).getText().toString());

        // swipe the newest open and tap its delete: the older one stays, here and in what is kept
        com.daimajia.swipe.SwipeLayout swipe = (com.daimajia.swipe.SwipeLayout) row.findViewById(R.id.item_user_news_swipe);
        swipeLeft(swipe);
        // Child 1 of the SwipeLayout is its surface; a negative left edge shows the swipe opened
        // it.
        View surface = swipe.getChildAt(1);
        assertTrue(surface.getLeft() < 0);
        row.findViewById(R.id.item_user_news_delete_txt).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // A new activity reads the messages again, so the delete must have been kept and not only
        // removed from the adapter.
        UserNewsActivity reopened = Robolectric.buildActivity(UserNewsActivity.class).setup().get();
        ListView kept = (ListView) reopened.findViewById(R.id.user_news_listview);
        assertEquals(1, kept.getAdapter().getCount());
        shadowOf(kept).populateItems();
        assertEquals("发货通知", ((TextView) kept.getChildAt(0).findViewById(R.id.item_user_news_name_txt)).getText().toString());
        kept.getChildAt(0).findViewById(R.id.item_user_news_delete_txt).performClick();
        // Deleting the last message swaps in the empty view and hides the list.
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.user_news_q_rl).getVisibility());
        assertEquals(View.GONE, kept.getVisibility());
    }

    // ---- digital id, invites ----

    @Test
    public void digitalIdShowsTheMembersId() throws Exception {
        JsonObject m = member("13911110013");
        UserNumberActivity number = Robolectric.buildActivity(UserNumberActivity.class).setup().get();
        // The id text starts empty and fills once the server answers; the wait ends there.
        assertTrue(Screens.waitFor(() -> !text(number, R.id.user_num_id_text).isEmpty()));
        assertEquals(m.get("did").getAsString(), text(number, R.id.user_num_id_text));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void inviteFriendsShowsTheOwnCodeAndInvitedFriendsAndSharesTheCode() throws Exception {
        JsonObject m = member("13911110014");
        String userid = m.get("userid").getAsString();
        synchronized (store()) {
            // One invitation worth 20 points and 1.5 treasure, expected on screen as "+20" and
            // "+1.5".
            JsonObject i = new JsonObject();
            i.addProperty("userid", userid);
            i.addProperty("friend_userid", "999");
            i.addProperty("username", "13911119999");
            i.addProperty("code_time", "2026-12-01 10:00:00");
            i.addProperty("integral", 20);
            i.addProperty("treasure", 1.5);
            array("invitations").add(i);
        }
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        String code = m.get("invite_code").getAsString();
        assertTrue(Screens.waitFor(() -> code.equals(text(friends, R.id.tv_code))));
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.yao_friend_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying it out to 320 by 400 makes the RecyclerView create its row views,
        // so getChildAt(0) is the invitation row.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        View row = list.getChildAt(0);
        assertEquals("13911119999", ((TextView) row.findViewById(R.id.yaofriend_name)).getText().toString());
        assertEquals("+1.5", ((TextView) row.findViewById(R.id.yaofriend_baoz)).getText().toString());
        assertEquals("+20", ((TextView) row.findViewById(R.id.yaofriend_jifen)).getText().toString());

        friends.findViewById(R.id.friend_goto).performClick();
        Screens.settle(); // lets ButterKnife's click debounce end
        // The share popup is read from the application shadow; its text must include the member's
        // own invite code.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertTrue(viewText(share.getContentView()).contains("邀请码: " + code));
    }

    // ---- treasure ----

    @Test
    public void treasureInAndOutWithTheBalance() throws Exception {
        JsonObject m = member("13911110015");
        String userid = m.get("userid").getAsString();
        synchronized (store()) {
            // 2.5 + 0.25 - 1 = 1.75, shown to six decimals as "1.750000"; the income list holds
            // the two positive rows, with the 0.25 entry at row 0.
            treasure(userid, 2.5, "合约收益");
            treasure(userid, 0.25, "邀请奖励");
            treasure(userid, -1, "兑换");
        }
        MyBaoZangActivity treasure = Robolectric.buildActivity(MyBaoZangActivity.class).setup().get();
        PullToRefreshGridView list = (PullToRefreshGridView) treasure.findViewById(R.id.bao_goods_gridview);
        assertTrue(Screens.waitFor(() -> gridCount(list) == 2));
        assertEquals("1.750000", text(treasure, R.id.baozang_number));
        View row = grid(list).getAdapter().getView(0, null, grid(list));
        assertEquals("0.250000", ((TextView) row.findViewById(R.id.item_userpoint_txt)).getText().toString());

        // The expense tab lists only the -1 row.
        treasure.findViewById(R.id.bao_point_out_txt).performClick();
        assertTrue(Screens.waitFor(() -> gridCount(list) == 1));
        row = grid(list).getAdapter().getView(0, null, grid(list));
        assertEquals("兑换", ((TextView) row.findViewById(R.id.item_userpoint_title_txt)).getText().toString());
    }

    @Test
    public void treasureNoneToastsAndTakesTheProgressDialogDown() throws Exception {
        member("13911110016");
        MyBaoZangActivity treasure = Robolectric.buildActivity(MyBaoZangActivity.class).setup().get();
        // The dialog is captured straight after setup, while loading runs; once the empty-result
        // toast shows it must no longer be showing.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(Screens.waitFor(() -> "您暂时没有宝藏明细".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(progress.isShowing());
    }

    // ---- helpers ----

    private static Store store() throws Exception {
        // The shared server's store; its data object is what the tests seed and read back.
        return Screens.server().store;
    }

    private static JsonArray array(String name) throws Exception {
        // Missing arrays are created on first use so seeding works on a store without them.
        if (!store().data.has(name)) store().data.add(name, new JsonArray());
        return store().data.getAsJsonArray(name);
    }

    /** A logged-in member, as the login screen leaves it (also clearing "logged in elsewhere"). */
    private static JsonObject member(String tel) throws Exception {
        JsonObject m = Screens.loggedIn(tel);
        // Mode 0 is Context.MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences(Utils.USEHASLOGINOTHER, 0)
                .edit().putBoolean("hasLoginOther", false).commit();
        return m;
    }

    private static MainEntry meTab() throws Exception {
        // The me tab is tapped and settled so its calls have answered before the caller asserts.
        MainEntry main = Robolectric.buildActivity(MainEntry.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        Screens.settle();
        return main;
    }

    private static void points(String userid, int points, String desc) throws Exception {
        log("points_log", userid, points, desc);
    }

    private static void treasure(String userid, double points, String desc) throws Exception {
        log("treasure_log", userid, points, desc);
    }

    /**
     * Appends one row to the named log array, shared by every member, with the amount in "points"
     * whichever log it is.
     */
    private static void log(String name, String userid, Number points, String desc) throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("userid", userid);
        row.addProperty("points", points);
        row.addProperty("desc", desc);
        // The day digit cycles from 1 to 9 with the array's size, e.g. size 10 gives 10 % 9 + 1 =
        // 2, so successive rows get different times.
        row.addProperty("addtime", "2026-12-0" + (array(name).size() % 9 + 1) + " 10:00:00");
        array(name).add(row);
    }

    /**
     * Counts this member's points_log rows whose desc is the sign-in label.
     */
    private static int signIns(String userid) throws Exception {
        int n = 0;
        synchronized (store()) {
            for (JsonElement e : array("points_log")) {
                JsonObject p = e.getAsJsonObject();
                if (userid.equals(p.get("userid").getAsString()) && "每日签到".equals(p.get("desc").getAsString())) n++;
            }
        }
        return n;
    }

    /**
     * voucher_id and voucher_code are both the code; until becomes the "datetime" field on which
     * expired vouchers differ.
     */
    private static void voucher(String userid, String code, String title, int money, int min, String until) throws Exception {
        JsonObject v = new JsonObject();
        v.addProperty("voucher_id", code);
        v.addProperty("voucher_code", code);
        v.addProperty("userid", userid);
        v.addProperty("title", title);
        v.addProperty("money", money);
        v.addProperty("min_amount", min);
        v.addProperty("sid", "0");
        v.addProperty("activity_id", "0");
        v.addProperty("datetime", until);
        array("vouchers").add(v);
    }

    private static void collect(String userid, String collectId, String goodsId) throws Exception {
        // Each collection row is of type "goods" with the goods id as its target.
        JsonObject c = new JsonObject();
        c.addProperty("collect_id", collectId);
        c.addProperty("userid", userid);
        c.addProperty("type", "goods");
        c.addProperty("target", goodsId);
        array("collections").add(c);
    }

    private static java.util.List<String> collectIds(String userid) throws Exception {
        java.util.List<String> ids = new java.util.ArrayList<>();
        synchronized (store()) {
            for (JsonElement e : array("collections")) {
                JsonObject c = e.getAsJsonObject();
                if (userid.equals(c.get("userid").getAsString())) ids.add(c.get("collect_id").getAsString());
            }
        }
        java.util.Collections.sort(ids);
        return ids;
    }

    private static String today() {
        // Formats with the default time zone as yyyy-MM-dd, the form compared with last_sign.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String viewText(View view) {
        StringBuilder out = new StringBuilder();
        // Depth-first, one line per TextView, including button labels.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.append(viewText(group.getChildAt(i)));
        }
        return out.toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static GridView grid(PullToRefreshGridView list) {
        // Takes the PullToRefreshGridView's second child as its inner GridView.
        return (GridView) list.getChildAt(1);
    }

    static int gridCount(PullToRefreshGridView list) {
        GridView grid = grid(list);
        // A null adapter counts as zero so waits can poll before the first load.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    /** Drags a row to the left with a finger and lets go. */
    static void swipeLeft(View row) {
        // Starts 5 px inside the right edge at mid-height, moves 20 px left every 100 ms for ten
        // steps and lifts 200 px left at 1100 ms; a second of main-looper time then lets the swipe
        // settle.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float x = row.getWidth() - 5;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x - i * 20, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x - 200, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Scrolls to the end of the list and pulls up there, as a finger does, and lets go. */
    static void pullUp(PullToRefreshGridView list) throws Exception {
        GridView grid = grid(list);
        // Jumps to the last item, then scrolls up to 50 times by 100 px while the last visible
        // child still ends below the grid, so the list really sits at its end.
        grid.setSelection(grid.getCount() - 1);
        Screens.settle();
        for (int i = 0; i < 50 && grid.getChildCount() > 0 && grid.getChildAt(grid.getChildCount() - 1).getBottom() > grid.getHeight(); i++) {
            grid.scrollListBy(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        // The drag starts 10 px above the list's bottom, moves up 30, 150 and 300 px and lifts 300
        // px up; settle then lets the load it triggers answer.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        float[] moves = {y - 30, y - 150, y - 300};
        for (float to : moves) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y - 300, 0));
        Screens.settle();
    }
}
