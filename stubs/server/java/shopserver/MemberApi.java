/*
 * Part of the shop backend stand-in: the member account. Login, registration and password reset
 * with SMS codes (the SMS gateway is a device: the code is kept here and printed), change of
 * password, the account page, avatar, nickname, real-name record, invite code after
 * registration, WeChat login and binding, and the push switch (wap_inter/push/...).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Registers the member routes on the given server. Each handler reads the request's fields and
 * checks them. It then reads or changes member JSON objects and the sms, invitations and
 * avatar_count entries kept in the store's data. Registration and password reset each run in
 * order. First a code is made and kept under purpose:tel. A matching code then marks that entry
 * verified. Only after that does the final step accept a password and remove the entry.
 */
final class MemberApi {
    /** SMS codes a phone may be sent a day, per purpose (registration, password reset). */
    static final int SMS_PER_DAY = 10;
    /** Largest avatar, in KB, as the account page tells the app. */
    static final int IMAGE_MAX_KB = 2048;
    static final String IMAGE_ALLOW_EXT = "png,jpg,jpeg";

    // 8-20 letters and digits, at least one of each (the app's ValidateUtils rule)
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$");
    private static final Pattern TEL = Pattern.compile("^1[0-9]{10}$");
    private static final Pattern CARD_NO = Pattern.compile("^[0-9]{17}[0-9Xx]$");
    private static final Random RANDOM = new Random();

    private MemberApi() {
    }

