/*
 * Part of the shop backend stand-in: wap_inter/cart/..., the member's cart, checkout (the order
 * summary and the orders it makes), the pay call and the offline-payment stores.
 *
 * State it reads and writes in store.data:
 *   carts            {userid: [ {cart_id, goods_id, sku_key, num} ]}
 *   cart_activities  [ {activity_id, title, give_point, goods_ids:[..], full, cut} ] (seed): goods
 *                    in an activity are grouped under it at checkout
 *   vouchers         [ {voucher_id, voucher_code, userid ("" = every member's), title, money,
 *                    min_amount, sid ("0" = platform, else a store id), activity_id ("0" = for
 *                    plain stores), datetime} ]; used while an order of the member that is not
 *                    cancelled ("0") carries its voucher_code
 *   physical_stores  [ {title, address} ] (seed): where an order can be paid in person
 *   orders           what suborder makes, one per store (the stores of an activity apart):
 *                    [ {order_id, order_sn, pay_sn (shared by one submit), userid, store_id,
 *                    store_name, state, is_self "1"/"0", activity_id ("0" = none),
 *                    goods:[{goods_id, cg_id, sku_key, sku_str, title, image, price, oprice, num,
 *                    insurance "1"/"0"}], goods_amount, discount, shipping_fee, voucher_code,
 *                    voucher_money, total, give_point, address:{consignee, mobile, address,
 *                    detail}, add_time "yyyy-MM-dd HH:mm:ss", payment_code (set by topay)} ];
 *                    money fields are strings with two decimals ("737.80")
 *   Order state codes, as the app's labels read them: "0" 已取消/交易关闭, "10" 待付款, "20"
 *   已付款/待发货, "30" 待收货, "40" 已完成. suborder makes "10" ("20" when nothing is left to
 *   pay); the billing stand-in answers unpaid, so topay leaves an order at "10".
 * Checkout rules: a plain store's freight is 8.00 below 99.00 of goods, else free; an activity
 * takes "cut" off once its goods reach "full" and ships free; a voucher needs its min_amount
 * (the store's order price: goods plus freight, or the store's goods inside an activity).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartApi {
    private CartApi() {
    }

    static void register(ShopServer server) {
        Store store = server.store;
        AddressApi.register(server);

        // The cart grouped by store, and recommended goods.
        server.route("wap_inter/cart", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonArray groups = new JsonArray();
            Map<String, JsonObject> byStore = new LinkedHashMap<>();
            for (JsonElement e : lines(store, m)) {
                JsonObject line = e.getAsJsonObject();
                JsonObject goods = goods(store, str(line, "goods_id"));
                if (goods == null) continue;
                String storeId = str(goods, "store_id");
                JsonObject group = byStore.get(storeId);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("store_name", str(storeById(store, storeId), "title"));
                    group.add("list", new JsonArray());
                    byStore.put(storeId, group);
                    groups.add(group);
                }
                group.getAsJsonArray("list").add(cartLine(line, goods));
            }
            JsonObject cart = new JsonObject();
            cart.addProperty("result", groups.size() > 0 ? 200 : 201);
            cart.addProperty("usermessge", groups.size() > 0 ? "success" : "购物车为空");
            cart.add("data", groups);
            JsonArray recommend = new JsonArray();
            for (JsonElement e : store.data.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!"1".equals(str(g, "hot"))) continue;
                JsonObject r = new JsonObject();
                r.addProperty("code", str(g, "code"));
                r.addProperty("store_id", str(g, "store_id"));
                r.addProperty("cg_id", str(g, "cg_id"));
                r.addProperty("image", str(g, "image"));
                r.addProperty("title", str(g, "title"));
                r.add("price", g.get("price"));
                r.addProperty("sales", str(g, "sales"));
                recommend.add(r);
            }
            JsonObject goodsRecommend = new JsonObject();
            goodsRecommend.add("data", recommend);
            Map<String, Object> reply = Store.reply(200, "success");
            reply.put("cart", cart);
            reply.put("goods_recommend", goodsRecommend);
            return reply;
        });

        // A line's quantity, from 1 up to its stock.
        server.route("wap_inter/cart/updategoodsnum", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject line = line(store, m, request.get("cart_id"));
            if (line == null) return Store.reply(201, "购物车中没有该商品");
            int num;
            try {
                num = Integer.parseInt(request.get("num"));
            } catch (NumberFormatException e) {
                return Store.reply(201, "数量有误");
            }
            if (num < 1) return Store.reply(201, "购买商品数量不能为零");
            if (num > stockNum(store, line)) return Store.reply(201, "此商品购买数量已达到上限");
            line.addProperty("num", num);
            return Store.reply(200, "修改成功");
        });

        // Removes the lines named in cart_id ("12|34").
        server.route("wap_inter/cart/deletecart", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            List<String> ids = ids(request.get("cart_id"));
            JsonArray lines = lines(store, m);
            int removed = 0;
            for (int i = lines.size() - 1; i >= 0; i--) {
                if (ids.contains(str(lines.get(i).getAsJsonObject(), "cart_id"))) {
                    lines.remove(i);
                    removed++;
                }
            }
            if (removed == 0) return Store.reply(201, "请选择要移除的商品");
            return Store.reply(200, "删除成功");
        });

        // The goods of a line with its specs and stock, for changing the line's spec.
        server.route("wap_inter/cart/detail", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject goods = null;
            for (JsonElement e : store.data.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "code").equals(request.get("code"))
                        && (request.get("storeid").isEmpty() || str(g, "store_id").equals(request.get("storeid")))) {
                    goods = g;
                }
            }
            if (goods == null) return Store.reply(202, "该商品已下架");
            JsonObject g = new JsonObject();
            for (String key : new String[]{"id", "code", "cg_id", "title", "price", "oprice", "is_self", "sales",
                    "sku_list", "stock"}) {
                if (goods.has(key)) g.add(key, goods.get(key).deepCopy());
            }
            g.addProperty("store_ids", str(goods, "store_id"));
            JsonObject data = new JsonObject();
            data.add("goods", g);
            return Store.ok(data);
        });

        // The chosen lines may go to checkout: each is the member's, on sale and within stock.
        server.route("wap_inter/cart/CheckData", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            List<JsonObject> chosen = chosen(store, m, request.get("cart_id"));
            if (chosen == null) return Store.reply(201, "请选择要支付的商品");
            for (JsonObject line : chosen) {
                if (line.get("num").getAsInt() > stockNum(store, line)) {
                    return Store.reply(201, str(goods(store, str(line, "goods_id")), "title") + " 库存不足");
                }
            }
            return Store.reply(200, "success");
        });

        // The order summary of the chosen lines: addresses, activity groups, plain stores, money.
        server.route("wap_inter/cart/subcart", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            List<JsonObject> chosen = chosen(store, m, request.get("id"));
            if (chosen == null) return Store.reply(201, "请选择要支付的商品");
            boolean self = false;
            for (JsonObject line : chosen) {
                if ("1".equals(str(goods(store, str(line, "goods_id")), "is_self"))) self = true;
            }
            if (self && !realName(m)) return Store.reply(205, "实名认证后可购买");
            Summary s = summarize(store, m, chosen);

            JsonObject address = new JsonObject();
            JsonArray addrs = new JsonArray();
            for (JsonObject a : AddressApi.addressesOf(store, m)) addrs.add(AddressApi.view(a));
            address.addProperty("result", addrs.size() > 0 ? 200 : 201);
            address.addProperty("usermessge", addrs.size() > 0 ? "success" : "请增加收货地址");
            address.add("data", addrs);

            JsonObject cart = new JsonObject();
            cart.addProperty("result", 200);
            cart.addProperty("usermessge", "success");
            JsonObject activity = new JsonObject();
            for (Group a : s.activities) {
                JsonObject o = new JsonObject();
                o.addProperty("activity_id", a.activityId);
                o.addProperty("title", a.title);
                o.addProperty("give_point", a.givePoint);
                o.addProperty("goods_price", a.goodsPrice);
                o.addProperty("discount", a.discount);
                o.addProperty("shipping_price", a.shipping);
                o.addProperty("order_price", a.orderPrice());
                JsonObject stores = new JsonObject();
                for (Group st : a.stores) {
                    JsonObject so = storeJson(store, m, st, false);
                    stores.add(st.storeId, so);
                }
                o.add("stores", stores);
                activity.add(a.activityId, o);
            }
            JsonObject plain = new JsonObject();
            for (Group st : s.stores) plain.add(st.storeId, storeJson(store, m, st, true));
            cart.add("activity", activity);
            cart.add("store", plain);

            int points = MeApi.points(store, m);
            JsonObject point = new JsonObject();
            point.addProperty("point", points);
            point.addProperty("push_state", m.has("push") ? str(m, "push") : "on");
            // what the member's points are worth: 100 a yuan, as the checkout counts them
            JsonObject integral = new JsonObject();
            integral.addProperty("data", points / 100);
            JsonObject data = new JsonObject();
            data.addProperty("result", 200);
            data.add("point", point);
            data.add("integral_money", integral);
            data.add("address", address);
            data.add("cart", cart);
            JsonObject zengsong = new JsonObject();
            zengsong.addProperty("num_num", String.valueOf(s.gift));
            zengsong.addProperty("is_self", self ? "1" : "0");
            Map<String, Object> reply = Store.ok(data);
            reply.put("zengsong", zengsong);
            return reply;
        });

        // Makes the orders (one per store, activity stores apart) from the chosen lines.
        server.route("wap_inter/cart/suborder", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            List<JsonObject> chosen = chosen(store, m, request.get("cart_id"));
            if (chosen == null) return Store.reply(201, "请选择要支付的商品");
            JsonObject addr = null;
            for (JsonObject a : AddressApi.addressesOf(store, m)) {
                if (str(a, "address_id").equals(request.get("address_id"))) addr = a;
            }
            if (addr == null) return Store.reply(201, "请增加收货地址");
            for (JsonObject line : chosen) {
                if (line.get("num").getAsInt() > stockNum(store, line)) {
                    return Store.reply(201, str(goods(store, str(line, "goods_id")), "title") + " 库存不足");
                }
            }
            // voucher_id: "a_<activity>_<store>|<code>,s_<store>|<code>"
            Map<String, String> codes = new LinkedHashMap<>();
            for (String part : request.get("voucher_id").split(",")) {
                int bar = part.indexOf('|');
                if (bar > 0) codes.put(part.substring(0, bar), part.substring(bar + 1));
            }
            List<String> insured = ids(request.get("is_insureance").replaceAll("[\\[\\]\\s]", "").replace(',', '|'));
            Summary s = summarize(store, m, chosen);
            List<Group> all = new ArrayList<>();
            for (Group a : s.activities) {
                for (Group st : a.stores) {
                    st.voucherKey = "a_" + a.activityId + "_" + st.storeId;
                    all.add(st);
                }
            }
            for (Group st : s.stores) {
                st.voucherKey = "s_" + st.storeId;
                all.add(st);
            }
            // Each voucher is checked before anything is made.
            Map<Group, JsonObject> vouchers = new LinkedHashMap<>();
            for (Group st : all) {
                String code = codes.get(st.voucherKey);
                if (code == null || code.isEmpty() || code.equals("0")) continue;
                JsonObject v = null;
                for (JsonObject c : vouchersFor(store, m, st)) {
                    if (str(c, "voucher_code").equals(code)) v = c;
                }
                if (v == null || vouchers.containsValue(v)) return Store.reply(201, "优惠券不可用");
                if (v.get("min_amount").getAsDouble() > st.storePrice()) return Store.reply(201, "未达到优惠券使用金额");
                vouchers.put(st, v);
            }
            JsonArray orders = orders(store);
            String paySn = "P" + System.currentTimeMillis();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonArray ids = new JsonArray();
            for (Group st : all) {
                JsonObject o = new JsonObject();
                String id = String.valueOf(nextId(orders, "order_id"));
                o.addProperty("order_id", id);
                o.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", Integer.parseInt(id)));
                o.addProperty("pay_sn", paySn);
                o.addProperty("userid", str(m, "userid"));
                o.addProperty("store_id", st.storeId);
                o.addProperty("store_name", str(storeById(store, st.storeId), "title"));
                o.addProperty("state", "10");
                o.addProperty("is_self", st.isSelf ? "1" : "0");
                o.addProperty("activity_id", st.parent == null ? "0" : st.parent.activityId);
                JsonArray goods = new JsonArray();
                for (JsonObject line : st.lines) {
                    JsonObject g = goods(store, str(line, "goods_id"));
                    JsonObject stock = stock(g, str(line, "sku_key"));
                    JsonObject og = new JsonObject();
                    og.addProperty("goods_id", str(g, "id"));
                    og.addProperty("cg_id", str(g, "cg_id"));
                    og.addProperty("sku_key", str(line, "sku_key"));
                    og.addProperty("sku_str", stock == null ? "" : str(stock, "sku_str"));
                    og.addProperty("title", str(g, "title"));
                    og.addProperty("image", str(g, "image"));
                    og.addProperty("price", money(price(g, line)));
                    og.addProperty("oprice", money(g.get("oprice").getAsDouble()));
                    og.addProperty("num", line.get("num").getAsInt());
                    og.addProperty("insurance", insured.contains(str(g, "id")) && st.parent == null ? "1" : "0");
                    goods.add(og);
                }
                o.add("goods", goods);
                // An activity's cut and freight are shared out to its stores by their goods.
                double discount = st.parent == null ? st.discount
                        : st.parent.goodsPrice == 0 ? 0 : round(st.parent.discount * st.goodsPrice / st.parent.goodsPrice);
                double shipping = st.parent == null ? st.shipping : 0;
                JsonObject v = vouchers.get(st);
                double voucherMoney = v == null ? 0 : v.get("money").getAsDouble();
                o.addProperty("goods_amount", money(st.goodsPrice));
                o.addProperty("discount", money(discount));
                o.addProperty("shipping_fee", money(shipping));
                o.addProperty("voucher_code", v == null ? "" : str(v, "voucher_code"));
                o.addProperty("voucher_money", money(voucherMoney));
                double total = Math.max(0, round(st.goodsPrice - discount + shipping - voucherMoney));
                o.addProperty("total", money(total));
                // Nothing to pay: the order is paid as it is made.
                if (total == 0) o.addProperty("state", "20");
                o.addProperty("give_point", String.valueOf((long) Math.floor(st.goodsPrice)));
                JsonObject a = new JsonObject();
                a.addProperty("consignee", str(addr, "consignee"));
                a.addProperty("mobile", str(addr, "mobile"));
                a.addProperty("address", str(addr, "address"));
                a.addProperty("detail", str(addr, "detail"));
                o.add("address", a);
                o.addProperty("add_time", now);
                orders.add(o);
                ids.add(id);
            }
            JsonArray lines = lines(store, m);
            for (int i = lines.size() - 1; i >= 0; i--) {
                if (chosen.contains(lines.get(i).getAsJsonObject())) lines.remove(i);
            }
            Map<String, Object> reply = Store.ok(ids);
            reply.put("usermessge", "订单提交成功");
            return reply;
        });

        // Registers a payment of an unpaid order; the billing service then answers for it.
        server.route("wap_inter/payment/topay", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            for (JsonElement e : orders(store)) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "order_id").equals(request.get("order_id")) && str(o, "userid").equals(str(m, "userid"))) {
                    if (!"10".equals(str(o, "state"))) return Store.reply(201, "该订单不是待付款订单");
                    // A submit over several stores is paid as one: every order of its pay_sn.
                    for (JsonElement same : orders(store)) {
                        JsonObject other = same.getAsJsonObject();
                        if (other == o || !str(o, "pay_sn").isEmpty() && str(o, "pay_sn").equals(str(other, "pay_sn"))
                                && "10".equals(str(other, "state"))) {
                            other.addProperty("payment_code", request.get("payment_code"));
                        }
                    }
                    return Store.reply(200, "请完成支付");
                }
            }
            return Store.reply(201, "订单不存在");
        });

        // The shops where an order can be paid in person.
        server.route("wap_inter/cart/list_physical_store", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonElement list = store.data.get("physical_stores");
            return Store.ok(list == null ? new JsonArray() : list.deepCopy());
        });
    }

    // ---- checkout arithmetic ----

    /** A plain store, an activity, or a store inside an activity, with its lines and money. */
    static final class Group {
        String storeId, activityId, title, givePoint, voucherKey;
        boolean isSelf;
        Group parent;
        final List<JsonObject> lines = new ArrayList<>();
        final List<Group> stores = new ArrayList<>();
        double goodsPrice, discount, shipping;

        double orderPrice() {
            return round(goodsPrice - discount + shipping);
        }

        /** What a voucher's minimum is measured against: the store's own goods (and freight). */
        double storePrice() {
            return parent == null ? orderPrice() : round(goodsPrice);
        }
    }

    static final class Summary {
        final List<Group> activities = new ArrayList<>();
        final List<Group> stores = new ArrayList<>();
        long gift;
    }

    static Summary summarize(Store store, JsonObject m, List<JsonObject> chosen) {
        Summary s = new Summary();
        Map<String, Group> activities = new LinkedHashMap<>();
        Map<String, Group> stores = new LinkedHashMap<>();
        double all = 0;
        for (JsonObject line : chosen) {
            JsonObject g = goods(store, str(line, "goods_id"));
            JsonObject act = activityOf(store, str(g, "id"));
            double amount = round(price(g, line) * line.get("num").getAsInt());
            all += amount;
            String storeId = str(g, "store_id");
            Group st;
            if (act != null) {
                Group a = activities.get(str(act, "activity_id"));
                if (a == null) {
                    a = new Group();
                    a.activityId = str(act, "activity_id");
                    a.title = str(act, "title");
                    a.givePoint = str(act, "give_point");
                    activities.put(a.activityId, a);
                    s.activities.add(a);
                }
                a.goodsPrice = round(a.goodsPrice + amount);
                st = null;
                for (Group x : a.stores) if (x.storeId.equals(storeId)) st = x;
                if (st == null) {
                    st = new Group();
                    st.storeId = storeId;
                    st.parent = a;
                    a.stores.add(st);
                }
            } else {
                st = stores.get(storeId);
                if (st == null) {
                    st = new Group();
                    st.storeId = storeId;
                    stores.put(storeId, st);
                    s.stores.add(st);
                }
            }
            st.title = str(storeById(store, storeId), "title");
            st.isSelf = "1".equals(str(g, "is_self"));
            st.lines.add(line);
            st.goodsPrice = round(st.goodsPrice + amount);
        }
        for (Group st : s.stores) st.shipping = st.goodsPrice < 99 ? 8 : 0;
        for (Group a : s.activities) {
            JsonObject act = store.find("cart_activities", "activity_id", a.activityId);
            if (act != null && a.goodsPrice >= act.get("full").getAsDouble()) a.discount = act.get("cut").getAsDouble();
        }
        s.gift = (long) Math.floor(all);
        return s;
    }

    private static JsonObject storeJson(Store store, JsonObject m, Group st, boolean plain) {
        JsonObject so = new JsonObject();
        so.addProperty("store_id", st.storeId);
        so.addProperty("title", st.title);
        if (plain) {
            so.addProperty("goods_price", st.goodsPrice);
            so.addProperty("discount", st.discount);
            so.addProperty("shipping_price", st.shipping);
        }
        so.addProperty("order_price", st.storePrice());
        JsonArray vs = new JsonArray();
        for (JsonObject v : vouchersFor(store, m, st)) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"voucher_id", "voucher_code", "title", "money", "min_amount", "sid", "datetime"}) {
                o.add(key, v.get(key));
            }
            vs.add(o);
        }
        so.add("voucher", vs);
        JsonArray goods = new JsonArray();
        for (JsonObject line : st.lines) {
            JsonObject g = goods(store, str(line, "goods_id"));
            JsonObject stock = stock(g, str(line, "sku_key"));
            JsonObject o = new JsonObject();
            o.addProperty("goods_id", str(g, "id"));
            o.addProperty("goods_name", str(g, "title"));
            o.addProperty("goods_sku_v", stock == null ? "" : str(stock, "sku_str"));
            o.addProperty("goods_price", price(g, line));
            o.addProperty("goods_oprice", g.get("oprice").getAsDouble());
            o.addProperty("goods_num", line.get("num").getAsInt());
            o.addProperty("unit", "件");
            o.addProperty("goods_image", str(g, "image"));
            goods.add(o);
        }
        so.add("goods", goods);
        return so;
    }

    /** The member's unused vouchers that fit the store (its own or platform ones, same activity). */
    static List<JsonObject> vouchersFor(Store store, JsonObject m, Group st) {
        String activityId = st.parent == null ? "0" : st.parent.activityId;
        List<String> used = new ArrayList<>();
        for (JsonElement e : orders(store)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userid").equals(str(m, "userid")) && !"0".equals(str(o, "state"))) used.add(str(o, "voucher_code"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(store, "vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (!str(v, "userid").isEmpty() && !str(v, "userid").equals(str(m, "userid"))) continue;
            if (used.contains(str(v, "voucher_code"))) continue;
            if (!str(v, "sid").equals("0") && !str(v, "sid").equals(st.storeId)) continue;
            if (!str(v, "activity_id").equals(activityId)) continue;
            list.add(v);
        }
        return list;
    }

    /** Real-name verification done: wap_inter/cardidentity/identity keeps it as the member's "identity". */
    private static boolean realName(JsonObject m) {
        return m.has("identity");
    }

    // ---- cart state ----

    static JsonArray lines(Store store, JsonObject m) {
        JsonObject carts = store.object("carts");
        if (carts == null) {
            carts = new JsonObject();
            store.data.add("carts", carts);
        }
        String userid = str(m, "userid");
        if (!carts.has(userid)) carts.add(userid, new JsonArray());
        return carts.getAsJsonArray(userid);
    }

    private static JsonObject line(Store store, JsonObject m, String cartId) {
        for (JsonElement e : lines(store, m)) {
            if (str(e.getAsJsonObject(), "cart_id").equals(cartId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The member's lines named in ids ("12|34"), in cart order; null when none or one is unknown. */
    private static List<JsonObject> chosen(Store store, JsonObject m, String cartIds) {
        List<String> ids = ids(cartIds);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement e : lines(store, m)) {
            JsonObject line = e.getAsJsonObject();
            if (ids.contains(str(line, "cart_id")) && goods(store, str(line, "goods_id")) != null) chosen.add(line);
        }
        return chosen.isEmpty() || chosen.size() != ids.size() ? null : chosen;
    }

    private static JsonObject cartLine(JsonObject line, JsonObject goods) {
        JsonObject stock = stock(goods, str(line, "sku_key"));
        int count = stock == null ? 0 : stock.get("goods_num").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("cart_id", str(line, "cart_id"));
        o.addProperty("goods_id", str(goods, "id"));
        o.addProperty("goods_code", str(goods, "code"));
        o.addProperty("cg_id", str(goods, "cg_id"));
        o.addProperty("store_id", str(goods, "store_id"));
        o.addProperty("goods_name", str(goods, "title"));
        o.addProperty("goods_image", str(goods, "image"));
        o.addProperty("goods_price", price(goods, line));
        o.addProperty("goods_oprice", goods.get("oprice").getAsDouble());
        o.addProperty("goods_num", line.get("num").getAsInt());
        o.addProperty("goods_count", count);
        o.addProperty("goods_sku", stock == null ? "" : str(stock, "sku_id"));
        o.addProperty("goods_sku_v", stock == null ? "" : str(stock, "sku_str"));
        o.addProperty("is_valid", count > 0 ? 1 : 0);
        return o;
    }

    private static int stockNum(Store store, JsonObject line) {
        JsonObject stock = stock(goods(store, str(line, "goods_id")), str(line, "sku_key"));
        return stock == null ? 0 : stock.get("goods_num").getAsInt();
    }

    private static JsonObject stock(JsonObject goods, String skuKey) {
        if (goods == null || !goods.has("stock")) return null;
        JsonElement s = goods.getAsJsonObject("stock").get(skuKey);
        return s == null ? null : s.getAsJsonObject();
    }

    private static double price(JsonObject goods, JsonObject line) {
        JsonObject stock = stock(goods, str(line, "sku_key"));
        return stock != null && stock.has("price") ? stock.get("price").getAsDouble() : goods.get("price").getAsDouble();
    }

    static JsonObject goods(Store store, String id) {
        return store.find("goods", "id", id);
    }

    private static JsonObject storeById(Store store, String id) {
        JsonObject found = store.find("stores", "id", id);
        return found == null ? new JsonObject() : found;
    }

    private static JsonObject activityOf(Store store, String goodsId) {
        for (JsonElement e : array(store, "cart_activities")) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement id : a.getAsJsonArray("goods_ids")) {
                if (id.getAsString().equals(goodsId)) return a;
            }
        }
        return null;
    }

    static JsonArray orders(Store store) {
        if (!store.data.has("orders")) store.data.add("orders", new JsonArray());
        return store.data.getAsJsonArray("orders");
    }

    private static JsonArray array(Store store, String key) {
        JsonElement e = store.data.get(key);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    static int nextId(JsonArray list, String key) {
        int max = 0;
        for (JsonElement e : list) {
            try {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), key)));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not count
            }
        }
        return max + 1;
    }

    static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : joined.split("[|,]")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double round(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
