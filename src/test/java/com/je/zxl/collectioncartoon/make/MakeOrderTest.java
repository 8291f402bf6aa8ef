/*
 * Robolectric tests for the custom design order: from the Make tab's photo pick, through product,
 * sample, description and coupon choice, to paying the deposit or deleting an overdue order. Every
 * test starts logged in as 13800000001, whose server record is user "1001". Screens are chained by
 * hand: next waits for the intent one screen starts and checks its target, start builds and runs
 * that activity, and receiveResult hands back results. Orders can also be placed straight over
 * HTTP with prepay, with toSubmit and toPayment building the extras the app's own screens would
 * pass. Tests check both screen texts and the server's balance, order list and order status.
 */
package com.je.zxl.collectioncartoon.make;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.activity.LoginActivity;
import com.jalvador.cartooncollector.wxapi.WXPayEntryActivity;
import com.je.zxl.collectioncartoon.Testing;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.activity.Make.CommSubscriptionActvity;
import com.je.zxl.collectioncartoon.activity.Make.PhotoHintActivity;
import com.je.zxl.collectioncartoon.activity.Make.PrimaryCommodityActvity;
import com.je.zxl.collectioncartoon.activity.Make.PrimaryDescribeActvity;
import com.je.zxl.collectioncartoon.activity.Make.SelectDemoActivity;
import com.je.zxl.collectioncartoon.activity.Make.SubmitDesignOrderActivity;
import com.je.zxl.collectioncartoon.activity.MainActivity;
import com.je.zxl.collectioncartoon.activity.Mine.CouponUseExplainActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSelectDesignActivity;
import com.je.zxl.collectioncartoon.activity.PaymentSelectActivity;
import com.je.zxl.collectioncartoon.activity.SelectCouponActivity;
import com.je.zxl.collectioncartoon.bean.CommOrderBean;
import com.je.zxl.collectioncartoon.bean.CouponListBean;
import com.je.zxl.collectioncartoon.bean.PrepayRequestBean;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.ApiServer;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The custom design order, from the Make tab to paying or deleting the order. */
@RunWith(RobolectricTestRunner.class)
public class MakeOrderTest {

