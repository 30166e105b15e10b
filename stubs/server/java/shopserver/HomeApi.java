/*
 * Part of the shop backend stand-in: the home tab and the screens it opens. wap_inter/index (the
 * home feed) and index/other_stores, wap_inter/goods/search_goods, the activity pages
 * (Storegoods/index and Storegoods/column_store), the activity coupons (Cashcoupon/ActivityVoucher
 * and Cashcoupon/getActivityVoucher), wap_inter/Seckill/index, wap_inter/group/index and
 * wap_inter/goods/scavenging (an asset's page by its code).
 *
 * State it reads: goods, stores (lat, lng), categories, comments, goods_params, and its own keys
 * banners [{position wapslide/wapbanner/wapbanner_two/three/four, adv_type, url_r, store_id, cg_id,
 * img}], activities [{activity_id, activity_name, activity_type, ver_code (MD5 of the gate code),
 * recommend, adv, adv_banner, columns [{column_id, name, adv, goods [goods ids]}]}],
 * voucher_offers [{v_id, activity_id or store_id, title, money, min_amount, start_time, end_time,
 * total}] (the coupons to be taken), seckill [{id, goods_id, price, hours [hours of the day it is
 * on]}], groups [{group_id, goods_id, price, num}], assets [{rec_id, did, jiaoyi_did, userid,
 * order_id, goods_id, trace}] (as MeApi reads them). Taking a coupon gives the member a row of
 * vouchers in CartApi's shape (voucher_id, voucher_code, userid, title, money, min_amount, sid,
 * activity_id "0", datetime = the offer's end) with the offer's v_id.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeApi {
    /** Goods a page of search results holds. */
    static final int SEARCH_PAGE_SIZE = 4;
    /** Goods a page of one seckill slot holds. */
    static final int SECKILL_PAGE_SIZE = 4;
    /** Goods a page of group-buys holds. */
    static final int GROUP_PAGE_SIZE = 4;
    /** Goods a page of an activity section holds. */
    static final int COLUMN_PAGE_SIZE = 10;
    /** Goods each home grid shows. */
    static final int HOME_GRID = 4;
    /** Goods "guess you like" shows. */
    static final int LIKE_COUNT = 6;

    private HomeApi() {
    }

    static void register(ShopServer server) {
        Store store = server.store;

        // The home feed, each section as its own {result, data}. A member who sends a token must
        // send the current one.
        server.route("wap_inter/index", request -> {
            JsonObject member = null;
            if (!Store.guest(request)) {
                member = store.member(request);
                if (member == null) return store.refused(request);
            }
            Map<String, Object> reply = Store.reply(200, "success");
            reply.put("store_recommend", storeRecommend(store));
            reply.put("wapslide", banners(store, "wapslide"));
            reply.put("wapbanner", banners(store, "wapbanner"));
            reply.put("wapbanner_two", banners(store, "wapbanner_two"));
            reply.put("wapbanner_three", banners(store, "wapbanner_three"));
            reply.put("wapbanner_four", banners(store, "wapbanner_four"));
            reply.put("category", homeCategories(store));
            reply.put("store", selfStore(store));
            reply.put("goods_like", goodsLike(store, member));
            reply.put("goods_recommend", recommend(store, g -> "1".equals(str(g, "hot"))));
            reply.put("goods_recommend_self", recommend(store, g -> "1".equals(str(g, "is_self"))));
            reply.put("goods_recommend_self_other", recommend(store, g -> "0".equals(str(g, "is_self"))));
            reply.put("activity_group", homeGroups(store));
            reply.put("activity_seckill", homeSeckill(store));
            return reply;
        });

        // The stores near the position sent, nearest first, each with a few of its goods.
        server.route("wap_inter/index/other_stores", request -> {
            double lat = number(request.get("lat"), Double.NaN);
            double lng = number(request.get("lng"), Double.NaN);
            if (Double.isNaN(lat) || Double.isNaN(lng)) return Store.reply(201, "无法获取您的位置");
            List<JsonObject> stores = list(store, "stores");
            stores.sort(Comparator.comparingDouble(s -> distance(lat, lng, num(s, "lat"), num(s, "lng"))));
            JsonArray data = new JsonArray();
            for (JsonObject s : stores) {
                JsonObject shop = new JsonObject();
                shop.addProperty("storeid", str(s, "id"));
                shop.addProperty("storename", str(s, "title"));
                shop.addProperty("is_self", "1".equals(str(s, "is_self")) ? 2 : 1);
                JsonArray goods = new JsonArray();
                for (JsonObject g : goodsList(store)) {
                    if (goods.size() == 3) break;
                    if (!str(g, "store_id").equals(str(s, "id"))) continue;
                    JsonObject cell = new JsonObject();
                    for (String key : new String[]{"image", "code", "cg_id"}) cell.addProperty(key, str(g, key));
                    goods.add(cell);
                }
                shop.add("goods", goods);
                JsonObject item = new JsonObject();
                item.add("data", shop);
                data.add(item);
            }
            Map<String, Object> reply = Store.reply(data.size() > 0 ? 200 : 201, data.size() > 0 ? "success" : "附近暂无门店");
            reply.put("usermessage", reply.get("usermessge"));
            reply.put("data", data);
            return reply;
        });

        // Goods whose title, category or store name holds the keyword, in one store when store_id
        // is sent; a page at a time.
        server.route("wap_inter/goods/search_goods", request -> {
            String keyword = request.get("keyword").trim();
            String storeId = request.get("store_id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : goodsList(store)) {
                if (!storeId.isEmpty() && !storeId.equals(str(g, "store_id"))) continue;
                if (keyword.isEmpty() || str(g, "title").contains(keyword) || categoryNames(store, str(g, "category_id")).contains(keyword)
                        || str(store.find("stores", "id", str(g, "store_id")), "title").contains(keyword)) {
                    found.add(g);
                }
            }
            int page = Math.max(1, (int) number(request.get("page"), 1));
            JsonObject goods = part(found.isEmpty() ? 201 : 200, found.isEmpty() ? "没有找到相关商品" : "success");
            goods.addProperty("page_size", SEARCH_PAGE_SIZE);
            goods.addProperty("total_rows", found.size());
            JsonArray data = new JsonArray();
            for (JsonObject g : page(found, page, SEARCH_PAGE_SIZE)) {
                JsonObject cell = new JsonObject();
                for (String key : new String[]{"id", "store_id", "code", "cg_id", "title", "image"}) cell.addProperty(key, str(g, key));
                cell.addProperty("price", money(num(g, "price")));
                List<JsonObject> cs = comments(store, g);
                cell.addProperty("comments", String.valueOf(cs.size()));
                cell.addProperty("good_conment", String.valueOf(goodRate(cs)));
                data.add(cell);
            }
            goods.add("data", data);
            Map<String, Object> reply = Store.reply(200, "success");
            reply.put("goods", goods);
            return reply;
        });

        // An activity page: its name, type, code gate, banner and sections (the activity id comes
        // under store_id).
        server.route("wap_inter/Storegoods/index", request -> {
            JsonObject activity = store.find("activities", "activity_id", request.get("store_id"));
            if (activity == null) return Store.reply(201, "该活动不存在");
            JsonObject data = new JsonObject();
            for (String key : new String[]{"activity_id", "activity_name", "activity_type", "ver_code"}) data.addProperty(key, str(activity, key));
            data.add("adv_banner", activity.has("adv_banner") ? activity.get("adv_banner").deepCopy() : new JsonArray());
            JsonObject info = new JsonObject();
            for (JsonElement e : columns(activity)) {
                JsonObject column = e.getAsJsonObject();
                info.add(str(column, "column_id"), section(store, column, 1, Integer.MAX_VALUE));
            }
            data.add("info", info);
            return Store.ok(data);
        });

        // One section of an activity, a page of its goods.
        server.route("wap_inter/Storegoods/column_store", request -> {
            JsonObject activity = store.find("activities", "activity_id", request.get("store_id"));
            if (activity == null) return Store.reply(201, "该活动不存在");
            JsonObject column = null;
            for (JsonElement e : columns(activity)) {
                if (str(e.getAsJsonObject(), "column_id").equals(request.get("column_id"))) column = e.getAsJsonObject();
            }
            if (column == null) return Store.reply(201, "该栏目不存在");
            JsonObject data = new JsonObject();
            data.add("info", section(store, column, Math.max(1, (int) number(request.get("page"), 1)), COLUMN_PAGE_SIZE));
            return Store.ok(data);
        });

        // An activity's coupons for the member: "can" is "no" once taken or when none are left.
        server.route("wap_inter/Cashcoupon/ActivityVoucher", request -> {
            JsonObject member = store.member(request);
            if (member == null) return store.refused(request);
            JsonArray data = new JsonArray();
            for (JsonObject v : list(store, "voucher_offers")) {
                if (request.get("activity_id").isEmpty() || !request.get("activity_id").equals(str(v, "activity_id"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("v_id", str(v, "v_id"));
                row.addProperty("money", num(v, "money"));
                row.addProperty("title", str(v, "title"));
                row.addProperty("min_amout", num(v, "min_amount"));
                row.addProperty("datetime", str(v, "start_time") + "至" + str(v, "end_time"));
                boolean can = taken(store, str(member, "userid"), str(v, "v_id")) == null && left(store, v) > 0;
                row.addProperty("can", can ? "yes" : "no");
                data.add(row);
            }
            if (data.size() == 0) return Store.reply(201, "该活动暂无代金券");
            return Store.ok(data);
        });

        // Gives the member (member_id, as the app sends it) one coupon: each member once, while
        // some are left.
        server.route("wap_inter/Cashcoupon/getActivityVoucher", request -> {
            JsonObject member = store.find("members", "userid", request.get("member_id"));
            if (request.get("member_id").isEmpty() || member == null) return Store.reply(301, "请登录后领取优惠券");
            JsonObject offer = store.find("voucher_offers", "v_id", request.get("vid"));
            if (offer == null) return Store.reply(201, "该代金券不存在");
            if (taken(store, str(member, "userid"), str(offer, "v_id")) != null) return Store.reply(202, "已领取,不能重读领取");
            if (left(store, offer) <= 0) return Store.reply(203, "代金券已领完");
            JsonArray vouchers = store.array("vouchers");
            int next = 1;
            for (JsonElement e : vouchers) next = Math.max(next, (int) num(e.getAsJsonObject(), "voucher_id") + 1);
            JsonObject row = new JsonObject();
            row.addProperty("voucher_id", String.valueOf(next));
            row.addProperty("voucher_code", "V" + str(offer, "v_id") + "U" + str(member, "userid"));
            row.addProperty("userid", str(member, "userid"));
            row.addProperty("title", str(offer, "title"));
            row.addProperty("money", num(offer, "money"));
            row.addProperty("min_amount", num(offer, "min_amount"));
            row.addProperty("sid", str(offer, "store_id").isEmpty() ? "0" : str(offer, "store_id"));
            row.addProperty("activity_id", "0");
            row.addProperty("datetime", str(offer, "end_time"));
            row.addProperty("v_id", str(offer, "v_id"));
            row.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            vouchers.add(row);
            return Store.reply(200, "领取成功");
        });

        // The seckill goods of the hour slot that starts at "first" (unix seconds), a page at a
        // time.
        server.route("wap_inter/Seckill/index", request -> {
            double first = number(request.get("first"), Double.NaN);
            if (Double.isNaN(first)) return Store.reply(201, "请选择秒杀时段");
            List<JsonObject> on = seckillAt(store, hourOf((long) first * 1000));
            JsonObject seckill = new JsonObject();
            seckill.addProperty("page_size", SECKILL_PAGE_SIZE);
            seckill.addProperty("total_rows", on.size());
            JsonArray data = new JsonArray();
            for (JsonObject s : page(on, Math.max(1, (int) number(request.get("page"), 1)), SECKILL_PAGE_SIZE)) {
                data.add(cell(store, goods(store, str(s, "goods_id")), str(s, "id"), num(s, "price")));
            }
            seckill.add("data", data);
            Map<String, Object> reply = Store.reply(200, "success");
            reply.put("seckill", seckill);
            return reply;
        });

        // The group-buys, a page at a time, at the group price.
        server.route("wap_inter/group/index", request -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject gr : list(store, "groups")) {
                if (goods(store, str(gr, "goods_id")) != null) groups.add(gr);
            }
            int page = Math.max(1, (int) number(request.get("page"), 1));
            JsonArray data = new JsonArray();
            for (JsonObject gr : page(groups, page, GROUP_PAGE_SIZE)) {
                data.add(cell(store, goods(store, str(gr, "goods_id")), str(gr, "group_id"), num(gr, "price")));
            }
            Map<String, Object> reply = Store.reply(groups.isEmpty() ? 201 : 200, groups.isEmpty() ? "暂无团购" : "success");
            reply.put("pic", "group/banner.jpg");
            reply.put("total_rows", groups.size());
            reply.put("page", page);
            reply.put("page_size", GROUP_PAGE_SIZE);
            reply.put("page_count", (groups.size() + GROUP_PAGE_SIZE - 1) / GROUP_PAGE_SIZE);
            reply.put("data", data);
            return reply;
        });

        // An asset's page by the code on it (did): the goods it is, its chain and asset ids and
        // the goods' parameters.
        server.route("wap_inter/goods/scavenging", request -> {
            JsonObject asset = store.find("assets", "did", request.get("did").trim());
            JsonObject g = asset == null ? null : goods(store, str(asset, "goods_id"));
            if (g == null) return Store.reply(201, "没有找到该资产");
            JsonObject goods = new JsonObject();
            goods.addProperty("title", str(g, "title"));
            goods.addProperty("price", money(num(g, "price")));
            goods.addProperty("is_self", str(g, "is_self"));
            goods.addProperty("did", str(asset, "did"));
            goods.addProperty("jiaoyi_id", str(asset, "jiaoyi_did"));
            goods.addProperty("qrcode", "qrcode/asset/" + str(asset, "did") + ".png");
            goods.addProperty("content_phone", str(g, "content_phone"));
            JsonArray images = new JsonArray();
            if (g.has("images")) {
                for (JsonElement e : g.getAsJsonArray("images")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("image", e.getAsString());
                    images.add(image);
                }
            }
            goods.add("images", images);
            JsonObject params = store.object("goods_params");
            JsonObject own = params == null || !params.has(str(g, "id")) ? null : params.getAsJsonObject(str(g, "id"));
            JsonObject canshu = new JsonObject();
            canshu.add("danpin", own != null && own.has("danpin") ? own.get("danpin").deepCopy() : new JsonArray());
            canshu.add("taopin", own != null && own.has("taopin") ? own.get("taopin").deepCopy() : new JsonArray());
            JsonObject data = new JsonObject();
            data.add("goods", goods);
            data.add("canshu", canshu);
            return Store.ok(data);
        });
    }

    // ---- home feed sections ----

    private static JsonObject storeRecommend(Store store) {
        JsonArray content = new JsonArray();
        for (JsonObject a : list(store, "activities")) {
            if (!"1".equals(str(a, "recommend"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("activity_id", str(a, "activity_id"));
            row.addProperty("activity_name", str(a, "activity_name"));
            if (a.has("adv")) row.add("adv", a.get("adv").deepCopy());
            JsonArray data = new JsonArray();
            for (JsonElement c : columns(a)) {
                for (JsonElement id : c.getAsJsonObject().getAsJsonArray("goods")) {
                    JsonObject g = goods(store, id.getAsString());
                    if (g != null && data.size() < 3) data.add(tile(g));
                }
            }
            row.add("data", data);
            content.add(row);
        }
        JsonObject section = part(content.size() > 0 ? 200 : 201, content.size() > 0 ? "success" : "暂无活动");
        section.add("content", content);
        return section;
    }

    private static JsonObject banners(Store store, String position) {
        JsonArray data = new JsonArray();
        for (JsonObject b : list(store, "banners")) {
            if (!position.equals(str(b, "position"))) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"adv_type", "store_id", "ap_title", "url_r", "cg_id", "img"}) row.addProperty(key, str(b, key));
            data.add(row);
        }
        JsonObject section = part(data.size() > 0 ? 200 : 201, data.size() > 0 ? "success" : "暂无广告");
        section.add("data", data);
        return section;
    }

    private static JsonObject homeCategories(Store store) {
        JsonArray data = new JsonArray();
        for (JsonObject c : list(store, "categories")) {
            if (!"0".equals(str(c, "parent_id"))) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "name", "mobile_pic"}) row.addProperty(key, str(c, key));
            data.add(row);
        }
        JsonObject section = part(data.size() > 0 ? 200 : 201, data.size() > 0 ? "success" : "暂无分类");
        section.add("data", data);
        JsonObject more = new JsonObject();
        more.addProperty("more_name", "更多");
        more.addProperty("more_img", "category/more.png");
        more.addProperty("url", "more");
        section.add("more", more);
        return section;
    }

    /** The platform's own store and its goods (the app reads only that it is there). */
    private static JsonObject selfStore(Store store) {
        JsonArray data = new JsonArray();
        for (JsonObject s : list(store, "stores")) {
            if (!"1".equals(str(s, "is_self"))) continue;
            for (JsonObject g : goodsList(store)) {
                if (data.size() < HOME_GRID && str(g, "store_id").equals(str(s, "id"))) {
                    JsonObject row = tile(g);
                    row.addProperty("oprice", money(num(g, "oprice")));
                    data.add(row);
                }
            }
            break;
        }
        JsonObject section = part(data.size() > 0 ? 200 : 201, data.size() > 0 ? "success" : "暂无店铺");
        section.add("data", data);
        return section;
    }

    /** Best sellers, leaving out what the member already has in the cart or collected. */
    private static JsonObject goodsLike(Store store, JsonObject member) {
        List<String> has = new ArrayList<>();
        if (member != null) {
            String userid = str(member, "userid");
            JsonObject carts = store.object("carts");
            if (carts != null && carts.has(userid)) {
                for (JsonElement e : carts.getAsJsonArray(userid)) has.add(str(e.getAsJsonObject(), "goods_id"));
            }
            for (JsonObject c : list(store, "collections")) {
                if (userid.equals(str(c, "userid")) && "goods".equals(str(c, "type"))) has.add(str(c, "target"));
            }
        }
        List<JsonObject> goods = goodsList(store);
        goods.sort(Comparator.comparingDouble(g -> -num(g, "sales")));
        JsonArray data = new JsonArray();
        for (JsonObject g : goods) {
            if (data.size() == LIKE_COUNT) break;
            if (has.contains(str(g, "id"))) continue;
            JsonObject row = tile(g);
            row.addProperty("sales", String.valueOf((long) num(g, "sales")));
            data.add(row);
        }
        JsonObject section = part(data.size() > 0 ? 200 : 201, data.size() > 0 ? "success" : "暂无推荐");
        section.add("data", data);
        return section;
    }

    /** A hot grid: the best sellers among the goods that pass; result is text, as the app reads it. */
    private static JsonObject recommend(Store store, java.util.function.Predicate<JsonObject> which) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : goodsList(store)) if (which.test(g)) goods.add(g);
        goods.sort(Comparator.comparingDouble(g -> -num(g, "sales")));
        JsonArray data = new JsonArray();
        for (JsonObject g : goods) if (data.size() < HOME_GRID) data.add(tile(g));
        JsonObject section = new JsonObject();
        section.addProperty("result", data.size() > 0 ? "200" : "201");
        section.addProperty("usermessge", data.size() > 0 ? "success" : "暂无推荐");
        section.add("data", data);
        return section;
    }

    private static JsonObject homeGroups(Store store) {
        JsonArray goods = new JsonArray();
        for (JsonObject gr : list(store, "groups")) {
            JsonObject g = goods(store, str(gr, "goods_id"));
            if (g == null || goods.size() == HOME_GRID) continue;
            JsonObject row = new JsonObject();
            row.addProperty("goods_name", str(g, "title"));
            row.addProperty("images", str(g, "image"));
            row.addProperty("store_id", str(g, "store_id"));
            JsonObject sku = new JsonObject();
            sku.addProperty("price", money(num(gr, "price")));
            row.add("sku", sku);
            JsonObject code = new JsonObject();
            code.addProperty("code", str(g, "code"));
            code.addProperty("cg_id", str(g, "cg_id"));
            row.add("code", code);
            goods.add(row);
        }
        JsonObject section = part(goods.size() > 0 ? 200 : 201, goods.size() > 0 ? "success" : "暂无团购");
        JsonObject data = new JsonObject();
        data.add("goods", goods);
        section.add("data", data);
        return section;
    }

    /** The seckill goods of the current hour. */
    private static JsonObject homeSeckill(Store store) {
        JsonArray data = new JsonArray();
        for (JsonObject s : seckillAt(store, hourOf(System.currentTimeMillis()))) {
            JsonObject g = goods(store, str(s, "goods_id"));
            if (data.size() == 4) break;
            JsonObject row = new JsonObject();
            row.addProperty("images", str(g, "image"));
            row.addProperty("goods_name", str(g, "title"));
            row.addProperty("goods_price", money(num(s, "price")));
            row.addProperty("price", money(num(g, "price")));
            row.addProperty("store_id", str(g, "store_id"));
            row.addProperty("cg_id", str(g, "cg_id"));
            JsonObject code = new JsonObject();
            code.addProperty("code", str(g, "code"));
            row.add("code", code);
            data.add(row);
        }
        JsonObject section = part(data.size() > 0 ? 200 : 201, data.size() > 0 ? "success" : "暂无秒杀");
        section.add("data", data);
        return section;
    }

    // ---- helpers ----

    private static JsonObject tile(JsonObject g) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"title", "image", "store_id", "code", "cg_id"}) row.addProperty(key, str(g, key));
        row.addProperty("price", money(num(g, "price")));
        return row;
    }

    /** A seckill or group-buy cell: the goods at the special price. */
    private static JsonObject cell(Store store, JsonObject g, String id, double price) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("images", str(g, "image"));
        row.addProperty("goods_name", str(g, "title"));
        row.addProperty("goods_price", money(price));
        List<JsonObject> cs = comments(store, g);
        row.addProperty("comments", String.valueOf(cs.size()));
        row.addProperty("good_conment", String.valueOf(goodRate(cs)));
        row.addProperty("code", str(g, "code"));
        row.addProperty("cg_id", str(g, "cg_id"));
        return row;
    }

    /** A section of an activity: {name, adv, data {goods id: goods}} with one page of its goods. */
    private static JsonObject section(Store store, JsonObject column, int page, int size) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : column.getAsJsonArray("goods")) {
            JsonObject g = goods(store, id.getAsString());
            if (g != null) goods.add(g);
        }
        JsonObject data = new JsonObject();
        for (JsonObject g : page(goods, page, size)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "image", "code", "store_id", "cg_id"}) row.addProperty(key, str(g, key));
            row.addProperty("price", num(g, "price"));
            row.addProperty("sales", String.valueOf((long) num(g, "sales")));
            data.add(str(g, "id"), row);
        }
        JsonObject info = new JsonObject();
        info.addProperty("name", str(column, "name"));
        if (column.has("adv")) info.add("adv", column.get("adv").deepCopy());
        info.add("data", data);
        return info;
    }

    private static JsonArray columns(JsonObject activity) {
        return activity.has("columns") ? activity.getAsJsonArray("columns") : new JsonArray();
    }

    private static List<JsonObject> seckillAt(Store store, int hour) {
        List<JsonObject> on = new ArrayList<>();
        for (JsonObject s : list(store, "seckill")) {
            if (goods(store, str(s, "goods_id")) == null || !s.has("hours")) continue;
            for (JsonElement h : s.getAsJsonArray("hours")) {
                if (h.getAsInt() == hour) {
                    on.add(s);
                    break;
                }
            }
        }
        return on;
    }

    private static int hourOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /** The member's voucher taken from the offer, if any. */
    private static JsonObject taken(Store store, String userid, String vId) {
        for (JsonObject row : list(store, "vouchers")) {
            if (userid.equals(str(row, "userid")) && vId.equals(str(row, "v_id"))) return row;
        }
        return null;
    }

    private static int left(Store store, JsonObject voucher) {
        int given = 0;
        for (JsonObject row : list(store, "vouchers")) {
            if (str(voucher, "v_id").equals(str(row, "v_id"))) given++;
        }
        return (int) num(voucher, "total") - given;
    }

    /** The names of a category and of the categories above it. */
    private static String categoryNames(Store store, String id) {
        StringBuilder names = new StringBuilder();
        for (int depth = 0; depth < 10 && !id.isEmpty() && !"0".equals(id); depth++) {
            JsonObject c = store.find("categories", "id", id);
            if (c == null) break;
            names.append(str(c, "name")).append(' ');
            id = str(c, "parent_id");
        }
        return names.toString();
    }

    private static List<JsonObject> comments(Store store, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(store, "comments")) {
            if (str(g, "id").equals(str(c, "goods_id"))) out.add(c);
        }
        return out;
    }

    /** The share of comments scoring 4 or 5, in percent. */
    private static int goodRate(List<JsonObject> cs) {
        int good = 0;
        for (JsonObject c : cs) if (num(c, "score") >= 4) good++;
        return cs.isEmpty() ? 0 : good * 100 / cs.size();
    }

    private static JsonObject goods(Store store, String id) {
        return store.find("goods", "id", id);
    }

    /** Goods on sale (not removed). */
    private static List<JsonObject> goodsList(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : list(store, "goods")) if (!"1".equals(str(g, "removed"))) out.add(g);
        return out;
    }

    private static <T> List<T> page(List<T> items, int page, int size) {
        if (size == Integer.MAX_VALUE) return items;
        int from = Math.min(items.size(), (page - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private static List<JsonObject> list(Store store, String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement all = store.data.get(name);
        if (all != null && all.isJsonArray()) {
            for (JsonElement e : all.getAsJsonArray()) out.add(e.getAsJsonObject());
        }
        return out;
    }


    /** Kilometres between two points (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject part(int result, String text) {
        JsonObject part = new JsonObject();
        part.addProperty("result", result);
        part.addProperty("message", text);
        part.addProperty("usermessge", text);
        return part;
    }

    private static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        return number(str(o, key), 0);
    }

    private static double number(String s, double otherwise) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
