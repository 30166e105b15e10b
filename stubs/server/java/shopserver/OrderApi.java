/*
 * Part of the shop backend stand-in: the member's orders after checkout. wap_inter/member/order,
 * contract_order, orderDetail, ordercancel, orderPayCancel, orderdel, orderConfirm,
 * orderConfirmRefund, orderbill, sub_refund, listOrderRefund, OneOrderRefund,
 * ajax_get_order_goods_contract_radio; wap_inter/goods/orderextract, orderextractcancel,
 * orderDisobey, orderDissolution, contract_info; wap_inter/evaluate/index and evaluate/submit.
 *
 * Orders: [{order_id, order_sn, userid, store_id, state, goods:[{goods_id, sku_key, sku_str, title,
 * image, price, num}], total, address:{consignee, mobile, address, detail}, add_time, ...}], with
 * these optional fields: is_self ("1" a contract order; else taken from the goods), contract_state,
 * evaluate_state ("0"/"1"), shipping_fee, voucher_code, voucher_money, give_point (the gift),
 * discount, point_num and point_price (points spent), activity_id ("0" none) and pay_sn (the
 * submit it was paid with),
 * shipping {code, l_name, l_tel, content:[{time, context}]}, deleted. The states (kept as strings,
 * as checkout writes them) are those the app's labels read:
 *   state: 0 交易关闭/已取消, 10 待付款, 20 已付款/待发货, 23 订单完成, 25 已提货, 30 已发货,
 *          40 已收货/已完成, 50 拒收, 60 申请退款, 70 退款审核成功;
 *   contract_state (contract orders): 0 本地订单 (also a cancelled one), 10 未开始, 20 进行中, 30 已结束, 40 提前解约,
 *          50 到期解约.
 * Refunds: [{refund_id, order_id, userid, store_id, is_self, rec_ids:[...], refund_money, fee,
 * refund_state 0 pending / 1 通过 / 2 驳回, isbak 0 待审核 / 1 同意退货 / 2 等待退款,
 * refund_channel 0 退款单 / 1 拒收单, refund_reason, refund_message, back_addr, refund_images,
 * add_time (seconds)}]. A review stores one entry a goods in "comments" (the shape GoodsApi reads:
 * comment_id, goods_id, nickname, pic, score, content, time, sku_key, images).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OrderApi {
    /** Orders or refunds a page of a list holds. */
    static final int PAGE_SIZE = 10;
    /** Most characters a review may have. */
    static final int REVIEW_LENGTH = 120;
    /** The pictures of reviews, by the path their comment names. */
    static final Map<String, byte[]> UPLOADS = new LinkedHashMap<>();

    private OrderApi() {
    }

    /** One action on an order: checks it applies, changes the order, and gives the reply text. */
    private interface Action {
        Object apply(JsonObject order);
    }

    static void register(ShopServer server) {
        Store store = server.store;

        // The member's orders (not contract orders) by state: all, finsh (completed; with
        // evaluate_state "1" those still to review), cancel, p_payment, t_payment, t_harvested, or
        // a state code.
        server.route("wap_inter/member/order", request -> {
            JsonObject m = store.member(request);
            if (m == null && Store.guest(request)) return page(store, new ArrayList<>(), request);
            if (m == null) return store.refused(request);
            String filter = request.get("order_state");
            boolean toReview = "1".equals(request.get("evaluate_state"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : ordersOf(store, m)) {
                if (!"0".equals(isSelf(store, o))) continue;
                int s = state(o);
                boolean in;
                switch (filter) {
                    case "": case "all": in = true; break;
                    case "finsh": in = toReview ? s == 40 && !evaluated(o) : s == 40 || s == 23; break;
                    case "cancel": in = s == 0; break;
                    case "p_payment": in = s == 10; break;
                    case "t_payment": in = s == 20; break;
                    case "t_harvested": in = s == 30; break;
                    default: in = String.valueOf(s).equals(filter.trim()) && (!toReview || !evaluated(o));
                }
                if (in) found.add(o);
            }
            Map<String, Object> reply = page(store, found, request);
            int unpaid = 0, received = 0;
            for (JsonObject o : ordersOf(store, m)) {
                if (state(o) == 10) unpaid++;
                if (state(o) == 40) received++;
            }
            reply.put("state_10", unpaid);
            reply.put("state_40", received);
            return reply;
        });

        // The member's contract orders by order_type: "" all, 0 待付款, 10 待开始, 20 待结束,
        // 30 已结束, 60 cancelled, 50 到期解约, 40 提前解约, 25 已提货.
        server.route("wap_inter/member/contract_order", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            String type = request.get("order_type").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : ordersOf(store, m)) {
                if (!"1".equals(isSelf(store, o))) continue;
                int s = state(o), c = contract(store, o);
                boolean in;
                switch (type) {
                    case "": in = true; break;
                    case "0": in = s == 10; break;
                    case "10": in = c == 10 && s == 20; break;
                    case "20": case "30": case "40": case "50": in = s != 0 && String.valueOf(c).equals(type); break;
                    case "60": in = s == 0; break;
                    case "25": in = s == 25; break;
                    default: in = false;
                }
                if (in) found.add(o);
            }
            return page(store, found, request);
        });

        server.route("wap_inter/member/orderDetail", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject o = order(store, m, request.get("order_id"));
            if (o == null) return Store.reply(201, "订单不存在");
            return Store.ok(detail(store, o));
        });

        server.route("wap_inter/member/ordercancel", request -> act(store, request, o -> {
            if (state(o) != 10) return Store.reply(201, "该订单不能取消");
            o.addProperty("state", "0");
            if ("1".equals(isSelf(store, o))) o.addProperty("contract_state", "0");
            return Store.reply(200, "订单取消成功");
        }));

        // A paid order not yet sent (or a contract not yet started) is cancelled: the whole
        // amount goes to a refund.
        server.route("wap_inter/member/orderPayCancel", request -> act(store, request, o -> {
            int c = contract(store, o);
            if (state(o) != 20 || (c != 0 && c != 10)) return Store.reply(201, "该订单不能取消");
            openRefund(store, o, lineIds(o), "取消订单", 0);
            o.addProperty("state", "60");
            return Store.reply(200, "订单已取消,等待退款");
        }));

        server.route("wap_inter/member/orderdel", request -> act(store, request, o -> {
            int s = state(o);
            JsonObject r = lastRefund(store, o);
            boolean refundDone = r != null && intOf(r, "refund_state") != 0;
            if (s != 0 && s != 23 && s != 40 && s != 50 && !refundDone) return Store.reply(201, "该订单不能删除");
            o.addProperty("deleted", true);
            return Store.reply(200, "订单删除成功");
        }));

        server.route("wap_inter/member/orderConfirm", request -> act(store, request, o -> {
            if (state(o) != 30) return Store.reply(201, "该订单不能确认收货");
            o.addProperty("state", "40");
            o.addProperty("evaluate_state", "0");
            return Store.reply(200, "确认收货成功");
        }));

        server.route("wap_inter/member/orderConfirmRefund", request -> act(store, request, o -> {
            if (state(o) != 70) return Store.reply(201, "退款尚未审核通过");
            o.addProperty("state", "23");
            return Store.reply(200, "已确认收到退款");
        }));

        // Contract orders: take delivery of the goods while the contract runs, and undo it.
        server.route("wap_inter/goods/orderextract", request -> act(store, request, o -> {
            int c = contract(store, o);
            if (state(o) != 20 || (c != 20 && c != 30)) return Store.reply(201, "该订单不能提货");
            o.addProperty("state", "25");
            return Store.reply(200, "提货成功");
        }));

        server.route("wap_inter/goods/orderextractcancel", request -> act(store, request, o -> {
            if (state(o) != 25) return Store.reply(201, "该订单没有提货");
            o.addProperty("state", "20");
            return Store.reply(200, "已取消提货");
        }));

        // The penalty for ending a running contract early: each goods' rate of today times its
        // pieces. Asked with the order id alone.
        server.route("wap_inter/member/ajax_get_order_goods_contract_radio", request -> {
            JsonObject o = orderById(store, request.get("order_id"));
            if (o == null || contract(store, o) != 20) return Store.reply(201, "该订单没有可解除的合约");
            Map<String, Object> reply = Store.reply(200, "success");
            reply.put("fee", money(penalty(store, o)));
            return reply;
        });

        // Early termination: the contract ends (40) and the amount less the penalty is refunded.
        server.route("wap_inter/goods/orderDisobey", request -> act(store, request, o -> {
            if (state(o) != 20 || contract(store, o) != 20) return Store.reply(201, "该订单不能提前解约");
            double fee = penalty(store, o);
            o.addProperty("contract_state", "40");
            o.addProperty("state", "60");
            openRefund(store, o, lineIds(o), "提前解约", fee);
            return Store.reply(200, "提前解约申请已提交");
        }));

        // Termination at term (also after taking delivery): the contract ends (50), all refunded.
        server.route("wap_inter/goods/orderDissolution", request -> act(store, request, o -> {
            int s = state(o);
            if ((s != 20 && s != 25) || contract(store, o) != 30) return Store.reply(201, "该订单不能到期解约");
            o.addProperty("contract_state", "50");
            o.addProperty("state", "60");
            openRefund(store, o, lineIds(o), "到期解约", 0);
            return Store.reply(200, "到期解约申请已提交");
        }));

        server.route("wap_inter/member/orderbill", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject o = order(store, m, request.get("order_id"));
            if (o == null) return Store.reply(201, "订单不存在");
            JsonObject bill = new JsonObject();
            JsonObject shipping = o.has("shipping") ? o.getAsJsonObject("shipping") : new JsonObject();
            bill.addProperty("code", str(shipping, "code"));
            bill.addProperty("l_name", str(shipping, "l_name"));
            bill.addProperty("l_tel", str(shipping, "l_tel"));
            bill.add("content", shipping.has("content") ? shipping.get("content").deepCopy() : new JsonArray());
            JsonArray data = new JsonArray();
            data.add(bill);
            return Store.ok(data);
        });

        // A return of some goods of a received order (the app sends no token): a refund of their
        // amount opens; on a contract order the contract ends, early (with the penalty) or at term.
        server.route("wap_inter/member/sub_refund", request -> {
            JsonObject o = orderById(store, request.get("order_id"));
            if (o == null || !request.get("userid").equals(str(o, "userid")) || o.has("deleted")) {
                return Store.reply(201, "订单不存在");
            }
            if (state(o) != 40) return Store.reply(201, "该订单不能退货");
            List<String> wanted = Arrays.asList(request.get("goods_id").split(","));
            List<String> recIds = new ArrayList<>();
            List<String> taken = refundedLines(store, o);
            JsonArray goods = o.getAsJsonArray("goods");
            for (int i = 0; i < goods.size(); i++) {
                JsonObject line = goods.get(i).getAsJsonObject();
                if (wanted.contains(str(line, "goods_id")) && !taken.contains(recId(o, i))) recIds.add(recId(o, i));
            }
            if (recIds.isEmpty()) return Store.reply(201, "请选择可退的商品");
            double fee = 0;
            int c = contract(store, o);
            if ("1".equals(isSelf(store, o)) && c == 20) {
                fee = penalty(store, o);
                o.addProperty("contract_state", "40");
            } else if ("1".equals(isSelf(store, o)) && c == 30) {
                o.addProperty("contract_state", "50");
            }
            openRefund(store, o, recIds, "退货", fee);
            o.addProperty("state", "60");
            Map<String, Object> reply = Store.reply(200, "退货申请已提交");
            reply.put("fee", money(fee));
            return reply;
        });

        server.route("wap_inter/member/listOrderRefund", request -> {
            JsonObject m = store.member(request);
            if (m == null && !Store.guest(request)) return store.refused(request);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.array("refunds")) {
                JsonObject r = e.getAsJsonObject();
                if (m != null && str(m, "userid").equals(str(r, "userid")) && request.get("is_self").equals(str(r, "is_self"))) {
                    found.add(0, r);
                }
            }
            int page = Math.max(1, intOf(request.get("page"), 1));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                JsonObject r = found.get(i);
                JsonObject o = orderById(store, str(r, "order_id"));
                JsonObject row = new JsonObject();
                row.addProperty("refund_id", str(r, "refund_id"));
                row.addProperty("order_sn", str(o, "order_sn"));
                row.addProperty("refund_state", intOf(r, "refund_state"));
                row.addProperty("isbak", intOf(r, "isbak"));
                row.addProperty("refund_money", str(r, "refund_money"));
                row.addProperty("refund_channel", intOf(r, "refund_channel"));
                row.add("refund_goods", refundGoods(store, o, r));
                data.add(row);
            }
            Map<String, Object> reply = Store.reply(200, "success");
            reply.put("page", page);
            reply.put("page_size", PAGE_SIZE);
            reply.put("total_rows", found.size());
            reply.put("data", data);
            return reply;
        });

        // One refund of the member (asked with the userid and the refund id, no token).
        server.route("wap_inter/member/OneOrderRefund", request -> {
            JsonObject r = null;
            for (JsonElement e : store.array("refunds")) {
                JsonObject x = e.getAsJsonObject();
                if (str(x, "refund_id").equals(request.get("id")) && str(x, "userid").equals(request.get("userid"))) r = x;
            }
            if (r == null) return Store.reply(201, "退款单不存在");
            JsonObject o = orderById(store, str(r, "order_id"));
            JsonObject data = new JsonObject();
            for (String key : new String[]{"refund_id", "refund_money", "refund_reason", "refund_message", "back_addr",
                    "store_id", "order_id"}) {
                data.addProperty(key, str(r, key));
            }
            data.addProperty("refund_type", str(r, "refund_reason"));
            JsonArray refundGoods = refundGoods(store, o, r);
            int points = 0;
            for (JsonElement g : refundGoods) points += g.getAsJsonObject().get("use_point").getAsInt();
            data.addProperty("refund_point", String.valueOf(points));
            data.addProperty("order_sn", str(o, "order_sn"));
            data.addProperty("refund_state", intOf(r, "refund_state"));
            data.addProperty("isbak", String.valueOf(intOf(r, "isbak")));
            data.addProperty("refund_channel", String.valueOf(intOf(r, "refund_channel")));
            data.addProperty("add_time", r.get("add_time").getAsLong());
            data.addProperty("im_user", imUser(o));
            data.addProperty("store_name", storeName(store, o));
            data.add("refund_goods", refundGoods);
            data.add("refund_images", r.has("refund_images") ? r.get("refund_images").deepCopy() : new JsonArray());
            return Store.ok(data);
        });

        // The contract of one goods line of a contract order: its url when the contract has one,
        // else its text, drawn from the contract and the order.
        server.route("wap_inter/goods/contract_info", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            for (JsonObject o : ordersOf(store, m)) {
                JsonArray goods = o.getAsJsonArray("goods");
                for (int i = 0; i < goods.size(); i++) {
                    if (!recId(o, i).equals(request.get("rec_id"))) continue;
                    JsonObject line = goods.get(i).getAsJsonObject();
                    JsonObject terms = contractOf(store, str(line, "goods_id"));
                    if (terms == null) return Store.reply(201, "该商品没有合同");
                    Map<String, Object> reply = Store.reply(200, "success");
                    reply.put("url", str(terms, "url"));
                    reply.put("contract", "《" + str(terms, "contract") + "》\n合同编号:" + str(o, "order_sn") + "-" + (i + 1)
                            + "\n委托方:" + str(terms, "entrust") + "\n店铺:" + storeName(store, o)
                            + "\n买方:" + str(m, "username") + "\n商品:" + str(line, "title") + " " + str(line, "sku_str")
                            + " x" + str(line, "num") + "\n金额:¥" + money(num(line, "price") * num(line, "num"))
                            + "\n合约期:" + str(terms, "contract_start") + " 至 " + str(terms, "contract_end"));
                    return reply;
                }
            }
            return Store.reply(201, "合同不存在");
        });

        // The goods of a received order still to review.
        server.route("wap_inter/evaluate/index", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject o = order(store, m, request.get("order_id"));
            if (o == null || state(o) != 40) return Store.reply(201, "该订单不能评价");
            if (evaluated(o)) return Store.reply(203, "暂无数据");
            JsonArray data = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("goods_id", str(line, "goods_id"));
                row.addProperty("store_id", str(o, "store_id"));
                row.addProperty("goods_name", str(line, "title"));
                row.addProperty("goods_image", str(line, "image"));
                row.addProperty("goods_sku_name", str(line, "sku_str"));
                row.addProperty("goods_price", money(num(line, "price")));
                row.addProperty("goods_num", str(line, "num"));
                row.addProperty("num", REVIEW_LENGTH);
                data.add(row);
            }
            return Store.ok(data);
        });

        // The review of an order (multipart): goods_array [{goods_id, sid, content, score}] and the
        // pictures image_<goods_id>_<j>. Each goods gets its comment; the order is then reviewed.
        server.route("wap_inter/evaluate/submit", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject o = order(store, m, request.get("order_id"));
            if (o == null || state(o) != 40) return Store.reply(201, "该订单不能评价");
            if (evaluated(o)) return Store.reply(201, "该订单已评价");
            JsonArray reviews;
            try {
                reviews = new JsonParser().parse(request.get("goods_array")).getAsJsonArray();
            } catch (RuntimeException e) {
                return Store.reply(201, "评价数据有误");
            }
            if (reviews.size() == 0) return Store.reply(201, "评价内容不能为空");
            for (JsonElement e : reviews) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "content").trim().isEmpty()) return Store.reply(201, "评价内容不能为空");
                if (line(o, str(r, "goods_id")) == null) return Store.reply(201, "订单中没有该商品");
                if (!r.has("score") || num(r, "score") < 1 || num(r, "score") > 5) return Store.reply(201, "请选择评分");
            }
            JsonArray comments = store.array("comments");
            for (JsonElement e : reviews) {
                JsonObject r = e.getAsJsonObject();
                String goodsId = str(r, "goods_id");
                JsonObject c = new JsonObject();
                String id = nextId(comments, "comment_id");
                c.addProperty("comment_id", id);
                c.addProperty("goods_id", goodsId);
                c.addProperty("order_id", str(o, "order_id"));
                c.addProperty("userid", str(m, "userid"));
                c.addProperty("nickname", str(m, "username"));
                c.addProperty("pic", str(m, "pic"));
                c.addProperty("score", (int) Math.round(num(r, "score")));
                c.addProperty("content", str(r, "content").trim());
                c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
                c.addProperty("sku_key", str(line(o, goodsId), "sku_key"));
                JsonArray images = new JsonArray();
                for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                    if (file.getKey().startsWith("image_" + goodsId + "_")) {
                        String path = "comment/" + id + "/" + file.getKey() + ".jpg";
                        UPLOADS.put(path, file.getValue());
                        images.add(path);
                    }
                }
                c.add("images", images);
                comments.add(c);
            }
            o.addProperty("evaluate_state", "1");
            return Store.reply(200, "评价成功");
        });
    }

    // ---- orders

    private static Object act(Store store, ShopServer.Request request, Action action) {
        JsonObject m = store.member(request);
        if (m == null) return store.refused(request);
        JsonObject o = order(store, m, request.get("order_id"));
        if (o == null) return Store.reply(201, "订单不存在");
        return action.apply(o);
    }

    /** The member's orders that are not deleted, newest first. */
    private static List<JsonObject> ordersOf(Store store, JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.array("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(m, "userid").equals(str(o, "userid")) && !o.has("deleted")) out.add(0, o);
        }
        return out;
    }

    private static JsonObject order(Store store, JsonObject m, String orderId) {
        for (JsonObject o : ordersOf(store, m)) if (str(o, "order_id").equals(orderId)) return o;
        return null;
    }

    private static JsonObject orderById(Store store, String orderId) {
        return store.find("orders", "order_id", orderId);
    }

    static int state(JsonObject o) {
        return o.has("state") ? o.get("state").getAsInt() : 10;
    }

    /** The contract state; a contract order without one has not started. */
    static int contract(Store store, JsonObject o) {
        if (o.has("contract_state")) return o.get("contract_state").getAsInt();
        return "1".equals(isSelf(store, o)) ? 10 : 0;
    }

    static String isSelf(Store store, JsonObject o) {
        if (o.has("is_self")) return str(o, "is_self");
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = catalogue(store, str(e.getAsJsonObject(), "goods_id"));
            if (g != null && "1".equals(str(g, "is_self"))) return "1";
        }
        return "0";
    }

    private static boolean evaluated(JsonObject o) {
        return "1".equals(str(o, "evaluate_state"));
    }

    private static String recId(JsonObject o, int index) {
        JsonObject line = o.getAsJsonArray("goods").get(index).getAsJsonObject();
        return line.has("rec_id") ? str(line, "rec_id") : str(o, "order_id") + "_" + (index + 1);
    }

    private static List<String> lineIds(JsonObject o) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < o.getAsJsonArray("goods").size(); i++) ids.add(recId(o, i));
        return ids;
    }

    private static JsonObject line(JsonObject o, String goodsId) {
        for (JsonElement e : o.getAsJsonArray("goods")) {
            if (goodsId.equals(str(e.getAsJsonObject(), "goods_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject catalogue(Store store, String goodsId) {
        return store.find("goods", "id", goodsId);
    }

    private static String storeName(Store store, JsonObject o) {
        return str(store.find("stores", "id", str(o, "store_id")), "title");
    }

    /** The activity the order was bought in, "0" for none. */
    private static String activityId(JsonObject o) {
        return str(o, "activity_id").isEmpty() ? "0" : str(o, "activity_id");
    }

    private static String imUser(JsonObject o) {
        return "store_" + str(o, "store_id");
    }

    private static double total(JsonObject o) {
        if (o.has("total")) return num(o, "total");
        double sum = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) sum += num(e.getAsJsonObject(), "price") * num(e.getAsJsonObject(), "num");
        return sum;
    }

    private static int pieces(JsonObject o) {
        int n = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) n += (int) num(e.getAsJsonObject(), "num");
        return n;
    }

    /**
     * A page of orders the way the list screens read it: {orders:{result, data}} plus paging. The
     * orders of one activity paid together (one pay_sn) make one row: the pay number, the
     * activity's title, their sum and the orders, each naming the first as p_order_id.
     */
    private static Map<String, Object> page(Store store, List<JsonObject> found, ShopServer.Request request) {
        List<JsonObject> rows = new ArrayList<>();
        Map<String, JsonObject> byPayment = new LinkedHashMap<>();
        for (JsonObject o : found) {
            JsonObject row = row(store, o);
            if ("0".equals(activityId(o))) {
                rows.add(row);
                continue;
            }
            String payment = activityId(o) + "|" + str(o, "pay_sn");
            JsonObject group = byPayment.get(payment);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("order_id", str(o, "order_id"));
                group.addProperty("order_sn", str(o, "pay_sn"));
                group.addProperty("activity_id", activityId(o));
                group.addProperty("activity_name", str(store.find("cart_activities", "activity_id", activityId(o)), "title"));
                group.addProperty("order_state", state(o));
                group.addProperty("order_amount", 0);
                group.add("orders", new JsonArray());
                byPayment.put(payment, group);
                rows.add(group);
            }
            row.addProperty("p_order_id", str(group, "order_id"));
            group.getAsJsonArray("orders").add(row);
            group.addProperty("order_amount", group.get("order_amount").getAsDouble() + total(o));
        }
        int page = Math.max(1, intOf(request.get("page"), 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            data.add(rows.get(i));
        }
        JsonObject orders = new JsonObject();
        orders.addProperty("result", data.size() > 0 ? 200 : 201);
        orders.add("data", data);
        Map<String, Object> reply = Store.reply(200, "success");
        reply.put("page", page);
        reply.put("page_size", PAGE_SIZE);
        reply.put("total_rows", rows.size());
        reply.put("page_count", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        reply.put("orders", orders);
        return reply;
    }

    /** An order as a list row reads it. */
    private static JsonObject row(Store store, JsonObject o) {
        JsonObject row = new JsonObject();
        row.addProperty("order_id", str(o, "order_id"));
        row.addProperty("order_sn", str(o, "order_sn"));
        row.addProperty("buyer_id", str(o, "userid"));
        row.addProperty("store_id", str(o, "store_id"));
        row.addProperty("activity_id", activityId(o));
        row.addProperty("order_amount", total(o));
        row.addProperty("shipping_fee", o.has("shipping_fee") ? num(o, "shipping_fee") : 0);
        row.addProperty("order_state", state(o));
        row.addProperty("contract_state", contract(store, o));
        JsonObject r = lastRefund(store, o);
        row.addProperty("order_refund", r == null ? "0" : "1");
        row.addProperty("refund", r == null ? "0" : "1");
        row.addProperty("refund_state", r == null ? "" : String.valueOf(intOf(r, "refund_state")));
        row.addProperty("evaluate_state", evaluated(o) ? "1" : "0");
        row.addProperty("goods_num", String.valueOf(pieces(o)));
        row.addProperty("promotion_total", money(num(o, "discount")));
        row.addProperty("point_num", String.valueOf(intOf(o, "point_num")));
        row.addProperty("point_price", num(o, "point_price"));
        row.addProperty("voucher_code", str(o, "voucher_code"));
        row.addProperty("voucher_price", num(o, "voucher_money"));
        JsonArray goods = new JsonArray();
        JsonArray lines = o.getAsJsonArray("goods");
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            JsonObject g = new JsonObject();
            g.addProperty("goods_image", str(line, "image"));
            g.addProperty("goods_name", str(line, "title"));
            g.addProperty("goods_sku_name", str(line, "sku_str"));
            g.addProperty("goods_price", num(line, "price"));
            g.addProperty("goods_num", (int) num(line, "num"));
            g.addProperty("unit_title", unit(line));
            g.addProperty("is_refund", isRefunded(store, o, recId(o, i)) ? "1" : "0");
            goods.add(g);
        }
        row.add("goods", goods);
        return row;
    }

    /** An order as the detail screen reads it. */
    private static JsonObject detail(Store store, JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("order_id", str(o, "order_id"));
        d.addProperty("order_sn", str(o, "order_sn"));
        d.addProperty("buyer_id", str(o, "userid"));
        d.addProperty("store_id", str(o, "store_id"));
        d.addProperty("store_name", storeName(store, o));
        d.addProperty("payment_code", str(o, "payment_code"));
        d.addProperty("order_state", state(o));
        d.addProperty("contract_state", contract(store, o));
        d.addProperty("evaluate_state", evaluated(o) ? 1 : 0);
        d.addProperty("order_amount", money(total(o)));
        d.addProperty("shipping_fee", money(o.has("shipping_fee") ? num(o, "shipping_fee") : 0));
        d.addProperty("promotion_total", money(num(o, "discount")));
        d.addProperty("is_self", isSelf(store, o));
        d.addProperty("im_user", imUser(o));
        d.addProperty("treasure", num(o, o.has("treasure") ? "treasure" : "give_point"));
        d.addProperty("add_time", str(o, "add_time"));
        JsonObject address = o.has("address") ? o.getAsJsonObject("address") : new JsonObject();
        d.addProperty("reciver_name", str(address, "consignee"));
        d.addProperty("reciver_mobile", str(address, "mobile"));
        d.addProperty("reciver_address", (str(address, "address") + " " + str(address, "detail")).trim());
        List<String> taken = refundedLines(store, o);
        boolean canRefund = state(o) == 40 && taken.size() < o.getAsJsonArray("goods").size();
        d.addProperty("can_refund", canRefund ? 1 : 0);
        JsonObject r = lastRefund(store, o);
        d.addProperty("order_refund", r == null ? "0" : "1");
        d.addProperty("refund", r == null ? 0 : 1);
        d.addProperty("isbak", r == null ? 0 : intOf(r, "isbak"));
        d.addProperty("refund_state", r == null ? "" : String.valueOf(intOf(r, "refund_state")));
        d.addProperty("refund_sn", r == null ? "" : "R" + str(o, "order_sn") + "-" + str(r, "refund_id"));
        d.addProperty("refund_money", r == null ? "" : str(r, "refund_money"));
        d.addProperty("refund_reason", r == null ? "" : str(r, "refund_reason"));
        d.addProperty("refund_message", r == null ? "" : str(r, "refund_message"));
        d.addProperty("back_addr", r == null ? "" : str(r, "back_addr"));
        JsonArray refundGoods = new JsonArray();
        for (String id : taken) refundGoods.add(id);
        d.add("refund_goods", refundGoods);
        d.add("refund_images", r != null && r.has("refund_images") ? r.get("refund_images").deepCopy() : new JsonArray());
        JsonObject common = new JsonObject();
        common.addProperty("voucher_price", money(num(o, "voucher_money")));
        common.addProperty("voucher_code", str(o, "voucher_code"));
        common.addProperty("point_num", String.valueOf(intOf(o, "point_num")));
        common.addProperty("point_price", money(num(o, "point_price")));
        JsonArray commons = new JsonArray();
        commons.add(common);
        d.add("common", commons);
        JsonArray goods = new JsonArray();
        JsonArray lines = o.getAsJsonArray("goods");
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            JsonObject g = new JsonObject();
            JsonObject c = catalogue(store, str(line, "goods_id"));
            g.addProperty("rec_id", recId(o, i));
            g.addProperty("cg_id", c == null ? "" : str(c, "cg_id"));
            g.addProperty("goods_id", str(line, "goods_id"));
            g.addProperty("goods_name", str(line, "title"));
            g.addProperty("goods_image", str(line, "image"));
            g.addProperty("goods_sku_name", str(line, "sku_str"));
            g.addProperty("goods_price", num(line, "price"));
            g.addProperty("goods_num", str(line, "num"));
            g.addProperty("unit_title", unit(line));
            g.addProperty("is_refund", isRefunded(store, o, recId(o, i)) ? "1" : "0");
            goods.add(g);
        }
        d.add("goods", goods);
        return d;
    }

    private static String unit(JsonObject line) {
        return line.has("unit") ? str(line, "unit") : "件";
    }

    // ---- refunds

    private static JsonObject openRefund(Store store, JsonObject o, List<String> recIds, String reason, double fee) {
        JsonArray refunds = store.array("refunds");
        double amount = 0;
        JsonArray lines = o.getAsJsonArray("goods");
        for (int i = 0; i < lines.size(); i++) {
            if (recIds.contains(recId(o, i))) {
                amount += num(lines.get(i).getAsJsonObject(), "price") * num(lines.get(i).getAsJsonObject(), "num");
            }
        }
        // A refund of every line returns what the order cost: freight in, discounts out.
        if (recIds.containsAll(lineIds(o))) amount = total(o);
        JsonObject r = new JsonObject();
        r.addProperty("refund_id", nextId(refunds, "refund_id"));
        r.addProperty("order_id", str(o, "order_id"));
        r.addProperty("userid", str(o, "userid"));
        r.addProperty("store_id", str(o, "store_id"));
        r.addProperty("is_self", isSelf(store, o));
        JsonArray ids = new JsonArray();
        for (String id : recIds) ids.add(id);
        r.add("rec_ids", ids);
        r.addProperty("refund_money", money(Math.max(0, amount - fee)));
        r.addProperty("fee", money(fee));
        r.addProperty("refund_state", 0);
        r.addProperty("isbak", 0);
        r.addProperty("refund_channel", 0);
        r.addProperty("refund_reason", reason);
        r.addProperty("refund_message", fee > 0 ? "违约金 ¥" + money(fee) : "");
        r.addProperty("back_addr", "");
        r.add("refund_images", new JsonArray());
        r.addProperty("add_time", System.currentTimeMillis() / 1000);
        refunds.add(r);
        return r;
    }

    private static JsonObject lastRefund(Store store, JsonObject o) {
        JsonObject last = null;
        for (JsonElement e : store.array("refunds")) {
            if (str(o, "order_id").equals(str(e.getAsJsonObject(), "order_id"))) last = e.getAsJsonObject();
        }
        return last;
    }

    /** Lines in a refund that is not rejected. */
    private static List<String> refundedLines(Store store, JsonObject o) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : store.array("refunds")) {
            JsonObject r = e.getAsJsonObject();
            if (!str(o, "order_id").equals(str(r, "order_id")) || intOf(r, "refund_state") == 2) continue;
            for (JsonElement id : r.getAsJsonArray("rec_ids")) ids.add(id.getAsString());
        }
        return ids;
    }

    /** A line whose refund went through. */
    private static boolean isRefunded(Store store, JsonObject o, String recId) {
        for (JsonElement e : store.array("refunds")) {
            JsonObject r = e.getAsJsonObject();
            if (str(o, "order_id").equals(str(r, "order_id")) && intOf(r, "refund_state") == 1) {
                for (JsonElement id : r.getAsJsonArray("rec_ids")) if (recId.equals(id.getAsString())) return true;
            }
        }
        return false;
    }

    private static JsonArray refundGoods(Store store, JsonObject o, JsonObject r) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : r.getAsJsonArray("rec_ids")) ids.add(id.getAsString());
        JsonArray out = new JsonArray();
        JsonArray lines = o.getAsJsonArray("goods");
        for (int i = 0; i < lines.size(); i++) {
            if (!ids.contains(recId(o, i))) continue;
            JsonObject line = lines.get(i).getAsJsonObject();
            JsonObject c = catalogue(store, str(line, "goods_id"));
            JsonObject g = new JsonObject();
            g.addProperty("cg_id", c == null ? "" : str(c, "cg_id"));
            g.addProperty("goods_id", str(line, "goods_id"));
            g.addProperty("goods_code", c == null ? "" : str(c, "code"));
            g.addProperty("goods_name", str(line, "title"));
            g.addProperty("goods_image", str(line, "image"));
            g.addProperty("goods_price", num(line, "price"));
            g.addProperty("goods_num", (long) num(line, "num"));
            g.addProperty("goods_amount", money(num(line, "price") * num(line, "num")));
            g.addProperty("goods_pay_price", num(line, "price") * num(line, "num"));
            g.addProperty("use_point", intOf(line, "use_point"));
            g.addProperty("give_point", String.valueOf((long) Math.floor(num(line, "price") * num(line, "num"))));
            g.addProperty("store_id", str(o, "store_id"));
            g.addProperty("goods_sku", str(line, "sku_key"));
            g.addProperty("goods_sku_str", str(line, "sku_str"));
            g.addProperty("unit_title", unit(line));
            g.addProperty("is_refund", intOf(r, "refund_state") == 1 ? 1 : 0);
            out.add(g);
        }
        return out;
    }

    // ---- contracts

    private static JsonObject contractOf(Store store, String goodsId) {
        JsonObject contracts = store.object("contracts");
        return contracts == null || !contracts.has(goodsId) ? null : contracts.getAsJsonObject(goodsId);
    }

    /** Σ over the lines: the penalty rate (weiyue) whose period holds today, times the pieces. */
    private static double penalty(Store store, JsonObject o) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        double fee = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject terms = contractOf(store, str(line, "goods_id"));
            if (terms == null || !terms.has("weiyue")) continue;
            for (JsonElement w : terms.getAsJsonArray("weiyue")) {
                JsonObject rate = w.getAsJsonObject();
                if (str(rate, "starttime").compareTo(today) <= 0 && today.compareTo(str(rate, "endtime")) <= 0) {
                    fee += num(rate, "money") * num(line, "num");
                }
            }
        }
        return fee;
    }

    // ---- plumbing


    private static String nextId(JsonArray items, String key) {
        int max = 0;
        for (JsonElement e : items) max = Math.max(max, intOf(str(e.getAsJsonObject(), key), 0));
        return String.valueOf(max + 1);
    }

    static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOf(JsonObject o, String key) {
        return (int) num(o, key);
    }

    private static int intOf(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
