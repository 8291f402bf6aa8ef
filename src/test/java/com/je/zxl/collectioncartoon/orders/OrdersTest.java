/*
 * Robolectric tests of the customisation-order screens, run against a stub API server that is
 * rebuilt for every test. Each test first drives an order to the status it needs by calling the
 * server's HTTP API the way the app does. The helpers chain prepay → paid → designerChosen →
 * finished → process → payProcess → received, and each step builds on the one before. The test
 * then starts the screen with the extras a real caller would put in its intent, taps views, and
 * checks two things: the next intent the screen starts, and the server's in-memory records, which
 * are read and sometimes edited directly. JUnit builds a new instance per test, so the fields
 * (server, user, token, order numbers, designCoupon) start empty each time, and designCoupon must
 * be set before prepay for the deposit to use it.
 */
package com.je.zxl.collectioncartoon.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.Testing;
import com.je.zxl.collectioncartoon.activity.MainActivity;
import com.je.zxl.collectioncartoon.activity.Make.PaymentSubscriptionActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MakeOrderDetailsActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineCustomizationActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineGradeActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineMakeCommActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineMakeOrderPayActvity;
import com.je.zxl.collectioncartoon.activity.Mine.MineOkDesignActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineOrderScheduleActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineProcessLogActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSelectDesignActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSelectWorksActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSiteActivity;
import com.je.zxl.collectioncartoon.activity.Mine.OrderOtherStateActivity;
import com.je.zxl.collectioncartoon.activity.Mine.SubmitMakeOrderActivity;
import com.je.zxl.collectioncartoon.activity.PaymentSelectActivity;
import com.je.zxl.collectioncartoon.activity.SelectCouponActivity;
import com.je.zxl.collectioncartoon.activity.home.DesignInfoActivity;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.dialog.RedPacketDialog;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;
import com.je.zxl.collectioncartoon.view.photoview.ImagePagerActivity;
import com.qiyukf.unicorn.api.ServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.ApiServer;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My design orders, designers, final works and production orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class OrdersTest {

    /**
     * The stub server for this test alone, so orders made in one test never show up in another.
     */
    private ApiServer server;
    /**
     * The server's own record for the logged-in user. The tests read its coin balance directly
     * and, in one case, overwrite it to force a shortfall.
     */
    private State.User me;
    /**
     * Sent as the x-api-token header on every call, so each request acts as the logged-in user.
     */
    private String token;
    /**
     * Order id to order number for every design order made by prepay. Paying needs the number,
     * while most paths need the id.
     */
    private final Map<String, String> orderNos = new HashMap<>();
    /** The coupon prepay uses ("" none). */
    private String designCoupon = "";

    @Before
    public void setUp() throws Exception {
        // setUp must run in this order: the server exists before the login, and the login gives
        // the token that call() sends.
        server = Testing.freshServer();
        // The password goes through CustomUtil.getMd5, so the login request carries the same
        // hashed form the app sends.
        token = Testing.loginAs("13800000001", CustomUtil.getMd5("123456")).getToken();
        // Found by mobile after the login, so `me` is the same user the token belongs to.
        me = server.state.userByMobile("13800000001");
        PreferenceUtil.putString("uid", me.uid); // as LoginActivity keeps it too
    }

    @After
    public void tearDown() throws Exception {
        Testing.settle();
    }

    // ---- setting orders up through the server's API, as the app calls it ----

    private String call(String method, String path, JsonObject body) throws Exception {
        // Only GET calls pass null. POST and PATCH always get a body (json() with no arguments
        // gives "{}"), because OkHttp refuses a null body for those methods and refuses any body
        // on GET.
        RequestBody b = body == null ? null : RequestBody.create(MediaType.parse("application/json"), body.toString());
        // AppConfig.URL is the base the app itself uses, so the helpers and the screens reach the
        // same stub server.
        Request req = new Request.Builder().url(AppConfig.URL + path).header("x-api-token", token).method(method, b).build();
        // Runs synchronously on the test thread. try-with-resources closes the response even when
        // the assertion below fails.
        try (Response res = new OkHttpClient().newCall(req).execute()) {
            String answer = res.body().string();
            // A plain text check, not a parse. Any answer without a 200 code fails the test, and
            // the whole answer becomes the failure message.
            assertTrue(answer, answer.contains("\"code\":200"));
            return answer;
        }
    }

    /**
     * Returns the "data" member as a bare JsonElement. The caller decides whether it is an object
     * or an array.
     */
    private JsonElement data(String answer) {
        return new Gson().fromJson(answer, JsonObject.class).get("data");
    }

    /**
     * Reads the arguments as key, value, key, value and so on. An odd count throws
     * ArrayIndexOutOfBoundsException, and no arguments give the empty object used for PATCH
     * bodies.
     */
    private static JsonObject json(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** A design order of the product waiting for its deposit (1); returns its id. */
    private String prepay(String productId, String title) throws Exception {
        // couponId is sent even when designCoupon is empty. placeTheFirstProductionOrder fills it
        // in before calling finished() so that the deposit is discounted.
        JsonObject a = data(call("POST", "/v1/1/user/" + me.uid + "/designorders/prepay",
                json("productId", productId, "title", title, "intro", "照着照片做", "origin", "order/original/a1.png", "couponId", designCoupon))).getAsJsonObject();
        String id = a.get("id").getAsString();
        // Stored before the method returns, so pay() and the intents built later can find this
        // order's number by id.
        orderNos.put(id, a.get("order_no").getAsString());
        return id;
    }

    private void pay(String orderNo, String orderId) throws Exception {
        // The same endpoint and wallet channel pay both kinds of order. The order number picks
        // what gets paid, and orderId is always the design order's id. For example, payProcess
        // sends a production order's number together with its design order's id.
        call("POST", "/v1/0/pay/sign", json("channel", "inner_wallet", "orderNo", orderNo, "orderId", orderId, "userId", me.uid));
    }

    /** Paid (2): the designers of the product's type enter. */
    private String paid(String productId, String title) throws Exception {
        String id = prepay(productId, title);
        // Pays the number that prepay just recorded, so paid() only works for orders made in this
        // test.
        pay(orderNos.get(id), id);
        return id;
    }

    /** Designer 2001 chosen (3). */
    private String designerChosen(String title) throws Exception {
        // Always product 101, because designer 2001 appears among the designers who entered a paid
        // order of that product.
        String id = paid("101", title);
        // Picks the designer through the API, with no screen, moving the order on so that later
        // helpers can request works.
        call("POST", "/v1/0/user/" + me.uid + "/designorders/" + id + "/choosedesigner", json("designerId", "2001"));
        return id;
    }

    /** Works chosen (4): the designer's first submission is the final works. */
    private String finished(String title) throws Exception {
        String id = designerChosen(title);
        // Fetches the works the server holds for the order. designer_posts lists the chosen
        // designer's submissions.
        JsonObject works = data(call("GET", "/v1/0/user/" + me.uid + "/designorders/" + id + "/works", null)).getAsJsonObject();
        JsonObject body = json("designerId", "2001");
        // The urls of the first submission become finalResult. pickTheFinalWorks picks the second
        // one instead, so the two paths can be told apart.
        body.add("finalResult", works.getAsJsonArray("designer_posts").get(0).getAsJsonObject().get("urls"));
        call("POST", "/v1/0/user/" + me.uid + "/designorders/" + id + "/chooseworks", body);
        return id;
    }

    /** A production order of the finished design (21, unpaid): count 1, size 15cm, to the default address 7001. */
    private String process(String id) throws Exception {
        // Gson reads this relaxed JSON (unquoted keys, single quotes). The option ids and names
        // mirror the size choice that SubmitMakeOrderActivity would send.
        JsonObject body = new Gson().fromJson("{addressId:7001,count:1,productId:101,productOptions:[{type:{id:'11',name:'尺寸'},"
                + "select:[{id:'111',name:'尺寸',required:1,option:['15cm']}]}]}", JsonObject.class);
        // Only the new production order's id comes back. Its order number has to be looked up
        // later through serverProcess.
        return data(call("POST", "/v1/2/user/" + me.uid + "/designorders/" + id + "/process", body)).getAsJsonObject().get("id").getAsString();
    }

    /**
     * Looks through the production orders stored under the design order for the one whose order_id
     * matches, and returns null if none does. If the design order itself is missing, serverOrder
     * returns null and this method throws.
     */
    private JsonObject serverProcess(String id, String orderId) {
        for (JsonElement e : serverOrder(id).getAsJsonObject("base").getAsJsonArray("process_orders")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(orderId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Pays the production order with the wallet: the workshop makes and ships it (24). */
    private void payProcess(String id, String orderId) throws Exception {
        // process() gives no order number, so it is read from the server's record before paying.
        pay(serverProcess(id, orderId).get("order_no").getAsString(), id);
    }

    /** A finished design whose first production order was received (25). */
    private String received(String title) throws Exception {
        String id = finished(title);
        // The production order id, needed for both the payment and the confirm path.
        String po = process(id);
        payProcess(id, po);
        // Confirming receipt is a PATCH with an empty object body, and it needs the production
        // order to be paid first.
        call("PATCH", "/v1/1/user/" + me.uid + "/designorders/" + id + "/process/" + po + "/confirm", json());
        return id;
    }

    /** The order as the list gives it (OrderBean.DataBean), what callers put in their intents. */
    private OrderBean.DataBean dataBean(String id) throws Exception {
        // The single-order endpoint answers in the list's OrderBean shape, so the order is the
        // first element of getData().
        return JsonUtils.getObject(call("GET", "/v1/1/user/" + me.uid + "/designorders/" + id, null), OrderBean.class).getData().get(0);
    }

    private JsonObject serverOrder(String id) {
        // Searches the stub server's stored design orders, not an API answer. The tests edit the
        // returned object in place (for example expired_at) to change what the server holds.
        for (JsonElement e : me.ext("designorders", JsonArray::new)) {
            if (e.getAsJsonObject().getAsJsonObject("base").get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        // Null once an order is deleted, which the delete test relies on.
        return null;
    }

    private String status(String id) {
        // The status is compared as a string, for example "3" once a designer is chosen or "4"
        // once works are chosen.
        return serverOrder(id).getAsJsonObject("base").get("status").getAsString();
    }

    // ---- screens ----

    /** The first view under root showing text, or null. */
    private static View find(View root, String text) {
        // Any view that is not VISIBLE ends the search of its whole subtree, so text on a hidden
        // layout is never found.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Only an exact match of the full text counts. A TextView whose text merely contains the
        // search text is passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the row (the nearest clickable parent) showing text, once it shows. */
    private static void tapRow(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // Polls until the text appears, because most screens fill in their views after an
        // asynchronous load.
        Testing.waitFor(() -> find(root, text) != null);
        // Runs a second search on the same root. The view found here is the one that gets climbed
        // and tapped.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop before this line assumes some ancestor has a click listener. The text view
        // itself is tapped when it has one.
        tap(v);
    }

    /** The list row (child of the ListView) showing text, once it shows. */
    private static View row(Activity a, int listId, String text) {
        // Either a plain ListView or a PullToRefreshListView.
        ViewGroup list = a.findViewById(listId);
        // A PullToRefreshListView is replaced by the ListView it wraps, so rows are searched among
        // the real list children.
        if (!(list instanceof android.widget.ListView)) list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView();
        // Copied into a final local so the lambda below can capture it.
        ViewGroup l = list;
        Testing.waitFor(() -> find(l, text) != null);
        View v = find(l, text);
        while (v.getParent() != l) v = (View) v.getParent();
        return v;
    }

    /** The first view at or under v that has a click listener. */
    private static View clickable(View v) {
        // Checks v itself before its children, so a clickable row returns itself rather than a
        // clickable view inside it.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    private static void tap(View v) {
        // Testing.tap sends the click.
        Testing.tap(v);
        // Idling the main looper runs work the click posted (dialogs, started activities, toasts)
        // before the caller asserts anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The intent MineCustomizationActivity starts for the order's row. */
    private Intent fromList(String id, Class<?> screen) throws Exception {
        // Fetched fresh from the API each time, so the bean reflects any status change made just
        // before.
        OrderBean.DataBean d = dataBean(id);
        // The target screen is a parameter, so the same row extras can open whichever screen a
        // test needs.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        i.putExtra("product", d.getProduct());
        i.putExtra("BaseId", id);
        i.putExtra("order_no", d.getBase().getDesign_order().getOrder_no());
        // The same bean goes under both "DataBean" and "OrderDataBean", so whichever of these keys
        // a screen reads, it finds the order.
        i.putExtra("DataBean", d);
        i.putExtra("OrderDataBean", d);
        return i;
    }

    private static Intent next(Activity a) {
        // Robolectric removes each started intent as it returns it, so repeated calls walk through
        // the started activities in order. It gives null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    // ---- list my customisation orders ----

    @Test
    public void listsMyOrdersAndOpensEachByStatus() throws Exception {
        // One order per list state, made in creation order. The cancelled and voided ones use
        // product 102.
        prepay("101", "待付款的订单");
        paid("101", "等设计师的订单");
        designerChosen("选作品的订单");
        finished("定稿的订单");
        String cancelled = prepay("102", "取消的订单");
        // Cancelled through the API, so the list shows it as closed.
        call("PATCH", "/v1/0/user/" + me.uid + "/designorders/" + cancelled + "/cancel", json());
        String voided = prepay("102", "作废的订单");
        // Setting expired_at to "1" on the stored design order makes the list treat the unpaid
        // order as voided.
        serverOrder(voided).getAsJsonObject("base").getAsJsonObject("design_order").addProperty("expired_at", "1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The "mine" tab has to be selected before the customisation entry exists, hence the wait
        // on the next line.
        Testing.tap(main.findViewById(R.id.main_ll_mine));
        Testing.waitFor(() -> main.findViewById(R.id.mine_rl_customization) != null);
        Testing.tap(main.findViewById(R.id.mine_rl_customization));
        // MainActivity only starts the list. The list itself is built from that same intent on the
        // next lines.
        Intent open = next(main);
        assertEquals(MineCustomizationActivity.class.getName(), open.getComponent().getClassName());

        MineCustomizationActivity list = Robolectric.buildActivity(MineCustomizationActivity.class, open).setup().get();
        // Waits for the last-created order's title, then checks that the other three loaded with
        // it.
        Testing.waitFor(() -> Testing.texts(list).contains("定稿的订单"));
        assertTrue(Testing.texts(list).containsAll(Arrays.asList("待付款的订单", "等设计师的订单", "选作品的订单")));

        // Each row's title paired with the screen a tap on it must open. The voided row goes to
        // the payment screen just like an unpaid one.
        Object[][] routes = {
                {"待付款的订单", PaymentSubscriptionActivity.class},
                {"等设计师的订单", MineSelectDesignActivity.class},
                {"选作品的订单", MineSelectWorksActivity.class},
                {"定稿的订单", MineOkDesignActivity.class},
                {"作废的订单", PaymentSubscriptionActivity.class},
                {"取消的订单", OrderOtherStateActivity.class}};
        for (Object[] r : routes) {
            tapRow(list, (String) r[0]);
            // Taken right after each tap, so each intent belongs to the row just tapped.
            Intent i = next(list);
            assertEquals(((Class<?>) r[1]).getName(), i.getComponent().getClassName());
            // Only the voided row marks its intent with DeleteOrder=true. Every other route must
            // leave it false.
            assertEquals(r[0].equals("作废的订单"), i.getBooleanExtra("DeleteOrder", false));
        }

        list.onBackPressed();
        // Going back from the list starts MainActivity and finishes the list.
        assertEquals(MainActivity.class.getName(), next(list).getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    // ---- view, pay, cancel or delete an unpaid or voided design order ----

    @Test
    public void payCancelAndDeleteAnUnpaidOrder() throws Exception {
        // An unpaid order of product 101 with no coupon, so the deposit shown is the full 50.00.
        String id = prepay("101", "待付款的订单");
        PaymentSubscriptionActivity a = Robolectric.buildActivity(PaymentSubscriptionActivity.class, fromList(id, PaymentSubscriptionActivity.class)).setup().get();
        assertTrue(Testing.texts(a).contains("待付款的订单"));
        // Tapping pay starts PaymentSelectActivity with the price text and the order number.
        tap(a.findViewById(R.id.layout_pay));
        Intent pay = next(a);
        assertEquals(PaymentSelectActivity.class.getName(), pay.getComponent().getClassName());
        // The price text is the yen sign, one space and two decimals.
        assertEquals("\u00A5 50.00", pay.getStringExtra("price"));
        assertEquals(orderNos.get(id), pay.getStringExtra("orderNo"));

        // A second instance, because the first one has already moved on to the payment screen.
        a = Robolectric.buildActivity(PaymentSubscriptionActivity.class, fromList(id, PaymentSubscriptionActivity.class)).setup().get();
        tap(a.findViewById(R.id.cancel_order));
        // Cancelling asks for confirmation first, and only the positive button goes ahead.
        Testing.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Testing.waitForToast("订单取消成功");
        // After the cancel, the server holds status "129" for the order, and the screen finishes.
        assertEquals("129", status(id));
        assertTrue(a.isFinishing());

        String voided = prepay("101", "作废的订单");
        serverOrder(voided).getAsJsonObject("base").getAsJsonObject("design_order").addProperty("expired_at", "1");
        // The list marks a voided row with DeleteOrder, so the intent here adds it the same way.
        Intent closed = fromList(voided, PaymentSubscriptionActivity.class).putExtra("DeleteOrder", true);
        a = Robolectric.buildActivity(PaymentSubscriptionActivity.class, closed).setup().get();
        tap(a.findViewById(R.id.delete_order));
        Testing.waitForToast("删除成功");
        // The delete removes the order from the server's stored list, so serverOrder finds
        // nothing.
        assertEquals(null, serverOrder(voided));
    }

    @Test
    public void anOverdueOrderCannotBePaid() throws Exception {
        String id = prepay("101", "超时的订单");
        // The order is made overdue in the server's record, before the screen loads it.
        serverOrder(id).getAsJsonObject("base").getAsJsonObject("design_order").addProperty("expired_at", "1");
        Intent i = fromList(id, PaymentSubscriptionActivity.class);
        PaymentSubscriptionActivity a = Robolectric.buildActivity(PaymentSubscriptionActivity.class, i).setup().get();
        tap(a.findViewById(R.id.layout_pay));
        // The overdue order is refused right on the tap: a toast appears and no payment screen
        // starts.
        assertEquals("支付超时", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(a));
    }

    // ---- choose a designer; force a refund ----

    @Test
    public void chooseADesignerWhoEntered() throws Exception {
        // Paying the deposit lets the designers of product 101 enter, and these are the rows the
        // screen lists.
        String id = paid("101", "等设计师的订单");
        MineSelectDesignActivity a = Robolectric.buildActivity(MineSelectDesignActivity.class, fromList(id, MineSelectDesignActivity.class)).setup().get();
        // Waits until the first seeded designer's row is loaded. Later taps look up views inside
        // that row.
        View mobai = row(a, R.id.product_list_lv, "墨白");
        // The second seeded designer is listed too, which proves more than one designer entered.
        assertTrue(find(a.getWindow().getDecorView(), "青柚") != null);

        // The avatar opens the designer's profile.
        tap(mobai.findViewById(R.id.select_design_img));
        assertEquals(DesignInfoActivity.class.getName(), next(a).getComponent().getClassName());
        // The first image in the row's grid opens the image pager.
        tap(((ViewGroup) mobai.findViewById(R.id.rv_grid_image)).getChildAt(0).findViewById(R.id.iv));
        assertEquals(ImagePagerActivity.class.getName(), next(a).getComponent().getClassName());

        // Choosing the designer finishes this screen and goes straight to works selection for the
        // same order.
        tap(mobai.findViewById(R.id.select_design_bt));
        Testing.waitFor(() -> a.isFinishing());
        Intent works = next(a);
        assertEquals(MineSelectWorksActivity.class.getName(), works.getComponent().getClassName());
        assertEquals(id, works.getStringExtra("BaseId"));
        assertEquals("3", status(id));
        // The server now records designer 2001, the first seeded designer, on the order.
        assertEquals("2001", serverOrder(id).getAsJsonObject("designer").get("uid").getAsString());
    }

    @Test
    public void forceARefundWhileNobodyEntered() throws Exception {
        // Product 103 gets no designers, so after payment the screen shows its empty view.
        String id = paid("103", "没人参与的订单");
        // Read after the deposit is paid, so the increase checked at the end is the refund alone.
        long coin = me.coin;
        MineSelectDesignActivity a = Robolectric.buildActivity(MineSelectDesignActivity.class, fromList(id, MineSelectDesignActivity.class)).setup().get();
        Testing.waitFor(() -> a.findViewById(R.id.cutom_no_view).getVisibility() == View.VISIBLE);
        // The title bar's right icon opens a popup menu, which Robolectric records as the latest
        // PopupWindow.
        tap(a.findViewById(R.id.title_right_backImg));
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(Testing.texts(menu.getContentView().findViewById(R.id.more_share_layout)).contains("强制退款"));
        tap(menu.getContentView().findViewById(R.id.more_share_layout));
        // The forced refund finishes the screen and returns to the order list.
        Testing.waitFor(() -> a.isFinishing());
        assertEquals(MineCustomizationActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("131", status(id));
        // The wallet gets back exactly 2000, and the server sets status "131" on the order.
        assertEquals(coin + 2000, me.coin);
    }

    // ---- pick the final works ----

    @Test
    public void pickTheFinalWorks() throws Exception {
        // The order's designer has two submissions, and the list shows one row for each.
        String id = designerChosen("选作品的订单");
        MineSelectWorksActivity a = Robolectric.buildActivity(MineSelectWorksActivity.class, fromList(id, MineSelectWorksActivity.class)).setup().get();
        Testing.waitFor(() -> Testing.texts(a).contains("墨白"));
        android.widget.ListView works = a.findViewById(R.id.works_lv);
        // Waits for both work rows before tapping, because the list fills in after loading.
        Testing.waitFor(() -> works.getChildCount() == 2);
        // Picks the second submission (index 1), which differs from the one finished() would pick.
        tap(works.getChildAt(1).findViewById(R.id.select_item));
        tap(a.findViewById(R.id.works_bt_submit));
        Testing.waitForToast("提交成功");
        assertEquals("4", status(id));
        // The server keeps the submissions under x.works, in the same order the list shows them.
        JsonArray posts = serverOrder(id).getAsJsonObject("x").getAsJsonArray("works");
        // final_result must be the urls of the submission that was tapped, not the first one.
        assertEquals(posts.get(1).getAsJsonObject().get("urls"), serverOrder(id).getAsJsonObject("x").get("final_result"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void worksMustBePicked() throws Exception {
        // The designer is already chosen, so the order sits at status "3" until works are
        // submitted.
        String id = designerChosen("选作品的订单");
        MineSelectWorksActivity a = Robolectric.buildActivity(MineSelectWorksActivity.class, fromList(id, MineSelectWorksActivity.class)).setup().get();
        Testing.waitFor(() -> Testing.texts(a).contains("墨白"));
        // Submitting with nothing ticked only shows a toast, and the status stays "3".
        tap(a.findViewById(R.id.works_bt_submit));
        assertEquals("请选择作品", ShadowToast.getTextOfLatestToast());
        assertEquals("3", status(id));
    }

    // ---- see the finished design; rate the designer ----

    @Test
    public void seeTheFinalWorksAndRateTheDesigner() throws Exception {
        String id = finished("定稿的订单");
        MineOkDesignActivity a = Robolectric.buildActivity(MineOkDesignActivity.class, fromList(id, MineOkDesignActivity.class)).setup().get();
        Testing.waitFor(() -> Testing.texts(a).contains("墨白"));
        // The rate button reads as not yet rated until a rating result comes back.
        android.widget.Button rate = a.findViewById(R.id.works_bt_ok);
        assertEquals("评价TA", rate.getText().toString());
        ViewGroup finals = a.findViewById(R.id.product_recyclerview);
        // The final images load asynchronously, so the test waits for at least one before tapping.
        Testing.waitFor(() -> finals.getChildCount() > 0);
        // The first clickable view inside the first image item opens the pager.
        tap(clickable(finals.getChildAt(0)));
        Intent pager = next(a);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager opened from a finished design allows downloading.
        assertTrue(pager.getBooleanExtra("download", false));

        // The order button here places the first production order, marked with isFirstPay=true.
        tap(a.findViewById(R.id.ok_design_bt));
        Intent make = next(a);
        assertEquals(SubmitMakeOrderActivity.class.getName(), make.getComponent().getClassName());
        assertTrue(make.getBooleanExtra("isFirstPay", false));

        tap(rate);
        Intent grade = next(a);
        assertEquals(MineGradeActivity.class.getName(), grade.getComponent().getClassName());
        MineGradeActivity g = Robolectric.buildActivity(MineGradeActivity.class, grade).setup().get();
        ((android.widget.SeekBar) g.findViewById(R.id.sb)).setProgress(4);
        ((android.widget.EditText) g.findViewById(R.id.et_comment)).setText("很用心，改了好几版");
        tap(g.findViewById(R.id.bt_confirm));
        Testing.waitForToast("评价成功！");
        // A successful rating returns RESULT_OK to whoever opened the grading screen.
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
        JsonObject comment = serverOrder(id).getAsJsonObject("x").getAsJsonObject("comment");
        assertEquals(4, comment.get("score").getAsInt());
        assertEquals("很用心，改了好几版", comment.get("text").getAsString());

        // Handing the result back to the design screen makes it relabel the button as rated.
        shadowOf(a).receiveResult(grade, Activity.RESULT_OK, null);
        assertEquals("已评价", rate.getText().toString());
    }

    @Test
    public void aCommentIsNeeded() throws Exception {
        String id = finished("定稿的订单");
        // Built by hand with the grading screen's own lowercase keys, designerId and baseId.
        Intent grade = new Intent(RuntimeEnvironment.getApplication(), MineGradeActivity.class)
                .putExtra("designerId", "2001").putExtra("baseId", id);
        MineGradeActivity g = Robolectric.buildActivity(MineGradeActivity.class, grade).setup().get();
        // With an empty comment box, the confirm only shows a toast and stores no comment on the
        // server.
        tap(g.findViewById(R.id.bt_confirm));
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        assertEquals(null, serverOrder(id).getAsJsonObject("x").get("comment"));
    }

    // ---- place a production order (first or repeat) ----

    private SubmitMakeOrderActivity submitMakeOrder(String id, boolean firstPay) throws Exception {
        // isFirstPay chooses between a first order and a repeat order. The bean is fetched fresh
        // so it shows the current status.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubmitMakeOrderActivity.class)
                .putExtra("isFirstPay", firstPay).putExtra("orderBeanDataBean", dataBean(id)).putExtra("BaseId", id);
        SubmitMakeOrderActivity a = Robolectric.buildActivity(SubmitMakeOrderActivity.class, i).setup().get();
        ViewGroup attrs = a.findViewById(R.id.layout_product_attrs);
        // The screen is ready once both option rows are built and the default address's recipient
        // name shows.
        Testing.waitFor(() -> attrs.getChildCount() == 2 && Testing.texts(a).contains("林小漫"));
        return a;
    }

    /** Opens the option row's ProductAttrsSelectDialog, picks option and confirms. */
    private static void pickOption(SubmitMakeOrderActivity a, int row, String option) {
        // The row index picks the option group: 0 is size and 1 is packaging in these tests.
        tap(((ViewGroup) a.findViewById(R.id.layout_product_attrs)).getChildAt(row));
        // Idling the looper in tap() is what lets the dialog fragment be found by its tag right
        // after.
        android.support.v4.app.DialogFragment d = (android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ProductAttrsSelectDialog");
        View root = d.getDialog().getWindow().getDecorView();
        // With null, no option is tapped, and the confirm is tested with nothing chosen.
        if (option != null) tap(find(root, option));
        tap(root.findViewById(R.id.affirm_select));
    }

    @Test
    public void placeTheFirstProductionOrder() throws Exception {
        // Chooses the seeded new-user coupon before prepay, so the deposit is paid at 45.00
        // instead of 50.00.
        for (JsonElement c : server.state.coupons(me)) {
            if (c.getAsJsonObject().get("coupon_name").getAsString().equals("新人5元券")) designCoupon = c.getAsJsonObject().get("id").getAsString();
        }
        // Sets the first stored address to a remote region. The order that follows then carries
        // that region's 20.00 post fee.
        server.state.list("addresses").get(0).getAsJsonObject().addProperty("city", "新疆");
        String id = finished("定稿的订单");
        SubmitMakeOrderActivity a = submitMakeOrder(id, true);
        tap(a.findViewById(R.id.layout_address));
        Intent toSites = next(a);
        // Type 0 opens the address list for picking an address rather than for managing addresses.
        assertEquals(0, toSites.getIntExtra("type", 1));
        MineSiteActivity sites = Robolectric.buildActivity(MineSiteActivity.class, toSites).setup().get();
        View mine = row(sites, R.id.product_list_lv, "林小漫");
        android.widget.ListView list = (android.widget.ListView) mine.getParent();
        // An item click on the row picks the address, and the address screen finishes with the
        // choice as its result.
        list.performItemClick(mine, list.getPositionForView(mine), 0);
        assertTrue(sites.isFinishing());
        // The result is handed back by hand, as the system would do, with the address screen's
        // result intent.
        shadowOf(a).receiveResult(toSites, Activity.RESULT_OK, shadowOf(sites).getResultIntent());
        pickOption(a, 0, "15cm");
        pickOption(a, 1, "精美礼盒");
        // The count rises from 1 to 2, and the price shown is recomputed.
        tap(a.findViewById(R.id.add_number));
        assertEquals("2", ((TextView) a.findViewById(R.id.product_number)).getText().toString());
        assertEquals("¥ 20.00", ((TextView) a.findViewById(R.id.product_express)).getText().toString());
        // Captured before submitting, so the charge can be compared with what the user saw.
        String shown = ((TextView) a.findViewById(R.id.pay_price)).getText().toString();
        tap(a.findViewById(R.id.submit_order));
        Testing.waitFor(() -> a.isFinishing());

        Intent pay = next(a);
        assertEquals(PaymentSelectActivity.class.getName(), pay.getComponent().getClassName());
        // payGoPage 2 tells the payment screen that it is paying a production order.
        assertEquals(2, pay.getIntExtra("payGoPage", 0));
        // The first production order for this design, read from the server's record.
        JsonObject po = serverOrder(id).getAsJsonObject("base").getAsJsonArray("process_orders").get(0).getAsJsonObject();
        assertEquals(pay.getStringExtra("orderNo"), po.get("order_no").getAsString());
        assertEquals("2", po.get("product_count").getAsString());
        assertEquals("林小漫", po.getAsJsonObject("address").get("uname").getAsString());
        // A newly placed production order waits for payment at status "21".
        assertEquals("21", po.get("status").getAsString());
        // 2 x 199.00 less the 45.00 deposit paid and its 5.00 coupon; the remote region's post fee stays out of
        // the total, and the wallet is charged what the screen showed
        assertEquals("¥ 348.00", shown);
        // Amounts are stored in hundredths, so 348.00 is 34800.
        assertEquals("34800", po.get("total_fees").getAsString());
        // The 20.00 post fee is stored apart from total_fees, in hundredths.
        assertEquals("2000", po.get("post_fees").getAsString());
        assertTrue(po.get("product_options").toString().contains("15cm"));
        assertTrue(po.get("product_options").toString().contains("精美礼盒"));
        long coin = me.coin;
        pay(po.get("order_no").getAsString(), id);
        // The wallet drops by the total alone, with no post fee added.
        assertEquals(coin - 34800, me.coin);
    }

    @Test
    public void requiredOptionsAreChecked() throws Exception {
        String id = finished("定稿的订单");
        SubmitMakeOrderActivity a = submitMakeOrder(id, true);
        tap(a.findViewById(R.id.submit_order));
        // The toast joins the option group's name and the required choice's name. For this product
        // both are the same word.
        assertEquals("请选择尺寸尺寸", ShadowToast.getTextOfLatestToast());
        // Confirming the size dialog with nothing chosen keeps the requirement and repeats the
        // toast.
        pickOption(a, 0, null);
        assertEquals("请选择尺寸", ShadowToast.getTextOfLatestToast());
        // The count never goes below 1, so minus at 1 leaves it at 1.
        tap(a.findViewById(R.id.minus_number));
        assertEquals("1", ((TextView) a.findViewById(R.id.product_number)).getText().toString());
        // None of the refused submits reached the server, so no production order exists.
        assertEquals(0, serverOrder(id).getAsJsonObject("base").getAsJsonArray("process_orders").size());
    }

    @Test
    public void anotherOrderOfAProductOffSaleIsRefused() throws Exception {
        // An earlier production order was received, so the button offers a repeat order.
        String id = received("收货的订单");
        // Taking product 101 off sale (if_on 0) after the first order makes the repeat order fail.
        server.state.find("products", "101").addProperty("if_on", 0);
        MineOkDesignActivity a = Robolectric.buildActivity(MineOkDesignActivity.class, fromList(id, MineOkDesignActivity.class)).setup().get();
        android.widget.Button again = a.findViewById(R.id.ok_design_bt);
        Testing.waitFor(() -> again.getText().toString().equals("再来一单"));
        tap(again);
        // The refusal is a toast, and no order screen starts.
        Testing.waitForToast("很抱歉，您选择的商品已下架");
        assertEquals(null, next(a));
    }

    // ---- track a production order; pay or cancel an unpaid production order; confirm receipt (maybe a red-packet coupon); apply for funds ("申请") ----

    /** The intent an order's production sub-row starts (MineDesignListItemAdapter). */
    private Intent processRow(String id, Class<?> screen) throws Exception {
        OrderBean.DataBean d = dataBean(id);
        // Uses the last production order in the list, which is the newest one placed.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("product", d.getProduct())
                .putExtra("ProcessOrdersBean", d.getBase().getProcess_orders().get(d.getBase().getProcess_orders().size() - 1))
                .putExtra("BaseId", id)
                .putExtra("orderBeanDataBean", d);
    }

    @Test
    public void trackConfirmReceiptAndApply() throws Exception {
        String id = finished("定稿的订单");
        String po = process(id);
        payProcess(id, po);
        // The coupon count before receipt, so the red-packet coupon can be counted.
        int coupons = server.state.coupons(me).size();
        // Started with no extras, which is how the list loads the user's orders on its own.
        MineCustomizationActivity list = Robolectric.buildActivity(MineCustomizationActivity.class).setup().get();
        // Production orders appear in a nested list inside their design order's row.
        ViewGroup processes = row(list, R.id.product_list_lv, "定稿的订单").findViewById(R.id.custom_list);
        // Payment through the wallet shows the production order as shipped.
        Testing.waitFor(() -> Testing.texts(processes).contains("已发货"));
        tap(clickable(processes.getChildAt(0)));
        Intent open = next(list);
        assertEquals(MineProcessLogActivity.class.getName(), open.getComponent().getClassName());
        MineProcessLogActivity a = Robolectric.buildActivity(MineProcessLogActivity.class, open).setup().get();
        View shipped = row(a, R.id.log_list, "已发货");
        assertTrue(Testing.texts(a).containsAll(Arrays.asList("待付款", "已付款", "制作中", "Q版树脂手办")));
        // The apply and next-order buttons stay hidden until the receipt is confirmed.
        assertEquals(View.GONE, a.findViewById(R.id.processlog_ll_bt).getVisibility());

        TextView confirm = shipped.findViewById(R.id.processlog_item_bt);
        assertEquals("确认收货", confirm.getText().toString());
        // Confirming receipt on the shipped log row sets the status to "25" and gives a red-packet
        // coupon, shown in a dialog.
        tap(confirm);
        Testing.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
        assertEquals("25", serverProcess(id, po).get("status").getAsString());
        assertEquals(coupons + 1, server.state.coupons(me).size());
        // The log reloads with a completed entry, and only then do the bottom buttons show.
        row(a, R.id.log_list, "已完成");
        assertEquals(View.VISIBLE, a.findViewById(R.id.processlog_ll_bt).getVisibility());

        tap(a.findViewById(R.id.processlog_bt_apply));
        Testing.waitForToast("申请成功");
        // The apply request is stored on the server against this design order id.
        assertEquals(id, me.ext("applies", JsonArray::new).get(0).getAsJsonObject().get("design_order_id").getAsString());
        tap(a.findViewById(R.id.processlog_bt_next));
        // The next order starts only after an asynchronous step, so the test waits for the intent.
        Testing.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(SubmitMakeOrderActivity.class.getName(), next(a).getComponent().getClassName());

        // The red-packet dialog is still open after the other taps, and its use button is tapped
        // last.
        android.app.Dialog red = ShadowDialog.getLatestDialog();
        tap(red.findViewById(R.id.use_coupon));
        // Using the coupon goes to MainActivity and finishes the log screen.
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void payOrCancelAnUnpaidProductionOrder() throws Exception {
        String id = finished("定稿的订单");
        // Not paid, so the log's unpaid entry offers to continue the payment.
        String po = process(id);
        MineProcessLogActivity log = Robolectric.buildActivity(MineProcessLogActivity.class, processRow(id, MineProcessLogActivity.class)).setup().get();
        TextView goOn = row(log, R.id.log_list, "待付款").findViewById(R.id.processlog_item_bt);
        assertEquals("继续支付", goOn.getText().toString());
        tap(goOn);
        // Continuing the payment opens the production order's details rather than the payment
        // screen.
        Intent details = next(log);
        assertEquals(MakeOrderDetailsActivity.class.getName(), details.getComponent().getClassName());

        MakeOrderDetailsActivity a = Robolectric.buildActivity(MakeOrderDetailsActivity.class, details).setup().get();
        tap(a.findViewById(R.id.layout_pay));
        Intent pay = next(a);
        assertEquals(PaymentSelectActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(serverProcess(id, po).get("order_no").getAsString(), pay.getStringExtra("orderNo"));
        // The details screen pays the production order's own number, with payGoPage 2 as in the
        // first order.
        assertEquals(2, pay.getIntExtra("payGoPage", 0));

        // A fresh details screen built from the same intent, because the previous one moved on.
        a = Robolectric.buildActivity(MakeOrderDetailsActivity.class, details).setup().get();
        tap(a.findViewById(R.id.cancel_order));
        Testing.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Testing.waitForToast("订单取消成功");
        // A cancelled unpaid production order has status "151" on the server.
        assertEquals("151", serverProcess(id, po).get("status").getAsString());
    }

    @Test
    public void noApplyingBeforeReceipt() throws Exception {
        String id = finished("定稿的订单");
        String po = process(id);
        payProcess(id, po);
        MineProcessLogActivity a = Robolectric.buildActivity(MineProcessLogActivity.class, processRow(id, MineProcessLogActivity.class)).setup().get();
        // Waits until the log has loaded, so the visibility check below sees the loaded screen.
        row(a, R.id.log_list, "已发货");
        // isShown also fails when a parent is hidden, so the button cannot be reached at all
        // before receipt.
        assertFalse(a.findViewById(R.id.processlog_bt_apply).isShown());
    }

    @Test
    public void theOlderProgressScreenShowsTheLogs() throws Exception {
        String id = finished("定稿的订单");
        String po = process(id);
        payProcess(id, po);
        Intent i = processRow(id, MineOrderScheduleActivity.class);
        // The older screen reads lowercase keys, so the same production order bean is copied under
        // "processOrdersBean" and the id under "baseId".
        i.putExtra("baseId", id).putExtra("processOrdersBean", i.getSerializableExtra("ProcessOrdersBean"));
        MineOrderScheduleActivity a = Robolectric.buildActivity(MineOrderScheduleActivity.class, i).setup().get();
        row(a, R.id.lv, "已发货");
        // The screen lists the product, the quantity of 1 and the process entries up to shipping.
        assertTrue(Testing.texts(a).containsAll(Arrays.asList("Q版树脂手办", "×1", "¥149", "制作中")));
    }

    // ---- closed / refunded order + customer service ----

    @Test
    public void aClosedOrderOpensCustomerService() throws Exception {
        String id = prepay("101", "取消的订单");
        // Cancelled through the API before the screen loads, so the screen shows the closed
        // layout.
        call("PATCH", "/v1/0/user/" + me.uid + "/designorders/" + id + "/cancel", json());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderOtherStateActivity.class).putExtra("BaseId", id).putExtra("order_no", orderNos.get(id));
        OrderOtherStateActivity a = Robolectric.buildActivity(OrderOtherStateActivity.class, i).setup().get();
        View closed = a.findViewById(R.id.layout_order_close_design);
        Testing.waitFor(() -> closed.getVisibility() == View.VISIBLE);
        // A closed order shows the closed layout alone and hides the refund layout.
        assertEquals(View.GONE, a.findViewById(R.id.layout_chargeback_succeed).getVisibility());
        tap(a.findViewById(R.id.customer_service));
        Intent service = next(a);
        assertEquals(ServiceActivity.class.getName(), service.getComponent().getClassName());
        // Customer service opens the chat screen with the app's name as its title.
        assertEquals("集卡通", service.getStringExtra("title"));
    }

    @Test
    public void aRefundedOrderShowsItsRefund() throws Exception {
        String id = paid("103", "退款的订单");
        // Refunded through the same API call as the forced-refund menu, for product 103, which no
        // designer entered.
        call("POST", "/v1/1/user/" + me.uid + "/designorders/" + id + "/force/refund", json());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderOtherStateActivity.class).putExtra("BaseId", id);
        OrderOtherStateActivity a = Robolectric.buildActivity(OrderOtherStateActivity.class, i).setup().get();
        View refunded = a.findViewById(R.id.layout_chargeback_succeed);
        Testing.waitFor(() -> refunded.getVisibility() == View.VISIBLE);
        // The refund layout shows alone, the reverse of the closed case.
        assertEquals(View.GONE, a.findViewById(R.id.layout_order_close_design).getVisibility());
    }

    // ---- older production-order flow ----

    private MineMakeCommActivity makeComm(String id) throws Exception {
        OrderBean.DataBean d = dataBean(id);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MineMakeCommActivity.class)
                .putExtra("product", d.getProduct()).putExtra("BaseId", id).putExtra("DataBean", d);
        MineMakeCommActivity a = Robolectric.buildActivity(MineMakeCommActivity.class, i).setup().get();
        // Ready once the default address's recipient name shows.
        Testing.waitFor(() -> Testing.texts(a).contains("林小漫"));
        return a;
    }

    @Test
    public void theOlderFlowPaysWithTheWallet() throws Exception {
        String id = finished("定稿的订单");
        // A first instance is opened and then left, so the test can check that paying finishes it
        // as well.
        MineMakeCommActivity earlier = makeComm(id);
        MineMakeCommActivity a = makeComm(id);
        // Raising the count to 2 gives 2 × 199.00 less the 50.00 deposit paid without a coupon:
        // 348.00.
        tap(a.findViewById(R.id.make_comm_img_add));
        assertTrue(Testing.texts(a).contains("￥348.00"));
        tap(a.findViewById(R.id.make_commodity_bt));
        // Submitting creates the production order and finishes this screen, opening the older
        // payment screen.
        Testing.waitFor(() -> a.isFinishing());
        Intent payIntent = next(a);
        assertEquals(MineMakeOrderPayActvity.class.getName(), payIntent.getComponent().getClassName());
        // The server's own object, so the status check after payment reads the updated value.
        JsonObject po = serverOrder(id).getAsJsonObject("base").getAsJsonArray("process_orders").get(0).getAsJsonObject();
        assertEquals("2", po.get("product_count").getAsString());
        assertEquals("34800", po.get("total_fees").getAsString());

        long coin = me.coin;
        MineMakeOrderPayActvity pay = Robolectric.buildActivity(MineMakeOrderPayActvity.class, payIntent).setup().get();
        // The balance is shown in whole units, coin / 100 with integer division.
        Testing.waitFor(() -> Testing.texts(pay).contains("余额：" + (coin / 100) + "元"));
        ((android.widget.RadioButton) pay.findViewById(R.id.subsription_rb_wallet)).setChecked(true);
        tap(pay.findViewById(R.id.subscr_bt_pay));
        // Paying from the wallet finishes the payment screen and opens the production log.
        Testing.waitFor(() -> pay.isFinishing());
        assertEquals(coin - 34800, me.coin);
        // po was read before payment, yet it shows status "24", because it is the server's live
        // record.
        assertEquals("24", po.get("status").getAsString());
        assertEquals(MineProcessLogActivity.class.getName(), next(pay).getComponent().getClassName());
        assertTrue(earlier.isFinishing());
    }

    @Test
    public void aPaymentWayMustBeChosenAndTheWalletMustCoverIt() throws Exception {
        String id = finished("定稿的订单");
        MineMakeCommActivity a = makeComm(id);
        tap(a.findViewById(R.id.make_commodity_bt));
        // A count of 1 is enough here. Neither payment attempt below changes the order.
        Testing.waitFor(() -> a.isFinishing());
        Intent payIntent = next(a);
        MineMakeOrderPayActvity pay = Robolectric.buildActivity(MineMakeOrderPayActvity.class, payIntent).setup().get();
        ((android.widget.RadioGroup) pay.findViewById(R.id.subsription_rg)).clearCheck();
        tap(pay.findViewById(R.id.subscr_bt_pay));
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());

        // 100 is far below the 34800 charge, so the wallet payment is refused.
        me.coin = 100;
        ((android.widget.RadioButton) pay.findViewById(R.id.subsription_rb_wallet)).setChecked(true);
        tap(pay.findViewById(R.id.subscr_bt_pay));
        Testing.waitForToast("余额不足，请选择其他支付方式");
        // The refused payment leaves the balance as it was and the order unpaid at "21".
        assertEquals(100, me.coin);
        assertEquals("21", serverOrder(id).getAsJsonObject("base").getAsJsonArray("process_orders").get(0).getAsJsonObject().get("status").getAsString());
    }

    // ---- more on the order list, designers, finished designs and production orders ----

    @Test
    public void reloadBringsTheChangedOrders() throws Exception {
        String unpaid = prepay("101", "待付款的订单");
        prepay("102", "另一个订单");
        MineCustomizationActivity list = Robolectric.buildActivity(MineCustomizationActivity.class).setup().get();
        // The unpaid row shows its unpaid state label and a visible tips icon.
        View row = row(list, R.id.product_list_lv, "待付款的订单");
        assertEquals("待付款", ((TextView) row.findViewById(R.id.custom_item_tv_state)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_tips).getVisibility());
        Thread.sleep(1100); // the update time the app keeps has whole seconds
        // Paid through the API while the list is open, so only a reload can show the new state.
        pay(orderNos.get(unpaid), unpaid);
        // pull the list down
        View pull = list.findViewById(R.id.product_list_lv);
        // The touch sequence drags 390 pixels down (y from 10 to 400) within 100 ms, which sets
        // off the pull-to-refresh.
        long t = android.os.SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        // The row is looked up again on every poll, because the refresh rebuilds the list's child
        // views.
        Testing.waitFor(() -> "待选定设计".equals(((TextView) row(list, R.id.product_list_lv, "待付款的订单").findViewById(R.id.custom_item_tv_state)).getText().toString()));
        // The other order is still listed after the reload.
        assertTrue(Testing.texts(list).contains("另一个订单"));
    }

    @Test
    public void theLatestOrderCardOpensTheFinishedDesign() throws Exception {
        String id = finished("定稿的订单");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Testing.tap(main.findViewById(R.id.main_ll_mine));
        // The mine tab shows the newest order on a card, and here that order is finished.
        Testing.waitFor(() -> Testing.texts(main).contains("定稿的订单"));
        tap(main.findViewById(R.id.ll_latest_customized_order));
        Intent open = next(main);
        assertEquals(MineOkDesignActivity.class.getName(), open.getComponent().getClassName());
        MineOkDesignActivity a = Robolectric.buildActivity(MineOkDesignActivity.class, open).setup().get();
        Testing.waitFor(() -> Testing.texts(a).contains("墨白"));
        // The card passes the order id under the same "BaseId" key the list uses.
        assertEquals(id, open.getStringExtra("BaseId"));
    }

    @Test
    public void aFinishedDesignListsItsOnePaidProductionOrder() throws Exception {
        String id = received("收货的订单");
        MineOkDesignActivity a = Robolectric.buildActivity(MineOkDesignActivity.class, fromList(id, MineOkDesignActivity.class)).setup().get();
        // The label switching to the repeat-order text shows that the production orders have
        // loaded.
        Testing.waitFor(() -> ((TextView) a.findViewById(R.id.ok_design_bt)).getText().toString().equals("再来一单"));
        ViewGroup rows = a.findViewById(R.id.layout_process_state);
        // One received production order gives exactly one state row.
        assertEquals(1, rows.getChildCount());
        tap(rows.getChildAt(0));
        assertEquals(MineProcessLogActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void aDesignerIsChosenOnlyOnce() throws Exception {
        String id = paid("101", "等设计师的订单");
        MineSelectDesignActivity a = Robolectric.buildActivity(MineSelectDesignActivity.class, fromList(id, MineSelectDesignActivity.class)).setup().get();
        // The row is loaded while the order can still take a designer.
        View qingyou = row(a, R.id.product_list_lv, "青柚");
        // Designer 2001 is chosen behind the screen's back, so the stale row's button is now
        // refused.
        call("POST", "/v1/0/user/" + me.uid + "/designorders/" + id + "/choosedesigner", json("designerId", "2001"));
        tap(qingyou.findViewById(R.id.select_design_bt));
        Testing.waitForToast("当前订单不能选择设计师");
        // The first choice stands, and no screen starts.
        assertEquals("2001", serverOrder(id).getAsJsonObject("designer").get("uid").getAsString());
        assertEquals(null, next(a));
    }

    @Test
    public void aRepeatOrderWithACoupon() throws Exception {
        String id = received("收货的订单");
        // A repeat order, so no deposit is subtracted from the price.
        SubmitMakeOrderActivity a = orderAgain(id);
        Testing.waitFor(() -> Testing.texts(a).containsAll(Arrays.asList("林小漫", "3张可用"))); // two seeded, one red packet
        // Chosen from the coupon list, which hands its result back like the address picker does.
        pickCoupon(a, "满100减20");

        // A repeat order still needs its size, here a different one.
        pickOption(a, 0, "20cm");
        tap(a.findViewById(R.id.submit_order));
        Testing.waitFor(() -> a.isFinishing());
        assertEquals(PaymentSelectActivity.class.getName(), next(a).getComponent().getClassName());
        // Index 1 is the repeat order. Index 0 is the received first order.
        JsonObject po = serverOrder(id).getAsJsonObject("base").getAsJsonArray("process_orders").get(1).getAsJsonObject();
        assertEquals("17900", po.get("total_fees").getAsString()); // 199.00 less the 20.00 coupon
        // The order records which coupon it used, and only that coupon's state is checked.
        String couponId = po.get("coupon_id").getAsString();
        for (JsonElement c : server.state.coupons(me)) {
            // The used coupon is expected in state "9".
            if (c.getAsJsonObject().get("id").getAsString().equals(couponId)) assertEquals("9", c.getAsJsonObject().get("state").getAsString());
        }
    }

    /** The repeat order that 再来一单 on the received order id opens, once its product shows. */
    private SubmitMakeOrderActivity orderAgain(String id) throws Exception {
        MineOkDesignActivity ok = Robolectric.buildActivity(MineOkDesignActivity.class, fromList(id, MineOkDesignActivity.class)).setup().get();
        android.widget.Button again = ok.findViewById(R.id.ok_design_bt);
        // Waits for the label that shows a production order was received.
        Testing.waitFor(() -> again.getText().toString().equals("再来一单"));
        tap(again);
        // The repeat order starts after an asynchronous step, so the test waits for the intent
        // first.
        Testing.waitFor(() -> shadowOf(ok).peekNextStartedActivity() != null);
        Intent make = next(ok);
        // The repeat order is marked with isFirstPay=false. The default of true makes a missing
        // extra fail.
        assertEquals(false, make.getBooleanExtra("isFirstPay", true));
        SubmitMakeOrderActivity a = Robolectric.buildActivity(SubmitMakeOrderActivity.class, make).setup().get();
        ViewGroup attrs = a.findViewById(R.id.layout_product_attrs);
        // Ready once both option rows are built.
        Testing.waitFor(() -> attrs.getChildCount() == 2);
        return a;
    }

    private static void pickCoupon(SubmitMakeOrderActivity a, String name) {
        tap(a.findViewById(R.id.layout_coupon));
        // Tapping the coupon row opens the coupon picker for a result.
        Intent toCoupons = next(a);
        assertEquals(SelectCouponActivity.class.getName(), toCoupons.getComponent().getClassName());
        SelectCouponActivity coupons = Robolectric.buildActivity(SelectCouponActivity.class, toCoupons).setup().get();
        tapRow(coupons, name);
        // Tapping a coupon finishes the picker, which sets its result intent.
        assertTrue(coupons.isFinishing());
        shadowOf(a).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
    }

    @Test
    public void aCouponTheLowerQuantityNoLongerReachesIsDropped() throws Exception {
        // Changes the server's product price to 6000, so one piece costs 60.00.
        server.state.find("products", "101").addProperty("price", "6000");
        String id = received("收货的订单");
        SubmitMakeOrderActivity a = orderAgain(id);
        tap(a.findViewById(R.id.add_number)); // 120.00 reaches 满100减20
        pickCoupon(a, "满100减20");
        // Back to a count of 1: 60.00 is under the 100.00 threshold, so the coupon is dropped and
        // the full price shows.
        tap(a.findViewById(R.id.minus_number));
        assertEquals("¥ 60.00", ((TextView) a.findViewById(R.id.pay_price)).getText().toString());

        pickOption(a, 0, "20cm");
        tap(a.findViewById(R.id.submit_order));
        Testing.waitFor(() -> a.isFinishing());
        JsonObject po = serverOrder(id).getAsJsonObject("base").getAsJsonArray("process_orders").get(1).getAsJsonObject();
        // The order is stored without the coupon, at the single price of 6000.
        assertEquals("6000", po.get("total_fees").getAsString());
    }

    @Test
    public void anAddressIsNeeded() throws Exception {
        String id = finished("定稿的订单");
        // The existing comment states the setup: this user has no address.
        me.ext("addresses", JsonArray::new); // the user has no address
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubmitMakeOrderActivity.class)
                .putExtra("isFirstPay", true).putExtra("orderBeanDataBean", dataBean(id)).putExtra("BaseId", id);
        SubmitMakeOrderActivity a = Robolectric.buildActivity(SubmitMakeOrderActivity.class, i).setup().get();
        // With no address, the address picker prompt is shown instead of an address.
        Testing.waitFor(() -> a.findViewById(R.id.select_address).getVisibility() == View.VISIBLE);
        tap(a.findViewById(R.id.submit_order));
        // The submit is refused with a toast before any request is made.
        assertEquals("请选择收货地址！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidWithTheWalletTheOrderIsTracked() throws Exception {
        String id = finished("定稿的订单");
        // A production order left unpaid, so its details screen can pay it.
        String po = process(id);
        MakeOrderDetailsActivity details = Robolectric.buildActivity(MakeOrderDetailsActivity.class, processRow(id, MakeOrderDetailsActivity.class)).setup().get();
        tap(details.findViewById(R.id.layout_pay));
        // The payment screen is built from the intent that the details screen started.
        PaymentSelectActivity pay = Robolectric.buildActivity(PaymentSelectActivity.class, next(details)).setup().get();
        ((android.widget.RadioButton) pay.findViewById(R.id.subsription_rb_wallet)).setChecked(true);
        tap(pay.findViewById(R.id.confirm_payment));
        // The payment runs asynchronously, so the test waits for the next screen before reading
        // it.
        Testing.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent log = next(pay);
        assertEquals(MineProcessLogActivity.class.getName(), log.getComponent().getClassName());
        // The log opened after payment is marked with isPay=true.
        assertTrue(log.getBooleanExtra("isPay", false));
        // The wallet payment moves the production order to "24", the same as payProcess.
        assertEquals("24", serverProcess(id, po).get("status").getAsString());

        MineProcessLogActivity a = Robolectric.buildActivity(MineProcessLogActivity.class, log).setup().get();
        // The log opened after payment already offers to confirm receipt on the shipped entry.
        assertEquals("确认收货", ((TextView) row(a, R.id.log_list, "已发货").findViewById(R.id.processlog_item_bt)).getText().toString());
    }
}
