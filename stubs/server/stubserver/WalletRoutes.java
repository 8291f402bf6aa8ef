// Stand-in for the app's API server (which can't be had): wallet, its records, bank cards and withdrawals.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Jobs 25, 41-44: the balance (fen) with its records, bank cards (bound with an SMS code tp=5), cash withdrawals. */
class WalletRoutes {

    static void register(ApiServer s) {
        State st = s.state;

        // MineWalletBean / MineBalanceBean / BalanceBean: base {user_coin, user_cashing (withdrawals waiting),
        // user_revenue (invitation income)}; list = records, newest first (not with onlymoney=1).
        s.on("GET", "/user/{uid}/wallet", r -> {
            JsonObject base = new JsonObject();
            base.addProperty("user_coin", String.valueOf(r.user.coin));
            base.addProperty("user_cashing", cashing(r.user)[0]);
            base.addProperty("user_revenue", MineRoutes.inviteIncome(st, r.user));
            JsonObject o = new JsonObject();
            o.add("base", base);
            if (!r.p("onlymoney", "0").equals("1")) {
                JsonArray list = new JsonArray();
                JsonArray records = records(r.user);
                for (int i = records.size() - 1; i >= 0; i--) list.add(records.get(i));
                o.add("list", list);
            }
            return o;
        });

        // BankBean: [{id, bank_name, card_number}].
        s.on("GET", "/user/{uid}/bankcard", r -> cards(r.user));

        // {card_uname, id_card, card_number, bankcode, mobile, vcode}, the code sent with tp=5.
        s.on("POST", "/user/{uid}/bankcard/add", r -> {
            JsonObject banks = st.catalog.getAsJsonObject("banks");
            String code = r.need("bankcode", "请选择开户行");
            if (!banks.has(code)) throw ApiError.bad("请选择开户行");
            String number = r.need("card_number", "请填写银行卡号");
            String name = r.need("card_uname", "请填写姓名");
            String idCard = r.need("id_card", "请填写身份证号");
            String mobile = r.need("mobile", "请填写手机号");
            st.checkSms(mobile, "5", r.need("vcode", "请填写验证码"));
            for (JsonElement e : cards(r.user)) {
                if (OrderRoutes.str(e.getAsJsonObject(), "card_number").equals(number)) throw ApiError.bad("该银行卡已绑定");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", st.newId());
            c.add("bank_name", banks.get(code));
            c.addProperty("bankcode", code);
            c.addProperty("card_number", number);
            c.addProperty("card_uname", name);
            c.addProperty("id_card", idCard);
            c.addProperty("mobile", mobile);
            cards(r.user).add(c);
            r.message = "绑定成功";
            return c;
        });

        s.on("DELETE", "/user/{uid}/bankcard/remove", r -> {
            cards(r.user).remove(card(r.user, "id", r.need("id", "请选择卡片")));
            r.message = "解绑成功";
            return "";
        });

        // WithdrawBean {money (fen), card_number}: the balance goes down and the sum waits for review.
        s.on("POST", "/user/{uid}/cash", r -> {
            long money;
            try {
                money = Long.parseLong(r.need("money", "请填写金额"));
            } catch (NumberFormatException e) {
                throw ApiError.bad("金额格式不正确");
            }
            JsonObject c = card(r.user, "card_number", r.need("card_number", "请选择卡片"));
            if (money <= 0) throw ApiError.bad("请填写金额");
            if (money > r.user.coin) throw ApiError.bad("提现金额不能大于余额");
            r.user.coin -= money;
            cashing(r.user)[0] += money;
            String no = OrderRoutes.str(c, "card_number");
            record(r.user, "提现", "-", money, "提现到" + OrderRoutes.str(c, "bank_name") + "(" + no.substring(Math.max(0, no.length() - 4)) + ")", null);
            r.message = "申请成功、正在等待审核";
            return "";
        });

        // The banks cards can be bound at: code -> name.
        s.on("GET", "/bankcode", r -> st.catalog.get("banks"));
    }

    static JsonArray cards(State.User u) {
        return u.ext("bankcards", JsonArray::new);
    }

    static JsonObject card(State.User u, String key, String value) {
        for (JsonElement e : cards(u)) if (OrderRoutes.str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        throw ApiError.notFound("银行卡不存在");
    }

    /** Withdrawn money still under review, in fen. */
    static long[] cashing(State.User u) {
        return u.ext("cashing", () -> new long[1]);
    }

    static JsonArray records(State.User u) {
        return u.ext("walletrecords", JsonArray::new);
    }

    /** Adds a wallet record: {change_type_name, operator "+"/"-", money (fen), title, create_date, change_info? (price_one in yuan)}. */
    static void record(State.User u, String type, String operator, long money, String title, JsonObject changeInfo) {
        JsonObject o = new JsonObject();
        o.addProperty("change_type_name", type);
        o.addProperty("operator", operator);
        o.addProperty("money", String.valueOf(money));
        o.addProperty("title", title);
        o.addProperty("create_date", String.valueOf(State.now()));
        if (changeInfo != null) o.add("change_info", changeInfo);
        records(u).add(o);
    }
}
