// Stand-in for the app's API server (which can't be had): log in, register, passwords, profile, log out.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Calendar;

/** Account endpoints (jobs 1-8 and the main screen's jpush/save). Passwords are kept as the md5 hex the app sends. */
class AccountRoutes {

    static void register(ApiServer s) {
        State st = s.state;

        // Password, SMS code (tp=7) or third-party login; LoginUserBean, LoginUserCodeBean, ThridLoginUserBean.
        s.on("PUT", "/user/login", r -> {
            State.User u;
            String pt = r.p("pt");
            if (pt != null) {
                String thirdid = r.need("thirdid", "缺少第三方账号");
                u = null;
                for (State.User x : st.users.values()) if (thirdid.equals(x.third.get(pt))) u = x;
                if (u == null) throw new ApiError(3011, "该账号尚未绑定手机号");
            } else {
                String mobile = r.need("mobile", "请输入手机号");
                u = st.userByMobile(mobile);
                String vcode = r.p("vcode");
                if (vcode != null) {
                    if (u == null) throw new ApiError(1003, "该手机号尚未注册");
                    st.checkSms(mobile, "7", vcode);
                } else {
                    String pwd = r.p("pwd", "");
                    if (u == null || !u.pwd.equalsIgnoreCase(pwd)) throw new ApiError(1003, "账号或密码错误");
                }
            }
            st.login(u);
            r.message = "登录成功";
            return userInfo(u);
        });

        // Register (tp=1 code); with pt and thirdid the third-party id is bound too (to the phone's user if any).
        s.on("POST", "/user/register", r -> {
            String mobile = r.need("mobile", "电话不能为空");
            String nickname = r.need("nickname", "昵称不能为空");
            String pwd = r.need("pwd", "密码不能为空");
            st.checkSms(mobile, "1", r.need("vcode", "验证码不能为空"));
            String pt = r.p("pt");
            State.User u = st.userByMobile(mobile);
            if (u != null && (pt == null || !u.pwd.equalsIgnoreCase(pwd))) throw new ApiError(1005, "该手机号已注册");
            if (u == null) {
                checkNickname(st, nickname);
                u = new State.User();
                u.uid = st.newId();
                u.mobile = mobile;
                u.pwd = pwd;
                u.info.addProperty("nickname", nickname);
                u.info.addProperty("sex", "1");
                u.info.addProperty("birthday", "0");
                u.info.addProperty("province", "");
                u.info.addProperty("city", "");
                u.info.addProperty("user_face", st.base + "/img/face/" + u.uid + ".png");
                u.info.addProperty("reg_date", String.valueOf(State.now()));
                u.info.addProperty("user_state", "1");
                st.users.put(u.uid, u);
            }
            if (pt != null) u.third.put(pt, r.need("thirdid", "缺少第三方账号"));
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            r.message = "注册成功";
            return o;
        });

        s.on("GET", "/user/mobile/{mobile}", r -> {
            if (st.userByMobile(r.p("mobile")) != null) throw new ApiError(1005, "该手机号已注册");
            r.message = "手机号可以注册";
            return "";
        });

        // A phone can take a third-party id: a new phone registers, a known one binds (register checks its password).
        s.on("GET", "/user/mobile/{mobile}/bind", r -> {
            r.message = st.userByMobile(r.p("mobile")) == null ? "手机号可以注册" : "手机号已注册，将绑定到该账号";
            return "";
        });

        s.on("GET", "/user/nickname/{nickname}", r -> {
            checkNickname(st, r.p("nickname"));
            r.message = "昵称可以使用";
            return "";
        });

        // ForgetrPasswordBean {Number, pwd, vcode}, code with tp=3.
        s.on("PUT", "/user/forget/{phone}", r -> {
            State.User u = st.userByMobile(r.p("phone"));
            if (u == null) throw new ApiError(1003, "该手机号尚未注册");
            st.checkSms(u.mobile, "3", r.need("vcode", "验证码不能为空"));
            u.pwd = r.need("pwd", "密码不能为空");
            r.message = "修改成功";
            return "";
        });

        s.on("PUT", "/user/{uid}/change/pwd", r -> {
            st.checkSms(r.user.mobile, "3", r.need("vcode", "验证码不能为空"));
            r.user.pwd = r.need("pwd", "新密码不能为空");
            r.message = "修改成功";
            return "";
        });

        // The user's profile (UserBean.Data).
        s.on("GET", "/user/{uid}", r -> profile(r.user));

        // Profile update with UpdateUserBean's fields (only those sent change); answers the new profile.
        s.on("PUT", "/user/{uid}", r -> {
            JsonObject b = r.obj();
            if (b.has("nickname") && !b.get("nickname").isJsonNull()
                    && !b.get("nickname").getAsString().equals(r.user.s("nickname"))) {
                checkNickname(st, b.get("nickname").getAsString());
            }
            if (b.has("birthday") && !b.get("birthday").isJsonNull() && !b.get("birthday").getAsString().matches("-?[0-9]+")) {
                throw ApiError.bad("生日格式不正确");
            }
            for (String k : new String[]{"nickname", "realname", "sex", "birthday", "country", "province", "city",
                    "county", "language", "note", "userface"}) {
                if (b.has(k) && !b.get(k).isJsonNull()) {
                    r.user.info.addProperty(k.equals("userface") ? "user_face" : k, b.get(k).getAsString());
                }
            }
            r.message = "修改成功";
            return profile(r.user);
        });

        s.on("PUT", "/user/{uid}/unlogin", r -> {
            st.logout(r.user);
            r.message = "退出成功";
            return "";
        });

        s.on("PUT", "/user/{uid}/jpush/save", r -> {
            r.user.jpushId = r.p("jpush_regist_id", "");
            return "";
        });
    }

    private static void checkNickname(State st, String nickname) {
        for (State.User u : st.users.values()) {
            if (u.s("nickname").equals(nickname)) throw new ApiError(1006, "该昵称已被使用");
        }
    }

    /** UserBean.Data: the profile fields, uid, mobile, balance (fen, as text) and age from the birthday (seconds). */
    static JsonObject profile(State.User u) {
        JsonObject o = u.info.deepCopy();
        o.addProperty("uid", u.uid);
        o.addProperty("mobile", u.mobile);
        o.addProperty("user_coin", String.valueOf(u.coin));
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(Long.parseLong(u.s("birthday")) * 1000);
        o.addProperty("age", Calendar.getInstance().get(Calendar.YEAR) - b.get(Calendar.YEAR));
        return o;
    }

    /** UserInfoBean: token and info (the profile with the chat account). */
    static JsonObject userInfo(State.User u) {
        JsonObject info = profile(u);
        info.addProperty("easemob_user", "u" + u.uid);
        info.addProperty("easemob_pwd", "em" + u.uid);
        JsonObject o = new JsonObject();
        o.addProperty("token", u.token);
        o.add("info", info);
        return o;
    }
}