    static void register(ShopServer server) {
        Store store = server.store;

        server.route("wap_inter/member/login", request -> {
            String tel = request.get("username").trim();
            if (tel.isEmpty() || request.get("password").isEmpty()) {
                return Store.reply(201, "请输入用户名和密码");
            }
            JsonObject member = store.memberByTel(tel);
            if (member == null) {
                return Store.reply(202, "该手机号未注册");
            }
            if (!request.get("password").equals(text(member, "password"))) {
                return Store.reply(201, "密码错误,请重新输入");
            }
            JsonObject data = new JsonObject();
            data.addProperty("userid", text(member, "userid"));
            data.addProperty("token", store.issueToken(member));
            data.addProperty("username", text(member, "username"));
            return Store.ok(data);
        });

        // Registration: a code to a phone that has no account yet, the code checked, then the
        // password (and the WeChat ids of a WeChat user who registers), then an invite code.
        server.route("wap_inter/member/reg_one", request -> {
            String tel = request.get("tel");
            if (!"1".equals(request.get("is_agree"))) {
                return Store.reply(201, "请同意文投宝注册协议");
            }
            if (!TEL.matcher(tel).matches()) {
                return Store.reply(201, "手机号码格式不正确");
            }
            if (store.memberByTel(tel) != null) {
                return Store.reply(202, "该手机号已注册,请直接登录");
            }
            return sendCode(store, "reg", tel);
        });
        server.route("wap_inter/member/reg_two", request -> checkCode(store, "reg", request));
        server.route("wap_inter/member/reg_three", request -> {
            String tel = request.get("tel");
            if (!verified(store, "reg", tel)) {
                return Store.reply(201, "请先验证手机号");
            }
            if (store.memberByTel(tel) != null) {
                return Store.reply(202, "该手机号已注册,请直接登录");
            }
            if (!PASSWORD.matcher(request.get("password")).matches()) {
                return Store.reply(201, "密码须为8-20位字母和数字的组合");
            }
            JsonObject member = store.addMember(tel, request.get("password"));
            member.addProperty("nickname", "");
            member.addProperty("pic", "");
            member.addProperty("reg_time", now());
            inviteCode(member);
            // A WeChat user registering with a phone: the WeChat account is linked to the new
            // member, unless it already belongs to another one.
            String unionid = request.get("unionid");
            String openid = request.get("openid");
            if ((!unionid.isEmpty() || !openid.isEmpty()) && byWeChat(store, openid, unionid) == null) {
                member.addProperty("openid", openid);
                member.addProperty("unionid", unionid);
            }
            store.data.getAsJsonObject("sms").remove("reg:" + tel);
            JsonObject data = new JsonObject();
            data.addProperty("userid", text(member, "userid"));
            data.addProperty("token", store.issueToken(member));
            return reply(200, "注册成功", "data", data);
        });
        // The invite code of the member who invited this one; an empty code skips it.
        server.route("wap_inter/member/reg_four", request -> {
            JsonObject member = store.member(request);
            if (member == null) return store.refused(request);
            String code = request.get("code").trim();
            if (code.isEmpty()) {
                return Store.reply(200, "注册完成");
            }
            if (member.has("inviter")) {
                return Store.reply(201, "您已填写过邀请码");
            }
            JsonObject inviter = null;
            for (JsonElement element : store.data.getAsJsonArray("members")) {
                if (code.equalsIgnoreCase(inviteCode(element.getAsJsonObject()))) inviter = element.getAsJsonObject();
            }
            if (inviter == null) {
                return Store.reply(201, "邀请码不存在,请重新输入");
            }
            if (inviter == member) {
                return Store.reply(201, "不能填写自己的邀请码");
            }
            member.addProperty("inviter", text(inviter, "userid"));
            JsonObject invitation = new JsonObject();
            invitation.addProperty("userid", text(inviter, "userid"));
            invitation.addProperty("friend_userid", text(member, "userid"));
            invitation.addProperty("username", text(member, "username"));
            invitation.addProperty("code_time", now());
            invitation.addProperty("integral", 0);
            invitation.addProperty("treasure", 0);
            store.array("invitations").add(invitation);
            return Store.reply(200, "邀请码填写成功");
        });

        // Password reset: a code to a registered phone, the code checked, the new password.
        server.route("wap_inter/member/getpwd_one", request -> {
            String tel = request.get("tel");
            if (store.memberByTel(tel) == null) {
                return Store.reply(202, "该手机号未注册");
            }
            return sendCode(store, "pwd", tel);
        });
        server.route("wap_inter/member/getpwd_two", request -> checkCode(store, "pwd", request));
        server.route("wap_inter/member/getpwd_three", request -> {
            String tel = request.get("tel");
            JsonObject member = store.memberByTel(tel);
            if (member == null || !verified(store, "pwd", tel)) {
                return Store.reply(201, "请先验证手机号");
            }
            if (!PASSWORD.matcher(request.get("password")).matches()) {
                return Store.reply(201, "密码须为8-20位字母和数字的组合");
            }
            member.addProperty("password", request.get("password"));
            store.data.getAsJsonObject("sms").remove("pwd:" + tel);
            return Store.reply(200, "密码修改成功,请重新登录");
        });

        // Change of password by a signed-in member; the session ends with it.
        server.route("wap_inter/member/up_pwd", request -> {
            JsonObject member = store.member(request);
            if (member == null) return store.refused(request);
            if (!request.get("password").equals(text(member, "password"))) {
                return Store.reply(201, "原密码错误");
            }
            if (!request.get("new_password").equals(request.get("c_password"))) {
                return Store.reply(201, "两次输入的新密码不一致");
            }
            if (!PASSWORD.matcher(request.get("new_password")).matches()) {
                return Store.reply(201, "密码须为8-20位字母和数字的组合");
            }
            member.addProperty("password", request.get("new_password"));
            member.remove("token");
            return Store.reply(200, "密码修改成功,请重新登录");
        });

        // The account page: nickname, user name, avatar, and what the avatar upload takes.
        server.route("wap_inter/member/account", request -> {
            JsonObject member = store.member(request);
            if (member == null) return store.refused(request);
            JsonObject row = new JsonObject();
            row.addProperty("nickname", text(member, "nickname"));
            row.addProperty("username", text(member, "username"));
            row.addProperty("pic", text(member, "pic"));
            JsonArray data = new JsonArray();
            data.add(row);
            Map<String, Object> reply = Store.ok(data);
            reply.put("image_allow_ext", IMAGE_ALLOW_EXT);
            reply.put("image_max_filesize", IMAGE_MAX_KB);
            return reply;
        });
        // The avatar upload (multipart: userid, token, image). The picture is kept and served at
        // the path the member's pic names.
        server.route("wap_inter/member/member_pic", request -> {
            JsonObject member = store.member(request);
            if (member == null) return store.refused(request);
            byte[] image = request.files.get("image");
            if (image == null || image.length == 0) {
                return Store.reply(201, "请选择图片");
            }
            String ext = imageType(image);
            if (ext == null) {
                return Store.reply(201, "头像只能上传" + IMAGE_ALLOW_EXT + "格式的图片");
            }
            if (image.length > IMAGE_MAX_KB * 1024) {
                return Store.reply(201, "图片不能大于" + IMAGE_MAX_KB + "KB");
            }
            JsonObject pics = object(store, "avatar_count");
            int n = pics.has(text(member, "userid")) ? pics.get(text(member, "userid")).getAsInt() + 1 : 1;
            pics.addProperty(text(member, "userid"), n);
            String path = "uploads/avatar/" + text(member, "userid") + "_" + n + "." + ext;
            server.route(path, get -> image);
            member.addProperty("pic", path);
            return Store.reply(200, "头像上传成功");
        });

        server.route("wap_inter/member/information", request -> {
            JsonObject member = store.member(request);
            if (member == null) return store.refused(request);
            JsonObject data = new JsonObject();
            data.addProperty("nickname", text(member, "nickname"));
            return Store.ok(data);
        });
        server.route("wap_inter/member/member_information", request -> {
            JsonObject member = store.member(request);
            if (member == null) return store.refused(request);
            String nickname = request.get("nickname").trim();
            if (nickname.isEmpty()) {
                return Store.reply(201, "请输入您的昵称");
            }
            if (nickname.length() < 2 || nickname.length() > 14) {
                return Store.reply(201, "昵称须为2-14个字符");
            }
            member.addProperty("nickname", nickname);
            return Store.reply(200, "昵称修改成功");
        });

        // Real-name record: shown once submitted; submitted only once.
        server.route("wap_inter/cardidentity/index", request -> {
            JsonObject member = store.member(request);
            if (member == null) return store.refused(request);
            if (!member.has("identity")) {
                return Store.reply(201, "您还未进行实名认证");
            }
            return Store.ok(member.getAsJsonObject("identity").deepCopy());
        });
        server.route("wap_inter/cardidentity/identity", request -> {
            JsonObject member = store.member(request);
            if (member == null) return store.refused(request);
            if (member.has("identity")) {
                return Store.reply(201, "您已完成实名认证,不能重复提交");
            }
            String name = request.get("card_name").trim();
            String cardNo = request.get("card_no").trim().toUpperCase();
            String sex = request.get("card_sex");
            String mobile = request.get("mobile").trim();
            if (name.isEmpty()) {
                return Store.reply(201, "请输入您的真实姓名");
            }
            if (!CARD_NO.matcher(cardNo).matches() || !checksumOk(cardNo)) {
                return Store.reply(201, "身份证号格式不正确");
            }
            if (!"男".equals(sex) && !"女".equals(sex)) {
                return Store.reply(201, "请选择性别");
            }
            if (!TEL.matcher(mobile).matches()) {
                return Store.reply(201, "手机号格式不正确");
            }
            JsonObject identity = new JsonObject();
            identity.addProperty("card_name", name);
            identity.addProperty("card_no", cardNo);
            identity.addProperty("mobile", mobile);
            identity.addProperty("sex", "男".equals(sex) ? 0 : 1);
            identity.addProperty("add_time", now());
            member.add("identity", identity);
            return Store.reply(200, "实名认证成功");
        });

        // WeChat: login with a linked WeChat account (201: none is linked, register first), and
        // linking one to the signed-in member.
        server.route("wap_inter/member/wechat_login", request -> {
            String openid = request.get("openid");
            String unionid = request.get("unionid");
            if (openid.isEmpty() && unionid.isEmpty()) {
                return Store.reply(202, "微信授权信息有误");
            }
            JsonObject member = byWeChat(store, openid, unionid);
            if (member == null) {
                return Store.reply(201, "该微信尚未绑定账号,请用手机号注册");
            }
            JsonObject data = new JsonObject();
            data.addProperty("userid", text(member, "userid"));
            data.addProperty("token", store.issueToken(member));
            return Store.ok(data);
        });
        server.route("wap_inter/member/wechat_bindings", request -> {
            JsonObject member = store.member(request);
            if (member == null) return store.refused(request);
            String openid = request.get("openid");
            String unionid = request.get("unionid");
            if (openid.isEmpty() && unionid.isEmpty()) {
                return Store.reply(202, "微信授权信息有误");
            }
            JsonObject owner = byWeChat(store, openid, unionid);
            if (owner != null && owner != member) {
                return Store.reply(201, "该微信已绑定其他账号");
            }
            member.addProperty("openid", openid);
            member.addProperty("unionid", unionid);
            return Store.reply(200, "微信绑定成功");
        });
        // The WeChat profile of a member who registered from a WeChat login.
        server.route("wap_inter/member/wechat_inform", request -> {
            JsonObject member = store.member(request);
            if (member == null) return store.refused(request);
            member.addProperty("wx_nickname", request.get("nickname"));
            member.addProperty("wx_image", request.get("user_image"));
            if (text(member, "nickname").isEmpty()) {
                member.addProperty("nickname", request.get("nickname"));
            }
            return Store.reply(200, "上传成功");
        });

        // The push switch ("on"/"off", on until the member turns it off).
        server.route("wap_inter/push/index", request -> {
            JsonObject member = store.member(request);
            if (member == null) return store.refused(request);
            return reply(200, "success", "push", member.has("push") ? text(member, "push") : "on");
        });
        server.route("wap_inter/push/up_push", request -> {
            JsonObject member = store.member(request);
            if (member == null) return store.refused(request);
            String state = request.get("push_state");
            if (!"on".equals(state) && !"off".equals(state)) {
                return Store.reply(201, "推送状态有误");
            }
            member.addProperty("push", state);
            return reply(200, "设置成功", "push", state);
        });
    }

