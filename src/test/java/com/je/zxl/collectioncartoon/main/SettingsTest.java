/*
 * Exercises the settings screen and the app's background pieces against a stub API server: the
 * update check, clearing the image cache, the push switch, feedback, a notification opened by
 * push, screens that close or refresh through broadcasts, and HttpDownloadManager. setUp nulls
 * static singletons by reflection and puts a new DiskLruCacheWrapper in Glide's static slot so
 * that image work uses this test's folder, then makes a fresh server. serverWithVersion writes a
 * changed copy of the stub catalogue and points a new server at it through a system property that
 * tearDown removes. Screens are opened through open(), which remembers the latest one in screen
 * for tap and the intent checks.
 */
package com.je.zxl.collectioncartoon.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.application.MyApplication;
import com.je.zxl.collectioncartoon.Testing;
import com.je.zxl.collectioncartoon.activity.MainActivity;
import com.je.zxl.collectioncartoon.activity.Make.CommSubscriptionActvity;
import com.je.zxl.collectioncartoon.activity.Make.PaymentSubscriptionActivity;
import com.je.zxl.collectioncartoon.activity.Make.PrimaryCommodityActvity;
import com.je.zxl.collectioncartoon.activity.Mine.MineCustomizationActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSettingActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSettingPingjiaActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.dialog.UpdateDialog;
import com.je.zxl.collectioncartoon.http.DownloadParameter;
import com.je.zxl.collectioncartoon.http.HttpCallBackListener;
import com.je.zxl.collectioncartoon.http.HttpDownloadManager;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.VersionUpdateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.jpush.android.api.JPushInterface;
import stubserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and background services: updates, the image cache, push, feedback, the push receiver and downloads in parts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Replaced again by serverWithVersion in the update tests; its state is locked before it is
     * changed.
     */
    private ApiServer server;
    /**
     * The latest screen made by open(); tap() and the intent checks act on it, so opening another
     * screen moves them to that one.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        // Singletons made in the previous test (a new process here): the update check's dialogs of a
        // closed screen, Glide with the old cache folder (Testing.freshServer drops SharedInfo's).
        clear(VersionUpdateUtils.class, "progressDialog");
        // Nulling both dialog fields means a new update check creates its own dialogs instead of
        // reusing ones tied to a closed screen.
        clear(VersionUpdateUtils.class, "updateDialog");
        clear(Glide.class, "glide");
        // Glide keeps one disk cache for the process; an image load left over from an earlier test
        // could make it again on that test's folder, so it is set to this test's folder here.
        java.lang.reflect.Constructor<DiskLruCacheWrapper> cache =
                DiskLruCacheWrapper.class.getDeclaredConstructor(File.class, int.class);
        cache.setAccessible(true);
        Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        // The private constructor takes the folder and a size in bytes; 250 * 1024 * 1024 gives a
        // limit of 262,144,000 bytes.
        wrapper.set(null, cache.newInstance(Glide.getPhotoCacheDir(MyApplication.getInstance()), 250 * 1024 * 1024));
        EMClient.getInstance().logout(true);
        // The server is made last, so the cleared singletons and the new cache are in place before
        // anything can call it.
        server = Testing.freshServer();
    }

    private static void clear(Class<?> owner, String field) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the name is absent; the field must be
        // static, since null is passed as the owner.
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        Testing.settle();
        // Removing the property means a later test uses the default catalogue again instead of
        // this test's copy.
        System.clearProperty("stubserver.catalog");
    }

    /** A fresh server whose catalogue's "version" answer is changed as given. */
    private void serverWithVersion(int version, String ifChange) throws Exception {
        // Reads the catalogue from a path relative to the working folder and parses it with Gson.
        JsonObject catalog = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/catalog.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the "version" entry's version and if_change values change; the rest of the
        // catalogue stays as it was.
        catalog.getAsJsonObject("version").addProperty("version", version);
        catalog.getAsJsonObject("version").addProperty("if_change", ifChange);
        File copy = File.createTempFile("catalog", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), catalog.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set before the new server is made, and it names the temp copy, which is
        // deleted when the JVM exits.
        System.setProperty("stubserver.catalog", copy.getPath());
        server = Testing.freshServer();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A null intent is allowed; Robolectric then gives the screen a default one.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        screen = a;
        return a;
    }

    private void tap(int id) {
        Testing.tap(screen.findViewById(id));
        Testing.waitFor(() -> true);
    }

    private UpdateDialog checkForUpdate() {
        open(MineSettingActivity.class, null);
        tap(R.id.setting_activity_update_version);
        // Waits for either outcome of the check: an update dialog, or any toast such as the one
        // saying no update is needed.
        Testing.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog || ShadowToast.shownToastCount() > 0);
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null whenever the latest dialog is not an UpdateDialog, which is how the
        // no-update case shows up.
        return d instanceof UpdateDialog ? (UpdateDialog) d : null;
    }

    @Test
    public void newerVersionOpensTheUpdateDialog() {
        UpdateDialog dialog = checkForUpdate();
        assertTrue(dialog.isShowing());
        assertEquals("1. 新增成品秀点赞\n2. 修复若干问题", ((TextView) dialog.findViewById(R.id.dialog_update_dsc)).getText().toString());
        Testing.tap(dialog.findViewById(R.id.dialog_update_confirm));
        // Confirming starts a view intent for the download page and closes the dialog.
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://download.example/app/android/real/", browser.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateDialogCannotBeClosed() throws Exception {
        serverWithVersion(5, "1");
        // Version 5 with if_change "1" makes the update forced, so neither back nor cancel can
        // close the dialog.
        UpdateDialog dialog = checkForUpdate();
        dialog.onBackPressed();
        Testing.tap(dialog.findViewById(R.id.dialog_update_cancel));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void sameVersionNeedsNoUpdate() throws Exception {
        // A version of 4 with if_change "0" leads to no dialog, only the toast.
        serverWithVersion(4, "0");
        assertEquals(null, checkForUpdate());
        Testing.waitForToast("不需要更新版本！");
    }

    @Test
    public void clearingTheImageCacheEmptiesIt() throws Exception {
        Context app = MyApplication.getInstance();
        File cached = new File(Glide.getPhotoCacheDir(app), "cached.0");
        // A 2048-byte file reads as 2048 / 1024 = 2.00 KB on the settings screen.
        Files.write(cached.toPath(), new byte[2048]);
        open(MineSettingActivity.class, null);
        TextView size = screen.findViewById(R.id.tv_cache);
        assertEquals("2.00KB", size.getText().toString());
        tap(R.id.rl_clear_cache);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00KB", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void pushSwitchIsKeptInLocalDb() {
        open(MineSettingActivity.class, null);
        CompoundButton swbtn = screen.findViewById(R.id.swbtn);
        assertFalse(swbtn.isChecked());
        Testing.tap(swbtn);
        // The switch state is written to the LOCAL_DB preferences under push_status_btn.
        assertTrue(screen.getSharedPreferences("LOCAL_DB", Context.MODE_PRIVATE).getBoolean("push_status_btn", false));
        // A newly opened screen reads the saved state back, so the switch starts checked.
        open(MineSettingActivity.class, null);
        assertTrue(((CompoundButton) screen.findViewById(R.id.swbtn)).isChecked());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        open(MineSettingActivity.class, null);
        tap(R.id.setting_activity_to_yijian);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The settings row passes the feedback screen its title through the intent extra.
        assertEquals("给我们提意见", intent.getStringExtra("title"));
        open(MineSettingPingjiaActivity.class, intent);
        assertTrue(Testing.texts(screen).contains("给我们提意见"));
        ((EditText) screen.findViewById(R.id.pingjia_edit_text)).setText("希望多些手办款式");
        tap(R.id.setting_pingjia_bt);
        // A non-empty text is sent and the screen finishes.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        open(MineSettingPingjiaActivity.class, new Intent().putExtra("title", "去评价我们"));
        // With no text typed, the screen shows a toast and stays open.
        tap(R.id.setting_pingjia_bt);
        assertEquals("请输具体内容。", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** Places a design order for the logged-in user over HTTP, as the make flow does; its id. */
    private String placeOrder(String token, String uid) throws Exception {
        // A POST to the user's prepay endpoint with the login token in the x-api-token header.
        HttpURLConnection c = (HttpURLConnection) new URL(server.state.base + "/v1/1/user/" + uid + "/designorders/prepay").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("x-api-token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"productId\":\"101\",\"title\":\"猫\",\"intro\":\"画成Q版\",\"origin\":\"order/original/a1\"}".getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection's getInputStream throws IOException on an error status, so a failed
        // order stops the test here.
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The new order's id is read from the answer's data.id.
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    @Test
    public void openedNotificationOpensItsOrder() throws Exception {
        String token = Testing.loginAs("13800000001", CustomUtil.getMd5("123456")).token;
        String orderId = placeOrder(token, "1001");
        Context app = MyApplication.getInstance();
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"extras\":{\"action\":\"order\",\"design_id\":\"" + orderId + "\"}}");
        // The opened-notification action is delivered with extras naming the order, in the same
        // form as a push would carry it.
        JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        // peek leaves the intent in the queue, so the get on the next step can still take it.
        Testing.waitFor(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(MineCustomizationActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("key_jpush_msg_bean_json").contains(orderId));
        // Building the orders screen with that intent must start the payment screen for the order
        // by itself.
        ActivityController<MineCustomizationActivity> orders = Robolectric.buildActivity(MineCustomizationActivity.class, intent).setup();
        screen = orders.get();
        Testing.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PaymentSubscriptionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // once only: not again for the list's second answer, nor on coming back to the list
        orders.pause().stop().restart().start().resume();
        Testing.waitForRequests();
        Testing.waitFor(() -> true);
        // null here means that neither the later list answer nor the restart opened the payment
        // screen again.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void latestOrderCardClosesTheMakeScreensByBroadcast() throws Exception {
        String token = Testing.loginAs("13800000001", CustomUtil.getMd5("123456")).token;
        placeOrder(token, "1001");
        // The make screen is kept as its own variable, because open() moves screen on to the later
        // screens.
        Activity make = open(PrimaryCommodityActvity.class, new Intent().putExtra("makeImg", "/sdcard/jkt/Pictures/a.png"));
        MainActivity main = open(MainActivity.class, null);
        tap(R.id.main_ll_mine);
        // The latest-order card shows only once the mine page's answer has arrived.
        Testing.waitFor(() -> main.findViewById(R.id.mine_rl_open).getVisibility() == View.VISIBLE);
        tap(R.id.ll_latest_customized_order);
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(CommSubscriptionActvity.class.getName(), pay.getComponent().getClassName());
        // The make screen stays open until the payment screen is created; only then does its
        // broadcast close it.
        assertFalse(make.isFinishing());
        open(CommSubscriptionActvity.class, pay);
        assertTrue(make.isFinishing());
    }

    @Test
    public void editedProfileRefreshesTheMinePageByBroadcast() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        MainActivity main = open(MainActivity.class, null);
        tap(R.id.main_ll_mine);
        tap(R.id.my_img_head);
        Intent edit = shadowOf(main).getNextStartedActivity();
        synchronized (server.state) {
            // The server's nickname is changed before the result comes back, so the refresh can
            // only show it by asking the server again.
            server.state.users.get("1001").info.addProperty("nickname", "漫漫");
        }
        // Handing RESULT_OK to the main screen for the edit intent is what sets off the refresh.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, new Intent());
        Testing.waitFor(() -> Testing.texts(main).contains("漫漫"));
        assertEquals("漫漫", SharedInfo.getInstance().getUserInfoBean().getInfo().getNickname());
    }

    /** Downloads url into a temp file with HttpDownloadManager; the file, once it reported completion or an error. */
    private File download(String url, String[] done) throws Exception {
        File target = File.createTempFile("download", ".png");
        target.deleteOnExit();
        // The callbacks write into done[0]; the caller passes a one-element array so it can read
        // the outcome afterwards.
        HttpDownloadManager.getInstance().addTask(new DownloadParameter(url, target.getPath(), new HttpCallBackListener() {
            @Override
            public void OnDownLoadComplete(String msg, String path) {
                done[0] = msg;
            }

            @Override
            public void OnDownLoadProgress(long sumFileSize, long currSize) {
            }

            @Override
            public void OnDownLoadError(String errMsg) {
                // Errors are prefixed with "error " so they cannot be taken for the path that
                // completion reports.
                done[0] = "error " + errMsg;
            }
        }));
        // Returns once either callback has run; progress reports are ignored.
        Testing.waitFor(() -> done[0] != null);
        return target;
    }

    @Test
    public void downloadManagerFetchesAFileInParts() throws Exception {
        String url = server.state.base + "/img/show/401a.png";
        String[] done = new String[1];
        File target = download(url, done);
        // On success, the completion message is the target file's path.
        assertEquals(target.getPath(), done[0]);
        byte[] whole = new URL(url).openStream().readAllBytes();
        // The file fetched in parts must match, byte for byte, the same address read in one go.
        assertArrayEquals(whole, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void downloadOfABadAddressReportsAnError() throws Exception {
        String[] done = new String[1];
        download("nothing://img/a.png", done);
        // The message is java.net's own text for a URL with an unknown protocol, passed through
        // with the prefix.
        assertEquals("error unknown protocol: nothing", done[0]);
    }
}
