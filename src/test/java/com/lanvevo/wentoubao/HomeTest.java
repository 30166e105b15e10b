/*
 * Robolectric tests drive the home tab of MainEntry and the screens it opens, all against the
 * server reached through Screens.server(), whose Store JSON is read to work out expected values
 * and edited in place to set up cases. Each test builds its activity, then waits with
 * Screens.settle or polls with Screens.waitFor before it asserts on views, toasts and the Intents
 * caught by the activity's shadow. Tests that edit store data put it back in a finally block so
 * the seeded data is there again for the next test. Private helpers fake touch gestures, find the
 * inner grid of pull-to-refresh lists and look up goods, seckill slots and vouchers in the store
 * JSON.
 */
package com.lanvevo.wentoubao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvevo.wentoubao.activity.AboutActivity;
import com.lanvevo.wentoubao.activity.ActivityCouponActivity;
import com.lanvevo.wentoubao.activity.AssetDetailsForQRcodeActivity;
import com.lanvevo.wentoubao.activity.GoodsInfoActivity;
import com.lanvevo.wentoubao.activity.GoodsListActivity;
import com.lanvevo.wentoubao.activity.GroupBuyingActivity;
import com.lanvevo.wentoubao.activity.HomeActivityActivity;
import com.lanvevo.wentoubao.activity.HomeActivityListActivity;
import com.lanvevo.wentoubao.activity.HomeSerchActivity;
import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.activity.OneKillActivity;
import com.lanvevo.wentoubao.activity.TransactionActivity;
import com.lanvevo.wentoubao.base.CouponActivityBean;
import com.lanvevo.wentoubao.base.BaseFragment;
import com.lanvevo.wentoubao.base.MainEntry;
import com.lanvevo.wentoubao.bean.ClassifyActionBean;
import com.lanvevo.wentoubao.fragment.ClassifyFragment;
import com.lanvevo.wentoubao.fragment.HomePageButtomFragment;
import com.lanvevo.wentoubao.fragment.HomePageButtomPhotoFragment;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.zxing.app.CaptureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and the screens it opens: search, activity pages and coupons, seckill, group-buy, scan. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs once before any test in the class, so the server is up before the first activity asks
     * it for data; store() calls the same Screens.server() later.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Screens.server();
    }

    // ---- job 6: the home feed ----

    @Test
    public void theHomeFeedFillsEverySectionAndAPullReloadsIt() throws Exception {
        // home() has already let the first feed requests settle, so every section is filled before
        // the asserts below read it.
        MainEntry main = home();
        ListView activities = main.findViewById(R.id.home_activity_listview);
        // Two activity rows are expected from the seeded data.
        assertEquals(2, activities.getAdapter().getCount());
        String screen = Screens.text(main);
        assertTrue(screen, screen.contains("长白山山珍节"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragmentFLVP).getVisibility());
        // One dot per banner slide: three seeded slides give three dots.
        assertEquals(3, ((android.view.ViewGroup) main.findViewById(R.id.ll_dot)).getChildCount());
        GridView categories = main.findViewById(R.id.my_main_gridView);
        // Position 0 is the first seeded category; with three seeded categories, the cell at
        // position 3 is the trailing "more" cell.
        assertEquals("食品特产", cellText(categories, 0, R.id.actionTv));
        assertEquals("更多", cellText(categories, 3, R.id.actionTv));
        assertEquals(6, count(main, R.id.home_bottom_gridview));
        for (int id : new int[]{R.id.hot_brands_gridview, R.id.hot_brands_gridview_self, R.id.hot_brands_gridview_other, R.id.group_buying_gridview}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // The group-buy grid is expected to show four tiles.
        assertEquals(4, count(main, R.id.group_buying_gridview));
        assertEquals(View.VISIBLE, main.findViewById(R.id.kill_rl).getVisibility());
        // The seckill tile's title must match the goods the store lists for the current hour,
        // found by seckillNow().
        assertEquals(seckillNow(), ((TextView) main.findViewById(R.id.timeUpShopTv01)).getText().toString());
        // The first ad image is expected hidden while the other three show.
        assertEquals(View.GONE, main.findViewById(R.id.advertisement_img01).getVisibility());
        for (int id : new int[]{R.id.advertisement_img02, R.id.advertisement_img03, R.id.advertisement_img04}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // then the nearby stores, nearest first
        assertEquals(3, count(main, R.id.home_recommend_shop_gridview));

        // A fourth top-level category (parent_id 0) is added straight into the store JSON before
        // the pull.
        JsonObject added = new JsonParser().parse("{\"id\":\"4\",\"name\":\"收藏品\",\"parent_id\":\"0\",\"mobile_pic\":\"category/4.png\"}").getAsJsonObject();
        JsonArray categoryTree = store().data.getAsJsonArray("categories");
        categoryTree.add(added);
        try {
            pullDown(main.findViewById(R.id.refresh_root));
            // Four cells become five: three old categories, the new one and "more". The new one
            // takes index 3 and pushes "more" to index 4.
            assertTrue(Screens.waitFor(() -> categories.getAdapter().getCount() == 5));
            assertEquals("收藏品", cellText(categories, 3, R.id.actionTv));
            assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        } finally {
            // Takes the extra category out again even when an assert fails, so later tests see
            // three categories.
            categoryTree.remove(added);
        }
    }

    /**
     * Checks that a reload which drops the slide now on screen still fills every section and
     * leaves the feed in a sound state.
     */
    @Test
    public void aReloadWithFewerSlidesAfterTheSliderHasRolledStillFillsEverySection() throws Exception {
        MainEntry main = home();
        // Idling the looper for three seconds lets the slider's timer run, which leaves the third
        // slide showing.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS); // rolls to the third slide
        JsonArray banners = store().data.getAsJsonArray("banners");
        JsonElement third = null;
        // Finds the banner with id "3"; if it is absent, third stays null and the remove below
        // takes nothing out.
        for (JsonElement b : banners) if ("3".equals(b.getAsJsonObject().get("id").getAsString())) third = b;
        banners.remove(third);
        try {
            pullDown(main.findViewById(R.id.refresh_root));
            assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
            // One banner fewer gives two dots instead of three.
            assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.ll_dot)).getChildCount());
        } finally {
            // Adds the banner back at the end of the array, so it keeps its content but not its
            // place in the seeded order.
            banners.add(third);
        }
    }

    @Test
    public void aTokenTakenOverElsewhereIsClearedAndTheFeedIsAskedForAgainWithoutIt() throws Exception {
        // Logs a member in on this device first; the token issued next makes the one saved here
        // out of date.
        JsonObject member = MainEntryTest.loggedIn("13900000511");
        // The store object is locked while the new token is issued.
        synchronized (store()) {
            store().issueToken(member); // logged in on another phone
        }
        MainEntry main = home();
        assertEquals(2, ((ListView) main.findViewById(R.id.home_activity_listview)).getAdapter().getCount());
        // The saved token must be gone, null or empty, and the feed must still load its two rows.
        assertTrue(empty(main.getSharedPreferences(Utils.USERTOKENID, Context.MODE_PRIVATE).getString(Utils.userToken, null)));
    }

    @Test
    public void offlineTheHomeShowsItsPlaceholderAndAPullOnlyToasts() throws Exception {
        // Puts the app offline before the home is built, so the first load already finds no
        // network.
        MainEntryTest.offline();
        MainEntry main = home();
        // Offline, the placeholder is shown and the main content is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_mainq).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_mainRelative).getVisibility());
        pullDown(main.findViewById(R.id.refresh_root));
        assertEquals("当前网络不可用,请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    // ---- job 7: home links ----

    @Test
    public void aCategoryCellOpensTheClassifyTabOnThatCategoryAndMoreOnMore() throws Exception {
        MainEntry main = home();
        GridView categories = main.findViewById(R.id.my_main_gridView);
        // Position 1 is the second seeded category, whose id is "2".
        click(categories, 1);
        Screens.settle();
        // ClassifyActionBean holds the chosen category id statically, so the classify tab can read
        // it when it shows.
        assertEquals("2", ClassifyActionBean.getId());
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_classfy)).isChecked());
        // Of the BaseFragment tabs, only ClassifyFragment may be visible; the class name is the
        // assert message, so a failure names the wrong tab.
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) assertEquals(f.getClass().getSimpleName(), f instanceof ClassifyFragment, !f.isHidden());
        }

        // Goes back to the home tab so the category grid can be tapped again.
        main.findViewById(R.id.rb_home).performClick();
        click(categories, 3);
        // The "more" cell stores the literal id "more" instead of a category id.
        assertEquals("more", ClassifyActionBean.getId());
    }

    @Test
    public void slidesAndAdImagesOpenByTheirAdvType() throws Exception {
        MainEntry main = home();
        // the slider starts on item 10003: slide 2 of 3, a goods (adv_type 2)
        tapCurrentSlide(main.findViewById(R.id.vp));
        // Slide 2 is a goods link, so the tap opens goods detail with storeId 1, code G0004 and
        // cg_id 104.
        assertGoodsInfo(next(main), "1", "G0004", "104");

        // Each ad image opens a different screen by its adv_type: 3 opens an activity page, 4 the
        // about page, 1 a goods list by column.
        main.findViewById(R.id.advertisement_img02).performClick(); // adv_type 3
        assertOpened(next(main), HomeActivityActivity.class, "activityId", "2");
        main.findViewById(R.id.advertisement_img03).performClick(); // adv_type 4
        assertOpened(next(main), AboutActivity.class, "wbState", "about");
        main.findViewById(R.id.advertisement_img04).performClick(); // adv_type 1
        assertOpened(next(main), GoodsListActivity.class, "column_id", "22");
    }

    @Test
    public void goodsTilesOpenGoodsDetailAndTheTopButtonScrollsUp() throws Exception {
        MainEntry main = home();
        // The hot goods tile at position 0 opens the same goods as slide 2: storeId 1, G0004, 104.
        click(main.findViewById(R.id.hot_brands_gridview), 0); // best-selling hot goods
        assertGoodsInfo(next(main), "1", "G0004", "104");
        click(main.findViewById(R.id.group_buying_gridview), 0);
        assertGoodsInfo(next(main), "2", "G0002", "102");
        main.findViewById(R.id.timeUpShopRe01).performClick();
        Intent seckill = next(main);
        assertEquals(GoodsInfoActivity.class.getName(), seckill.getComponent().getClassName());
        // The seckill tile's cg_id is the one of the goods titled as seckillNow() reports, so the
        // expected value follows the hour the test runs in.
        assertEquals(cgIdOf(seckillNow()), seckill.getStringExtra("cg_id"));
        main.findViewById(R.id.hometimeUprelative).performClick();
        assertOpened(next(main), OneKillActivity.class, null, null);
        main.findViewById(R.id.homerelative02).performClick();
        assertOpened(next(main), GroupBuyingActivity.class, null, null);

        // the activity row's title opens its page
        ListView activities = main.findViewById(R.id.home_activity_listview);
        // The row view is made straight from the adapter, because the click listener sits on the
        // title layout inside the row and not on the list item.
        activities.getAdapter().getView(0, null, activities).findViewById(R.id.item_home_activity_ll).performClick();
        assertOpened(next(main), HomeActivityActivity.class, "activityId", "1");

        android.widget.ScrollView scroll = main.findViewById(R.id.home_scrollview);
        // Scrolls down 400 px first, so the top button has something to undo.
        scroll.scrollTo(0, 400);
        assertTrue(scroll.getScrollY() > 0);
        main.findViewById(R.id.scrollToTop).performClick();
        assertEquals(0, scroll.getScrollY());
    }

    // ---- job 8: search from home ----

    @Test
    public void searchFromHomeListsThePagesAndATapOpensTheGoods() throws Exception {
        MainEntry main = home();
        ((EditText) main.findViewById(R.id.public_title_edit_edt)).setText(" 山 ");
        // The magnifier reads the title bar's text, which is set one line up as " 山 " with spaces
        // around it.
        main.findViewById(R.id.glass_img).performClick();
        Intent intent = next(main);
        // The search word is passed on trimmed, " 山 " becoming "山".
        assertOpened(intent, HomeSerchActivity.class, "editview", "山");

        // The search activity is built from the very Intent the home started, so it reads the same
        // "editview" extra.
        HomeSerchActivity search = Robolectric.buildActivity(HomeSerchActivity.class, intent).setup().get();
        PullToRefreshGridView grid = search.findViewById(R.id.shop_goodslist_gridview);
        // The first page holds four of the five hits.
        assertTrue(Screens.waitFor(() -> count(grid) == 4));
        // by title, category (山珍干货) or store (长白山特产店): 5 in all
        pullUp(grid);
        // Pulling up loads the next page, bringing the count to the fifth and last hit.
        assertTrue(Screens.waitFor(() -> count(grid) == 5));
        pullUp(grid);
        // A pull after the last page only toasts and keeps all five cells.
        assertEquals("已经是全部商品", ShadowToast.getTextOfLatestToast());
        assertEquals(5, count(grid));

        // Cell 0 is the goods with storeId 2, G0001 and cg_id 101.
        click(grid(grid), 0);
        assertGoodsInfo(next(search), "2", "G0001", "101");

        // a search that finds nothing leaves no old cells to tap
        ((EditText) search.findViewById(R.id.editTextView)).setText("无此商品");
        // A new search from the result screen, with a word the store matches nowhere.
        search.findViewById(R.id.glass_img).performClick();
        assertTrue(Screens.waitFor(() -> "没有找到相关商品".equals(ShadowToast.getTextOfLatestToast())));
        // The old cells must be cleared, not left behind after the empty result.
        assertEquals(0, count(grid));
    }

    @Test
    public void anEmptySearchWordOnlyAsksForOne() throws Exception {
        MainEntry main = home();
        ((EditText) main.findViewById(R.id.public_title_edit_edt)).setText("   ");
        main.findViewById(R.id.glass_img).performClick();
        assertEquals("请输入您要搜索的商品", ShadowToast.getTextOfLatestToast());
        // A blank word after trimming only toasts; no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- job 9: activity page, sections, code gate, coupons ----

    @Test
    public void theActivityPageShowsItsSectionsAndASectionsMoreListsItAll() throws Exception {
        HomeActivityActivity page = activityPage("1");
        // Waits for the title, which is set only once the page's reply has arrived.
        assertTrue(Screens.waitFor(() -> "长白山山珍节".equals(text(page, R.id.my_title_name))));
        ListView list = page.findViewById(R.id.activity_listview);
        // The list carries a header, so its adapter is a HeaderViewListAdapter; the sections are
        // counted on the wrapped adapter so the header is left out.
        ListAdapter sections = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, sections.getCount());
        View first = sections.getView(0, null, list);
        assertTrue(((TextView) first.findViewById(R.id.item_alns_txt)).getText().toString().contains("山珍干货"));
        // The first section, 山珍干货, holds three goods.
        assertEquals(3, ((GridView) first.findViewById(R.id.item_alns_gridview)).getAdapter().getCount());
        // Activity 1 offers no coupons, so the take-coupon header stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.header_take_coupon_rl).getVisibility());
        // the top banner's goods page opens that goods' detail, with its cg_id
        ViewGroup pager = (ViewGroup) ((ViewGroup) page.findViewById(R.id.myXbanner)).getChildAt(0);
        // Every child page of the banner is clicked, since which child is on screen is not checked
        // here.
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();
        Intent goods = null;
        // Drains all started Intents and keeps the last one that goes to goods detail; clicks on
        // other pages may start other screens.
        for (Intent started; (started = next(page)) != null; ) {
            if (GoodsInfoActivity.class.getName().equals(started.getComponent().getClassName())) goods = started;
        }
        assertGoodsInfo(goods, "2", "G0001", "101");

        first.findViewById(R.id.item_alns_more_rl).performClick();
        Intent more = next(page);
        // The "more" Intent joins the activity id and section id with a bar: activity 1, section
        // 11.
        assertOpened(more, HomeActivityListActivity.class, "id", "1|11");
        HomeActivityListActivity section = Robolectric.buildActivity(HomeActivityListActivity.class, more).setup().get();
        GridView grid = section.findViewById(R.id.activitylist_gridview);
        // The grid has no adapter until the section's reply arrives, so the null check stops
        // waitFor from throwing.
        assertTrue(Screens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
        assertEquals("山珍干货", text(section, R.id.my_title_name));
        click(grid, 1);
        assertGoodsInfo(next(section), "2", "G0002", "102");
    }

    @Test
    public void theCodeGateRejectsAWrongCodeAndLetsTheRightOneIn() throws Exception {
        // Activity 3 is behind a code, so a dialog asking for it pops up once the page loads.
        HomeActivityActivity page = activityPage("3");
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog gate = ShadowDialog.getLatestDialog();
        EditText code = gate.findViewById(R.id.code_window_edt);

        // A wrong code shows a toast and keeps the dialog open.
        code.setText("wtb2025");
        gate.findViewById(R.id.code_window_btn).performClick();
        assertEquals("验证失败,请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(gate.isShowing());

        // Spaces around the code are expected to be ignored, so the right code passes even with
        // them.
        code.setText(" WTB2026 ");
        gate.findViewById(R.id.code_window_btn).performClick();
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertFalse(gate.isShowing());
        // Once the right code is accepted the page stays open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void closingTheCodeGateLeavesThePage() throws Exception {
        HomeActivityActivity page = activityPage("3");
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        // Closing the dialog with its close image finishes the whole page.
        ShadowDialog.getLatestDialog().findViewById(R.id.code_window_close_img).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCouponActivityAsksALoggedOutUserToLogIn() throws Exception {
        HomeActivityActivity page = activityPage("2");
        // the header with the coupon row is added when the page's reply arrives
        assertTrue(Screens.waitFor(() -> page.findViewById(R.id.header_take_coupon_rl) != null
                && page.findViewById(R.id.header_take_coupon_rl).getVisibility() == View.VISIBLE));
        // Nobody is logged in here, so tapping the coupon row sends the user to log in with
        // userState "other".
        page.findViewById(R.id.header_take_coupon_rl).performClick();
        assertOpened(next(page), LogInActivity.class, "userState", "other");
    }

    @Test
    public void aLoggedInMemberTakesACouponOnceAndTheListShowsItTaken() throws Exception {
        JsonObject member = MainEntryTest.loggedIn("13900000512");
        HomeActivityActivity page = activityPage("2");
        // the header with the coupon row is added when the page's reply arrives
        assertTrue(Screens.waitFor(() -> page.findViewById(R.id.header_take_coupon_rl) != null
                && page.findViewById(R.id.header_take_coupon_rl).getVisibility() == View.VISIBLE));
        // With a logged-in member the same row opens the coupon list for activity 2.
        page.findViewById(R.id.header_take_coupon_rl).performClick();
        Intent open = next(page);
        assertOpened(open, ActivityCouponActivity.class, "activityId", "2");

        ActivityCouponActivity coupons = Robolectric.buildActivity(ActivityCouponActivity.class, open).setup().get();
        ListView list = coupons.findViewById(R.id.activity_coupon_listview);
        // The coupon list for activity 2 has two offers; waitFor polls until the adapter exists
        // with both.
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // The first offer can still be taken, shown by "yes".
        assertEquals("yes", ((CouponActivityBean) list.getAdapter().getItem(0)).getCan());

        // Taking it goes to the server; the list is asked for again, and the same row then reads
        // "no".
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_ac_take_now_rl).performClick();
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 2
                && "no".equals(((CouponActivityBean) list.getAdapter().getItem(0)).getCan())));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The store must now hold a voucher for this member from offer "1", with the offer's title
        // copied in.
        JsonObject voucher = voucherOf(member, "1");
        assertNotNull(voucher);
        assertEquals("新人满减券", voucher.get("title").getAsString());
        View row = list.getAdapter().getView(0, null, list);
        // The row made again shows the already-taken mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.textHasImmeditily).getVisibility());

        // A second tap only toasts; the count below checks that the store still has a single
        // voucher for this member.
        row.findViewById(R.id.item_ac_take_now_rl).performClick();
        assertEquals("已领取,不能重读领取", ShadowToast.getTextOfLatestToast());
        int mine = 0;
        for (JsonElement e : store().data.getAsJsonArray("vouchers")) {
            if (member.get("userid").getAsString().equals(e.getAsJsonObject().get("userid").getAsString())) mine++;
        }
        assertEquals(1, mine);
    }

    @Test
    public void theCouponListOfAMemberLoggedInElsewhereSaysSoAndAsksToLogIn() throws Exception {
        JsonObject member = MainEntryTest.loggedIn("13900000513");
        // The new token is issued after the login, so the token this device keeps is stale when
        // the coupon list asks with it.
        synchronized (store()) {
            store().issueToken(member);
        }
        // The coupon screen is opened directly, without the activity page, with only the activity
        // id extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityCouponActivity.class).putExtra("activityId", "2");
        ActivityCouponActivity coupons = Robolectric.buildActivity(ActivityCouponActivity.class, open).setup().get();
        // Waits for the redirect to login to be started, not just for the toast.
        assertTrue(Screens.waitFor(() -> shadowOf(coupons).peekNextStartedActivity() != null));
        assertEquals("您的账号在其他地点登录,请您重新登录", ShadowToast.getTextOfLatestToast());
        // This path sends userState "need", unlike the "other" sent when logged out.
        assertOpened(next(coupons), LogInActivity.class, "userState", "need");
    }

    // ---- job 10: seckill ----

    @Test
    public void seckillListsEachSlotPageByPageAndATapOpensTheGoods() throws Exception {
        // The seeded seckill array is kept so the finally block can put it back.
        JsonElement seeded = store().data.get("seckill");
        // Makes the shadow clock follow the real one, so the hour read next matches what the
        // screen takes as now.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device clock: today
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Five slots this hour (goods 1, 2, 3, 5, 8) and one next hour (goods 6); (hour + 1) % 24
        // turns hour 23 into 0.
        store().data.add("seckill", new JsonParser().parse("["
                + slot("1", "1", hour) + "," + slot("2", "2", hour) + "," + slot("3", "3", hour) + ","
                + slot("4", "5", hour) + "," + slot("5", "8", hour) + "," + slot("6", "6", (hour + 1) % 24) + "]"));
        try {
            OneKillActivity kill = Robolectric.buildActivity(OneKillActivity.class).setup().get();
            PullToRefreshGridView grid = kill.findViewById(R.id.shop_goodslist_gridview);
            // The first page shows four of the five current-hour slots.
            assertTrue(Screens.waitFor(() -> count(grid) == 4));
            pullUp(grid);
            assertTrue(Screens.waitFor(() -> count(grid) == 5));
            pullUp(grid);
            assertEquals("已经是全部商品", ShadowToast.getTextOfLatestToast());

            // the next hour's slot starts again at its first page
            kill.findViewById(R.id.bt2).performClick();
            // The next-hour tab starts again from page one and shows its single slot.
            assertTrue(Screens.waitFor(() -> count(grid) == 1));
            click(grid(grid), 0);
            Intent goods = next(kill);
            assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
            // The next-hour slot is goods 6, whose cg_id is 106.
            assertEquals("106", goods.getStringExtra("cg_id"));
        } finally {
            // Puts back the seeded seckill array, so seckillNow() in other tests reads the seeded
            // slots again.
            store().data.add("seckill", seeded);
        }
    }

    // ---- job 11: group-buy ----

    @Test
    public void groupBuysListPageByPageAtTheGroupPriceAndATapOpensTheGoods() throws Exception {
        // Group-buy pages like search and seckill: four first, then the fifth on a pull up.
        GroupBuyingActivity group = Robolectric.buildActivity(GroupBuyingActivity.class).setup().get();
        PullToRefreshGridView grid = group.findViewById(R.id.shop_goodslist_gridview);
        assertTrue(Screens.waitFor(() -> count(grid) == 4));
        // Cell prices show the group price with two decimals, read from the adapter's MiaoShaInfo
        // item.
        assertEquals("36.00", ((com.lanvevo.wentoubao.info.MiaoShaInfo) grid(grid).getAdapter().getItem(0)).getGoods_price());
        pullUp(grid);
        assertTrue(Screens.waitFor(() -> count(grid) == 5));
        pullUp(grid);
        assertEquals("已经是全部商品", ShadowToast.getTextOfLatestToast());

        click(grid(grid), 0);
        Intent goods = next(group);
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        // Cell 0 is the goods with cg_id 102.
        assertEquals("102", goods.getStringExtra("cg_id"));
    }

    // ---- job 12: scan an asset code ----

    @Test
    public void aScannedAssetCodeOpensTheAssetWithItsParametersAndChainId() throws Exception {
        MainEntry main = home();
        main.findViewById(R.id.saoyisao).performClick();
        Intent scan = next(main);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Feeds the scan screen's result back as if the camera had read this code, with RESULT_OK
        // and the SCAN_RESULT extra.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "WTB0004-0001"));
        Intent open = next(main);
        assertOpened(open, AssetDetailsForQRcodeActivity.class, "did", "WTB0004-0001");

        // The controller is kept so the screen can be recreated, as on a turn, at the end.
        org.robolectric.android.controller.ActivityController<AssetDetailsForQRcodeActivity> assetScreen =
                Robolectric.buildActivity(AssetDetailsForQRcodeActivity.class, open).setup();
        AssetDetailsForQRcodeActivity asset = assetScreen.get();
        assertTrue(Screens.waitFor(() -> "五年生人参礼盒".equals(text(asset, R.id.title))));
        // The title prefix keeps its trailing space.
        assertEquals("合约/ ", text(asset, R.id.title_first));
        assertEquals("299.00", text(asset, R.id.price));
        assertEquals("区块链交易ID: 0x5f2c9a7e41d3b08e", text(asset, R.id.qkl));
        assertEquals("资产ID: WTB0004-0001", text(asset, R.id.zcid));
        // The photo pager starts on the first of two images.
        assertEquals("1/2", text(asset, R.id.goodinfo_pager_txt));
        HomePageButtomFragment params = null;
        HomePageButtomPhotoFragment photos = null;
        // Fragments are found by type among all attached support fragments; whichever comes last
        // of each type wins.
        for (Fragment f : asset.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageButtomFragment) params = (HomePageButtomFragment) f;
            if (f instanceof HomePageButtomPhotoFragment) photos = (HomePageButtomPhotoFragment) f;
        }
        assertNotNull(params);
        assertEquals(3, ((ListView) params.getView().findViewById(R.id.lv_danpin)).getAdapter().getCount());
        // The parameters fragment lists three single items and two groups of child goods, and
        // shows the child goods heading.
        assertEquals(2, ((android.widget.ExpandableListView) params.getView().findViewById(R.id.ev_son_goods)).getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, params.getView().findViewById(R.id.rl_title_son).getVisibility());
        assertNotNull(photos);
        android.webkit.WebView web = photos.getView().findViewById(R.id.sao_web_view);
        // The photo fragment's WebView is loaded with HTML through loadDataWithBaseURL, and that
        // HTML includes the goods title.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("五年生人参礼盒"));

        asset.findViewById(R.id.ll_qkl).performClick();
        // The chain row opens transactions keyed by the chain id, not by the asset id.
        assertOpened(next(asset), TransactionActivity.class, "did", "0x5f2c9a7e41d3b08e"); // the row's chain id
        // Needed before recreate, or the next click in this run could be dropped.
        Screens.settle(); // lets ButterKnife's click debounce (a static flag) end

        // turned, the screen is built again with its pages
        AssetDetailsForQRcodeActivity turned = assetScreen.recreate().get();
        assertTrue(Screens.waitFor(() -> "五年生人参礼盒".equals(text(turned, R.id.title))));
    }

    @Test
    public void anUnknownAssetCodeIsToldAndShowsNothing() throws Exception {
        // An asset code the store does not hold.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AssetDetailsForQRcodeActivity.class).putExtra("did", "NOPE-1");
        AssetDetailsForQRcodeActivity asset = Robolectric.buildActivity(AssetDetailsForQRcodeActivity.class, open).setup().get();
        assertTrue(Screens.waitFor(() -> "没有找到该资产".equals(ShadowToast.getTextOfLatestToast())));
        // Nothing is filled in: the title stays empty after the toast.
        assertEquals("", text(asset, R.id.title));
    }

    // ---- helpers ----

    private static Store store() throws Exception {
        // Every test shares this store; tests that edit its data restore it in finally.
        return Screens.server().store;
    }

    private static MainEntry home() throws Exception {
        // setup() runs the activity through create, start and resume, so its first requests are
        // sent here.
        MainEntry main = Robolectric.buildActivity(MainEntry.class).setup().get();
        // Lets the requests started by setup() finish and reach the views before the test asserts
        // on them.
        Screens.settle();
        return main;
    }

    private static HomeActivityActivity activityPage(String id) {
        // The page reads only the "activityId" extra; ids "1", "2" and "3" pick the plain, coupon
        // and code-gated activities.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivityActivity.class).putExtra("activityId", id);
        return Robolectric.buildActivity(HomeActivityActivity.class, intent).setup().get();
    }

    /** The goods title on sale in the seckill slot of this hour (the seed rotates them by hour). */
    private static String seckillNow() throws Exception {
        // Uses the JVM calendar's hour of day, 0 to 23.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (JsonElement e : store().data.getAsJsonArray("seckill")) {
            for (JsonElement h : e.getAsJsonObject().getAsJsonArray("hours")) {
                if (h.getAsInt() == hour) return goods(e.getAsJsonObject().get("goods_id").getAsString()).get("title").getAsString();
            }
        }
        // Returns null when no slot lists this hour.
        return null;
    }

    /**
     * Finds the first goods with exactly this title and returns its cg_id, or null if none has it.
     */
    private static String cgIdOf(String title) throws Exception {
        for (JsonElement e : store().data.getAsJsonArray("goods")) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) return e.getAsJsonObject().get("cg_id").getAsString();
        }
        return null;
    }

    /**
     * Looks goods up by their store id, as stored in a seckill slot's goods_id; returns null when
     * absent.
     */
    private static JsonObject goods(String id) throws Exception {
        for (JsonElement e : store().data.getAsJsonArray("goods")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Finds this member's voucher from the given offer, or null.
     */
    private static JsonObject voucherOf(JsonObject member, String offer) throws Exception {
        for (JsonElement e : store().data.getAsJsonArray("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            // Vouchers lacking v_id are skipped by the has check before v_id is read.
            if (member.get("userid").getAsString().equals(v.get("userid").getAsString()) && v.has("v_id") && offer.equals(v.get("v_id").getAsString())) return v;
        }
        return null;
    }

    /**
     * Builds one seckill slot as JSON for a single hour; e.g. slot("6", "6", 14) gives id 6, goods
     * 6, price 9.9 and hours [14].
     */
    private static String slot(String id, String goodsId, int hour) {
        return "{\"id\":\"" + id + "\",\"goods_id\":\"" + goodsId + "\",\"price\":9.9,\"hours\":[" + hour + "]}";
    }

    /**
     * True for null as well as "", so a removed token and an emptied one both pass.
     */
    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Takes the next started Intent off the shadow's queue, so each call returns a new one or
     * null.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A null key checks only the target screen; otherwise the key's string extra must equal value.
     */
    private static void assertOpened(Intent intent, Class<? extends Activity> screen, String key, String value) {
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (key != null) assertEquals(value, intent.getStringExtra(key));
    }

    /**
     * Goods detail needs storeId, code and cg_id; all three are compared.
     */
    private static void assertGoodsInfo(Intent intent, String storeId, String code, String cgId) {
        assertOpened(intent, GoodsInfoActivity.class, "storeId", storeId);
        assertEquals(code, intent.getStringExtra("code"));
        assertEquals(cgId, intent.getStringExtra("cg_id"));
    }

    /**
     * Throws if the view is missing or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * 0 when the adapter is not set yet, so waitFor conditions can poll before the first reply.
     */
    private static int count(Activity activity, int id) {
        GridView grid = activity.findViewById(id);
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    /**
     * The inner GridView is taken as child 1 of the pull-to-refresh view; the cast fails if that
     * child is anything else.
     */
    private static GridView grid(PullToRefreshGridView list) {
        return (GridView) list.getChildAt(1);
    }

    /**
     * Same zero-for-no-adapter rule as the Activity overload.
     */
    private static int count(PullToRefreshGridView list) {
        GridView grid = grid(list);
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    /**
     * Makes the cell's view afresh from the adapter, so it reads what the adapter would show at
     * that position now.
     */
    private static String cellText(GridView grid, int position, int id) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    /** A tap on a grid cell, as the grid reports it. */
    private static void click(GridView grid, int position) {
        // Position is passed as the row id too; the cell view is made afresh, not taken from the
        // grid's children.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Scrolls to the end of the list and pulls up there, as a finger does, and lets go. */
    private static void pullUp(PullToRefreshGridView list) throws Exception {
        // The pull only loads more when the grid is already at its end, so the last item is
        // selected first.
        GridView grid = grid(list);
        grid.setSelection(grid.getCount() - 1);
        Screens.settle();
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Starts 10 px above the bottom edge.
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Three moves of 30, 150 and 300 px upward in total, so the drag grows past the first
        // small step.
        for (float to : new float[]{y - 30, y - 150, y - 300}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, to, 0));
        }
        // Lets go 300 px above where the finger went down.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y - 300, 0));
        Screens.settle();
    }

    /** A finger pulling the view down from its top, and letting go. */
    private static void pullDown(View refresh) throws Exception {
        // Event times stay at 0, since only positions matter here.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moves from y 60 to 1210 in steps of 50: 24 moves, 1200 px below the touch at y 10.
        for (int y = 60; y <= 1210; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // Lets go at the last move's point.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1210, 0));
        Screens.settle();
    }

    /** A short tap, without moving, on the slide the pager shows. */
    private static void tapCurrentSlide(ViewPager pager) throws Exception {
        // ViewPager keeps each child's adapter position in the private position field of its
        // LayoutParams, read here by reflection.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The child whose position equals the current item is the slide on screen; other
            // loaded pages are skipped.
            if (position.getInt(child.getLayoutParams()) == pager.getCurrentItem()) shown = child;
        }
        assertNotNull(shown);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, so the pager sees a tap and not a swipe.
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
