/*
 * Shows a crowdfunding order that is waiting for payment, counts down its payment window and sends
 * the payment through one of three channels. initData reads the launching Intent's extras. Type
 * "1" fills the screen from a newly made order and a delivery address and fetches the wallet
 * balance. Type "0" fills it from an existing order. Both then run getData, which adds the product
 * and starts the countdown. A Timer thread lowers leftTime once per second and posts to handler,
 * which redraws the pay button on the main thread. Tapping pay sends the chosen channel, orderNo
 * and orderId to the pay-signing endpoint, and the reply leads to the WeChat screen, PayUtils or
 * MineCrowdActivity.
 */
package com.je.zxl.collectioncartoon.activity.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import com.je.zxl.collectioncartoon.activity.Mine.MineCrowdActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.CommOrderBean;
import com.je.zxl.collectioncartoon.bean.CrowdDetailsBean;
import com.je.zxl.collectioncartoon.bean.HomeCrowOrdeBean;
import com.je.zxl.collectioncartoon.bean.MineBalanceBean;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.bean.PayInfoBean;
import com.je.zxl.collectioncartoon.bean.SiteBean;
import com.je.zxl.collectioncartoon.bean.WxPayInfoBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.builder.GetBuilder;
import com.je.zxl.collectioncartoon.http.builder.PostFormBuilder;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.PayUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class HomeCrowdOrderPayActvity extends BaseActivity implements View.OnClickListener , RadioGroup.OnCheckedChangeListener {
    private TextView title_right_text;
    private CrowdDetailsBean.DataBean.CrowdFundingProductBean product;
    private String productId;
    private HomeCrowOrdeBean homeCrowOrdeBean;
    private SiteBean.DataBean sitebean;
    /**
     * Extras of the launching Intent. They are later passed on to the payment screens with an
     * added isPay flag.
     */
    private Bundle bundle;
    /**
     * Set once the countdown is scheduled, so getData never starts a second Timer.
     */
    private boolean isTimerRun = false;
    //统计下单过期的时间
    private long leftTime;
    private Timer timer;
    private RadioGroup subsription_rg;
    private RadioButton subsription_rb_alipay;
    private RadioButton subsription_rb_wallet;
    private RadioButton subsription_rb_wechat;
    private LinearLayout comm_ll_pay_way;
    private Drawable drawable_n;
    private Drawable drawable_s;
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
    private boolean canBuy = false;
    private TextView tvBalance;
    private String user_id;
    private OrderBean.DataBean.BaseBean.ProcessOrdersBean processOrdersBean;
    /**
     * Together with orderId, identifies the order in the pay-signing request. It is filled by
     * getProLogBean or getMakeData, whichever initData picks.
     */
    private String orderNo;
    /**
     * The countdown starts only when expired_at is later than created_at.
     */
    private long expired_at;
    private long created_at;
    private  CommOrderBean.DataBean dataBean;
    private String originurl;
    private String origin;
    private String orderId;
    private TextView subscr_bt_pay;

    @Override
    protected int setContentView() {
        return R.layout.home_crowd_order_main;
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
        //材质与工艺
        make_product_material = (TextView) findViewById(R.id.make_product_material);
        //产品名称
        make_product_name = (TextView) findViewById(R.id.make_product_name);
        make_product_price = (TextView) findViewById(R.id.make_product_price);
        //类型名称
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
        // When Utils.checkLogin returns true, none of the setup below runs and the screen stays
        // unfilled. The other branch needs stored user info to read user_id.
        if (Utils.checkLogin(this)) {
        } else {
            setHeadViewData(true, "我的订单", null, false);
            user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
            bundle = getIntent().getExtras();
            // Type "1" is a newly made order with order and address beans plus a balance lookup.
            // Type "0" resumes an existing order from processOrdersBean. Any other value fills
            // only the common part in getData.
            if (bundle.getString("type").equals("1")) {
                getMakeData();
                getYue();
            } else if (bundle.getString("type").equals("0")) {
                getProLogBean();
            }
            // Runs after either branch because it needs the expired_at and created_at values they
            // set to decide whether to start the countdown.
            getData();
            // drawable_n (the select image) marks the checked channel and drawable_s marks the
            // others. All three buttons start with drawable_s until onCheckedChanged runs.
            drawable_n = ContextCompat.getDrawable(this, R.mipmap.common_select_btn);
            drawable_s = ContextCompat.getDrawable(this, R.mipmap.common_unselect_btn);
            // setCompoundDrawables draws with bounds that are already set. Without these calls the
            // images would have no size, so each is fixed to a 79 by 79 pixel box from (1,1) to
            // (80,80).
            drawable_n.setBounds(1, 1, 80, 80);
            drawable_s.setBounds(1, 1, 80, 80);
            subsription_rb_alipay.setCompoundDrawables(null, null, drawable_s, null);
            subsription_rb_wallet.setCompoundDrawables(null, null, drawable_s, null);
            subsription_rb_wechat.setCompoundDrawables(null, null, drawable_s, null);

        }
    }

    /**
     * Fills the screen from an existing order. The timestamps arrive as strings and are parsed
     * with Long.valueOf, which throws NumberFormatException on non-numeric text. For example,
     * created 1000 and expired 1900 give a leftTime of 900, which handler shows as 15 minutes 0
     * seconds.
     */
    private void getProLogBean() {
        processOrdersBean = (OrderBean.DataBean.BaseBean.ProcessOrdersBean) bundle.getSerializable("processOrdersBean");
        expired_at = Long.valueOf(processOrdersBean.getExpired_at());
        created_at = Long.valueOf(processOrdersBean.getCreated_at());
        leftTime = expired_at - created_at;
        make_product_count.setText(processOrdersBean.getProduct_count());
        make_product_total_fees.setText(AmountUtils.changeFen2Yuan(processOrdersBean.getTotal_fees()));
        make_site_details.setText(processOrdersBean.getAddress().getAddress());
        make_site_name.setText(processOrdersBean.getAddress().getUname());
        make_site_phone.setText(processOrdersBean.getAddress().getPhone());
        orderNo = processOrdersBean.getOrder_no();
        // orderId comes from the order's design order id, not from a separate order id field.
        orderId = processOrdersBean.getDesign_order_id();
    }

    private void getMakeData() {
        //获取制作订单数据并填写
        homeCrowOrdeBean = (HomeCrowOrdeBean) bundle.getSerializable("homeCrowOrdeBean");
        sitebean = (SiteBean.DataBean) bundle.getSerializable("sitebean");
        make_product_count.setText(homeCrowOrdeBean.getData().getCf_product_count());
        make_product_total_fees.setText(AmountUtils.changeFen2Yuan(homeCrowOrdeBean.getData().getTotal_fees()));
        make_site_details.setText(sitebean.getAddress());
        make_site_name.setText(sitebean.getUname());
        make_site_phone.setText(sitebean.getPhone());
        // In this bean updated_at serves as the expiry, so the countdown length is updated_at
        // minus created_at.
        expired_at = homeCrowOrdeBean.getData().getUpdated_at();
        created_at = homeCrowOrdeBean.getData().getCreated_at();
        leftTime = homeCrowOrdeBean.getData().getUpdated_at() - homeCrowOrdeBean.getData().getCreated_at();
        orderNo = homeCrowOrdeBean.getData().getOrder_no();
        // The order id here is not a String, so concatenating it with "" turns it into text for
        // the request map.
        orderId = homeCrowOrdeBean.getData().getOrder_id() + "";
    }

    private void getData() {
        //获取共同的数据
        product = (CrowdDetailsBean.DataBean.CrowdFundingProductBean) bundle.getSerializable("product");
        // Glide loads the product's cover_designer address into the image view without blocking.
        Glide.with(this).load(product.getCover_designer()).into(make_product_img);
        // Material and technics are joined by two spaces. A missing extra shows as the text
        // "null".
        make_product_material.setText(bundle.getString("Material") + "  " + bundle.getString("Technics"));
        make_product_name.setText(product.getTitle());
        make_product_price.setText("￥" + AmountUtils.changeFen2Yuan(homeCrowOrdeBean.getData().getTotal_fees()));
        make_product_type_name.setText(bundle.getString("ordertype"));
        // If expiry is not later than creation, no timer starts and no tick arrives, so the pay
        // button keeps the text from the layout.
        if (expired_at > created_at) {
            canBuy = false;
            if (!isTimerRun) {
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the Timer's own thread, so it must not touch views. The
                        // empty message hands the redraw to handler on the main thread.
                        leftTime = leftTime - 1;
                        handler.sendEmptyMessage(0);
                    }
                };
                // The first tick comes after one second, then one every second.
                timer.schedule(task, 1000, 1000);
                isTimerRun = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks and drops queued messages, so handler does not update the views of a
        // destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onMessageHandle(Object msg, Object data, String tag) {

    }

    //支付宝相关公用变量
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    public void onClick(View v) {
        // title_right_text is also routed here but has no case, so its clicks do nothing.
        switch (v.getId()) {
            case R.id.subscr_bt_pay:
                //支付模块
                subPay();
                break;
        }
    }


    //刷新倒计时
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The timer is cancelled at zero, and the timeout text stays.
            if (leftTime <= 0) {
                if (timer != null) {
                    timer.cancel();
                }
                subscr_bt_pay.setText("支付超时");
            } else {
                //刷新
                int d = (int) (leftTime / (60 * 60 * 24));
                int h = (int) (leftTime / (60 * 60) % 24);
                int m = (int) (leftTime / (60));
                int s = (int) (leftTime % 60);
                subscr_bt_pay.setText("去支付 (还剩" + m + "分" + s + "秒)");
            }
        }
    };


    /**
     * Fetches the wallet with onlymoney=1 and shows the balance. It is only called for type "1"
     * orders, and errors reaching onError are ignored.
     */
    private void getYue() {
        Map<String, String> params = new HashMap<>();
        params.put("onlymoney", "1");
        OkHttpUtils.get().url(AppUtils.API_ID_USER + user_id + "/wallet")
                .params(params)
                .headers(OkHttpUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse：complete" + response);
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(HomeCrowdOrderPayActvity.this)) {
                    MineBalanceBean info = JsonUtils.getObject(response, MineBalanceBean.class);
                    if (info.getData() != null) {
                        Double balan = Double.valueOf(info.getData().getBase().getUser_coin());
                        Double total = Double.valueOf(homeCrowOrdeBean.getData().getTotal_fees());
                        tvBalance.setText(AmountUtils.changeFen2Yuan(info.getData().getBase().getUser_coin()));
                        // The wallet is preselected only when the balance is strictly above the
                        // total. For example, a balance of 500 against a total of 500 leaves
                        // nothing checked.
                        if (balan > total) {
                            // setChecked fires onCheckedChanged, which moves the selected marker
                            // image onto the wallet button.
                            subsription_rb_wallet.setChecked(true);
                        }
                    }
                } else {
                    AppTools.toast(helper.getMessage());
                }
            }
        });
    }

    private void subPay() {
        // Maps the checked radio button to the channel string sent to the server. With nothing
        // checked, getCheckedRadioButtonId returns -1 and the default case asks the user to pick a
        // method.
        switch (subsription_rg.getCheckedRadioButtonId()) {
            case R.id.subsription_rb_alipay:
                //支付宝支付
                PayHttp("alipay");
                break;
            case R.id.subsription_rb_wechat:
                //微信
                PayHttp("wx");
                break;
            case R.id.subsription_rb_wallet:
                PayHttp("inner_wallet");
                //余额
                break;
            default:
                AppTools.toast("请先选择支付方式");
                break;
        }
    }

    /**
     * Asks the pay-signing endpoint to prepare payment for this order on the given channel. On
     * success, the response is handed to the matching channel screen. Network errors reaching
     * onError are ignored, and a rejected reply shows its message as a toast.
     */
    private void PayHttp(final String chanel) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", chanel);
        params.put("orderNo", orderNo);
        params.put("orderId", orderId);
        params.put("userId", SharedInfo.getInstance().getUserInfoBean().getInfo().getUid());
        OkHttpUtils.post().url(AppUtils.API_PAY_SING).headers(OkHttpUtils.getHeaders()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse：complete" + response);
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(HomeCrowdOrderPayActvity.this)) {
                    // The flag travels inside the bundle to whichever screen completes the
                    // payment.
                    bundle.putBoolean("isPay",true);
                    if (chanel.equals("wx")) {
                        WxPayInfoBean orderPayBean = JsonUtils.getObject(response, WxPayInfoBean.class);
                        Intent intent = new Intent(HomeCrowdOrderPayActvity.this, WXPayEntryActivity.class);
                        intent.putExtra("data", orderPayBean);
                        // entryPosition 3 and the 3 passed to PayUtils tell the payment screens
                        // which flow they came from.
                        intent.putExtra("entryPosition", 3);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    } else if (chanel.equals("alipay")){
                        PayInfoBean orderPayBean = JsonUtils.getObject(response, PayInfoBean.class);
                        PayUtils.Builder builder = new PayUtils.Builder(HomeCrowdOrderPayActvity.this);
                        // PayUtils receives the signed data, the bundle and the flow number 3, and
                        // carries out the Alipay step itself.
                        builder.pay(orderPayBean.getData(), bundle, 3);
                    }else {
                        Log.i("===", "onResponse: 第三种页面");
                        // For the wallet channel the reply data is compared with the text "true".
                        // Any other value leaves the user on this screen with no message.
                        if(helper.getData().equals("true")){
                            Log.i("===", "onResponse:   HomeCrowdOrderPayActvity");
                            Intent intent = new Intent(HomeCrowdOrderPayActvity.this, MineCrowdActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // finish removes this screen, so pressing back from MineCrowdActivity
                            // does not return to the paid order.
                            finish();
                        }
                    }
                } else {
                    AppTools.toast(helper.getMessage());
                }
            }
        });

    }


    //微信支付开始
    private void weixinPay(String appId, String partnerId, String prepayId, String nonceStr,
                           String timeStamp, String packageValue, String sign, String extData) {
        // Builds a WeChat PayReq from the given fields and sends it through an IWXAPI registered
        // under AppConfig.WX_APP_ID. The appId argument is only logged and the configured id is
        // sent in its place, and extData is never used.
        IWXAPI msgApi;
        msgApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        msgApi.registerApp(AppConfig.WX_APP_ID);
        Log.d("TAG", appId + "=" + partnerId + "=" + prepayId + "=" + nonceStr + "="
                + timeStamp + "=" + packageValue + "=" + sign);
        PayReq request = new PayReq();
        request.appId = AppConfig.WX_APP_ID;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.packageValue = packageValue;
        request.sign = sign;
        msgApi.sendReq(request);
    }

    //支付方式单选监听
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case gives the checked button drawable_n and the other two drawable_s, so only one
        // marker shows as selected. An unknown id changes nothing.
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
