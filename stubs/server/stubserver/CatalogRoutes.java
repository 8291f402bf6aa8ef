// Stand-in for the app's API server (which can't be had): the catalogue's public lists and items.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Product types, products and prices, design works, crowdfundings, articles, banners, tags, version, reports. */
class CatalogRoutes {

    static void register(ApiServer s) {
        State st = s.state;

        s.on("GET", "/designordertags", r -> st.catalog.get("designordertags"));
        s.on("GET", "/version/android", r -> st.catalog.get("version"));
        s.on("GET", "/articles", r -> st.list("articles"));
        s.on("GET", "/banners", r -> st.list("banners"));

        // The web page an article, banner or design work links to ("/page/article/601.html").
        s.on("GET", "/page/{kind}/{file}", r -> {
            JsonObject o = st.need(r.p("kind") + "s", r.p("file").replace(".html", ""), "页面不存在");
            String title = (o.has("name") ? o.get("name") : o.get("title")).getAsString();
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + (o.has("intro") ? o.get("intro").getAsString() : "") + "</p></body></html>";
            return new ApiServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        // CommTypeBean2, paged with p and l.
        s.on("GET", "/producttypes", r -> page(st.list("producttypes"), r.i("p", 1), r.i("l", 10)));

        // CommOrderBean: the products of a type that are on sale.
        s.on("GET", "/producttypes/{id}/products", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("products")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("type_id").getAsString().equals(r.p("id")) && p.get("if_on").getAsInt() == 1) a.add(p);
            }
            return page(a, r.i("p", 1), r.i("l", 10));
        });

        // ProductBean.DataBean.
        s.on("GET", "/products/{id}", r -> st.need("products", r.p("id"), "商品不存在"));

        // IsSaleBean.DataBean {if_on}.
        s.on("GET", "/products/ifon/{id}", r -> {
            JsonObject o = new JsonObject();
            o.add("if_on", st.need("products", r.p("id"), "商品不存在").get("if_on"));
            return o;
        });

        // ProductPriceBean.DataBean {first_pay}: the deposit (fen) less the user's usable coupon cid.
        s.on("GET", "/products/{id}/sale_info", r -> {
            JsonObject p = st.need("products", r.p("id"), "商品不存在");
            long firstPay = p.get("firstPay").getAsLong();
            String cid = r.p("cid");
            if (cid != null && !cid.isEmpty() && !cid.equals("null")) {
                State.User u = st.users.get(r.need("uid", "缺少用户"));
                if (u == null) throw ApiError.notFound("用户不存在");
                JsonObject c = null;
                for (JsonElement e : st.coupons(u)) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(cid)) c = e.getAsJsonObject();
                }
                if (c == null || !c.get("state").getAsString().equals("1")) throw ApiError.bad("优惠券不可用");
                if (p.get("price").getAsLong() < c.get("full_condition").getAsLong()) throw ApiError.bad("未满足优惠券使用条件");
                firstPay = Math.max(0, firstPay - c.get("coupon_money").getAsLong());
            }
            JsonObject o = new JsonObject();
            o.addProperty("first_pay", firstPay);
            o.addProperty("price", p.get("price").getAsString());
            return o;
        });

        // DesignordersBean: design works, newest first, of one product type when typeId is given;
        // page and len page them (t, the newest time the client has seen, selects nothing).
        s.on("GET", "/designorders", r -> {
            List<JsonObject> works = new ArrayList<>();
            for (JsonElement e : st.list("designworks")) {
                JsonObject w = e.getAsJsonObject();
                JsonObject product = st.need("products", w.get("product_id").getAsString(), "商品不存在");
                String typeId = r.p("typeId");
                if (typeId != null && !typeId.isEmpty() && !product.get("type_id").getAsString().equals(typeId)) continue;
                JsonObject o = w.deepCopy();
                JsonObject prod = product.deepCopy();
                JsonObject type = st.find("producttypes", product.get("type_id").getAsString());
                prod.add("type", type);
                o.add("product", prod);
                o.add("designer", SocialRoutes.designerCard(st, w.get("designer_uid").getAsString()));
                works.add(o);
            }
            works.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(o.get("updated_at").getAsString())).reversed());
            JsonArray a = new JsonArray();
            works.forEach(a::add);
            return page(a, r.i("page", 1), r.i("len", 10));
        });

        // HomeListBean: the crowdfunding products.
        s.on("GET", "/crowdfundings", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("crowdfundings")) a.add(crowdfunding(st, e.getAsJsonObject(), null));
            return page(a, r.i("p", 1), r.i("l", 100));
        });

        // CrowdDetailsBean.DataBean; userId (may be empty) decides is_favorite.
        s.on("GET", "/crowdfundings/{id}", r -> {
            JsonObject c = st.need("crowdfundings", r.p("id"), "众筹商品不存在");
            return crowdfunding(st, c, st.users.get(r.p("userId", "")));
        });

        // A report on an item (ReportDialog: typeId 3 = design work, named by its product_id, the only id
        // DesignordersBean carries); kept with the reporter when logged in.
        s.on("POST", "/report/{type}/{id}", r -> {
            if (r.p("type").equals("3") && !designWorkProducts(st).contains(r.p("id"))) throw ApiError.notFound("作品不存在");
            JsonObject o = new JsonObject();
            o.addProperty("type", r.p("type"));
            o.addProperty("id", r.p("id"));
            o.addProperty("txt", r.need("txt", "请选择举报原因"));
            State.User u = st.userByToken(r.token);
            o.addProperty("uid", u == null ? "" : u.uid);
            st.ext("reports", JsonArray::new).add(o);
            r.message = "举报成功";
            return "";
        });
    }

    /**
     * A crowdfunding as HomeListBean.DataBean and CrowdDetailsBean.DataBean read it: id, shared_count, designer,
     * user, crowd_funding_product (with is_favorite for user), pre_sells_no, real_sells_no (copies backed),
     * users_avatar (the backers' faces).
     */
    static JsonObject crowdfunding(State st, JsonObject c, State.User user) {
        JsonObject o = new JsonObject();
        String id = c.get("id").getAsString();
        o.addProperty("id", id);
        o.add("shared_count", c.get("shared_count"));
        o.add("expired_at", c.get("expired_at"));
        o.add("designer", SocialRoutes.designerCard(st, c.get("designer_uid").getAsString()));
        o.add("user", c.get("user"));
        JsonObject p = c.getAsJsonObject("product").deepCopy();
        p.addProperty("is_favorite", user != null && user.favorites.containsKey(id));
        o.add("crowd_funding_product", p);
        o.add("pre_sells_no", c.get("pre_sells_no"));
        JsonArray faces = new JsonArray();
        for (JsonElement b : c.getAsJsonArray("backers")) faces.add(b.getAsJsonObject().get("user_face"));
        o.addProperty("real_sells_no", String.valueOf(MineRoutes.sold(c)));
        o.add("users_avatar", faces);
        return o;
    }

    /** The product_id of every design work. */
    static List<String> designWorkProducts(State st) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : st.list("designworks")) ids.add(e.getAsJsonObject().get("product_id").getAsString());
        return ids;
    }

    /** Page p (from 1) of l items. */
    static JsonArray page(JsonArray all, int p, int l) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (p - 1) * l); i < all.size() && i < p * l; i++) a.add(all.get(i));
        return a;
    }
}
