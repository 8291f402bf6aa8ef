// Stand-in for the app's API server (which can't be had): design orders, production orders, coupons, uploads, payment.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Jobs 21-39 and 59. A design order goes 1 unpaid -> 2 paid (designers of its product type enter) -> 3 designer
 * chosen -> 4 works chosen -> 5 rated; 128 voided (not paid in time), 129 closed (cancelled), 130 refunding,
 * 131 refunded. A production order goes 21 unpaid -> (paid: logs 22, 23, 24, the workshop makes and ships at once)
 * 24 shipped -> 25 received; 151 cancelled, 152 voided. Stored orders are OrderBean.DataBean objects plus "x"
 * (server-only: updated_at, races, works, final_result, coupon_id, channel, comment).
 */
class OrderRoutes {

    /** Seconds an order waits for its payment. */
    static final long PAY_WINDOW = 1800;
    static final String BUCKET = "cartoon";

    static void register(ApiServer s) {
        State st = s.state;

        // OSSBean: where and with what the app uploads (PUT endpoint/bucket/key); the app reads
        // these keys from the answer's top level, so they sit there as well as in data.
        s.on("GET", "/oss/token", r -> {
            user(st, r);
            JsonObject o = new JsonObject();
            // The key id, secret and security token are random text that no handler here checks,
            // unlike Alibaba Cloud STS credentials, which expire and which OSS verifies on every
            // signed request.
            o.addProperty("accessKeyId", "STS." + st.newId());
            o.addProperty("accessKeySecret", UUID.randomUUID().toString());
            o.addProperty("securityToken", UUID.randomUUID().toString());
            o.addProperty("endpoint", st.base + "/oss");
            o.addProperty("bucket", BUCKET);
            JsonObject answer = o.deepCopy();
            answer.addProperty("code", 200);
            answer.addProperty("message", "success");
            answer.add("data", o);
            return new ApiServer.Raw(answer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
        // Stores the body under bucket/rest for any bucket name and with no request signature,
        // unlike Alibaba Cloud OSS, which answers NoSuchBucket for an unknown bucket and refuses a
        // PUT that is not signed with valid credentials.
        s.on("PUT", "/oss/{bucket}/**", r -> {
            objects(st).put(r.p("bucket") + "/" + r.vars.get("rest"), r.body);
            return "";
        });
        s.on("GET", "/oss/{bucket}/**", r -> {
            byte[] b = objects(st).get(r.p("bucket") + "/" + r.vars.get("rest"));
            if (b == null) throw ApiError.notFound("文件不存在");
            // The content type is guessed from the first two bytes on every read, whereas OSS
            // serves the Content-Type that was stored with the object when it was uploaded.
            boolean png = b.length > 1 && b[0] == (byte) 0x89 && b[1] == 'P';
            boolean jpg = b.length > 1 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8;
            return new ApiServer.Raw(b, png ? "image/png" : jpg ? "image/jpeg" : "application/octet-stream");
        });

        // CouponListBean: the user's coupons in one state (1 usable, 9 used, 8 expired).
        s.on("GET", "/user/{uid}/coupon", r -> {
            String state = r.p("state", "1");
            JsonArray a = new JsonArray();
            for (JsonElement e : coupons(st, r.user)) if (str(e.getAsJsonObject(), "state").equals(state)) a.add(e);
            return a;
        });

        // PrepayRequestBean -> a design order waiting for its deposit; OrderPayBean.
        s.on("POST", "/user/{uid}/designorders/prepay", r -> {
            JsonObject p = st.need("products", r.need("productId", "请选择商品"), "商品不存在");
            if (p.get("if_on").getAsInt() != 1) throw ApiError.bad("很抱歉，您选择的商品已下架");
            String title = r.need("title", "标题和内容不能为空");
            String intro = r.need("intro", "标题和内容不能为空");
            String origin = r.need("origin", "请上传图片");
            long price = p.get("price").getAsLong();
            long deposit = p.get("firstPay").getAsLong();
            JsonObject coupon = useCoupon(st, r.user, r.p("couponId"), price);
            long off = coupon == null ? 0 : Math.min(deposit, coupon.get("coupon_money").getAsLong());
            JsonObject tags = st.catalog.getAsJsonObject("designordertags");
            String style = "";
            for (JsonElement e : tags.getAsJsonArray("styles")) {
                if (str(e.getAsJsonObject(), "id").equals(r.p("styleId", ""))) style = str(e.getAsJsonObject(), "name");
            }
            List<String> ids = new ArrayList<>();
            JsonElement chosen = r.obj().get("optionIds");
            if (chosen != null && chosen.isJsonArray()) for (JsonElement e : chosen.getAsJsonArray()) ids.add(e.getAsString());
            List<String> options = new ArrayList<>();
            for (JsonElement e : tags.getAsJsonArray("options")) {
                if (ids.contains(str(e.getAsJsonObject(), "id"))) options.add(str(e.getAsJsonObject(), "name"));
            }
            long now = State.now();
            String id = st.newId();
            JsonObject dor = new JsonObject();
            dor.addProperty("expired_at", String.valueOf(now + PAY_WINDOW));
            dor.addProperty("order_no", orderNo(id));
            dor.addProperty("created_at", String.valueOf(now));
            dor.addProperty("total_fees", String.valueOf(deposit - off));
            dor.add("coupon", offFees(coupon, off));
            JsonObject base = new JsonObject();
            base.addProperty("id", id);
            base.addProperty("title", title);
            base.addProperty("intro", intro);
            base.addProperty("styles", style);
            base.addProperty("options", String.join("，", options));
            base.addProperty("origin", url(st, origin));
            base.addProperty("signature", r.p("signature", ""));
            base.addProperty("total_fees", String.valueOf(price));
            base.addProperty("status", "1");
            base.addProperty("created_at", String.valueOf(now));
            base.add("design_order", dor);
            base.add("process_orders", new JsonArray());
            JsonObject prod = new JsonObject();
            for (String k : new String[]{"id", "name", "material", "technics", "price", "product_img"}) prod.add(k, p.get(k));
            prod.add("first_pay", p.get("firstPay"));
            prod.add("type", st.find("producttypes", str(p, "type_id")));
            JsonObject x = new JsonObject();
            x.addProperty("coupon_id", coupon == null ? "" : str(coupon, "id"));
            x.add("races", new JsonArray());
            x.add("works", new JsonArray());
            JsonObject o = new JsonObject();
            o.add("base", base);
            o.add("product", prod);
            o.add("designer", JsonNull.INSTANCE);
            o.add("x", x);
            touch(o, "1");
            orders(r.user).add(o);
            JsonObject a = new JsonObject();
            a.add("expired_at", dor.get("expired_at"));
            a.add("order_no", dor.get("order_no"));
            a.addProperty("created_at", now);
            a.addProperty("id", Integer.parseInt(id));
            r.message = "下单成功";
            return a;
        });

        // OrderBean: my design orders, newest first; t = only those changed after t (seconds).
        s.on("GET", "/user/{uid}/designorders", r -> {
            refresh(st, r.user);
            long t = -1;
            try {
                t = Long.parseLong(r.p("t", "-1"));
            } catch (NumberFormatException ignored) {
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : orders(r.user)) {
                if (x(e.getAsJsonObject()).get("updated_at").getAsLong() > t) list.add(e.getAsJsonObject());
            }
            list.sort(Comparator.comparing((JsonObject o) -> o.getAsJsonObject("base").get("created_at").getAsLong()).reversed());
            JsonArray a = new JsonArray();
            for (JsonObject o : list) a.add(out(o));
            return CatalogRoutes.page(a, r.i("p", 1), r.i("l", 10));
        });

        // One order: a one-item OrderBean list; a closed or refunded order (129, 131) as the object
        // SingleDesignerBean reads (OrderOtherStateActivity), with the designer's submissions as designer_posts.
        s.on("GET", "/user/{uid}/designorders/{id}", r -> {
            refresh(st, r.user);
            JsonObject o = order(r);
            if (status(o).equals("129") || status(o).equals("131")) {
                JsonObject d = out(o);
                d.add("designer_posts", x(o).get("works"));
                return d;
            }
            JsonArray a = new JsonArray();
            a.add(out(o));
            return a;
        });

        s.on("PATCH", "/user/{uid}/designorders/{id}/cancel", r -> {
            refresh(st, r.user);
            JsonObject o = order(r);
            if (!status(o).equals("1")) throw ApiError.bad("订单已支付或已关闭，不能取消");
            restoreCoupon(st, r.user, str(x(o), "coupon_id"));
            touch(o, "129");
            r.message = "订单取消成功";
            return "";
        });

        s.on("DELETE", "/user/{uid}/designorders/{id}", r -> {
            refresh(st, r.user);
            JsonObject o = order(r);
            if (!Arrays.asList("1", "128", "129", "131").contains(status(o))) throw ApiError.bad("订单进行中，不能删除");
            if (status(o).equals("1")) restoreCoupon(st, r.user, str(x(o), "coupon_id"));
            orders(r.user).remove(o);
            r.message = "删除成功";
            return "";
        });

        // RacesOrderBean: the designers who entered the paid order.
        s.on("GET", "/user/{uid}/designorders/{id}/races", r -> x(order(r)).get("races"));

        s.on("POST", "/user/{uid}/designorders/{id}/choosedesigner", r -> {
            JsonObject o = order(r);
            if (!status(o).equals("2")) throw ApiError.bad("当前订单不能选择设计师");
            String uid = r.need("designerId", "请选择设计师");
            boolean entered = false;
            for (JsonElement e : x(o).getAsJsonArray("races")) {
                entered |= str(e.getAsJsonObject().getAsJsonObject("designer"), "uid").equals(uid);
            }
            if (!entered) throw ApiError.bad("该设计师未参与此订单");
            JsonObject d = SocialRoutes.designer(st, uid);
            JsonObject card = new JsonObject();
            for (String k : new String[]{"uid", "nickname", "user_face", "level", "score", "is_verify"}) card.add(k, d.get(k));
            o.add("designer", card);
            // The designer's submissions for this order (their posts), one of which becomes the final works.
            JsonArray works = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("posts")) {
                JsonObject w = new JsonObject();
                w.add("urls", e.getAsJsonObject().get("url_img"));
                w.addProperty("created_at", String.valueOf(State.now()));
                works.add(w);
            }
            x(o).add("works", works);
            touch(o, "3");
            r.message = "选择成功";
            return "";
        });

        // SingleDesignerBean: the chosen designer and their submissions.
        s.on("GET", "/user/{uid}/designorders/{id}/works", r -> {
            JsonObject o = order(r);
            JsonObject d = new JsonObject();
            d.add("designer", o.get("designer"));
            d.add("designer_posts", x(o).get("works"));
            JsonObject base = new JsonObject();
            base.addProperty("status", status(o));
            d.add("base", base);
            return d;
        });

        // SubmitWorkBean {designerId, finalResult}: the chosen submission becomes the final works.
        s.on("POST", "/user/{uid}/designorders/{id}/chooseworks", r -> {
            JsonObject o = order(r);
            if (!status(o).equals("3")) throw ApiError.bad("当前订单不能选择作品");
            if (!r.need("designerId", "请选择设计师").equals(str(o.getAsJsonObject("designer"), "uid"))) {
                throw ApiError.bad("不是该订单的设计师");
            }
            JsonElement urls = r.obj().get("finalResult");
            boolean found = false;
            for (JsonElement w : x(o).getAsJsonArray("works")) found |= w.getAsJsonObject().get("urls").equals(urls);
            if (!found) throw ApiError.bad("请选择作品");
            x(o).add("final_result", urls);
            touch(o, "4");
            r.message = "提交成功";
            return "";
        });

        // While no designer has entered: a wallet-paid deposit goes back at once (131), others are refunding (130).
        s.on("POST", "/user/{uid}/designorders/{id}/force/refund", r -> {
            JsonObject o = order(r);
            if (!status(o).equals("2")) throw ApiError.bad("当前订单不能退款");
            if (x(o).getAsJsonArray("races").size() > 0) throw ApiError.bad("已有设计师参与，不能退款");
            if (str(x(o), "channel").equals("inner_wallet")) {
                long fees = Long.parseLong(str(o.getAsJsonObject("base").getAsJsonObject("design_order"), "total_fees"));
                r.user.coin += fees;
                WalletRoutes.record(r.user, "退款", "+", fees, "定制订金退款：" + str(o.getAsJsonObject("base"), "title"), null);
                touch(o, "131");
            } else {
                touch(o, "130");
            }
            r.message = "退款申请成功";
            return "";
        });

        // FinalresultDesignerBean.
        s.on("GET", "/user/{uid}/designorders/{id}/finalresult", r -> {
            JsonObject o = order(r);
            if (!x(o).has("final_result")) throw ApiError.bad("作品尚未定稿");
            JsonObject d = new JsonObject();
            d.add("final_result", x(o).get("final_result"));
            d.add("designer", o.get("designer"));
            d.addProperty("is_comment", x(o).has("comment"));
            return d;
        });

        // Rating {design_order_id, designer_id, score 1-5, comment}: the comment joins the designer's profile.
        s.on("POST", "/user/{uid}/designscore", r -> {
            JsonObject o = find(r.user, r.need("design_order_id", "缺少订单"));
            if (o == null) throw ApiError.notFound("订单不存在");
            if (x(o).has("comment")) throw ApiError.bad("已经评价过了");
            if (!status(o).equals("4")) throw ApiError.bad("作品定稿后才能评价");
            String uid = str(o.getAsJsonObject("designer"), "uid");
            if (!r.need("designer_id", "缺少设计师").equals(uid)) throw ApiError.bad("不是该订单的设计师");
            int score = r.i("score", 0);
            if (score < 1 || score > 5) throw ApiError.bad("评分应为1到5分");
            String comment = r.need("comment", "请输入评论");
            JsonObject c = new JsonObject();
            c.addProperty("text", comment);
            c.addProperty("score", score);
            c.addProperty("nickname", r.user.s("nickname"));
            c.addProperty("user_face", r.user.s("user_face"));
            c.addProperty("sex", r.user.s("sex"));
            c.add("age", AccountRoutes.profile(r.user).get("age"));
            x(o).add("comment", c);
            SocialRoutes.designer(st, uid).getAsJsonArray("comments").add(c);
            touch(o, "5");
            r.message = "评价成功！";
            return "";
        });

        // ExpressFeeBean: shipping to the address (remote regions pay, the rest is free).
        s.on("GET", "/user/{uid}/express", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("cost", String.valueOf(expressCost(MineRoutes.address(st, r.user, r.need("address_id", "请选择收货地址！")))));
            return o;
        });

        // A production order of the finished design: SubmitProcessOrderBean {addressId, ...} or SubmitProcessBean
        // {address, ...}; the first one is paid less the design deposit and its coupon, as SubmitMakeOrderActivity shows. MakeProcessBean.
        s.on("POST", "/user/{uid}/designorders/{id}/process", r -> {
            refresh(st, r.user);
            JsonObject o = order(r);
            if (!status(o).equals("4") && !status(o).equals("5")) throw ApiError.bad("作品定稿后才能制作成品");
            JsonObject b = r.obj();
            JsonObject p = st.need("products", r.need("productId", "请选择商品"), "商品不存在");
            if (p.get("if_on").getAsInt() != 1) throw ApiError.bad("很抱歉，您选择的商品已下架");
            int count = r.i("count", 0);
            if (count < 1) throw ApiError.bad("购买数量不能小于1");
            JsonObject a;
            if (b.has("addressId")) {
                a = MineRoutes.address(st, r.user, r.p("addressId"));
            } else if (b.has("address") && b.get("address").isJsonObject()) {
                a = b.getAsJsonObject("address");
            } else {
                throw ApiError.bad("请选择收货地址！");
            }
            JsonObject addr = new JsonObject();
            for (String k : new String[]{"address", "uname", "phone", "city"}) addr.addProperty(k, str(a, k));
            JsonArray opts = b.has("productOptions") && b.get("productOptions").isJsonArray() ? b.getAsJsonArray("productOptions") : new JsonArray();
            for (JsonElement e : opts) {
                JsonObject type = e.getAsJsonObject().getAsJsonObject("type");
                for (JsonElement sel : e.getAsJsonObject().getAsJsonArray("select")) {
                    JsonObject so = sel.getAsJsonObject();
                    JsonElement chosen = so.get("option");
                    if (so.has("required") && so.get("required").getAsInt() == 1
                            && (chosen == null || !chosen.isJsonArray() || chosen.getAsJsonArray().size() == 0)) {
                        throw ApiError.bad("请选择" + str(type, "name") + str(so, "name"));
                    }
                }
            }
            JsonArray pos = o.getAsJsonObject("base").getAsJsonArray("process_orders");
            boolean first = true;
            for (JsonElement e : pos) first &= !str(e.getAsJsonObject(), "status").matches("2[1-5]");
            long unit = p.get("price").getAsLong();
            JsonObject dor = o.getAsJsonObject("base").getAsJsonObject("design_order");
            JsonElement dc = dor.get("coupon");
            long deposit = first ? Long.parseLong(str(dor, "total_fees")) + (dc.isJsonObject() ? Long.parseLong(str(dc.getAsJsonObject(), "off_fees")) : 0) : 0;
            JsonObject coupon = useCoupon(st, r.user, r.p("couponId"), unit * count);
            long off = coupon == null ? 0 : coupon.get("coupon_money").getAsLong();
            long post = expressCost(addr);
            long total = Math.max(0, unit * count - deposit - off);
            long now = State.now();
            String id = st.newId();
            JsonObject po = new JsonObject();
            po.addProperty("order_id", id);
            po.addProperty("order_no", orderNo(id));
            po.addProperty("design_order_id", str(o.getAsJsonObject("base"), "id"));
            po.addProperty("product_id", str(p, "id"));
            po.addProperty("product_price", String.valueOf(unit));
            po.addProperty("product_count", String.valueOf(count));
            po.addProperty("post_fees", String.valueOf(post));
            po.add("coupon", offFees(coupon, off));
            po.addProperty("coupon_id", coupon == null ? "" : str(coupon, "id"));
            po.add("product_options", opts);
            po.add("address", addr);
            po.addProperty("total_fees", String.valueOf(total));
            po.addProperty("created_at", String.valueOf(now));
            po.addProperty("expired_at", String.valueOf(now + PAY_WINDOW));
            po.addProperty("finished_at", "");
            po.addProperty("note", r.p("note", ""));
            po.add("logs", new JsonArray());
            log(po, "21");
            pos.add(po);
            touch(o, status(o));
            JsonObject m = new JsonObject();
            m.addProperty("total_fees", total);
            m.addProperty("product_count", count);
            m.addProperty("expired_at", now + PAY_WINDOW);
            m.addProperty("created_at", now);
            m.add("order_no", po.get("order_no"));
            m.addProperty("id", Integer.parseInt(id));
            r.message = "下单成功";
            return m;
        });

        // ProcessLogBean.
        s.on("GET", "/user/{uid}/designorders/{id}/process/{order_id}/logs", r -> {
            refresh(st, r.user);
            JsonObject o = new JsonObject();
            o.add("logs", processOrder(r).get("logs"));
            return o;
        });

        s.on("PATCH", "/user/{uid}/designorders/{id}/process/{order_id}/cancel", r -> {
            refresh(st, r.user);
            JsonObject po = processOrder(r);
            if (!str(po, "status").equals("21")) throw ApiError.bad("订单已支付或已关闭，不能取消");
            restoreCoupon(st, r.user, str(po, "coupon_id"));
            log(po, "151");
            JsonObject o = order(r);
            touch(o, status(o));
            r.message = "订单取消成功";
            return "";
        });

        // ConfirmProductBean: the first production order received of a design hands out the catalogue's red packet.
        s.on("PATCH", "/user/{uid}/designorders/{id}/process/{order_id}/confirm", r -> {
            JsonObject o = order(r);
            JsonObject po = processOrder(r);
            if (!str(po, "status").equals("24")) throw ApiError.bad("订单尚未发货");
            boolean firstDone = true;
            for (JsonElement e : o.getAsJsonObject("base").getAsJsonArray("process_orders")) firstDone &= !str(e.getAsJsonObject(), "status").equals("25");
            log(po, "25");
            po.addProperty("finished_at", String.valueOf(State.now()));
            touch(o, status(o));
            r.message = "确认收货成功";
            if (!firstDone) return null;
            JsonObject c = st.newCoupon(st.catalog.getAsJsonObject("redpacket"));
            st.coupons(r.user).add(c);
            JsonObject d = new JsonObject();
            d.add("coupon", c);
            return d;
        });

        // Apply to crowdfund a design whose product was received; listed by /crowdfundings/called.
        s.on("POST", "/user/{uid}/designorders/{id}/fund", r -> {
            JsonObject o = order(r);
            boolean done = false;
            for (JsonElement e : o.getAsJsonObject("base").getAsJsonArray("process_orders")) done |= str(e.getAsJsonObject(), "status").equals("25");
            if (!done) throw ApiError.bad("成品完成后才能申请");
            JsonArray applies = MineRoutes.applies(r.user);
            for (JsonElement e : applies) {
                if (str(e.getAsJsonObject(), "design_order_id").equals(r.p("id"))) throw ApiError.bad("已经申请过了");
            }
            JsonObject prod = o.getAsJsonObject("product");
            JsonObject designer = o.getAsJsonObject("designer");
            JsonObject a = new JsonObject();
            a.addProperty("id", st.newId());
            a.addProperty("design_order_id", r.p("id"));
            a.addProperty("cf_product_id", "");
            a.add("designer", SocialRoutes.person(st, str(designer, "uid")));
            a.add("user", SocialRoutes.person(st, r.user.uid));
            a.addProperty("expired_at", "");
            a.add("final_post_cover", x(o).getAsJsonArray("final_result").get(0));
            a.add("material", prod.get("material"));
            a.add("technics", prod.get("technics"));
            a.add("title", o.getAsJsonObject("base").get("title"));
            a.addProperty("real_sells_no", "0");
            a.addProperty("sells_count", 0);
            a.addProperty("status", "审核中");
            applies.add(a);
            r.message = "申请成功";
            return "";
        });

        // Payment {channel, orderNo, orderId, userId} of a design, production or crowdfunding order of the token's user.
        // inner_wallet pays from the balance ("true"); wx and alipay answer what their SDKs take and pay nothing.
        s.on("POST", "/pay/sign", r -> {
            State.User u = user(st, r);
            refresh(st, u);
            String no = r.need("orderNo", "缺少订单号");
            JsonObject target = null, parent = null;
            String kind = null;
            for (JsonElement e : orders(u)) {
                JsonObject o = e.getAsJsonObject();
                if (str(o.getAsJsonObject("base").getAsJsonObject("design_order"), "order_no").equals(no)) {
                    target = o;
                    kind = "design";
                }
                for (JsonElement p : o.getAsJsonObject("base").getAsJsonArray("process_orders")) {
                    if (str(p.getAsJsonObject(), "order_no").equals(no)) {
                        target = p.getAsJsonObject();
                        parent = o;
                        kind = "process";
                    }
                }
            }
            for (JsonElement e : MineRoutes.cfOrders(u)) {
                if (str(e.getAsJsonObject(), "order_no").equals(no)) {
                    target = e.getAsJsonObject();
                    kind = "crowd";
                }
            }
            if (target == null) throw ApiError.notFound("订单不存在");
            String status = kind.equals("design") ? status(target) : str(target, "status");
            if (status.equals("128") || status.equals("152")) throw ApiError.bad("订单已超时");
            if (!status.equals(kind.equals("process") ? "21" : "1")) throw ApiError.bad("订单已支付或已关闭");
            long fees = Long.parseLong(kind.equals("design")
                    ? str(target.getAsJsonObject("base").getAsJsonObject("design_order"), "total_fees") : str(target, "total_fees"));
            String channel = r.need("channel", "请先选择支付方式");
            if (channel.equals("wx")) {
                JsonObject w = new JsonObject();
                w.addProperty("appid", "wxstubappid");
                w.addProperty("partnerid", "1900000109");
                w.addProperty("prepayid", "wx" + no);
                w.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                w.addProperty("timestamp", State.now());
                // The sign is only the hex hash code of the order number joined with the amount,
                // unlike WeChat Pay, where the app payment sign is an MD5 or HMAC-SHA256 over the
                // sorted parameters and the merchant's API key, so the WeChat client would reject
                // this request.
                w.addProperty("sign", Integer.toHexString((no + fees).hashCode()).toUpperCase());
                return w;
            }
            if (channel.equals("alipay")) {
                // The order string ends with the fixed sign "stub", unlike Alipay, whose app
                // payment string must carry an RSA signature made with the merchant's private key
                // over its sorted parameters, so the Alipay SDK cannot complete a payment with it.
                return "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                        + "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + String.format("%.2f", fees / 100.0) + "\"}&sign=stub";
            }
            if (!channel.equals("inner_wallet")) throw ApiError.bad("请先选择支付方式");
            if (u.coin < fees) throw new ApiError(4001, "余额不足，请选择其他支付方式");
            u.coin -= fees;
            JsonObject info = new JsonObject();
            if (kind.equals("design")) {
                JsonObject base = target.getAsJsonObject("base");
                info.addProperty("price_one", yuan(String.valueOf(fees)));
                info.addProperty("sales_count", "1");
                WalletRoutes.record(u, "消费", "-", fees, "定制订金：" + str(base, "title"), info);
                x(target).addProperty("channel", channel);
                x(target).add("races", races(st, target));
                touch(target, "2");
            } else if (kind.equals("process")) {
                info.addProperty("price_one", yuan(str(target, "product_price")));
                info.add("sales_count", target.get("product_count"));
                WalletRoutes.record(u, "消费", "-", fees, "成品制作：" + str(parent.getAsJsonObject("product"), "name"), info);
                for (String st2 : new String[]{"22", "23", "24"}) log(target, st2);
                touch(parent, status(parent));
            } else {
                info.addProperty("price_one", yuan(str(target, "cf_product_price")));
                info.add("sales_count", target.get("cf_product_count"));
                WalletRoutes.record(u, "消费", "-", fees, "众筹预订：" + str(target, "title"), info);
                target.addProperty("status", "2");
                target.addProperty("channel", "余额支付");
                target.addProperty("updated_at", State.now());
            }
            r.message = "支付成功";
            return "true";
        });
    }

    /** The token's user (for paths outside /user/{uid}); 2008 without one. */
    static State.User user(State st, Req r) {
        State.User u = st.userByToken(r.token);
        if (u == null) throw new ApiError(2008, "账户信息过期，请重新登录");
        return u;
    }

    static Map<String, byte[]> objects(State st) {
        return st.ext("oss", HashMap::new);
    }

    /** An uploaded object key as the URL it is served at; a URL stays as it is. */
    static String url(State st, String key) {
        return key.startsWith("http") ? key : st.base + "/oss/" + BUCKET + "/" + key;
    }

    static JsonArray orders(State.User u) {
        return u.ext("designorders", JsonArray::new);
    }

    static JsonObject find(State.User u, String id) {
        for (JsonElement e : orders(u)) {
            if (str(e.getAsJsonObject().getAsJsonObject("base"), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The design order of path variable id. */
    static JsonObject order(Req r) {
        JsonObject o = find(r.user, r.p("id"));
        if (o == null) throw ApiError.notFound("订单不存在");
        return o;
    }

    /** The production order of path variable order_id within the design order. */
    static JsonObject processOrder(Req r) {
        for (JsonElement e : order(r).getAsJsonObject("base").getAsJsonArray("process_orders")) {
            if (str(e.getAsJsonObject(), "order_id").equals(r.p("order_id"))) return e.getAsJsonObject();
        }
        throw ApiError.notFound("订单不存在");
    }

    static JsonObject x(JsonObject o) {
        return o.getAsJsonObject("x");
    }

    static String status(JsonObject o) {
        return str(o.getAsJsonObject("base"), "status");
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Sets the status and marks the order changed now. */
    static void touch(JsonObject o, String status) {
        o.getAsJsonObject("base").addProperty("status", status);
        x(o).addProperty("updated_at", State.now());
    }

    /** Adds a log entry and makes it the production order's status. */
    static void log(JsonObject po, String status) {
        JsonObject l = new JsonObject();
        l.addProperty("status", status);
        l.addProperty("created_at", String.valueOf(State.now()));
        po.getAsJsonArray("logs").add(l);
        po.addProperty("status", status);
    }

    static String orderNo(String id) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
    }

    /** An order as the app reads it: without "x", need_notice set when the user has something to do, process_orders null while empty. */
    static JsonObject out(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("x");
        String s = status(o);
        boolean notice = s.equals("1") || s.equals("3") || s.equals("2") && x(o).getAsJsonArray("races").size() > 0;
        for (JsonElement p : o.getAsJsonObject("base").getAsJsonArray("process_orders")) {
            notice |= str(p.getAsJsonObject(), "status").matches("21|24");
        }
        c.getAsJsonObject("base").addProperty("need_notice", notice);
        if (c.getAsJsonObject("base").getAsJsonArray("process_orders").size() == 0) c.getAsJsonObject("base").add("process_orders", JsonNull.INSTANCE);
        return c;
    }

    /** Voids the orders whose payment time ran out (their coupons come back). */
    static void refresh(State st, State.User u) {
        long now = State.now();
        for (JsonElement e : orders(u)) {
            JsonObject o = e.getAsJsonObject();
            JsonObject base = o.getAsJsonObject("base");
            if (status(o).equals("1") && Long.parseLong(str(base.getAsJsonObject("design_order"), "expired_at")) < now) {
                restoreCoupon(st, u, str(x(o), "coupon_id"));
                touch(o, "128");
            }
            for (JsonElement p : base.getAsJsonArray("process_orders")) {
                JsonObject po = p.getAsJsonObject();
                if (str(po, "status").equals("21") && Long.parseLong(str(po, "expired_at")) < now) {
                    restoreCoupon(st, u, str(po, "coupon_id"));
                    log(po, "152");
                    touch(o, status(o));
                }
            }
        }
    }

    /** The user's coupons, usable ones past their date turned expired (8). */
    static JsonArray coupons(State st, State.User u) {
        JsonArray a = st.coupons(u);
        for (JsonElement e : a) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "state").equals("1") && Long.parseLong(str(c, "expired_date")) < State.now()) c.addProperty("state", "8");
        }
        return a;
    }

    /** Uses up coupon id (none for null, "", "0") on an amount; 1001 when it can't be used. */
    static JsonObject useCoupon(State st, State.User u, String id, long amount) {
        if (id == null || id.isEmpty() || id.equals("0") || id.equals("null")) return null;
        for (JsonElement e : coupons(st, u)) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "id").equals(id)) continue;
            if (!str(c, "state").equals("1")) throw ApiError.bad("优惠券不可用");
            if (str(c, "coupon_type").equals("1") && amount < c.get("full_condition").getAsLong()) throw ApiError.bad("未满足优惠券使用条件");
            c.addProperty("state", "9");
            return c;
        }
        throw ApiError.bad("优惠券不可用");
    }

    static void restoreCoupon(State st, State.User u, String id) {
        for (JsonElement e : st.coupons(u)) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "id").equals(id) && str(c, "state").equals("9")) c.addProperty("state", "1");
        }
        coupons(st, u);
    }

    /** Fen as the yuan text of the fields the app shows as they come ("15900" -> "159.00"). */
    static String yuan(String fen) {
        return java.math.BigDecimal.valueOf(Long.parseLong(fen), 2).toPlainString();
    }

    /** {off_fees} of a used coupon, or null. */
    static JsonElement offFees(JsonObject coupon, long off) {
        if (coupon == null) return JsonNull.INSTANCE;
        JsonObject c = new JsonObject();
        c.addProperty("off_fees", String.valueOf(off));
        return c;
    }

    /** Shipping in fen: remote regions 2000, elsewhere free. */
    static long expressCost(JsonObject address) {
        String where = str(address, "city") + str(address, "address");
        return where.matches(".*(新疆|西藏|青海|内蒙古).*") ? 2000 : 0;
    }

    /**
     * RacesOrderBean items: the designers whose catalogue "designer_types" include the order's product type
     * enter the order once it is paid, each offering their works.
     */
    static JsonArray races(State st, JsonObject o) {
        JsonArray a = new JsonArray();
        String type = str(st.find("products", str(o.getAsJsonObject("product"), "id")), "type_id");
        JsonObject types = st.catalog.getAsJsonObject("designer_types");
        for (Map.Entry<String, JsonElement> t : types.entrySet()) {
            if (!t.getValue().toString().contains("\"" + type + "\"")) continue;
            JsonObject d = SocialRoutes.designer(st, t.getKey());
            JsonObject card = d.deepCopy();
            for (String k : new String[]{"works", "posts", "comments", "followers"}) card.remove(k);
            card.addProperty("isFollowCount", String.valueOf(SocialRoutes.followers(st, d)));
            JsonObject e = new JsonObject();
            e.addProperty("id", st.newId());
            e.add("content", d.get("note"));
            e.addProperty("created_at", String.valueOf(State.now()));
            e.add("urls", d.get("works"));
            e.add("designer", card);
            a.add(e);
        }
        return a;
    }
}
