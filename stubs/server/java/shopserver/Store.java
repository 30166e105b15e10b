/*
 * Part of the shop backend stand-in: the state it keeps, as one JSON tree. It starts from the
 * seed catalogue in stubs/server/seed.json; endpoints read and change it.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {
    public final JsonObject data;

    public Store(JsonObject data) {
        this.data = data;
    }

    public static Store seeded() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    /** The reply of a call that worked: result 200 with its data. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = reply(200, "success");
        reply.put("data", data);
        return reply;
    }

    /** A refused call: the code the app checks and the text it shows. */
    public static Map<String, Object> reply(int result, String text) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", result);
        reply.put("message", text);
        reply.put("usermessge", text);
        return reply;
    }

    public JsonObject object(String name) {
        JsonElement element = data.get(name);
        return element == null ? null : element.getAsJsonObject();
    }
}
