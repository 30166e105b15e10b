/*
 * Exercises the goods list, the goods detail and the screens they lead to against the shared
 * server and its in-memory JSON store. Tests read and change that store under its lock. goodsList
 * records each list controller so the @After method can pause, stop and destroy it, and then strip
 * any "removed" flag from every goods. That way a goods taken off sale in one test is on sale
 * again in the next. Detail screens come from detailController, which waits for the cart button to
 * be enabled but does not assert it. Results are read back from adapters, toasts, recorded intents
 * and the store itself.
 */
package com.lanvevo.wentoubao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevo.wentoubao.activity.AllReviewActivity;
import com.lanvevo.wentoubao.activity.GoodsInfoActivity;
import com.lanvevo.wentoubao.activity.GoodsListActivity;
import com.lanvevo.wentoubao.activity.GoodsParametersActivity;
import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.activity.ShopInfoActivity;
import com.lanvevo.wentoubao.activity.SpecificActivity;
import com.lanvevo.wentoubao.base.MainEntry;
import com.lanvevo.wentoubao.fragment.ShopCartFragment;
import com.lanvevo.wentoubao.utils.Utils;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

/** Goods lists, goods detail and what it leads to: spec and cart, collect, share, seller, reviews, parameters. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Called once before any test, so the server exists before the first screen sends a
        // request.
        Screens.server();
    }

    /** Goods lists started by a test; left (destroyed) after it, as a user leaves them. */
    private final List<ActivityController<GoodsListActivity>> lists = new ArrayList<>();

    /**
     * Runs after every test, also a failing one. The lists are torn down first, then the flags are
     * cleared under the lock the other writers use.
     */
    @After
    public void putGoodsBackOnSale() throws Exception {
        // Each controller goes through pause, stop and destroy in that order, as Android does when
        // a user leaves a screen.
        for (ActivityController<GoodsListActivity> list : lists) list.pause().stop().destroy();
        synchronized (store()) {
            // JsonObject.remove does nothing on goods without the key, so clearing every goods
            // works whether or not a test set the flag.
            for (JsonElement g : store().data.getAsJsonArray("goods")) g.getAsJsonObject().remove("removed");
        }
    }

    private static Store store() throws Exception {
        // The single store behind the server; code that changes it synchronizes on this object.
        return Screens.server().store;
    }

    // ---------- helpers ----------

    private static String text(Activity a, int id) {
        // Casts to TextView, so the id must name a TextView or a subclass such as Button or
        // RadioButton.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // Removes and returns the next intent the activity started, or null when none is queued.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The goods list for a column, with its filters and first page loaded. */
    private GoodsListActivity goodsList(String columnId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("column_id", columnId);
        // The controller is recorded right after setup, so @After destroys it even when a later
        // assertion fails.
        ActivityController<GoodsListActivity> controller = Robolectric.buildActivity(GoodsListActivity.class, intent).setup();
        lists.add(controller);
        GoodsListActivity list = controller.get();
        // Ready means the grid has an adapter and the sort label is enabled. listAnswered later
        // uses the same enabled label as its sign of an answer.
        assertTrue(Screens.waitFor(() -> grid(list).getAdapter() != null && list.findViewById(R.id.textViewSort).isEnabled()));
        return list;
    }

    private static GridView grid(Activity a) {
        return a.findViewById(R.id.goods_gridviews);
    }

    /** The titles the goods grid shows, in order. */
    private static List<String> titles(Activity a) {
        List<String> titles = new ArrayList<>();
        GridView grid = grid(a);
        // Cells are built afresh with a null convertView, so titles of rows that are not laid out
        // are read too. No adapter gives an empty list.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) cell.findViewById(R.id.item_goods_title_txt)).getText().toString());
        }
        return titles;
    }

    /** Waits for the next answer of the list to arrive (the filters are enabled again). */
    private static void listAnswered(Activity a) throws Exception {
        // Returns as soon as the sort label reports enabled, so it proves a new answer only if the
        // tap before it disabled the filters.
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.textViewSort).isEnabled()));
    }

    private static void pick(ListView dropdown, String label) {
        // Clicks the first row whose textName equals label, passing its index as both position and
        // id. No match throws an AssertionError that names the label.
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            View row = dropdown.getAdapter().getView(i, null, dropdown);
            if (label.equals(((TextView) row.findViewById(R.id.textName)).getText().toString())) {
                dropdown.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** A slow finger drag on the view, from near its bottom upward by dy pixels. */
    private static void dragUp(View view, int dy) {
        // All events share down time t and advance 50 ms per move, so the gesture is slow. Twenty
        // moves split dy evenly: dy 300 gives 15 px per step, and the finger lifts 300 px above y
        // at t+1500.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starting at 90% of the height leaves room to move up. On a view that is not laid out,
        // width and height are 0 and all points collapse to the corner.
        float y = view.getHeight() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - dy * i / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    private static GoodsInfoActivity detail(String cgId, String storeId, String code) throws Exception {
        // Returns only the activity; tests that drive the lifecycle call detailController to keep
        // the controller.
        return detailController(cgId, storeId, code).get();
    }

    private static ActivityController<GoodsInfoActivity> detailController(String cgId, String storeId, String code) throws Exception {
        // cg_id, storeId and code are the three extras a tap in the goods list passes, as the
        // first list test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class)
                .putExtra("cg_id", cgId).putExtra("storeId", storeId).putExtra("code", code);
        ActivityController<GoodsInfoActivity> c = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup();
        GoodsInfoActivity detail = c.get();
        // The result of this wait is not asserted. A detail whose cart button never enables, such
        // as goods off the shelf, still returns, and the test checks its state.
        Screens.waitFor(() -> detail.findViewById(R.id.goodinfo_inshopcart_btn).isEnabled());
        Screens.settle();
        return c;
    }

    private static PopupWindow latestPopup() {
        // The latest popup shown anywhere in the application, so it must be read after the tap
        // that opened the wanted one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** In the spec popup, taps the value of each attribute row: values[i] for row i. */
    private static void chooseSpec(PopupWindow popup, String... values) {
        ListView rows = popup.getContentView().findViewById(R.id.mylistView);
        // Row r is the r-th attribute. Every cell whose label equals values[r] is clicked, and
        // cells without a window_type_txt are skipped.
        for (int r = 0; r < values.length; r++) {
            View row = rows.getAdapter().getView(r, null, rows);
            GridView cells = row.findViewById(R.id.shopcart_window_type_gridview);
            boolean found = false;
            for (int i = 0; i < cells.getAdapter().getCount(); i++) {
                View cell = cells.getAdapter().getView(i, null, cells);
                TextView label = cell.findViewById(R.id.window_type_txt);
                if (label != null && values[r].equals(label.getText().toString())) {
                    cells.performItemClick(cell, i, i);
                    found = true;
                }
            }
            // A row with no matching cell fails with the value's text.
            assertTrue("no value " + values[r], found);
        }
    }

    private static void tap(PopupWindow popup, int id, int times) {
        // The button is looked up and clicked once per pass, so times is the number of separate
        // taps, and the popup checks each one.
        for (int i = 0; i < times; i++) popup.getContentView().findViewById(id).performClick();
    }

    private static JsonArray cartOf(JsonObject member) throws Exception {
        // A store without carts, or a member without lines, gives a new empty array, so callers
        // can read size or index without null checks.
        JsonObject carts = store().object("carts");
        // Cart lines are keyed by the member's userid as a string.
        JsonArray lines = carts == null ? null : carts.getAsJsonArray(member.get("userid").getAsString());
        return lines == null ? new JsonArray() : lines;
    }

    private static JsonObject goodsById(String id) throws Exception {
        // A linear scan that compares ids as strings. It returns null when no goods matches, and a
        // chained call on that null throws.
        for (JsonElement g : store().data.getAsJsonArray("goods")) {
            if (id.equals(g.getAsJsonObject().get("id").getAsString())) return g.getAsJsonObject();
        }
        return null;
    }

    private static View clickableWithText(View root, String text) {
        // Depth-first search for a TextView whose whole text equals text. From the match it climbs
        // to the first view with a click listener, since a label may sit inside a clickable cell.
        // Null means the text or a clickable ancestor was not found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickableWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---------- job 3: goods list of a column ----------

    @Test
    public void goodsListShowsTheLabelsAndTheFirstPageThenLoadsMoreUntilAllAreLoadedAndATapOpensTheDetail() throws Exception {
        // Column 1's first page holds the four goods listed below.
        GoodsListActivity list = goodsList("1");
        assertEquals("综合", text(list, R.id.textViewSort));
        assertEquals("品牌", text(list, R.id.textViewBrand));
        assertEquals("销量", text(list, R.id.textSalesVolume));
        assertEquals("价格", text(list, R.id.textPrice));
        assertEquals(List.of("长白山黑木耳 500g", "红松松子 250g", "野生榛蘑 300g", "五年生人参礼盒"), titles(list));

        // scrolling to the last row asks for page 2, then again: all are loaded
        dragUp(grid(list), 300);
        // A fifth title shows the second page was appended to the first, not swapped in for it.
        assertTrue(Screens.waitFor(() -> titles(list).size() == 5));
        assertEquals("梅花鹿茸片 50g", titles(list).get(4));
        // The second drag finds nothing more: the finished toast shows and the count stays at 5.
        dragUp(grid(list), 300);
        assertEquals("数据加载完成", ShadowToast.getTextOfLatestToast());
        assertEquals(5, titles(list).size());

        // Position 3 is the fourth goods. Its intent carries the three extras that detail screens
        // take.
        grid(list).performItemClick(grid(list).getAdapter().getView(3, null, grid(list)), 3, 3);
        Intent detail = next(list);
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("cg_id"));
        assertEquals("1", detail.getStringExtra("storeId"));
        assertEquals("G0004", detail.getStringExtra("code"));
    }

    @Test
    public void eachFilterAsksAgainAndTheListFollowsIt() throws Exception {
        GoodsListActivity list = goodsList("1");
        View price = list.findViewById(R.id.relativePrice);
        View sales = list.findViewById(R.id.relativeSalesVolum);
        ListView dropdown = list.findViewById(R.id.listViewSort);

        // The first tap on price sorts ascending and adds the up arrow; the second tap reverses
        // the order.
        price.performClick();
        listAnswered(list);
        assertEquals("价格↑", text(list, R.id.textPrice));
        assertEquals(List.of("长白山黑木耳 500g", "红松松子 250g", "野生榛蘑 300g", "五年生人参礼盒"), titles(list));
        price.performClick();
        listAnswered(list);
        assertEquals("价格↓", text(list, R.id.textPrice));
        // Descending by price brings in the fifth goods and drops the first, so each answer still
        // shows a page of four.
        assertEquals(List.of("梅花鹿茸片 50g", "五年生人参礼盒", "野生榛蘑 300g", "红松松子 250g"), titles(list));

        // Unlike price, sales starts descending on its first tap; the second tap returns the
        // default order.
        sales.performClick();
        listAnswered(list);
        assertEquals("销量↓", text(list, R.id.textSalesVolume));
        assertEquals(List.of("梅花鹿茸片 50g", "五年生人参礼盒", "野生榛蘑 300g", "红松松子 250g"), titles(list));
        sales.performClick();
        listAnswered(list);
        assertEquals(List.of("长白山黑木耳 500g", "红松松子 250g", "野生榛蘑 300g", "五年生人参礼盒"), titles(list));

        // The sort label opens a shared dropdown. The brand and contract labels below fill the
        // same ListView with their own entries.
        list.findViewById(R.id.textViewSort).performClick();
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        pick(dropdown, "新品");
        listAnswered(list);
        assertEquals("新品", text(list, R.id.textViewSort));
        assertEquals(List.of("野生榛蘑 300g", "红松松子 250g", "长白山黑木耳 500g", "五年生人参礼盒"), titles(list));
        list.findViewById(R.id.textViewSort).performClick();
        pick(dropdown, "评论");
        listAnswered(list);
        assertEquals(List.of("长白山黑木耳 500g", "五年生人参礼盒", "红松松子 250g", "野生榛蘑 300g"), titles(list));

        list.findViewById(R.id.textViewBrand).performClick();
        // The brand entry narrows the list to a single goods.
        pick(dropdown, "问头宝");
        listAnswered(list);
        assertEquals("问头宝", text(list, R.id.textViewBrand));
        assertEquals(List.of("五年生人参礼盒"), titles(list));

        list.findViewById(R.id.textView_is_self).performClick();
        // The three contract choices are applied in turn. The last, all, brings back the page of
        // four.
        pick(dropdown, "非合约");
        listAnswered(list);
        assertEquals(List.of("长白山黑木耳 500g", "红松松子 250g", "野生榛蘑 300g", "梅花鹿茸片 50g"), titles(list));
        list.findViewById(R.id.textView_is_self).performClick();
        pick(dropdown, "合约");
        listAnswered(list);
        assertEquals(List.of("五年生人参礼盒"), titles(list));
        list.findViewById(R.id.textView_is_self).performClick();
        pick(dropdown, "全部");
        listAnswered(list);
        assertEquals(4, titles(list).size());
    }

    @Test
    public void keywordSearchesWithinTheColumnAndAnEmptyOneIsRefused() throws Exception {
        GoodsListActivity list = goodsList("1");
        EditText word = list.findViewById(R.id.editTextView);
        // Spaces only are refused with a toast, and no answer is awaited afterwards.
        word.setText("  ");
        list.findViewById(R.id.glass_img).performClick();
        assertEquals("请输入您要搜索的商品", ShadowToast.getTextOfLatestToast());

        // A one-character word within column 1 matches a single title.
        word.setText("松");
        list.findViewById(R.id.glass_img).performClick();
        listAnswered(list);
        assertEquals(List.of("红松松子 250g"), titles(list));

        // A word with no match in this column empties the grid and shows a no-match toast, rather
        // than keeping the old results.
        word.setText("茶壶");
        list.findViewById(R.id.glass_img).performClick();
        listAnswered(list);
        assertEquals("没有对应的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), titles(list));
    }

    // ---------- job 4: goods detail ----------

    @Test
    public void detailShowsPicturesTitlePricesTabsAndTheReviewSummary() throws Exception {
        Screens.loggedIn("13900000611");
        GoodsInfoActivity detail = detail("101", "2", "G0001");
        // The pager label reads current/total: the first of two pictures.
        assertEquals("1/2", text(detail, R.id.goodinfo_pager_txt));
        assertEquals("长白山黑木耳 500g", text(detail, R.id.goodinfo_title_txt));
        assertEquals("39.90", text(detail, R.id.goodinfo_money_txt));
        // The old price carries a yuan sign and the current price does not.
        assertEquals("¥59.00", text(detail, R.id.goodinfo_old_money_txt));
        assertEquals("宝贝评价(5)", text(detail, R.id.review_btn));
        // Goods without a contract hide the contract tab.
        assertEquals(View.GONE, detail.findViewById(R.id.contract_btn).getVisibility());
        assertEquals("收藏", text(detail, R.id.textCollect));
        // The cart badge is hidden here. The next test shows it once a cart line exists.
        assertEquals(View.GONE, detail.findViewById(R.id.relativeShape).getVisibility());
        assertTrue(((RadioButton) detail.findViewById(R.id.photo_btn)).isChecked());
        android.webkit.WebView description = detail.findViewById(R.id.tuwen_webview);
        // The description is checked as the raw HTML handed to loadDataWithBaseURL.
        assertEquals("<p>长白山黑木耳 500g：产地直供，品质保证。</p>", shadowOf(description).getLastLoadDataWithBaseURL().data);

        // the review tab: counts, rate, the first comments; its link opens all reviews
        detail.findViewById(R.id.review_btn).performClick();
        ((RadioButton) detail.findViewById(R.id.review_btn)).setChecked(true);
        // The tab is both clicked and set checked before settling. Then the pager must be on the
        // review page, index 1.
        Screens.settle();
        ViewPager pager = detail.findViewById(R.id.goodinfo_bottom_viewpager);
        assertEquals(1, pager.getCurrentItem());
        String shown = Screens.text(detail);
        assertTrue(shown, shown.contains("全部评价(5)  (查看全部评论)"));
        assertTrue(shown, shown.contains("好评(3)"));
        assertTrue(shown, shown.contains("中评(1)"));
        assertTrue(shown, shown.contains("差评(1)"));
        assertTrue(shown, shown.contains("晒图(2)"));
        // The rate is good reviews over all reviews: 3 of 5 gives 60%.
        assertTrue(shown, shown.contains("好评率60%"));
        detail.findViewById(R.id.review_all_txt).performClick();
        // The link starts AllReviewActivity with the same cg_id.
        Intent all = next(detail);
        assertEquals(AllReviewActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("101", all.getStringExtra("cg_id"));
    }

    @Test
    public void contractGoodsShowTheContractTabWithItsTermsAndTheCartBadge() throws Exception {
        JsonObject member = Screens.loggedIn("13900000612");
        // A cart line is written straight into the store under its lock, creating carts if it is
        // absent, so the badge can be checked without the add-to-cart flow.
        synchronized (store()) {
            JsonObject line = new JsonObject();
            line.addProperty("cart_id", "900");
            line.addProperty("goods_id", "2");
            line.addProperty("sku_key", "1-11|2-21");
            line.addProperty("num", 3);
            if (store().object("carts") == null) store().data.add("carts", new JsonObject());
            JsonArray lines = new JsonArray();
            lines.add(line);
            store().object("carts").add(member.get("userid").getAsString(), lines);
        }
        GoodsInfoActivity detail = detail("104", "1", "G0004");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.relativeShape).getVisibility());
        // The badge shows the line's num, 3, not the number of lines, 1.
        assertEquals("3", text(detail, R.id.textNumber));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.contract_btn).getVisibility());
        ((RadioButton) detail.findViewById(R.id.contract_btn)).setChecked(true);
        // The contract terms appear only after the tab is checked, so the test waits for the
        // start-time text before reading the rest.
        assertTrue(Screens.waitFor(() -> Screens.text(detail).contains("开始时间2026-10-15")));
        String shown = Screens.text(detail);
        assertTrue(shown, shown.contains("结束时间2027-10-14"));
        assertTrue(shown, shown.contains("问头宝自营旗舰店"));
        assertTrue(shown, shown.contains("五年生人参礼盒寄售合约"));
    }

    @Test
    public void aSwipeOfTheLowerPagerChecksItsTab() throws Exception {
        GoodsInfoActivity detail = detail("104", "1", "G0004");
        ViewPager pager = detail.findViewById(R.id.goodinfo_bottom_viewpager);
        // A positive width shows the pager was laid out; otherwise every swipe coordinate below
        // would be 0.
        assertTrue(pager.getWidth() > 0);
        // a finger swipe from right to left, twice
        for (int page = 1; page <= 2; page++) {
            long t = SystemClock.uptimeMillis();
            float y = pager.getHeight() / 2f;
            // Each swipe runs from 90% to 10% of the width in ten 5 ms steps and lifts at t+60.
            float x0 = pager.getWidth() * 0.9f;
            float x1 = pager.getWidth() * 0.1f;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
            for (int i = 1; i <= 10; i++) {
                pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 5, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
            }
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y, 0));
            // Copied into a final local because the lambda cannot capture the loop variable, which
            // changes each pass.
            final int expected = page;
            assertTrue(Screens.waitFor(() -> pager.getCurrentItem() == expected));
            // the pager's settle animation runs to its end, as the frames of a screen would draw it
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            // Called after the looper has advanced, so the pager takes the scroll position it
            // reached.
            pager.computeScroll();
        }
        // After two pages the review tab, not the photo tab, is checked: the tab follows the page.
        assertTrue(((RadioButton) detail.findViewById(R.id.review_btn)).isChecked());
        assertFalse(((RadioButton) detail.findViewById(R.id.photo_btn)).isChecked());
    }

    @Test
    public void goodsOffTheShelfShowTheDialogThatClosesTheScreen() throws Exception {
        synchronized (store()) {
            // Flags goods 3 as removed before its detail opens; @After clears the flag again.
            goodsById("3").addProperty("removed", "1");
        }
        GoodsInfoActivity detail = detail("103", "2", "G0003");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("此商品已下架或已停止销售", shadowOf(dialog).getMessage().toString());
        // The positive button is clicked, then settle runs before isShowing and isFinishing are
        // read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertFalse(dialog.isShowing());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aTokenTakenOverElsewhereIsClearedAndTheDetailLoadsWithoutTheMember() throws Exception {
        JsonObject member = Screens.loggedIn("13900000613");
        synchronized (store()) {
            store().issueToken(member);   // logged in on another phone since
        }
        GoodsInfoActivity detail = detail("102", "2", "G0002");
        // The title still loads, so a rejected token does not stop the detail.
        assertEquals("红松松子 250g", text(detail, R.id.goodinfo_title_txt));
        // The token saved under Utils.userToken must be null afterwards; the first argument is
        // only the assertion's message.
        assertNull(MainEntry.class.getName(), RuntimeEnvironment.getApplication()
                .getSharedPreferences(Utils.USERTOKENID, Context.MODE_PRIVATE).getString(Utils.userToken, null));
    }

    // ---------- job 5: spec, add to cart, buy now ----------

    @Test
    public void choosingASpecAndAQuantityPutsTheLineInTheCartAndShowsTheChoice() throws Exception {
        JsonObject member = Screens.loggedIn("13900000614");
        GoodsInfoActivity detail = detail("101", "2", "G0001");
        detail.findViewById(R.id.goodinfo_inshopcart_btn).performClick();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        Button ok = popup.getContentView().findViewById(R.id.good_window_btn);
        // OK starts disabled and becomes enabled once both attribute rows have a value.
        assertFalse(ok.isEnabled());

        chooseSpec(popup, "礼盒装", "吉林");
        assertTrue(ok.isEnabled());
        // The popup price follows the chosen spec: 59.90 against the detail's 39.90.
        assertEquals("¥ 59.90", ((TextView) popup.getContentView().findViewById(R.id.window_money_txt)).getText().toString());
        // One tap on add raises the quantity from 1 to 2.
        tap(popup, R.id.item_pupwindowRelativeAdd, 1);
        assertEquals("2", ((TextView) popup.getContentView().findViewById(R.id.item_pupwindowNumber)).getText().toString());
        ok.performClick();
        // String.valueOf keeps the comparison from failing on a null toast text before any toast
        // is shown.
        assertTrue(Screens.waitFor(() -> "加入购物车成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        Screens.settle();

        JsonArray cart = cartOf(member);
        assertEquals(1, cart.size());
        JsonObject line = cart.get(0).getAsJsonObject();
        assertEquals("1", line.get("goods_id").getAsString());
        // sku_key is compared as the exact string the server stored for this spec choice.
        assertEquals("1-12|2-21", line.get("sku_key").getAsString());
        assertEquals(2, line.get("num").getAsInt());
        assertFalse(popup.isShowing());
        // After success the detail shows the choice and the quantity, and it takes the spec's
        // price.
        assertEquals("已选择: 礼盒装 吉林  2件商品", text(detail, R.id.goodsTypeSize));
        assertEquals("59.90", text(detail, R.id.goodinfo_money_txt));
        assertEquals("2", text(detail, R.id.textNumber));

        // the same spec again: the line grows, and so does the badge
        detail.findViewById(R.id.goodsType_rl).performClick();
        // The same spec with quantity 1 grows the existing line instead of adding one: num goes
        // from 2 to 3, and the badge follows.
        chooseSpec(latestPopup(), "礼盒装", "吉林");
        ((Button) latestPopup().getContentView().findViewById(R.id.good_window_btn)).performClick();
        assertTrue(Screens.waitFor(() -> "3".equals(text(detail, R.id.textNumber))));
        assertEquals(3, cartOf(member).get(0).getAsJsonObject().get("num").getAsInt());

        // eighteen more would make 21 of the 20 in stock: refused, the line stays
        detail.findViewById(R.id.goodsType_rl).performClick();
        chooseSpec(latestPopup(), "礼盒装", "吉林");
        // The quantity starts at 1, so 17 taps make 18. With 3 already in the cart that is 21
        // against a stock of 20, so it is refused and num stays 3.
        tap(latestPopup(), R.id.item_pupwindowRelativeAdd, 17);
        ((Button) latestPopup().getContentView().findViewById(R.id.good_window_btn)).performClick();
        assertTrue(Screens.waitFor(() -> "库存不足,此规格最多可购买20件".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(3, cartOf(member).get(0).getAsJsonObject().get("num").getAsInt());

        // exchange goods (type 1) go through buy-now; the line is in the cart all the same
        GoodsInfoActivity exchange = detail("112", "1", "G0012");
        exchange.findViewById(R.id.goodinfo_inshopcart_btn).performClick();
        chooseSpec(latestPopup(), "标准装", "吉林");
        ((Button) latestPopup().getContentView().findViewById(R.id.good_window_btn)).performClick();
        assertTrue(Screens.waitFor(() -> "已加入购物车,请尽快结算".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals("12", cartOf(member).get(1).getAsJsonObject().get("goods_id").getAsString());
    }

    @Test
    public void thePopupRefusesNoSpecAZeroQuantityAnEmptyStockAndMoreThanTheStockOrTheLimit() throws Exception {
        Screens.loggedIn("13900000615");
        GoodsInfoActivity detail = detail("101", "2", "G0001");
        detail.findViewById(R.id.goodinfo_inshopcart_btn).performClick();
        PopupWindow popup = latestPopup();
        Button ok = popup.getContentView().findViewById(R.id.good_window_btn);
        // Add is refused before any spec is chosen.
        tap(popup, R.id.item_pupwindowRelativeAdd, 1);
        assertEquals("请先选择产品属性", ShadowToast.getTextOfLatestToast());
        // Reduce from 1 is refused, because the quantity cannot go to zero.
        tap(popup, R.id.item_pupwindowRelativeReduce, 1);
        assertEquals("购买数量不能为0件", ShadowToast.getTextOfLatestToast());

        chooseSpec(popup, "标准装", "黑龙江");   // none in stock
        assertFalse(ok.isEnabled());
        chooseSpec(popup, "标准装", "吉林");     // 20 in stock
        assertTrue(ok.isEnabled());
        // Twenty taps from 1 hit the stock of 20: the count stops at 20 and a toast states the
        // maximum.
        tap(popup, R.id.item_pupwindowRelativeAdd, 20);
        assertEquals("此规格最多可购买20件", ShadowToast.getTextOfLatestToast());
        assertEquals("20", ((TextView) popup.getContentView().findViewById(R.id.item_pupwindowNumber)).getText().toString());
        // The first popup is dismissed before the second detail opens its own.
        popup.dismiss();

        // goods 7 sells at most 3 pieces to a buyer
        GoodsInfoActivity limited = detail("107", "3", "G0007");
        limited.findViewById(R.id.goodinfo_inshopcart_btn).performClick();
        PopupWindow second = latestPopup();
        // The limit label is shown before any spec is chosen.
        assertEquals("限购3件", ((TextView) second.getContentView().findViewById(R.id.textLimtnumber)).getText().toString());
        chooseSpec(second, "标准装", "吉林");
        // Three taps from 1 would pass the limit of 3, so the count stops at 3.
        tap(second, R.id.item_pupwindowRelativeAdd, 3);
        assertEquals("您最多可购买3件此商品", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ((TextView) second.getContentView().findViewById(R.id.item_pupwindowNumber)).getText().toString());
    }

    @Test
    public void aMemberWhoseTokenTheServerNoLongerKnowsIsRefusedAndTheCartStaysEmpty() throws Exception {
        JsonObject member = Screens.loggedIn("13900000620");
        GoodsInfoActivity detail = detail("102", "2", "G0002");
        detail.findViewById(R.id.goodinfo_inshopcart_btn).performClick();
        // The spec is chosen first; the token is then removed before OK is tapped.
        chooseSpec(latestPopup(), "标准装", "吉林");
        synchronized (store()) {
            member.remove("token");   // logged out on the server
        }
        ((Button) latestPopup().getContentView().findViewById(R.id.good_window_btn)).performClick();
        // The refusal toast appears, the popup closes and no line reaches the cart.
        assertTrue(Screens.waitFor(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(latestPopup().isShowing());
        assertEquals(0, cartOf(member).size());
    }

    @Test
    public void aLoggedOutUserIsSentToLogInToAddToTheCart() throws Exception {
        // No Screens.loggedIn call here, so the detail opens with no member.
        GoodsInfoActivity detail = detail("101", "2", "G0001");
        detail.findViewById(R.id.goodinfo_inshopcart_btn).performClick();
        assertEquals("登陆后才能添加购物车哦!", ShadowToast.getTextOfLatestToast());
        Intent login = next(detail);
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("addshopcart", login.getStringExtra("userState"));
    }

    // ---------- job 6: collect ----------

    @Test
    public void collectTogglesTheLabelAndTheServersCollection() throws Exception {
        JsonObject member = Screens.loggedIn("13900000617");
        GoodsInfoActivity detail = detail("105", "2", "G0005");
        assertEquals("收藏", text(detail, R.id.textCollect));
        // The tap goes to goodinfo_collect_txt, while the label read is textCollect.
        detail.findViewById(R.id.goodinfo_collect_txt).performClick();
        assertTrue(Screens.waitFor(() -> "已收藏".equals(text(detail, R.id.textCollect))));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, collectionsOf(member).size());
        // The stored collection targets the goods id 5, not the cg_id 105 given to the detail.
        assertEquals("5", collectionsOf(member).get(0).get("target").getAsString());

        // a new visit shows it collected
        GoodsInfoActivity again = detail("105", "2", "G0005");
        assertEquals("已收藏", text(again, R.id.textCollect));
        again.findViewById(R.id.goodinfo_collect_txt).performClick();
        assertTrue(Screens.waitFor(() -> "收藏".equals(text(again, R.id.textCollect))));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, collectionsOf(member).size());

        // another detail opened from this one and left again: back here, this one's goods is collected
        ActivityController<GoodsInfoActivity> first = detailController("105", "2", "G0005");
        // The first detail is paused and stopped, as when another screen covers it.
        first.pause().stop();
        ActivityController<GoodsInfoActivity> second = detailController("101", "2", "G0001");
        second.pause();
        // The first detail resumes before the second is stopped and destroyed, the order Android
        // uses going back.
        first.restart().start().resume();
        second.stop().destroy();
        GoodsInfoActivity back = first.get();
        // This tap must act on goods 5, not on the goods of the detail opened in between.
        back.findViewById(R.id.goodinfo_collect_txt).performClick();
        assertTrue(Screens.waitFor(() -> "已收藏".equals(text(back, R.id.textCollect))));
        assertEquals(1, collectionsOf(member).size());
        assertEquals("5", collectionsOf(member).get(0).get("target").getAsString());
    }

    @Test
    public void collectAsksALoggedOutUserToLogInAndSendsATakenOverOneToLogin() throws Exception {
        GoodsInfoActivity detail = detail("105", "2", "G0005");
        // No member is logged in yet at this point.
        detail.findViewById(R.id.goodinfo_collect_txt).performClick();
        assertEquals("需要登陆后才能收藏商品哦!", ShadowToast.getTextOfLatestToast());

        JsonObject member = Screens.loggedIn("13900000618");
        GoodsInfoActivity mine = detail("105", "2", "G0005");
        synchronized (store()) {
            // A new token is issued after the detail opened, so the token the app saved no longer
            // matches.
            store().issueToken(member);
        }
        mine.findViewById(R.id.goodinfo_collect_txt).performClick();
        assertTrue(Screens.waitFor(() -> {
            // peek leaves the intent queued, so next() can still read its extras after the wait.
            Intent i = shadowOf(mine).peekNextStartedActivity();
            return i != null && LogInActivity.class.getName().equals(i.getComponent().getClassName());
        }));
        assertEquals("need", next(mine).getStringExtra("userState"));
        // The collect never reached the store.
        assertEquals(0, collectionsOf(member).size());
    }

    private static List<JsonObject> collectionsOf(JsonObject member) throws Exception {
        // Filters the store's collections array by the member's userid string. A store without
        // collections gives an empty list.
        List<JsonObject> out = new ArrayList<>();
        JsonElement all = store().data.get("collections");
        if (all == null) return out;
        for (JsonElement c : all.getAsJsonArray()) {
            if (member.get("userid").getAsString().equals(c.getAsJsonObject().get("userid").getAsString())) out.add(c.getAsJsonObject());
        }
        return out;
    }

    // ---------- job 7: share ----------

    @Test
    public void shareToQqOrQzoneShowsWhatTheQqStandInAnswers() throws Exception {
        GoodsInfoActivity detail = detail("101", "2", "G0001");
        detail.findViewById(R.id.goodinfo_share_ll).performClick();
        PopupWindow sheet = latestPopup();
        assertTrue(sheet.isShowing());
        // clickableWithText returns the entry's clickable ancestor; a null result would throw
        // here.
        clickableWithText(sheet.getContentView(), "QQ好友").performClick();
        Screens.settle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // Clears the earlier toast, so the second failure toast is known to come from this tap.
        ShadowToast.reset();
        detail.findViewById(R.id.goodinfo_share_ll).performClick();
        clickableWithText(latestPopup().getContentView(), "QQ空间").performClick();
        Screens.settle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    // ---------- job 8: contact the seller ----------

    @Test
    public void theSellerButtonOpensTheChatWithTheStoreAndAsksALoggedOutUserToLogIn() throws Exception {
        // Opened with nobody logged in, so the seller button sends the user to login.
        GoodsInfoActivity stranger = detail("101", "2", "G0001");
        Button seller = stranger.findViewById(R.id.button);
        assertEquals(View.VISIBLE, seller.getVisibility());
        seller.performClick();
        Intent login = next(stranger);
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("other", login.getStringExtra("userState"));

        JsonObject member = Screens.loggedIn("13900000619");
        GoodsInfoActivity detail = detail("101", "2", "G0001");
        detail.findViewById(R.id.button).performClick();
        // The chat intent is not there right after the tap, so the test waits with peek before
        // consuming it.
        assertTrue(Screens.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent chat = next(detail);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat account is "store_" followed by the storeId passed to the detail.
        assertEquals("store_2", chat.getStringExtra("account"));
        String imToken = member.get("im_token").getAsString();
        // The member's im_token and a "wtb_"-prefixed userid are saved in the NIM preferences.
        assertEquals(imToken, RuntimeEnvironment.getApplication().getSharedPreferences("NIM", Context.MODE_PRIVATE).getString("nimtoken", null));
        assertEquals("wtb_" + member.get("userid").getAsString(),
                RuntimeEnvironment.getApplication().getSharedPreferences("NIM", Context.MODE_PRIVATE).getString("nimacount", null));
    }

    // ---------- job 9: all reviews ----------

    @Test
    public void allReviewsShowTheCountsPageToTheEndFilterAndOpenAnImage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllReviewActivity.class).putExtra("cg_id", "101");
        AllReviewActivity reviews = Robolectric.buildActivity(AllReviewActivity.class, intent).setup().get();
        // The grid is found by searching down from the pull view.
        GridView grid = findGrid(reviews.findViewById(R.id.all_review_listview));
        // The first page holds three reviews.
        assertTrue(Screens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
        assertEquals("5", text(reviews, R.id.all_review_num_txt));
        assertEquals("3", text(reviews, R.id.all_goodreview_num_txt));
        assertEquals("1", text(reviews, R.id.all_midreview_num_txt));
        assertEquals("1", text(reviews, R.id.all_badreview_num_txt));
        assertEquals("2", text(reviews, R.id.all_showreview_num_txt));

        View pull = reviews.findViewById(R.id.all_review_listview);
        dragUp(pull, 1200);   // to the last row
        dragUp(pull, 1200);   // and pulled up past it
        // The next page adds two more, five in all.
        assertTrue(Screens.waitFor(() -> grid.getAdapter().getCount() == 5));
        Screens.settle();
        dragUp(pull, 1200);   // to the last row
        dragUp(pull, 1200);   // and pulled up past it
        Screens.settle();
        assertEquals("已经是全部评论", ShadowToast.getTextOfLatestToast());
        assertEquals(5, grid.getAdapter().getCount());

        // Each filter replaces the grid's contents: bad reviews leave one.
        reviews.findViewById(R.id.all_badreview_rl).performClick();
        assertTrue(Screens.waitFor(() -> grid.getAdapter().getCount() == 1));
        assertTrue(Screens.text(reviews).contains("物流太慢。"));

        reviews.findViewById(R.id.all_showreview_rl).performClick();
        assertTrue(Screens.waitFor(() -> grid.getAdapter().getCount() == 2));
        Screens.settle();
        // Images are read from the first child that is actually laid out, so settle runs first.
        GridView images = findGrid(grid.getChildAt(0));
        assertNotNull(images);
        assertEquals(2, images.getChildCount());
        // Tapping the second image opens a preview popup.
        images.getChildAt(1).findViewById(R.id.review_gridview_item_img).performClick();
        PopupWindow shown = latestPopup();
        assertNotNull(shown);
        assertTrue(shown.isShowing());
    }

    private static GridView findGrid(View root) {
        // Depth-first, including root itself; it returns the first GridView found, or null when
        // there is none.
        if (root instanceof GridView) return (GridView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) root).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    // ---------- job 10: parameters ----------

    @Test
    public void parametersShowTheSingleListAndTheSetGroupsWithPictures() throws Exception {
        GoodsInfoActivity detail = detail("104", "1", "G0004");
        detail.findViewById(R.id.goodsParameters_rl).performClick();
        Intent intent = next(detail);
        assertEquals(GoodsParametersActivity.class.getName(), intent.getComponent().getClassName());
        // The parameters screen is built from the intent the detail started.
        GoodsParametersActivity params = Robolectric.buildActivity(GoodsParametersActivity.class, intent).setup().get();
        ListView single = params.findViewById(R.id.lv_danpin);
        assertTrue(Screens.waitFor(() -> single.getAdapter() != null));
        // Three single rows. Row 0 holds a text value and row 2 holds a picture value.
        assertEquals(3, single.getAdapter().getCount());
        View text = single.getAdapter().getView(0, null, single);
        assertEquals("吉林抚松", ((TextView) text.findViewById(R.id.tv_special_goods_text_value)).getText().toString());
        View picture = single.getAdapter().getView(2, null, single);
        assertNotNull(picture.findViewById(R.id.iv_special_goods_picture_value));

        ExpandableListView set = params.findViewById(R.id.ev_son_goods);
        // Two set groups. Group 1's title and its second child's picture view are read.
        assertEquals(2, set.getExpandableListAdapter().getGroupCount());
        View group = set.getExpandableListAdapter().getGroupView(1, true, null, set);
        assertEquals("子物品2", ((TextView) group.findViewById(R.id.tv_special_son_goods_title)).getText().toString());
        View boxPicture = set.getExpandableListAdapter().getChildView(1, 1, true, null, set);
        assertNotNull(boxPicture.findViewById(R.id.iv_special_son_goods_picture_value));
        assertEquals(View.VISIBLE, params.findViewById(R.id.rl_title_son).getVisibility());

        // an order line's special info reads the same
        Intent line = new Intent(RuntimeEnvironment.getApplication(), SpecificActivity.class)
                .putExtra("rec_id", "101").putExtra("goods_id", "101");
        // SpecificActivity uses the same list ids. Its set-goods title is gone when the line has
        // no set goods.
        SpecificActivity specific = Robolectric.buildActivity(SpecificActivity.class, line).setup().get();
        ListView lineList = specific.findViewById(R.id.lv_danpin);
        assertTrue(Screens.waitFor(() -> lineList.getAdapter() != null));
        assertEquals("G0001", ((TextView) lineList.getAdapter().getView(0, null, lineList).findViewById(R.id.tv_special_goods_text_value)).getText().toString());
        assertEquals(View.GONE, specific.findViewById(R.id.rl_title_son).getVisibility());
    }

    // ---------- job 11: shop and cart ----------

    @Test
    public void theShopButtonOpensTheGoodsStoreAndTheCartButtonBringsTheMainScreenToTheCart() throws Exception {
        // Kept as a controller so it can be stopped and brought back around the cart tap.
        ActivityController<MainEntry> main = Robolectric.buildActivity(MainEntry.class).setup();
        Screens.settle();
        ActivityController<GoodsInfoActivity> c = detailController("106", "3", "G0006");
        GoodsInfoActivity detail = c.get();
        detail.findViewById(R.id.goodinfo_shop_txt).performClick();
        Intent shop = next(detail);
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3", shop.getStringExtra("storeId"));

        // main is stopped before the tap, as when the detail covers it.
        main.pause().stop();
        detail.findViewById(R.id.goodinfo_shopcart_txt).performClick();
        // The cart button finishes the detail.
        assertTrue(detail.isFinishing());
        // Once main is back, the cart tab must be checked and the cart fragment not hidden.
        main.restart().start().resume();
        Screens.settle();
        assertTrue(((RadioButton) main.get().findViewById(R.id.rb_ShopCar)).isChecked());
        boolean cartShown = false;
        for (android.app.Fragment f : main.get().getFragmentManager().getFragments()) {
            // Any ShopCartFragment that is not hidden counts as shown.
            if (f instanceof ShopCartFragment && !f.isHidden()) cartShown = true;
        }
        assertTrue(cartShown);
    }
}
