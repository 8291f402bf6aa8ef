// Stand-in for the app's API server (which can't be had): favourites, shows and likes, designers and follows.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Jobs 11, 16-20 and the unread-notice count of the main screen. */
class SocialRoutes {

    static void register(ApiServer s) {
        State st = s.state;

        s.on("POST", "/user/{uid}/favorites/add", r -> {
            String id = r.need("tag_id", "缺少商品");
            st.need("crowdfundings", id, "众筹商品不存在");
            if (r.user.favorites.containsKey(id)) throw ApiError.bad("已经收藏过了");
            r.user.favorites.put(id, State.now());
            r.message = "收藏成功";
            return "";
        });

        // LikeCommBean: {crowd_funding {id, expired_at, shared_count}, crowd_funding_product {..., marked_count}}.
        s.on("GET", "/user/{uid}/favorites", r -> {
            JsonArray a = new JsonArray();
            for (String id : r.user.favorites.keySet()) {
                JsonObject c = st.find("crowdfundings", id);
                if (c == null) continue;
                JsonObject cf = new JsonObject();
                cf.addProperty("id", id);
                cf.add("expired_at", c.get("expired_at"));
                cf.add("shared_count", c.get("shared_count"));
                JsonObject p = c.getAsJsonObject("product");
                JsonObject cp = new JsonObject();
                for (String k : new String[]{"id", "title", "price"}) cp.add(k, p.get(k));
                cp.add("final_post_cover", p.getAsJsonArray("final_post").size() > 0 ? p.getAsJsonArray("final_post").get(0) : p.get("cover_designer"));
                cp.add("designer_user_face", designerCard(st, c.get("designer_uid").getAsString()).get("user_face"));
                cp.add("user_user_face", c.getAsJsonObject("user").get("user_face"));
                int marked = 0;
                for (State.User u : st.users.values()) if (u.favorites.containsKey(id)) marked++;
                cp.addProperty("marked_count", String.valueOf(marked));
                JsonObject o = new JsonObject();
                o.add("crowd_funding", cf);
                o.add("crowd_funding_product", cp);
                a.add(o);
            }
            return a;
        });

        // tag_id is the crowdfunding id or its product's id (the list screen sends the latter).
        s.on("DELETE", "/user/{uid}/favorites/remove", r -> {
            String tag = r.need("tag_id", "缺少商品");
            for (JsonElement e : st.list("crowdfundings")) {
                JsonObject c = e.getAsJsonObject();
                if (c.getAsJsonObject("product").get("id").getAsString().equals(tag)) tag = c.get("id").getAsString();
            }
            if (r.user.favorites.remove(tag) == null) throw ApiError.notFound("没有收藏该商品");
            r.message = "删除成功";
            return "";
        });

        // ShowBean: ord 0 newest first, otherwise most liked first; p and l page them.
        s.on("GET", "/show", r -> {
            List<JsonObject> shows = new ArrayList<>();
            for (JsonElement e : st.list("shows")) shows.add(e.getAsJsonObject());
            Comparator<JsonObject> by = r.i("ord", 0) == 0
                    ? Comparator.comparing((JsonObject o) -> Long.parseLong(o.get("created_at").getAsString()))
                    : Comparator.comparing((JsonObject o) -> o.get("love").getAsLong());
            shows.sort(by.reversed());
            JsonArray a = new JsonArray();
            for (JsonObject sh : shows) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "created_at", "uid"}) o.add(k, sh.get(k));
                o.addProperty("love", sh.get("love").getAsString());
                JsonArray photos = sh.getAsJsonArray("photos");
                o.addProperty("count_img", String.valueOf(photos.size()));
                o.add("new_img", photos.size() > 0 ? photos.get(photos.size() - 1) : null);
                o.add("user", person(st, sh.get("uid").getAsString()));
                a.add(o);
            }
            return CatalogRoutes.page(a, r.i("p", 1), r.i("l", 10));
        });

        // ShowPhotoBean: [{url_img}].
        s.on("GET", "/show/{id}/photo", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement p : st.need("shows", r.p("id"), "成品秀不存在").getAsJsonArray("photos")) {
                JsonObject o = new JsonObject();
                o.add("url_img", p);
                a.add(o);
            }
            return a;
        });

        // One like per user and show.
        s.on("POST", "/user/{uid}/myshow/{showId}/love", r -> {
            JsonObject show = st.need("shows", r.p("showId"), "成品秀不存在");
            Set<String> loved = r.user.ext("loved", HashSet::new);
            if (!loved.add(r.p("showId"))) throw ApiError.bad("已经点过赞了");
            show.addProperty("love", show.get("love").getAsLong() + 1);
            JsonObject o = new JsonObject();
            o.addProperty("love", show.get("love").getAsString());
            return o;
        });

        // DesigninfoBean: the designer's posts, newest first, [{id, created_at, url_img: [...]}].
        s.on("GET", "/designer/{id}/post", r -> {
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : designer(st, r.p("id")).getAsJsonArray("posts")) posts.add(e.getAsJsonObject());
            posts.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(o.get("created_at").getAsString())).reversed());
            JsonArray a = new JsonArray();
            posts.forEach(a::add);
            return CatalogRoutes.page(a, r.i("p", 1), r.i("l", 10));
        });

        // DesignerInfoNonLogin.DataEntity: userInfo, worksList, postList, commentList, isFollow (for uid).
        s.on("GET", "/designer/{id}/profile", r -> {
            JsonObject d = designer(st, r.p("id"));
            JsonObject info = d.deepCopy();
            for (String k : new String[]{"works", "posts", "comments", "followers"}) info.remove(k);
            info.addProperty("follower_count", String.valueOf(followers(st, d)));
            JsonArray works = new JsonArray();
            for (JsonElement w : d.getAsJsonArray("works")) {
                JsonObject o = new JsonObject();
                o.add("works_path", w);
                works.add(o);
            }
            State.User u = st.users.get(r.p("uid", ""));
            JsonObject o = new JsonObject();
            o.add("userInfo", info);
            o.add("worksList", works);
            o.add("postList", d.get("posts"));
            o.add("commentList", d.get("comments"));
            o.addProperty("isFollow", u != null && u.follows.containsKey(d.get("uid").getAsString()) ? 1 : 0);
            return o;
        });

        s.on("POST", "/user/{uid}/follow/add", r -> {
            String d = designer(st, r.need("tag_uid", "缺少设计师")).get("uid").getAsString();
            if (r.user.follows.containsKey(d)) throw ApiError.bad("已经关注过了");
            r.user.follows.put(d, State.now());
            r.message = "关注成功";
            return "";
        });

        s.on("DELETE", "/user/{uid}/follow/remove", r -> {
            if (r.user.follows.remove(r.need("tag_uid", "缺少设计师")) == null) throw ApiError.notFound("没有关注该设计师");
            r.message = "取消关注成功";
            return "";
        });

        // DesignerFollowListBean: [{create_date, userInfo {uid, nickname, realname, sex, level, score, user_face, worksCount}}].
        s.on("GET", "/user/{uid}/follow", r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Long> f : r.user.follows.entrySet()) {
                JsonObject d = designer(st, f.getKey());
                JsonObject info = new JsonObject();
                for (String k : new String[]{"uid", "nickname", "realname", "sex", "level", "score", "user_face"}) info.add(k, d.get(k));
                info.addProperty("worksCount", d.getAsJsonArray("works").size());
                JsonObject o = new JsonObject();
                o.addProperty("create_date", String.valueOf(f.getValue()));
                o.add("userInfo", info);
                a.add(o);
            }
            return a;
        });

        // The number of unread notices, "" when none (MainActivity shows the red dot for a number).
        s.on("GET", "/user/{uid}/notice/notread", r -> {
            int n = 0;
            for (JsonElement e : st.notices(r.user)) if (e.getAsJsonObject().get("read_date").getAsString().isEmpty()) n++;
            return n == 0 ? "" : String.valueOf(n);
        });
    }

    static JsonObject designer(State st, String uid) {
        for (JsonElement e : st.list("designers")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) return e.getAsJsonObject();
        }
        throw ApiError.notFound("设计师不存在");
    }

    /** The catalogue's follower count plus the users who follow the designer now. */
    static int followers(State st, JsonObject d) {
        int n = d.get("followers").getAsInt();
        for (State.User u : st.users.values()) if (u.follows.containsKey(d.get("uid").getAsString())) n++;
        return n;
    }

    /** A designer as list items show one: uid, nickname, user_face, is_verify. */
    static JsonObject designerCard(State st, String uid) {
        JsonObject d = designer(st, uid);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uid", "nickname", "user_face", "is_verify"}) o.add(k, d.get(k));
        return o;
    }

    /** A user or designer as {uid, nickname, user_face}. */
    static JsonObject person(State st, String uid) {
        State.User u = st.users.get(uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("nickname", u != null ? u.s("nickname") : designer(st, uid).get("nickname").getAsString());
        o.addProperty("user_face", u != null ? u.s("user_face") : designer(st, uid).get("user_face").getAsString());
        return o;
    }
}
