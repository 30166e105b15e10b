/*
 * Part of the shop backend stand-in: the state it keeps, as one JSON tree. It starts from the
 * seed catalogue in stubs/server/seed.json; endpoints read and change it.
 */
package shopserver;

import com.google.gson.JsonArray;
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
import java.util.UUID;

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

    /** A new member with the next userid; no token until it logs in. */
    public JsonObject addMember(String tel, String password) {
        JsonArray members = data.getAsJsonArray("members");
        JsonObject member = new JsonObject();
        member.addProperty("userid", String.valueOf(members.size() + 1));
        member.addProperty("tel", tel);
        member.addProperty("username", tel);
        member.addProperty("password", password);
        members.add(member);
        return member;
    }

    public JsonObject memberByTel(String tel) {
        for (JsonElement member : data.getAsJsonArray("members")) {
            if (tel.equals(member.getAsJsonObject().get("tel").getAsString())) return member.getAsJsonObject();
        }
        return null;
    }

    /** Logs the member in: a new token, which takes over from any earlier one. */
    public String issueToken(JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        member.addProperty("token", token);
        return token;
    }

    /** The member whose userid and current token the request brings, or null. */
    public JsonObject member(ShopServer.Request request) {
        for (JsonElement element : data.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("userid").getAsString().equals(request.get("userid"))) {
                JsonElement token = member.get("token");
                return token != null && token.getAsString().equals(request.get("token")) ? member : null;
            }
        }
        return null;
    }

    /** A call from no session at all: empty userid and token (the app's guest). */
    public static boolean guest(ShopServer.Request request) {
        return request.get("userid").isEmpty() && request.get("token").isEmpty();
    }

    /**
     * The reply to a call whose token is not the member's current one: 261 when the member has
     * logged in elsewhere since, 262 when the request brings no known member or no token.
     */
    public Map<String, Object> refused(ShopServer.Request request) {
        for (JsonElement element : data.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("userid").getAsString().equals(request.get("userid"))
                    && member.has("token") && !request.get("token").isEmpty()) {
                return reply(261, "您的账号在其他地点登录,请您重新登录");
            }
        }
        return reply(262, "请先登录");
    }

    /**
     * The first object of the named array whose field key holds the id; null when there is none
     * or the id is empty.
     */
    public JsonObject find(String name, String key, String id) {
        JsonElement all = data.get(name);
        if (id == null || id.isEmpty() || all == null) return null;
        for (JsonElement e : all.getAsJsonArray()) {
            JsonElement value = e.getAsJsonObject().get(key);
            if (value != null && value.isJsonPrimitive() && id.equals(value.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The array under that key, created empty on first use. */
    public JsonArray array(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public JsonObject object(String name) {
        JsonElement element = data.get(name);
        return element == null ? null : element.getAsJsonObject();
    }
}
