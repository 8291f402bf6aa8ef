// Stand-in for the app's API server (which can't be had): everything the server holds, in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** The catalogue (from the data file), the users with their tokens, and the SMS codes sent. */
public class State {
    /** The whole data file; each kind of item is an array under its key ("products", "designers"...). */
    public final JsonObject catalog;
    /** "http://127.0.0.1:port", what "${base}" in the data file stands for. */
    public final String base;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    /** "phone/tp" to the code last sent, and phone to the last code whatever its tp. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Object> ext = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10000;

    /** A user: login fields, profile ("info", keys as in UserBean.Data) and what the user keeps. */
    public static class User {
        public String uid, mobile, pwd, token, jpushId;
        public final JsonObject info = new JsonObject();
        /** Third-party platform ("qq", "wechat", "weibo") to its id. */
        public final Map<String, String> third = new HashMap<>();
        /** Wallet balance in fen (cents). */
        public long coin;
        /** Favourite crowdfunding ids and followed designer uids, each with the time (seconds) it was added. */
        public final Map<String, Long> favorites = new LinkedHashMap<>();
        public final Map<String, Long> follows = new LinkedHashMap<>();
        private final Map<String, Object> ext = new HashMap<>();

        /** Per-user state another route file keeps, made by init on first use (e.g. the user's orders). */
        @SuppressWarnings("unchecked")
        public <T> T ext(String key, Supplier<T> init) {
            return (T) ext.computeIfAbsent(key, k -> init.get());
        }

        public String s(String key) {
            JsonElement e = info.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    State(String catalogPath, String base) throws IOException {
        this.base = base;
        String text = new String(Files.readAllBytes(Paths.get(catalogPath)), StandardCharsets.UTF_8);
        catalog = new JsonParser().parse(text.replace("${base}", base)).getAsJsonObject();
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            User user = new User();
            user.uid = u.remove("uid").getAsString();
            user.mobile = u.remove("mobile").getAsString();
            user.pwd = u.remove("pwd").getAsString();
            if (u.has("user_coin")) user.coin = u.remove("user_coin").getAsLong();
            if (u.has("third")) {
                for (Map.Entry<String, JsonElement> t : u.remove("third").getAsJsonObject().entrySet()) {
                    user.third.put(t.getKey(), t.getValue().getAsString());
                }
            }
            if (u.has("notices")) user.ext.put("notices", u.remove("notices"));
            for (Map.Entry<String, JsonElement> f : u.entrySet()) user.info.add(f.getKey(), f.getValue());
            users.put(user.uid, user);
            nextId = Math.max(nextId, Long.parseLong(user.uid) + 1);
        }
    }

    /** The catalogue's array of one kind; an empty array (kept) when the file has none. */
    public JsonArray list(String kind) {
        if (!catalog.has(kind)) catalog.add(kind, new JsonArray());
        return catalog.getAsJsonArray(kind);
    }

    /** The catalogue item of a kind with that "id", or null. */
    public JsonObject find(String kind, String id) {
        for (JsonElement e : list(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }

    /** Like find, but answers 1004 with message when there is no such item. */
    public JsonObject need(String kind, String id, String message) {
        JsonObject o = find(kind, id);
        if (o == null) throw ApiError.notFound(message);
        return o;
    }

    /** The time now in epoch seconds (the unit of every time the app reads). */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A new id, unique across everything the server makes. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Server-wide state another route file keeps, made by init on first use. */
    @SuppressWarnings("unchecked")
    public <T> T ext(String key, Supplier<T> init) {
        return (T) ext.computeIfAbsent(key, k -> init.get());
    }

    /**
     * The user's coupons (CouponListBean.DataBean objects plus "state": "1" usable, "9" used, "8" expired).
     * A user starts with the catalogue's "coupons" (each with "days" of validity), made on first use.
     */
    public JsonArray coupons(User u) {
        return u.ext("coupons", () -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : list("coupons")) a.add(newCoupon(e.getAsJsonObject()));
            return a;
        });
    }

    /** A usable coupon made now from a catalogue one (with "days" of validity instead of dates). */
    public JsonObject newCoupon(JsonObject template) {
        JsonObject c = template.deepCopy();
        long days = c.remove("days").getAsLong();
        c.addProperty("id", newId());
        c.addProperty("create_time", String.valueOf(now()));
        c.addProperty("expired_date", String.valueOf(now() + days * 86400));
        c.addProperty("state", "1");
        return c;
    }

    /** The user's notices (SystemMessageBean.DataBean: id, content, create_date, read_date "" while unread). */
    public JsonArray notices(User u) {
        return u.ext("notices", JsonArray::new);
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public User userByToken(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    /** A fresh token for the user (the old one stops working). */
    public String login(User u) {
        if (u.token != null) tokens.remove(u.token);
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        u.token = sb.toString();
        tokens.put(u.token, u.uid);
        return u.token;
    }

    public void logout(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = null;
    }

    /** Makes, keeps and prints a 6-digit code for phone and tp. */
    String sendSms(String phone, String tp) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "/" + tp, code);
        lastSms.put(phone, code);
        // The code is only printed to standard output and kept in memory here; unlike the app's
        // real server, which must deliver it to the phone, no text message goes out.
        System.out.println("[sms] " + phone + " tp=" + tp + " code=" + code);
        return code;
    }

    /** Checks a code sent to phone with tp, and uses it up; 1002 "验证码错误" otherwise. */
    public void checkSms(String phone, String tp, String code) {
        String key = phone + "/" + tp;
        if (code == null || !code.equals(smsCodes.get(key))) throw new ApiError(1002, "验证码错误");
        smsCodes.remove(key);
    }
}
