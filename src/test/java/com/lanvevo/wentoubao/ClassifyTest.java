/*
 * Drives MainEntry's classify tab under Robolectric against the server that Screens provides. The
 * left category list and the right group lists are read straight from their adapters, so rows that
 * are not laid out are read too. Each test builds a fresh MainEntry through classifyTab, which
 * taps the classify radio button and waits until the right list holds a group. Taps are checked
 * through the intent the activity records as its next started activity, or through toasts and
 * popups. One banner test edits the server's store under its lock to change what a category answer
 * carries.
 */
package com.lanvevo.wentoubao;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvevo.wentoubao.activity.GoodsInfoActivity;
import com.lanvevo.wentoubao.activity.GoodsListActivity;
import com.lanvevo.wentoubao.activity.HomeSerchActivity;
import com.lanvevo.wentoubao.activity.HotCharge;
import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.activity.AboutActivity;
import com.lanvevo.wentoubao.base.MainEntry;
import com.lanvevo.wentoubao.fragment.ClassifyFragment;
import com.lanvevo.wentoubao.fragment.HomePageMainFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classify tab (MainEntry tab 2): categories, groups and cells, banner, title bar. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    /**
     * Runs once before any test, so the server and its store are in place before the first
     * activity is built.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Screens.server();
    }

    /** MainEntry with the classify tab tapped and its categories loaded. */
    private static MainEntry classifyTab() throws Exception {
        // setup() takes the activity through create, start and resume. Screens.settle runs before
        // the tap and again after the wait, so each step starts after the work queued by the one
        // before.
        MainEntry main = Robolectric.buildActivity(MainEntry.class).setup().get();
        Screens.settle();
        main.findViewById(R.id.rb_classfy).performClick();
        // The boolean from waitFor is asserted, so a timeout fails here rather than at a later
        // equality check with an empty list.
        assertTrue(Screens.waitFor(() -> rightGroups(main).size() > 0));
        Screens.settle();   // the first answer asks again for the first category
        return main;
    }

    /**
     * Searches the framework FragmentManager by type. It returns null if no ClassifyFragment was
     * added, and a caller's getView() would then throw a NullPointerException.
     */
    private static ClassifyFragment fragment(MainEntry main) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof ClassifyFragment) return (ClassifyFragment) f;
        }
        return null;
    }

    /**
     * Each row is built afresh through getView with a null convertView, so every position is read,
     * not only visible rows. A list without an adapter gives an empty result.
     */
    private static List<String> leftNames(MainEntry main) {
        ListView left = main.findViewById(R.id.classify_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; left.getAdapter() != null && i < left.getAdapter().getCount(); i++) {
            View row = left.getAdapter().getView(i, null, left);
            names.add(((TextView) row.findViewById(R.id.item_classify_txt)).getText().toString());
        }
        return names;
    }

    /** The right list's group names, each with its cells: "山珍干货:木耳,松子,蘑菇". */
    private static List<String> rightGroups(MainEntry main) {
        ListView right = main.findViewById(R.id.recommend_listview);
        List<String> groups = new ArrayList<>();
        // A missing list or adapter gives an empty list rather than throwing, which lets waitFor
        // predicates call this before the tab has loaded.
        if (right == null || right.getAdapter() == null) return groups;
        for (int i = 0; i < right.getAdapter().getCount(); i++) {
            View row = right.getAdapter().getView(i, null, right);
            GridView grid = row.findViewById(R.id.recommend_gridview);
            StringBuilder cells = new StringBuilder();
            // Cells are joined with a comma and no space, and the first cell has none before it.
            // Cells A and B in group G give "G:A,B".
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                View cell = grid.getAdapter().getView(j, null, grid);
                cells.append(j == 0 ? "" : ",").append(((TextView) cell.findViewById(R.id.grid_txt)).getText());
            }
            groups.add(((TextView) row.findViewById(R.id.recommend_txt)).getText() + ":" + cells);
        }
        return groups;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call gives the following
     * start or null; tests call this once per tap.
     */
    private static Intent next(MainEntry main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void classifyTabShowsTheCategoriesAndTheFirstOnesGroupsAndACellOpensItsGoodsList() throws Exception {
        MainEntry main = classifyTab();
        assertEquals(List.of("食品特产", "文化艺术", "家居生活"), leftNames(main));
        // Only the first category's groups are shown, because classifyTab returns once that
        // category's answer has arrived.
        assertEquals(List.of("山珍干货:木耳,松子,蘑菇", "滋补养生:人参,鹿茸"), rightGroups(main));

        ListView right = main.findViewById(R.id.recommend_listview);
        // Row 1 is the second group; its grid is taken from a freshly built row view.
        GridView grid = right.getAdapter().getView(1, null, right).findViewById(R.id.recommend_gridview);
        // performItemClick with position 0 and id 0 imitates a tap on the first cell without
        // layout or touch events.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent list = next(main);
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("121", list.getStringExtra("column_id"));
    }

    @Test
    public void aLeftTapLoadsThatCategoryAndItsBannerOpensByItsType() throws Exception {
        MainEntry main = classifyTab();
        // the first category's banner is a goods (adv_type 2): the detail gets the goods' cg_id
        main.findViewById(R.id.recommend_top_img).performClick();
        // The banner tap is read right after classifyTab, while the first category is still
        // selected.
        Intent detail = next(main);
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("cg_id"));
        assertEquals("2", detail.getStringExtra("storeId"));

        ListView left = main.findViewById(R.id.classify_listview);
        // Selects the second category. The wait keys on one of its groups, so the equality below
        // sees the new list and not the old one.
        left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
        assertTrue(Screens.waitFor(() -> rightGroups(main).contains("书画:国画,书法")));
        assertEquals(List.of("书画:国画,书法", "工艺品:陶瓷,木雕"), rightGroups(main));
        // its banner is a goods list (adv_type 1)
        main.findViewById(R.id.recommend_top_img).performClick();
        Intent list = next(main);
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("21", list.getStringExtra("column_id"));

        // The third category's banner is of a third kind, which opens AboutActivity with its page
        // address in the wbState extra.
        left.performItemClick(left.getAdapter().getView(2, null, left), 2, 2);
        assertTrue(Screens.waitFor(() -> rightGroups(main).contains("收纳:收纳盒")));
        main.findViewById(R.id.recommend_top_img).performClick();
        Intent page = next(main);
        assertEquals(AboutActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/about/home.html", page.getStringExtra("wbState"));

        // a category with no banner: its placeholder opens nothing, not the previous page
        synchronized (Screens.server().store) {
            // Store edits are made under the store's own lock, the same object other writers
            // synchronize on.
            Screens.server().store.object("category_banners").remove("2");
        }
        left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
        assertTrue(Screens.waitFor(() -> rightGroups(main).contains("书画:国画,书法")));
        // After the wait, settle lets the banner view update before it is tapped, so the tap meets
        // the new state.
        Screens.settle();
        main.findViewById(R.id.recommend_top_img).performClick();
        // A null result means no activity was started at all, so the placeholder did not keep the
        // earlier banner's target.
        assertNull(next(main));
    }

    @Test
    public void aHomeCategoryCellOpensTheClassifyTabOnThatCategory() throws Exception {
        // Built without classifyTab, because here the classify tab is reached from the home
        // fragment.
        MainEntry main = Robolectric.buildActivity(MainEntry.class).setup().get();
        Screens.settle();
        HomePageMainFragment home = null;
        // The last HomePageMainFragment found is kept. If there is none, home stays null and the
        // reflective get below throws.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof HomePageMainFragment) home = (HomePageMainFragment) f;
        }
        // what a tap on the home grid's cell of category 3 calls
        Field listener = HomePageMainFragment.class.getDeclaredField("onButtonClick");
        // setAccessible opens the private field. The listener is then called with a null view,
        // category id "3" and position 2, without laying out the home grid.
        listener.setAccessible(true);
        ((HomePageMainFragment.OnButtonClick) listener.get(home)).onClick(null, "3", 2);
        assertTrue(Screens.waitFor(() -> rightGroups(main).size() > 0));
        Screens.settle();
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_classfy)).isChecked());
        assertTrue(fragment(main).isVisible());
        // The third category's groups show that the tab opened on the id passed, not on the first
        // category.
        assertEquals(List.of("茶具:茶壶,茶杯", "收纳:收纳盒"), rightGroups(main));
        // the left row of that category is the highlighted one
        ListView left = main.findViewById(R.id.classify_listview);
        TextView third = left.getAdapter().getView(2, null, left).findViewById(R.id.item_classify_txt);
        TextView first = left.getAdapter().getView(0, null, left).findViewById(R.id.item_classify_txt);
        // Text colors are compared as ARGB ints: the selected row is 0xFFDB392E and other rows are
        // opaque black 0xFF000000.
        assertEquals(0xFFDB392E, third.getCurrentTextColor());
        assertEquals(0xFF000000, first.getCurrentTextColor());
    }

    @Test
    public void titleBarSearchesTheWordAndRefusesAnEmptyOne() throws Exception {
        MainEntry main = classifyTab();
        View bar = fragment(main).getView();
        EditText word = bar.findViewById(R.id.public_title_edit_edt);
        // A word of spaces only counts as empty: a toast appears and no activity is started.
        word.setText("   ");
        bar.findViewById(R.id.glass_img).performClick();
        assertEquals("请输入您要搜索的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(main));

        // Surrounding spaces are trimmed before the word is put in the editview extra.
        word.setText(" 木耳 ");
        bar.findViewById(R.id.glass_img).performClick();
        Intent search = next(main);
        assertEquals(HomeSerchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("木耳", search.getStringExtra("editview"));
    }

    @Test
    public void hotButtonAsksALoggedOutUserToLogInAndOpensHotChargeForAMember() throws Exception {
        MainEntry main = classifyTab();
        View bar = fragment(main).getView();
        // With nobody logged in, the hot button starts LogInActivity with userState "other".
        bar.findViewById(R.id.title_hot_ll).performClick();
        Intent login = next(main);
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("other", login.getStringExtra("userState"));

        // Screens.loggedIn returns the member record. Its userid and token must end the address
        // the page loads.
        JsonObject member = Screens.loggedIn("13900000601");
        bar.findViewById(R.id.title_hot_ll).performClick();
        Intent hot = next(main);
        assertEquals(HotCharge.class.getName(), hot.getComponent().getClassName());
        // the hot-sales call answered: the page is loaded for the member
        HotCharge page = Robolectric.buildActivity(HotCharge.class, hot).setup().get();
        WebView web = page.findViewById(R.id.hot_charge_webview);
        // Waits for any loaded URL, since the page loads only after its call has answered.
        assertTrue(Screens.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("?userid=" + member.get("userid").getAsString()
                + "&token=" + member.get("token").getAsString()));
    }

    @Test
    public void collectionMenuShowsItsThreeEntriesAndClosesOnAPick() throws Exception {
        MainEntry main = classifyTab();
        fragment(main).getView().findViewById(R.id.quanbushoucang).performClick();
        // The latest popup shown in the application. assertNotNull fails if the tap created none.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
        // Picking menu2 toasts that entry's label and dismisses the window.
        menu.getContentView().findViewById(R.id.menu2).performClick();
        assertEquals("合约收藏品", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isShowing());
    }
}
