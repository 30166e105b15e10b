/*
 * Part of the shop backend stand-in: wap_inter/other/..., the launch image and the app version.
 */
package shopserver;

import com.google.gson.JsonObject;

final class OtherApi {
    private OtherApi() {
    }

    static void register(ShopServer server) {
        Store store = server.store;
        // The launch pictures, by slot ("1" is the one the splash screens show).
        server.route("wap_inter/other/welcome_image", request -> {
            JsonObject data = new JsonObject();
            data.add("image", store.object("welcome"));
            return Store.ok(data);
        });
        // The newest release for a service id; its package is served by this server.
        server.route("wap_inter/other/get_app_version", request -> {
            JsonObject release = store.object("releases").getAsJsonObject(request.get("service_id"));
            if (release == null) {
                return Store.reply(201, "没有该应用");
            }
            JsonObject data = release.deepCopy();
            data.addProperty("upgrade_url", request.baseUrl + release.get("file").getAsString());
            data.remove("file");
            return Store.ok(data);
        });
    }
}
