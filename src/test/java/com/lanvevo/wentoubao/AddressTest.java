/*
 * Robolectric tests of the address-book screens, run against the in-process test server. A
 * logged-in member is seeded with addresses written straight into the server's store. The list,
 * add, locate and edit screens are then driven by clicks, and results are checked both on screen
 * and in the store. Each test logs in with its own phone number, so members' addresses stay apart
 * in the one store shared by the class. The helpers walk the three-step region picker, open the
 * list with the extra the profile sends, and read the store back in creation order, with
 * background work awaited through Screens.settle or Screens.waitFor.
 */
package com.lanvevo.wentoubao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevo.wentoubao.activity.AddAddressActivity;
import com.lanvevo.wentoubao.activity.AddAddressLoaction;
import com.lanvevo.wentoubao.activity.EditAddressActivity;
import com.lanvevo.wentoubao.activity.MyAddressActivity;
import com.lanvevo.wentoubao.activity.UserEditActivity;
import com.lanvevo.wentoubao.widget.ChooseAddressWindow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lanvevo.wentoubao.CartTest.address;
import static com.lanvevo.wentoubao.CartTest.layOut;
import static com.lanvevo.wentoubao.CartTest.text;
import static com.lanvevo.wentoubao.CartTest.texts;
import static com.lanvevo.wentoubao.CartTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * One server start serves the whole class because every test logs in as a different member;
     * Screens.server() is called again later only to reach its store.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Screens.server();
    }

    @Test
    public void theProfileOpensTheAddressListWithTheDefaultTicked() throws Exception {
        // The non-default address is made first, so seeing the default at the top of the list
        // proves the screen reorders rather than echoing store order.
        JsonObject member = Screens.loggedIn("13900000931");
        address(member, "张三", "13912345678", "人民大街1号", false);
        address(member, "王五", "13800000000", "解放大路2号", true);
        UserEditActivity profile = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        profile.findViewById(R.id.user_edit_address_manage_rl).performClick();
        // The click only records the next intent in the shadow; the list screen has to be built by
        // hand from that intent.
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(MyAddressActivity.class.getName(), next.getComponent().getClassName());
        // The "edit" extra is the mode the profile opens the list in; listIntent() builds the same
        // intent so the other tests open the list exactly this way.
        assertEquals("edit", next.getStringExtra("address"));

        MyAddressActivity list = open(next);
        // the default comes first, ticked and not to be unticked
        assertEquals(Arrays.asList("王五", "张三"), texts(list, R.id.address_username_txt));
        assertEquals(Arrays.asList("13800000000", "13912345678"), texts(list, R.id.address_userphone_txt));
        // Province, city and district are joined by two spaces, and the detail follows after one;
        // the region part comes from the seeding helper.
        assertEquals("吉林  长春市  南关区 解放大路2号", texts(list, R.id.address_info_txt).get(0));
        assertEquals(Arrays.asList(true, false), ticks(list));
        // The checked default's box is disabled, so tapping it again cannot leave the member
        // without a default.
        assertFalse(views(list, R.id.address_cb).get(0).isEnabled());
        // a tap on a row only picks an address for an order
        views(list, R.id.address_rl).get(1).performClick();
        // Checked straight after the click with no settle, so a finish() called by the row handler
        // would already show here.
        assertFalse(list.isFinishing());
    }

    @Test
    public void withoutAddressesTheListShowsTheEmptyPanel() throws Exception {
        // Nothing is seeded, so this member has no entries in the store's addresses array.
        Screens.loggedIn("13900000932");
        MyAddressActivity list = open(listIntent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.address_q_rl).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.my_address_listview).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.address_new_btn).getVisibility());
    }

    @Test
    public void tickingAnotherAddressMakesItTheOnlyDefault() throws Exception {
        JsonObject member = Screens.loggedIn("13900000933");
        address(member, "张三", "13912345678", "人民大街1号", true);
        address(member, "王五", "13800000000", "解放大路2号", false);
        MyAddressActivity list = open(listIntent());

        // Ticking the second box sends the change to the server; settle lets the request and the
        // list refresh finish before the ticks are read.
        views(list, R.id.address_cb).get(1).performClick();
        Screens.settle();
        assertEquals(Arrays.asList(false, true), ticks(list));
        // In creation order the old default now reads 0 and the new one 1, so the server cleared
        // the old default instead of keeping two.
        assertEquals(Arrays.asList("0", "1"), defaults(member));

        // A freshly opened list shows that the new default now sorts to the top.
        list = open(listIntent());
        assertEquals(Arrays.asList("王五", "张三"), texts(list, R.id.address_username_txt));
    }

    @Test
    public void deletingAnAddressAsksFirstAndPassesTheDefaultOn() throws Exception {
        JsonObject member = Screens.loggedIn("13900000934");
        address(member, "张三", "13912345678", "人民大街1号", true);
        address(member, "王五", "13800000000", "解放大路2号", false);
        MyAddressActivity list = open(listIntent());

        views(list, R.id.address_delete_txt).get(0).performClick();
        // ShadowAlertDialog keeps the most recent dialog, so the confirmation can be read and
        // answered without a real window.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除此地址吗?", shadowOf(dialog).getMessage().toString());
        // Cancel comes first; after settling, both addresses must still be in the store, proving
        // the delete waits for the positive button.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertEquals(2, mine(member).size());

        // Row 0 is the default here, so this confirmed delete removes the default address.
        views(list, R.id.address_delete_txt).get(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MyAddressActivity shown = list;
        // The delete finishes asynchronously, so waitFor polls until one row remains, and only
        // then are the toast and rows checked.
        assertTrue(Screens.waitFor(() -> texts(shown, R.id.address_username_txt).size() == 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("王五"), texts(list, R.id.address_username_txt));
        // The survivor was seeded with is_default 0 and now reads 1, because deleting the default
        // hands it to what is left.
        assertEquals(Arrays.asList("1"), defaults(member));
        assertEquals(Arrays.asList(true), ticks(list));
    }

    @Test
    public void addingAnAddressPicksTheRegionLocatesAndSaves() throws Exception {
        JsonObject member = Screens.loggedIn("13900000935");
        address(member, "张三", "13912345678", "人民大街1号", true);
        // The controller is kept so the list can be paused and resumed at the end, which is what
        // triggers its reload.
        ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class, listIntent()).setup();
        MyAddressActivity list = controller.get();
        Screens.settle();
        list.findViewById(R.id.address_new_btn).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());

        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();
        // Detail is passed empty, so fill leaves the field for the location screen to fill.
        fill(add, "赵六", "13700000000", "辽宁", "沈阳市", "和平区", "");
        assertEquals("辽宁  沈阳市  和平区", text(add, R.id.add_address_area_txt));
        // locate: the location screen fills the detail and the position
        add.findViewById(R.id.add_address_location_rl).performClick();
        // The location screen is started for a result; the request is kept so its result can be
        // fed back into the form by hand.
        ShadowActivity.IntentForResult locate = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(AddAddressLoaction.class.getName(), locate.intent.getComponent().getClassName());
        AddAddressLoaction here = Robolectric.buildActivity(AddAddressLoaction.class, locate.intent).setup().get();
        // relocate: the screen shows the fix that arrives after the restart, then the default again
        System.setProperty("location.latitude", "41.805699");
        try {
            here.findViewById(R.id.loaction_relocate_btn).performClick();
            Screens.settle();
            assertTrue(text(here, R.id.loaction_position_txt).contains("纬度：41.805699"));
            assertEquals("已重新定位", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("location.latitude");
        }
        // This relocate runs with the property cleared, so the position falls back to the default
        // that the saved lat and lng are compared against below.
        here.findViewById(R.id.loaction_relocate_btn).performClick();
        Screens.settle();
        ((EditText) here.findViewById(R.id.loaction_detail_edt)).setText("和平区南京南街1号");
        here.findViewById(R.id.loaction_ok_btn).performClick();
        // Robolectric does not deliver results between activities itself, so the location screen's
        // result intent is passed to the form as RESULT_OK with the original request.
        shadowOf(add).receiveResult(locate.intent, Activity.RESULT_OK, shadowOf(here).getResultIntent());
        assertEquals("已定位", text(add, R.id.textLocation));
        assertEquals("和平区南京南街1号", text(add, R.id.add_address_info_edt));
        // Toggling this before saving makes the new address the default, which the defaults check
        // after saving confirms.
        add.findViewById(R.id.add_address_tbtn).performClick();   // make it the default

        add.findViewById(R.id.add_address_save_btn).performClick();
        // Saving is asynchronous; waiting for isFinishing marks the request as done.
        assertTrue(Screens.waitFor(add::isFinishing));
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // mine() keeps creation order, so index 1 is the address just added after the seeded one.
        JsonObject saved = mine(member).get(1);
        assertEquals("赵六", saved.get("consignee").getAsString());
        assertEquals("辽宁  沈阳市  和平区", saved.get("address").getAsString());
        // city holds the code of the city picked in the popup, not its name.
        assertEquals("2101", saved.get("city").getAsString());
        assertEquals("和平区南京南街1号", saved.get("detail").getAsString());
        // lat and lng are stored as strings and compared as numbers within 1e-6, so this is the
        // default position restored by the second relocate, not the 41.805699 fix.
        assertEquals(43.914127, Double.parseDouble(saved.get("lat").getAsString()), 1e-6);
        assertEquals(125.330695, Double.parseDouble(saved.get("lng").getAsString()), 1e-6);
        // The seeded address lost its default to the new one, giving 0 then 1 in creation order.
        assertEquals(Arrays.asList("0", "1"), defaults(member));

        // Pausing then resuming the kept controller is what returning to the list does; the resume
        // makes it reload.
        controller.pause().resume();   // back on the list: it reloads
        Screens.settle();
        assertEquals(Arrays.asList("赵六", "张三"), texts(list, R.id.address_username_txt));
    }

    @Test
    public void anAddressSavedWithoutLocatingKeepsTheDefaultPositionTheRightWayRound() throws Exception {
        JsonObject member = Screens.loggedIn("13900000936");
        // Built with no intent, because this test never goes through the list's new-address
        // button.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        fill(add, "赵六", "13700000000", "吉林", "长春市", "朝阳区", "西安大路1号");
        add.findViewById(R.id.add_address_save_btn).performClick();
        assertTrue(Screens.waitFor(add::isFinishing));
        // Index 0, since this member had no addresses before.
        JsonObject saved = mine(member).get(0);
        // Changchun: longitude about 125.37, latitude about 43.82
        assertEquals("125.372458", saved.get("lng").getAsString());
        assertEquals("43.820027", saved.get("lat").getAsString());
        // the first address is the default
        assertEquals("1", saved.get("is_default").getAsString());
    }

    @Test
    public void eachFieldOfTheFormIsCheckedBeforeSaving() throws Exception {
        JsonObject member = Screens.loggedIn("13900000937");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // The same save button is clicked after each fix. Each click reports only the first field
        // that fails, so the fields are fixed one at a time in the order the form checks them:
        // name, phone, phone format, region, then detail.
        View save = add.findViewById(R.id.add_address_save_btn);

        save.performClick();
        assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_address_username_edt)).setText("赵六");
        save.performClick();
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_address_userphone_edt)).setText("1370000000");
        save.performClick();
        assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_address_userphone_edt)).setText("13700000000");
        save.performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // The region is now picked and detail is left empty, so only the detail check can still
        // fail.
        fill(add, "赵六", "13700000000", "吉林", "吉林市", "船营区", "");
        save.performClick();
        assertEquals("请填写地址详情,以便准确发货", ShadowToast.getTextOfLatestToast());
        // Settling before the last checks means a save that had started in the background would
        // already show in the store.
        Screens.settle();
        assertFalse(add.isFinishing());
        assertEquals(0, mine(member).size());
    }

    @Test
    public void editingAnAddressShowsItAndSavesTheChanges() throws Exception {
        JsonObject member = Screens.loggedIn("13900000938");
        address(member, "张三", "13912345678", "人民大街1号", true);
        address(member, "王五", "13800000000", "解放大路2号", false);
        // The position is written straight into the store, so the edit can be shown to keep it
        // when nothing is relocated.
        mine(member).get(1).addProperty("lng", "126.55");   // located when it was added
        mine(member).get(1).addProperty("lat", "43.84");
        MyAddressActivity list = open(listIntent());
        views(list, R.id.address_edit_txt).get(1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), next.getComponent().getClassName());
        // The edit screen is given only the address id and loads the rest itself, hence the settle
        // after setup.
        assertEquals(mine(member).get(1).get("address_id").getAsString(), next.getStringExtra("id"));

        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, next).setup().get();
        Screens.settle();
        assertEquals("王五", text(edit, R.id.add_address_username_edt));
        assertEquals("13800000000", text(edit, R.id.add_address_userphone_edt));
        assertEquals("解放大路2号", text(edit, R.id.add_address_info_edt));
        assertEquals("吉林  长春市  南关区", text(edit, R.id.add_address_area_txt));

        fill(edit, "王小五", "13800000001", "吉林", "吉林市", "船营区", "解放大路3号");
        edit.findViewById(R.id.add_address_save_btn).performClick();
        assertTrue(Screens.waitFor(edit::isFinishing));
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = mine(member).get(1);
        assertEquals("王小五", saved.get("consignee").getAsString());
        assertEquals("13800000001", saved.get("mobile").getAsString());
        assertEquals("吉林  吉林市  船营区", saved.get("address").getAsString());
        // Changing the region rewrites its code as well as its text.
        assertEquals("220204", saved.get("area").getAsString());
        assertEquals("解放大路3号", saved.get("detail").getAsString());
        assertEquals("126.55", saved.get("lng").getAsString());   // not located again: kept
        assertEquals("43.84", saved.get("lat").getAsString());
        // Editing leaves the defaults as they were seeded.
        assertEquals(Arrays.asList("1", "0"), defaults(member));
    }

    @Test
    public void aStaleTokenSendsTheAddressListToLogin() throws Exception {
        JsonObject member = Screens.loggedIn("13900000939");
        address(member, "张三", "13912345678", "人民大街1号", true);
        // A new token is issued under the store's lock, which makes the one the app holds stale
        // for the next request.
        synchronized (Screens.server().store) {
            Screens.server().store.issueToken(member);   // logged in on another phone since
        }
        MyAddressActivity list = open(listIntent());
        Intent next = shadowOf(list).getNextStartedActivity();
        // The class name is compared as a string because LogInActivity is not imported here.
        assertEquals("com.lanvevo.wentoubao.activity.LogInActivity", next.getComponent().getClassName());
        assertEquals("need", next.getStringExtra("userState"));
    }

    // ---- helpers ----

    /**
     * Fills the address form as a user does: name, phone, the region through the three picker
     * popups, and the detail (left as it is when empty).
     */
    static void fill(Activity form, String name, String mobile, String province, String city, String area,
                     String detail) throws Exception {
        ((EditText) form.findViewById(R.id.add_address_username_edt)).setText(name);
        ((EditText) form.findViewById(R.id.add_address_userphone_edt)).setText(mobile);
        // One tap opens the province picker, and each pick opens the next, so the loop waits for a
        // showing popup before every step.
        form.findViewById(R.id.add_address_area_rl).performClick();
        for (String pick : new String[]{province, city, area}) {
            // latestPopup() ignores any popup that is not a ChooseAddressWindow, so an unrelated
            // popup never ends the wait.
            assertTrue(Screens.waitFor(() -> latestPopup() != null && latestPopup().isShowing()));
            PopupWindow popup = latestPopup();
            View content = popup.getContentView();
            // The list view has no child rows until it is laid out, so layOut must run before the
            // names are read.
            layOut(content);
            ListView places = content.findViewById(R.id.choose_window_listview);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < places.getChildCount(); i++) {
                names.add(((TextView) places.getChildAt(i).findViewById(R.id.item_cawl_txt)).getText().toString());
            }
            // A name that is not offered fails with the message listing the names that were shown.
            int index = names.indexOf(pick);
            assertTrue(pick + " in " + names, index >= 0);
            // The row's position is passed as both position and id; the pick must close the popup
            // before the next one opens.
            places.performItemClick(places.getChildAt(index), index, index);
            assertFalse(popup.isShowing());
        }
        // An empty detail leaves the field alone, keeping whatever the location screen or the edit
        // load put there.
        if (!detail.isEmpty()) ((EditText) form.findViewById(R.id.add_address_info_edt)).setText(detail);
    }

    private static PopupWindow latestPopup() {
        // Returns null unless the newest popup is a ChooseAddressWindow, so callers need only one
        // null check.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup instanceof ChooseAddressWindow ? popup : null;
    }

    private static Intent listIntent() {
        // Carries the same "edit" extra the profile sends.
        return new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class).putExtra("address", "edit");
    }

    private static MyAddressActivity open(Intent intent) throws Exception {
        // Settle lets the address request finish before the caller reads any rows.
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class, intent).setup().get();
        Screens.settle();
        return list;
    }

    private static List<Boolean> ticks(Activity activity) {
        List<Boolean> out = new ArrayList<>();
        // One entry per checkbox in view order, lining up with the rows texts() returns.
        for (View v : views(activity, R.id.address_cb)) out.add(((android.widget.CheckBox) v).isChecked());
        return out;
    }

    /** The member's addresses on the server, in the order they were made. */
    private static List<JsonObject> mine(JsonObject member) throws Exception {
        // The addresses array is shared by all members and filtered by userid; if it is absent,
        // the result is an empty list rather than a failure.
        List<JsonObject> out = new ArrayList<>();
        JsonElement all = Screens.server().store.data.get("addresses");
        if (all == null) return out;
        for (JsonElement e : all.getAsJsonArray()) {
            if (e.getAsJsonObject().get("userid").getAsString().equals(member.get("userid").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<String> defaults(JsonObject member) throws Exception {
        List<String> out = new ArrayList<>();
        // For example ["0", "1"] when the second address made is the default.
        for (JsonObject a : mine(member)) out.add(a.get("is_default").getAsString());
        return out;
    }
}
