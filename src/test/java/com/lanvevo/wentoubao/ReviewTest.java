/*
 * Robolectric tests that drive the order-review flow against the shop server that Screens starts
 * inside the test process. Each test first puts a received order straight into the server's JSON
 * store, then opens the review screen and checks both what the screen shows and what the store
 * holds afterwards. The store is shared by every test in the run. For that reason new orders take
 * an id above the largest one present, and each test logs in its own member. Two small helpers
 * finish the picture: one reads stored comments by order id, and one opens an activity with a
 * single string extra.
 */
package com.lanvevo.wentoubao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevo.wentoubao.activity.AllReviewActivity;
import com.lanvevo.wentoubao.activity.MyOrderInfoActivity;
import com.lanvevo.wentoubao.activity.UserReviewActivity;
import com.lanvevo.wentoubao.photoUpLoad.activity.AlbumActivity;
import com.lanvevo.wentoubao.photoUpLoad.activity.GalleryActivity;
import com.lanvevo.wentoubao.photoUpLoad.util.Bimp;
import com.lanvevo.wentoubao.photoUpLoad.util.ImageItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing the review of a received order: its goods, text, stars and photos, sent as multipart. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /**
     * Shared by all test methods of the class and raised once per test, so each test gets its own
     * phone number: the first logs in 13910200001, the second 13910200002. The %04d padding keeps
     * numbers at eleven digits up to 9999 tests.
     */
    private static int members = 0;
    /**
     * The member logged in for the current test, read by addReceivedOrder for the order's userid.
     */
    private JsonObject member;

    @BeforeClass
    public static void startServer() throws Exception {
        // Screens.server creates the server only when none exists yet, so this call and the calls
        // made by other test classes share one server and one store.
        Screens.server();
    }

    @Before
    public void logIn() throws Exception {
        // Runs before each test because loggedIn needs the application that Robolectric builds for
        // every test; it issues a fresh token and writes it into the app's prefs.
        member = Screens.loggedIn(String.format("1391020%04d", ++members));
    }

    @Test
    public void aReviewWithAnAlbumPhotoIsStoredWithTheGoods() throws Exception {
        JsonObject order = addReceivedOrder("1");
        MyOrderInfoActivity detail = open(MyOrderInfoActivity.class, "order_id", order.get("order_id").getAsString());
        Button review = detail.findViewById(R.id.orderinfo_right_btn);
        // The button shows 评论 only after the order detail has come back from the server, so the
        // test polls for that text before clicking.
        assertTrue(Screens.waitFor(() -> "评论".equals(review.getText().toString())));
        review.performClick();
        // getNextStartedActivity takes the intent off the queue; the review screen is then built
        // from that same intent, so the extras set by the detail screen reach it unchanged.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserReviewActivity.class.getName(), next.getComponent().getClassName());

        UserReviewActivity screen = Robolectric.buildActivity(UserReviewActivity.class, next).setup().get();
        ListView list = screen.findViewById(R.id.user_review_listview);
        // The order has one goods line, so the list should hold exactly one row once the server's
        // reply has been bound.
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("长白山黑木耳 500g", ((TextView) row.findViewById(R.id.user_review_name_txt)).getText().toString());
        ((EditText) row.findViewById(R.id.item_ur_edt)).setText("泡发后很鲜嫩");
        // The counter drops by the length of the text: the six characters of 泡发后很鲜嫩 leave 114,
        // which matches a limit of 120.
        assertEquals("您还可以输入114字", ((TextView) row.findViewById(R.id.item_ur_120_txt)).getText().toString());
        ((RatingBar) row.findViewById(R.id.item_ur_ratingbar)).setRating(4);

        // the add-photo slot, then 相册 in the popup: the album opens for this row
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row.findViewById(R.id.imgAdd00).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album is told which list row the photos belong to; row 0 here.
        assertEquals(0, album.getIntExtra("listViewSelectPosition", -1));
        // the album's answer: one picked photo added to row 0
        ImageItem photo = new ImageItem();
        // A blank 40 by 30 bitmap is enough, since only the count of photos is checked later.
        photo.setBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        Bimp.tempSelectBitmaps.get(0).add(photo);
        // The result carries the row position back, and the screen then redraws that row from the
        // per-row list of selected photos.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("listViewSelectPosition", 0));
        // A fresh getView is needed because the row view built earlier does not show the new
        // photo.
        View shown = list.getAdapter().getView(0, null, list);
        // With one photo, slot 00 holds it, slot 01 is the next add slot, and slot 02 stays
        // hidden.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.imgAdd01).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.imgAdd02).getVisibility());
        // Tapping a filled slot opens the gallery at that photo rather than the add popup, so ID
        // is the photo's index, 0.
        shown.findViewById(R.id.imgAdd00).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(0, gallery.getIntExtra("ID", -1));

        screen.findViewById(R.id.user_review_commit_btn).performClick();
        // The screen finishes only after the server has accepted the review, so waiting for
        // isFinishing also waits for the upload.
        assertTrue(Screens.waitFor(screen::isFinishing));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // order is the same object held in the store's orders array, so the server's change to
        // evaluate_state shows here without reading it again.
        assertEquals("1", order.get("evaluate_state").getAsString());
        JsonObject comment = commentsOf(order).get(0);
        assertEquals("1", comment.get("goods_id").getAsString());
        assertEquals("泡发后很鲜嫩", comment.get("content").getAsString());
        assertEquals(4, comment.get("score").getAsInt());
        // One stored image for the one photo picked.
        assertEquals(1, comment.getAsJsonArray("images").size());

        // the goods' reviews now count it, with the ones that have pictures
        int all = 0, withImages = 0;
        // The expected counts are worked out from the store, because seed data and other tests may
        // already have comments on goods 1.
        for (JsonElement e : Screens.server().store.data.getAsJsonArray("comments")) {
            if (!"1".equals(e.getAsJsonObject().get("goods_id").getAsString())) continue;
            all++;
            // A comment with no images key, or with an empty array, counts toward the total but
            // not toward the comments with pictures.
            if (e.getAsJsonObject().has("images") && e.getAsJsonObject().getAsJsonArray("images").size() > 0) withImages++;
        }
        String allCount = String.valueOf(all), imageCount = String.valueOf(withImages);
        // The all-reviews screen is opened by cg_id 101, and its counts must match those worked
        // out for goods 1.
        AllReviewActivity reviews = open(AllReviewActivity.class, "cg_id", "101");
        // Polls until the total arrives; the count with pictures is then read directly.
        assertTrue(Screens.waitFor(() -> allCount.equals(((TextView) reviews.findViewById(R.id.all_review_num_txt)).getText().toString())));
        assertEquals(imageCount, ((TextView) reviews.findViewById(R.id.all_showreview_num_txt)).getText().toString());
    }

    @Test
    public void anEmptyReviewIsNotSent() throws Exception {
        // Two goods give two rows; the second row is left with empty text.
        JsonObject order = addReceivedOrder("1", "2");
        UserReviewActivity screen = open(UserReviewActivity.class, "orderId", order.get("order_id").getAsString());
        ListView list = screen.findViewById(R.id.user_review_listview);
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        ((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.item_ur_edt)).setText("好");
        ((EditText) list.getAdapter().getView(1, null, list).findViewById(R.id.item_ur_edt)).setText("");
        // One empty row blocks the whole submit, even though row 0 has text.
        screen.findViewById(R.id.user_review_commit_btn).performClick();
        // A fixed settle is used instead of waitFor because nothing is expected to happen, and any
        // stray request gets time to land before the store is checked.
        Screens.settle();
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No comment is stored and the order keeps evaluate_state 0.
        assertTrue(commentsOf(order).isEmpty());
        assertEquals("0", order.get("evaluate_state").getAsString());
    }

    @Test
    public void aReviewedOrderHasNothingLeftToReview() throws Exception {
        JsonObject order = addReceivedOrder("1");
        // The order is marked as reviewed in the store before the screen asks for it.
        order.addProperty("evaluate_state", "1");
        UserReviewActivity screen = open(UserReviewActivity.class, "orderId", order.get("order_id").getAsString());
        // The screen gets no goods to review, shows 暂无数据, and never sets an adapter on the list.
        assertTrue(Screens.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, ((ListView) screen.findViewById(R.id.user_review_listview)).getAdapter());
    }

    /**
     * Builds a finished order (state 40, not reviewed) for the current member, with one line per
     * goods id, quantity 1, and the goods' first stock sku. The work happens under the store's
     * lock because server threads read the same JSON. For example, if the orders present have ids
     * 3 and 7, the new order gets id 8 and order_sn 20261202000008. Every goods id must exist in
     * the store; otherwise g stays null and the next line throws.
     */
    private JsonObject addReceivedOrder(String... goodsIds) throws Exception {
        Store store = Screens.server().store;
        synchronized (store) {
            // The orders array is created on first use.
            if (!store.data.has("orders")) store.data.add("orders", new JsonArray());
            JsonArray orders = store.data.getAsJsonArray("orders");
            int id = 0;
            // order_id values are stored as strings and must parse as integers; the new id is the
            // largest present plus one.
            for (JsonElement e : orders) id = Math.max(id, Integer.parseInt(e.getAsJsonObject().get("order_id").getAsString()));
            id++;
            JsonObject o = new JsonObject();
            o.addProperty("order_id", String.valueOf(id));
            o.addProperty("order_sn", String.format("20261202%06d", id));
            o.addProperty("userid", member.get("userid").getAsString());
            o.addProperty("state", "40");
            o.addProperty("is_self", "0");
            o.addProperty("evaluate_state", "0");
            JsonArray goods = new JsonArray();
            double total = 0;
            for (String goodsId : goodsIds) {
                JsonObject g = null;
                for (JsonElement e : store.data.getAsJsonArray("goods")) {
                    if (goodsId.equals(e.getAsJsonObject().get("id").getAsString())) g = e.getAsJsonObject();
                }
                // Set once per goods line, so with several goods the last goods' store_id is kept.
                o.addProperty("store_id", g.get("store_id").getAsString());
                // Takes the first key of the goods' stock object; Gson keeps keys in insertion
                // order, so this is the first sku listed in the data.
                String sku = g.getAsJsonObject("stock").keySet().iterator().next();
                JsonObject line = new JsonObject();
                line.addProperty("goods_id", goodsId);
                line.addProperty("sku_key", sku);
                line.addProperty("sku_str", g.getAsJsonObject("stock").getAsJsonObject(sku).get("sku_str").getAsString());
                line.addProperty("title", g.get("title").getAsString());
                line.addProperty("image", g.get("image").getAsString());
                // The price is written with two decimals, so 39.9 becomes "39.90".
                line.addProperty("price", String.format("%.2f", g.get("price").getAsDouble()));
                line.addProperty("num", 1);
                goods.add(line);
                total += g.get("price").getAsDouble();
            }
            o.add("goods", goods);
            // The total is the sum of the line prices at quantity 1: prices of 39.9 and 128 give
            // "167.90".
            o.addProperty("total", String.format("%.2f", total));
            o.addProperty("add_time", "2026-12-02 10:00:00");
            orders.add(o);
            return o;
        }
    }

    /**
     * Gives the live comment objects whose order_id matches this order. It returns an empty list
     * when the store has no comments array yet, and skips comments that have no order_id.
     */
    private static List<JsonObject> commentsOf(JsonObject order) throws Exception {
        Store store = Screens.server().store;
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            if (!store.data.has("comments")) return found;
            for (JsonElement e : store.data.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("order_id") && order.get("order_id").getAsString().equals(c.get("order_id").getAsString())) found.add(c);
            }
        }
        return found;
    }

    /**
     * Builds the activity through setup (create, start, resume) from an intent that carries one
     * string extra.
     */
    private static <T extends Activity> T open(Class<T> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
