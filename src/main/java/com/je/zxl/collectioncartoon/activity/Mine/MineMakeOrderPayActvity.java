/*
 * Shows a pending order's product, delivery address and price, lets the user pick Alipay, WeChat
 * or the in-app wallet, and submits the payment. initData reads the launching Intent's extras and,
 * by the "type" extra, fills the screen from a make-process bean ("1") or a process-order bean
 * ("0"). Those branches set orderNo, orderId, total_fees and the expiry times, which getdata then
 * uses to start a countdown. A Timer thread decrements leftTime every second and posts to the
 * handler, which rewrites the pay button text on the main thread. Tapping pay sends the chosen
 * channel to the pay-sign endpoint and passes the reply to the WeChat entry activity or to
 * PayUtils; for the wallet it closes related screens by local broadcast and opens the process log.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.wxapi.WXPayEntryActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.CommOrderBean;
import com.je.zxl.collectioncartoon.bean.MakeProcessBean;
import com.je.zxl.collectioncartoon.bean.MineBalanceBean;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.bean.PayInfoBean;
import com.je.zxl.collectioncartoon.bean.SiteBean;
import com.je.zxl.collectioncartoon.bean.WxPayInfoBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.utils.PayUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class MineMakeOrderPayActvity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private String baseId;
    private OrderBean.DataBean orderBeanDataBean;
    private String user_id;
    private String orderNo;
    private String orderId;
    private TextView title_right_text;
    private RadioGroup subsription_rg;
    private RadioButton subsription_rb_alipay;
    private RadioButton subsription_rb_wallet;
    private RadioButton subsription_rb_wechat;
    private LinearLayout comm_ll_pay_way;
    private TextView make_site_details;
    private TextView make_site_phone;
    private TextView make_site_name;
    private TextView make_product_count;
    private ImageView make_product_img;
    private TextView make_product_material;
    private TextView make_product_name;
    private TextView make_product_price;
    private TextView make_product_type_name;
    private TextView make_product_total_fees;
    private Drawable drawable_n;
    private Drawable drawable_s;
    private OrderBean.DataBean.BaseBean.ProcessOrdersBean processOrdersBean;
    private Bundle bundle;
    private MakeProcessBean processBean;
    private SiteBean.DataBean sitebean;
    /**
     * Seconds left before the order expires. The Timer thread writes it and the handler reads it
     * on the main thread.
     */
    private long leftTime;
    private LocalBroadcastManager broadcastManager;
    private OrderBean.DataBean.ProductBean product;
    private boolean canBuy = false;
    /**
     * Keeps getdata from scheduling a second Timer if it runs again while one is already ticking.
     */
    private boolean isTimerRun = false;
    private Timer timer;
    private TextView subscr_bt_pay;
    /**
     * The "payPrice" extra. For type "1" it is the displayed price, and also the total when it is
     * positive.
     */
    private int totalPrice;
    /**
     * Both stay 0 when "type" is neither "0" nor "1", so the countdown in getdata never starts in
     * that case.
     */
    private long expired_at, created_at;
    /**
     * Set by whichever type branch runs. The wallet balance reply is compared against it.
     */
    private double total_fees;
    private String origin;
    private String originurl;
    private TextView tvBalance;
    private CommOrderBean.DataBean dataBean;

    @Override
    protected int setContentView() {
        return R.layout.make_order_main;
    }

    @Override
    protected void initView() {
        subscr_bt_pay = (TextView) findViewById(R.id.subscr_bt_pay);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        subsription_rg = (RadioGroup) findViewById(R.id.subsription_rg);
        subsription_rb_alipay = (RadioButton) findViewById(R.id.subsription_rb_alipay);
        subsription_rb_wallet = (RadioButton) findViewById(R.id.subsription_rb_wallet);
        subsription_rb_wechat = (RadioButton) findViewById(R.id.subsription_rb_wechat);
        comm_ll_pay_way = (LinearLayout) findViewById(R.id.comm_ll_pay_way);
        make_site_details = (TextView) findViewById(R.id.make_site_details);
        make_site_phone = (TextView) findViewById(R.id.make_site_phone);
        make_site_name = (TextView) findViewById(R.id.make_site_name);
        make_product_count = (TextView) findViewById(R.id.make_product_count);
        make_product_img = (ImageView) findViewById(R.id.make_product_img);
        make_product_material = (TextView) findViewById(R.id.make_product_material);
        make_product_name = (TextView) findViewById(R.id.make_product_name);
        make_product_price = (TextView) findViewById(R.id.make_product_price);
        make_product_type_name = (TextView) findViewById(R.id.make_product_type_name);
        make_product_total_fees = (TextView) findViewById(R.id.make_product_total_fees);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        title_right_text.setOnClickListener(this);
        subsription_rg.setOnCheckedChangeListener(this);
        subscr_bt_pay.setOnClickListener(this);
    }

    @TargetApi(21)
    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "我的订单", null, false);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        bundle = getIntent().getExtras();
        // The uid is cached here because getYue builds its wallet URL from it.
        user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        totalPrice = bundle.getInt("payPrice");
        baseId = bundle.getString("BaseId");
        orderBeanDataBean = (OrderBean.DataBean) bundle.getSerializable("orderBeanDataBean");
        // The extras must carry "type". The branch has to run before getdata, because getdata
        // reads processOrdersBean, expired_at and created_at, which only these branches fill in.
        if (bundle.getString("type").equals("1")) {
            getMakedata();
        } else if (bundle.getString("type").equals("0")) {
            getPrologbean();
        }
        // Asynchronous. Its reply arrives after initData returns, by which point the branch above
        // has already set total_fees.
        getYue();
        getdata();
        // drawable_n holds the selected image and drawable_s the unselected one. Alipay is drawn
        // as selected first, but setting drawables does not check any radio button.
        drawable_n = ContextCompat.getDrawable(this, R.mipmap.common_select_btn);
        drawable_s = ContextCompat.getDrawable(this, R.mipmap.common_unselect_btn);
        /// 这一步必须要做,否则不会显示.
        drawable_n.setBounds(1, 1, 80, 80);
        drawable_s.setBounds(1, 1, 80, 80);
        subsription_rb_alipay.setCompoundDrawables(null, null, drawable_n, null);
        subsription_rb_wallet.setCompoundDrawables(null, null, drawable_s, null);
        subsription_rb_wechat.setCompoundDrawables(null, null, drawable_s, null);
    }

    //私人订制的
    private void getPrologbean() {
        // Type "0" path: every shown value comes from the serialized process-order bean placed in
        // the extras.
        processOrdersBean = (OrderBean.DataBean.BaseBean.ProcessOrdersBean) bundle.getSerializable("processOrdersBean");
        Log.e("", "processOrdersBean=" + processOrdersBean.printData());
        // Expiry and creation times arrive as strings and go through Long.valueOf, so a
        // non-numeric value throws NumberFormatException.
        expired_at = Long.valueOf(processOrdersBean.getExpired_at());
        created_at = Long.valueOf(processOrdersBean.getCreated_at());
        // Remaining time is the expiry minus the current value from DateUtils.millisToSecond. The
        // handler then treats the result as seconds.
        leftTime = expired_at - DateUtils.millisToSecond();
        make_product_count.setText("x" + processOrdersBean.getProduct_count());
        make_product_price.setText("¥" + AmountUtils.changeFen2Yuan(processOrdersBean.getTotal_fees()));
        make_product_total_fees.setText("¥" + AmountUtils.changeFen2Yuan(processOrdersBean.getTotal_fees()));
        //设置地址
        make_site_details.setText(processOrdersBean.getAddress().getAddress());
        make_site_name.setText(processOrdersBean.getAddress().getUname());
        make_site_phone.setText(processOrdersBean.getAddress().getPhone());
        orderNo = processOrdersBean.getOrder_no();
        // For this type the payment request identifies the order by its design order id, not by
        // BaseId.
        orderId = processOrdersBean.getDesign_order_id();
        total_fees = Double.valueOf(processOrdersBean.getTotal_fees());

    }

    //制作历程的
    private void getMakedata() {
        // Type "1" path: the order data comes from the make-process bean, and the address comes
        // from a separate site bean.
        processBean = (MakeProcessBean) bundle.getSerializable("processBean");
        sitebean = (SiteBean.DataBean) bundle.getSerializable("sitebean");
        make_product_count.setText("x" + processBean.getData().getProduct_count());
        // This is a BigDecimal comparison with zero, so it is true only when payPrice is above 0.
        // A payPrice of 0 or a missing extra falls back to the process bean's total fees.
        if (new BigDecimal(totalPrice).compareTo(new BigDecimal(BigInteger.ZERO)) > 0) {
            make_product_total_fees.setText("￥" + AmountUtils.changeFen2Yuan(String.valueOf(totalPrice)));
        } else {
            make_product_total_fees.setText("￥" + AmountUtils.changeFen2Yuan(String.valueOf(processBean.getData().getTotal_fees())));
        }
        make_site_details.setText(sitebean.getAddress());
        make_site_name.setText(sitebean.getUname());
        make_site_phone.setText(sitebean.getPhone());
        expired_at = processBean.getData().getExpired_at();
        created_at = processBean.getData().getCreated_at();
        leftTime = processBean.getData().getExpired_at() - DateUtils.millisToSecond();
        orderNo = processBean.getData().getOrder_no();
        // For this type the payment request identifies the order by the "BaseId" extra.
        orderId = baseId;
        total_fees = Double.valueOf(processBean.getData().getTotal_fees());


    }

    private void getdata() {
        // The "product" extra must be present, because its fields are read before any null check.
        product = (OrderBean.DataBean.ProductBean) bundle.getSerializable("product");
        Glide.with(this).load(product.getProduct_img()).into(make_product_img);
        make_product_material.setText(product.getMaterial() + "  " + product.getTechnics());
        make_product_name.setText(product.getName());
        // For type "1" the unit price line shows payPrice. For type "0" it shows the process
        // order's total fees, and only when the product price and product count are both present.
        if (bundle.getString("type").equals("1")) {
            make_product_price.setText("￥" + AmountUtils.changeFen2Yuan(String.valueOf(totalPrice)));
        } else if (bundle.getString("type").equals("0")) {
            if (product != null && product.getPrice() != null && processOrdersBean != null && processOrdersBean.getProduct_count() != null) {
                make_product_price.setText("￥" + AmountUtils.changeFen2Yuan(processOrdersBean.getTotal_fees()));
            }

        }
        make_product_type_name.setText(product.getType().getName());
        // The countdown starts only when the order has an expiry later than its creation time.
        // canBuy is cleared either way.
        if (expired_at > created_at) {

            canBuy = false;
            if (!isTimerRun) {
                timer = new Timer();
                // The first tick fires after one second and then every second. The task runs on
                // the Timer's background thread, so it only changes leftTime and posts to the
                // handler instead of touching views.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        leftTime--;
                        handler.sendEmptyMessage(0);
                    }
                }, 1000, 1000);
                isTimerRun = true;
            }
        }
    }

    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity, the
     * main thread. That is why it can update the pay button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once leftTime reaches zero or below, the button shows the timeout text on every
            // later tick, because the Timer keeps running.
            if (leftTime <= 0) {
                subscr_bt_pay.setText("支付超时");
            } else {
                int day = (int) (leftTime / (24 * 3600));
                int hour = (int) (leftTime / 3600 % 24);
                // The button text uses total minutes, not minutes within the hour. For example,
                // leftTime 3700 shows 61 minutes 40 seconds, and 125 shows 2 minutes 5 seconds.
                int minute = (int) (leftTime / 60);
                int second = (int) (leftTime % 60);
                subscr_bt_pay.setText("去支付 (还剩" + minute + "分" + second + "秒)");
            }
        }
    };

    /**
     * Fetches the wallet balance with onlymoney=1 and shows user_coin through
     * AmountUtils.changeFen2Yuan. A failed result is shown as a toast of the server message, and a
     * reply with no data leaves the label unchanged.
     */
    private void getYue() {
        Map<String, String> params = new HashMap<>();
        params.put("onlymoney", "1");
        OkHttpUtils
                .get()
                .url(AppUtils.API_ID_USER + user_id + "/wallet")
                .params(params)
                .headers(OkHttpUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse：complete" + response);
                JsonResultHelper jsonHelper = new JsonResultHelper(response);
                if (jsonHelper.isSuccessful(MineMakeOrderPayActvity.this)) {
                    MineBalanceBean succJson = JsonUtils.getObject(response, MineBalanceBean.class);
                    if (succJson.getData() != null) {
                        Double balan = Double.valueOf(succJson.getData().getBase().getUser_coin());
                        if (balan > total_fees) {
                        }
                        tvBalance.setText("余额：" + AmountUtils.changeFen2Yuan(succJson.getData().getBase().getUser_coin()) + "元");
                    }

                } else {
                    AppTools.toast(jsonHelper.getMessage());

                }
            }
        });
    }

    @Override
    protected void onMessageHandle(Object arg1, Object arg2, String msg) {

    }

    @Override
    protected void onDestroy() {
        // Stopping the Timer ends further ticks. Clearing the handler also drops ticks already
        // queued, so no button update runs after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subscr_bt_pay:
                subPay();
                break;
        }
    }

    private void subPay() {
        // Maps the checked radio button to the channel string sent to the server. With no button
        // checked, getCheckedRadioButtonId returns -1 and only the choose-a-method toast appears.
        switch (subsription_rg.getCheckedRadioButtonId()) {
            case R.id.subsription_rb_alipay:
                PayHttp("alipay");
                AppTools.toast(subsription_rb_alipay.getText().toString());
                break;
            case R.id.subsription_rb_wechat:
                PayHttp("wx");
                AppTools.toast(subsription_rb_wechat.getText().toString());
                break;
            case R.id.subsription_rb_wallet:
                PayHttp("inner_wallet");
                AppTools.toast(subsription_rb_wallet.getText().toString());
                break;
            default:
                AppTools.toast("请先选择支付方式");
                break;
        }
    }

    /**
     * Posts channel, orderNo, orderId and userId to the pay-sign endpoint. orderNo and orderId
     * come from the type branch run in initData, so this needs initData to have completed.
     */
    private void PayHttp(final String chanel) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", chanel);
        params.put("orderNo", orderNo);
        params.put("orderId", orderId);
        params.put("userId", SharedInfo.getInstance().getUserInfoBean().getInfo().getUid());
        Log.e("", "成品最后支付参数 = " + params.toString());
        // The request is sent only when Utils.checkLogin returns false. Otherwise the method does
        // nothing beyond logging the parameters.
        if (!Utils.checkLogin(this)) {
            OkHttpUtils
                    .post()
                    .url(AppUtils.API_PAY_SING)
                    .headers(OkHttpUtils.getHeaders())
                    .params(params)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("", e.getLocalizedMessage());
                }

                @Override
                public void onResponse(String response, int id) {

                    Log.e("", "成品最后支付 = " + response);
                    JsonResultHelper jsonHelper = new JsonResultHelper(response);
                    if (jsonHelper.isSuccessful(MineMakeOrderPayActvity.this)) {
                        // BaseId and isPay travel to whichever screen continues the flow: the
                        // WeChat entry activity, PayUtils, or the process log.
                        Bundle b = new Bundle();
                        b.putString("BaseId", baseId);
                        b.putBoolean("isPay", true);

                        // WeChat: the whole reply is parsed as WxPayInfoBean and handed to
                        // WXPayEntryActivity with entryPosition 2. This activity stays open
                        // underneath.
                        if (chanel.equals("wx")) {
                            WxPayInfoBean orderPayBean = JsonUtils.getObject(response, WxPayInfoBean.class);
                            Intent intent = new Intent(MineMakeOrderPayActvity.this, WXPayEntryActivity.class);
                            intent.putExtra("data", orderPayBean);
                            intent.putExtra("entryPosition", 2);
                            intent.putExtra("bundle", b);
                            startActivity(intent);
                        } else if (chanel.equals("alipay")) {
                            // Alipay: the parsed pay info is passed to PayUtils together with the
                            // same bundle and position 2.
                            PayInfoBean orderPayBean = JsonUtils.getObject(response, PayInfoBean.class);
                            PayUtils.Builder builder = new PayUtils.Builder(MineMakeOrderPayActvity.this);
                            builder.pay(orderPayBean.getData(), b, 2);
                        } else {
                            // Wallet: the server charges directly, and a data value of exactly
                            // "true" means success. Any other value leaves the user on this screen
                            // with no message.
                            if (jsonHelper.getData().equals("true")) {

                                // One local broadcast asks MineMakeCommActivity to finish by class
                                // name. A second asks the customized order list to refresh.
                                ArrayList<String> finishActivityNames = new ArrayList<>();
                                finishActivityNames.add(MineMakeCommActivity.class.getName());
                                Intent intent = new Intent();
                                intent.putStringArrayListExtra("key_intent_finish_activity_names", finishActivityNames);
                                intent.setAction("action_finish_activity");
                                broadcastManager.sendBroadcast(intent);
                                Intent intent2 = new Intent();
                                intent2.setAction("action_view_update_customized_order_list");
                                broadcastManager.sendBroadcast(intent2);

                                Log.i("===", "onResponse: " + "支付 我的订单 去支付 成品制作  MineMakeOrderPayActvity");
                                // The result has to be set before finish so the caller receives
                                // RESULT_OK with the original Intent.
                                MineMakeOrderPayActvity.this.setResult(Activity.RESULT_OK, getIntent());

                                Intent intent3 = new Intent(MineMakeOrderPayActvity.this, MineProcessLogActivity.class);
                                intent3.putExtras(b);
                                startActivity(intent3);
                                finish();
                            }
                        }
                    } else {
                        AppTools.toast(jsonHelper.getMessage());
                    }
                }
            });
        }
    }

    /**
     * wechat支付
     */
    private void weixinPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign, String extData) {
        // Builds a WeChat PayReq from the given fields and sends it through the app's registered
        // API. The request's appId always comes from AppConfig.WX_APP_ID, so the appId argument is
        // only logged.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        api.registerApp(AppConfig.WX_APP_ID);
        Log.d("TAG", appId + "=" + partnerId + "=" + prepayId + "=" + nonceStr + "=" + timeStamp + "=" + packageValue + "=" + sign);

        PayReq req = new PayReq();
        req.appId = AppConfig.WX_APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        api.sendReq(req);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Moves the selected image to the checked button and gives the other two the unselected
        // image. Any other id leaves the drawables unchanged.
        switch (checkedId) {
            case R.id.subsription_rb_alipay:
                subsription_rb_alipay.setCompoundDrawables(null, null, drawable_n, null);
                subsription_rb_wallet.setCompoundDrawables(null, null, drawable_s, null);
                subsription_rb_wechat.setCompoundDrawables(null, null, drawable_s, null);
                break;
            case R.id.subsription_rb_wechat:
                subsription_rb_alipay.setCompoundDrawables(null, null, drawable_s, null);
                subsription_rb_wallet.setCompoundDrawables(null, null, drawable_s, null);
                subsription_rb_wechat.setCompoundDrawables(null, null, drawable_n, null);
                break;
            case R.id.subsription_rb_wallet:
                subsription_rb_alipay.setCompoundDrawables(null, null, drawable_s, null);
                subsription_rb_wechat.setCompoundDrawables(null, null, drawable_s, null);
                subsription_rb_wallet.setCompoundDrawables(null, null, drawable_n, null);
                break;
        }
    }
}
