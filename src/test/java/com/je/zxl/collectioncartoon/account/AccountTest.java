/*
 * Drives the account screens end to end under Robolectric against the stub server. Each test
 * builds an activity, fills its fields directly, taps, then waits for the server's answer and
 * checks both the screen and the server's records. setUp logs chat out and provides a fresh server
 * and SharedInfo, so every test starts from the catalogue users. tearDown lets late answers, image
 * loads and timers finish before the next test begins. Tests that need a logged-in user call
 * Testing.loginAs, which bypasses the login screen.
 */
package com.je.zxl.collectioncartoon.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.activity.LoginActivity;
import com.je.zxl.collectioncartoon.Testing;
import com.je.zxl.collectioncartoon.activity.BindRegisterActivity;
import com.je.zxl.collectioncartoon.activity.ForgetrActivity;
import com.je.zxl.collectioncartoon.activity.MainActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSettingActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineUserInfoActivity;
import com.je.zxl.collectioncartoon.activity.Mine.ModificationPasswordActivity;
import com.je.zxl.collectioncartoon.activity.ProtocolActivity;
import com.je.zxl.collectioncartoon.activity.RegisterActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.bean.UserInfoBean;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.ApiServer;
import stubserver.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: log in, register, passwords, profile, log out, and the session expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The catalogue password's hash, computed once in the form that loginAs sends and the server
     * stores.
     */
    private static final String MD5_123456 = CustomUtil.getMd5("123456");
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Done first, so the chat checks in logInWithPhoneAndPassword and logOut see only this
        // test's login.
        EMClient.getInstance().logout(true);
        server = Testing.freshServer();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when the test fails, as any @After method does.
        Testing.settle();
    }

    // ---- helpers

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view and lets the main looper run (ButterKnife's debouncing needs an idle between taps). */
    private static void tap(Activity a, int id) {
        Testing.tap(a.findViewById(id));
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertToast(String text) {
        // Reads only the latest toast, so it suits toasts shown right after the tap; toasts that
        // follow a server answer are checked with Testing.waitForToast.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private State.User user(String mobile) {
        // Reads the record under server.state's monitor, the same lock staleTokenSendsBackToLogin
        // holds while it changes the state.
        synchronized (server.state) {
            return server.state.userByMobile(mobile);
        }
    }

    private static Intent nextStarted(Activity a) {
        // Each call takes the next recorded started intent off Robolectric's list, so a second
        // call returns a later intent or null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Class<?> target(Intent intent) {
        assertNotNull("no activity started", intent);
        // An intent without a component gives null, which then fails the equality checks rather
        // than the not-null check.
        return intent.getComponent() == null ? null : classOf(intent.getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class fails the test instead of needing a throws clause.
            throw new AssertionError(e);
        }
    }

    // ---- jobs

    /** Phone and password; the user and the server's token are kept, chat logs in, CHECK_LOGIN is sent. */
    @Test
    public void logInWithPhoneAndPassword() {
        // setup() creates, starts and resumes the screen, so taps work at once.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.loging_et_moble, "13800000001");
        type(a, R.id.login_et_pwd, "123456");
        tap(a, R.id.login_btn);
        // A successful login finishes the screen; waitFor keeps running the main looper until that
        // happens.
        Testing.waitFor(a::isFinishing);

        UserInfoBean u = SharedInfo.getInstance().getUserInfoBean();
        assertEquals("1001", u.getInfo().getUid());
        // The stored token must be the one the server issued for this number.
        assertEquals(user("13800000001").token, u.getToken());
        assertEquals("1001", PreferenceUtil.getString("uid"));
        // Chat login may complete after the screen closes, so it is polled; the chat name is u
        // followed by the uid.
        Testing.waitFor(() -> "u1001".equals(EMClient.getInstance().getCurrentUser()));
        // Searches every broadcast sent so far, since others may come after CHECK_LOGIN.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "CHECK_LOGIN".equals(i.getAction())));
    }

    /** Quick login with a code sent with tp=7; the button counts down. */
    @Test
    public void quickLoginWithSmsCode() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // layout_two switches to the code-login form, which has its own phone field.
        tap(a, R.id.layout_two);
        type(a, R.id.loging_et_moble_fast, "13800000002");
        tap(a, R.id.send_verif_code);
        Testing.waitForToast("验证码已发送");
        // If the match fails, the message shows the label; a running countdown reads as digits
        // followed by s, such as 59s.
        assertTrue(text(a, R.id.send_verif_code), text(a, R.id.send_verif_code).matches("\\d+s"));

        // The stub server gives the test the code it issued for this number.
        type(a, R.id.login_et_code, server.smsCode("13800000002"));
        tap(a, R.id.login_btn);
        Testing.waitFor(a::isFinishing);
        assertEquals("1002", SharedInfo.getInstance().getUserInfoBean().getInfo().getUid());
        assertEquals(user("13800000002").token, SharedInfo.getInstance().getOauthToken());
    }

    /** The sign-in stand-in cancels; a new third-party account binds a phone in BindRegisterActivity. */
    @Test
    public void thirdPartyLoginCancelledAndBindingAPhone() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(a, R.id.login_qq);
        // The expected text comes from the app's resources, so the check follows any change of
        // wording.
        Testing.waitForToast(a.getString(R.string.auth_cancel));

        // Built by hand with the extras BindRegisterActivity reads: platform, third-party id, icon
        // and name.
        Intent bind = new Intent(a, BindRegisterActivity.class)
                .putExtra("pt", "qq").putExtra("thirdid", "QQ7777")
                .putExtra("usericon", "").putExtra("username", "小青");
        BindRegisterActivity b = Robolectric.buildActivity(BindRegisterActivity.class, bind).setup().get();
        // The name field starts from the username extra.
        assertEquals("小青", text(b, R.id.et_inputname));
        type(b, R.id.et_inputphone, "13900000003");
        tap(b, R.id.tv_getverifycode);
        Testing.waitForToast("验证码已发送");
        type(b, R.id.et_verifycode, server.smsCode("13900000003"));
        type(b, R.id.et_setpw, "abc123");
        tap(b, R.id.tv_register);
        Testing.waitFor(b::isFinishing);

        // The screen hands back RESULT_OK before it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        State.User u = user("13900000003");
        // The server keeps the third-party id under the platform key sent as pt.
        assertEquals("QQ7777", u.third.get("qq"));
        assertEquals("小青", u.s("nickname"));
        assertEquals(u.uid, SharedInfo.getInstance().getUserInfoBean().getInfo().getUid());
    }

    /** Register from the login screen's "立即注册", then logged in and back to MainActivity; the agreement shows. */
    @Test
    public void registerThenLoggedIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // title_right_text is the register link on the login screen; the intent it starts is used
        // to build the next screen.
        tap(login, R.id.title_right_text);
        Intent toRegister = nextStarted(login);
        assertEquals(RegisterActivity.class, target(toRegister));

        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        tap(a, R.id.tv_protocol);
        // The protocol intent is consumed here, so the later nextStarted call returns the main
        // screen's intent.
        ProtocolActivity p = Robolectric.buildActivity(ProtocolActivity.class, nextStarted(a)).setup().get();
        assertTrue(Testing.texts(p).contains("用户协议"));
        assertTrue(Testing.texts(p).contains(p.getString(R.string.user_protocol)));

        type(a, R.id.et_inputname, "新朋友");
        type(a, R.id.et_inputphone, "13900000004");
        tap(a, R.id.tv_getverifycode);
        Testing.waitForToast("验证码已发送");
        type(a, R.id.et_verifycode, server.smsCode("13900000004"));
        type(a, R.id.et_setpw, "pass01");
        type(a, R.id.et_repeatpw, "pass01");
        tap(a, R.id.tv_register);
        Testing.waitFor(a::isFinishing);

        State.User u = user("13900000004");
        assertEquals("新朋友", u.s("nickname"));
        // The server stores the MD5 of the typed password, the same form the login check uses.
        assertEquals(CustomUtil.getMd5("pass01"), u.pwd);
        assertEquals(u.token, SharedInfo.getInstance().getOauthToken());
        assertEquals(u.uid, PreferenceUtil.getString("uid"));
        // the running main screen is brought back, not stacked again
        Intent toMain = nextStarted(a);
        assertEquals(MainActivity.class, target(toMain));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, Testing.launchMode(toMain));

        // MainActivity is built from the very intent that RegisterActivity sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        tap(main, R.id.main_ll_mine);
        // The Mine tab header fills in after the tap, so the name is polled.
        Testing.waitFor(() -> "新朋友".equals(text(main, R.id.my_name)));
        assertEquals("", text(main, R.id.my_city)); // not "nullnull"
    }

    /** Reset a forgotten password with a tp=3 code; the new password logs in. */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        ForgetrActivity a = Robolectric.buildActivity(ForgetrActivity.class).setup().get();
        type(a, R.id.et_inputphone, "13800000002");
        tap(a, R.id.tv_getverifycode);
        Testing.waitForToast("验证码已发送");
        // The code requested for this catalogue user is read back from the server.
        type(a, R.id.et_verifycode, server.smsCode("13800000002"));
        type(a, R.id.et_setpw, "654321");
        tap(a, R.id.tv_register);
        Testing.waitFor(a::isFinishing);

        assertToast("修改成功");
        assertEquals(CustomUtil.getMd5("654321"), user("13800000002").pwd);
        // Logging in directly with the new hash shows the server accepts it, which goes beyond
        // checking the stored value.
        assertEquals("1002", Testing.loginAs("13800000002", CustomUtil.getMd5("654321")).getInfo().getUid());
    }

    /** Change the password of the logged-in user. */
    @Test
    public void passwordIsChanged() throws Exception {
        Testing.loginAs("13800000001", MD5_123456);
        ModificationPasswordActivity a = Robolectric.buildActivity(ModificationPasswordActivity.class).setup().get();
        // The phone field is filled from the logged-in user, so the test never types it.
        assertEquals("13800000001", text(a, R.id.et_moble_number));
        tap(a, R.id.send_verif_code);
        Testing.waitForToast("验证码已发送");
        type(a, R.id.et_code, server.smsCode("13800000001"));
        type(a, R.id.new_password, "112233");
        type(a, R.id.comfirm_password, "112233");
        tap(a, R.id.comfirm);
        Testing.waitFor(a::isFinishing);

        assertToast("修改成功");
        assertEquals(CustomUtil.getMd5("112233"), user("13800000001").pwd);
    }

    /** The Mine tab shows the stored user; the avatar opens the profile for 2001, and the header reloads. */
    @Test
    public void profileShownEditedAndReloaded() throws Exception {
        Testing.loginAs("13800000001", MD5_123456);
        String nickname = user("13800000001").s("nickname");
        // Built after loginAs, so the screen starts with the stored user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.main_ll_mine);
        Testing.waitFor(() -> nickname.equals(text(main, R.id.my_name)));
        // Only the unit suffix is checked, not the number.
        assertTrue(text(main, R.id.my_age).endsWith("岁"));

        // The avatar starts the profile screen for a result, so its intent is read from the
        // for-result list.
        Testing.tap(main.findViewById(R.id.my_img_head));
        Intent toInfo = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MineUserInfoActivity.class, target(toInfo));
        MineUserInfoActivity info = Robolectric.buildActivity(MineUserInfoActivity.class, toInfo).setup().get();
        assertEquals(nickname, text(info, R.id.info_nickname));
        type(info, R.id.info_nickname, "改过的名字");
        tap(info, R.id.info_save);
        Testing.waitFor(info::isFinishing);
        assertEquals("改过的名字", user("13800000001").s("nickname"));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // Delivers the result to MainActivity as if the profile screen had returned, which makes
        // the header reload.
        shadowOf(main).receiveResult(toInfo, Activity.RESULT_OK, null);
        Testing.waitFor(() -> "改过的名字".equals(text(main, R.id.my_name)));
        // The stored user is updated too, not only the header.
        assertEquals("改过的名字", SharedInfo.getInstance().getUserInfoBean().getInfo().getNickname());
    }

    /** Log out; the server session ends, user and uid are cleared, LoginActivity opens. */
    @Test
    public void logOut() throws Exception {
        Testing.loginAs("13800000001", MD5_123456);
        MineSettingActivity a = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        tap(a, R.id.setting_bt);
        Testing.waitFor(a::isFinishing);

        // Logging out also ends the session on the server, so the server's record has no token
        // left.
        assertNull(user("13800000001").token);
        assertNull(SharedInfo.getInstance().getUserInfoBean());
        // A cleared uid reads back as the empty string.
        assertEquals("", PreferenceUtil.getString("uid"));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class, target(nextStarted(a)));
    }

    /** A stale token (the account logged in elsewhere) answers 2008: uid cleared, toast, LoginActivity. */
    @Test
    public void staleTokenSendsBackToLogin() throws Exception {
        Testing.loginAs("13800000001", MD5_123456);
        State.User u = user("13800000001");
        // A second login on the server side, done under the state's lock, leaves the app holding a
        // token the server no longer accepts.
        synchronized (server.state) {
            server.state.login(u);
        }
        MineSettingActivity a = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        // The logout button sends a request with the stale token.
        tap(a, R.id.setting_bt);
        Testing.waitForToast("账户信息过期，请重新登录");

        assertEquals("", PreferenceUtil.getString("uid"));
        assertNull(SharedInfo.getInstance().getUserInfoBean());
        assertEquals(LoginActivity.class, target(nextStarted(a)));
        // The newer server session stays; only the app's own login state is cleared.
        assertNotNull(user("13800000001").token);
    }

    // ---- rules and error paths

    /** Login checks: empty account, empty password, empty phone for a code; a wrong password answer. */
    @Test
    public void loginChecksAndWrongPassword() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each empty-field check answers at once on the tap, so assertToast can read the latest
        // toast right away.
        tap(a, R.id.login_btn);
        assertToast("请输入账户名");
        // login_tip repeats the toast's message on screen.
        assertEquals("请输入账户名", text(a, R.id.login_tip));
        type(a, R.id.loging_et_moble, "13800000001");
        tap(a, R.id.login_btn);
        assertToast("请输入密码");

        type(a, R.id.login_et_pwd, "000000");
        tap(a, R.id.login_btn);
        // A wrong password does reach the server; its answer sets login_tip, so waiting on
        // login_tip also places the toast check after that answer.
        Testing.waitFor(() -> "账号或密码错误".equals(text(a, R.id.login_tip)));
        assertToast("账号或密码错误");
        assertFalse(a.isFinishing());
        assertNull(SharedInfo.getInstance().getUserInfoBean());

        tap(a, R.id.layout_two);
        // Asking for a code with an empty phone field is refused before any request is made.
        tap(a, R.id.send_verif_code);
        assertToast("请输入手机号");
        type(a, R.id.loging_et_moble_fast, "13800000001");
        // On the code form, once a phone is present, the button checks for the code.
        tap(a, R.id.login_btn);
        assertToast("请输入验证码");
    }

    /** Register checks in order, the unequal passwords, and a phone already registered. */
    @Test
    public void registerChecks() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The code button also checks the nickname first, so it refuses before looking at the
        // phone.
        tap(a, R.id.tv_getverifycode);
        assertToast("昵称不能为空");
        tap(a, R.id.tv_register);
        assertToast("昵称不能为空");
        type(a, R.id.et_inputname, "某人");
        tap(a, R.id.tv_register);
        assertToast("电话不能为空");
        type(a, R.id.et_inputphone, "13800000001");
        tap(a, R.id.tv_register);
        assertToast("验证码不能为空");
        // Any code passes the local checks; this one never reaches the server, because the
        // password checks stop the taps that follow.
        type(a, R.id.et_verifycode, "123456");
        tap(a, R.id.tv_register);
        assertToast("密码不能为空");
        type(a, R.id.et_setpw, "aaa111");
        tap(a, R.id.tv_register);
        assertToast("重复密码不能为空");
        type(a, R.id.et_repeatpw, "bbb222");
        tap(a, R.id.tv_register);
        assertToast("2次输入密码不相等，请重新输入");
        // top_hint shows the mismatch message as well as the toast.
        assertEquals("2次输入密码不相等，请重新输入", text(a, R.id.top_hint));

        // Because the number is already taken, the server refuses to send a code, and none is
        // recorded for it.
        tap(a, R.id.tv_getverifycode);
        Testing.waitForToast("该手机号已注册");
        assertNull(server.smsCode("13800000001"));
    }

    /** Forgotten password checks, and a wrong code answer. */
    @Test
    public void forgottenPasswordChecksAndWrongCode() {
        ForgetrActivity a = Robolectric.buildActivity(ForgetrActivity.class).setup().get();
        // Unlike registration, the phone is the first check here.
        tap(a, R.id.tv_getverifycode);
        assertToast("电话不能为空");
        tap(a, R.id.tv_register);
        assertToast("电话不能为空");
        type(a, R.id.et_inputphone, "13800000002");
        tap(a, R.id.tv_register);
        assertToast("验证码不能为空");
        // The server never issued this code, so it fails only at the server, after all the local
        // checks pass.
        type(a, R.id.et_verifycode, "000000");
        tap(a, R.id.tv_register);
        assertToast("密码不能为空");
        type(a, R.id.et_setpw, "654321");
        tap(a, R.id.tv_register);
        Testing.waitForToast("验证码错误");
        // The password stays the catalogue one, so a wrong code changes nothing.
        assertEquals(MD5_123456, user("13800000002").pwd);
    }

    /** Change-password checks: code, new password, confirmation, and the two must match. */
    @Test
    public void changePasswordChecks() throws Exception {
        Testing.loginAs("13800000001", MD5_123456);
        ModificationPasswordActivity a = Robolectric.buildActivity(ModificationPasswordActivity.class).setup().get();
        // There is no phone step because the field is prefilled, so the code is checked first.
        tap(a, R.id.comfirm);
        assertToast("验证码不能为空");
        type(a, R.id.et_code, "123456");
        tap(a, R.id.comfirm);
        assertToast("新密码不能为空");
        type(a, R.id.new_password, "111111");
        tap(a, R.id.comfirm);
        assertToast("确定密码不能为空");
        type(a, R.id.comfirm_password, "222222");
        tap(a, R.id.comfirm);
        assertToast("两次密码不一致");
        // comfirm_tip shows the mismatch message as well.
        assertEquals("两次密码不一致", text(a, R.id.comfirm_tip));
    }

    /** Phone binding checks for the third-party account. */
    @Test
    public void bindPhoneChecks() {
        // This intent has no username extra, so the name field starts empty.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BindRegisterActivity.class)
                .putExtra("pt", "weibo").putExtra("thirdid", "WB1");
        BindRegisterActivity b = Robolectric.buildActivity(BindRegisterActivity.class, bind).setup().get();
        // The code button checks the phone, while the register button below checks the nickname
        // first.
        tap(b, R.id.tv_getverifycode);
        assertToast("电话不能为空");
        tap(b, R.id.tv_register);
        assertToast("昵称不能为空");
        type(b, R.id.et_inputname, "微博用户");
        tap(b, R.id.tv_register);
        assertToast("电话不能为空");
        type(b, R.id.et_inputphone, "13900000005");
        tap(b, R.id.tv_register);
        assertToast("验证码不能为空");
        // This code is never sent, since the password check stops the register tap first.
        type(b, R.id.et_verifycode, "000000");
        tap(b, R.id.tv_register);
        assertToast("密码不能为空");
    }
}
