// Stand-in for the app's API server (which can't be had): addresses, crowdfunding pre-orders, notices, invitations, my shows.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Jobs 13, 40, 45, 47-50: the Mine tab's lists. */
class MineRoutes {

    static void register(ApiServer s) {
        State st = s.state;

        // SiteBean: [{id, uname, phone, address, city, type_name, is_default "1"/"0"}], the default first.
        s.on("GET", "/user/{uid}/address", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : addresses(st, r.user)) if (OrderRoutes.str(e.getAsJsonObject(), "is_default").equals("1")) a.add(e);
            for (JsonElement e : addresses(st, r.user)) if (!OrderRoutes.str(e.getAsJsonObject(), "is_default").equals("1")) a.add(e);
            return a;
        });

        // PutAddressBean {uname, phone, address, city, tname, is_default}; the first address is the default.
        s.on("POST", "/user/{uid}/address", r -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", st.newId());
            fill(r, a);
            addresses(st, r.user).add(a);
            if (r.i("is_default", 0) == 1 || addresses(st, r.user).size() == 1) setDefault(st, r.user, a);
            r.message = "保存成功";
            return a;
        });

        s.on("PUT", "/user/{uid}/address/{id}", r -> {
            JsonObject a = address(st, r.user, r.p("id"));
            fill(r, a);
            if (r.i("is_default", 0) == 1) setDefault(st, r.user, a);
            r.message = "保存成功";
            return a;
        });

        s.on("PUT", "/user/{uid}/address/default", r -> {
            setDefault(st, r.user, address(st, r.user, r.need("id", "请选择地址")));
            r.message = "设置成功";
            return "";
        });

        // SubmitPrepayBean {cfProductId, cfProductCount, address, ...} -> an unpaid pre-order (the catalogue price counts)
        // and the user among the crowdfunding's backers; HomeCrowOrdeBean.
        s.on("POST", "/user/{uid}/crowdfundings/{id}/prepay", r -> {
            JsonObject c = st.need("crowdfundings", r.p("id"), "众筹商品不存在");
            if (!crowdStatus(c).equals("1")) throw ApiError.bad("众筹已结束");
            JsonObject p = c.getAsJsonObject("product");
            int count = r.i("cfProductCount", 0);
            if (count < 1) throw ApiError.bad("购买数量不能小于1");
            JsonObject a = r.obj().has("address") && r.obj().get("address").isJsonObject() ? r.obj().getAsJsonObject("address") : null;
            if (a == null) throw ApiError.bad("请选择地址信息");
            JsonObject addr = new JsonObject();
            for (String k : new String[]{"uname", "phone", "address", "city"}) addr.addProperty(k, OrderRoutes.str(a, k));
            long price = p.get("price").getAsLong();
            long now = State.now();
            String id = st.newId();
            JsonObject o = new JsonObject();
            o.addProperty("order_id", Integer.parseInt(id));
            o.addProperty("order_no", OrderRoutes.orderNo(id));
            o.addProperty("cf_id", r.p("id"));
            o.add("title", p.get("title"));
            o.addProperty("status", "1");
            o.addProperty("channel", "");
            o.addProperty("cf_product_price", String.valueOf(price));
            o.addProperty("cf_product_count", String.valueOf(count));
            o.addProperty("total_fees", String.valueOf(price * count));
            o.add("address", addr);
            o.addProperty("created_at", now);
            o.addProperty("updated_at", now);
            cfOrders(r.user).add(o);
            JsonObject backer = null;
            for (JsonElement b : c.getAsJsonArray("backers")) {
                if (OrderRoutes.str(b.getAsJsonObject(), "uid").equals(r.user.uid)) backer = b.getAsJsonObject();
            }
            if (backer == null) {
                backer = new JsonObject();
                backer.addProperty("uid", r.user.uid);
                backer.addProperty("user_face", r.user.s("user_face"));
                backer.addProperty("count", 0);
                c.getAsJsonArray("backers").add(backer);
            }
            backer.addProperty("count", backer.get("count").getAsLong() + count);
            JsonObject d = new JsonObject();
            for (String k : new String[]{"cf_product_count", "total_fees", "updated_at", "created_at", "order_no", "order_id"}) d.add(k, o.get(k));
            r.message = "下单成功";
            return d;
        });

        // PraCrowdBean: the crowdfundings I pre-ordered, with the copies I ordered (buy_count), status 1/2/3 and price in yuan.
        s.on("GET", "/user/{uid}/crowdfundings/joined", r -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : cfOrders(r.user)) {
                String id = OrderRoutes.str(e.getAsJsonObject(), "cf_id");
                if (!ids.contains(id)) ids.add(id);
            }
            JsonArray a = new JsonArray();
            for (String id : ids) {
                JsonObject c = st.need("crowdfundings", id, "众筹商品不存在");
                JsonObject o = card(st, c);
                int n = 0;
                for (JsonElement e : cfOrders(r.user)) {
                    if (OrderRoutes.str(e.getAsJsonObject(), "cf_id").equals(id)) n += e.getAsJsonObject().get("cf_product_count").getAsInt();
                }
                o.addProperty("buy_count", n);
                o.addProperty("price", OrderRoutes.yuan(OrderRoutes.str(c.getAsJsonObject("product"), "price")));
                o.addProperty("status", crowdStatus(c));
                a.add(o);
            }
            return a;
        });

        // MineCrowdDetailsBean: one crowdfunding with my pre-orders (status 1 unpaid, 2 paid); prices in yuan, shown as they come.
        s.on("GET", "/user/{uid}/crowdfundings/joined/{id}", r -> {
            JsonObject c = st.need("crowdfundings", r.p("id"), "众筹商品不存在");
            JsonObject p = c.getAsJsonObject("product");
            JsonObject cp = new JsonObject();
            for (String k : new String[]{"cover_designer", "title"}) cp.add(k, p.get(k));
            cp.addProperty("price", OrderRoutes.yuan(OrderRoutes.str(p, "price")));
            cp.addProperty("marked_count", String.valueOf(sold(c)));
            JsonArray mine = new JsonArray();
            for (JsonElement e : cfOrders(r.user)) {
                if (!OrderRoutes.str(e.getAsJsonObject(), "cf_id").equals(r.p("id"))) continue;
                JsonObject o = e.getAsJsonObject().deepCopy();
                for (String k : new String[]{"cf_product_price", "total_fees"}) o.addProperty(k, OrderRoutes.yuan(OrderRoutes.str(o, k)));
                mine.add(o);
            }
            if (mine.size() == 0) throw ApiError.notFound("没有参与该众筹");
            JsonObject d = new JsonObject();
            d.add("expired_at", c.get("expired_at"));
            d.add("crowd_funding_product", cp);
            d.addProperty("status", statusText(crowdStatus(c)));
            d.add("crowd_funding_orders", mine);
            return d;
        });

        // CrowdApplyBean: the crowdfundings I started (catalogue "crowdfunding_owners") and my applications (fund).
        s.on("GET", "/user/{uid}/crowdfundings/called", r -> {
            JsonArray a = new JsonArray();
            JsonObject owners = st.catalog.getAsJsonObject("crowdfunding_owners");
            for (JsonElement e : st.list("crowdfundings")) {
                JsonObject c = e.getAsJsonObject();
                if (!OrderRoutes.str(owners, OrderRoutes.str(c, "id")).equals(r.user.uid)) continue;
                JsonObject o = card(st, c);
                o.addProperty("sells_count", sold(c));
                o.addProperty("status", statusText(crowdStatus(c)));
                a.add(o);
            }
            for (JsonElement e : applies(r.user)) a.add(e);
            return a;
        });

        // SystemMessageBean: my notices, newest first; the app reads read_date "0" as unread.
        s.on("GET", "/user/{uid}/notice", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.notices(r.user)) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                if (OrderRoutes.str(n, "read_date").isEmpty()) n.addProperty("read_date", "0");
                list.add(n);
            }
            list.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(OrderRoutes.str(o, "create_date"))).reversed());
            JsonArray a = new JsonArray();
            list.forEach(a::add);
            return CatalogRoutes.page(a, r.i("p", 1), r.i("l", 1000));
        });

        // IdsBean {ids}: those still unread get read_date now.
        s.on("PUT", "/user/{uid}/notice/read", r -> {
            JsonElement ids = r.obj().get("ids");
            if (ids == null || !ids.isJsonArray()) throw ApiError.bad("缺少消息");
            for (JsonElement e : st.notices(r.user)) {
                JsonObject n = e.getAsJsonObject();
                if (ids.getAsJsonArray().contains(n.get("id")) && OrderRoutes.str(n, "read_date").isEmpty()) {
                    n.addProperty("read_date", String.valueOf(State.now()));
                }
            }
            return "";
        });

        s.on("DELETE", "/user/{uid}/notice/remove", r -> {
            String id = r.need("id", "缺少消息");
            for (JsonElement e : st.notices(r.user)) {
                if (OrderRoutes.str(e.getAsJsonObject(), "id").equals(id)) {
                    st.notices(r.user).remove(e);
                    r.message = "删除成功";
                    return "";
                }
            }
            throw ApiError.notFound("消息不存在");
        });

        // InviteBean: friends I invited after create_time (catalogue "invites"), their count, my income, my link.
        s.on("GET", "/user/{uid}/invite", r -> {
            long after = Long.parseLong(r.p("create_time", "0"));
            JsonArray list = new JsonArray();
            for (JsonElement e : invites(st, r.user)) {
                if (Long.parseLong(OrderRoutes.str(e.getAsJsonObject(), "create_time")) > after) list.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("count", list.size());
            o.addProperty("income", String.valueOf(inviteIncome(st, r.user)));
            o.addProperty("url", st.base + "/invite/" + r.user.uid);
            return o;
        });

        // MineArtworkBean: my shows {id, name, old_img (first photo), count_img, if_get "1"}.
        s.on("GET", "/user/{uid}/myshow", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("shows")) {
                JsonObject sh = e.getAsJsonObject();
                if (!OrderRoutes.str(sh, "uid").equals(r.user.uid)) continue;
                JsonArray photos = sh.getAsJsonArray("photos");
                JsonObject o = new JsonObject();
                o.add("id", sh.get("id"));
                o.add("name", sh.get("name"));
                o.addProperty("old_img", photos.size() > 0 ? photos.get(0).getAsString() : "");
                o.addProperty("count_img", String.valueOf(photos.size()));
                o.addProperty("if_get", "1");
                a.add(o);
            }
            return CatalogRoutes.page(a, r.i("p", 1), r.i("l", 1000));
        });

        // MyShowPhotoBean {showId, img}: the show's photos become img (uploaded keys turn into their URLs).
        s.on("POST", "/user/{uid}/myshow/photo/post", r -> {
            JsonObject sh = st.need("shows", r.need("showId", "缺少成品秀"), "成品秀不存在");
            if (!OrderRoutes.str(sh, "uid").equals(r.user.uid)) throw ApiError.bad("不能编辑别人的成品秀");
            JsonElement img = r.obj().get("img");
            JsonArray photos = new JsonArray();
            if (img != null && img.isJsonArray()) for (JsonElement e : img.getAsJsonArray()) photos.add(OrderRoutes.url(st, e.getAsString()));
            sh.add("photos", photos);
            r.message = "编辑成功";
            return "";
        });
    }

    /** The user's addresses, seeded from the catalogue's "addresses" with that uid. */
    static JsonArray addresses(State st, State.User u) {
        return u.ext("addresses", () -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("addresses")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (o.remove("uid").getAsString().equals(u.uid)) a.add(o);
            }
            return a;
        });
    }

    static JsonObject address(State st, State.User u, String id) {
        for (JsonElement e : addresses(st, u)) if (OrderRoutes.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw ApiError.notFound("地址不存在");
    }

    private static void fill(Req r, JsonObject a) {
        a.addProperty("uname", r.need("uname", "请输入收货人"));
        a.addProperty("phone", r.need("phone", "请输入手机号"));
        a.addProperty("address", r.need("address", "请输入详细地址"));
        a.addProperty("city", r.p("city", ""));
        a.addProperty("type_name", r.p("tname", ""));
        if (!a.has("is_default")) a.addProperty("is_default", "0");
    }

    private static void setDefault(State st, State.User u, JsonObject a) {
        for (JsonElement e : addresses(st, u)) e.getAsJsonObject().addProperty("is_default", "0");
        a.addProperty("is_default", "1");
    }

    /** The user's crowdfunding pre-orders (MineCrowdDetailsBean's crowd_funding_orders items plus cf_id, title). */
    static JsonArray cfOrders(State.User u) {
        return u.ext("cforders", JsonArray::new);
    }

    /** The user's crowdfunding applications (CrowdApplyBean items), made by designorders/{id}/fund. */
    static JsonArray applies(State.User u) {
        return u.ext("applies", JsonArray::new);
    }

    static long sold(JsonObject c) {
        long n = 0;
        for (JsonElement b : c.getAsJsonArray("backers")) n += b.getAsJsonObject().get("count").getAsLong();
        return n;
    }

    /** 1 running, 2 succeeded (pre-orders reached pre_sells_no), 3 failed (ended short). */
    static String crowdStatus(JsonObject c) {
        if (sold(c) >= c.get("pre_sells_no").getAsLong()) return "2";
        return Long.parseLong(OrderRoutes.str(c, "expired_at")) < State.now() ? "3" : "1";
    }

    static String statusText(String code) {
        return code.equals("1") ? "众筹中" : code.equals("2") ? "众筹成功" : "众筹失败";
    }

    /** The fields PraCrowdBean and CrowdApplyBean share. */
    private static JsonObject card(State st, JsonObject c) {
        JsonObject p = c.getAsJsonObject("product");
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("cf_product_id", p.get("id"));
        o.add("designer", SocialRoutes.person(st, OrderRoutes.str(c, "designer_uid")));
        o.add("user", c.get("user"));
        o.add("expired_at", c.get("expired_at"));
        JsonArray posts = p.getAsJsonArray("final_post");
        o.add("final_post_cover", posts.size() > 0 ? posts.get(0) : p.get("cover_designer"));
        for (String k : new String[]{"material", "technics", "title"}) o.add(k, p.get(k));
        o.addProperty("real_sells_no", String.valueOf(sold(c)));
        return o;
    }

    /** The catalogue's "invites" whose uid is the user's (InviteBean list items plus income). */
    static JsonArray invites(State st, State.User u) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.list("invites")) if (OrderRoutes.str(e.getAsJsonObject(), "uid").equals(u.uid)) a.add(e);
        return a;
    }

    static long inviteIncome(State st, State.User u) {
        long n = 0;
        for (JsonElement e : invites(st, u)) n += Long.parseLong(OrderRoutes.str(e.getAsJsonObject(), "income"));
        return n;
    }
}
