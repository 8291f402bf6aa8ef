/*
 * Runs the pre-order, payment, address, wallet, withdrawal and bank card screens against a fresh
 * stub server, as the user logged in before each test. Each screen is built with Robolectric.
 * Where one screen starts another, the next screen is built from the intent taken off the shadow
 * with getNextStartedActivity, and results are passed back with receiveResult. Assertions check
 * both what the UI shows (texts, toasts, finishing) and what reached the server's state: the
 * user's coin and the arrays kept under ext. The helpers at the end call the server directly over
 * HTTP with the user's token to set up preconditions such as a paid order or a bound card.
 */
package com.je.zxl.collectioncartoon.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.activity.LoginActivity;
import com.jalvador.cartooncollector.wxapi.WXPayEntryActivity;
import com.je.zxl.collectioncartoon.Testing;
import com.je.zxl.collectioncartoon.activity.Mine.AddBankCardActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineAddSiteActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineCrowdActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineCrowdDetailsActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSiteActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineWalletActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineWithdrawActivity;
import com.je.zxl.collectioncartoon.activity.Mine.SelectBankActivity;
import com.je.zxl.collectioncartoon.activity.Mine.UnBindBankCardActivity;
import com.je.zxl.collectioncartoon.activity.fragment.Mine.MineApplyFragment;
import com.je.zxl.collectioncartoon.activity.fragment.Mine.MineParticipationFragment;
import com.je.zxl.collectioncartoon.activity.home.HomeCrowdOrderPayActvity;
import com.je.zxl.collectioncartoon.activity.home.MineCrowOrdeActivity;
import com.je.zxl.collectioncartoon.activity.home.ProductDetailsActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.bean.HomeListBean;
import com.je.zxl.collectioncartoon.bean.KeyValue;
import com.je.zxl.collectioncartoon.dialog.NoOpenDialog;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubserver.ApiServer;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crowdfunding pre-order and pay, addresses, wallet, withdrawal, bank cards and my crowdfundings. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Replaced before every test, and its state is read directly to see what the app sent.
     */
    private ApiServer server;
    /**
     * The user logged in by setUp; coin is the balance in fen. It stays this user even after a
     * test logs in as someone else, and the HTTP helpers keep using its uid and token.
     */
    private State.User me;

    @Before
    public void setUp() throws Exception {
        // The server must exist before the login, and me is then read from this same server's
        // state.
        server = Testing.freshServer();
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        // Users are keyed by uid as a string; 1001 is taken to be the account that logged in just
        // above.
        me = server.state.users.get("1001");
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, whether it passed or failed.
        Testing.settle();
    }

    // ---- back a crowdfunding product ----

    @Test
    public void backACrowdfundingWithAnotherAddress() throws Exception {
        // Adds a second address on the server first, so the picker later lists the default
        // address, this one and a header row: a count of 3, with the new address at position 2.
        api("POST", "/address", "{\"uname\":\"王小明\",\"phone\":\"13900000009\",\"address\":\"上海市徐汇区漕溪北路1号\"}");
        MineCrowOrdeActivity order = crowOrder(2);
        assertTrue(Testing.texts(order).contains("林小漫"));

        click(order, R.id.crow_order_comm_ll_site);
        Intent pick = shadowOf(order).getNextStartedActivity();
        // Type 0 opens the address list as a picker, and tapping a row then finishes it with the
        // chosen address as its result instead of opening the editor as in
        // addEditAndChooseTheDefaultAddress.
        assertEquals(0, pick.getIntExtra("type", 1));
        MineSiteActivity sites = Robolectric.buildActivity(MineSiteActivity.class, pick).setup().get();
        ListView list = ((PullToRefreshListView) sites.findViewById(R.id.product_list_lv)).getRefreshableView();
        Testing.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        tapRow(list, 2);
        assertTrue(sites.isFinishing());
        Intent picked = shadowOf(sites).getResultIntent();
        assertEquals("王小明", picked.getStringExtra("name"));

        // Results are not delivered between separately built activities, so the picker's result is
        // handed to the order screen with the request intent it was started with.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, picked);
        assertTrue(Testing.texts(order).contains("上海市徐汇区漕溪北路1号"));
        click(order, R.id.crow_orde_commodity_bt);
        Intent pay = waitForNext(order);
        assertEquals(HomeCrowdOrderPayActvity.class.getName(), pay.getComponent().getClassName());
        JsonObject placed = cfOrders().get(0).getAsJsonObject();
        assertEquals("王小明", placed.getAsJsonObject("address").get("uname").getAsString());
        // Count and total arrive as strings: 31800 fen is two copies at 159 yuan, 2 × 15900.
        assertEquals("2", placed.get("cf_product_count").getAsString());
        assertEquals("31800", placed.get("total_fees").getAsString());
        // The server also records the backer on crowdfunding 301; the last entry is the one this
        // order appended.
        JsonArray backers = server.state.find("crowdfundings", "301").getAsJsonArray("backers");
        JsonObject backer = backers.get(backers.size() - 1).getAsJsonObject();
        assertEquals("1001", backer.get("uid").getAsString());
        assertEquals(2, backer.get("count").getAsInt());
    }

    @Test
    public void preOrderWithoutAnAddressIsRefused() throws Exception {
        // User 1002 has no saved address, so the order screen shows its add-address prompt and
        // submitting must stop before any request. me still refers to 1001.
        Testing.loginAs("13800000002", CustomUtil.getMd5("123456"));
        MineCrowOrdeActivity order = crowOrder(1);
        assertTrue(Testing.texts(order).contains("添加收货地址"));
        click(order, R.id.crow_orde_commodity_bt);
        assertTrue(ShadowToast.showedToast("请选择地址信息"));
        assertNull(shadowOf(order).getNextStartedActivity());
        assertEquals(0, server.state.users.get("1002").ext("cforders", JsonArray::new).size());
    }

    @Test
    public void reservingNeedsLogin() throws Exception {
        ProductDetailsActivity details = productDetails();
        // Clearing the stored user after the page has loaded acts as a logout without reopening
        // the page.
        SharedInfo.getInstance().setUserInfoBean(null);
        click(details, R.id.product_reserve_bt);
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- pay the pre-order ----

    @Test
    public void payACrowdfundingOrderFromTheWallet() throws Exception {
        HomeCrowdOrderPayActvity pay = payScreen(1);
        // With one copy, 159 yuan, the 500.00 balance covers the total and the wallet option ends
        // up checked. With four copies in payNeedsAChannelAndEnoughBalance, no channel is checked.
        Testing.waitFor(() -> ((RadioButton) pay.findViewById(R.id.subsription_rb_wallet)).isChecked());
        assertTrue(Testing.texts(pay).containsAll(Arrays.asList("林小漫", "159", "500")));
        click(pay, R.id.subscr_bt_pay);
        Intent next = waitForNext(pay);
        assertEquals(MineCrowdActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MineCrowdActivity.class, next).setup();
        // 50000 − 15900 leaves 34100 fen, which walletShowsBalanceAndRecords sees as 341.00.
        assertEquals(50000 - 15900, me.coin);
        // Status 2 after the wallet payment, against the 1 left when WeChat and Alipay fail.
        assertEquals("2", cfOrders().get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        HomeCrowdOrderPayActvity pay = payScreen(1);
        ActivityController<WXPayEntryActivity> entry = payByWeChat(pay);
        // The entry screen started an activity carrying WeChat's answer. Passing that intent back
        // through newIntent makes the same instance handle it, and it reports failure and
        // finishes.
        entry.newIntent(shadowOf(entry.get()).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertTrue(entry.get().isFinishing());

        // Clears the toast history so the Alipay check below is proven by its own toast, not by
        // the WeChat one.
        ShadowToast.reset();
        ((RadioButton) pay.findViewById(R.id.subsription_rb_alipay)).setChecked(true);
        click(pay, R.id.subscr_bt_pay);
        Testing.waitForToast("支付失败");
        assertFalse(pay.isFinishing());
        // Neither failed channel touches the balance or the order status.
        assertEquals(50000, me.coin);
        assertEquals("1", cfOrders().get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void weChatsAnswerCanStartAFreshEntryScreen() throws Exception {
        Intent answer = shadowOf(payByWeChat(payScreen(1)).get()).getNextStartedActivity();
        // Unlike weChatAndAlipayLeaveTheOrderUnpaid, the answer is delivered to a newly built
        // entry activity, which also reports failure and finishes.
        WXPayEntryActivity fresh = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertTrue(fresh.isFinishing());
    }

    @Test
    public void weChatSuccessOpensMyCrowdfundings() throws Exception {
        WXPayEntryActivity entry = payByWeChat(payScreen(1)).get();
        PayResp paid = new PayResp();
        // errCode 0 is handed straight to onResp to reach the success path, which the answer
        // produced in the test run never takes.
        paid.errCode = 0;
        entry.onResp(paid);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MineCrowdActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MineCrowdActivity.class, next).setup();
        assertTrue(ShadowToast.showedToast("支付成功"));
    }

    @Test
    public void payNeedsAChannelAndEnoughBalance() throws Exception {
        // Four copies cost 636 yuan, more than the 500.00 balance, so the wallet is not
        // preselected: the first tap finds no channel, and the second is refused after the wallet
        // is checked by hand.
        HomeCrowdOrderPayActvity pay = payScreen(4);
        Testing.waitFor(() -> Testing.texts(pay).contains("500"));
        click(pay, R.id.subscr_bt_pay);
        assertTrue(ShadowToast.showedToast("请先选择支付方式"));
        ((RadioButton) pay.findViewById(R.id.subsription_rb_wallet)).setChecked(true);
        click(pay, R.id.subscr_bt_pay);
        Testing.waitForToast("余额不足，请选择其他支付方式");
        assertEquals(50000, me.coin);
    }

    // ---- my addresses ----

    @Test
    public void addEditAndChooseTheDefaultAddress() throws Exception {
        // The controller is kept so pause and resume can be replayed after each form closes; the
        // test relies on resume to reload the list.
        ActivityController<MineSiteActivity> c = Robolectric.buildActivity(MineSiteActivity.class).setup();
        MineSiteActivity sites = c.get();
        ListView list = ((PullToRefreshListView) sites.findViewById(R.id.product_list_lv)).getRefreshableView();
        Testing.waitFor(() -> Testing.texts(sites).contains("林小漫"));

        click(sites, R.id.site_bt);
        Intent add = shadowOf(sites).getNextStartedActivity();
        // Reuse type 10 opens the form for a new address and 11, further down, opens it prefilled
        // for editing.
        assertEquals(10, add.getIntExtra("key_intent_activity_reuse_type", 0));
        MineAddSiteActivity form = Robolectric.buildActivity(MineAddSiteActivity.class, add).setup().get();
        type(form, R.id.add_site_name, "王小明");
        type(form, R.id.add_site_phone, "13900000009");
        type(form, R.id.add_site_address, "上海市徐汇区漕溪北路1号");
        click(form, R.id.add_site_save);
        Testing.waitForToast("保存成功");
        assertTrue(form.isFinishing());

        c.pause().resume();
        // Two addresses plus the header row, with the new one at position 2.
        Testing.waitFor(() -> list.getAdapter().getCount() == 3);
        tapRow(list, 2);
        Intent edit = shadowOf(sites).getNextStartedActivity();
        assertEquals(11, edit.getIntExtra("key_intent_activity_reuse_type", 0));
        MineAddSiteActivity editor = Robolectric.buildActivity(MineAddSiteActivity.class, edit).setup().get();
        assertEquals("王小明", ((EditText) editor.findViewById(R.id.add_site_name)).getText().toString());
        type(editor, R.id.add_site_phone, "13900000010");
        click(editor, R.id.add_site_save);
        Testing.waitFor(editor::isFinishing);

        c.pause().resume();
        Testing.waitFor(() -> Testing.texts(sites).contains("13900000010"));
        // The default switch lives in the row view on screen, so adapter position 2 is shifted by
        // the first visible position to get the child index.
        Testing.tap(list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.rl_default));
        Testing.waitForToast("设置成功");
        JsonArray mine = me.ext("addresses", JsonArray::new);
        assertEquals(2, mine.size());
        JsonObject added = mine.get(1).getAsJsonObject();
        assertEquals("13900000010", added.get("phone").getAsString());
        assertEquals("1", added.get("is_default").getAsString());
        // Making the new address the default clears the flag on the earlier one; both stay in
        // order of creation.
        assertEquals("0", mine.get(0).getAsJsonObject().get("is_default").getAsString());
    }

    @Test
    public void addressFormChecksItsFields() {
        // An intent built by hand opens the form directly. Each save stops at the first empty
        // field, giving one toast per field, in name, phone, address order.
        Intent add = new Intent().putExtra("key_intent_activity_reuse_type", 10);
        MineAddSiteActivity form = Robolectric.buildActivity(MineAddSiteActivity.class, add).setup().get();
        click(form, R.id.add_site_save);
        assertTrue(ShadowToast.showedToast("请输入收货人"));
        type(form, R.id.add_site_name, "王小明");
        click(form, R.id.add_site_save);
        assertTrue(ShadowToast.showedToast("请输入手机号"));
        type(form, R.id.add_site_phone, "13900000009");
        click(form, R.id.add_site_save);
        assertTrue(ShadowToast.showedToast("请输入详细地址"));
        assertFalse(form.isFinishing());
    }

    // ---- the wallet ----

    @Test
    public void walletShowsBalanceAndRecords() throws Exception {
        // The order is paid on the server before the wallet opens, so the screen loads the reduced
        // balance and a payment record.
        payWithWallet(prepay(1));
        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        Testing.waitFor(() -> Testing.texts(wallet).contains("众筹预订：猫耳少女手办"));
        // 34100 fen shown in yuan.
        assertTrue(Testing.texts(wallet).contains("341.00"));
        assertTrue(Testing.texts(wallet).containsAll(Arrays.asList("159", "159.00"))); // money in fen converted, price_one in yuan

        click(wallet, R.id.walle_bt);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoOpenDialog);
        assertTrue(dialog.isShowing());
    }

    // ---- withdrawal and bank cards ----

    @Test
    public void withdrawToMyCard() throws Exception {
        // The card is bound on the server before the screen opens, so the screen loads it and
        // shows its last four digits.
        bindCard();
        MineWithdrawActivity w = withdrawScreen();
        Testing.waitFor(() -> Testing.texts(w).contains("尾号：7890"));
        assertTrue(Testing.texts(w).contains("500.00"));
        type(w, R.id.et_amount, "100.5");
        click(w, R.id.btn);
        Testing.waitForToast("申请成功、正在等待审核");
        assertTrue(w.isFinishing());
        // 100.5 yuan leaves the balance as 10050 fen: 50000 − 10050 = 39950.
        assertEquals(50000 - 10050, me.coin);
    }

    @Test
    public void withdrawalChecksAmountCardAndBalance() throws Exception {
        MineWithdrawActivity w = withdrawScreen();
        click(w, R.id.btn);
        assertTrue(ShadowToast.showedToast("请填写金额"));
        EditText amount = w.findViewById(R.id.et_amount);
        amount.setText("600.12");
        // The field keeps at most two decimals, so appending a third digit leaves 600.12
        // unchanged.
        amount.append("3");
        assertEquals("600.12", amount.getText().toString());
        click(w, R.id.btn);
        // With an amount but no card, the card check comes next. The balance check only runs once
        // a card is bound, and its toast is awaited like a server reply.
        assertTrue(ShadowToast.showedToast("请选择卡片"));

        bindCard();
        // A new screen is needed because the first one loaded before the card existed.
        MineWithdrawActivity again = withdrawScreen();
        Testing.waitFor(() -> Testing.texts(again).contains("尾号：7890"));
        type(again, R.id.et_amount, "600");
        click(again, R.id.btn);
        Testing.waitForToast("提现金额不能大于余额");
        assertEquals(50000, me.coin);
    }

    @Test
    public void bindACardFromTheWithdrawalScreen() throws Exception {
        MineWithdrawActivity w = withdrawScreen();
        click(w, R.id.tv_add_bank);
        Intent addIntent = shadowOf(w).getNextStartedActivity();
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, addIntent).setup().get();

        click(add, R.id.tv_bank_name);
        Intent pickBank = shadowOf(add).getNextStartedActivity();
        SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, pickBank).setup().get();
        ListView list = banks.findViewById(R.id.lv);
        // Four banks are expected. Position 3 is the bank whose name and code, CMB, the asserts
        // below check.
        Testing.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        tapRow(list, 3);
        // The picker's own result code and intent are forwarded by hand, as for the address
        // picker.
        shadowOf(add).receiveResult(pickBank, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertTrue(Testing.texts(add).contains("招商银行"));

        type(add, R.id.et_bank_card_num, "6225880012347890");
        type(add, R.id.et_user_name, "林小漫");
        type(add, R.id.et_id, "330106199001011234");
        type(add, R.id.et_phone, "13800000001");
        click(add, R.id.tv_getverifycode);
        Testing.waitForToast("验证码已发送");
        // Reads back the code the stub server sent to this phone, so the form submits the real
        // code.
        type(add, R.id.et_verify_code, server.smsCode("13800000001"));
        click(add, R.id.btn);
        Testing.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject card = me.ext("bankcards", JsonArray::new).get(0).getAsJsonObject();
        assertEquals("CMB", card.get("bankcode").getAsString());

        // RESULT_OK comes with no data; the withdrawal screen reloads the card from the server on
        // its own.
        shadowOf(w).receiveResult(addIntent, Activity.RESULT_OK, null);
        Testing.waitFor(() -> Testing.texts(w).contains("尾号：7890"));
        assertTrue(Testing.texts(w).contains("招商银行"));
    }

    @Test
    public void bankCardFormChecksItsFieldsAndTheCode() throws Exception {
        // Opened with no extras. The SMS button checks the phone first, and submitting checks the
        // bank before any typed field.
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        click(add, R.id.tv_getverifycode);
        assertTrue(ShadowToast.showedToast("电话不能为空"));
        click(add, R.id.btn);
        assertTrue(ShadowToast.showedToast("请选择开户行"));
        click(add, R.id.tv_bank_name);
        KeyValue cmb = new KeyValue();
        cmb.setKey("CMB");
        cmb.setValue("招商银行");
        // A bank is injected as the picker's result, so the remaining checks are reached without
        // opening SelectBankActivity.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("KEY_VALUE", cmb));
        // Each row pairs the toast expected while a field is empty with that field and a value
        // that clears it, in the order the form checks them. The last code passes the local checks
        // and is then refused by the server.
        Object[][] fields = {{"请填写银行卡号", R.id.et_bank_card_num, "6225880012347890"}, {"请填写姓名", R.id.et_user_name, "林小漫"},
                {"请填写身份证号", R.id.et_id, "330106199001011234"}, {"请填写手机号", R.id.et_phone, "13800000001"},
                {"请填写验证码", R.id.et_verify_code, "000000"}};
        for (Object[] f : fields) {
            click(add, R.id.btn);
            assertTrue((String) f[0], ShadowToast.showedToast((String) f[0]));
            type(add, (Integer) f[1], (String) f[2]);
        }
        click(add, R.id.btn);
        Testing.waitForToast("验证码错误");
        assertFalse(add.isFinishing());
        // A refused code stores no card.
        assertEquals(0, me.ext("bankcards", JsonArray::new).size());
    }

    @Test
    public void unbindMyCard() throws Exception {
        bindCard();
        MineWithdrawActivity w = withdrawScreen();
        Testing.waitFor(() -> Testing.texts(w).contains("尾号：7890"));
        click(w, R.id.has_bank_panel);
        Intent unbind = shadowOf(w).getNextStartedActivity();
        UnBindBankCardActivity u = Robolectric.buildActivity(UnBindBankCardActivity.class, unbind).setup().get();
        // The unbind screen receives and shows the full card number.
        assertTrue(Testing.texts(u).contains("6225880012347890"));
        click(u, R.id.btnConfirm);
        Testing.waitForToast("解绑成功");
        assertTrue(u.isFinishing());
        assertEquals(0, me.ext("bankcards", JsonArray::new).size());
    }

    // ---- my crowdfundings ----

    @Test
    public void myJoinedAndCalledCrowdfundings() throws Exception {
        // Two copies are pre-ordered without paying, which still records the user as a backer of
        // crowdfunding 301.
        prepay(2);
        MineCrowdActivity crowd = Robolectric.buildActivity(MineCrowdActivity.class).setup().get();
        assertTrue(Testing.texts(crowd).containsAll(Arrays.asList("我参与的", "我发起的")));
        ListView joined = list(crowd, MineParticipationFragment.class);
        ListView called = list(crowd, MineApplyFragment.class);
        Testing.waitFor(() -> joined.getAdapter() != null && called.getAdapter() != null);
        // Each list has a header row, so one joined crowdfunding gives a count of 1 after
        // subtracting headers, and it sits at position 1.
        assertEquals(1, joined.getAdapter().getCount() - joined.getHeaderViewsCount());
        assertTrue(Testing.texts(joined.getAdapter().getView(1, null, joined)).contains("159.00"));
        assertTrue(Testing.texts(called.getAdapter().getView(1, null, called)).contains("猫耳少女手办"));

        tapRow(joined, 1);
        Intent details = shadowOf(crowd).getNextStartedActivity();
        assertEquals("301", details.getStringExtra("id"));
        MineCrowdDetailsActivity d = Robolectric.buildActivity(MineCrowdDetailsActivity.class, details).setup().get();
        Testing.waitFor(() -> Testing.texts(d).contains("猫耳少女手办"));
        // 318.00 is two copies at 159.00.
        assertTrue(Testing.texts(d).containsAll(Arrays.asList("众筹中", "159.00", "318.00")));
    }

    // ---- helpers ----

    /** ProductDetailsActivity of crowdfunding 301, opened as the home list opens it. */
    private ProductDetailsActivity productDetails() throws Exception {
        // The list is fetched over HTTP and parsed with the app's JsonUtils, so the databean extra
        // is the same bean the home list passes. Its first entry is taken to be crowdfunding 301.
        HomeListBean home = JsonUtils.getObject(call("GET", "/v1/0/crowdfundings", null).toString(), HomeListBean.class);
        Intent intent = new Intent().putExtra("id", "301").putExtra("type", "1").putExtra("databean", home.getData().get(0));
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        Testing.waitFor(() -> Testing.texts(details).contains("猫耳少女手办"));
        return details;
    }

    /** Reserves `count` copies on the product page; answers the order screen it opens, its address loaded. */
    private MineCrowOrdeActivity crowOrder(int count) throws Exception {
        ProductDetailsActivity details = productDetails();
        click(details, R.id.product_reserve_bt);
        // The reserve button shows a dialog fragment under this tag, and its dialog holds the
        // quantity and confirm buttons.
        Dialog dialog = ((DialogFragment) details.getFragmentManager().findFragmentByTag("bottomDialogFragment")).getDialog();
        // The quantity starts at 1, so count − 1 taps on add reach count; for count 1 the loop
        // does not run.
        for (int i = 1; i < count; i++) {
            Testing.tap(dialog.findViewById(R.id.bottom_dialog_add));
        }
        Testing.tap(dialog.findViewById(R.id.bottom_dialog_bt));
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(String.valueOf(count), next.getStringExtra("num"));
        MineCrowOrdeActivity order = Robolectric.buildActivity(MineCrowOrdeActivity.class, next).setup().get();
        // Either the default address has loaded, or the address block is hidden because the user
        // has none, as for user 1002.
        Testing.waitFor(() -> Testing.texts(order).contains("林小漫")
                || order.findViewById(R.id.crow_orde_ll_site).getVisibility() == View.GONE);
        return order;
    }

    /** The pay screen MineCrowOrdeActivity opens after pre-ordering `count` copies to the default address. */
    private HomeCrowdOrderPayActvity payScreen(int count) throws Exception {
        MineCrowOrdeActivity order = crowOrder(count);
        click(order, R.id.crow_orde_commodity_bt);
        return Robolectric.buildActivity(HomeCrowdOrderPayActvity.class, waitForNext(order)).setup().get();
    }

    /** With WeChat installed, pays by WeChat on the pay screen and opens the WXPayEntryActivity that it starts. */
    private ActivityController<WXPayEntryActivity> payByWeChat(HomeCrowdOrderPayActvity pay) {
        // Registering a package under WeChat's name in the shadow package manager lets the pay
        // screen treat WeChat as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(pay.getPackageManager()).installPackage(weChat);
        ((RadioButton) pay.findViewById(R.id.subsription_rb_wechat)).setChecked(true);
        click(pay, R.id.subscr_bt_pay);
        Intent wx = waitForNext(pay);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        return Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
    }

    private static ListView list(MineCrowdActivity crowd, Class<?> page) {
        // Searches the fragments attached to the support manager. A tab that was never created
        // fails the test instead of returning null.
        for (Fragment f : crowd.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.product_list_lv)).getRefreshableView();
            }
        }
        throw new AssertionError(page + " not shown");
    }

    private MineWithdrawActivity withdrawScreen() {
        // AMOUNT is the balance the screen shows and compares against: 500.00 yuan, matching the
        // user's 50000 fen.
        Intent intent = new Intent().putExtra("AMOUNT", "500.00");
        return Robolectric.buildActivity(MineWithdrawActivity.class, intent).setup().get();
    }

    private JsonArray cfOrders() {
        // JsonArray::new is the fallback when the user has no orders stored yet.
        return me.ext("cforders", JsonArray::new);
    }

    /** Pre-orders crowdfunding 301 on the server; answers the order number. */
    private String prepay(int count) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("cfProductId", "3101");
        body.addProperty("cfProductCount", count);
        body.add("address", new Gson().fromJson("{\"uname\":\"林小漫\",\"phone\":\"13800000001\",\"address\":\"文三路100号\"}", JsonObject.class));
        // order_no is read from the envelope's data object, which api already unwrapped.
        return api("POST", "/crowdfundings/301/prepay", body.toString()).get("order_no").getAsString();
    }

    private void payWithWallet(String orderNo) throws Exception {
        // The inner_wallet channel settles the order on the server at once, with no pay screen
        // involved.
        call("POST", "/v1/0/pay/sign", "channel=inner_wallet&orderNo=" + orderNo);
    }

    /** Binds card 6225880012347890 (China Merchants Bank) with an SMS code, as AddBankCardActivity does. */
    private void bindCard() throws Exception {
        // Requesting an SMS first makes the server hold a code for this phone, which smsCode then
        // reads back for vcode.
        call("GET", "/v1/0/sms/13800000001?tp=5", null);
        api("POST", "/bankcard/add", "card_uname=林小漫&id_card=330106199001011234&card_number=6225880012347890&bankcode=CMB"
                + "&mobile=13800000001&vcode=" + server.smsCode("13800000001"));
    }

    /** A call under /v1/0/user/{my uid}; answers the envelope's data. */
    private JsonObject api(String method, String path, String body) throws Exception {
        // Every path is placed under me's uid, even after a test has logged in as another user.
        return call(method, "/v1/0/user/" + me.uid + path, body).getAsJsonObject("data");
    }

    private JsonObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.URL + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("x-api-token", me.token);
        if (body != null) {
            c.setDoOutput(true);
            // A body starting with a brace is sent as JSON and any other body as form data. A null
            // body sends no body at all.
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        JsonObject envelope = new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        // Any envelope code other than 200 fails with the whole envelope as the message. An HTTP
        // error status would already throw from getInputStream.
        assertEquals(envelope.toString(), 200, envelope.get("code").getAsInt());
        return envelope;
    }

    private static void click(Activity activity, int id) {
        Testing.tap(activity.findViewById(id));
        // The condition is already true, so this only gives Testing.waitFor one pass after the tap
        // before the caller asserts.
        Testing.waitFor(() -> true);
    }

    /**
     * setText still passes through the field's input filters, which
     * withdrawalChecksAmountCardAndBalance relies on.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a list row (position counts the list's header rows). */
    private static void tapRow(ListView list, int position) {
        // Builds the row view fresh from the adapter rather than taking it from the screen, so
        // rows that are not visible can be tapped too. The position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Testing.waitFor(() -> true);
    }

    private static Intent waitForNext(Activity activity) {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it polled. getNextStartedActivity removes the
        // intent it returns, so it must not be called a second time.
        Testing.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
