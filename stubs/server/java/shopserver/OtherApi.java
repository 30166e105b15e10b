/*
 * Part of the shop backend stand-in: wap_inter/other/..., the launch image and the app version,
 * and the download of each release's package (a small zip named by the release's "file").
 */
package shopserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
        // The hot-sales page's call (HotCharge): the goods marked hot, best sellers first.
        server.route("index.php/address/login_reg", request -> {
            List<JsonObject> hot = new ArrayList<>();
            for (com.google.gson.JsonElement goods : store.data.getAsJsonArray("goods")) {
                if ("1".equals(goods.getAsJsonObject().get("hot").getAsString())) hot.add(goods.getAsJsonObject());
            }
            hot.sort((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt());
            return Store.ok(hot);
        });
        // Each release's package, at the path its upgrade_url gives; built from what the release
        // holds now.
        JsonObject releases = store.object("releases");
        if (releases != null) {
            for (Map.Entry<String, com.google.gson.JsonElement> entry : releases.entrySet()) {
                String file = entry.getValue().getAsJsonObject().get("file").getAsString();
                String serviceId = entry.getKey();
                server.route(file, request -> {
                    JsonObject release = store.object("releases").getAsJsonObject(serviceId);
                    return release == null ? Store.reply(201, "没有该应用") : packageOf(release);
                });
            }
        }
    }

    /** A zip holding a manifest of the release (its version code and name). */
    static byte[] packageOf(JsonObject release) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/RELEASE.txt"));
            String text = "package=com.lanvevo.wentoubao\nversionCode=" + release.get("version_code").getAsString()
                    + "\nversionName=" + release.get("version_name").getAsString() + "\n";
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
