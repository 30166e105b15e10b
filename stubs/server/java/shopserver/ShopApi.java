/*
 * Part of the shop backend stand-in: a shop's own pages. wap_inter/shop/index (front page: header,
 * banner, goods), shop/shop_detail (intro), shop/goods_list (all goods / hot), shop/goods_new (new
 * goods grouped by date), Shopcategory/index (the shop's category tree and banner),
 * shopcategory/goods_list (a category's goods with sort and filters) and
 * cashcoupon/activityshopvoucher (the shop's coupons, each marked whether the member may take it).
 *
 * State it reads in store.data:
 *   stores           [ {id, title, logo, pic, intro, tel, ...,
 *                    banners: [ {img, ap_title, adv_type, url_r, store_id, cg_id} ] (front page;
 *                    adv_type "1" goods list of column url_r, "2" goods detail (url_r the code,
 *                    cg_id the goods), "3" activity url_r, "4" about page url_r),
 *                    category_banner: [ same, adv_type "1" column url_r, else goods cg_id url_r ]} ]
 *   goods            a shop's goods are those with its store_id and no "removed" "1"
 *   categories, brands, comments (counts and good rate of each goods, by goods_id)
 *   voucher_offers   the coupons to be taken (HomeApi's key); a shop's are those with its
 *                    store_id: {v_id, store_id, title, money, min_amount, start_time, end_time, total}
 *   vouchers         the members' coupons; one taken from an offer carries the offer's v_id and
 *                    the member's userid (HomeApi's Cashcoupon/getActivityVoucher writes them). A
 *                    member may take an offer once, and none once "total" are taken
 * Lists page by SHOP_PAGE_SIZE goods.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ShopApi {
    static final int SHOP_PAGE_SIZE = 3;
    /** How many goods the front page shows. */
    static final int FRONT_GOODS = 6;

    private ShopApi() {
    }

    static void register(ShopServer server) {
        Store store = server.store;

        // Front page: the header (name, cover, logo), the banner ("change") and the goods grid
        // ("goods": hot goods first, then by sales).
        server.route("wap_inter/shop/index", request -> {
            JsonObject shop = shop(store, request.get("store_id"));
            if (shop == null) return Store.reply(201, "店铺不存在");
            Map<String, Object> reply = header(shop);
            JsonObject change = part(200);
            JsonArray slides = new JsonArray();
            if (shop.has("banners")) {
                for (JsonElement e : shop.getAsJsonArray("banners")) slides.add(e.deepCopy());
            }
            change.add("data", slides);
            reply.put("change", change);
            List<JsonObject> front = goodsOf(store, str(shop, "id"));
            front.sort(Comparator.comparing((JsonObject g) -> !"1".equals(str(g, "hot")))
                    .thenComparing(bySales()));
            JsonObject goods = part(200);
            goods.add("data", cards(store, front.subList(0, Math.min(FRONT_GOODS, front.size()))));
            reply.put("goods", goods);
            return reply;
        });

        // The shop's intro page.
        server.route("wap_inter/shop/shop_detail", request -> {
            JsonObject shop = shop(store, request.get("store_id"));
            if (shop == null) return Store.reply(201, "店铺不存在");
            Map<String, Object> reply = header(shop);
            reply.put("mobile", str(shop, "tel"));
            reply.put("intro", str(shop, "intro"));
            reply.put("address", str(shop, "address"));
            return reply;
        });

        // All goods (newest first) or hot goods (best sellers first), a page at a time;
        // "keysword" narrows by title.
        server.route("wap_inter/shop/goods_list", request -> {
            JsonObject shop = shop(store, request.get("store_id"));
            if (shop == null) return Store.reply(201, "店铺不存在");
            String state = request.get("state");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : goodsOf(store, str(shop, "id"))) {
                if (str(g, "title").contains(request.get("keysword").trim())) list.add(g);
            }
            if (state.equals("hot")) {
                list.sort(bySales());
            } else if (state.equals("all") || state.isEmpty()) {
                list.sort(byNewest());
            } else {
                return Store.reply(201, "没有该类型的商品");
            }
            Map<String, Object> reply = header(shop);
            reply.put("state", state);
            int page = page(request);
            paging(reply, page, list.size());
            reply.put("data", cards(store, pageOf(list, page)));
            return reply;
        });

        // New goods, newest first, paged by goods and grouped under their date: {date: [goods]}.
        // A date whose goods run over a page break appears at the end of one page and the start
        // of the next.
        server.route("wap_inter/shop/goods_new", request -> {
            JsonObject shop = shop(store, request.get("store_id"));
            if (shop == null) return Store.reply(201, "店铺不存在");
            List<JsonObject> list = goodsOf(store, str(shop, "id"));
            list.sort(byNewest());
            int page = page(request);
            Map<String, Object> reply = header(shop);
            paging(reply, page, list.size());
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject g : pageOf(list, page)) {
                String day = str(g, "add_time").length() >= 10 ? str(g, "add_time").substring(0, 10) : str(g, "add_time");
                groups.computeIfAbsent(day, k -> new JsonArray()).add(card(store, g));
            }
            reply.put("data", groups);
            return reply;
        });

        // The shop's categories: the top ones holding its goods (left list), the chosen one's
        // sub-categories with their leaves (right), and the shop's category banner.
        server.route("wap_inter/Shopcategory/index", request -> {
            JsonObject shop = shop(store, request.get("store_id"));
            if (shop == null) return Store.reply(201, "店铺不存在");
            List<JsonObject> own = goodsOf(store, str(shop, "id"));
            JsonArray left = new JsonArray();
            String current = "";
            for (JsonObject top : children(store, "0")) {
                if (!holds(store, own, str(top, "id"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", str(top, "id"));
                row.addProperty("name", str(top, "name"));
                left.add(row);
                // The one asked for, else the first.
                if (current.isEmpty() || str(top, "id").equals(request.get("category_id"))) current = str(top, "id");
            }
            JsonObject subs = new JsonObject();
            for (JsonObject sub : children(store, current)) {
                if (!holds(store, own, str(sub, "id"))) continue;
                JsonObject leaves = new JsonObject();
                for (JsonObject leaf : children(store, str(sub, "id"))) {
                    if (!holds(store, own, str(leaf, "id"))) continue;
                    JsonObject cell = new JsonObject();
                    cell.addProperty("id", str(leaf, "id"));
                    cell.addProperty("name", str(leaf, "name"));
                    cell.addProperty("mobile_pic", str(leaf, "mobile_pic"));
                    leaves.add(str(leaf, "id"), cell);
                }
                JsonObject group = new JsonObject();
                group.addProperty("name", str(sub, "name"));
                group.add("son", leaves);
                subs.add(str(sub, "id"), group);
            }
            JsonObject son = new JsonObject();
            son.addProperty("id", current);
            son.add("son", subs);

            JsonArray slides = shop.has("category_banner") ? shop.getAsJsonArray("category_banner").deepCopy() : new JsonArray();
            JsonObject wapbanner = part(slides.size() > 0 ? 200 : 201);
            wapbanner.add("data", slides);

            JsonObject data = new JsonObject();
            data.add("category", left);
            data.add("wapbanner", wapbanner);
            data.add("son", son);
            return Store.ok(data);
        });

        // A category's goods in the shop ("state" is the category id; its sub-categories count),
        // with the filter labels and the brands found there. Filters: brands=<brand id>; one
        // order: price asc/desc (or 1/0), seq (sales) asc/desc (or 1/0), comment news (newest) or
        // comment (most reviewed); none = 综合 (the shop's order).
        server.route("wap_inter/shopcategory/goods_list", request -> {
            JsonObject shop = shop(store, request.get("store_id"));
            if (shop == null) return Store.reply(201, "店铺不存在");
            String categoryId = request.get("state");
            if (category(store, categoryId) == null) return Store.reply(201, "没有该分类");
            List<JsonObject> inCategory = new ArrayList<>();
            for (JsonObject g : goodsOf(store, str(shop, "id"))) {
                if (within(store, str(g, "category_id"), categoryId)) inCategory.add(g);
            }
            Map<String, Object> reply = header(shop);
            reply.put("comment", "综合");
            reply.put("seq", "销量");
            reply.put("price", "价格");
            JsonObject brands = new JsonObject();
            brands.addProperty("brands", "品牌");
            JsonArray brandList = new JsonArray();
            for (JsonElement e : store.data.getAsJsonArray("brands")) {
                JsonObject b = e.getAsJsonObject();
                for (JsonObject g : inCategory) {
                    if (str(b, "id").equals(str(g, "brand_id"))) {
                        brandList.add(b.deepCopy());
                        break;
                    }
                }
            }
            // No brand among these goods: the list is left out, as the app expects.
            if (brandList.size() > 0) brands.add("data", brandList);
            reply.put("brands", brands);

            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : inCategory) {
                if (request.get("brands").isEmpty() || request.get("brands").equals(str(g, "brand_id"))) found.add(g);
            }
            Comparator<JsonObject> order = null;
            String price = request.get("price");
            String seq = request.get("seq");
            String comment = request.get("comment");
            if (price.equals("asc") || price.equals("1")) order = Comparator.comparingDouble(g -> num(g, "price"));
            else if (price.equals("desc") || price.equals("0")) order = Comparator.comparingDouble(g -> -num(g, "price"));
            else if (seq.equals("asc") || seq.equals("1")) order = Comparator.comparingDouble(g -> num(g, "sales"));
            else if (seq.equals("desc") || seq.equals("0")) order = bySales();
            else if (comment.equals("news")) order = byNewest();
            else if (comment.equals("comment")) order = Comparator.comparingInt(g -> -comments(store, g).size());
            if (order != null) found.sort(order);

            int page = page(request);
            paging(reply, page, found.size());
            reply.put("data", cards(store, pageOf(found, page)));
            return reply;
        });

        // The shop's coupons for the member ("user_id" and "token" here), each with can "yes"
        // while the member has not taken it and some are left, else "no".
        server.route("wap_inter/cashcoupon/activityshopvoucher", request -> {
            request.fields.put("userid", request.get("user_id"));
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonArray list = new JsonArray();
            for (JsonElement e : array(store, "voucher_offers")) {
                JsonObject v = e.getAsJsonObject();
                if (str(v, "store_id").isEmpty() || !str(v, "store_id").equals(request.get("store_id"))) continue;
                int taken = 0;
                boolean mine = false;
                for (JsonElement t : array(store, "vouchers")) {
                    JsonObject mv = t.getAsJsonObject();
                    if (!str(mv, "v_id").equals(str(v, "v_id"))) continue;
                    taken++;
                    mine |= str(mv, "userid").equals(str(m, "userid"));
                }
                boolean left = taken < num(v, "total");
                JsonObject row = new JsonObject();
                row.addProperty("v_id", str(v, "v_id"));
                row.addProperty("title", str(v, "title"));
                row.addProperty("money", money(num(v, "money")));
                row.addProperty("min_amount", money(num(v, "min_amount")));
                row.addProperty("datetime", str(v, "start_time") + "至" + str(v, "end_time"));
                row.addProperty("can", !mine && left ? "yes" : "no");
                list.add(row);
            }
            return Store.ok(list);
        });
    }

    // ---- shops and their goods ----

    static JsonObject shop(Store store, String id) {
        return byId(store.data.getAsJsonArray("stores"), id);
    }

    /** The shop's name, cover and logo, on a 200 reply. */
    private static Map<String, Object> header(JsonObject shop) {
        Map<String, Object> reply = Store.reply(200, "success");
        reply.put("name", str(shop, "title"));
        reply.put("pic", str(shop, "pic"));
        reply.put("logo", str(shop, "logo"));
        return reply;
    }

    /** The shop's goods on sale, in catalogue order. */
    private static List<JsonObject> goodsOf(Store store, String storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (storeId.equals(str(g, "store_id")) && !"1".equals(str(g, "removed"))) out.add(g);
        }
        return out;
    }

    private static Comparator<JsonObject> bySales() {
        return Comparator.comparingDouble(g -> -num(g, "sales"));
    }

    private static Comparator<JsonObject> byNewest() {
        return Comparator.comparing((JsonObject g) -> str(g, "add_time")).reversed();
    }

    /** A goods cell as the shop's grids read it. */
    private static JsonObject card(Store store, JsonObject g) {
        JsonObject cell = new JsonObject();
        for (String key : new String[]{"id", "store_id", "code", "cg_id", "title", "image"}) cell.addProperty(key, str(g, key));
        cell.addProperty("price", money(num(g, "price")));
        List<JsonObject> cs = comments(store, g);
        int good = 0;
        for (JsonObject c : cs) if (c.has("score") && c.get("score").getAsInt() >= 4) good++;
        cell.addProperty("comments", String.valueOf(cs.size()));
        cell.addProperty("good_conment", String.valueOf(cs.isEmpty() ? 0 : good * 100 / cs.size()));
        return cell;
    }

    private static JsonArray cards(Store store, List<JsonObject> goods) {
        JsonArray out = new JsonArray();
        for (JsonObject g : goods) out.add(card(store, g));
        return out;
    }

    private static List<JsonObject> comments(Store store, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(store, "comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(g, "id").equals(str(c, "goods_id"))) out.add(c);
        }
        return out;
    }

    // ---- paging ----

    private static int page(ShopServer.Request request) {
        try {
            return Math.max(1, Integer.parseInt(request.get("page").trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static void paging(Map<String, Object> reply, int page, int rows) {
        reply.put("page", page);
        reply.put("page_size", SHOP_PAGE_SIZE);
        reply.put("total_rows", rows);
        reply.put("page_count", (rows + SHOP_PAGE_SIZE - 1) / SHOP_PAGE_SIZE);
    }

    private static List<JsonObject> pageOf(List<JsonObject> list, int page) {
        int from = Math.min(list.size(), (page - 1) * SHOP_PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + SHOP_PAGE_SIZE));
    }

    // ---- categories ----

    private static JsonObject category(Store store, String id) {
        return byId(store.data.getAsJsonArray("categories"), id);
    }

    private static List<JsonObject> children(Store store, String parentId) {
        List<JsonObject> out = new ArrayList<>();
        if (parentId.isEmpty()) return out;
        for (JsonElement e : store.data.getAsJsonArray("categories")) {
            if (parentId.equals(str(e.getAsJsonObject(), "parent_id"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Whether the category id is the given one or lies below it. */
    private static boolean within(Store store, String id, String ancestorId) {
        JsonObject c = category(store, id);
        for (int depth = 0; c != null && depth < 10; depth++) {
            if (ancestorId.equals(str(c, "id"))) return true;
            c = category(store, str(c, "parent_id"));
        }
        return false;
    }

    /** Whether any of the goods lies in the category or below it. */
    private static boolean holds(Store store, List<JsonObject> goods, String categoryId) {
        for (JsonObject g : goods) if (within(store, str(g, "category_id"), categoryId)) return true;
        return false;
    }

    // ---- small helpers ----

    private static JsonObject part(int result) {
        JsonObject part = new JsonObject();
        part.addProperty("result", result);
        part.addProperty("message", result == 200 ? "success" : "暂无数据");
        part.addProperty("usermessge", result == 200 ? "success" : "暂无数据");
        return part;
    }

    private static JsonArray array(Store store, String name) {
        JsonElement element = store.data.get(name);
        return element == null || !element.isJsonArray() ? new JsonArray() : element.getAsJsonArray();
    }

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (!id.isEmpty() && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
