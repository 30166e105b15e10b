/*
 * Robolectric tests of the cart tab, the order confirmation screen and the payment screens, run
 * against a shop server whose JSON store the tests seed and inspect directly. Each test logs in
 * its own member and writes cart lines, addresses, stock or vouchers into the store under the
 * store's lock. It then builds the screen with Robolectric, so the screen loads that data. Taps go
 * through helpers that click the n-th visible view with an id and then give the screen time to
 * answer. Results are read back both from visible views and from the store. One server is shared
 * by the whole class, so data is kept apart by member, and a change to shared goods data is put
 * back.
 */
package com.lanvevo.wentoubao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevo.wentoubao.activity.AddAddressActivity;
import com.lanvevo.wentoubao.activity.ImmediatelyPayActivity;
import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.activity.MyAddressActivity;
import com.lanvevo.wentoubao.activity.MyOderActivity;
import com.lanvevo.wentoubao.activity.MyOrderInfoActivity;
import com.lanvevo.wentoubao.activity.PayFailActivity;
import com.lanvevo.wentoubao.activity.PayOrderActivity2;
import com.lanvevo.wentoubao.activity.PaySuccessActivity;
import com.lanvevo.wentoubao.activity.XianxiaPayActivity;
import com.lanvevo.wentoubao.base.MainEntry;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.widget.CouponWindow2;
import com.lanvevo.wentoubao.widget.CouponWindow3;
import com.lanvevo.wentoubao.widget.SelectPopupWindow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests run under Robolectric's simulated Android, on its main thread. Asynchronous screen work is
 * given time through Screens.settle, Screens.waitFor and the idle in views before anything is
 * read.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Screens.server() is later reached again for its store, so this call and those reads
        // refer to the same data.
        Screens.server();
    }

    @Test
    public void cartTabShowsTheLinesByStoreWithTheRecommendationsAndTheBadge() throws Exception {
        // Each test logs in under its own phone number, so its cart, addresses and orders in the
        // shared store belong to that test alone.
        JsonObject member = Screens.loggedIn("13900000901");
        // Lines are seeded before the screen is built. The cart tab reads them when it opens, and
        // a line added afterwards only shows after a reload, which the pull-to-refresh test relies
        // on.
        addLine(member, "1", "1-11|2-21", 2);
        addLine(member, "6", "1-12|2-21", 1);
        MainEntry main = cartTab();

        // One group header shows per store, so two lines from two stores give two store names.
        assertEquals(Arrays.asList("长白山特产店", "文创工坊"), texts(main, R.id.groupName));
        assertEquals(Arrays.asList("长白山黑木耳 500g", "山水国画(复制品)"), texts(main, R.id.childName));
        // The spec text joins the chosen value of each attribute with a space. Here sku 1-11|2-21
        // shows as 标准装 吉林 and 1-12|2-21 shows as 礼盒装 吉林.
        assertEquals(Arrays.asList("标准装 吉林", "礼盒装 吉林"), texts(main, R.id.childNameDetail));
        assertEquals(Arrays.asList("2", "1"), texts(main, R.id.num_txt));
        // 39.90 is the unit price of goods 1 under 1-11|2-21, the same figure the totals test
        // doubles.
        assertEquals("￥39.90", texts(main, R.id.childAfterMoney).get(0));
        // Only membership is checked, so the test does not depend on how many recommendations show
        // or in which order.
        assertTrue(texts(main, R.id.title_txt).contains("五年生人参礼盒"));
        // the badge of the host counts the pieces in the cart
        assertEquals("3", ((TextView) main.findViewById(R.id.textNumber)).getText().toString());
        // relativeShape holds the badge, and it must be visible, not just carry the count.
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeShape).getVisibility());
    }

    @Test
    public void pullingTheCartDownReloadsItFromTheServer() throws Exception {
        JsonObject member = Screens.loggedIn("13900000902");
        addLine(member, "1", "1-11|2-21", 1);
        MainEntry main = cartTab();
        // One line is on screen before the second is added.
        assertEquals(1, texts(main, R.id.childName).size());

        // This line is added after the tab has loaded, so the second row can only appear through a
        // reload from the server.
        addLine(member, "2", "1-12|2-21", 4);
        View refresh = main.findViewById(R.id.shopcart_refresh);
        // The gesture goes straight to the refresh layout: a press at y 10, then moves from y 60
        // to 1210 in 24 steps of 50 px, then a release at 1210, a drag of 1200 px in all. The
        // small steps keep the movement continuous as the view tracks it.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 60; y <= 1210; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1210, 0));
        // The reload is asynchronous, so the test polls with waitFor instead of reading at once.
        // The new line is second, after the one already shown.
        assertTrue(Screens.waitFor(() -> texts(main, R.id.childName).size() == 2));
        assertEquals("红松松子 250g", texts(main, R.id.childName).get(1));
    }

    @Test
    public void loggedOutTheCartAsksToLogIn() throws Exception {
        // The member logs in before MainEntry is built and is logged out only afterwards. So the
        // screen starts logged in, and the cart tab must notice the cleared token when it is
        // opened.
        Screens.loggedIn("13900000903");
        MainEntry main = Robolectric.buildActivity(MainEntry.class).setup().get();
        logOut();
        main.findViewById(R.id.rb_ShopCar).performClick();
        Screens.settle();

        TextView prompt = main.findViewById(R.id.shopcart_q_txt);
        assertEquals("请登录后查看您的购物车", prompt.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shopcart_q_rl).getVisibility());
        // account_rl, the checkout bar, is hidden while logged out.
        assertEquals(View.GONE, main.findViewById(R.id.account_rl).getVisibility());
        main.findViewById(R.id.shopcart_q_btn).performClick();
        // getNextStartedActivity takes the intent the click started. The login screen gets
        // userState "no" from here.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("no", next.getStringExtra("userState"));
    }

    @Test
    public void linesStoresAndAllBoxesDriveTheTotals() throws Exception {
        JsonObject member = Screens.loggedIn("13900000904");
        addLine(member, "1", "1-11|2-21", 2);   // 39.90 (59.00) x2
        addLine(member, "2", "1-12|2-21", 1);   // 65.00 (68.00)
        addLine(member, "6", "1-11|2-21", 1);   // 680.00 (880.00)
        MainEntry main = cartTab();

        // One line of goods 1 at 2 x 39.90 gives 合计 79.80. Its list price, 2 x 59.00, gives 总额
        // 118.00. The difference, 118.00 - 79.80 = 38.20, is 优惠, and 结算 counts the checked lines,
        // here 1.
        click(main, R.id.childCheckBox, 0);
        assertEquals("合计: ￥ 79.80", text(main, R.id.total_prices));
        assertEquals("总额: ￥ 118.00", text(main, R.id.total_all));
        assertEquals("优惠: ￥ 38.20", text(main, R.id.total_youhui));
        assertEquals("结算(1)", text(main, R.id.account_txt));

        click(main, R.id.groupCheckBox, 0);  // the whole first store
        // Checking the first store adds its other line, 79.80 + 65.00 = 144.80 over two lines. The
        // third line, in the other store, stays unchecked.
        assertEquals("合计: ￥ 144.80", text(main, R.id.total_prices));
        assertEquals("结算(2)", text(main, R.id.account_txt));
        assertEquals(Arrays.asList(true, true, false), checked(main, R.id.childCheckBox));

        // The all box checks all three lines, 144.80 + 680.00 = 824.80.
        main.findViewById(R.id.all_select).performClick();
        Screens.settle();
        assertEquals("合计: ￥ 824.80", text(main, R.id.total_prices));
        assertEquals("结算(3)", text(main, R.id.account_txt));

        // Pressing the all box again clears every box, giving 0.00 and a count of 0.
        main.findViewById(R.id.all_select).performClick();
        Screens.settle();
        assertEquals("合计: ￥ 0.00", text(main, R.id.total_prices));
        assertEquals("结算(0)", text(main, R.id.account_txt));
    }

    @Test
    public void plusAndMinusChangeTheServersLineTheLabelTheTotalsAndTheBadge() throws Exception {
        JsonObject member = Screens.loggedIn("13900000905");
        // addLine returns the new cart_id, which is then used to look the line up on the server.
        String cartId = addLine(member, "1", "1-11|2-21", 2);
        MainEntry main = cartTab();
        click(main, R.id.childCheckBox, 0);

        // Plus raises the quantity on the server and on screen. The line is checked, so the total
        // becomes 3 x 39.90 = 119.70, and the badge follows the piece count.
        click(main, R.id.btnAdd, 0);
        assertEquals(3, line(member, cartId).get("num").getAsInt());
        assertEquals("3", texts(main, R.id.num_txt).get(0));
        assertEquals("合计: ￥ 119.70", text(main, R.id.total_prices));
        assertEquals("3", ((TextView) main.findViewById(R.id.textNumber)).getText().toString());

        // Minus brings the line back to 2 and the total back to 79.80.
        click(main, R.id.btnCut, 0);
        assertEquals(2, line(member, cartId).get("num").getAsInt());
        assertEquals("2", texts(main, R.id.num_txt).get(0));
        assertEquals("合计: ￥ 79.80", text(main, R.id.total_prices));
    }

    @Test
    public void quantityStopsAtTheStockAndAtOne() throws Exception {
        JsonObject member = Screens.loggedIn("13900000906");
        String full = addLine(member, "1", "1-11|2-21", 20);   // the stock of that SKU is 20
        String one = addLine(member, "2", "1-11|2-21", 1);
        MainEntry main = cartTab();

        // Plus on a line already at its stock limit only shows a toast, and the server quantity
        // stays at 20.
        click(main, R.id.btnAdd, 0);
        assertEquals("此商品购买数量已达到上限", ShadowToast.getTextOfLatestToast());
        assertEquals(20, line(member, full).get("num").getAsInt());

        // Minus on the second row, which is at 1, is refused with a toast. Neither row's label
        // changes.
        click(main, R.id.btnCut, 1);
        assertEquals("购买商品数量不能为零", ShadowToast.getTextOfLatestToast());
        assertEquals(1, line(member, one).get("num").getAsInt());
        assertEquals(Arrays.asList("20", "1"), texts(main, R.id.num_txt));
    }

    @Test
    public void deletingChosenLinesInEditModeRemovesThemFromServerAndList() throws Exception {
        JsonObject member = Screens.loggedIn("13900000907");
        String gone = addLine(member, "1", "1-11|2-21", 1);
        String kept = addLine(member, "2", "1-11|2-21", 1);
        MainEntry main = cartTab();

        // The edit button switches the bar: its label becomes 完成, the delete button shows and
        // pay_rl, the pay bar, is hidden.
        main.findViewById(R.id.title_edit_btn).performClick();
        Screens.settle();
        assertEquals("完成", text(main, R.id.title_edit_btn));
        assertEquals(View.VISIBLE, main.findViewById(R.id.delete_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.pay_rl).getVisibility());

        // With nothing checked, delete only shows a toast.
        main.findViewById(R.id.delete_btn).performClick();
        assertEquals("请选择要移除的商品", ShadowToast.getTextOfLatestToast());

        click(main, R.id.childCheckBox, 0);
        main.findViewById(R.id.delete_btn).performClick();
        // Delete asks for confirmation in an AlertDialog. The positive button sends the delete,
        // and the list shrinks asynchronously, hence the waitFor.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要将这些商品从购物车中移除吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(() -> texts(main, R.id.childName).size() == 1));

        // line returns null once no line carries that cart_id. So the deleted line is gone from
        // the server while the other line is kept.
        assertEquals(null, line(member, gone));
        assertEquals(kept, lines(member).get(0).getAsJsonObject().get("cart_id").getAsString());
        assertEquals(Arrays.asList("红松松子 250g"), texts(main, R.id.childName));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingALinesSpecInEditModeChangesTheLine() throws Exception {
        JsonObject member = Screens.loggedIn("13900000908");
        String cartId = addLine(member, "1", "1-11|2-21", 2);
        MainEntry main = cartTab();
        main.findViewById(R.id.title_edit_btn).performClick();
        Screens.settle();

        // In edit mode, a tap on a line's spec area opens a SelectPopupWindow. The popup is
        // fetched from the application's shadow as the latest one shown.
        click(main, R.id.RelativeSku, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof SelectPopupWindow);
        View content = popup.getContentView();
        // The popup content is laid out by hand so the attribute list has child rows for pick to
        // reach.
        layOut(content);
        ListView attributes = content.findViewById(R.id.mylistView);
        // Picking 礼盒装 in row 0 and 黑龙江 in row 1 updates the 已选 label before anything is confirmed.
        pick(attributes, 0, "礼盒装");
        pick(attributes, 1, "黑龙江");
        assertEquals("已选: 礼盒装 黑龙江", ((TextView) content.findViewById(R.id.window_name_txt)).getText().toString());
        // Confirming writes the new spec to the server. The sku_key becomes 1-12|2-22 while num
        // stays 2, the row's price becomes 69.90 and the popup is dismissed.
        content.findViewById(R.id.good_window_btn).performClick();
        assertTrue(Screens.waitFor(() -> texts(main, R.id.childNameDetail).contains("礼盒装 黑龙江")));

        JsonObject line = line(member, cartId);
        assertEquals("1-12|2-22", line.get("sku_key").getAsString());
        assertEquals(2, line.get("num").getAsInt());
        assertEquals("￥69.90", texts(main, R.id.childAfterMoney).get(0));
        assertTrue(!popup.isShowing());
    }

    @Test
    public void checkingOutOpensTheOrderScreenWithTheChosenCartIds() throws Exception {
        JsonObject member = Screens.loggedIn("13900000909");
        String first = addLine(member, "1", "1-11|2-21", 1);
        addLine(member, "2", "1-11|2-21", 1);
        String third = addLine(member, "3", "1-11|2-21", 1);
        MainEntry main = cartTab();

        // With no line checked, checkout only shows a toast and starts nothing.
        main.findViewById(R.id.account_txt).performClick();
        assertEquals("请选择要支付的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Rows 0 and 2 are checked, skipping the middle one. The cartId extra joins their ids with
        // | in list order.
        click(main, R.id.childCheckBox, 0);
        click(main, R.id.childCheckBox, 2);
        main.findViewById(R.id.account_txt).performClick();
        Screens.settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PayOrderActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(first + "|" + third, next.getStringExtra("cartId"));
    }

    @Test
    public void checkoutIsRefusedBeyondTheStockAndWithAStaleToken() throws Exception {
        JsonObject member = Screens.loggedIn("13900000910");
        addLine(member, "1", "1-11|2-21", 3);
        MainEntry main = cartTab();
        click(main, R.id.childCheckBox, 0);
        // The stock of that SKU drops to 2, below the line's 3, after the screen has loaded. So
        // the refusal comes from a check made at checkout time.
        stock("1", "1-11|2-21", 2);
        try {
            main.findViewById(R.id.account_txt).performClick();
            Screens.settle();
            assertEquals("长白山黑木耳 500g 库存不足", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(main).getNextStartedActivity());
        } finally {
            // Stock is put back to 20 even if an assertion fails, because the store outlives this
            // test and other tests count on that stock.
            stock("1", "1-11|2-21", 20);
        }
        // logged in elsewhere since: the cart call answers 261 and the app goes to login
        Store store = Screens.server().store;
        // The store is locked, as for every write to it in this class, while issueToken runs for
        // the member. The app keeps the token it got at login.
        synchronized (store) {
            store.issueToken(member);
        }
        // The same checkout now fails on the token rather than on stock, since stock was restored.
        main.findViewById(R.id.account_txt).performClick();
        Screens.settle();
        assertEquals("您的账号在其他地点登录,请您重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmOrderShowsTheAddressTheActivityAndStoreGroupsAndTheTotals() throws Exception {
        JsonObject member = Screens.loggedIn("13900000911");
        // The default address is the one the confirm screen shows at the top.
        address(member, "张三", "13912345678", "人民大街1号", true);
        String a = addLine(member, "1", "1-11|2-21", 2);   // plain store 2: 79.80 + freight 8.00
        String b = addLine(member, "6", "1-11|2-21", 1);   // activity 1 (满300减30): 680.00
        // confirm starts the order screen with the cart ids joined by |, as checkout does.
        PayOrderActivity2 order = confirm(a + "|" + b);

        // Consignee and mobile are separated by padding spaces in one label. The address label
        // joins the region and the detail.
        assertEquals("收货人:张三        联系电话:13912345678", text(order, R.id.order_userinfo_txt));
        assertEquals("收货地址:吉林  长春市  南关区人民大街1号", text(order, R.id.order_useraddress_txt));
        // The activity group has its own rows: 680.00 less 30.00 gives 650.00, with the reward
        // shown beside it.
        assertEquals(Arrays.asList("文创节 满300减30"), texts(order, R.id.item_order_title_txt));
        assertEquals("活动优惠: -￥ 30.00", texts(order, R.id.item_order_full_txt).get(0));
        assertEquals("合计: ￥ 650.00(送300文值)", texts(order, R.id.item_order_all_money_txt).get(0));
        // The activity's store is listed first, then the plain store, and each goods row follows
        // its store.
        assertEquals(Arrays.asList("文创工坊", "长白山特产店"), texts(order, R.id.payorder_title_txt2));
        assertEquals(Arrays.asList("山水国画(复制品)", "长白山黑木耳 500g"), texts(order, R.id.payorder_ns_title_txt2));
        assertEquals(Arrays.asList("x1件", "x2件"), texts(order, R.id.payorder_ns_num_txt2));
        // The plain store costs 2 x 39.90 = 79.80, plus 8.00 freight, giving 87.80.
        assertEquals("商品金额: ￥ 79.80", text(order, R.id.order_store_goodsmoney_txt));
        assertEquals("运费: ￥ 8.00", text(order, R.id.order_store_take_money_txt));
        assertEquals("合计: ￥ 87.80", text(order, R.id.order_store_all_money_txt));
        // The whole order is goods 79.80 + 680.00 = 759.80, less the 30.00 activity discount, plus
        // 8.00 freight, giving 737.80. The reward count 759 equals the goods money without its
        // cents, and the add-address row is hidden because an address exists.
        assertEquals("商品金额: ￥ 759.80", text(order, R.id.order_goods_money));
        assertEquals("优惠价格: -￥ 30.00", text(order, R.id.order_full_txt));
        assertEquals("运费: ￥ 8.00", text(order, R.id.order_take_money_txt));
        assertEquals("合计: ￥ 737.80", text(order, R.id.order_all_moeny_txt));
        assertEquals("赠送文值总数", text(order, R.id.order_user_have_point));
        assertEquals("759", text(order, R.id.put_order_integral_num));
        assertEquals(View.GONE, order.findViewById(R.id.add_adress_rl).getVisibility());
    }

    @Test
    public void selfRunGoodsNeedRealNameAndThenGiveTreasure() throws Exception {
        JsonObject member = Screens.loggedIn("13900000912");
        address(member, "李四", "13912345679", "文化广场8号", true);
        String id = addLine(member, "9", "1-11|2-21", 1);
        // Goods 9 is refused by the confirm screen without a real name, and the total label stays
        // empty.
        PayOrderActivity2 order = confirm(id);
        assertEquals("实名认证后可购买", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(order, R.id.order_all_moeny_txt));

        // Under the store lock, the member object gets an identity with card_name. The second
        // confirm's changed result shows that the server reads it.
        Store store = Screens.server().store;
        synchronized (store) {
            JsonObject identity = new JsonObject();
            identity.addProperty("card_name", "李四");
            member.add("identity", identity);
        }
        // A new order screen is built rather than reloading the first. With the identity present,
        // the reward label turns to treasure, 88, and the total shows 96.00.
        order = confirm(id);
        assertEquals("赠送宝藏总数", text(order, R.id.order_user_have_point));
        assertEquals("88", text(order, R.id.put_order_integral_num));
        assertEquals("合计: ￥ 96.00", text(order, R.id.order_all_moeny_txt));
    }

    @Test
    public void withoutAnAddressTheOrderOffersToAddOneAndWillNotSubmit() throws Exception {
        JsonObject member = Screens.loggedIn("13900000913");
        // This member has no address at all.
        String id = addLine(member, "2", "1-11|2-21", 1);
        PayOrderActivity2 order = confirm(id);

        // Without an address, the add-address row shows in place of the address block. Submitting
        // shows a toast, starts nothing and makes no order on the server.
        assertEquals(View.VISIBLE, order.findViewById(R.id.add_adress_rl).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.order_address_ll).getVisibility());
        order.findViewById(R.id.go_order_btn).performClick();
        Screens.settle();
        assertEquals("请增加收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(order).getNextStartedActivity());
        assertEquals(0, orders(member).size());
    }

    @Test
    public void theOrdersAddressIsChosenFromTheAddressList() throws Exception {
        JsonObject member = Screens.loggedIn("13900000914");
        // Of the two addresses, the first is the default, so the order opens on it.
        address(member, "张三", "13912345678", "人民大街1号", true);
        address(member, "王五", "13800000000", "解放大路2号", false);
        String id = addLine(member, "2", "1-11|2-21", 1);
        PayOrderActivity2 order = confirm(id);

        // Tapping the address block starts MyAddressActivity for a result, with the extra address
        // set to order. The list built from that intent finishes with a toast when a row is
        // tapped.
        order.findViewById(R.id.order_address_ll).performClick();
        ShadowActivity.IntentForResult request = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(MyAddressActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("order", request.intent.getStringExtra("address"));
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class, request.intent).setup().get();
        Screens.settle();
        assertEquals(Arrays.asList("张三", "王五"), texts(list, R.id.address_username_txt));
        // Row 1 is 王五, the address that is not the default.
        views(list, R.id.address_rl).get(1).performClick();
        assertTrue(list.isFinishing());
        assertEquals("已选择该地址", ShadowToast.getTextOfLatestToast());

        // receiveResult feeds the list's result intent back into the order screen. The submitted
        // order then carries 王五 as consignee.
        shadowOf(order).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("收货人:王五        联系电话:13800000000", text(order, R.id.order_userinfo_txt));
        order.findViewById(R.id.go_order_btn).performClick();
        Screens.settle();
        assertEquals("王五", orders(member).get(0).getAsJsonObject().getAsJsonObject("address").get("consignee").getAsString());
    }

    @Test
    public void theFirstAddressIsAddedFromTheOrderAndTheSummaryReloads() throws Exception {
        JsonObject member = Screens.loggedIn("13900000915");
        String id = addLine(member, "2", "1-11|2-21", 1);
        // There is no address, so the add button leads to AddAddressActivity, started for a
        // result.
        PayOrderActivity2 order = confirm(id);

        order.findViewById(R.id.add_adress_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(AddAddressActivity.class.getName(), request.intent.getComponent().getClassName());
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, request.intent).setup().get();
        // AddressTest.fill fills the form fields. Saving is asynchronous, so the test waits until
        // the add screen is finishing.
        AddressTest.fill(add, "赵六", "13700000000", "吉林", "吉林市", "船营区", "解放大路58号");
        add.findViewById(R.id.add_address_save_btn).performClick();
        assertTrue(Screens.waitFor(add::isFinishing));
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());

        // Passing the add screen's result back reloads the order summary. It now shows the new
        // address and hides the add row.
        shadowOf(order).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Screens.settle();
        assertEquals("收货人:赵六        联系电话:13700000000", text(order, R.id.order_userinfo_txt));
        assertEquals("收货地址:吉林  吉林市  船营区解放大路58号", text(order, R.id.order_useraddress_txt));
        assertEquals(View.GONE, order.findViewById(R.id.add_adress_rl).getVisibility());
    }

    @Test
    public void couponsLowerTheirGroupAndTheTotalAndGoWithTheOrder() throws Exception {
        JsonObject member = Screens.loggedIn("13900000916");
        address(member, "张三", "13912345678", "人民大街1号", true);
        String a = addLine(member, "1", "1-11|2-21", 2);   // store 2: 87.80 with freight
        String b = addLine(member, "6", "1-11|2-21", 1);   // activity store 3: 680.00
        PayOrderActivity2 order = confirm(a + "|" + b);

        views(order, R.id.payorder_title_txt2).get(1).performClick();   // 长白山特产店
        // The plain store's header opens a CouponWindow3, while the activity store's header opens
        // a CouponWindow2.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof CouponWindow3);
        View content = popup.getContentView();
        layOut(content);
        ListView coupons = content.findViewById(R.id.coupon_window_listview);
        assertEquals(Arrays.asList("特产店满99减10", "平台满50减5", "特产店满1000减50"), rowTexts(coupons, R.id.couponName));
        // 87.80 is under 99 and 1000: those two can't be chosen
        assertEquals(Arrays.asList(false, true, false), rowEnabled(coupons, R.id.item_cwl_btn));
        // Choosing 平台满50减5 lowers the store from 87.80 to 82.80 and the order from 737.80 to
        // 732.80, and the popup closes.
        coupons.getChildAt(1).findViewById(R.id.item_cwl_btn).performClick();
        assertTrue(!popup.isShowing());
        assertEquals("合计: ￥ 82.80", text(order, R.id.order_store_all_money_txt));
        assertEquals("合计: ￥ 732.80", text(order, R.id.order_all_moeny_txt));

        views(order, R.id.payorder_title_txt2).get(0).performClick();   // 文创工坊, in the activity
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof CouponWindow2);
        content = popup.getContentView();
        layOut(content);
        coupons = content.findViewById(R.id.coupon_window_listview);
        assertEquals(Arrays.asList("文创节满500减20"), rowTexts(coupons, R.id.couponName));
        // Choosing 文创节满500减20 in the activity group gives 650.00 - 20.00 = 630.00 there and 732.80
        // - 20.00 = 712.80 overall.
        coupons.getChildAt(0).findViewById(R.id.item_cwl_btn).performClick();
        assertEquals("优惠券: -￥ 20.00", texts(order, R.id.item_order_coupons_txt).get(0));
        assertEquals("合计: ￥ 630.00(送300文值)", texts(order, R.id.item_order_all_money_txt).get(0));
        assertEquals("合计: ￥ 712.80", text(order, R.id.order_all_moeny_txt));

        // Submitting stores each group's voucher_code and total on its own order, one order per
        // store. The payment intent carries 712.80.
        order.findViewById(R.id.go_order_btn).performClick();
        Screens.settle();
        JsonObject store3 = orderOf(member, "3");
        JsonObject store2 = orderOf(member, "2");
        assertEquals("WC20", store3.get("voucher_code").getAsString());
        assertEquals("630.00", store3.get("total").getAsString());
        assertEquals("PT5", store2.get("voucher_code").getAsString());
        assertEquals("82.80", store2.get("total").getAsString());
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals("712.80", pay.getStringExtra("amount"));
    }

    @Test
    public void aChosenCouponIsDroppedWhenTheOrderReloads() throws Exception {
        JsonObject member = Screens.loggedIn("13900000930");
        address(member, "张三", "13912345678", "人民大街1号", true);
        // One line of goods 1 at quantity 2, with no activity, totals 87.80 with freight.
        PayOrderActivity2 order = confirm(addLine(member, "1", "1-11|2-21", 2));   // store 2: 87.80 with freight
        views(order, R.id.payorder_title_txt2).get(0).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layOut(content);
        ((ListView) content.findViewById(R.id.coupon_window_listview)).getChildAt(1).findViewById(R.id.item_cwl_btn).performClick();
        // With the second coupon row chosen, the total is 87.80 - 5.00 = 82.80.
        assertEquals("合计: ￥ 82.80", text(order, R.id.order_all_moeny_txt));

        // back from the address list without a choice: the order reloads, with no coupon
        order.findViewById(R.id.order_address_ll).performClick();
        // The address list answers with RESULT_CANCELED and no data, and the order still reloads.
        // The chosen coupon is dropped, the total is back at 87.80, and the order goes out with an
        // empty voucher_code.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Screens.settle();
        assertEquals("合计: ￥ 87.80", text(order, R.id.order_all_moeny_txt));
        order.findViewById(R.id.go_order_btn).performClick();
        Screens.settle();
        assertEquals("", orderOf(member, "2").get("voucher_code").getAsString());
        assertEquals("87.80", orderOf(member, "2").get("total").getAsString());
    }

    @Test
    public void aGoodsInsuranceBoxGoesWithTheOrder() throws Exception {
        JsonObject member = Screens.loggedIn("13900000917");
        address(member, "张三", "13912345678", "人民大街1号", true);
        String a = addLine(member, "1", "1-11|2-21", 1);
        String b = addLine(member, "2", "1-11|2-21", 1);
        PayOrderActivity2 order = confirm(a + "|" + b);

        views(order, R.id.cb_choose).get(1).performClick();   // 红松松子
        order.findViewById(R.id.go_order_btn).performClick();
        Screens.settle();
        // Goods in the order follow the lines: the first without insurance, "0", and the second
        // with it, "1".
        JsonArray goods = orders(member).get(0).getAsJsonObject().getAsJsonArray("goods");
        assertEquals("0", goods.get(0).getAsJsonObject().get("insurance").getAsString());
        assertEquals("1", goods.get(1).getAsJsonObject().get("insurance").getAsString());
    }

    @Test
    public void submittingMakesTheOrdersEmptiesTheLinesAndOpensPayment() throws Exception {
        JsonObject member = Screens.loggedIn("13900000918");
        address(member, "张三", "13912345678", "人民大街1号", true);
        String a = addLine(member, "1", "1-11|2-21", 2);
        String b = addLine(member, "6", "1-11|2-21", 1);
        // This third line is not passed to confirm, so it stays in the cart after submission.
        String kept = addLine(member, "3", "1-11|2-21", 1);
        PayOrderActivity2 order = confirm(a + "|" + b);

        // Submission makes one order per store. The activity order for store 3 is 650.00 with
        // activity_id 1 and state 10, and the store 2 order is 87.80. Only the ordered lines leave
        // the cart.
        order.findViewById(R.id.go_order_btn).performClick();
        Screens.settle();
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray orders = orders(member);
        assertEquals(2, orders.size());
        JsonObject activityOrder = orderOf(member, "3");
        assertEquals("10", activityOrder.get("state").getAsString());
        assertEquals("1", activityOrder.get("activity_id").getAsString());
        assertEquals("650.00", activityOrder.get("total").getAsString());
        assertEquals("87.80", orderOf(member, "2").get("total").getAsString());
        assertEquals(1, lines(member).size());
        assertEquals(kept, lines(member).get(0).getAsJsonObject().get("cart_id").getAsString());

        // The payment screen gets the first order's id and the whole amount, 650.00 + 87.80 =
        // 737.80, and the order screen finishes.
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(ImmediatelyPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orders.get(0).getAsJsonObject().get("order_id").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("737.80", pay.getStringExtra("amount"));
        assertTrue(order.isFinishing());
    }

    @Test
    public void theBillingServiceAnswersUnpaidAndThePayFailScreenLeadsBackOrToPayAgain() throws Exception {
        JsonObject member = Screens.loggedIn("13900000919");
        address(member, "张三", "13912345678", "人民大街1号", true);
        // One goods-2 line costs 45.00, plus 8.00 freight, giving 53.00.
        PayOrderActivity2 order = confirm(addLine(member, "2", "1-11|2-21", 1));
        order.findViewById(R.id.go_order_btn).performClick();
        Screens.settle();
        Intent toPay = shadowOf(order).getNextStartedActivity();
        String orderId = toPay.getStringExtra("orderId");

        // The pay screen is built from the very intent the order screen started, so it gets its
        // amount from that intent.
        ImmediatelyPayActivity pay = Robolectric.buildActivity(ImmediatelyPayActivity.class, toPay).setup().get();
        assertEquals("¥53.00", text(pay, R.id.immediately_pay_money_txt));
        // With Alipay chosen, the server records payment_code alipay_wap and keeps state 10, and
        // the app opens PayFailActivity.
        pay.findViewById(R.id.immediately_pay_ali_rb).performClick();
        pay.findViewById(R.id.immediately_pay_btn).performClick();
        Screens.settle();
        assertEquals("alipay_wap", orderById(orderId).get("payment_code").getAsString());
        assertEquals("10", orderById(orderId).get("state").getAsString());
        Intent failed = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayFailActivity.class.getName(), failed.getComponent().getClassName());

        // PayFailActivity shows the amount without the ¥ sign. Its back button opens the order's
        // detail, passing order_id.
        PayFailActivity fail = Robolectric.buildActivity(PayFailActivity.class, failed).setup().get();
        assertEquals("53.00", text(fail, R.id.textMoney));
        fail.findViewById(R.id.btnBackOrder).performClick();
        Intent back = shadowOf(fail).getNextStartedActivity();
        assertEquals(MyOrderInfoActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(orderId, back.getStringExtra("order_id"));

        // A fresh PayFailActivity is built from the same intent, since the first has already
        // navigated away. Paying again starts the pay screen with only orderId and finishes the
        // fail screen.
        fail = Robolectric.buildActivity(PayFailActivity.class, failed).setup().get();
        fail.findViewById(R.id.rePay).performClick();
        Intent again = shadowOf(fail).getNextStartedActivity();
        assertEquals(ImmediatelyPayActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(orderId, again.getStringExtra("orderId"));
        assertTrue(fail.isFinishing());
        // started with the order alone, the pay screen takes the amount from the order
        ImmediatelyPayActivity payAgain = Robolectric.buildActivity(ImmediatelyPayActivity.class, again).setup().get();
        // Here the amount has to come from a server call, so the test waits for the label.
        assertTrue(Screens.waitFor(() -> "¥53.00".equals(text(payAgain, R.id.immediately_pay_money_txt))));
    }

    @Test
    public void theOfflineChoiceListsTheStoresThatTakePaymentInPerson() throws Exception {
        JsonObject member = Screens.loggedIn("13900000920");
        address(member, "张三", "13912345678", "人民大街1号", true);
        PayOrderActivity2 order = confirm(addLine(member, "2", "1-11|2-21", 1));
        order.findViewById(R.id.go_order_btn).performClick();
        Screens.settle();
        ImmediatelyPayActivity pay = Robolectric.buildActivity(ImmediatelyPayActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();

        // The offline link opens XianxiaPayActivity, which lists the stores only after loading
        // them, hence the settle before reading the names.
        pay.findViewById(R.id.immediately_pay_offline_txt).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(XianxiaPayActivity.class.getName(), next.getComponent().getClassName());
        XianxiaPayActivity offline = Robolectric.buildActivity(XianxiaPayActivity.class, next).setup().get();
        Screens.settle();
        assertEquals(Arrays.asList("问头宝长春体验店", "问头宝吉林市体验店"), texts(offline, R.id.tv_name));
        assertEquals("长春市南关区人民大街100号", texts(offline, R.id.tv_address).get(0));
    }

    @Test
    public void aZeroTotalIsPaidAtOnceAndTheSuccessScreenLeadsToTheOrders() throws Exception {
        JsonObject member = Screens.loggedIn("13900000921");
        address(member, "张三", "13912345678", "人民大街1号", true);
        Store store = Screens.server().store;
        synchronized (store) {   // a voucher worth the whole order (45.00 + freight 8.00)
            JsonObject v = new JsonObject();
            v.addProperty("voucher_id", "921");
            v.addProperty("voucher_code", "ALL53");
            v.addProperty("userid", member.get("userid").getAsString());
            v.addProperty("title", "全额券");
            // money 53 covers the whole order, min_amount 0 lets it apply to any total, and sid
            // matches store 2, the store of goods 2.
            v.addProperty("money", 53);
            v.addProperty("min_amount", 0);
            v.addProperty("sid", "2");
            v.addProperty("activity_id", "0");
            v.addProperty("datetime", "2027-12-31");
            store.data.getAsJsonArray("vouchers").add(v);
        }
        PayOrderActivity2 order = confirm(addLine(member, "2", "1-11|2-21", 1));
        views(order, R.id.payorder_title_txt2).get(0).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layOut(content);
        ListView coupons = content.findViewById(R.id.coupon_window_listview);
        // The row is found by its title because other coupons are listed too, so the test does not
        // depend on their order.
        coupons.getChildAt(rowTexts(coupons, R.id.couponName).indexOf("全额券")).findViewById(R.id.item_cwl_btn).performClick();
        assertEquals("合计: ￥ 0.00", text(order, R.id.order_all_moeny_txt));

        // With a zero total, the order gets state 20 at once and PaySuccessActivity opens instead
        // of the pay screen. Its see-orders button opens MyOderActivity and finishes.
        order.findViewById(R.id.go_order_btn).performClick();
        Screens.settle();
        assertEquals("20", orders(member).get(0).getAsJsonObject().get("state").getAsString());
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        assertEquals("¥0.00", text(success, R.id.textMoney));
        success.findViewById(R.id.btnSeeOrder).performClick();
        assertEquals(MyOderActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());
    }

    // ---- helpers ----

    static MainEntry cartTab() throws Exception {
        // setup drives the activity through create, start and resume. The first settle lets the
        // home screen load before the cart button is clicked, and the second lets the cart load.
        MainEntry main = Robolectric.buildActivity(MainEntry.class).setup().get();
        Screens.settle();
        main.findViewById(R.id.rb_ShopCar).performClick();
        Screens.settle();
        return main;
    }

    static void logOut() {
        // Blanks the stored id and token under Utils' keys. commit writes at once, so a read right
        // after sees the empty values, and setUserToken then gets the updated prefs.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Utils.USERTOKENID, Context.MODE_PRIVATE);
        prefs.edit().putString(Utils.userId, "").putString(Utils.userToken, "").commit();
        MyApplication.getInstance().setUserToken(prefs);
    }

    /** The visible views with that id under the activity, in screen order. */
    static List<View> views(Activity activity, int id) {
        // a frame passes, so lists changed since are laid out again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<View> out = new ArrayList<>();
        // Walks from the decor view, so any view in the window counts, not only those of one
        // layout.
        collect(activity.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View view, int id, List<View> out) {
        // A hidden view and everything under it are skipped. The check comes before the id test,
        // so a hidden view that has the id is left out too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The walk is depth-first, with children in index order, so the results follow the
            // layout's order.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), id, out);
        }
    }

    static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        // Every match must be a TextView, or the cast throws.
        for (View v : views(activity, id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    static String text(Activity activity, int id) {
        // Unlike texts, this takes the first view with the id through findViewById, visible or
        // not. A missing id gives null and then a NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<Boolean> checked(Activity activity, int id) {
        List<Boolean> out = new ArrayList<>();
        // Every match must be a CheckBox; the list follows the same order as texts.
        for (View v : views(activity, id)) out.add(((CheckBox) v).isChecked());
        return out;
    }

    /** Taps the index-th visible view with that id, and lets the screen answer. */
    static void click(Activity activity, int id, int index) throws Exception {
        // get throws IndexOutOfBoundsException when fewer than index + 1 views show. Settling
        // after the click lets any server round trip finish before the test reads.
        View view = views(activity, id).get(index);
        view.performClick();
        Screens.settle();
    }

    static void layOut(View content) {
        // Measures at exactly 320 by 2000 px. A ListView only makes child rows when laid out, and
        // 2000 px of height leaves room for every row these tests read.
        content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 320, 2000);
    }

    /** Taps the value named in the row-th attribute of the spec popup. */
    private static void pick(ListView attributes, int row, String value) {
        // The attribute row must already be laid out, or getChildAt returns null.
        GridView values = attributes.getChildAt(row).findViewById(R.id.shopcart_window_type_gridview);
        // Lays out the whole popup from its root view so the grid has a size.
        layOut(attributes.getRootView());
        for (int i = 0; i < values.getAdapter().getCount(); i++) {
            // Each value's view is built fresh from the adapter, with no recycled view. A value is
            // either a TextView itself or holds one as window_type_txt.
            View item = values.getAdapter().getView(i, null, values);
            String shown = item instanceof TextView ? ((TextView) item).getText().toString()
                    : ((TextView) item.findViewById(R.id.window_type_txt)).getText().toString();
            if (shown.equals(value)) {
                // The click goes through the grid's item listener with position and id both set to
                // i, as a tap would.
                values.performItemClick(item, i, i);
                return;
            }
        }
        // When no value has that text, the test fails here rather than clicking nothing.
        throw new AssertionError("no value " + value);
    }

    static JsonArray lines(JsonObject member) throws Exception {
        // Reads the store directly, without its lock. It returns the member's array, or null when
        // the member has no cart yet.
        JsonObject carts = Screens.server().store.data.getAsJsonObject("carts");
        return carts.getAsJsonArray(member.get("userid").getAsString());
    }

    static JsonObject line(JsonObject member, String cartId) throws Exception {
        // A linear scan; null means no line has that cart_id, which the delete test uses as proof
        // of removal.
        for (JsonElement e : lines(member)) {
            if (e.getAsJsonObject().get("cart_id").getAsString().equals(cartId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Sets the stock of one SKU of a goods on the server. */
    static void stock(String goodsId, String skuKey, int num) throws Exception {
        Store store = Screens.server().store;
        synchronized (store) {
            // Every goods whose id matches is changed. The SKU's entry in its stock must already
            // exist.
            for (JsonElement e : store.data.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("id").getAsString().equals(goodsId)) {
                    g.getAsJsonObject("stock").getAsJsonObject(skuKey).addProperty("goods_num", num);
                }
            }
        }
    }

    static PayOrderActivity2 confirm(String cartIds) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity2.class);
        // The ids are joined by |, as checkout from the cart does.
        intent.putExtra("cartId", cartIds);
        PayOrderActivity2 order = Robolectric.buildActivity(PayOrderActivity2.class, intent).setup().get();
        Screens.settle();
        return order;
    }

    /** An address of the member on the server, in 吉林 长春市 南关区. */
    static void address(JsonObject member, String name, String mobile, String detail, boolean isDefault) throws Exception {
        Store store = Screens.server().store;
        synchronized (store) {
            if (!store.data.has("addresses")) store.data.add("addresses", new JsonArray());
            JsonArray all = store.data.getAsJsonArray("addresses");
            JsonObject a = new JsonObject();
            // Ids count up from 10000 by the number of addresses already in the store, so the
            // first is 10000 and the next 10001.
            a.addProperty("address_id", String.valueOf(10000 + all.size()));
            a.addProperty("userid", member.get("userid").getAsString());
            a.addProperty("consignee", name);
            a.addProperty("mobile", mobile);
            // The region fields are fixed, so every address lands in the same region and differs
            // only in its detail.
            a.addProperty("province", "22");
            a.addProperty("city", "2201");
            a.addProperty("area", "220102");
            a.addProperty("address", "吉林  长春市  南关区");
            a.addProperty("detail", detail);
            // is_default is stored as the string 1 or 0, not as a boolean.
            a.addProperty("is_default", isDefault ? "1" : "0");
            all.add(a);
        }
    }

    static JsonArray orders(JsonObject member) throws Exception {
        JsonArray mine = new JsonArray();
        // With no orders array yet, an empty array is returned rather than null.
        JsonElement all = Screens.server().store.data.get("orders");
        if (all == null) return mine;
        for (JsonElement e : all.getAsJsonArray()) {
            // Orders are matched on userid, and the store's order is kept.
            if (e.getAsJsonObject().get("userid").getAsString().equals(member.get("userid").getAsString())) mine.add(e);
        }
        return mine;
    }

    private static JsonObject orderOf(JsonObject member, String storeId) throws Exception {
        for (JsonElement e : orders(member)) {
            // Returns the member's first order for that store, or null when there is none.
            if (e.getAsJsonObject().get("store_id").getAsString().equals(storeId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject orderById(String orderId) throws Exception {
        // Searches every member's orders, and the orders array must already exist.
        for (JsonElement e : Screens.server().store.data.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(orderId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<String> rowTexts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        // Only rows the ListView has already made count, so call layOut first.
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    private static List<Boolean> rowEnabled(ListView list, int id) {
        List<Boolean> out = new ArrayList<>();
        // Reads isEnabled of each row's button; a disabled button marks a coupon that can't be
        // chosen.
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i).findViewById(id).isEnabled());
        return out;
    }

    /** Puts a line into the member's cart on the server, as goods detail would. */
    static String addLine(JsonObject member, String goodsId, String skuKey, int num) throws Exception {
        Store store = Screens.server().store;
        synchronized (store) {
            // The carts object and the member's array are created on first use.
            if (!store.data.has("carts")) store.data.add("carts", new JsonObject());
            JsonObject carts = store.data.getAsJsonObject("carts");
            String userid = member.get("userid").getAsString();
            if (!carts.has(userid)) carts.add(userid, new JsonArray());
            int max = 0;
            for (java.util.Map.Entry<String, JsonElement> e : carts.entrySet()) {
                for (JsonElement l : e.getValue().getAsJsonArray()) {
                    max = Math.max(max, Integer.parseInt(l.getAsJsonObject().get("cart_id").getAsString()));
                }
            }
            JsonObject line = new JsonObject();
            line.addProperty("cart_id", String.valueOf(max + 1));
            line.addProperty("goods_id", goodsId);
            line.addProperty("sku_key", skuKey);
            // num is stored as a JSON number while ids are strings, matching how the tests read
            // them back with getAsInt and getAsString.
            line.addProperty("num", num);
            carts.getAsJsonArray(userid).add(line);
            return String.valueOf(max + 1);
        }
    }
}