    /** Makes and keeps a 6-digit code for the phone and prints it (the SMS gateway's job). */
    private static Object sendCode(Store store, String purpose, String tel) {
        JsonObject sms = object(store, "sms");
        JsonObject entry = sms.has(purpose + ":" + tel) ? sms.getAsJsonObject(purpose + ":" + tel) : new JsonObject();
        String today = LocalDate.now().toString();
        int sent = today.equals(text(entry, "day")) && entry.has("sent") ? entry.get("sent").getAsInt() : 0;
        if (sent >= SMS_PER_DAY) {
            return Store.reply(203, "今日短信数已达上限,请明天再试");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        entry.addProperty("code", code);
        entry.addProperty("day", today);
        entry.addProperty("sent", sent + 1);
        entry.addProperty("verified", false);
        sms.add(purpose + ":" + tel, entry);
        System.out.println("[shopserver] SMS to " + tel + " (" + purpose + "): " + code);
        return Store.reply(200, "验证码已发送");
    }

    private static Object checkCode(Store store, String purpose, ShopServer.Request request) {
        JsonObject sms = object(store, "sms");
        JsonObject entry = sms.has(purpose + ":" + request.get("tel")) ? sms.getAsJsonObject(purpose + ":" + request.get("tel")) : null;
        if (entry == null) {
            return Store.reply(201, "请先获取验证码");
        }
        if (!text(entry, "code").equals(request.get("code").trim())) {
            return Store.reply(201, "验证码错误,请重新输入");
        }
        entry.addProperty("verified", true);
        return Store.reply(200, "验证成功");
    }

    private static boolean verified(Store store, String purpose, String tel) {
        JsonObject sms = object(store, "sms");
        return sms.has(purpose + ":" + tel) && sms.getAsJsonObject(purpose + ":" + tel).get("verified").getAsBoolean();
    }

    /** The member's own invite code, made on first use. */
    static String inviteCode(JsonObject member) {
        if (!member.has("invite_code")) {
            member.addProperty("invite_code", String.format("WT%06d", Integer.parseInt(text(member, "userid"))));
        }
        return text(member, "invite_code");
    }

    private static JsonObject byWeChat(Store store, String openid, String unionid) {
        for (JsonElement element : store.data.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            if (!unionid.isEmpty() && unionid.equals(text(member, "unionid"))) return member;
            if (!openid.isEmpty() && openid.equals(text(member, "openid"))) return member;
        }
        return null;
    }

    /** The Chinese resident id's check digit. */
    private static boolean checksumOk(String cardNo) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (cardNo.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == cardNo.charAt(17);
    }

    private static String imageType(byte[] image) {
        if (image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8) return "jpg";
        if (image.length > 8 && (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G') return "png";
        return null;
    }

    private static Map<String, Object> reply(int result, String text, String key, Object value) {
        Map<String, Object> reply = Store.reply(result, text);
        reply.put(key, value);
        return reply;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject object(Store store, String key) {
        if (!store.data.has(key)) store.data.add(key, new JsonObject());
        return store.data.getAsJsonObject(key);
    }

}
