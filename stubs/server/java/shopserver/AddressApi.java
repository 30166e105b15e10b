/*
 * Part of the shop backend stand-in: wap_inter/member/address and its siblings, the member's
 * delivery addresses (one of them the default) and the region tree they are picked from.
 *
 * State: addresses [ {address_id, userid, consignee, mobile, province, city, area (region ids),
 * address (the region names), detail, lng, lat, is_default "1"/"0"} ];
 * areas [ {area_id, name, parent_id ("0" for a province)} ] (seed).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shopserver.CartApi.str;

final class AddressApi {
    private AddressApi() {
    }

    static void register(ShopServer server) {
        Store store = server.store;

        // The list, wrapped in "address" as the app reads it.
        server.route("wap_inter/member/address", request -> {
            JsonObject m = store.member(request);
            JsonObject address = new JsonObject();
            Map<String, Object> reply;
            if (m == null) {
                reply = store.refused(request);
                address.addProperty("result", (Integer) reply.get("result"));
                address.addProperty("usermessge", (String) reply.get("usermessge"));
            } else {
                JsonArray data = new JsonArray();
                for (JsonObject a : addressesOf(store, m)) data.add(view(a));
                reply = Store.reply(200, "success");
                address.addProperty("result", data.size() > 0 ? 200 : 201);
                address.addProperty("usermessge", data.size() > 0 ? "success" : "暂无收货地址");
                address.add("data", data);
            }
            reply.put("address", address);
            return reply;
        });

        // Provinces for area=province, else the children of the area_id given.
        server.route("wap_inter/member/area", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            String parent = request.get("area").equals("province") ? "0" : request.get("area");
            JsonArray list = new JsonArray();
            for (JsonElement e : areas(store)) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "parent_id").equals(parent)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("area_id", str(a, "area_id"));
                    o.addProperty("name", str(a, "name"));
                    list.add(o);
                }
            }
            if (list.size() == 0) return Store.reply(201, "暂无下级地区");
            return Store.ok(list);
        });

        server.route("wap_inter/member/add_address", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            String error = check(store, request);
            if (error != null) return Store.reply(201, error);
            JsonArray all = all(store);
            JsonObject a = new JsonObject();
            a.addProperty("address_id", String.valueOf(CartApi.nextId(all, "address_id")));
            a.addProperty("userid", str(m, "userid"));
            fill(store, a, request);
            List<JsonObject> mine = addressesOf(store, m);
            // The first address is the default whatever was asked; a new default replaces the old.
            if (mine.isEmpty() || "1".equals(request.get("is_default"))) {
                for (JsonObject o : mine) o.addProperty("is_default", "0");
                a.addProperty("is_default", "1");
            } else {
                a.addProperty("is_default", "0");
            }
            all.add(a);
            return Store.reply(200, "地址添加成功");
        });

        // One address for the edit form.
        server.route("wap_inter/member/editaddress", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject a = mine(store, m, request.get("id"));
            if (a == null) return Store.reply(201, "地址不存在");
            JsonObject data = view(a);
            data.addProperty("province", str(a, "province"));
            data.addProperty("city", str(a, "city"));
            data.addProperty("area", str(a, "area"));
            data.addProperty("lng", str(a, "lng"));
            data.addProperty("lat", str(a, "lat"));
            return Store.ok(data);
        });

        server.route("wap_inter/member/edit_address", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject a = mine(store, m, request.get("id"));
            if (a == null) return Store.reply(201, "地址不存在");
            String error = check(store, request);
            if (error != null) return Store.reply(201, error);
            fill(store, a, request);
            if ("1".equals(request.get("is_default"))) makeDefault(store, m, a);
            return Store.reply(200, "地址修改成功");
        });

        server.route("wap_inter/member/defaultaddress", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject a = mine(store, m, request.get("id"));
            if (a == null) return Store.reply(201, "地址不存在");
            makeDefault(store, m, a);
            return Store.reply(200, "设置成功");
        });

        // Deleting the default passes the mark to the first address left.
        server.route("wap_inter/member/deleteaddress", request -> {
            JsonObject m = store.member(request);
            if (m == null) return store.refused(request);
            JsonObject a = mine(store, m, request.get("id"));
            if (a == null) return Store.reply(201, "地址不存在");
            all(store).remove(a);
            List<JsonObject> left = addressesOf(store, m);
            if ("1".equals(str(a, "is_default")) && !left.isEmpty()) makeDefault(store, m, left.get(0));
            return Store.reply(200, "删除成功");
        });
    }

    /** The member's addresses, the default first. */
    static List<JsonObject> addressesOf(Store store, JsonObject m) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all(store)) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "userid").equals(str(m, "userid"))) continue;
            if ("1".equals(str(a, "is_default"))) list.add(0, a);
            else list.add(a);
        }
        return list;
    }

    /** An address as the app's beans read it. */
    static JsonObject view(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(a, "address_id"));
        o.addProperty("consignee", str(a, "consignee"));
        o.addProperty("mobile", str(a, "mobile"));
        o.addProperty("address", str(a, "address"));
        o.addProperty("detail", str(a, "detail"));
        o.addProperty("is_default", str(a, "is_default"));
        return o;
    }

    private static String check(Store store, ShopServer.Request request) {
        if (request.get("consignee").trim().isEmpty()) return "请填写用户名";
        if (!request.get("mobile").matches("1\\d{10}")) return "请正确填写手机号码";
        if (regionName(store, request) == null) return "请选择所在地区";
        if (request.get("detail").trim().isEmpty()) return "请填写地址详情,以便准确发货";
        return null;
    }

    private static void fill(Store store, JsonObject a, ShopServer.Request request) {
        for (String key : new String[]{"consignee", "mobile", "province", "city", "area", "detail", "lng", "lat"}) {
            a.addProperty(key, request.get(key).trim());
        }
        a.addProperty("address", regionName(store, request));
    }

    /** "吉林  长春市  南关区" for a province, a city in it and an area in that; null otherwise. */
    private static String regionName(Store store, ShopServer.Request request) {
        JsonObject p = area(store, request.get("province"), "0");
        JsonObject c = p == null ? null : area(store, request.get("city"), str(p, "area_id"));
        JsonObject a = c == null ? null : area(store, request.get("area"), str(c, "area_id"));
        return a == null ? null : str(p, "name") + "  " + str(c, "name") + "  " + str(a, "name");
    }

    private static JsonObject area(Store store, String id, String parent) {
        for (JsonElement e : areas(store)) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "area_id").equals(id) && str(a, "parent_id").equals(parent)) return a;
        }
        return null;
    }

    private static void makeDefault(Store store, JsonObject m, JsonObject chosen) {
        for (JsonObject o : addressesOf(store, m)) o.addProperty("is_default", o == chosen ? "1" : "0");
    }

    private static JsonObject mine(Store store, JsonObject m, String id) {
        for (JsonObject a : addressesOf(store, m)) {
            if (str(a, "address_id").equals(id)) return a;
        }
        return null;
    }

    private static JsonArray all(Store store) {
        if (!store.data.has("addresses")) store.data.add("addresses", new JsonArray());
        return store.data.getAsJsonArray("addresses");
    }

    private static JsonArray areas(Store store) {
        JsonElement e = store.data.get("areas");
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }
}