    /**
     * Replaced by a fresh server in every setUp.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Testing.freshServer();
        // Logs in for every test; the logged-out case clears the uid itself, and one wallet case
        // logs in again as another user.
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
    }

    @After
    public void tearDown() throws Exception {
        Testing.settle();
    }

    // ---- start a customisation: choose a product and a reference photo ----

    @Test
    public void makeTabPicksAPhotoThenListsProductTypesAndProducts() throws Exception {
        // The gallery picker needs storage permission to list the pictures that picture writes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = picture("face.png", "png");
        MainActivity main = start(MainActivity.class, null);
        Testing.tap(main.findViewById(R.id.main_ll_make));
        // The Make tab opens the gallery picker; picking the PNG sends the app on to the product
        // list with the file's path as "makeImg".
        pick(start(GalleryPickActivity.class, next(main, GalleryPickActivity.class)), png);
        Intent toProducts = next(main, PrimaryCommodityActvity.class);
        assertEquals(png.getPath(), toProducts.getStringExtra("makeImg"));

        PrimaryCommodityActvity products = start(PrimaryCommodityActvity.class, toProducts);
        Testing.waitFor(() -> Testing.texts(products).contains("Q版树脂手办"));
        // The product list shows its type tabs and the products of the first type; row 0 is
        // product 101.
        assertTrue(Testing.texts(products).containsAll(Arrays.asList("手办", "抱枕", "挂件", "写实胸像")));
        RecyclerView list = (RecyclerView) products.findViewById(R.id.product_recyclerview);
        Testing.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent toSamples = next(products, SelectDemoActivity.class);
        assertEquals("101", ((CommOrderBean.DataBean) toSamples.getSerializableExtra("product")).getId());
    }

    @Test
    public void makeOnASampleTakesOnlyAPngOrJpegPhotoForTheDescription() throws Exception {
        // Camera permission is granted as well, since the flow goes through the photo hint screen
        // before the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File gif = picture("anim.gif", "gif");
        File png = picture("face.png", "png");
        SelectDemoActivity samples = start(SelectDemoActivity.class, new Intent().putExtra("product", product("101")));
        Testing.tap(samples.findViewById(R.id.layout_make));
        Intent toHint = next(samples, PhotoHintActivity.class);
        PhotoHintActivity hint = start(PhotoHintActivity.class, toHint);
        Testing.tap(hint.findViewById(R.id.image_ok));
        // Robolectric does not pass results between separately built activities, so the hint's
        // result is given to the sample screen by hand.
        shadowOf(samples).receiveResult(toHint, Activity.RESULT_OK, shadowOf(hint).getResultIntent());
        Intent toPicker = next(samples, GalleryPickActivity.class);

        // The same picker intent is used twice: a GIF is refused with a toast and starts nothing,
        // then a PNG is accepted.
        pick(start(GalleryPickActivity.class, toPicker), gif);
        Testing.waitForToast("只支持PNG与JPEG格式图片！");
        assertNull(shadowOf(samples).getNextStartedActivity());
        pick(start(GalleryPickActivity.class, toPicker), png);
        Intent toDescribe = next(samples, PrimaryDescribeActvity.class);
        assertEquals(png.getPath(), toDescribe.getStringExtra("origin"));
        assertEquals("Q版树脂手办", ((CommOrderBean.DataBean) toDescribe.getSerializableExtra("product")).getName());
        // After handing the photo on, the sample screen finishes itself.
        assertTrue(samples.isFinishing());
    }

    @Test
    public void makeOnASampleWithoutAUserAsksToLogIn() {
        // An empty uid counts as no user, so tapping make must go to login instead of the photo
        // hint.
        SharedInfo.getInstance().setuid("");
        SelectDemoActivity samples = start(SelectDemoActivity.class, new Intent().putExtra("product", product("101")));
        Testing.tap(samples.findViewById(R.id.layout_make));
        next(samples, LoginActivity.class);
    }

    // ---- describe the design and choose the modification range ----

    @Test
    public void describeChecksTitleContentAndRangeThenOpensTheOrderConfirmation() throws Exception {
        PrimaryDescribeActvity describe = start(PrimaryDescribeActvity.class, new Intent()
                .putExtra("origin", picture("face.png", "png").getPath()).putExtra("product", product("101")));
        ViewGroup tags = (ViewGroup) describe.findViewById(R.id.wordWrapView);
        // Three range tags load from the server; the wait ensures the tag views exist before they
        // are tapped.
        Testing.waitFor(() -> tags.getChildCount() == 3);
        View done = describe.findViewById(R.id.title_right_text);

        // Checks run in order: title and content first, then the range, so each missing piece
        // gives its own toast.
        Testing.tap(done);
        Testing.waitForToast("标题和内容不能为空");
        type(describe, R.id.primary_et_title, "我家的猫");
        type(describe, R.id.primary_et_cont, "做成Q版手办");
        ((EditText) describe.findViewById(R.id.primary_et_cont)).onEditorAction(EditorInfo.IME_ACTION_DONE); // no key event
        Testing.tap(done);
        Testing.waitForToast("请选择可修改范围");

        // Tag index 1 stands for option id 2 and the text 可修改服装, as the assertions below show.
        Testing.tap(tags.getChildAt(1));
        // leave_note ends up in the bean's signature field.
        type(describe, R.id.leave_note, "小花");
        Testing.tap(done);
        Intent toSubmit = next(describe, SubmitDesignOrderActivity.class);
        PrepayRequestBean bean = (PrepayRequestBean) toSubmit.getSerializableExtra("describe");
        assertEquals(101, bean.productId);
        assertEquals("我家的猫", bean.title);
        assertEquals("做成Q版手办", bean.intro);
        assertEquals("小花", bean.signature);
        // optionIds holds only the one chosen tag's id, 2.
        assertEquals(Arrays.asList(2), bean.optionIds);
        assertEquals("可修改服装", toSubmit.getStringExtra("modifyRange"));
    }

    // ---- confirm and place a design order; choose a coupon ----

    @Test
    public void confirmationTakesACouponUploadsThePhotoAndPlacesTheOrder() throws Exception {
        SubmitDesignOrderActivity submit = start(SubmitDesignOrderActivity.class, toSubmit("101"));
        // The confirmation loads two usable coupons and shows the full price, ¥ 50.00.
        Testing.waitFor(() -> Testing.texts(submit).contains("2张可用"));
        assertTrue(Testing.texts(submit).contains("¥ 50.00"));

        Testing.tap(submit.findViewById(R.id.layout_coupon));
        Intent toCoupons = next(submit, SelectCouponActivity.class);
        SelectCouponActivity coupons = start(SelectCouponActivity.class, toCoupons);
        RecyclerView rows = (RecyclerView) coupons.findViewById(R.id.rv_cpupon);
        Testing.waitFor(() -> rows.getChildCount() > 0);
        // couponRow finds the coupon's position in the list the confirmation passed on, so the tap
        // hits the right row.
        Testing.tap(rows.findViewHolderForAdapterPosition(couponRow(toCoupons, "满100减20")).itemView);
        assertTrue(coupons.isFinishing());
        shadowOf(submit).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // Taking the 20 off coupon lowers 50.00 to ¥ 30.00 and shows the discount as - ¥ 20.00.
        Testing.waitFor(() -> Testing.texts(submit).contains("¥ 30.00"));
        assertTrue(Testing.texts(submit).contains("- ¥ 20.00"));

        // The coupon tap and the payment tap are two clicks, so the main looper must run in
        // between.
        idle();
        Testing.tap(submit.findViewById(R.id.go_payment));
        confirmDialog();
        Intent toPay = next(submit, PaymentSelectActivity.class);
        // The price passed to payment is the discounted one.
        assertEquals("¥ 30.00", toPay.getStringExtra("price"));

        JsonObject order = orders("1001").get(0).getAsJsonObject();
        JsonObject base = order.getAsJsonObject("base");
        assertEquals("1", base.get("status").getAsString());
        assertEquals(toPay.getStringExtra("BaseId"), base.get("id").getAsString());
        // total_fees is stored in cents: ¥ 30.00 is 3000.
        assertEquals("3000", base.getAsJsonObject("design_order").get("total_fees").getAsString());
        // The origin URL ends with the upload key under /oss/; stripping the prefix gives the key
        // used in the server's upload map.
        String key = base.get("origin").getAsString().replace(server.state.base + "/oss/", "");
        Map<String, byte[]> uploads = server.state.ext("oss", HashMap::new);
        // The photo upload can finish after the order is placed, so the test waits for the key
        // before checking its bytes.
        Testing.waitFor(() -> uploads.containsKey(key));
        assertTrue(uploads.get(key).length > 0);
    }

    @Test
    public void couponPickerReturnsNoCouponAndExplainsTheRules() throws Exception {
        SubmitDesignOrderActivity submit = start(SubmitDesignOrderActivity.class, toSubmit("101"));
        Testing.waitFor(() -> Testing.texts(submit).contains("2张可用"));
        Testing.tap(submit.findViewById(R.id.layout_coupon));
        Intent toCoupons = next(submit, SelectCouponActivity.class);
        SelectCouponActivity coupons = start(SelectCouponActivity.class, toCoupons);
        // The count in the picker's header matches the two usable coupons from the confirmation
        // screen.
        assertTrue(Testing.texts(coupons).contains(" 有2张优惠券可用"));

        Testing.tap(coupons.findViewById(R.id.title_right_backImg));
        CouponUseExplainActivity explain = start(CouponUseExplainActivity.class, next(coupons, CouponUseExplainActivity.class));
        assertTrue(Testing.texts(explain).contains("使用说明"));

        // Choosing no coupon returns a result without couponData, and the confirmation keeps its
        // 2-coupons text and full price.
        Testing.tap(coupons.findViewById(R.id.no_use_coupon));
        Intent result = shadowOf(coupons).getResultIntent();
        assertNull(result.getSerializableExtra("couponData"));
        shadowOf(submit).receiveResult(toCoupons, Activity.RESULT_OK, result);
        assertTrue(Testing.texts(submit).contains("2张可用"));
        assertTrue(Testing.texts(submit).contains("¥ 50.00"));
    }

    // ---- pay an order with Alipay / WeChat / wallet ----

    @Test
    public void walletPaysTheDepositOnTheServer() throws Exception {
        PaymentSelectActivity pay = start(PaymentSelectActivity.class, toPayment(prepay("101")));
        // The shown balance ¥500.00 matches the server's coin value 50000, counted in cents.
        Testing.waitFor(() -> Testing.texts(pay).contains("(余额：¥500.00元)"));

        Testing.tap(pay.findViewById(R.id.subsription_rb_wallet));
        Testing.tap(pay.findViewById(R.id.confirm_payment));
        Intent next = next(pay, MineSelectDesignActivity.class);
        assertEquals(orders("1001").get(0).getAsJsonObject().getAsJsonObject("base").get("id").getAsString(),
                next.getStringExtra("BaseId"));
        assertTrue(pay.isFinishing());
        // Paying the ¥ 50.00 deposit takes 5000 cents off: 50000 becomes 45000, and the order
        // status moves from "1" to "2".
        assertEquals(45000, server.state.users.get("1001").coin);
        assertEquals("2", status("1001", 0));
    }

    @Test
    public void weChatAndAlipayAnswerUnpaidAndNoChoiceDoesNothing() throws Exception {
        PaymentSelectActivity pay = start(PaymentSelectActivity.class, toPayment(prepay("101")));
        // With no payment method chosen, confirming starts nothing.
        Testing.tap(pay.findViewById(R.id.confirm_payment));
        idle();
        assertNull(shadowOf(pay).getNextStartedActivity());

        // A package named com.tencent.mm is registered with the shadow package manager before
        // WeChat is chosen.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Testing.tap(pay.findViewById(R.id.subsription_rb_wechat));
        Testing.tap(pay.findViewById(R.id.confirm_payment));
        ActivityController<WXPayEntryActivity> wx = Robolectric.buildActivity(WXPayEntryActivity.class,
                next(pay, WXPayEntryActivity.class)).setup();
        // The entry activity starts itself again; passing that intent back through newIntent makes
        // it handle the payment answer, which is a failure.
        wx.newIntent(next(wx.get(), WXPayEntryActivity.class));
        Testing.waitForToast("支付失败");
        assertTrue(wx.get().isFinishing());

        // Clears the toasts recorded during the WeChat attempt before trying Alipay.
        ShadowToast.reset();
        // The WeChat confirm and the Alipay taps are separate clicks, so the looper is run in
        // between.
        idle();
        Testing.tap(pay.findViewById(R.id.subsription_rb_alipay));
        Testing.tap(pay.findViewById(R.id.confirm_payment));
        Testing.waitForToast("支付失败");
        assertFalse(pay.isFinishing());
        // Neither failed payment changes the balance or the order status.
        assertEquals(50000, server.state.users.get("1001").coin);
        assertEquals("1", status("1001", 0));
    }

    @Test
    public void walletRefusesWhenTheBalanceIsTooLow() throws Exception {
        // User 1002's balance is below the deposit, so the wallet refuses and the order stays
        // unpaid.
        Testing.loginAs("13800000002", CustomUtil.getMd5("123456"));
        PaymentSelectActivity pay = start(PaymentSelectActivity.class, toPayment(prepay("101")));
        Testing.tap(pay.findViewById(R.id.subsription_rb_wallet));
        Testing.tap(pay.findViewById(R.id.confirm_payment));
        Testing.waitForToast("余额不足，请选择其他支付方式");
        assertEquals("1", status("1002", 0));
        assertFalse(pay.isFinishing());
    }

    // ---- pay the deposit or delete an overdue order from the "latest order" card ----

    @Test
    public void latestOrderCardPaysTheDepositWithTheWallet() throws Exception {
        // Product 102's deposit is ¥100.00: the balance goes from 50000 to 40000 cents.
        prepay("102");
        CommSubscriptionActvity subscription = fromLatestOrderCard();
        // Opened from the latest-order card, the screen is in its payment mode, so the pay button
        // is shown.
        assertEquals(CommSubscriptionActvity.FUNCTION_TYPE_PAYMENT, subscription.getIntent().getIntExtra("functionType", -1));
        Testing.waitFor(() -> Testing.texts(subscription).contains("余额:500.00元"));

        Testing.tap(subscription.findViewById(R.id.subscr_bt_pay));
        Testing.waitForToast("请先选择支付方式");
        // The failed pay tap and the wallet choice are two clicks, so the looper runs in between.
        idle();
        Testing.tap(subscription.findViewById(R.id.subsription_rb_wallet));
        Testing.tap(subscription.findViewById(R.id.subscr_bt_pay));
        Intent design = next(subscription, MineSelectDesignActivity.class);
        assertEquals(orders("1001").get(0).getAsJsonObject().getAsJsonObject("base").get("id").getAsString(),
                design.getStringExtra("BaseId"));
        assertEquals(40000, server.state.users.get("1001").coin);
        assertEquals("2", status("1001", 0));
    }

    @Test
    public void latestOrderCardDeletesAnOverdueOrder() throws Exception {
        prepay("101");
        // Expiring the order on the server before the Mine tab loads makes the card open a screen
        // with the pay button hidden and only delete offered.
        expireLatestOrder();
        CommSubscriptionActvity subscription = fromLatestOrderCard();
        assertEquals(View.GONE, subscription.findViewById(R.id.subscr_bt_pay).getVisibility());

        Testing.tap(subscription.findViewById(R.id.btn_delete_order));
        Testing.waitForToast("删除成功");
        assertTrue(subscription.isFinishing());
        // Deleting removes the order from the server and closes the screen.
        assertEquals(0, orders("1001").size());
    }

    // ---- rules and error answers ----

    @Test
    public void anOrderForAProductTakenOffSaleIsRefused() throws Exception {
        SubmitDesignOrderActivity submit = start(SubmitDesignOrderActivity.class, toSubmit("101"));
        Testing.waitFor(() -> Testing.texts(submit).contains("2张可用"));
        // Taking the product off sale after the screen loaded means only the order request can
        // catch it.
        server.state.find("products", "101").addProperty("if_on", 0);
        Testing.tap(submit.findViewById(R.id.go_payment));
        confirmDialog();
        Testing.waitForToast("很抱歉，您选择的商品已下架");
        assertNull(shadowOf(submit).getNextStartedActivity());
        // The refused order starts no payment screen and stores nothing.
        assertEquals(0, orders("1001").size());
    }

    @Test
    public void anExpiredOrderCanNotBePaid() throws Exception {
        Intent toPay = toPayment(prepay("101"));
        expireLatestOrder();
        // countDown in the past makes the payment screen show its timeout text at once; the
        // server's copy was expired just before.
        toPay.putExtra("countDown", State.now() - 1);
        PaymentSelectActivity pay = start(PaymentSelectActivity.class, toPay);
        assertTrue(Testing.texts(pay).contains("支付超时"));
        Testing.tap(pay.findViewById(R.id.subsription_rb_wallet));
        Testing.tap(pay.findViewById(R.id.confirm_payment));
        Testing.waitForToast("订单已超时");
        // The wallet is not charged for an expired order.
        assertEquals(50000, server.state.users.get("1001").coin);
    }

    // ---- helpers ----

    /** Runs the main looper's due tasks (ButterKnife's click debouncing needs this between two clicks). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume; idle then runs tasks those
        // posted, so the screen is ready to tap.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The next activity the screen started (waiting for it), which must be of this type. */
    private static Intent next(Activity from, Class<?> type) {
        // A one-element array lets the lambda store the intent, since it may only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is handed
        // out once.
        Testing.waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** Writes a small image into the Pictures folder the picker lists. */
    private static File picture(String name, String format) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        // An 8 by 8 RGB image with one coloured pixel is enough for a real file of the requested
        // format.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xFF8800);
        // ImageIO.write returns false when it has no writer for the format, so the assert catches
        // an unwritable format.
        assertTrue(ImageIO.write(image, format, file));
        return file;
    }

