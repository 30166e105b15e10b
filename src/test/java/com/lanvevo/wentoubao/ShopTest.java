/*
 * Robolectric tests of a shop's pages against the shared server store. They cover the front page
 * with its twin tab bars, the home tab's banner and grid, store coupons, the all, hot and new
 * goods tabs with paging, search within a shop, the intro, the category tree, and category goods
 * with sorting and filters. Helpers open a shop and wait for it to load, and read titles by
 * building each cell through the adapter. They also produce by hand the signals Robolectric does
 * not: scroll-state reports, a drawn frame, and pull-up drags. Tests that need other catalogue
 * data add or edit goods in the shared store and undo it in finally.
 */
package com.lanvevo.wentoubao;

import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.grumoon.pulllistview.PullGridView;
import com.lanvevo.wentoubao.activity.GoodsInfoActivity;
import com.lanvevo.wentoubao.activity.HomeActivityActivity;
import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.activity.GoodsListActivity;
import com.lanvevo.wentoubao.activity.ShopGoodsClassifyActivity;
import com.lanvevo.wentoubao.activity.ShopGoodsListActivity2;
import com.lanvevo.wentoubao.activity.ShopInfoActivity;
import com.lanvevo.wentoubao.activity.ShopIntrActivity;
import com.lanvevo.wentoubao.activity.ShopSerchListActivity;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.activity.TakeActivityCouponActivity;
import com.lanvevo.wentoubao.shopFragment.ShopAllGoodsFragment;
import com.lanvevo.wentoubao.shopFragment.ShopHotFragment;
import com.lanvevo.wentoubao.shopFragment.ShopMainFragment;
import com.lanvevo.wentoubao.shopFragment.ShopNewFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's pages: front page and its tabs, coupons, search, intro, categories and their goods. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the shared server, or reuses the one already running, before any shop screen
        // makes requests.
        Screens.server();
    }

    // ---- helpers ----

    /** The shop page as goods detail's shop button opens it, with its header and home tab loaded. */
    private static ShopInfoActivity shop(String storeId) throws Exception {
        // Only storeId is set, the extra the goods detail's shop button passes.
        Intent intent = new Intent().putExtra("storeId", storeId);
        ShopInfoActivity shop = Robolectric.buildActivity(ShopInfoActivity.class, intent).setup().get();
        // Waits for both the header name and the home grid's adapter, so callers can read either
        // one without polling.
        assertTrue(Screens.waitFor(() -> text(shop, R.id.shopName).length() > 0
                && ((GridView) shop.findViewById(R.id.shopMainFragmentGridView)).getAdapter() != null));
        return shop;
    }

    /** A drawn frame tells the window's scroll listeners of a scroll; Robolectric draws none. */
    private static void drawFrame(View view) throws Exception {
        // dispatchOnScrollChanged is not public in ViewTreeObserver, so it is reached by
        // reflection; calling it on the view's observer runs every OnScrollChangedListener
        // registered on that window.
        java.lang.reflect.Method dispatch = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(view.getViewTreeObserver());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches the activity's framework FragmentManager and gives the first fragment of the class,
     * or null when there is none.
     */
    private static <T extends Fragment> T fragment(ShopInfoActivity shop, Class<T> type) {
        for (Fragment f : shop.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The goods titles an adapter view holds, in order (item_goods_title_txt of each cell). */
    private static List<String> titles(AdapterView<?> grid) {
        // Each cell is built anew with getView, so this reads the adapter's data in order, not
        // what happens to be on screen; a view with no adapter gives an empty list.
        List<String> out = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            out.add(((TextView) cell.findViewById(R.id.item_goods_title_txt)).getText().toString());
        }
        return out;
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs work the click posted; network replies still need
        // Screens.waitFor.
        ShadowLooper.idleMainLooper();
    }

    private static void tapItem(AdapterView<?> grid, int position) {
        // Sends the position as the id too; only the item-click listener runs, with a freshly
        // built cell as the clicked view.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Scrolls a pull grid to its end the way a finger does: a scroll that stops at the last row. */
    private static void scrollToEnd(AbsListView grid) {
        // Selecting the last item puts the grid's end in view before the scroll state is reported.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        // reportScrollStateChange is private in AbsListView. Reporting a touch scroll and then
        // idle lets scroll listeners see a finished scroll with the last row in view.
        ReflectionHelpers.callInstanceMethod(AbsListView.class, grid, "reportScrollStateChange",
                ReflectionHelpers.ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
        ReflectionHelpers.callInstanceMethod(AbsListView.class, grid, "reportScrollStateChange",
                ReflectionHelpers.ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_IDLE));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The touch lands at (1, 1) in the view's own coordinates, its top-left corner, and goes
        // straight to that view.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    /** The banner page the pager shows now. */
    private static View shownPage(ViewPager pager) {
        // The shown page is the child whose left edge equals the pager's scroll: with 360 px
        // pages, the child at left 720 shows when scrollX is 720.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) return child;
        }
        throw new AssertionError("no page shown");
    }

    private static Intent next(android.app.Activity activity) {
        // Takes the started intent off the queue, so each call sees the next activity started
        // after the last one read.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    private static JsonObject goods(String id) throws Exception {
        // Gives the live goods object from the store, so changes made to it change what the server
        // answers.
        for (JsonElement e : Screens.server().store.data.getAsJsonArray("goods")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no goods " + id);
    }

    // ---- 1. front page ----

    @Test
    public void goodsDetailsShopButtonOpensTheShopsFrontPage() throws Exception {
        // Goods detail for cg_id 101 is loaded first, because its shop button needs the goods'
        // store.
        GoodsInfoActivity detail = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent().putExtra("cg_id", "101")).setup().get();
        assertTrue(Screens.waitFor(() -> text(detail, R.id.goodinfo_title_txt).length() > 0));
        detail.findViewById(R.id.goodinfo_shop_txt).performClick();
        Intent intent = next(detail);
        assertEquals(ShopInfoActivity.class.getName(), intent.getComponent().getClassName());
        ShopInfoActivity shop = Robolectric.buildActivity(ShopInfoActivity.class, intent).setup().get();
        // Waits for the header, which comes from the server.
        assertTrue(Screens.waitFor(() -> text(shop, R.id.shopName).length() > 0));
        assertEquals("长白山特产店", text(shop, R.id.shopName));
        // A fresh shop page starts on the main tab with its fragment showing.
        assertTrue(((RadioButton) shop.findViewById(R.id.rb_main)).isChecked());
        assertTrue(fragment(shop, ShopMainFragment.class).isVisible());
    }

    @Test
    public void frontPageKeepsItsTwoTabBarsInStepAndGoesBackToTop() throws Exception {
        ShopInfoActivity shop = shop("2");
        // Every tab exists in both bars; checking a tab in one bar must check its twin in the
        // other.
        RadioButton main = shop.findViewById(R.id.rb_main), mains = shop.findViewById(R.id.rb_mains);
        RadioButton all = shop.findViewById(R.id.rb_allGoods), alls = shop.findViewById(R.id.rb_allGoodss);
        RadioButton hot = shop.findViewById(R.id.rb_hotGood), hots = shop.findViewById(R.id.rb_hotGoods);
        RadioButton news = shop.findViewById(R.id.rb_news), newss = shop.findViewById(R.id.rb_newss);

        click(all);
        assertTrue(alls.isChecked());
        assertTrue(fragment(shop, ShopAllGoodsFragment.class).isVisible());
        assertEquals(View.GONE, shop.findViewById(R.id.activityShopInfoContent1).getVisibility());
        click(hots);
        assertTrue(hot.isChecked());
        assertTrue(fragment(shop, ShopHotFragment.class).isVisible());
        assertFalse(fragment(shop, ShopAllGoodsFragment.class).isVisible());
        click(news);
        assertTrue(newss.isChecked());
        assertTrue(fragment(shop, ShopNewFragment.class).isVisible());
        click(main);
        assertTrue(mains.isChecked());
        assertTrue(fragment(shop, ShopMainFragment.class).isVisible());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.activityShopInfoContent1).getVisibility());
        // Going away and back through the twin bar must also check the tab in the first bar.
        click(alls);
        click(mains);
        assertTrue(main.isChecked());

        // scrolled down, the pinned bar shows; to-top goes back and hides it
        ScrollView scroll = shop.findViewById(R.id.myScrollView);
        View pinned = shop.findViewById(R.id.linearLayoutJing);
        // 400 px of scroll; drawFrame then tells the scroll listeners, and 50 ms of idling runs
        // what they posted.
        scroll.scrollTo(0, 400);
        drawFrame(scroll);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, pinned.getVisibility());
        shop.findViewById(R.id.shop_totop_img).performClick();
        // The 50 ms idle lets the jump to the top and the hiding of the pinned bar take effect
        // before the checks.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(0, scroll.getScrollY());
        assertEquals(View.GONE, pinned.getVisibility());
    }

    // ---- 2. home tab ----

    @Test
    public void homeTabRollsTheBannerOpensItsSlidesAndTheGoodsGrid() throws Exception {
        ShopInfoActivity shop = shop("2");
        GridView grid = shop.findViewById(R.id.shopMainFragmentGridView);
        // hot goods first, then by sales
        assertEquals(List.of("长白山黑木耳 500g", "梅花鹿茸片 50g", "野生榛蘑 300g", "红松松子 250g"), titles(grid));
        // Cell 1 is 梅花鹿茸片, which opens detail with cg_id 105 and this shop's storeId 2.
        tapItem(grid, 1);
        Intent detail = next(shop);
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("105", detail.getStringExtra("cg_id"));
        assertEquals("2", detail.getStringExtra("storeId"));

        ViewPager pager = shop.findViewById(R.id.vp);
        // One dot per banner, three banners.
        assertEquals(3, ((LinearLayout) shop.findViewById(R.id.ll_dot)).getChildCount());
        int first = pager.getCurrentItem();
        // Advancing the clock by 3 s must move the banner on by exactly one page.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(first + 1, pager.getCurrentItem());

        // the slides by adv_type: "2" goods detail by its cg_id, "3" the activity page
        pager.setCurrentItem(3 * 4000, false);
        ShadowLooper.idleMainLooper();
        tap(shownPage(pager));
        detail = next(shop);
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("cg_id"));
        assertEquals("G0001", detail.getStringExtra("code"));
        pager.setCurrentItem(3 * 4000 + 1, false);
        ShadowLooper.idleMainLooper();
        tap(shownPage(pager));
        Intent activity = next(shop);
        assertEquals(HomeActivityActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("2", activity.getStringExtra("activityId"));
    }

    @Test
    public void homeTabOfAShopWithoutBannersSaysSoWhenTapped() throws Exception {
        // Shop 3 has no banners, and a tap on the empty pager says so while the goods grid still
        // fills.
        ShopInfoActivity shop = shop("3");
        ViewPager pager = shop.findViewById(R.id.vp);
        tap(shownPage(pager));
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
        assertEquals(4, titles(shop.findViewById(R.id.shopMainFragmentGridView)).size());
    }

    // ---- 3. store coupons ----

    private static TakeActivityCouponActivity coupons(Intent intent) throws Exception {
        // Waits for at least one coupon row from the server.
        TakeActivityCouponActivity coupons = Robolectric.buildActivity(TakeActivityCouponActivity.class, intent).setup().get();
        ListView list = coupons.findViewById(R.id.activity_coupon_listview);
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        return coupons;
    }

    /** A coupon row as it shows: "title|满N元使用|立即领取" or "...|已领取". */
    private static String couponRow(TakeActivityCouponActivity coupons, int i) {
        ListView list = coupons.findViewById(R.id.activity_coupon_listview);
        View row = list.getAdapter().getView(i, null, list);
        // Each row shows one of two state views, so whichever is visible gives the row's state.
        String state = row.findViewById(R.id.txtImmeditily).getVisibility() == View.VISIBLE
                ? ((TextView) row.findViewById(R.id.txtImmeditily)).getText().toString()
                : ((TextView) row.findViewById(R.id.textHasImmeditily)).getText().toString();
        return ((TextView) row.findViewById(R.id.item_ac_coupon_txt)).getText() + "|"
                + ((TextView) row.findViewById(R.id.item_ac_full_txt)).getText() + "|" + state;
    }

    private static void take(TakeActivityCouponActivity coupons, int i) {
        ListView list = coupons.findViewById(R.id.activity_coupon_listview);
        // Clicks the take control of a freshly built row; this works because the click handler is
        // bound in getView.
        list.getAdapter().getView(i, null, list).findViewById(R.id.item_ac_take_now_rl).performClick();
    }

    private static int taken(String userid, String vId) throws Exception {
        // Counts the vouchers this member holds for one coupon id; records without v_id are
        // skipped.
        int n = 0;
        for (JsonElement e : Screens.server().store.data.getAsJsonArray("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (v.has("v_id") && vId.equals(v.get("v_id").getAsString()) && userid.equals(v.get("userid").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void couponStripSendsALoggedOutVisitorToLogIn() throws Exception {
        // No member is logged in within this test, so the coupon strip sends the visitor to login
        // with userState other.
        ShopInfoActivity shop = shop("2");
        click(shop.findViewById(R.id.shopMainFragment));
        Intent login = next(shop);
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("other", login.getStringExtra("userState"));
    }

    @Test
    public void memberTakesAStoreCouponOnceFromTheCouponStrip() throws Exception {
        // Each coupon test uses its own phone number, so vouchers taken by other tests do not
        // count toward this member.
        JsonObject member = Screens.loggedIn("13900000701");
        String userid = member.get("userid").getAsString();
        ShopInfoActivity shop = shop("2");
        click(shop.findViewById(R.id.shopMainFragment));
        Intent intent = next(shop);
        assertEquals(TakeActivityCouponActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("storeId"));

        TakeActivityCouponActivity coupons = coupons(intent);
        assertEquals("特产店满100减10|满100.00元使用|立即领取", couponRow(coupons, 0));
        assertTrue(couponRow(coupons, 1).startsWith("特产店满300减40|满300.00元使用|"));
        take(coupons, 0);
        assertTrue(Screens.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
        // After a successful take the list is loaded again; this waits for both rows and for row 0
        // to show 已领取.
        assertTrue(Screens.waitFor(() -> ((ListView) coupons.findViewById(R.id.activity_coupon_listview)).getAdapter().getCount() == 2
                && couponRow(coupons, 0).endsWith("已领取")));
        assertEquals(1, taken(userid, "201"));

        take(coupons, 0);
        // The second tap is refused at once, without a wait, and the settle then shows that no
        // second voucher was stored.
        assertEquals("已领取,不能重读领取", ShadowToast.getTextOfLatestToast());
        Screens.settle();
        assertEquals(1, taken(userid, "201"));
    }

    @Test
    public void aCouponIsGoneForOthersOnceAllAreTakenAndAStaleLoginIsSentBack() throws Exception {
        // 202 has two in all: two other members take them
        for (String tel : new String[]{"13900000702", "13900000703"}) {
            Screens.loggedIn(tel);
            TakeActivityCouponActivity coupons = coupons(new Intent().putExtra("storeId", "2"));
            // Row 1 is coupon 202; each loop logs in another member first.
            take(coupons, 1);
            assertTrue(Screens.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
            // Lets the claim finish before the next loggedIn replaces the token in the prefs.
            Screens.settle();
        }
        Screens.loggedIn("13900000704");
        TakeActivityCouponActivity coupons = coupons(new Intent().putExtra("storeId", "2"));
        // A member who never took coupon 202 still sees 已领取 once both have been taken.
        assertEquals("特产店满300减40|满300.00元使用|已领取", couponRow(coupons, 1));

        // logged in again elsewhere: the list is refused and the screen asks for a new login
        JsonObject member = Screens.server().store.memberByTel("13900000704");
        synchronized (Screens.server().store) {
            // A new token is issued in the store, but the prefs keep the old one, so the app's
            // next request carries a token the server no longer has.
            Screens.server().store.issueToken(member);
        }
        TakeActivityCouponActivity stale = Robolectric.buildActivity(TakeActivityCouponActivity.class,
                new Intent().putExtra("storeId", "2")).setup().get();
        // peek leaves the intent on the queue so that next can take and check it.
        assertTrue(Screens.waitFor(() -> shadowOf(stale).peekNextStartedActivity() != null));
        Intent login = next(stale);
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("need", login.getStringExtra("userState"));
    }

    // ---- 4. all goods / hot ----

    @Test
    public void allGoodsTabPagesToTheEndAndOpensGoodsDetail() throws Exception {
        ShopInfoActivity shop = shop("2");
        click(shop.findViewById(R.id.rb_allGoods));
        PullGridView grid = shop.findViewById(R.id.shop_all_goods_gridview);
        // The first page holds three goods; paging to the end loads the fourth.
        assertTrue(Screens.waitFor(() -> titles(grid).size() == 3));
        // newest first, three a page
        assertEquals(List.of("野生榛蘑 300g", "红松松子 250g", "长白山黑木耳 500g"), titles(grid));
        scrollToEnd(grid);
        assertTrue(Screens.waitFor(() -> titles(grid).size() == 4));
        assertEquals("梅花鹿茸片 50g", titles(grid).get(3));
        scrollToEnd(grid);
        // A scroll past the last page only shows the done toast, and the settle confirms no row is
        // added.
        assertEquals("数据加载完成", ShadowToast.getTextOfLatestToast());
        Screens.settle();
        assertEquals(4, titles(grid).size());

        // Cell 3 is 梅花鹿茸片, cg_id 105; state shop is passed along by the shop's goods grids.
        tapItem(grid, 3);
        Intent detail = next(shop);
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("105", detail.getStringExtra("cg_id"));
        assertEquals("2", detail.getStringExtra("storeId"));
        assertEquals("shop", detail.getStringExtra("state"));
    }

    @Test
    public void hotTabListsTheBestSellersFirstAndPages() throws Exception {
        ShopInfoActivity shop = shop("2");
        click(shop.findViewById(R.id.rb_hotGood));
        PullGridView grid = shop.findViewById(R.id.shop_hot_goods_gridview);
        assertTrue(Screens.waitFor(() -> titles(grid).size() == 3));
        scrollToEnd(grid);
        assertTrue(Screens.waitFor(() -> titles(grid).size() == 4));
        // The full order is checked only after both pages have arrived.
        assertEquals(List.of("梅花鹿茸片 50g", "野生榛蘑 300g", "红松松子 250g", "长白山黑木耳 500g"), titles(grid));
        scrollToEnd(grid);
        assertEquals("数据加载完成", ShadowToast.getTextOfLatestToast());
        tapItem(grid, 0);
        Intent detail = next(shop);
        assertEquals("105", detail.getStringExtra("cg_id"));
        assertEquals("shop", detail.getStringExtra("state"));
    }

    // ---- 5. new goods ----

    /** The new-goods rows: "date:title,title". */
    private static List<String> newRows(PullGridView list) {
        // Each row is a date group holding its own nested grid of goods, read through titles.
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.shop_new_time_txt)).getText() + ":"
                    + String.join(",", titles(row.findViewById(R.id.shop_new_gridview))));
        }
        return rows;
    }

    @Test
    public void newGoodsTabGroupsByDateAndMergesADateSplitAcrossPages() throws Exception {
        JsonObject deer = goods("5");
        String added = deer.get("add_time").getAsString();
        // Giving goods 5 the same date as the third group splits that date across the first and
        // second page of three.
        deer.addProperty("add_time", "2026-11-01");
        try {
            ShopInfoActivity shop = shop("2");
            click(shop.findViewById(R.id.rb_news));
            PullGridView list = shop.findViewById(R.id.shop_new_listview);
            assertTrue(Screens.waitFor(() -> newRows(list).size() == 3));
            // The first page's three goods fall on three dates, one group each.
            assertEquals(List.of("2026-12-01:野生榛蘑 300g", "2026-11-20:红松松子 250g", "2026-11-01:长白山黑木耳 500g"), newRows(list));
            // page 2 starts with the same date: its goods join the group
            scrollToEnd(list);
            // Waits until the second page's goods has joined the last group rather than forming a
            // fourth.
            assertTrue(Screens.waitFor(() -> newRows(list).get(2).contains("梅花鹿茸片")));
            assertEquals(List.of("2026-12-01:野生榛蘑 300g", "2026-11-20:红松松子 250g",
                    "2026-11-01:长白山黑木耳 500g,梅花鹿茸片 50g"), newRows(list));
            scrollToEnd(list);
            assertEquals("数据加载完成", ShadowToast.getTextOfLatestToast());

            View row = list.getAdapter().getView(2, null, list);
            // In the merged group, position 1 is 梅花鹿茸片, cg_id 105.
            tapItem(row.findViewById(R.id.shop_new_gridview), 1);
            Intent detail = next(shop);
            assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("105", detail.getStringExtra("cg_id"));
            assertEquals("shop", detail.getStringExtra("state"));

            // page 2 starts with a date of its own: a new group follows the others
            deer.addProperty("add_time", "2026-10-01");
            ShopInfoActivity again = shop("2");
            click(again.findViewById(R.id.rb_news));
            PullGridView dates = again.findViewById(R.id.shop_new_listview);
            assertTrue(Screens.waitFor(() -> newRows(dates).size() == 3));
            scrollToEnd(dates);
            assertTrue(Screens.waitFor(() -> newRows(dates).size() == 4));
            assertEquals("2026-10-01:梅花鹿茸片 50g", newRows(dates).get(3));
        } finally {
            // The store is shared by the whole run, so the original date is put back even when an
            // assertion fails.
            deer.addProperty("add_time", added);
        }
    }

    // ---- pulling a PullToRefreshGridView, and goods put in for one test ----

    private static GridView inner(PullToRefreshGridView pull) {
        // Gives the first GridView child of the pull view; it fails when there is none.
        for (int i = 0; i < pull.getChildCount(); i++) {
            if (pull.getChildAt(i) instanceof GridView) return (GridView) pull.getChildAt(i);
        }
        throw new AssertionError("no grid");
    }

    /** A finger pulling the grid up from its end and letting go. */
    private static void pullUp(PullToRefreshGridView pull) {
        GridView grid = inner(pull);
        // Selecting the last cell and idling 50 ms puts the grid's end in view, as the pull
        // requires.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The drag starts 10 px above the grid's bottom and moves up by 100 px, then by 400 px in
        // all, before lifting, in the pull view's own coordinates.
        float y = grid.getTop() + grid.getHeight() - 10;
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, y - 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, y - 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, y - 400, 0));
    }

    /** Adds goods to the catalogue for one test: a copy of goods `like` with these fields. */
    private static JsonObject extraGoods(String like, String id, String title, double price, int sales, String added, String brand)
            throws Exception {
        // deepCopy leaves the template goods untouched. The copy's code and cg_id come from the
        // id, so id 9001 gets code T9001 and cg_id 9001; every other field, such as the store and
        // category, is copied from like.
        JsonObject g = goods(like).deepCopy();
        g.addProperty("id", id);
        g.addProperty("code", "T" + id);
        g.addProperty("cg_id", id);
        g.addProperty("title", title);
        g.addProperty("price", price);
        g.addProperty("sales", sales);
        g.addProperty("add_time", added);
        g.addProperty("brand_id", brand);
        synchronized (Screens.server().store) {
            // Added under the store's lock, as server threads read the same array.
            Screens.server().store.data.getAsJsonArray("goods").add(g);
        }
        return g;
    }

    private static void removeGoods(JsonObject... extra) throws Exception {
        synchronized (Screens.server().store) {
            JsonArray all = Screens.server().store.data.getAsJsonArray("goods");
            // JsonArray.remove drops the first element equal to g; Gson's JsonObject equality
            // compares contents.
            for (JsonObject g : extra) all.remove(g);
        }
    }

    // ---- 6. search in a shop ----

    @Test
    public void searchInAShopFindsOnlyItsGoodsPageByPage() throws Exception {
        // Both copies of goods 1 keep goods 1's store and contain 长白山 in their titles, so they
        // join the shop's search results.
        JsonObject a = extraGoods("1", "9001", "长白山蓝莓干", 25, 3, "2026-12-02", "2");
        JsonObject b = extraGoods("1", "9002", "长白山椴树蜜", 66, 9, "2026-12-03", "2");
        try {
            ShopInfoActivity shop = shop("2");
            click(shop.findViewById(R.id.rb_allGoods));
            // The search bar shows on the all-goods tab.
            assertEquals(View.VISIBLE, shop.findViewById(R.id.title_linear).getVisibility());
            EditText box = shop.findViewById(R.id.editTextView);
            // A box holding only spaces counts as empty: a toast, and no screen is started.
            box.setText("   ");
            click(shop.findViewById(R.id.glass_img));
            assertEquals("请输入您要搜索的商品", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(shop).getNextStartedActivity());

            box.setText(" 长白山 ");
            click(shop.findViewById(R.id.glass_img));
            Intent intent = next(shop);
            assertEquals(ShopSerchListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("2", intent.getStringExtra("storeId"));
            // The spaces around the word are trimmed before it is passed on.
            assertEquals("长白山", intent.getStringExtra("editview"));

            // "长白山" is also in other shops' goods (人参 of shop 1 is not, but the shop name is):
            // only shop 2's six come, four a page
            ShopSerchListActivity search = Robolectric.buildActivity(ShopSerchListActivity.class, intent).setup().get();
            PullToRefreshGridView pull = search.findViewById(R.id.shop_goodslist_gridview);
            // The first page holds four goods; one pull-up loads the other two.
            assertTrue(Screens.waitFor(() -> titles(inner(pull)).size() == 4));
            pullUp(pull);
            assertTrue(Screens.waitFor(() -> titles(inner(pull)).size() == 6));
            List<String> found = titles(inner(pull));
            assertTrue(found.containsAll(List.of("长白山黑木耳 500g", "红松松子 250g", "野生榛蘑 300g", "梅花鹿茸片 50g", "长白山蓝莓干", "长白山椴树蜜")));
            pullUp(pull);
            // This screen's end toast is 已经是全部商品, not the 数据加载完成 of the other grids.
            assertEquals("已经是全部商品", ShadowToast.getTextOfLatestToast());

            // The position is looked up by title, since the order of the results is not checked.
            tapItem(inner(pull), found.indexOf("长白山蓝莓干"));
            Intent detail = next(search);
            assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("9001", detail.getStringExtra("cg_id"));
        } finally {
            removeGoods(a, b);
        }
    }

    // ---- 7. shop intro ----

    @Test
    public void shopIntroShowsNameAndPhone() throws Exception {
        ShopInfoActivity shop = shop("1");
        click(shop.findViewById(R.id.shopMessage));
        Intent intent = next(shop);
        assertEquals(ShopIntrActivity.class.getName(), intent.getComponent().getClassName());
        ShopIntrActivity intro = Robolectric.buildActivity(ShopIntrActivity.class, intent).setup().get();
        // The phone number is polled for because it comes from the server.
        assertTrue(Screens.waitFor(() -> text(intro, R.id.shop_intr_phone_txt).length() > 0));
        assertEquals("问头宝自营旗舰店", text(intro, R.id.shop_intr_title_txt));
        assertEquals("问头宝自营旗舰店", text(intro, R.id.shop_intr_name_txt));
        assertEquals("0431-88880001", text(intro, R.id.shop_intr_phone_txt));
        assertEquals("店铺介绍", text(intro, R.id.my_title_name));
    }

    // ---- 8. shop categories ----

    private static List<String> leftNames(ShopGoodsClassifyActivity classify) {
        // Each left row is built anew and read through its item_classify_txt.
        ListView left = classify.findViewById(R.id.shop_classify_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; left.getAdapter() != null && i < left.getAdapter().getCount(); i++) {
            names.add(((TextView) left.getAdapter().getView(i, null, left).findViewById(R.id.item_classify_txt)).getText().toString());
        }
        return names;
    }

    /** The right groups: "group:cell,cell". */
    private static List<String> rightGroups(ShopGoodsClassifyActivity classify) {
        ListView right = classify.findViewById(R.id.shop_classify_fragment_listview);
        List<String> groups = new ArrayList<>();
        for (int i = 0; right.getAdapter() != null && i < right.getAdapter().getCount(); i++) {
            View row = right.getAdapter().getView(i, null, right);
            GridView cells = row.findViewById(R.id.recommend_gridview);
            List<String> names = new ArrayList<>();
            // Every right row must have an adapter on its nested grid; unlike the outer loop,
            // there is no null check here.
            for (int j = 0; j < cells.getAdapter().getCount(); j++) {
                names.add(((TextView) cells.getAdapter().getView(j, null, cells).findViewById(R.id.grid_txt)).getText().toString());
            }
            groups.add(((TextView) row.findViewById(R.id.recommend_txt)).getText() + ":" + String.join(",", names));
        }
        return groups;
    }

    @Test
    public void shopCategoriesListItsOwnTreeReloadOnATapAndOpenTheirGoods() throws Exception {
        ShopInfoActivity shop = shop("1");
        click(shop.findViewById(R.id.honeyClassfi));
        Intent intent = next(shop);
        assertEquals(ShopGoodsClassifyActivity.class.getName(), intent.getComponent().getClassName());
        ShopGoodsClassifyActivity classify = Robolectric.buildActivity(ShopGoodsClassifyActivity.class, intent).setup().get();
        // The right side fills only after the first category's groups load, which comes after the
        // left list.
        assertTrue(Screens.waitFor(() -> !rightGroups(classify).isEmpty()));
        // only the categories holding this shop's goods
        assertEquals(List.of("食品特产", "家居生活"), leftNames(classify));
        assertEquals(List.of("滋补养生:人参"), rightGroups(classify));

        ListView left = classify.findViewById(R.id.shop_classify_listview);
        // Tapping the second category loads its groups; the test waits for both.
        tapItem(left, 1);
        assertTrue(Screens.waitFor(() -> rightGroups(classify).size() == 2));
        assertEquals(List.of("茶具:茶壶,茶杯", "收纳:收纳盒"), rightGroups(classify));

        ListView right = classify.findViewById(R.id.shop_classify_fragment_listview);
        GridView cells = right.getAdapter().getView(0, null, right).findViewById(R.id.recommend_gridview);
        // Cell 1 of group 0 is 茶杯, which opens its goods list with category 312, this store, and
        // the cell's name as title.
        tapItem(cells, 1);
        Intent list = next(classify);
        assertEquals(ShopGoodsListActivity2.class.getName(), list.getComponent().getClassName());
        assertEquals("312", list.getStringExtra("stateId"));
        assertEquals("1", list.getStringExtra("storeId"));
        assertEquals("茶杯", list.getStringExtra("title"));

        // the shop's category banner opens goods detail by its cg_id
        click(classify.findViewById(R.id.shop_classify_top_img));
        Intent detail = next(classify);
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("108", detail.getStringExtra("cg_id"));
    }

    @Test
    public void aShopsCategoryBannerOfAColumnOpensItsGoodsList() throws Exception {
        // Opened straight from storeId 2; this shop's category banner is a column, so it opens the
        // general goods list with column_id 11.
        ShopGoodsClassifyActivity classify = Robolectric.buildActivity(ShopGoodsClassifyActivity.class,
                new Intent().putExtra("storeId", "2")).setup().get();
        assertTrue(Screens.waitFor(() -> !rightGroups(classify).isEmpty()));
        assertEquals(List.of("山珍干货:木耳,松子,蘑菇", "滋补养生:鹿茸"), rightGroups(classify));
        click(classify.findViewById(R.id.shop_classify_top_img));
        Intent list = next(classify);
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("11", list.getStringExtra("column_id"));
    }

    // ---- 9. category goods with sort and filter ----

    private static ShopGoodsListActivity2 categoryGoods(String storeId, String categoryId, String title) throws Exception {
        // stateId carries the category id; the helper waits for a non-empty first page.
        Intent intent = new Intent().putExtra("stateId", categoryId).putExtra("storeId", storeId).putExtra("title", title);
        ShopGoodsListActivity2 list = Robolectric.buildActivity(ShopGoodsListActivity2.class, intent).setup().get();
        PullToRefreshGridView pull = list.findViewById(R.id.shop_goodslist_gridview);
        assertTrue(Screens.waitFor(() -> !titles(inner(pull)).isEmpty()));
        return list;
    }

    private static List<String> shown(ShopGoodsListActivity2 list) {
        return titles(inner(list.findViewById(R.id.shop_goodslist_gridview)));
    }

    /** Waits for the grid to show these titles after a filter asked again. */
    private static void expect(ShopGoodsListActivity2 list, List<String> titles) throws Exception {
        // The waitFor result is not checked; after up to 10 s the assertEquals fails with both
        // lists shown.
        Screens.waitFor(() -> shown(list).equals(titles));
        assertEquals(titles, shown(list));
    }

    @Test
    public void categoryGoodsSortFilterAndPage() throws Exception {
        // Three copies of goods 8 with set prices, sales, dates and brands make an order visible
        // under each sort; with goods 8 itself that gives four goods, three a page.
        JsonObject a = extraGoods("8", "9101", "紫砂壶", 398, 20, "2026-12-16", "3");
        JsonObject b = extraGoods("8", "9102", "玻璃茶壶", 59, 300, "2026-11-02", "1");
        JsonObject c = extraGoods("8", "9103", "铸铁壶", 268, 60, "2026-09-09", "1");
        try {
            ShopGoodsListActivity2 list = categoryGoods("1", "311", "茶壶");
            assertEquals("茶壶", text(list, R.id.title2));
            assertEquals("综合", text(list, R.id.textViewSort));
            assertEquals("销量", text(list, R.id.textSalesVolume));
            assertEquals("价格", text(list, R.id.textPrice));
            assertEquals("品牌", text(list, R.id.textViewBrand));
            expect(list, List.of("青花瓷茶壶", "紫砂壶", "玻璃茶壶"));

            // price up, then the rest on the next page, then the end
            click(list.findViewById(R.id.textPrice));
            // Price rising: 玻璃茶壶 at 59 comes first, then 青花瓷茶壶, then 铸铁壶 at 268; 紫砂壶 at 398 waits
            // for the second page.
            expect(list, List.of("玻璃茶壶", "青花瓷茶壶", "铸铁壶"));
            PullToRefreshGridView pull = list.findViewById(R.id.shop_goodslist_gridview);
            pullUp(pull);
            expect(list, List.of("玻璃茶壶", "青花瓷茶壶", "铸铁壶", "紫砂壶"));
            pullUp(pull);
            assertEquals("数据加载完成", ShadowToast.getTextOfLatestToast());

            // sales down
            click(list.findViewById(R.id.textSalesVolume));
            // Sales falling: 玻璃茶壶 with 300 leads, then 青花瓷茶壶 and 铸铁壶 with 60; 紫砂壶 with 20 is
            // fourth.
            expect(list, List.of("玻璃茶壶", "青花瓷茶壶", "铸铁壶"));
            // 新品 from the 综合 list
            click(list.findViewById(R.id.textViewSort));
            ListView drop = list.findViewById(R.id.listViewSort);
            assertEquals(View.VISIBLE, drop.getVisibility());
            // Entry 1 of the 综合 list is 新品, newest first: 紫砂壶 of 2026-12-16 before 玻璃茶壶 of
            // 2026-11-02.
            tapItem(drop, 1);
            assertEquals("新品", text(list, R.id.textViewSort));
            expect(list, List.of("紫砂壶", "青花瓷茶壶", "玻璃茶壶"));
            // a brand: only its goods
            click(list.findViewById(R.id.textViewBrand));
            // The same drop-down list now holds the brands, two of them.
            assertEquals(2, drop.getAdapter().getCount());
            tapItem(drop, 0);
            assertEquals("问头宝", text(list, R.id.textViewBrand));
            // The brand drops 紫砂壶 and keeps the 新品 order, so 玻璃茶壶 (2026-11-02) comes before 铸铁壶
            // (2026-09-09). Three goods fit on one page, so the pull that follows gets the done
            // toast.
            expect(list, List.of("青花瓷茶壶", "玻璃茶壶", "铸铁壶"));
            pullUp(pull);
            assertEquals("数据加载完成", ShadowToast.getTextOfLatestToast());

            tapItem(inner(pull), 2);
            Intent detail = next(list);
            assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
            // Cell 2 is 铸铁壶, the copy with id and cg_id 9103.
            assertEquals("9103", detail.getStringExtra("cg_id"));
        } finally {
            removeGoods(a, b, c);
        }
    }

    @Test
    public void aFilterWithFewerGoodsEndsItsPagingOnItsOwnTotal() throws Exception {
        // The same data as the test above, under ids of its own.
        JsonObject a = extraGoods("8", "9111", "紫砂壶", 398, 20, "2026-12-16", "3");
        JsonObject b = extraGoods("8", "9112", "玻璃茶壶", 59, 300, "2026-11-02", "1");
        JsonObject c = extraGoods("8", "9113", "铸铁壶", 268, 60, "2026-09-09", "1");
        try {
            ShopGoodsListActivity2 list = categoryGoods("1", "311", "茶壶");
            click(list.findViewById(R.id.textViewBrand));
            tapItem(list.findViewById(R.id.listViewSort), 1);
            assertEquals("文创工坊", text(list, R.id.textViewBrand));
            // Only 紫砂壶 carries brand 3, one goods against the category's four, so the pull must
            // end on the filtered total.
            expect(list, List.of("紫砂壶"));
            pullUp(list.findViewById(R.id.shop_goodslist_gridview));
            assertEquals("数据加载完成", ShadowToast.getTextOfLatestToast());
        } finally {
            removeGoods(a, b, c);
        }
    }

    @Test
    public void aCategoryWithoutBrandsSaysSo() throws Exception {
        JsonObject cups = goods("9");
        String brand = cups.get("brand_id").getAsString();
        // Clearing the brand of goods 9, the only goods in category 312, leaves the category
        // without brands; the finally block restores it.
        cups.addProperty("brand_id", "");
        try {
            ShopGoodsListActivity2 list = categoryGoods("1", "312", "茶杯");
            assertEquals(List.of("白瓷茶杯 六只装"), shown(list));
            click(list.findViewById(R.id.textViewBrand));
            assertEquals("没有品牌数据", ShadowToast.getTextOfLatestToast());
        } finally {
            cups.addProperty("brand_id", brand);
        }
    }
}
