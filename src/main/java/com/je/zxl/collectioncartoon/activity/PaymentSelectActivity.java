/*
 * Shows the payment screen for an existing order. It reads the order details from the launching
 * intent, fills the labels, runs a countdown to the payment deadline and fetches the user's wallet
 * balance. When the confirm button is tapped, the checked radio button picks a channel, and
 * PayHttp posts the order to the pay-signing endpoint. The reply then opens the WeChat pay screen,
 * hands the data to PayUtils for Alipay, or, for the wallet, opens a follow-up page chosen by
 * payGoPage. initData writes to bound views, so it needs ButterKnife.bind from initView to have
 * run first.
 */
package com.je.zxl.collectioncartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.wxapi.WXPayEntryActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineCustomizationActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineProcessLogActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSelectDesignActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.BalanceBean;
import com.je.zxl.collectioncartoon.bean.PayInfoBean;
import com.je.zxl.collectioncartoon.bean.WxPayInfoBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.utils.PayUtils;
import com.je.zxl.collectioncartoon.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 选择支付方式
 */
public class PaymentSelectActivity extends BaseActivity {

    private String payPrice;
    /**
     * Payment deadline as read from the countDown extra, or 0 when the extra is missing. initData
     * multiplies it by 1000 and subtracts the current epoch milliseconds, so it is treated as
     * epoch seconds.
     */
    private long countDownTime;
    private String proName;
    private String orderNo;
    private String orderCreatedTime;
    private String baseId;
    /**
     * When true, pressing back also starts MineCustomizationActivity after this screen finishes.
     */
    private boolean goOrderListPage;
    private String title;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.backlayout)
    RelativeLayout backlayout;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_right_backImg)
    ImageView titleRightBackImg;
    @BindView(R.id.backlayoutright)
    RelativeLayout backlayoutright;
    @BindView(R.id.count_down)
    TextView countDown;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_payment_price)
    TextView productPaymentPrice;
    @BindView(R.id.subsription_rb_alipay)
    RadioButton subsriptionRbAlipay;
    @BindView(R.id.subsription_rb_wechat)
    RadioButton subsriptionRbWechat;
    @BindView(R.id.subsription_rb_wallet)
    RadioButton subsriptionRbWallet;
    @BindView(R.id.payment_rg)
    RadioGroup paymentRg;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.confirm_payment)
    TextView confirmPayment;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_time)
    TextView orderTime;
    /**
     * Started in initData and cancelled in onDestroy, so its ticks stop writing to countDown once
     * the screen is gone.
     */
    private TimeCount timeCount;
    private BalanceBean balanceBean;
    /**
     * Decides which page follows a successful payment and defaults to 1 when the extra is absent.
     * It is passed on to the WeChat and Alipay flows, and for wallet payments it is matched
     * against GO_ORDER_DETAILS_DESIGN and GO_ORDER_DETAILS_MAKE.
     */
    private int payGoPage;
    /**
     * Values of payGoPage: after a wallet payment, 1 opens MineSelectDesignActivity and 2 opens
     * MineProcessLogActivity.
     */
    public static final int GO_ORDER_DETAILS_DESIGN = 1;
    public static final int GO_ORDER_DETAILS_MAKE = 2;

    @Override
    protected int setContentView() {
        return R.layout.activity_payment_select;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "选择付款方式", "", false);
        Intent intent = getIntent();

        // price, productName and title are shown as given, while orderNo and BaseId are also sent
        // with the payment request.
        payPrice = intent.getStringExtra("price");
        countDownTime = intent.getLongExtra("countDown", 0);
        proName = intent.getStringExtra("productName");
        orderNo = intent.getStringExtra("orderNo");
        orderCreatedTime = intent.getStringExtra("orderCreatedTime");
        baseId = intent.getStringExtra("BaseId");
        title = intent.getStringExtra("title");
        payGoPage = intent.getIntExtra("payGoPage",1);
        goOrderListPage = intent.getBooleanExtra("goOrderListPage", false);
        // Remaining time in milliseconds. For a deadline 900 s after now this gives 900000, so
        // setTime(900) shows "15 : 0" and the timer ticks once a second. A missing countDown extra
        // makes the value negative, and the label shows the timeout text.
        long millisInFuture = countDownTime * 1000 - System.currentTimeMillis();
        setTime(millisInFuture / 1000);
        timeCount = new TimeCount(millisInFuture, 1000);
        timeCount.start();
        productPaymentPrice.setText(payPrice);
        productName.setText(proName + " (" + title + ")");
        orderNumber.setText(orderNo);
        // orderCreatedTime must hold a numeric string for Long.valueOf; a null or non-numeric
        // extra throws here.
        orderTime.setText(DateUtils.getStringByFormat(Long.valueOf(orderCreatedTime), "yyyy.MM.dd  HH:mm:ss"));
        // The balance arrives asynchronously and only updates tvBalance; nothing else on this
        // screen waits for it.
        queryMyBalance(SharedInfo.getInstance().getUserInfoBean().getInfo().uid);
    }

    /**
     * Formats the seconds left as minutes and seconds with no zero padding, so 125 becomes "2 :
     * 5". Zero or less shows the timeout text instead.
     */
    private void setTime(long leftTime) {
        if (leftTime <= 0) {
            countDown.setText("支付超时");
        } else {
            int day = (int) (leftTime / 3600 / 24);
            int hour = (int) ((leftTime / 3600) % 24);
            int min = (int) (leftTime / 60);
            int second = (int) (leftTime % 60);
            countDown.setText(min + " : " + second);
        }
    }

    /**
     * GETs the wallet for uid with onlymoney=1. On a successful result it parses BalanceBean,
     * keeps it in balanceBean and shows user_coin after conversion by
     * CustomUtil.valueServiceToLocal. A failed result toasts the server message, and a network
     * error is only logged.
     */
    private void queryMyBalance(String uid) {
        String url = AppConfig.URL + "/v1/0/user/" + uid + "/wallet?onlymoney=1";
        OkHttpUtils.get()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        if (jsonResultHelper.isSuccessful(PaymentSelectActivity.this)) {
                            balanceBean = JsonUtils.getObject(response, BalanceBean.class);
                            tvBalance.setText("(余额：¥" + CustomUtil.valueServiceToLocal(balanceBean.data.base.user_coin) + "元)");
                        } else {
                            AppTools.toast(jsonResultHelper.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onMessageHandle(Object what, Object obj, String bm) {

    }


    /**
     * Maps the checked radio button to a channel string for PayHttp; with none checked the group
     * reports -1 and nothing is sent.
     */
    @OnClick(R.id.confirm_payment)
    public void onViewClicked() {
        switch (paymentRg.getCheckedRadioButtonId()) {
            case R.id.subsription_rb_alipay:
                PayHttp("alipay");
                break;
            case R.id.subsription_rb_wechat:
                PayHttp("wx");
                break;
            case R.id.subsription_rb_wallet:
                PayHttp("inner_wallet");
                break;
            default:
                break;
        }
    }

    /**
     * 订单支付
     *
     * @param chanel 渠道
     */
    private void PayHttp(String chanel) {
        if (!Utils.checkLogin(this)) {
            showProgressDialog();
            Map<String, String> params = new HashMap<>();
            params.put("channel", chanel); // 支付方式(alipay:支付宝 / wx:微信 / inner_wallet:余额)
            params.put("orderNo", orderNo); // 订单号
            params.put("orderId", baseId);
            params.put("userId", SharedInfo.getInstance().getUserInfoBean().getInfo().getUid());
            Log.i("===", "参数：" + params.toString());

            OkHttpUtils.post().url(AppUtils.API_PAY_SING)
                    .headers(OkHttpUtils.getHeaders()).params(params).build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            closeProgressDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            closeProgressDialog();
                            Log.i("===", "onResponse:获取支付签名 " + response.toString());
                            Log.d("TAG", "PayHttp:" + response);
                            JsonResultHelper resultHelper = new JsonResultHelper(response);
                            if (resultHelper.isSuccessful(PaymentSelectActivity.this)) {
                                // Built once for every channel, so the next page receives the
                                // order id and the isPay flag.
                                Bundle bundle = new Bundle();
                                bundle.putString("BaseId", baseId);
                                bundle.putBoolean("isPay", true);
                                if (chanel.equals("wx")) {
                                    WxPayInfoBean wxPayInfoBean = JsonUtils.getObject(response, WxPayInfoBean.class);
                                    Intent intent = new Intent(PaymentSelectActivity.this, WXPayEntryActivity.class);
                                    intent.putExtra("data", wxPayInfoBean);
                                    intent.putExtra("entryPosition", payGoPage);
                                    intent.putExtra("bundle", bundle);
                                    startActivity(intent);
                                } else if (chanel.equals("alipay")) {
                                    PayInfoBean payInfoBean = JsonUtils.getObject(response, PayInfoBean.class);
                                    PayUtils.Builder builder = new PayUtils.Builder(PaymentSelectActivity.this);
                                    builder.pay(payInfoBean.getData(),  bundle,payGoPage);
                                } else {
                                    // For wallet payments the reply's data field reports the
                                    // outcome; any value other than "true" leaves the user on this
                                    // screen with no message.
                                    if (resultHelper.getData().equals("true")) {
                                        Intent intent = new Intent();
                                        switch (payGoPage){
                                            case GO_ORDER_DETAILS_DESIGN:
                                                intent.setClass(PaymentSelectActivity.this, MineSelectDesignActivity.class);
                                                break;
                                            case GO_ORDER_DETAILS_MAKE:
                                                intent.setClass(PaymentSelectActivity.this, MineProcessLogActivity.class);
                                                break;
                                        }

                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            } else {
                                AppTools.toast(resultHelper.getMessage());
                            }
                        }

                    });
        }
    }

    /**
     * Counts down the payment window, converting each remaining-millisecond tick to whole seconds
     * for setTime and forcing the timeout text on finish.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总计时长，countDownInterval时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //millisUntilFinished 剩余时间
            setTime(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {//计时完毕
            setTime(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * super.onBackPressed finishes this activity first. When goOrderListPage is set,
     * MineCustomizationActivity is then started instead of returning to whatever launched this
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (goOrderListPage) {
            Intent intent = new Intent(this, MineCustomizationActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
