/*
 * Robolectric tests of the member's asset screens, run against the test server. Assets with a
 * two-entry ownership trace are written straight into the store. Then the list, detail, trace,
 * chain lookup and prize draw screens are opened and checked on screen and through the intents
 * they start. Each test logs in with its own phone number, so its assets stay separate in the
 * shared store, and the member helper also writes a hasLoginOther flag after login. The two web
 * screens are checked only through the URL their WebView loads and what their WebViewClient does
 * with a link.
 */
package com.lanvevo.wentoubao;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvevo.wentoubao.activity.MyZiChanActivity;
import com.lanvevo.wentoubao.activity.MyZiChanInfoActivity;
import com.lanvevo.wentoubao.activity.MyZiChanNewsActivity;
import com.lanvevo.wentoubao.activity.TransactionActivity;
import com.lanvevo.wentoubao.activity.WinTreasureActivity;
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

import java.math.BigInteger;
import java.security.MessageDigest;

import shopserver.Store;

import static com.lanvevo.wentoubao.MeTest.grid;
import static com.lanvevo.wentoubao.MeTest.gridCount;
import static com.lanvevo.wentoubao.MeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My assets: the list, an asset's detail and trace, the chain lookup and the prize draw. */
@RunWith(RobolectricTestRunner.class)
public class AssetTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Screens.server();
    }

    @Test
    public void assetsListEachWithItsChainIdDetailAndTraceLinks() throws Exception {
        JsonObject m = member("13911120001");
        asset(m, "R1201", "ZC1201", "0xC1201", "O1201", "4");
        MyZiChanActivity assets = Robolectric.buildActivity(MyZiChanActivity.class).setup().get();
        PullToRefreshGridView list = (PullToRefreshGridView) assets.findViewById(R.id.bao_goods_gridview);
        // The grid fills after a background load, so the test waits for exactly one item.
        assertTrue(Screens.waitFor(() -> gridCount(list) == 1));
        // The row is built straight from the adapter, so its click listeners can be fired without
        // laying out the grid.
        View row = grid(list).getAdapter().getView(0, null, grid(list));
        // The goods name is not seeded; it comes from the server's goods for goods_id 4.
        assertEquals("五年生人参礼盒", ((TextView) row.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("ZC1201", ((TextView) row.findViewById(R.id.tv_zichan_id)).getText().toString());
        assertEquals("0xC1201", ((TextView) row.findViewById(R.id.tv_qukuanlian_id)).getText().toString());

        // the chain id shown is the one looked up
        row.findViewById(R.id.tv_qukuanlian_id).performClick();
        Intent chain = shadowOf(assets).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), chain.getComponent().getClassName());
        // The lookup gets the chain id (jiaoyi_did), not the asset id.
        assertEquals("0xC1201", chain.getStringExtra("did"));

        row.findViewById(R.id.tv_zichan_info).performClick();
        Intent news = shadowOf(assets).getNextStartedActivity();
        assertEquals(MyZiChanNewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("R1201", news.getStringExtra("rec_id"));

        row.findViewById(R.id.tv_suyuan_info).performClick();
        Intent trace = shadowOf(assets).getNextStartedActivity();
        assertEquals(MyZiChanInfoActivity.class.getName(), trace.getComponent().getClassName());
        assertEquals("O1201", trace.getStringExtra("order_id"));
        assertEquals("4", trace.getStringExtra("goods_id"));
    }

    @Test
    public void assetsNoneToastsNoData() throws Exception {
        member("13911120002");
        Robolectric.buildActivity(MyZiChanActivity.class).setup();
        // With no assets the screen toasts instead of filling the grid; waitFor polls because the
        // load is asynchronous.
        assertTrue(Screens.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void assetDetailShowsTheGoodsItsIdsAndItsSingleAndSetParameters() throws Exception {
        JsonObject m = member("13911120003");
        asset(m, "R1203", "ZC1203", "0xC1203", "O1203", "4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyZiChanNewsActivity.class).putExtra("rec_id", "R1203");
        MyZiChanNewsActivity news = Robolectric.buildActivity(MyZiChanNewsActivity.class, intent).setup().get();
        // The name starts empty, so its becoming non-empty marks the load as finished.
        assertTrue(Screens.waitFor(() -> !text(news, R.id.is_name_hy).isEmpty()));
        assertEquals("五年生人参礼盒", text(news, R.id.is_name_hy));
        // Price, single items and sets all come from the goods on the server, not from the seeded
        // asset.
        assertEquals("¥299.00", text(news, R.id.zichan_news_price));
        assertEquals("资产ID:ZC1203", text(news, R.id.news_zichan_id_num));
        assertEquals(3, ((ListView) news.findViewById(R.id.lv_danpin)).getAdapter().getCount());
        ExpandableListView sets = (ExpandableListView) news.findViewById(R.id.ev_son_goods);
        assertEquals(2, sets.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, news.findViewById(R.id.rl_title_son).getVisibility());
        // The loading dialog must be closed once the data is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the QR overlay: hidden until the QR button shows it, closed by a tap on itself
        View qr = news.findViewById(R.id.zichannews_qrcode);
        assertFalse(qr.isShown());
        news.findViewById(R.id.zichan_erweima).performClick();
        assertTrue(qr.isShown());
        Screens.settle(); // lets ButterKnife's click debounce end
        news.findViewById(R.id.erweima_news_layout).performClick();
        assertFalse(qr.isShown());
        Screens.settle();
    }

    @Test
    public void anotherMembersAssetDetailIsRefused() throws Exception {
        JsonObject owner = member("13911120004");
        asset(owner, "R1204", "ZC1204", "0xC1204", "O1204", "4");
        // Logging in as a second member makes the request come from someone who does not own
        // R1204.
        member("13911120005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyZiChanNewsActivity.class).putExtra("rec_id", "R1204");
        MyZiChanNewsActivity news = Robolectric.buildActivity(MyZiChanNewsActivity.class, intent).setup().get();
        assertTrue(Screens.waitFor(() -> "没有该资产".equals(ShadowToast.getTextOfLatestToast())));
        // Nothing from the refused asset reaches the screen.
        assertEquals("", text(news, R.id.is_name_hy));
    }

    @Test
    public void assetTraceListsItsOwnersThePresentOneFirstAndOpensTheirChainIds() throws Exception {
        JsonObject m = member("13911120006");
        asset(m, "R1206", "ZC1206", "0xC1206", "O1206", "8");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyZiChanInfoActivity.class)
                .putExtra("order_id", "O1206").putExtra("goods_id", "8");
        MyZiChanInfoActivity info = Robolectric.buildActivity(MyZiChanInfoActivity.class, intent).setup().get();
        PullToRefreshGridView list = (PullToRefreshGridView) info.findViewById(R.id.bao_goods_gridview);
        // Two rows, one per trace entry that asset() seeds.
        assertTrue(Screens.waitFor(() -> gridCount(list) == 2));
        assertEquals("青花瓷茶壶", text(info, R.id.ziyuan_good_name));
        // Row 0 is the present owner, the last entry of the seeded trace, so the screen shows the
        // trace newest first.
        View present = grid(list).getAdapter().getView(0, null, grid(list));
        // The member's username is its phone number.
        assertEquals("13911120006", ((TextView) present.findViewById(R.id.suyuan_name)).getText().toString());
        View first = grid(list).getAdapter().getView(1, null, grid(list));
        assertEquals("问头宝平台", ((TextView) first.findViewById(R.id.suyuan_name)).getText().toString());

        present.findViewById(R.id.tv_qukuanlian_id).performClick();
        Intent chain = shadowOf(info).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), chain.getComponent().getClassName());
        // The present owner's chain id equals the asset's own; the earlier owner's has "00"
        // appended by asset().
        assertEquals("0xC1206", chain.getStringExtra("did"));
    }

    @Test
    public void chainLookupLoadsTheSearchPageForTheIdAndClosesOnItsBackLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class).putExtra("did", "0xC1207");
        TransactionActivity chain = Robolectric.buildActivity(TransactionActivity.class, intent).setup().get();
        WebView web = (WebView) chain.findViewById(R.id.webView);
        // The chain id is appended after # to the search page address.
        assertEquals("https://www.app.example/search.html#0xC1207", shadowOf(web).getLastLoadedUrl());
        // Other links return false and stay inside the WebView; only the back link returns true
        // and finishes the activity.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.app.example/search.html#next"));
        assertFalse(chain.isFinishing());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.app.example/mobile/raffle/gobakAssets"));
        assertTrue(chain.isFinishing());
    }

    @Test
    public void prizeDrawLoadsTheSignedPageForAMemberThePlainOneForAGuestAndClosesOnItsBackLink() throws Exception {
        // Opened before member() logs anyone in, so the page loads without token, userid or sign.
        WinTreasureActivity guest = Robolectric.buildActivity(WinTreasureActivity.class).setup().get();
        WebView guestWeb = (WebView) guest.findViewById(R.id.webView);
        assertEquals("https://www.shop.example/mobile/Raffle/rafflelist", shadowOf(guestWeb).getLastLoadedUrl());

        JsonObject m = member("13911120008");
        String userid = m.get("userid").getAsString();
        String token = m.get("token").getAsString();
        WinTreasureActivity draw = Robolectric.buildActivity(WinTreasureActivity.class).setup().get();
        WebView web = (WebView) draw.findViewById(R.id.webView);
        // The sign is the MD5 hex of the token followed by the userid, which md5() computes here
        // the same way.
        assertEquals("https://www.shop.example/mobile/Raffle/rafflelist?token=" + token + "&userid=" + userid
                + "&sign=" + md5(token + userid), shadowOf(web).getLastLoadedUrl());
        // The back link is taken over (true) and closes the screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.shop.example/mobile/raffle/gobak"));
        assertTrue(draw.isFinishing());
    }

    // ---- helpers ----

    private static Store store() throws Exception {
        return Screens.server().store;
    }

    private static JsonObject member(String tel) throws Exception {
        JsonObject m = Screens.loggedIn(tel);
        // The hasLoginOther flag is written false after login, so no earlier value carries over
        // into the screens under test.
        RuntimeEnvironment.getApplication().getSharedPreferences(Utils.USEHASLOGINOTHER, 0)
                .edit().putBoolean("hasLoginOther", false).commit();
        return m;
    }

    /** An asset the member got from the platform, with its trace: the platform, then the member. */
    private static void asset(JsonObject m, String recId, String did, String chainId, String orderId, String goodsId) throws Exception {
        // The store is shared with the running server, so the new asset is added under its lock.
        synchronized (store()) {
            JsonObject a = new JsonObject();
            a.addProperty("rec_id", recId);
            a.addProperty("did", did);
            a.addProperty("jiaoyi_did", chainId);
            a.addProperty("userid", m.get("userid").getAsString());
            a.addProperty("order_id", orderId);
            a.addProperty("goods_id", goodsId);
            JsonArray trace = new JsonArray();
            // The platform entry's chain id is the asset's with "00" appended, so the two trace
            // rows can be told apart.
            trace.add(owner("2026-10-15 09:00:00", "问头宝平台", chainId + "00"));
            trace.add(owner("2026-11-01 10:00:00", m.get("username").getAsString(), chainId));
            a.add("trace", trace);
            // The assets array is created on first use.
            if (!store().data.has("assets")) store().data.add("assets", new JsonArray());
            store().data.getAsJsonArray("assets").add(a);
        }
    }

    private static JsonObject owner(String created, String owner, String chainId) {
        // One trace entry: when, who owned it, and the chain id shown for that owner.
        JsonObject o = new JsonObject();
        o.addProperty("created", created);
        o.addProperty("owner", owner);
        o.addProperty("jiaoyi_did", chainId);
        return o;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // %032x pads to 32 hex digits, keeping leading zeros that BigInteger drops; signum 1 reads
        // the digest as an unsigned number.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
