/*
 * Drives the order screens under Robolectric against a server whose store is a Gson JSON tree.
 * Each test seeds orders and refunds straight into that store through addOrder and openRefund,
 * which hand back the very JsonObjects the store holds. It then builds an activity, waits for its
 * asynchronous load with Screens.waitFor, taps views, and asserts both what the screen shows and
 * how the stored order changed. Helpers that edit the store lock on it first. The view helpers
 * read adapter rows, flatten visible text into one string and fake a pull-up drag to load the next
 * page.
 */
package com.lanvevo.wentoubao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevo.wentoubao.activity.GoodsInfoActivity;
import com.lanvevo.wentoubao.activity.HeTongYuLanActivity;
import com.lanvevo.wentoubao.activity.ImmediatelyPayActivity;
import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.activity.MyOderActivity;
import com.lanvevo.wentoubao.activity.MyOderActivityHy;
import com.lanvevo.wentoubao.activity.MyOrderInfoActivity;
import com.lanvevo.wentoubao.activity.OrderCheckFlowActivity;
import com.lanvevo.wentoubao.activity.OrderRefoundActivity;
import com.lanvevo.wentoubao.activity.OrderRefoundInfoActivity;
import com.lanvevo.wentoubao.activity.OrderStateActivity;
import com.lanvevo.wentoubao.activity.ReturnGoodsActivity;
import com.lanvevo.wentoubao.activity.SpecificActivity;
import com.lanvevo.wentoubao.base.MainEntry;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders of the me tab: lists, detail and its actions, returns, shipment, refunds, contracts. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Counts the members made so far and is shared by all tests of the class, so each test logs in
     * as a member of its own.
     */
    private static int members = 0;
    /**
     * The logged-in member of the current test. addOrder and openRefund copy its userid into what
     * they seed, and the chat test checks it for an im_token.
     */
    private JsonObject member;

    /**
     * Calls Screens.server() once before any test runs; the helpers call it again to reach its
     * store.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Screens.server();
    }

    @Before
    public void logIn() throws Exception {
        // Runs before each test, so every test starts logged in as a new member. The format pads
        // the counter to four digits, so the 12th test gets a number ending in 0012.
        member = Screens.loggedIn(String.format("1391010%04d", ++members));
    }

    // ---- jobs 1-3: the lists

    /** A tall screen, so that a whole order row fits below the tabs and the list can reach its end. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void allOrdersShowsTheTabsAndPagesToTheEnd() throws Exception {
        // Eleven unpaid orders plus the closed one make twelve. That is two more than the first
        // page of ten, so the second page holds exactly two rows.
        for (int i = 0; i < 11; i++) addOrder("10", "0", null, "1");
        JsonObject cancelled = addOrder("0", "0", null, "2");
        // Opens the list with the intent the me tab's tile starts, so any extras the tile adds are
        // in play.
        MyOderActivity screen = Robolectric.buildActivity(MyOderActivity.class, fromMeTab(R.id.my_order_rl)).setup().get();
        PullToRefreshGridView list = screen.findViewById(R.id.my_order_listview);
        // The first page fills ten rows. The closed order was added last with the highest id, and
        // it is expected at the top, so the list reads newest first.
        assertTrue(Screens.waitFor(() -> count(list) == 10));
        assertTrue(rowText(list, 0).contains("订单号: " + cancelled.get("order_sn").getAsString()));
        assertTrue(rowText(list, 0).contains("交易关闭"));
        assertTrue(rowText(list, 1).contains("待付款"));

        // Each pullUp drags past the end of the grid. The first pull loads rows 11 and 12. The
        // second finds nothing more, so the count stays 12 and a toast says all orders are shown.
        pullUp(list);
        assertTrue(Screens.waitFor(() -> count(list) == 12));
        pullUp(list);
        Screens.settle();
        assertEquals("已经是全部订单", ShadowToast.getTextOfLatestToast());
        assertEquals(12, count(list));

        ((TextView) screen.findViewById(R.id.my_cancel_txt)).performClick();
        // The cancelled tab holds only the one closed order. Then the finished tab, which matches
        // no seeded order, is expected to show its my_order_q_rl layout.
        assertTrue(Screens.waitFor(() -> count(list) == 1));
        assertTrue(rowText(list, 0).contains(cancelled.get("order_sn").getAsString()));
        ((TextView) screen.findViewById(R.id.my_finsh_order_txt)).performClick();
        assertTrue(Screens.waitFor(() -> screen.findViewById(R.id.my_order_q_rl).getVisibility() == View.VISIBLE));
    }

    /**
     * A row's buttons follow its order's state: an unpaid row pays or cancels, a paid row applies
     * for a refund, and a closed row is deleted after a confirm dialog. Rows are rebuilt from the
     * adapter before each step, so they always reflect the latest load.
     */
    @Test
    public void anOrderRowPaysCancelsDeletesAndOpensTheDetail() throws Exception {
        JsonObject closed = addOrder("0", "0", null, "1");
        JsonObject paid = addOrder("20", "0", null, "2");
        JsonObject unpaid = addOrder("10", "0", null, "1");
        MyOderActivity screen = Robolectric.buildActivity(MyOderActivity.class).setup().get();
        PullToRefreshGridView list = screen.findViewById(R.id.my_order_listview);
        // Newest first, the rows are the unpaid, the paid and the closed order.
        assertTrue(Screens.waitFor(() -> count(list) == 3));

        View row = row(list, 0);
        assertEquals("去支付", button(row, R.id.item_right_btn).getText().toString());
        button(row, R.id.item_right_btn).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImmediatelyPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay intent carries the order id, the order_sn as subject and the order total. Goods
        // 1 alone makes this order, so the amount is its catalogue price of 39.90.
        assertEquals(id(unpaid), pay.getStringExtra("orderId"));
        assertEquals(unpaid.get("order_sn").getAsString(), pay.getStringExtra("subject"));
        assertEquals("39.90", pay.getStringExtra("amount"));

        row.findViewById(R.id.item_order_order_num_txt).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyOrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id(unpaid), detail.getStringExtra("order_id"));

        // The unpaid row's left button cancels it. The test waits on the stored order itself,
        // whose state the server sets to "0".
        button(row, R.id.item_left_btn).performClick();
        assertTrue(Screens.waitFor(() -> "0".equals(state(unpaid))));
        assertTrue(Screens.waitFor(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast())));

        // The list still has three rows after the reload, because the cancelled order stays
        // listed. Index 1 is the paid order, and its right button applies for a refund, moving the
        // order to state 60 and storing a refund.
        assertTrue(Screens.waitFor(() -> count(list) == 3 && rowText(list, 1).contains("已付款")));
        button(row(list, 1), R.id.item_right_btn).performClick();
        assertTrue(Screens.waitFor(() -> "60".equals(state(paid))));
        assertNotNull(refundOf(paid));

        // the list reloaded after the refund: the paid row shows it, before the closed one is deleted
        assertTrue(Screens.waitFor(() -> count(list) == 3 && rowText(list, 1).contains("申请退款")
                && rowText(list, 2).contains("交易关闭")));
        // Index 2 is the order that was closed from the start. Its right button asks for
        // confirmation before deleting.
        button(row(list, 2), R.id.item_right_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要删除订单？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored order gains a "deleted" property, and the reloaded list leaves it out,
        // dropping to two rows.
        assertTrue(Screens.waitFor(() -> closed.has("deleted") && count(list) == 2));
    }

    /**
     * Orders of one activity that share a pay_sn are listed as one row and paid in one go.
     */
    @Test
    public void anActivitysOrdersPaidTogetherAreOneRowThatPaysThemAsOne() throws Exception {
        JsonObject first = addOrder("10", "0", null, "1");
        JsonObject second = addOrder("10", "0", null, "6");
        // Both orders get the same activity_id and pay_sn after they are stored. These are the
        // stored objects themselves, so the server sees the change without re-adding them.
        for (JsonObject o : new JsonObject[]{first, second}) {
            o.addProperty("activity_id", "1");
            o.addProperty("pay_sn", "P2026120191");
        }
        MyOderActivity screen = Robolectric.buildActivity(MyOderActivity.class).setup().get();
        PullToRefreshGridView list = screen.findViewById(R.id.my_order_listview);
        // The two orders fold into a single row, headed by the shared pay number and the
        // activity's title.
        assertTrue(Screens.waitFor(() -> count(list) == 1));
        assertTrue(rowText(list, 0).contains("统一支付号:P2026120191"));
        assertTrue(rowText(list, 0).contains("文创节 满300减30"));
        button(row(list, 0), R.id.item_ao_right_btn).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImmediatelyPayActivity.class.getName(), pay.getComponent().getClassName());
        // The combined payment goes out under the second order's id, with 719.90 as one amount for
        // the group.
        assertEquals(id(second), pay.getStringExtra("orderId"));
        assertEquals("719.90", pay.getStringExtra("amount"));

        // paid as one: the payment is recorded on both orders
        ImmediatelyPayActivity payScreen = Robolectric.buildActivity(ImmediatelyPayActivity.class, pay).setup().get();
        // Paying on the payment screen writes a payment_code onto both orders of the group, not
        // only the one whose id it was given.
        payScreen.findViewById(R.id.immediately_pay_btn).performClick();
        assertTrue(Screens.waitFor(() -> first.has("payment_code") && second.has("payment_code")));
    }

    /**
     * Each tile of the me tab opens OrderStateActivity with its own filter and title.
     */
    @Test
    public void theMeTabTilesListOrdersByStateWithTheirTitles() throws Exception {
        // Of the two received orders, only toReview lacks evaluate_state. The unpaid order matches
        // no tile used here. Of the two contract orders, only the one with contract_state 10
        // counts as not started.
        JsonObject toReview = addOrder("40", "0", null, "1");
        addOrder("40", "0", null, "2").addProperty("evaluate_state", "1");
        addOrder("10", "0", null, "1");
        JsonObject notStarted = addOrder("20", "1", "10", "4");
        addOrder("20", "1", "20", "8");

        Intent tile = fromMeTab(R.id.waitreview_rl);
        assertEquals(OrderStateActivity.class.getName(), tile.getComponent().getClassName());
        OrderStateActivity review = Robolectric.buildActivity(OrderStateActivity.class, tile).setup().get();
        assertEquals("待评价", title(review));
        GridView reviewList = grid(review.findViewById(R.id.order_state_listview));
        // The grid's adapter stays null until the load ends, so the wait checks for null before
        // counting.
        assertTrue(Screens.waitFor(() -> reviewList.getAdapter() != null && reviewList.getAdapter().getCount() == 1));
        assertTrue(text(reviewList.getAdapter().getView(0, null, reviewList)).contains(toReview.get("order_sn").getAsString()));

        OrderStateActivity contract = Robolectric.buildActivity(OrderStateActivity.class, fromMeTab(R.id.waitsendgoods_rl_hy)).setup().get();
        assertEquals("待开始", title(contract));
        GridView contractList = grid(contract.findViewById(R.id.order_state_listview));
        assertTrue(Screens.waitFor(() -> contractList.getAdapter() != null && contractList.getAdapter().getCount() == 1));
        View row = contractList.getAdapter().getView(0, null, contractList);
        assertTrue(text(row).contains(notStarted.get("order_sn").getAsString()));
        assertTrue(text(row).contains("待开始"));

        // This screen is opened with the state extra directly rather than from a tile. No order is
        // in state 30, so the screen toasts that there is no data.
        OrderStateActivity shipped = open(OrderStateActivity.class, "state", "t_harvested");
        assertEquals("待收货", title(shipped));
        assertTrue(Screens.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Contract orders (is_self "1") are listed by MyOderActivityHy. Its labels depend on the
     * contract_state as well as the order state.
     */
    @Test
    public void contractOrdersShowTheContractLabelsPerTab() throws Exception {
        // unpaid costs 88.00 for goods 9. early gets a refund under review before the screen
        // opens, so it appears in the refund tab.
        JsonObject unpaid = addOrder("10", "1", "10", "9");
        addOrder("20", "1", "20", "4");
        JsonObject atTerm = addOrder("60", "1", "50", "8");
        JsonObject early = addOrder("60", "1", "40", "9");
        openRefund(early, 0, 0);
        MyOderActivityHy screen = Robolectric.buildActivity(MyOderActivityHy.class, fromMeTab(R.id.my_order_rl_hy)).setup().get();
        GridView list = grid(screen.findViewById(R.id.my_order_listview_hy));
        // All four contract orders appear newest first: early, atTerm, the not-started one, then
        // unpaid at index 3.
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
        assertTrue(text(list.getAdapter().getView(0, null, list)).contains("申请退款"));
        assertTrue(text(list.getAdapter().getView(2, null, list)).contains("待结束"));
        View unpaidRow = list.getAdapter().getView(3, null, list);
        assertTrue(text(unpaidRow).contains("待付款"));
        unpaidRow.findViewById(R.id.item_right_btn).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImmediatelyPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id(unpaid), pay.getStringExtra("orderId"));
        assertEquals("88.00", pay.getStringExtra("amount"));
        // cancelled, it is 已取消 in the cancelled tab, no longer 待开始
        unpaidRow.findViewById(R.id.item_left_btn).performClick();
        assertTrue(Screens.waitFor(() -> "0".equals(state(unpaid))));
        Screens.settle(); // the list reloads after the cancel
        screen.findViewById(R.id.my_cancel_txt_hy).performClick();
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && text(list.getAdapter().getView(0, null, list)).contains(unpaid.get("order_sn").getAsString())));
        String cancelledRow = text(list.getAdapter().getView(0, null, list));
        assertTrue(cancelledRow, cancelledRow.contains("已取消"));

        // The at-term tab holds only the order with contract_state 50.
        screen.findViewById(R.id.my_daoqi).performClick();
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && text(list.getAdapter().getView(0, null, list)).contains(atTerm.get("order_sn").getAsString())));

        // The refund tab holds only early, labelled by its refund's review state. Tapping its
        // number opens the refund detail by refund_id, not the order detail.
        screen.findViewById(R.id.my_yitui).performClick();
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && text(list.getAdapter().getView(0, null, list)).contains("待审核")));
        View refundRow = list.getAdapter().getView(0, null, list);
        assertTrue(text(refundRow).contains(early.get("order_sn").getAsString()));
        refundRow.findViewById(R.id.item_order_order_num_txt).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderRefoundInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(refundOf(early).get("refund_id").getAsString(), next.getStringExtra("refund_id"));
    }

    // ---- job 4: the detail

    @Test
    public void theDetailShowsTheOrderAndOpensItsGoods() throws Exception {
        // The two goods cost 39.90 and 45.00, giving the 84.90 total. Floored, that is a
        // give_point of 84, which the screen shows as 84.0.
        JsonObject order = addOrder("20", "0", null, "1", "2");
        MyOrderInfoActivity screen = open(MyOrderInfoActivity.class, "order_id", id(order));
        assertTrue(Screens.waitFor(() -> Screens.text(screen).contains("订单编号: " + order.get("order_sn").getAsString())));
        String shown = Screens.text(screen);
        assertTrue(shown.contains("张三"));
        assertTrue(shown.contains("13800000000"));
        assertTrue(shown.contains("长白山特产店"));
        assertTrue(shown.contains("共计2件实付款 ¥ 84.90"));
        assertTrue(shown.contains("下单时间: 2026-12-01 10:00:00"));
        assertTrue(shown.contains("待发货"));
        assertTrue(shown.contains("赠送文值总数："));
        assertTrue(shown.contains("84.0个"));
        // With no discount on the order, the discount line stays empty. The discounted order is
        // opened on a second detail screen, which prints the discount with a minus sign.
        assertEquals("", ((TextView) screen.findViewById(R.id.orderinfo_point_txt)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.refund_layout).getVisibility());
        JsonObject discounted = addOrder("20", "0", null, "1", "2");
        discounted.addProperty("discount", "5.00");
        assertEquals("店铺优惠:-¥5.00", ((TextView) detail(discounted).findViewById(R.id.orderinfo_point_txt)).getText().toString());

        ListView goods = screen.findViewById(R.id.orderinfo_listview);
        assertEquals(2, goods.getAdapter().getCount());
        View line = goods.getAdapter().getView(1, null, goods);
        assertTrue(text(line).contains("红松松子 250g"));
        // Tapping a goods line opens the goods page by that line's cg_id, which addOrder copied
        // from the catalogue. The second line is goods 2, whose cg_id is 102.
        goods.performItemClick(line, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("cg_id"));
        line.findViewById(R.id.specific_goods_info).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SpecificActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("goods_id"));
        // rec_id is the order_id, an underscore and a number, the same form openRefund builds for
        // its rec_ids; for this second line both give _2.
        assertEquals(id(order) + "_2", next.getStringExtra("rec_id"));
    }

    // ---- job 5: the detail's actions, each moving the order on the server

    @Test
    public void confirmingReceiptMovesTheOrderToReceived() throws Exception {
        // A shipped order (state 30) offers confirming receipt on the right and tracking on the
        // left.
        JsonObject order = addOrder("30", "0", null, "1");
        MyOrderInfoActivity screen = detail(order);
        Button right = screen.findViewById(R.id.orderinfo_right_btn);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("确认收货", right.getText().toString());
        assertEquals("查看物流", ((Button) screen.findViewById(R.id.orderinfo_left_btn)).getText().toString());
        right.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button confirms. The server then moves the order to 40, and the
        // buttons become review and return.
        assertTrue(Screens.waitFor(() -> "评价".equals(right.getText().toString())));
        assertEquals("40", state(order));
        assertEquals("申请退货", ((Button) screen.findViewById(R.id.orderinfo_left_btn)).getText().toString());
    }

    @Test
    public void takingDeliveryOfAContractOrderAndCancellingIt() throws Exception {
        // A contract order in state 20 with contract_state 20 can be picked up or ended early.
        JsonObject order = addOrder("20", "1", "20", "4");
        MyOrderInfoActivity screen = detail(order);
        Button left = screen.findViewById(R.id.orderinfo_left_btn);
        Button right = screen.findViewById(R.id.orderinfo_right_btn);
        assertEquals("提货", left.getText().toString());
        assertEquals("提前解约", right.getText().toString());
        // Picking up moves the state to 25 and turns the right button into cancelling the pickup.
        // Tapping that takes the state back to 20.
        left.performClick();
        assertTrue(Screens.waitFor(() -> "取消提货".equals(right.getText().toString())));
        assertEquals("25", state(order));
        right.performClick();
        assertTrue(Screens.waitFor(() -> "提前解约".equals(right.getText().toString())));
        assertEquals("20", state(order));
    }

    @Test
    public void earlyTerminationShowsThePenaltyThenEndsTheContract() throws Exception {
        // The same kind of order as above, but here the right button ends the contract early.
        JsonObject order = addOrder("20", "1", "20", "4");
        MyOrderInfoActivity screen = detail(order);
        screen.findViewById(R.id.orderinfo_right_btn).performClick();
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The penalty is shown in a dialog before anything changes. After confirming,
        // contract_state becomes 40, the order goes to 60, and a refund of 279.00 is stored.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("提前解约应支付的违约金额为：20.00元"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(() -> "40".equals(order.get("contract_state").getAsString())));
        assertEquals("60", state(order));
        assertEquals("279.00", refundOf(order).get("refund_money").getAsString());
        assertTrue(Screens.waitFor(() -> screen.findViewById(R.id.orderinfo_right_btn).getVisibility() == View.GONE));
    }

    @Test
    public void terminationAtTermEndsTheContractAndRefundsTheWhole() throws Exception {
        // With contract_state 30 the right button ends the contract at term, with no dialog. Then
        // contract_state becomes 50, a refund of 168.00 is stored and the button hides.
        JsonObject order = addOrder("20", "1", "30", "8");
        MyOrderInfoActivity screen = detail(order);
        Button right = screen.findViewById(R.id.orderinfo_right_btn);
        assertEquals("到期解约", right.getText().toString());
        right.performClick();
        assertTrue(Screens.waitFor(() -> right.getVisibility() == View.GONE));
        assertEquals("50", order.get("contract_state").getAsString());
        assertEquals("168.00", refundOf(order).get("refund_money").getAsString());
    }

    @Test
    public void confirmingTheRefundCompletesTheOrder() throws Exception {
        // State 70 with an approved refund (refund_state 1, isbak 2) offers confirming receipt of
        // the refund. It also shows the refund block with the money, which is the order total of
        // 39.90.
        JsonObject order = addOrder("70", "0", null, "1");
        openRefund(order, 1, 2);
        MyOrderInfoActivity screen = detail(order);
        Button right = screen.findViewById(R.id.orderinfo_right_btn);
        assertEquals("确认收到退款", right.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.refund_layout).getVisibility());
        assertEquals("39.90", ((TextView) screen.findViewById(R.id.refound_money)).getText().toString());
        right.performClick();
        // Confirming moves the order to state 23 and toasts.
        assertTrue(Screens.waitFor(() -> "23".equals(state(order))));
        assertTrue(Screens.waitFor(() -> "已确认收到退款".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void deletingAClosedOrderFromTheDetailClosesTheScreen() throws Exception {
        // A closed order (state 0) can be deleted from the detail too. After the confirm, the
        // screen finishes with a result whose "witch" extra is "delete".
        JsonObject order = addOrder("0", "0", null, "1");
        MyOrderInfoActivity screen = detail(order);
        Button right = screen.findViewById(R.id.orderinfo_right_btn);
        assertEquals("删除订单", right.getText().toString());
        right.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(screen::isFinishing));
        assertTrue(order.has("deleted"));
        assertEquals("delete", shadowOf(screen).getResultIntent().getStringExtra("witch"));
    }

    @Test
    public void cancellingAPaidOrderOpensARefundAndARefusedOneSaysWhy() throws Exception {
        // A paid order (state 20) shows cancel. Cancelling it opens a refund rather than simply
        // closing it.
        JsonObject order = addOrder("20", "0", null, "1");
        MyOrderInfoActivity screen = detail(order);
        Button right = screen.findViewById(R.id.orderinfo_right_btn);
        assertEquals("取消订单", right.getText().toString());

        // the seller ships meanwhile: the cancel no longer applies
        order.addProperty("state", "30");
        right.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen still shows the cancel button, but the stored state is now 30. The server
        // refuses with a toast and no refund is stored.
        assertTrue(Screens.waitFor(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(refundOf(order));

        // Back in state 20 with 8.00 of freight, the total is 39.90 + 8.00 = 47.90. A fresh detail
        // screen is opened so it loads these values.
        order.addProperty("state", "20");
        order.addProperty("shipping_fee", "8.00");
        order.addProperty("total", "47.90");
        MyOrderInfoActivity again = detail(order);
        again.findViewById(R.id.orderinfo_right_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refund is stored, the order goes to 60 and the order_info_two_rl row hides.
        assertTrue(Screens.waitFor(() -> again.findViewById(R.id.order_info_two_rl).getVisibility() == View.GONE));
        assertEquals("60", state(order));
        assertEquals("47.90", refundOf(order).get("refund_money").getAsString()); // what the order cost, freight in
    }

    @Test
    public void contactingTheSellerOpensTheChatWithTheStore() throws Exception {
        JsonObject order = addOrder("20", "0", null, "1");
        MyOrderInfoActivity screen = detail(order);
        Button chat = screen.findViewById(R.id.orderinfo_down_right_btn);
        assertEquals(View.VISIBLE, chat.getVisibility());
        assertEquals("联系卖家", chat.getText().toString());
        chat.performClick();
        // The chat does not start on the click itself, so the test polls until the next started
        // activity is the chat screen. By then the member holds an im_token.
        assertTrue(Screens.waitFor(() -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && P2PMessageActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertEquals("store_2", shadowOf(screen).getNextStartedActivity().getStringExtra("account"));
        assertTrue(member.has("im_token"));
    }

    @Test
    public void theDetailOffersOnlyTheActionsOfTheOrdersState() throws Exception {
        // The detail of an unpaid order shows neither bottom button.
        MyOrderInfoActivity unpaid = detail(addOrder("10", "0", null, "1"));
        assertEquals(View.GONE, unpaid.findViewById(R.id.orderinfo_left_btn).getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.orderinfo_right_btn).getVisibility());

        // A picked-up contract order (state 25) offers only cancelling the pickup together with
        // the contract.
        MyOrderInfoActivity pickedUp = detail(addOrder("25", "1", "30", "4"));
        Button right = pickedUp.findViewById(R.id.orderinfo_right_btn);
        assertEquals("取消提货并解约", right.getText().toString());
        assertEquals(View.GONE, pickedUp.findViewById(R.id.orderinfo_left_btn).getVisibility());

        // A received order that is already reviewed offers only the return, on the right button.
        JsonObject received = addOrder("40", "0", null, "1");
        received.addProperty("evaluate_state", "1");
        MyOrderInfoActivity done = detail(received);
        assertEquals("申请退货", ((Button) done.findViewById(R.id.orderinfo_right_btn)).getText().toString());
        assertEquals(View.GONE, done.findViewById(R.id.orderinfo_left_btn).getVisibility());
    }

    // ---- job 6: returning goods

    @Test
    public void returningGoodsOpensARefundTheDetailThenShows() throws Exception {
        // evaluate_state 1 marks the order as reviewed, so the right button offers the return
        // instead of the review.
        JsonObject order = addOrder("40", "0", null, "1", "2");
        order.addProperty("evaluate_state", "1");
        MyOrderInfoActivity screen = detail(order);
        Button right = screen.findViewById(R.id.orderinfo_right_btn);
        assertEquals("申请退货", right.getText().toString());
        right.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReturnGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id(order), next.getStringExtra("orderId"));

        ReturnGoodsActivity returns = Robolectric.buildActivity(ReturnGoodsActivity.class, next).setup().get();
        ListView goods = returns.findViewById(R.id.return_goods_listview);
        assertTrue(Screens.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2));
        // Submitting with nothing ticked is refused with a toast.
        returns.findViewById(R.id.return_goods_commit_btn).performClick();
        assertEquals("请选择要退货的商品", ShadowToast.getTextOfLatestToast());
        // Ticking only the second line returns goods 2, so the refund is its 45.00 rather than the
        // order's 84.90.
        goods.getAdapter().getView(1, null, goods).findViewById(R.id.item_return_cb).performClick();
        returns.findViewById(R.id.return_goods_commit_btn).performClick();
        assertTrue(Screens.waitFor(returns::isFinishing));
        assertEquals("退货申请已提交", ShadowToast.getTextOfLatestToast());
        JsonObject refund = refundOf(order);
        assertEquals("45.00", refund.get("refund_money").getAsString());
        assertEquals("60", state(order));

        MyOrderInfoActivity after = detail(order);
        assertEquals(View.VISIBLE, after.findViewById(R.id.refund_layout).getVisibility());
        assertEquals("45.00", ((TextView) after.findViewById(R.id.refound_money)).getText().toString());
        // Reopened, the detail shows the refund block, its money, and a number made of R and the
        // order_sn.
        assertTrue(Screens.text(after).contains("R" + order.get("order_sn").getAsString()));
    }

    // ---- job 7: shipment

    @Test
    public void trackingShowsTheCourierAndItsStepsOrTheEmptyView() throws Exception {
        JsonObject order = addOrder("30", "0", null, "1");
        // The shipment is stored on the order under "shipping": a courier code, name and phone.
        // Its steps are under "content", each with a time and a text.
        JsonObject shipping = new JsonObject();
        shipping.addProperty("code", "SF1234567");
        shipping.addProperty("l_name", "顺丰速运");
        shipping.addProperty("l_tel", "95338");
        JsonArray steps = new JsonArray();
        for (String s : new String[]{"已揽收", "运输中", "派送中"}) {
            JsonObject step = new JsonObject();
            // steps.size() grows by one per step, so each step gets a distinct time.
            step.addProperty("time", "2026-12-0" + (steps.size() + 2) + " 09:00");
            step.addProperty("context", s);
            steps.add(step);
        }
        shipping.add("content", steps);
        order.add("shipping", shipping);
        MyOrderInfoActivity detail = detail(order);
        // On a shipped order the left button opens tracking with the order's id.
        detail.findViewById(R.id.orderinfo_left_btn).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCheckFlowActivity.class.getName(), next.getComponent().getClassName());

        OrderCheckFlowActivity flow = Robolectric.buildActivity(OrderCheckFlowActivity.class, next).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.text(flow).contains("顺丰速运")));
        assertTrue(Screens.text(flow).contains("联系电话95338"));
        assertTrue(Screens.text(flow).contains("订单号:SF1234567"));
        ListView list = flow.findViewById(R.id.cf_listview);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(text(list.getAdapter().getView(2, null, list)).contains("派送中"));

        // For an order with no shipping data, the tracking screen hides cf_q_view and shows
        // cf_q_rl.
        OrderCheckFlowActivity none = open(OrderCheckFlowActivity.class, "orderId", id(addOrder("20", "0", null, "1")));
        assertTrue(Screens.waitFor(() -> none.findViewById(R.id.cf_q_view).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, none.findViewById(R.id.cf_q_rl).getVisibility());
    }

    // ---- jobs 8, 9: refunds

    @Test
    @Config(qualifiers = "h1200dp")
    public void theRefundListShowsEachRefundsStateAndPages() throws Exception {
        // Seeds 12 refunds: seven under review, one each with isbak 1 and 2, one approved, one
        // rejected, and one for a contract order.
        for (int i = 0; i < 6; i++) openRefund(addOrder("60", "0", null, "2"), 0, 0);
        openRefund(addOrder("60", "0", null, "1"), 0, 0);
        openRefund(addOrder("60", "0", null, "2"), 0, 1);
        openRefund(addOrder("60", "0", null, "1"), 0, 2);
        openRefund(addOrder("23", "0", null, "2"), 1, 0);
        openRefund(addOrder("40", "0", null, "1"), 2, 0);
        // The contract order's refund (is_self "1") is not counted. Twelve are seeded, but the
        // list reaches only 11: ten on the first page and one more after a pull.
        openRefund(addOrder("60", "1", "40", "4"), 0, 0);
        OrderRefoundActivity screen = Robolectric.buildActivity(OrderRefoundActivity.class, fromMeTab(R.id.waitreturn_rl)).setup().get();
        GridView list = grid(screen.findViewById(R.id.order_refound_listview));
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10));
        // Newest first, the first five rows are the last five non-contract refunds in reverse.
        // Their states are refund_state 2, refund_state 1, isbak 2, isbak 1, and one plain refund
        // under review.
        String[] expected = {"驳回", "通过", "等待退款", "同意退货,请邮寄", "待审核"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_order_state_txt)).getText().toString());
        }
        // Row 4 is the refund of an order of goods 1, so its money is 39.90.
        assertTrue(text(list.getAdapter().getView(4, null, list)).contains("退款金额 ¥：39.90"));

        PullToRefreshGridView pull = screen.findViewById(R.id.order_refound_listview);
        assertEquals(10, list.getAdapter().getCount());
        // The first pull loads the one remaining refund. The second finds none and toasts that all
        // are shown.
        pullUp(pull);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 11));
        pullUp(pull);
        Screens.settle();
        assertEquals("已经是全部商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRefundDetailShowsItsFieldsAndDeletesItsOrder() throws Exception {
        // An approved refund, given a message, a return address and two image paths. All of these
        // are set on the stored refund after openRefund made it.
        JsonObject order = addOrder("23", "0", null, "1", "2");
        JsonObject refund = openRefund(order, 1, 0);
        refund.addProperty("refund_message", "包装破损");
        refund.addProperty("back_addr", "长春市南关区人民大街100号");
        JsonArray images = new JsonArray();
        images.add("refund/1.jpg");
        images.add("refund/2.jpg");
        refund.add("refund_images", images);
        OrderRefoundInfoActivity screen = open(OrderRefoundInfoActivity.class, "refund_id", refund.get("refund_id").getAsString());
        assertTrue(Screens.waitFor(() -> Screens.text(screen).contains(order.get("order_sn").getAsString())));
        String shown = Screens.text(screen);
        assertTrue(shown.contains("长白山特产店"));
        assertTrue(shown.contains("共计2件实付款 ¥ 84.90"));
        assertTrue(shown.contains("通过"));
        assertTrue(shown.contains("84.90"));
        assertTrue(shown.contains("包装破损"));
        assertTrue(shown.contains("长春市南关区人民大街100号"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.start2).getVisibility());

        screen.findViewById(R.id.talk_buyer).performClick();
        assertTrue(Screens.waitFor(() -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && P2PMessageActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertEquals("store_2", shadowOf(screen).getNextStartedActivity().getStringExtra("account"));

        // Deleting from the refund detail marks the order deleted and closes the screen.
        screen.findViewById(R.id.refound_delete_order).performClick();
        assertTrue(Screens.waitFor(screen::isFinishing));
        assertTrue(order.has("deleted"));
    }

    @Test
    public void aRefundStillUnderReviewCannotBeDeleted() throws Exception {
        // With refund_state 0 the refund is still under review. Deleting is refused with a toast,
        // the order gets no "deleted" mark and the screen stays open.
        JsonObject order = addOrder("60", "0", null, "1");
        JsonObject refund = openRefund(order, 0, 0);
        OrderRefoundInfoActivity screen = open(OrderRefoundInfoActivity.class, "refund_id", refund.get("refund_id").getAsString());
        assertTrue(Screens.waitFor(() -> Screens.text(screen).contains("待审核")));
        screen.findViewById(R.id.refound_delete_order).performClick();
        assertTrue(Screens.waitFor(() -> "该订单不能删除".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(order.has("deleted"));
        assertFalse(screen.isFinishing());
    }

    // ---- job 10: the contract preview

    @Test
    public void theContractPreviewShowsTheContractOfTheGoods() throws Exception {
        // A contract order's detail shows the treasure total label and a link to the contract
        // preview.
        JsonObject order = addOrder("20", "1", "20", "4");
        MyOrderInfoActivity detail = detail(order);
        assertTrue(Screens.text(detail).contains("赠送宝藏总数："));
        detail.findViewById(R.id.preview_contract).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(HeTongYuLanActivity.class.getName(), next.getComponent().getClassName());
        HeTongYuLanActivity preview = Robolectric.buildActivity(HeTongYuLanActivity.class, next).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.text(preview).contains("《五年生人参礼盒寄售合约》")));
        String shown = Screens.text(preview);
        // The contract number is the order_sn with "-1" appended.
        assertTrue(shown.contains("合同编号:" + order.get("order_sn").getAsString() + "-1"));
        assertTrue(shown.contains("合约期:2026-10-15 至 2027-10-14"));
    }

    // ---- the rules the lists rest on

    @Test
    public void eachRowShowsTheButtonsOfItsState() throws Exception {
        // The orders are added oldest to newest as states 40, 30, 20, 10, 0, so the list shows
        // them from 0 back to 40.
        addOrder("40", "0", null, "1");
        addOrder("30", "0", null, "1");
        addOrder("20", "0", null, "1");
        addOrder("10", "0", null, "1");
        addOrder("0", "0", null, "1");
        MyOderActivity screen = Robolectric.buildActivity(MyOderActivity.class).setup().get();
        PullToRefreshGridView list = screen.findViewById(R.id.my_order_listview);
        assertTrue(Screens.waitFor(() -> count(list) == 5));
        // buttons() prints right|left, with hidden buttons as empty. States 0 and 40 offer delete,
        // 10 offers pay and cancel, 20 offers only cancel, and 30 offers none.
        assertEquals("删除订单|", buttons(row(list, 0)));
        assertEquals("去支付|取消订单", buttons(row(list, 1)));
        assertEquals("取消订单|", buttons(row(list, 2)));
        assertEquals("|", buttons(row(list, 3)));
        // In state 30 the whole two-button area is gone, not just its buttons.
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.item_two_btn_rl).getVisibility());
        assertEquals("删除订单|", buttons(row(list, 4)));
    }

    @Test
    public void aTokenTakenOverSendsTheListToTheLogin() throws Exception {
        addOrder("10", "0", null, "1");
        // Issues a new token for the member on the server, under the store's lock, while the app
        // still holds the one it logged in with. The list's load is then expected to send the app
        // to the login screen.
        Store store = Screens.server().store;
        synchronized (store) {
            store.issueToken(member);
        }
        MyOderActivity screen = Robolectric.buildActivity(MyOderActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && LogInActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    // ---- helpers

    /** An order of the member as checkout makes it, in the state given. */
    private JsonObject addOrder(String state, String isSelf, String contract, String... goodsIds) throws Exception {
        // The store is locked for the whole build. The max-id scan and the add then cannot
        // interleave with other code that synchronizes on the same store, which could give two
        // orders one id.
        Store store = Screens.server().store;
        synchronized (store) {
            if (!store.data.has("orders")) store.data.add("orders", new JsonArray());
            JsonArray orders = store.data.getAsJsonArray("orders");
            int id = 0;
            // The new id is one above the largest order_id present, so every stored order_id must
            // parse as an int. An empty array gives 1.
            for (JsonElement e : orders) id = Math.max(id, Integer.parseInt(e.getAsJsonObject().get("order_id").getAsString()));
            id++;
            JsonObject o = new JsonObject();
            o.addProperty("order_id", String.valueOf(id));
            // The order_sn is a fixed eight-digit prefix followed by the id padded to six digits;
            // id 7 ends in 000007.
            o.addProperty("order_sn", String.format("20261201%06d", id));
            o.addProperty("userid", member.get("userid").getAsString());
            o.addProperty("state", state);
            o.addProperty("is_self", isSelf);
            if (contract != null) o.addProperty("contract_state", contract);
            JsonArray goods = new JsonArray();
            double total = 0;
            for (String goodsId : goodsIds) {
                JsonObject g = catalogue(goodsId);
                // store_id is overwritten per goods, so an order takes its last goods' store. An
                // order with no goods has none, and openRefund, which reads store_id, would throw
                // on it.
                o.addProperty("store_id", g.get("store_id").getAsString());
                // Each line takes the first key of the goods' stock object as its sku. Gson keeps
                // keys in insertion order.
                String sku = g.getAsJsonObject("stock").keySet().iterator().next();
                JsonObject line = new JsonObject();
                line.addProperty("goods_id", goodsId);
                line.addProperty("cg_id", g.get("cg_id").getAsString());
                line.addProperty("sku_key", sku);
                line.addProperty("sku_str", g.getAsJsonObject("stock").getAsJsonObject(sku).get("sku_str").getAsString());
                line.addProperty("title", g.get("title").getAsString());
                line.addProperty("image", g.get("image").getAsString());
                // Prices are formatted to two decimals and the quantity is always 1. The total is
                // the plain sum of prices, e.g. 39.90 + 45.00 = 84.90.
                line.addProperty("price", String.format("%.2f", g.get("price").getAsDouble()));
                line.addProperty("num", 1);
                goods.add(line);
                total += g.get("price").getAsDouble();
            }
            o.add("goods", goods);
            // Freight starts at 0.00 and total holds only the goods sum. A test that sets freight
            // must set total itself.
            o.addProperty("shipping_fee", "0.00");
            o.addProperty("total", String.format("%.2f", total));
            // give_point is the total floored to a whole number: 84.90 gives 84.
            o.addProperty("give_point", String.valueOf((long) Math.floor(total)));
            JsonObject address = new JsonObject();
            address.addProperty("consignee", "张三");
            address.addProperty("mobile", "13800000000");
            address.addProperty("address", "吉林省 长春市 南关区");
            address.addProperty("detail", "人民大街1号");
            o.add("address", address);
            o.addProperty("add_time", "2026-12-01 10:00:00");
            // The stored object itself is returned. Later addProperty calls on it change the order
            // the server reads, and state() reads what the server wrote.
            orders.add(o);
            return o;
        }
    }

    /** A refund of all the order's goods, as the server opens one, then moved on by the seller. */
    private JsonObject openRefund(JsonObject order, int refundState, int isbak) throws Exception {
        // Locked like addOrder. The refund id is one above the largest present, so the first
        // refund gets 1.
        Store store = Screens.server().store;
        synchronized (store) {
            if (!store.data.has("refunds")) store.data.add("refunds", new JsonArray());
            JsonArray refunds = store.data.getAsJsonArray("refunds");
            JsonObject r = new JsonObject();
            int id = 0;
            for (JsonElement e : refunds) id = Math.max(id, Integer.parseInt(e.getAsJsonObject().get("refund_id").getAsString()));
            r.addProperty("refund_id", String.valueOf(id + 1));
            r.addProperty("order_id", id(order));
            r.addProperty("userid", member.get("userid").getAsString());
            r.addProperty("store_id", order.get("store_id").getAsString());
            r.addProperty("is_self", order.get("is_self").getAsString());
            JsonArray recIds = new JsonArray();
            // rec_ids name each line of the order as order_id, an underscore and the 1-based line
            // number, so the refund covers all its goods.
            for (int i = 1; i <= order.getAsJsonArray("goods").size(); i++) recIds.add(id(order) + "_" + i);
            r.add("rec_ids", recIds);
            // The money asked back is the order's total at the moment of the call.
            r.addProperty("refund_money", order.get("total").getAsString());
            // refundState and isbak are stored as numbers, while the order fields are strings. The
            // tests use 0, 1 and 2 for each.
            r.addProperty("refund_state", refundState);
            r.addProperty("isbak", isbak);
            r.addProperty("refund_channel", 0);
            r.addProperty("refund_reason", "退货");
            r.addProperty("refund_message", "");
            r.addProperty("back_addr", "");
            r.add("refund_images", new JsonArray());
            r.addProperty("add_time", 1765000000L);
            refunds.add(r);
            return r;
        }
    }

    /**
     * Returns the last refund stored for the order, since a later match overwrites an earlier one.
     * Returns null when there is no match or the refunds array does not exist yet.
     */
    private static JsonObject refundOf(JsonObject order) throws Exception {
        Store store = Screens.server().store;
        synchronized (store) {
            JsonObject found = null;
            if (!store.data.has("refunds")) return null;
            for (JsonElement e : store.data.getAsJsonArray("refunds")) {
                if (id(order).equals(e.getAsJsonObject().get("order_id").getAsString())) found = e.getAsJsonObject();
            }
            return found;
        }
    }

    /**
     * Finds the catalogue entry whose id equals goodsId. An unknown id throws
     * IllegalArgumentException carrying that id.
     */
    private static JsonObject catalogue(String goodsId) throws Exception {
        for (JsonElement e : Screens.server().store.data.getAsJsonArray("goods")) {
            if (goodsId.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException(goodsId);
    }

    private static String id(JsonObject order) {
        return order.get("order_id").getAsString();
    }

    private static String state(JsonObject order) {
        return order.get("state").getAsString();
    }

    /**
     * Builds the activity through create, start and resume, with one string extra in its intent.
     */
    private static <T extends Activity> T open(Class<T> type, String key, String value) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
        intent.putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What tapping a tile of the me tab starts, from the app's main screen. */
    private static Intent fromMeTab(int tileId) throws Exception {
        // Opens the main screen, switches to the me tab and lets pending work run. It then taps
        // the tile and returns the intent that tap started, or null if it started none.
        MainEntry main = Robolectric.buildActivity(MainEntry.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        Screens.settle();
        main.findViewById(tileId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The order's detail, loaded. */
    private MyOrderInfoActivity detail(JsonObject order) throws Exception {
        // Waits until the order_sn appears on screen, so the fields and buttons reflect the loaded
        // order before a test reads them.
        MyOrderInfoActivity screen = open(MyOrderInfoActivity.class, "order_id", id(order));
        assertTrue(Screens.waitFor(() -> Screens.text(screen).contains(order.get("order_sn").getAsString())));
        return screen;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.my_title_name)).getText().toString();
    }

    /**
     * Returns zero while the adapter is still null, so waitFor can poll before the first load
     * ends.
     */
    private static int count(PullToRefreshGridView list) {
        GridView grid = grid(list);
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    /**
     * Asks the adapter for a view with no convertView, so each call builds a new row from the
     * current data. Clicks on it go through whatever listeners the adapter attached.
     */
    private static View row(PullToRefreshGridView list, int position) {
        GridView grid = grid(list);
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String rowText(PullToRefreshGridView list, int position) {
        return text(row(list, position));
    }

    private static Button button(View row, int id) {
        return row.findViewById(id);
    }

    /** The texts of the visible right and left buttons of a row, "right|left". */
    private static String buttons(View row) {
        Button right = row.findViewById(R.id.item_right_btn);
        Button left = row.findViewById(R.id.item_left_btn);
        // For instance, a visible right button reading 删除订单 and a hidden left one give "删除订单|".
        return (right.getVisibility() == View.VISIBLE ? right.getText() : "") + "|"
                + (left.getVisibility() == View.VISIBLE ? left.getText() : "");
    }

    /** The texts of a view and the views in it, one per line. */
    static String text(View view) {
        // Walks the tree breadth first, using the list as a queue.
        StringBuilder out = new StringBuilder();
        List<View> todo = new ArrayList<>();
        todo.add(view);
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            // A view that is not VISIBLE is skipped along with everything under it, since its
            // children are never queued.
            if (v.getVisibility() != View.VISIBLE) continue;
            if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
            // A ListView's rows come from its adapter rather than its laid-out children, so rows
            // outside the visible area are read too. A ListView with no adapter falls through to
            // the ViewGroup branch.
            if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
                ListView inner = (ListView) v;
                for (int i = 0; i < inner.getAdapter().getCount(); i++) todo.add(inner.getAdapter().getView(i, null, inner));
            } else if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return out.toString();
    }

    /** The grid inside the pull-to-refresh wrapper. */
    private static GridView grid(View list) {
        // Looks only at the direct children and returns the first GridView. The view must be a
        // ViewGroup, or the cast throws.
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof GridView) return (GridView) group.getChildAt(i);
        }
        throw new IllegalStateException("no grid");
    }

    /** A user's pull up at the end of the list, far enough to load more. */
    private static void pullUp(PullToRefreshGridView list) {
        GridView grid = grid(list);
        // Scrolls to the last row and lets the main looper run for 100 ms, so the grid has reached
        // its end before the drag.
        grid.setSelection(grid.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // The drag starts at mid-height and moves up 50 and then 1000 pixels, each event 10 ms
        // after the last, before the release.
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y - 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y - 1000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y - 1000, 0));
    }
}
