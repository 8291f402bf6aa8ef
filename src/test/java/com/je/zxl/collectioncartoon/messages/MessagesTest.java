/*
 * Runs the Mine area's screens against a fresh stub server with user 1001 logged in. Each test
 * starts one activity or hosts MineFragment, taps through Testing.tap, and then checks either the
 * screen text or the stub's data. The notice and show helpers read the stub's data, and
 * startedClass consumes the next intent a screen launched without running it. The chat client is
 * logged out in setUp, so each chat test decides for itself whether the client is connected.
 */
package com.je.zxl.collectioncartoon.messages;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.Testing;
import com.je.zxl.collectioncartoon.activity.CallCenterActivity;
import com.je.zxl.collectioncartoon.activity.EMClientActivity;
import com.je.zxl.collectioncartoon.activity.ForgetrActivity;
import com.je.zxl.collectioncartoon.activity.fragment.EMClientFragment;
import com.je.zxl.collectioncartoon.activity.fragment.MineFragment;
import com.je.zxl.collectioncartoon.activity.Mine.ActionRuleActivity;
import com.je.zxl.collectioncartoon.activity.Mine.CouponUseExplainActivity;
import com.je.zxl.collectioncartoon.activity.Mine.InviteFriendsActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineArtworkActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineArtworkPhotoActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineIntegralActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MyCouponActivity;
import com.je.zxl.collectioncartoon.activity.Mine.SystemMessageActivity;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;
import com.qiyukf.unicorn.api.ServiceActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubserver.ApiServer;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, coupons, invitations, shows and their photos, points, chat, the call center and MineFragment. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /**
     * The server's record for user 1001, used to read that user's notices and coupons.
     */
    private ApiServer server;
    private State.User me;

    @Before
    public void setUp() throws Exception {
        server = Testing.freshServer();
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        me = server.state.users.get("1001");
        // Logs the chat client out so each chat test starts disconnected unless it logs in itself.
        EMClient.getInstance().logout(true);
    }

    @After
    public void tearDown() throws Exception {
        Testing.settle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> type) {
        // Starts the activity with an explicit intent that names its own class.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static String startedClass(Activity activity) {
        // Consumes the next started intent, and returns null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static boolean shows(Activity activity, String text) {
        return Testing.texts(activity).contains(text);
    }

    private static void assertShows(Activity activity, String text) {
        // The failure message lists every text on screen.
        assertTrue(text + " not in " + Testing.texts(activity), shows(activity, text));
    }

    private JsonObject notice(String id) {
        // Scans while holding the lock on server.state. Returns null when no notice has the id,
        // which the checks after a delete rely on.
        synchronized (server.state) {
            for (int i = 0; i < server.state.notices(me).size(); i++) {
                JsonObject n = server.state.notices(me).get(i).getAsJsonObject();
                if (n.get("id").getAsString().equals(id)) return n;
            }
            return null;
        }
    }

    private JsonObject show(String id) {
        return server.state.find("shows", id);
    }

    // Read and delete system messages

    @Test
    public void systemMessagesAreListedMarkedReadAndDeletedInEditMode() {
        // An unread count of 2 is stored first, and it must drop to 0 once the list has loaded.
        PreferenceUtil.putInt("SYSTEM_MESSAGE", 2);
        SystemMessageActivity activity = start(SystemMessageActivity.class);
        // Loading the list makes the server fill read_date on both notices.
        Testing.waitFor(() -> !notice("9001").get("read_date").getAsString().isEmpty()
                && !notice("9002").get("read_date").getAsString().isEmpty());
        Testing.waitFor(() -> shows(activity, "您关注的设计师发布了新作品"));
        assertShows(activity, "欢迎来到定制平台，新人优惠券已发放到您的账户");
        // the server marks them read before its answer reaches the screen
        Testing.waitFor(() -> PreferenceUtil.getInt("SYSTEM_MESSAGE") == 0);
        // Looks through every broadcast the application sent for one with action MINE_RECEIVER.
        boolean broadcast = false;
        for (Intent i : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            broadcast |= "MINE_RECEIVER".equals(i.getAction());
        }
        assertTrue(broadcast);

        // The right title button switches the list to edit mode, labelled 完成.
        Testing.tap(activity.findViewById(R.id.backlayoutright));
        Testing.waitFor(() -> shows(activity, "完成"));
        // The first row is the newest notice, 9002. Deleting it leaves one notice on the server
        // and keeps the welcome notice on screen.
        Testing.tap(firstRowDelete(activity));
        Testing.waitFor(() -> server.state.notices(me).size() == 1);
        Testing.waitFor(() -> !shows(activity, "您关注的设计师发布了新作品"));
        assertNull(notice("9002"));
        assertShows(activity, "欢迎来到定制平台，新人优惠券已发放到您的账户");
    }

    /** The delete button of the newest notice (the list's first row). */
    private static View firstRowDelete(Activity activity) {
        List<View> found = new ArrayList<>();
        // Collects every tv_delete view in the window in pre-order and returns the first one.
        collect(activity.getWindow().getDecorView(), R.id.tv_delete, found);
        return found.get(0);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    @Test
    public void noNoticesShowsTheEmptyView() throws Exception {
        // User 1002 has no notices, so the empty view shows and the list is hidden.
        Testing.loginAs("13800000002", CustomUtil.getMd5("123456"));
        SystemMessageActivity activity = start(SystemMessageActivity.class);
        Testing.waitFor(() -> activity.findViewById(R.id.cutom_no_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.lv).getVisibility());
    }

    @Test
    public void deletingANoticeTheServerNoLongerHasShowsItsMessage() {
        SystemMessageActivity activity = start(SystemMessageActivity.class);
        Testing.waitFor(() -> shows(activity, "您关注的设计师发布了新作品"));
        Testing.tap(activity.findViewById(R.id.backlayoutright));
        Testing.waitFor(() -> shows(activity, "完成"));
        // The notice is removed on the server after the screen listed it. The delete then gets a
        // 消息不存在 answer, and the row stays.
        server.state.notices(me).remove(notice("9002"));
        Testing.tap(firstRowDelete(activity));
        Testing.waitForToast("消息不存在");
        assertShows(activity, "您关注的设计师发布了新作品");
    }

    // My coupons

    @Test
    public void couponsAreListedByStateAndTheHelpOpensTheExplanation() {
        JsonArray coupons = server.state.coupons(me);
        // Coupon 0 gets state 9 and coupon 1 gets expired_date 1600000000. Loading the screen must
        // set coupon 1 to state 8.
        coupons.get(0).getAsJsonObject().addProperty("state", "9");
        coupons.get(1).getAsJsonObject().addProperty("expired_date", "1600000000");
        // Adds a copy of coupon 1 with a new id and name and an expired_date of State.now() +
        // 86400.
        JsonObject fresh = coupons.get(1).getAsJsonObject().deepCopy();
        fresh.addProperty("id", "77");
        fresh.addProperty("coupon_name", "周年庆券");
        fresh.addProperty("expired_date", String.valueOf(State.now() + 86400));
        coupons.add(fresh);

        MyCouponActivity activity = start(MyCouponActivity.class);
        Testing.waitFor(() -> shows(activity, "周年庆券") && shows(activity, "满100减20") && shows(activity, "新人5元券"));
        assertEquals("8", coupons.get(1).getAsJsonObject().get("state").getAsString());
        // The three coupons end up split across two lists of one item each, yet all three names
        // appear on screen.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_have_use)).getAdapter().getItemCount());

        Testing.tap(activity.findViewById(R.id.title_right_backImg));
        assertEquals(CouponUseExplainActivity.class.getName(), startedClass(activity));
    }

    // Invite friends

    @Test
    public void invitedFriendsAreListedAndTheInviteLinkIsCopied() {
        InviteFriendsActivity activity = start(InviteFriendsActivity.class);
        Testing.waitFor(() -> shows(activity, "2人"));
        assertShows(activity, "10元");
        assertShows(activity, "路人甲");

        Testing.tap(activity.findViewById(R.id.action_rule));
        assertEquals(ActionRuleActivity.class.getName(), startedClass(activity));
        assertTrue(shows(start(ActionRuleActivity.class), "活动规则"));

        // Drains the looper so the invite tap isn't swallowed by an earlier click's debounce.
        shadowOf(Looper.getMainLooper()).idle();
        Testing.tap(activity.findViewById(R.id.btn_immediately_invite));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Testing.tap(dialog.findViewById(R.id.invite_cope));
        Testing.waitForToast("复制成功");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the stub base, then /invite/, then the user id 1001.
        assertEquals(server.state.base + "/invite/1001", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // My finished-product shows ("成品秀")

    @Test
    public void myShowsAreListedAndAShowOpensItsPhotos() {
        MineArtworkActivity activity = start(MineArtworkActivity.class);
        RecyclerView list = activity.findViewById(R.id.product_recyclerview);
        // Only two of the stored shows belong to this user, so 双面印花抱枕 must not appear.
        Testing.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertShows(activity, "Q版树脂手办");
        assertShows(activity, "亚克力挂件");
        assertFalse(shows(activity, "双面印花抱枕"));

        Testing.tap(list.getChildAt(0));
        // Tapping a show opens its photo screen for a result, with request code 2004 and the
        // show's id 401.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MineArtworkPhotoActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(2004, next.requestCode);
        assertEquals("401", next.intent.getStringExtra("id"));
    }

    // Edit a show's photos (upload)

    private MineArtworkPhotoActivity startPhotos(String showId) {
        // Opens the photo screen as the show list would, passing the first stored photo as
        // img_url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineArtworkPhotoActivity.class)
                .putExtra("id", showId)
                .putExtra("img_url", show(showId).getAsJsonArray("photos").get(0).getAsString())
                .putExtra("END_PRODUCT_SHOW_ITEM_POS", 0);
        MineArtworkPhotoActivity activity = start(MineArtworkPhotoActivity.class, intent);
        RecyclerView grid = activity.findViewById(R.id.product_recyclerview);
        int photos = show(showId).getAsJsonArray("photos").size();
        // The grid holds every stored photo plus one extra cell. For show 401, with 2 photos, that
        // is 3.
        Testing.waitFor(() -> grid.getAdapter().getItemCount() == photos + 1);
        return activity;
    }

    @Test
    public void addedPhotosAreUploadedAndTheShowHoldsThem() throws Exception {
        MineArtworkPhotoActivity activity = startPhotos("401");
        Testing.waitFor(() -> activity.findViewById(R.id.iv_original_design) != null);
        Testing.tap(activity.findViewById(R.id.iv_original_design));
        // Tapping add requests camera permission and opens ImageSelectorActivity for a result.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());

        // The picked file is a temporary PNG decoded from the PNG constant.
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getPath());
        // The picker's answer carries the chosen paths in outputList.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("outputList", paths));
        // the picker is opened again for the second photo
        Testing.tap(activity.findViewById(R.id.iv_original_design));
        picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("outputList", new ArrayList<>(paths)));
        RecyclerView grid = activity.findViewById(R.id.product_recyclerview);
        // The grid starts at 3 cells, and two picks bring it to 5.
        assertEquals(5, grid.getAdapter().getItemCount());
        // the second picked photo is removed again before saving
        grid.scrollToPosition(4);
        Testing.waitFor(() -> grid.findViewHolderForAdapterPosition(4) != null);
        Testing.tap(grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.photo_rl_delete));
        assertEquals(4, grid.getAdapter().getItemCount());

        Testing.tap(activity.findViewById(R.id.title_right_text));
        Testing.waitForToast("编辑成功");
        JsonArray photos = show("401").getAsJsonArray("photos");
        // Saving keeps the 2 old photos plus one upload, 3 in all. The new URL sits under the
        // stub's oss prefix with a myshow key holding the user id.
        assertEquals(3, photos.size());
        assertEquals(server.state.base + "/img/show/401a.png", photos.get(0).getAsString());
        assertTrue(photos.get(2).getAsString(), photos.get(2).getAsString()
                .matches(java.util.regex.Pattern.quote(server.state.base + "/oss/") + "\\w+/user/myshow/a1001\\d+\\.png"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result tells the show list the new count through PIC_NUM.
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("PIC_NUM", 0));
    }

    @Test
    public void someoneElsesShowCannotBeEdited() {
        // Show 402 belongs to another user. Saving is refused, its single photo stays, and no OK
        // result is set.
        MineArtworkPhotoActivity activity = startPhotos("402");
        Testing.tap(activity.findViewById(R.id.title_right_text));
        Testing.waitForToast("不能编辑别人的成品秀");
        assertEquals(1, show("402").getAsJsonArray("photos").size());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    // My points

    @Test
    public void pointsScreenShowsItsTitle() {
        assertTrue(shows(start(MineIntegralActivity.class), "我的积分"));
    }

    // Chat with a designer

    private Intent chat(boolean hasSendBtn) {
        // Chat intent for designer u2001. hasSendBtn decides whether the input bar is shown.
        return new Intent(RuntimeEnvironment.getApplication(), EMClientActivity.class)
                .putExtra("toUser", "u2001")
                .putExtra("toUserName", "墨白")
                .putExtra("hasSendBtn", hasSendBtn)
                .putExtra("startTime", "0")
                .putExtra("endTime", String.valueOf(System.currentTimeMillis()));
    }

    @Test
    public void chatLogsInShowsTheConversationAndSendsText() {
        EMClientActivity activity = start(EMClientActivity.class, chat(true));
        // With the client disconnected, the screen logs in first and shows this toast, then
        // attaches EMClientFragment.
        Testing.waitForToast("正在初始化聊天……");
        Testing.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EMClientFragment
                && shows(activity, "设计师:墨白"));
        // The chat login id is the app's user id with a u prefix.
        assertEquals("u1001", EMClient.getInstance().getCurrentUser());

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("u2001", null, true);
        int before = conversation.getAllMessages().size();
        // An empty input sends nothing, so the message count stays the same.
        Testing.tap(activity.findViewById(R.id.em_send));
        assertEquals(before, conversation.getAllMessages().size());
        ((EditText) activity.findViewById(R.id.em_input)).setText("你好，想改一下发型");
        Testing.tap(activity.findViewById(R.id.em_send));
        // A sent text shows with the 我： prefix and adds exactly one message.
        Testing.waitFor(() -> shows(activity, "我：你好，想改一下发型"));
        assertEquals(before + 1, conversation.getAllMessages().size());
    }

    @Test
    public void chatWithoutSendButtonOpensAtOnceWhenLoggedIn() {
        // Logs in beforehand and waits for the connection so the screen finds the client already
        // connected. The callbacks are empty because only isConnected is checked.
        EMClient.getInstance().login("u1001", "em1001", new com.hyphenate.EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        Testing.waitFor(() -> EMClient.getInstance().isConnected());
        EMClientActivity activity = start(EMClientActivity.class, chat(false));
        Testing.waitFor(() -> shows(activity, "设计师:墨白"));
        // Without hasSendBtn the input bar is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.em_input_bar).getVisibility());
    }

    // Call center and MineFragment

    @Test
    public void callCenterOpensCustomerService() {
        CallCenterActivity activity = start(CallCenterActivity.class);
        assertShows(activity, "客服中心");
        Testing.tap(activity.findViewById(R.id.call_center_online));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), next.getComponent().getClassName());
        // Builds the customer-service screen from the captured intent and checks its title.
        assertTrue(shows(Robolectric.buildActivity(ServiceActivity.class, next).setup().get(), "集卡通"));
    }

    private static FragmentActivity host(MineFragment fragment) {
        // Hosts the fragment in a plain FragmentActivity under android.R.id.content. commitNow
        // attaches it at once, so its views exist when this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void mineFragmentShowsTheUserAndOpensItsEntries() {
        // Two unread notices make the dot next to system messages visible.
        PreferenceUtil.putInt("SYSTEM_MESSAGE", 2);
        FragmentActivity host = host(new MineFragment());
        Testing.waitFor(() -> shows(host, "小漫"));
        View dot = host.findViewById(R.id.iv_system_message_point);
        assertEquals(View.VISIBLE, dot.getVisibility());
        Testing.tap(host.findViewById(R.id.mine_coupon));
        assertEquals(MyCouponActivity.class.getName(), startedClass(host));
        Testing.tap(host.findViewById(R.id.mine_invite));
        assertEquals(InviteFriendsActivity.class.getName(), startedClass(host));
        Testing.tap(host.findViewById(R.id.mine_rl_call_center));
        assertEquals(CallCenterActivity.class.getName(), startedClass(host));
        Testing.tap(host.findViewById(R.id.rl_system_message));
        Intent messages = shadowOf(host).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), messages.getComponent().getClassName());
        // Opening the messages screen resets the unread count, after which the fragment's dot
        // turns invisible.
        start(SystemMessageActivity.class, messages);
        Testing.waitFor(() -> dot.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void mineFragmentWhenLoggedOutOffersLoginAndForgotPassword() {
        // An empty uid means logged out, so the login panel shows and the user info is hidden.
        PreferenceUtil.putString("uid", "");
        FragmentActivity host = host(new MineFragment());
        assertEquals(View.VISIBLE, host.findViewById(R.id.mine_login).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.mine_info).getVisibility());
        Testing.tap(host.findViewById(R.id.forget_pass));
        assertEquals(ForgetrActivity.class.getName(), startedClass(host));
    }
}