    /** Taps this file in the picker's grid. */
    private static void pick(Activity picker, File file) {
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The picker's adapter items are compared with the file's path string, so the file
            // must be listed under exactly that path.
            if (file.getPath().equals(grid.getAdapter().getItem(i))) {
                // performItemClick with a null view still calls the grid's item-click listener for
                // that position.
                grid.performItemClick(null, i, i);
                // Runs what the pick posted, so the following screen has been started when this
                // returns.
                idle();
                return;
            }
        }
        throw new AssertionError("not in the picker: " + file);
    }

    private static <V> V find(View view, Class<V> type) {
        // Depth-first search that returns the view itself if it matches, otherwise the first match
        // among its children, or null when none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void confirmDialog() {
        // Waits until the newest dialog is an AlertDialog and is showing, then presses its
        // positive button.
        Testing.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Testing.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private CommOrderBean.DataBean product(String id) {
        // Builds the product bean from the server's own JSON, so ids and names match what the
        // screens load.
        return new Gson().fromJson(server.state.find("products", id), CommOrderBean.DataBean.class);
    }

    /** The extras PrimaryDescribeActvity hands to SubmitDesignOrderActivity. */
    private Intent toSubmit(String productId) throws Exception {
        PrepayRequestBean describe = new PrepayRequestBean();
        // The product id goes in as a number, 101 for "101", as the describe screen passes it.
        describe.productId = Integer.parseInt(productId);
        describe.title = "我家的猫";
        describe.intro = "做成Q版手办";
        describe.optionIds = Arrays.asList(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product(productId));
        bundle.putString("modifyRange", "可修改发型");
        bundle.putSerializable("describe", describe);
        // A real PNG path is passed as "origin", since placing the order uploads that file.
        bundle.putString("origin", picture("face.png", "png").getPath());
        return new Intent().putExtras(bundle);
    }

    /** The row of the named coupon in the picker: usable coupons first, in the order they were handed on. */
    @SuppressWarnings("unchecked")
    private static int couponRow(Intent toCoupons, String name) {
        // Positions follow the "canUseCouponList" extra the confirmation passed to the picker.
        List<CouponListBean.DataBean> usable = (List<CouponListBean.DataBean>) toCoupons.getSerializableExtra("canUseCouponList");
        for (int i = 0; i < usable.size(); i++) {
            if (name.equals(usable.get(i).getCoupon_name())) {
                return i;
            }
        }
        throw new AssertionError("no coupon " + name);
    }

    /** Places an unpaid design order for the logged-in user the way SubmitDesignOrderActivity does; its answer's data. */
    private JsonObject prepay(String productId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("productId", Integer.parseInt(productId));
        body.addProperty("title", "我家的猫");
        body.addProperty("intro", "做成Q版手办");
        body.addProperty("origin", "order/original/a1");
        String uid = SharedInfo.getInstance().getuid();
        // Posts to the user's prepay endpoint with the login token header, the same call the
        // confirmation screen makes.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.URL + "/v1/1/user/" + uid + "/designorders/prepay").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("x-api-token", SharedInfo.getInstance().getOauthToken());
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Only the answer's "data" object is returned; it holds id, order_no, created_at and
        // expired_at.
        return new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("data");
    }

    /** The extras SubmitDesignOrderActivity hands to PaymentSelectActivity for this prepay answer. */
    private static Intent toPayment(JsonObject order) {
        return new Intent()
                .putExtra("price", "¥ 50.00")
                .putExtra("title", "我家的猫")
                .putExtra("countDown", order.get("expired_at").getAsLong())
                .putExtra("productName", "Q版树脂手办")
                .putExtra("orderNo", order.get("order_no").getAsString())
                .putExtra("orderCreatedTime", order.get("created_at").getAsString())
                .putExtra("payGoPage", 1)
                .putExtra("BaseId", order.get("id").getAsString())
                .putExtra("goOrderListPage", true);
    }

    /** Opens the Mine tab and taps its latest-order card. */
    private CommSubscriptionActvity fromLatestOrderCard() {
        MainActivity main = start(MainActivity.class, null);
        Testing.tap(main.findViewById(R.id.main_ll_mine));
        // The Mine tab loads the latest order on its own; its title must appear before the card
        // can be tapped.
        Testing.waitFor(() -> Testing.texts(main).contains("我家的猫"));
        Testing.tap(main.findViewById(R.id.ll_latest_customized_order));
        return start(CommSubscriptionActvity.class, next(main, CommSubscriptionActvity.class));
    }

    /** Lets the payment time of the user 1001's latest order run out on the server. */
    private void expireLatestOrder() {
        // The deadline lives in base.design_order.expired_at as a string; one before now makes it
        // already past.
        orders("1001").get(0).getAsJsonObject().getAsJsonObject("base").getAsJsonObject("design_order")
                .addProperty("expired_at", String.valueOf(State.now() - 1));
    }

    private JsonArray orders(String uid) {
        // The design orders the stub server keeps for this user under "designorders", with
        // JsonArray::new as the supplier passed.
        return server.state.users.get(uid).ext("designorders", JsonArray::new);
    }

    private String status(String uid, int index) {
        JsonElement order = orders(uid).get(index);
        // Status is read as a string; the tests use "1" for unpaid and "2" for paid.
        return order.getAsJsonObject().getAsJsonObject("base").get("status").getAsString();
    }
}
