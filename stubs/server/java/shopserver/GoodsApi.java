/*
 * Part of the shop backend stand-in: the classify tab and the goods screens. wap_inter/category,
 * wap_inter/goods (filters and the goods of a column), wap_inter/goods/detail, contract_detail_desc,
 * goods_specific_info, wap_inter/comments, wap_inter/member/add_collect, wap_inter/cart/insertcart
 * and buynow, wap_inter/cartcount/index and wap_inter/im/token.
 *
 * Goods are found by their id or their cg_id (the app sends cg_id under "goods_id"). Cart lines
 * and goods collections keep the goods' own id: carts {userid: [{cart_id, goods_id, sku_key, num}]},
 * collections [{collect_id, userid, type "goods", target}].
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class GoodsApi {
    /** Goods a page of a column's list holds. */
    static final int GOODS_PAGE_SIZE = 4;
    /** Comments a page of all reviews holds. */
    static final int COMMENT_PAGE_SIZE = 3;
    /** Comments the detail page shows. */
    static final int DETAIL_COMMENTS = 2;

    private GoodsApi() {
    }

    static void register(ShopServer server) {
        Store store = server.store;

        // The classify tab: top categories, the sub-groups of the chosen one with their leaf cells,
        // and that category's banner. An empty id chooses the first top category; any id chooses
        // the top category it belongs to.
        server.route("wap_inter/category", request -> {
            List<JsonObject> tops = children(store, "0");
            if (tops.isEmpty()) return Store.reply(201, "暂无分类");
            JsonObject chosen = request.get("id").isEmpty() ? tops.get(0) : top(store, request.get("id"));
            if (chosen == null) return Store.reply(201, "没有该分类");
            String topId = str(chosen, "id");

            Map<String, Object> reply = Store.reply(200, "success");
            JsonObject category = part(200, "success");
            JsonArray left = new JsonArray();
            for (JsonObject c : tops) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(c, "id"));
                row.addProperty("name", str(c, "name"));
                left.add(row);
            }
            category.add("data", left);
            JsonObject recommend = new JsonObject();
            recommend.addProperty("recommend_name", str(chosen, "name"));
            category.add("recommend", recommend);
            reply.put("category", category);

            JsonArray groups = new JsonArray();
            for (JsonObject sub : children(store, topId)) {
                JsonObject group = new JsonObject();
                group.addProperty("name", str(sub, "name"));
                group.addProperty("p_id", topId);
                JsonArray cells = new JsonArray();
                for (JsonObject leaf : children(store, str(sub, "id"))) {
                    JsonObject cell = new JsonObject();
                    cell.addProperty("id", str(leaf, "id"));
                    cell.addProperty("name", str(leaf, "name"));
                    cell.addProperty("mobile_pic", str(leaf, "mobile_pic"));
                    cells.add(cell);
                }
                group.add("list", cells);
                groups.add(group);
            }
            JsonObject categorySub = part(groups.size() > 0 ? 200 : 201, groups.size() > 0 ? "success" : "暂无子分类");
            categorySub.add("data", groups);
            reply.put("category_sub", categorySub);

            JsonObject banners = store.object("category_banners");
            JsonArray slides = banners == null || !banners.has(topId) ? new JsonArray() : banners.getAsJsonArray(topId).deepCopy();
            JsonObject wapbanner = part(slides.size() > 0 ? 200 : 201, slides.size() > 0 ? "success" : "暂无广告");
            wapbanner.add("data", slides);
            reply.put("wapbanner", wapbanner);
            return reply;
        });

        // A column's goods list. The same reply carries the filter labels (the first call of the
        // screen reads those) and the page of goods for the conditions sent.
        server.route("wap_inter/goods", request -> {
            JsonObject column = category(store, request.get("column_id"));
            if (column == null) return Store.reply(201, "没有该分类");
            List<JsonObject> inColumn = new ArrayList<>();
            for (JsonElement e : store.data.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!"1".equals(str(g, "removed")) && within(store, str(g, "category_id"), str(column, "id"))) inColumn.add(g);
            }

            Map<String, Object> reply = Store.reply(200, "success");
            reply.put("comment", "综合");
            reply.put("seq", "销量");
            reply.put("price", "价格");
            JsonObject commentList = new JsonObject();
            commentList.addProperty("0", "综合");
            commentList.addProperty("1", "新品");
            commentList.addProperty("2", "评论");
            reply.put("comment_list", commentList);
            JsonObject isSelf = new JsonObject();
            isSelf.addProperty("all", "全部");
            isSelf.addProperty("1", "合约");
            isSelf.addProperty("0", "非合约");
            reply.put("is_self", isSelf);
            JsonObject brands = new JsonObject();
            brands.addProperty("brands", "品牌");
            JsonArray brandList = new JsonArray();
            for (JsonElement e : store.data.getAsJsonArray("brands")) {
                JsonObject b = e.getAsJsonObject();
                boolean used = false;
                for (JsonObject g : inColumn) used |= str(b, "id").equals(str(g, "brand_id"));
                if (used) brandList.add(b.deepCopy());
            }
            brands.add("data", brandList);
            reply.put("brands", brands);

            List<JsonObject> found = new ArrayList<>();
            String keyword = request.get("keyword").trim();
            for (JsonObject g : inColumn) {
                if (!request.get("brands").isEmpty() && !request.get("brands").equals(str(g, "brand_id"))) continue;
                if (!request.get("is_self").isEmpty() && !request.get("is_self").equals(str(g, "is_self"))) continue;
                if (!keyword.isEmpty() && !str(g, "title").contains(keyword)) continue;
                found.add(g);
            }
            Comparator<JsonObject> order = null;
            if (request.get("seq").equals("desc")) order = Comparator.comparingDouble(g -> -num(g, "sales"));
            if (request.get("seq").equals("asc")) order = Comparator.comparingDouble(g -> num(g, "sales"));
            if (request.get("price").equals("asc")) order = Comparator.comparingDouble(g -> num(g, "price"));
            if (request.get("price").equals("desc")) order = Comparator.comparingDouble(g -> -num(g, "price"));
            if (request.get("comment").equals("news")) order = Comparator.comparing((JsonObject g) -> str(g, "add_time")).reversed();
            if (request.get("comment").equals("comment")) order = Comparator.comparingInt(g -> -comments(store, g).size());
            if (order != null) found.sort(order);

            int page = Math.max(1, intOf(request.get("page"), 1));
            JsonObject goods = part(found.isEmpty() ? 201 : 200, found.isEmpty() ? "没有对应的商品" : "success");
            goods.addProperty("total_rows", found.size());
            goods.addProperty("page_size", GOODS_PAGE_SIZE);
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * GOODS_PAGE_SIZE; i < Math.min(found.size(), page * GOODS_PAGE_SIZE); i++) {
                JsonObject g = found.get(i);
                JsonObject cell = new JsonObject();
                for (String key : new String[]{"id", "code", "cg_id", "store_id", "title", "image"}) cell.addProperty(key, str(g, key));
                cell.addProperty("price", money(num(g, "price")));
                List<JsonObject> cs = comments(store, g);
                cell.addProperty("comments", String.valueOf(cs.size()));
                cell.addProperty("good_comments", String.valueOf(goodRate(cs)));
                data.add(cell);
            }
            goods.add("data", data);
            reply.put("goods", goods);
            return reply;
        });

        // Goods detail. A member who sends a token must send the current one.
        server.route("wap_inter/goods/detail", request -> {
            JsonObject member = null;
            if (!Store.guest(request)) {
                member = store.member(request);
                if (member == null) return store.refused(request);
            }
            JsonObject g = goods(store, request.get("goods_id"));
            if (g == null) return Store.reply(202, "商品不存在");
            if ("1".equals(str(g, "removed"))) return Store.reply(202, "已停止销售");

            JsonObject out = new JsonObject();
            for (String key : new String[]{"id", "code", "cg_id", "title", "is_self", "content_phone", "add_time"}) out.addProperty(key, str(g, key));
            out.addProperty("store_ids", str(g, "store_id"));
            out.addProperty("price", num(g, "price"));
            out.addProperty("oprice", num(g, "oprice"));
            out.addProperty("sales", str(g, "sales"));
            out.addProperty("goods_type_id", g.has("goods_type_id") ? str(g, "goods_type_id") : "0");
            JsonArray images = new JsonArray();
            for (JsonElement image : g.getAsJsonArray("images")) {
                JsonObject i = new JsonObject();
                i.addProperty("image", image.getAsString());
                images.add(i);
            }
            out.add("images", images);
            out.add("sku_list", g.get("sku_list").deepCopy());
            out.add("stock", g.get("stock").deepCopy());
            int total = 0;
            for (Map.Entry<String, JsonElement> s : g.getAsJsonObject("stock").entrySet()) total += s.getValue().getAsJsonObject().get("goods_num").getAsInt();
            out.addProperty("goods_num", total);
            out.addProperty("activity_max_num", -1);
            if (g.has("limit_num")) {
                JsonObject activity = new JsonObject();
                activity.addProperty("activity_id", "");
                activity.addProperty("limit_num", str(g, "limit_num"));
                out.add("activity", activity);
            }
            out.addProperty("collect_id", member != null && collection(store, member, g) != null ? "1" : "0");
            out.addProperty("im_user", "store_" + str(g, "store_id"));

            JsonObject data = new JsonObject();
            data.add("goods", out);
            List<JsonObject> cs = comments(store, g);
            data.addProperty("comment_count", String.valueOf(cs.size()));
            data.addProperty("comment_goodcount", String.valueOf(count(cs, "goods")));
            data.addProperty("comment_incount", String.valueOf(count(cs, "in")));
            data.addProperty("comment_Badcount", String.valueOf(count(cs, "bad")));
            data.addProperty("comment_imagescount", String.valueOf(count(cs, "images")));
            data.addProperty("comment_ratecount", goodRate(cs));
            JsonArray shown = new JsonArray();
            for (int i = 0; i < Math.min(DETAIL_COMMENTS, cs.size()); i++) shown.add(commentOut(store, g, cs.get(i)));
            data.add("comment", shown);
            return Store.ok(data);
        });

        // The contract of a goods (by its id or cg_id), from the seed's contracts.
        server.route("wap_inter/goods/contract_detail_desc", request -> {
            JsonObject g = goods(store, request.get("goods_id"));
            JsonObject contracts = store.object("contracts");
            if (g == null || contracts == null || !contracts.has(str(g, "id"))) return Store.reply(201, "暂无合约信息");
            JsonObject data = contracts.getAsJsonObject(str(g, "id")).deepCopy();
            JsonObject shop = byId(store.data.getAsJsonArray("stores"), str(g, "store_id"));
            data.addProperty("store_name", shop == null ? "" : str(shop, "title"));
            return Store.ok(data);
        });

        // Parameters of a goods: its single list and the groups of its set ("子物品n"). Taken from
        // the seed's goods_params; goods without an entry list their catalogue facts.
        server.route("wap_inter/goods/goods_specific_info", request -> {
            JsonObject g = goods(store, request.get("goods_id"));
            if (g == null) g = goods(store, request.get("rec_id"));
            if (g == null) return Store.reply(201, "商品不存在");
            JsonObject params = store.object("goods_params");
            JsonObject data;
            if (params != null && params.has(str(g, "id"))) {
                data = params.getAsJsonObject(str(g, "id")).deepCopy();
            } else {
                data = new JsonObject();
                JsonArray danpin = new JsonArray();
                JsonObject brand = byId(store.data.getAsJsonArray("brands"), str(g, "brand_id"));
                JsonObject cat = byId(store.data.getAsJsonArray("categories"), str(g, "category_id"));
                danpin.add(param("商品编号", str(g, "code"), "text"));
                danpin.add(param("品牌", brand == null ? "" : str(brand, "title"), "text"));
                danpin.add(param("分类", cat == null ? "" : str(cat, "name"), "text"));
                danpin.add(param("商品图片", str(g, "image"), "file"));
                data.add("danpin", danpin);
                data.add("taopin", new JsonArray());
            }
            return Store.ok(data);
        });

        // All reviews of a goods, by filter: all, goods (4-5 stars), in (3), bad (1-2), images.
        server.route("wap_inter/comments", request -> {
            JsonObject g = goods(store, request.get("cg_id"));
            JsonObject comment = part(200, "success");
            List<JsonObject> cs = g == null ? new ArrayList<>() : comments(store, g);
            String filter = request.get("commerts").isEmpty() ? "all" : request.get("commerts");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : cs) if (is(c, filter)) found.add(c);
            if (g == null) {
                comment = part(201, "商品不存在");
            }
            int page = Math.max(1, intOf(request.get("page"), 1));
            comment.addProperty("page_size", COMMENT_PAGE_SIZE);
            comment.addProperty("total_rows", found.size());
            comment.addProperty("all_count", cs.size());
            comment.addProperty("good_count", count(cs, "goods"));
            comment.addProperty("in_count", count(cs, "in"));
            comment.addProperty("bad_count", count(cs, "bad"));
            comment.addProperty("images_count", count(cs, "images"));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * COMMENT_PAGE_SIZE; i < Math.min(found.size(), page * COMMENT_PAGE_SIZE); i++) {
                data.add(commentOut(store, g, found.get(i)));
            }
            comment.add("data", data);
            Map<String, Object> reply = Store.reply(200, "success");
            reply.put("comment", comment);
            return reply;
        });

        // Collect a goods, or uncollect it when already collected.
        server.route("wap_inter/member/add_collect", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject g = goods(store, request.get("cg_id"));
            if (g == null) return Store.reply(201, "商品不存在");
            JsonArray collections = store.array("collections");
            JsonObject existing = collection(store, m, g);
            if (existing != null) {
                collections.remove(existing);
                return Store.reply(200, "已取消收藏");
            }
            JsonObject c = new JsonObject();
            c.addProperty("collect_id", nextId(collections, "collect_id"));
            c.addProperty("userid", str(m, "userid"));
            c.addProperty("type", "goods");
            c.addProperty("target", str(g, "id"));
            collections.add(c);
            return Store.reply(200, "收藏成功");
        });

        server.route("wap_inter/cart/insertcart", request -> addToCart(store, request, "加入购物车成功"));
        server.route("wap_inter/cart/buynow", request -> addToCart(store, request, "已加入购物车,请尽快结算"));

        // The number of pieces in the member's cart; no member, no cart.
        server.route("wap_inter/cartcount/index", request -> {
            Map<String, Object> reply = Store.reply(200, "success");
            if (Store.guest(request)) {
                reply.put("cartcount", 0);
                return reply;
            }
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            int count = 0;
            for (JsonElement line : cart(store, str(m, "userid"))) count += line.getAsJsonObject().get("num").getAsInt();
            reply.put("cartcount", count);
            return reply;
        });

        // The member's chat account and token; a new token when asked "again" or on first use.
        server.route("wap_inter/im/token", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            if (!m.has("im_token") || "1".equals(request.get("again"))) {
                m.addProperty("im_token", UUID.randomUUID().toString().replace("-", ""));
            }
            Map<String, Object> reply = Store.reply(200, "success");
            reply.put("result", "200");
            reply.put("account", "wtb_" + str(m, "userid"));
            reply.put("token", str(m, "im_token"));
            reply.put("appkey", "wentoubao");
            reply.put("appsecret", "");
            return reply;
        });
    }

    /**
     * Puts goods_num pieces of the goods and SKU (its sku_id) into the member's cart, or changes
     * the line cart_id to that SKU and number (the cart's spec change). The stock of the SKU bounds
     * what the cart may hold.
     */
    private static Object addToCart(Store store, ShopServer.Request request, String done) {
        JsonObject m = store.member(request);
        if (m == null) return store.refused(request);
        JsonObject g = goods(store, request.get("goods_id"));
        if (g == null) return Store.reply(201, "商品不存在");
        if ("1".equals(str(g, "removed"))) return Store.reply(202, "此商品已下架");
        int num = intOf(request.get("goods_num"), 0);
        if (num < 1) return Store.reply(201, "购买数量不能为0件");
        String skuKey = "";
        int stock = 0;
        JsonObject stocks = g.getAsJsonObject("stock");
        for (Map.Entry<String, JsonElement> s : stocks.entrySet()) {
            JsonObject sku = s.getValue().getAsJsonObject();
            if (str(sku, "sku_id").equals(request.get("goods_sku"))) {
                skuKey = s.getKey();
                stock = sku.get("goods_num").getAsInt();
            }
        }
        if (!stocks.entrySet().isEmpty() && skuKey.isEmpty()) return Store.reply(201, "请先选择产品属性");
        JsonArray lines = cart(store, str(m, "userid"));
        JsonObject changed = null;
        JsonObject same = null;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            if (!request.get("cart_id").isEmpty() && request.get("cart_id").equals(str(line, "cart_id"))) changed = line;
            else if (str(line, "goods_id").equals(str(g, "id")) && str(line, "sku_key").equals(skuKey)) same = line;
        }
        int already = changed == null && same != null ? same.get("num").getAsInt() : 0;
        if (already + num > stock) return Store.reply(201, stock == 0 ? "此商品无库存" : "库存不足,此规格最多可购买" + stock + "件");
        if (g.has("limit_num") && already + num > intOf(str(g, "limit_num"), Integer.MAX_VALUE)) {
            return Store.reply(201, "您最多可购买" + str(g, "limit_num") + "件此商品");
        }
        if (changed != null) {
            changed.addProperty("sku_key", skuKey);
            changed.addProperty("num", num);
        } else if (same != null) {
            same.addProperty("num", already + num);
        } else {
            JsonObject line = new JsonObject();
            line.addProperty("cart_id", nextCartId(store));
            line.addProperty("goods_id", str(g, "id"));
            line.addProperty("sku_key", skuKey);
            line.addProperty("num", num);
            lines.add(line);
        }
        return Store.reply(200, done);
    }

    // ---- the store's state ----

    static JsonObject goods(Store store, String id) {
        for (JsonElement e : store.data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!id.isEmpty() && (id.equals(str(g, "id")) || id.equals(str(g, "cg_id")))) return g;
        }
        return null;
    }

    private static JsonObject category(Store store, String id) {
        return byId(store.data.getAsJsonArray("categories"), id);
    }

    private static List<JsonObject> children(Store store, String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.data.getAsJsonArray("categories")) {
            if (parentId.equals(str(e.getAsJsonObject(), "parent_id"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The top category that the category id belongs to, or null. */
    private static JsonObject top(Store store, String id) {
        JsonObject c = category(store, id);
        for (int depth = 0; c != null && !"0".equals(str(c, "parent_id")) && depth < 10; depth++) {
            c = category(store, str(c, "parent_id"));
        }
        return c;
    }

    /** Whether the category id is the column or lies below it. */
    private static boolean within(Store store, String id, String columnId) {
        JsonObject c = category(store, id);
        for (int depth = 0; c != null && depth < 10; depth++) {
            if (columnId.equals(str(c, "id"))) return true;
            c = category(store, str(c, "parent_id"));
        }
        return false;
    }

    private static List<JsonObject> comments(Store store, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement all = store.data.get("comments");
        if (all == null) return out;
        for (JsonElement e : all.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (str(g, "id").equals(str(c, "goods_id"))) out.add(c);
        }
        return out;
    }

    private static boolean is(JsonObject c, String filter) {
        int score = c.get("score").getAsInt();
        switch (filter) {
            case "goods": return score >= 4;
            case "in": return score == 3;
            case "bad": return score <= 2;
            case "images": return c.has("images") && c.getAsJsonArray("images").size() > 0;
            default: return true;
        }
    }

    private static int count(List<JsonObject> cs, String filter) {
        int n = 0;
        for (JsonObject c : cs) if (is(c, filter)) n++;
        return n;
    }

    private static int goodRate(List<JsonObject> cs) {
        return cs.isEmpty() ? 0 : count(cs, "goods") * 100 / cs.size();
    }

    /** A comment the way the app's review rows read it. */
    private static JsonObject commentOut(Store store, JsonObject g, JsonObject c) {
        JsonObject out = new JsonObject();
        JsonObject member = new JsonObject();
        member.addProperty("pic", str(c, "pic"));
        member.addProperty("nickname", str(c, "nickname"));
        member.addProperty("username", str(c, "nickname"));
        out.add("member", member);
        out.addProperty("content", str(c, "content"));
        out.addProperty("time", str(c, "time"));
        out.addProperty("score", c.get("score").getAsInt());
        JsonArray skus = new JsonArray();
        JsonObject stock = g.getAsJsonObject("stock");
        if (c.has("sku_key") && stock.has(str(c, "sku_key"))) {
            JsonObject sku = new JsonObject();
            sku.addProperty("goods_sku", str(c, "sku_key"));
            JsonObject inner = new JsonObject();
            inner.addProperty("sku_str", str(stock.getAsJsonObject(str(c, "sku_key")), "sku_str"));
            sku.add("sku", inner);
            skus.add(sku);
        }
        out.add("sku", skus);
        JsonArray replies = new JsonArray();
        if (c.has("reply")) {
            JsonObject r = new JsonObject();
            r.addProperty("content", str(c, "reply"));
            replies.add(r);
        }
        out.add("list", replies);
        JsonArray images = new JsonArray();
        if (c.has("images")) {
            for (JsonElement image : c.getAsJsonArray("images")) {
                JsonObject i = new JsonObject();
                i.addProperty("image", image.getAsString());
                images.add(i);
            }
        }
        out.add("images", images);
        return out;
    }

    private static JsonObject collection(Store store, JsonObject m, JsonObject g) {
        for (JsonElement e : store.array("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (str(m, "userid").equals(str(c, "userid")) && "goods".equals(str(c, "type")) && str(g, "id").equals(str(c, "target"))) {
                return c;
            }
        }
        return null;
    }

    static JsonArray cart(Store store, String userid) {
        JsonObject carts = store.object("carts");
        if (carts == null) {
            carts = new JsonObject();
            store.data.add("carts", carts);
        }
        if (!carts.has(userid)) carts.add(userid, new JsonArray());
        return carts.getAsJsonArray(userid);
    }

    private static String nextCartId(Store store) {
        int max = 0;
        for (Map.Entry<String, JsonElement> e : store.object("carts").entrySet()) {
            for (JsonElement line : e.getValue().getAsJsonArray()) max = Math.max(max, intOf(str(line.getAsJsonObject(), "cart_id"), 0));
        }
        return String.valueOf(max + 1);
    }


    private static String nextId(JsonArray items, String key) {
        int max = 0;
        for (JsonElement e : items) max = Math.max(max, intOf(str(e.getAsJsonObject(), key), 0));
        return String.valueOf(max + 1);
    }

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject part(int result, String text) {
        JsonObject part = new JsonObject();
        part.addProperty("result", result);
        part.addProperty("message", text);
        part.addProperty("usermessge", text);
        return part;
    }

    private static JsonObject param(String name, String value, String type) {
        JsonObject p = new JsonObject();
        p.addProperty("attribute_name", name);
        p.addProperty("default_value", value);
        p.addProperty("type", type);
        return p;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    private static int intOf(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
