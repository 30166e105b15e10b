/*
 * Part of the shop backend stand-in: the me tab and the member's own lists. wap_inter/member
 * (profile), member/nologin (recommendations), member/numerical_info (digital id), member/sign and
 * member/membersign (the daily sign-in), integral/index and integral_del (points), treasure/index
 * and treasure_del (treasure), member/voucher (coupons), member/collect and deletecollect
 * (collections), invitation/index (invites), assets/index, assets/assets_info and
 * goods/scavenging_xiang (assets).
 *
 * State it reads and writes in store.data:
 *   members        the member's digital id "did" is given on first use; "last_sign" is the day of
 *                  its last sign-in; "pic", "nickname" and "invite_code" (MemberApi's) are read
 *   member_levels  [ {title, img, min_points} ]: the level is the highest whose min_points the
 *                  member's points reach
 *   sign_in        {points}: what a daily sign-in gives
 *   points_log     [ {userid, points (signed int), desc, addtime} ]: income > 0, expense < 0
 *   treasure_log   [ {userid, points (signed number), desc, addtime} ]
 *   invitations    [ {userid (inviter), friend_userid, username, code_time, integral, treasure} ]
 *                  as MemberApi's reg_four keeps them
 *   assets         [ {rec_id, did, jiaoyi_did, userid (owner), order_id, goods_id,
 *                  trace: [ {created, owner, jiaoyi_did} ] (oldest first)} ]; the goods' name,
 *                  image and price come from goods, its parameters from goods_params
 *   vouchers       read as CartApi keeps them; one is used once an order of its member that is
 *                  not cancelled carries its voucher_code, expired after its datetime (a day)
 *   collections    [ {collect_id, userid, type "goods", target (goods id)} ] as GoodsApi keeps them
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class MeApi {
    /** Rows a page of each of the member's lists holds. */
    static final int PAGE_SIZE = 10;
    /** Goods the me tab recommends. */
    static final int RECOMMENDED = 6;

    private MeApi() {
    }

    static void register(ShopServer server) {
        Store store = server.store;

        // Guest me tab: the recommendations.
        server.route("wap_inter/member/nologin", request -> {
            Map<String, Object> reply = Store.reply(200, "success");
            reply.put("goods_recommend", recommend(store));
            return reply;
        });

        // Logged-in me tab: the recommendations and the member's profile, digital id, QR and level.
        server.route("wap_inter/member", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject info = new JsonObject();
            info.addProperty("pic", str(m, "pic"));
            info.addProperty("nickname", m.has("nickname") && !str(m, "nickname").isEmpty() ? str(m, "nickname") : str(m, "username"));
            info.addProperty("did", did(m));
            info.addProperty("qrcode", qrcode(m));
            info.add("data", level(store, m));
            JsonObject member = new JsonObject();
            member.add("data", info);
            JsonObject data = new JsonObject();
            data.add("goods_recommend", recommend(store));
            data.add("member", member);
            return Store.ok(data);
        });

        server.route("wap_inter/member/numerical_info", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject id = new JsonObject();
            id.addProperty("did", did(m));
            id.addProperty("qrcode", qrcode(m));
            JsonArray data = new JsonArray();
            data.add(id);
            return Store.ok(data);
        });

        // Whether the member has signed in today (sign 1) and what a sign-in gives.
        server.route("wap_inter/member/sign", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            Map<String, Object> reply = Store.reply(200, "success");
            reply.put("sign", today().equals(str(m, "last_sign")) ? 1 : 0);
            reply.put("integral", String.valueOf(signPoints(store)));
            return reply;
        });

        // The daily sign-in: once a day, it adds the sign-in points to the member's income.
        server.route("wap_inter/member/membersign", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            if (today().equals(str(m, "last_sign"))) return Store.reply(201, "今天已经签到过了");
            m.addProperty("last_sign", today());
            int points = signPoints(store);
            log(store, "points_log", m, points, "每日签到");
            return Store.reply(200, "签到成功,获得" + points + "积分");
        });

        server.route("wap_inter/integral/index", request -> pointsPage(store, request, true));
        server.route("wap_inter/integral/integral_del", request -> pointsPage(store, request, false));
        server.route("wap_inter/treasure/index", request -> treasurePage(store, request, true));
        server.route("wap_inter/treasure/treasure_del", request -> treasurePage(store, request, false));

        // The member's coupons of one status (not_use, use, over), with the count of each status.
        server.route("wap_inter/member/voucher", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            Map<String, List<JsonObject>> byStatus = new java.util.HashMap<>();
            for (String s : new String[]{"not_use", "use", "over"}) byStatus.put(s, new ArrayList<>());
            List<String> used = usedVoucherCodes(store, m);
            for (JsonElement e : store.array("vouchers")) {
                JsonObject v = e.getAsJsonObject();
                if (!str(v, "userid").equals(str(m, "userid"))) continue;
                String status = used.contains(str(v, "voucher_code")) ? "use"
                        : str(v, "datetime").compareTo(today()) < 0 ? "over" : "not_use";
                JsonObject row = new JsonObject();
                row.addProperty("title", str(v, "title"));
                row.add("money", v.get("money"));
                row.add("min_amount", v.get("min_amount"));
                row.addProperty("datetime", str(v, "datetime"));
                row.addProperty("status", status.equals("not_use") ? "0" : status.equals("use") ? "1" : "2");
                row.addProperty("voucher_img", str(v, "voucher_img"));
                byStatus.get(status).add(row);
            }
            List<JsonObject> rows = byStatus.get(request.get("status"));
            if (rows == null) return Store.reply(201, "没有该状态的优惠券");
            Map<String, Object> reply = rows.isEmpty() ? Store.reply(201, "暂无优惠券") : page(rows, request);
            reply.put("not_use_rows", byStatus.get("not_use").size());
            reply.put("use_rows", byStatus.get("use").size());
            reply.put("over_rows", byStatus.get("over").size());
            return reply;
        });

        // The member's collected goods, newest first.
        server.route("wap_inter/member/collect", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.array("collections")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "userid").equals(str(m, "userid")) || !"goods".equals(str(c, "type"))) continue;
                JsonObject g = goods(store, str(c, "target"));
                if (g == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", str(c, "collect_id"));
                row.addProperty("goods_code", str(g, "code"));
                row.addProperty("store_id", str(g, "store_id"));
                row.addProperty("cg_id", str(g, "cg_id"));
                row.addProperty("goods_name", str(g, "title"));
                row.addProperty("goods_price", money(g.get("price").getAsDouble()));
                row.addProperty("goods_image", str(g, "image"));
                rows.add(0, row);
            }
            if (rows.isEmpty()) return Store.reply(201, "暂无收藏");
            return page(rows, request);
        });

        // Removes the member's collections named in id ("3|7").
        server.route("wap_inter/member/deletecollect", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            List<String> ids = Arrays.asList(request.get("id").split("\\|"));
            JsonArray collections = store.array("collections");
            int removed = 0;
            for (int i = collections.size() - 1; i >= 0; i--) {
                JsonObject c = collections.get(i).getAsJsonObject();
                if (str(c, "userid").equals(str(m, "userid")) && ids.contains(str(c, "collect_id"))) {
                    collections.remove(i);
                    removed++;
                }
            }
            if (removed == 0) return Store.reply(201, "没有要删除的收藏");
            return Store.reply(200, "删除成功");
        });

        // The member's own invite code and the members it invited, with what each brought it.
        server.route("wap_inter/invitation/index", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.array("invitations")) {
                JsonObject i = e.getAsJsonObject();
                if (str(i, "userid").equals(str(m, "userid"))) rows.add(0, i);
            }
            Map<String, Object> reply = Store.reply(200, "success");
            reply.put("code", MemberApi.inviteCode(m));
            JsonArray info = new JsonArray();
            for (JsonObject i : slice(rows, request)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"username", "code_time", "integral", "treasure"}) row.add(key, i.get(key));
                info.add(row);
            }
            reply.put("invitation_info", info);
            return reply;
        });

        // The member's assets, newest first.
        server.route("wap_inter/assets/index", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.array("assets")) {
                JsonObject a = e.getAsJsonObject();
                if (!str(a, "userid").equals(str(m, "userid"))) continue;
                JsonObject g = goods(store, str(a, "goods_id"));
                JsonObject row = new JsonObject();
                row.addProperty("goods_image", g == null ? "" : str(g, "image"));
                row.addProperty("goods_name", g == null ? "" : str(g, "title"));
                for (String key : new String[]{"did", "jiaoyi_did", "order_id", "goods_id", "rec_id"}) row.addProperty(key, str(a, key));
                rows.add(0, row);
            }
            return page(rows, request);
        });

        // One asset's trace: its owners, the present one first, with the goods' name and image.
        server.route("wap_inter/assets/assets_info", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject asset = null;
            for (JsonElement e : store.array("assets")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "userid").equals(str(m, "userid")) && str(a, "order_id").equals(request.get("order_id"))
                        && str(a, "goods_id").equals(request.get("goods_id"))) asset = a;
            }
            if (asset == null) return Store.reply(201, "没有该资产");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : asset.getAsJsonArray("trace")) rows.add(0, e.getAsJsonObject());
            Map<String, Object> reply = page(rows, request);
            JsonObject g = goods(store, str(asset, "goods_id"));
            reply.put("name", g == null ? "" : str(g, "title"));
            reply.put("image", g == null ? "" : str(g, "image"));
            return reply;
        });

        // One asset's detail by its rec_id, for its owner (known by the token alone).
        server.route("wap_inter/goods/scavenging_xiang", request -> {
            JsonObject asset = null;
            for (JsonElement e : store.array("assets")) {
                if (str(e.getAsJsonObject(), "rec_id").equals(request.get("rec_id"))) asset = e.getAsJsonObject();
            }
            JsonObject owner = asset == null ? null : memberById(store, str(asset, "userid"));
            if (owner == null || request.get("token").isEmpty() || !request.get("token").equals(str(owner, "token"))) {
                return Store.reply(201, "没有该资产");
            }
            JsonObject g = goods(store, str(asset, "goods_id"));
            if (g == null) return Store.reply(201, "商品不存在");
            JsonObject goods = new JsonObject();
            goods.addProperty("title", str(g, "title"));
            goods.addProperty("price", money(g.get("price").getAsDouble()));
            goods.addProperty("is_self", str(g, "is_self"));
            goods.addProperty("did", str(asset, "did"));
            goods.addProperty("jiaoyi_id", str(asset, "jiaoyi_did"));
            goods.addProperty("qrcode", "qrcode/asset/" + str(asset, "did") + ".png");
            goods.addProperty("content_phone", str(g, "content_phone"));
            JsonArray images = new JsonArray();
            List<String> paths = new ArrayList<>();
            paths.add(str(g, "image"));
            if (g.has("images")) for (JsonElement i : g.getAsJsonArray("images")) paths.add(i.getAsString());
            for (String path : paths) {
                JsonObject i = new JsonObject();
                i.addProperty("image", path);
                images.add(i);
            }
            goods.add("images", images);
            JsonObject params = store.object("goods_params");
            JsonObject canshu = params != null && params.has(str(g, "id")) ? params.getAsJsonObject(str(g, "id")).deepCopy() : new JsonObject();
            if (!canshu.has("danpin")) canshu.add("danpin", new JsonArray());
            if (!canshu.has("taopin")) canshu.add("taopin", new JsonArray());
            JsonObject data = new JsonObject();
            data.add("goods", goods);
            data.add("canshu", canshu);
            return Store.ok(data);
        });
    }

    // ---- the member's ids ----

    static String did(JsonObject m) {
        if (!m.has("did")) m.addProperty("did", String.format("WTB%08d", Integer.parseInt(str(m, "userid"))));
        return str(m, "did");
    }

    // ---- lists ----

    private static Object pointsPage(Store store, ShopServer.Request request, boolean income) {
        JsonObject m = store.member(request);
        if (m == null) return store.refused(request);
        int total = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.array("points_log")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "userid").equals(str(m, "userid"))) continue;
            int points = p.get("points").getAsInt();
            total += points;
            if (points > 0 != income || points == 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("desc", str(p, "desc"));
            row.addProperty("addtime", str(p, "addtime"));
            row.addProperty("points", String.valueOf(points));
            rows.add(0, row);
        }
        Map<String, Object> reply = page(rows, request);
        reply.put("point", String.valueOf(total));
        return reply;
    }

    private static Object treasurePage(Store store, ShopServer.Request request, boolean in) {
        JsonObject m = store.member(request);
        if (m == null) return store.refused(request);
        BigDecimal total = BigDecimal.ZERO;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.array("treasure_log")) {
            JsonObject t = e.getAsJsonObject();
            if (!str(t, "userid").equals(str(m, "userid"))) continue;
            BigDecimal points = t.get("points").getAsBigDecimal();
            total = total.add(points);
            if (points.signum() > 0 != in || points.signum() == 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("desc", str(t, "desc"));
            row.addProperty("addtime", str(t, "addtime"));
            row.addProperty("points", points.toPlainString());
            rows.add(0, row);
        }
        Map<String, Object> reply = page(rows, request);
        // The treasure screen reads its counters as text.
        reply.put("total_rows", String.valueOf(reply.get("total_rows")));
        reply.put("page_size", String.valueOf(reply.get("page_size")));
        reply.put("point", total.toPlainString());
        return reply;
    }

    /** One page of rows (page from the request, 1-based) with the paging counters. */
    private static Map<String, Object> page(List<JsonObject> rows, ShopServer.Request request) {
        Map<String, Object> reply = Store.reply(200, "success");
        JsonArray data = new JsonArray();
        for (JsonObject row : slice(rows, request)) data.add(row);
        reply.put("page", pageOf(request));
        reply.put("page_size", PAGE_SIZE);
        reply.put("total_rows", rows.size());
        reply.put("page_count", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        reply.put("data", data);
        return reply;
    }

    private static List<JsonObject> slice(List<JsonObject> rows, ShopServer.Request request) {
        int from = (pageOf(request) - 1) * PAGE_SIZE;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static int pageOf(ShopServer.Request request) {
        try {
            return Math.max(1, Integer.parseInt(request.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ---- the member ----

    private static String qrcode(JsonObject m) {
        return "qrcode/member/" + did(m) + ".png";
    }

    /** The member's points: the sum of its points_log. */
    static int points(Store store, JsonObject m) {
        int points = 0;
        for (JsonElement e : store.array("points_log")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "userid").equals(str(m, "userid"))) points += p.get("points").getAsInt();
        }
        return points;
    }

    /** The highest level whose min_points the member's points reach. */
    private static JsonObject level(Store store, JsonObject m) {
        int points = points(store, m);
        JsonObject best = null;
        for (JsonElement e : store.array("member_levels")) {
            JsonObject l = e.getAsJsonObject();
            if (points >= l.get("min_points").getAsInt() && (best == null || l.get("min_points").getAsInt() > best.get("min_points").getAsInt())) best = l;
        }
        JsonObject level = new JsonObject();
        level.addProperty("title", best == null ? "" : str(best, "title"));
        level.addProperty("img", best == null ? "" : str(best, "img"));
        return level;
    }

    private static int signPoints(Store store) {
        JsonObject rule = store.object("sign_in");
        return rule == null ? 0 : rule.get("points").getAsInt();
    }

    private static List<String> usedVoucherCodes(Store store, JsonObject m) {
        List<String> used = new ArrayList<>();
        for (JsonElement e : store.array("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userid").equals(str(m, "userid")) && !"0".equals(str(o, "state")) && !str(o, "voucher_code").isEmpty()) {
                used.add(str(o, "voucher_code"));
            }
        }
        return used;
    }

    private static void log(Store store, String name, JsonObject m, Number points, String desc) {
        JsonObject row = new JsonObject();
        row.addProperty("userid", str(m, "userid"));
        row.addProperty("points", points);
        row.addProperty("desc", desc);
        row.addProperty("addtime", now());
        store.array(name).add(row);
    }

    /** The recommendations: hot goods first, then the best sellers. */
    private static JsonObject recommend(Store store) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : store.array("goods")) goods.add(e.getAsJsonObject());
        goods.sort(Comparator.comparing((JsonObject g) -> !"1".equals(str(g, "hot")))
                .thenComparing(g -> -g.get("sales").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject g : goods.subList(0, Math.min(RECOMMENDED, goods.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("store_id", str(g, "store_id"));
            row.addProperty("code", str(g, "code"));
            row.addProperty("cg_id", str(g, "cg_id"));
            row.addProperty("image", str(g, "image"));
            row.addProperty("title", str(g, "title"));
            row.addProperty("sales", String.valueOf(g.get("sales").getAsInt()));
            row.addProperty("price", money(g.get("price").getAsDouble()));
            data.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    // ---- small helpers ----

    private static JsonObject goods(Store store, String id) {
        return store.find("goods", "id", id);
    }

    private static JsonObject memberById(Store store, String userid) {
        return store.find("members", "userid", userid);
    }


    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String treasure(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
