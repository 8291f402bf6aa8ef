/*
 * Shows a custom-design order and either takes its deposit or deletes it, depending on the
 * functionType extra. initView binds the views and broadcasts the names of two earlier
 * customization screens; initData reads the order from one of several intent extras, fills the
 * summary, loads the wallet balance and picks the pay or delete layout. Paying posts order number,
 * order id, user id and the checked channel to the signing endpoint, then hands the reply to
 * WeChat, Alipay or the wallet path. Deleting sends an HTTP DELETE and returns RESULT_OK on
 * success.
 */
package com.je.zxl.collectioncartoon.activity.Make;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.activity.Mine.MineCustomizationActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSelectDesignActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.BalanceBean;
import com.je.zxl.collectioncartoon.bean.CommOrderBean;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.bean.PayInfoBean;
import com.je.zxl.collectioncartoon.bean.PrepayRequestBean;
import com.je.zxl.collectioncartoon.bean.Tags;
import com.je.zxl.collectioncartoon.bean.WxPayInfoBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.PayUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 定制通用订金支付
 */
public class CommSubscriptionActvity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Log tag shared by most Log calls in this screen; some calls use "TAG" or an empty tag
     * instead.
     */
    private static final String TAG = "CommSubscriptionActvity";
    //功能类型-支付订金
    public static final int FUNCTION_TYPE_PAYMENT = 0;
    //功能类型-删除
    public static final int FUNCTION_TYPE_OVERTIME_DELETE = 1;

    /**
     * Summary views that initData fills from whichever order bean the intent carried; tvBalance is
     * filled later, asynchronously, by queryMyBalance.
     */
    private TextView title_right_text, tvBalance, tvPrice, tvOptions, tvStyle, primaryEtTitle, tvContent, subscription_money, subscription_descr_money;
    private ImageView subscription_img_comm, mineSjImg;
    private RadioButton subsription_rb_alipay, subsription_rb_wallet, subsription_rb_wechat;
    private RadioGroup subsription_rg;
    private TextView subscr_bt_pay;
    /**
     * Wallet reply parsed in queryMyBalance; it stays null until that request succeeds.
     */
    private BalanceBean balanceBean;
    /**
     * drawable_n holds the common_select_btn image and marks the checked payment method;
     * drawable_s holds common_unselect_btn and marks the others.
     */
    private Drawable drawable_n,
            drawable_s;
    /**
     * origin is the image URL loaded into subscription_img_comm; BaseId is copied into the Bundle
     * passed to every payment follow-up screen.
     */
    private String origin, originurl, BaseId;
    /**
     * orderId and orderNo come from intent extras and are sent unchanged as parameters of the
     * payment request.
     */
    private String orderId, orderNo, productId;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Only one of these beans is usually expected, but initData tolerates any mix: each non-null
     * one writes into the shared summary views in turn.
     */
    private PrepayRequestBean prepayRequestBean;
    private CommOrderBean.DataBean dataBean;
    private OrderBean.DataBean orderDataBean;
    private Tags tags;
    private TextView tvInto, mine_designer_technics, designerName;
    private LinearLayout comm_ll_pay_two,comm_ll_pay_way;
    private Button btnDeleteOrder;

    //判断功能
    private int functionType = -1;
    //定制ID
    private String customizedId;
    //是否是从首页进入
    private boolean isHomeEnter;

    @Override
    protected int setContentView() {
        return R.layout.comm_subscription_pay;

    }

    @Override
    protected void initView() {
        // The broadcast goes out before any view lookup, every time initView runs, carrying the
        // class names under key_intent_finish_activity_names for whichever receiver is registered
        // for action_finish_activity.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("action_finish_activity");
        ArrayList<String> activityNames = new ArrayList<>();
        activityNames.add(PrimaryDescribeActvity.class.getName());

        activityNames.add(PrimaryCommodityActvity.class.getName());
        intent.putStringArrayListExtra("key_intent_finish_activity_names", activityNames);
        localBroadcastManager.sendBroadcast(intent);
        // Each lookup must succeed before initViewListener runs, since that method calls
        // setOnClickListener on these fields without null checks.
        subscr_bt_pay = ((TextView) findViewById(R.id.subscr_bt_pay));
        this.subscription_img_comm = (ImageView) findViewById(R.id.subscription_img_comm);
        this.title_right_text = ((TextView) findViewById(R.id.title_right_text));
        this.subsription_rg = ((RadioGroup) findViewById(R.id.subsription_rg));
        this.subsription_rb_alipay = ((RadioButton) findViewById(R.id.subsription_rb_alipay));
        this.subsription_rb_wallet = ((RadioButton) findViewById(R.id.subsription_rb_wallet));
        this.subsription_rb_wechat = ((RadioButton) findViewById(R.id.subsription_rb_wechat));
        this.comm_ll_pay_two = ((LinearLayout) findViewById(R.id.comm_ll_pay_two));
        this.comm_ll_pay_way = ((LinearLayout) findViewById(R.id.comm_ll_pay_way));
        this.btnDeleteOrder = ((Button) findViewById(R.id.btn_delete_order));
        this.designerName=(TextView)findViewById(R.id.mine_designer_name);
        tvInto=(TextView)findViewById(R.id.tv_into);
        this.mineSjImg=(ImageView)findViewById(R.id.mine_sj_img);
        this.tvPrice=(TextView)findViewById(R.id.tv_price);
        this.tvOptions=(TextView)findViewById(R.id.tv_options);
        this.tvStyle=(TextView)findViewById(R.id.tv_style);
        this.primaryEtTitle=(TextView)findViewById(R.id.primary_et_title);
        this.tvContent=(TextView)findViewById(R.id.tv_content);
        this.tvBalance=(TextView)findViewById(R.id.tv_balance);
        this.subscription_money = (TextView) findViewById(R.id.subscription_money);
        this.subscription_descr_money = (TextView) findViewById(R.id.subscription_descr_money);
        this.mine_designer_technics=(TextView)findViewById(R.id.mine_designer_technics);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        // The radio group listener only swaps check-mark drawables; the payment channel itself is
        // read from the group at the moment the pay button is tapped.
        this.title_right_text.setOnClickListener(this);
        this.subsription_rg.setOnCheckedChangeListener(this);
        subscr_bt_pay.setOnClickListener(this);
        btnDeleteOrder.setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Everything below runs only when Utils.checkLogin returns false; otherwise the screen
        // keeps the empty layout and no balance request is made.
        if (!Utils.checkLogin(this)) {
            setHeadViewData(true, "订金支付", "", false);
            // The balance request is asynchronous, so the rest of initData continues while it is
            // in flight and tvBalance is updated whenever the reply arrives.
            queryMyBalance(SharedInfo.getInstance().getUserInfoBean().getInfo().uid);
            String tagsJson = SharedInfo.getInstance().getTags();
            // Tags is parsed from the JSON string that SharedInfo holds.
            tags = new Gson().fromJson(tagsJson, Tags.class);
            //获取功能类型
            functionType = getIntent().getIntExtra("functionType", -1);
            //获取定制ID
            customizedId= getIntent().getStringExtra("customizedId");
            //从首页进入
            isHomeEnter = getIntent().getBooleanExtra("isHomeEnter", false);
            //自助定制
            prepayRequestBean = ((PrepayRequestBean) this.getIntent().getSerializableExtra("PrepayRequestBean"));
            //通用定制
            dataBean = (CommOrderBean.DataBean) this.getIntent().getSerializableExtra("CommOrderDataBean");
            // BaseId is only forwarded; it is never shown on this screen.
            BaseId = getIntent().getStringExtra("BaseId");
            orderDataBean = (OrderBean.DataBean) this.getIntent().getSerializableExtra("OrderDataBean");
            origin = getIntent().getStringExtra("origin");
            //兼容代码：product 可能是两种类型
            if (getIntent().getSerializableExtra("product") instanceof CommOrderBean.DataBean) {
                dataBean = (CommOrderBean.DataBean) getIntent().getSerializableExtra("product");
            } else if (getIntent().getSerializableExtra("product") instanceof OrderBean.DataBean.ProductBean) {
                if (getIntent().hasExtra("product") && getIntent().getSerializableExtra("product") != null&&orderDataBean !=null){
                    // Attaching the product has to happen before the orderDataBean block below,
                    // which reads getProduct() for name, material, technics, price and image.
                    orderDataBean.setProduct((OrderBean.DataBean.ProductBean) getIntent().getSerializableExtra("product"));
                }
            }
            orderId = getIntent().getStringExtra("orderId");
            orderNo = getIntent().getStringExtra("orderNo");
            // When orderDataBean is set, getBase() and getProduct() are both dereferenced, so an
            // order without a base or a product throws here rather than in the try block.
            if (orderDataBean != null) {
                primaryEtTitle.setText(orderDataBean.getBase().getTitle());
                tvContent.setText(orderDataBean.getBase().getIntro());
                designerName.setText(orderDataBean.getProduct().getName());
                tvInto.setText(orderDataBean.getProduct().getMaterial());
              mine_designer_technics.setText(orderDataBean.getProduct().getTechnics());
                tvPrice.setText(CustomUtil.valueServiceToLocal(orderDataBean.getProduct().getPrice()));
                tvStyle.setText(orderDataBean.getBase().getStyles());
                tvOptions.setText(orderDataBean.getBase().getOptions());
                Glide.with(this).load(orderDataBean.getProduct().getProduct_img()).into(mineSjImg);
                //制单金额和预付金额由分转为元
                try {

                    subscription_money.setText(AmountUtils.changeF2Y(orderDataBean.getProduct().getPrice()));
                    subscription_descr_money.setText(AmountUtils.changeF2Y(orderDataBean.getProduct().getFirst_pay()));
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            // This block runs after the orderDataBean block, so when both beans are present the
            // designer name, material, technics, price, image and money fields end up showing
            // dataBean's values.
            if (dataBean != null) {
                designerName.setText(dataBean.getName());
                tvInto.setText(dataBean.getMaterial());
                mine_designer_technics.setText(dataBean.getTechnics());
                tvPrice.setText(CustomUtil.valueServiceToLocal(dataBean.getPrice()));
                Glide.with(this).load(dataBean.getProduct_img()).into(mineSjImg);
                //制单金额和预付金额由分转为元
                try {

                    subscription_money.setText(AmountUtils.changeF2Y(dataBean.getPrice()));
                    Log.e(TAG, "定制总价：" + AmountUtils.changeF2Y(dataBean.getPrice()));
                    // getFirstPay is turned into a String first because changeF2Y is called with
                    // String arguments here, as it is for getPrice.
                    subscription_descr_money.setText(AmountUtils.changeF2Y(String.valueOf(dataBean.getFirstPay())));
                    Log.e(TAG, "预付金：" + AmountUtils.changeF2Y(String.valueOf(dataBean.getFirstPay())));
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            // Title and content set here overwrite those taken from orderDataBean.getBase() above.
            if (prepayRequestBean != null) {
                primaryEtTitle.setText(prepayRequestBean.title);
                tvContent.setText(prepayRequestBean.intro);

            }
            // A non-empty ModifyScopeTagData extra wins over the options text set from
            // orderDataBean.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("ModifyScopeTagData"))) {
                tvOptions.setText(getIntent().getStringExtra("ModifyScopeTagData"));
            }

            drawable_n = ContextCompat.getDrawable(this,
                    R.mipmap.common_select_btn);
            drawable_s = ContextCompat.getDrawable(this,
                    R.mipmap.common_unselect_btn);
            // setBounds takes left, top, right and bottom, so each icon is drawn 79 by 79 pixels
            // starting one pixel in; setCompoundDrawables needs bounds set beforehand or the icon
            // has zero size.
            drawable_n.setBounds(1, 1, 80,
                    80);
            drawable_s.setBounds(1, 1, 80,
                    80);
            // The initial icons mark Alipay as chosen, independent of which radio button the
            // layout checks; onCheckedChanged only repaints after the user changes the selection.
            subsription_rb_alipay.setCompoundDrawables(null, null, drawable_n, null);
            subsription_rb_wallet.setCompoundDrawables(null, null, drawable_s, null);
            subsription_rb_wechat.setCompoundDrawables(null, null, drawable_s, null);


            // A null origin is passed straight to Glide.
            Glide.with(this).load(origin).into(this.subscription_img_comm);
            // A missing functionType extra leaves the value at -1, so neither branch runs and
            // every section keeps the visibility set in the layout.
            if (functionType == FUNCTION_TYPE_PAYMENT) {
                //功能：支付订金
                comm_ll_pay_two.setVisibility(View.GONE);
                subscr_bt_pay.setVisibility(View.VISIBLE);
                comm_ll_pay_way.setVisibility(View.VISIBLE);
                subsription_rg.setVisibility(View.VISIBLE);
            } else if (functionType == FUNCTION_TYPE_OVERTIME_DELETE) {
                //功能：删除
                comm_ll_pay_two.setVisibility(View.VISIBLE);
                subscr_bt_pay.setVisibility(View.GONE);
                comm_ll_pay_way.setVisibility(View.GONE);
                subsription_rg.setVisibility(View.GONE);
                // In delete mode the pay button and payment choices are hidden, leaving
                // btnDeleteOrder as the only action in comm_ll_pay_two.
                Log.d("TAG",orderId+"===="+orderNo);
            }
        }
    }

    /**
     * Back from a non-home entry opens MineCustomizationActivity first; finish is called in both
     * cases, so this screen never remains on the back stack.
     */
    @Override
    public void onBackPressed() {
        //如果是首页进入则finish当前页面即可，否则跳转到我的=>定制
        if (!isHomeEnter) {
            //跳转到 我的=>定制
            Intent intent = new Intent(this, MineCustomizationActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onMessageHandle(Object msg, Object what, String cmd) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subscr_bt_pay://立即支付
               subPay();
                break;
            case R.id.btn_delete_order://删除订单
                // The delete request is sent only when checkLogin returns false, matching the
                // guard in initData; otherwise the tap does nothing.
                if (!Utils.checkLogin(this)) {
                    deleteOrder(SharedInfo.getInstance().getUserInfoBean().getInfo().uid, customizedId);
                }
                break;
            default:
                break;
        }
    }

    private void deleteOrder(final String uid, String customizedId) {
        // The path embeds a literal 0 after /v1/; for example uid "42" and customizedId "7" give
        // AppConfig.URL + "/v1/0/user/42/designorders/7".
        String url = AppConfig.URL + "/v1/" + 0 + "/user/" + uid + "/designorders/" + customizedId;
        Log.d(TAG, "deleteOrder:url=" + url);
        OkHttpUtils.delete().url(url)
                .headers(OkHttpUtils.getHeaders())
                .build().execute(new StringCallback() {
            // A network failure is only logged; the screen stays open and the user sees no
            // message.
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "deleteOrder:" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d(TAG, "deleteOrder=" + response);
                AppTools.getLog(response);
                JsonResultHelper jrh = new JsonResultHelper(response);
                // Success sets RESULT_OK with no data and closes the screen, so a caller started
                // for a result can refresh its list.
                if (jrh.isSuccessful(CommSubscriptionActvity.this)) {
                    AppTools.toast("删除成功");
                    CommSubscriptionActvity.this.setResult(RESULT_OK, null);
                    CommSubscriptionActvity.this.finish();
                } else {
                    AppTools.toast(jrh.getMessage());
                }
            }
        });
    }

    /**
     * getCheckedRadioButtonId returns -1 when nothing is checked, which falls to the default
     * branch and asks the user to pick a method.
     */
    private void subPay() {
        // 支付
        switch (subsription_rg.getCheckedRadioButtonId()) {
            case R.id.subsription_rb_alipay://支付宝
                // The channel strings alipay, wx and inner_wallet must match the branches in
                // PayHttp's onResponse, which route the reply by the same string.
                PayHttp("alipay");
                break;
            case R.id.subsription_rb_wechat://微信支付
                PayHttp("wx");
                AppTools.toast(subsription_rb_wechat.getText().toString());
                break;
            case R.id.subsription_rb_wallet://钱包支付
                PayHttp("inner_wallet");
                AppTools.toast(subsription_rb_wallet.getText().toString());
                break;
            default:
                AppTools.toast("请先选择支付方式");
                break;
        }
    }

    /**
     * 支付
     *
     * @param chanel 支付方式
     */
    private void PayHttp(final String chanel) {
        if (!Utils.checkLogin(this)) {
            // The dialog is opened before the request and closed in both onError and onResponse,
            // so each outcome dismisses it exactly once.
            showProgressDialog();
            Map<String, String> params = new HashMap<String, String>();
            params.put("channel", chanel);
            params.put("orderNo", orderNo);
            params.put("orderId", orderId);
            // A null orderNo or orderId from the intent is put into the map as-is.
            params.put("userId", SharedInfo.getInstance().getUserInfoBean().getInfo().getUid());
            Log.d("", "参数：" + params.toString());
            OkHttpUtils.post().url(AppUtils.API_PAY_SING)
                    .headers(OkHttpUtils.getHeaders())
                    .params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed payment request only closes the dialog; no toast is shown and the
                    // user can tap pay again.
                    closeProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    closeProgressDialog();
                    Log.d("TAG", "PayHttp:" + response);
                    JsonResultHelper jrh = new JsonResultHelper(response);
                    if (jrh.isSuccessful(CommSubscriptionActvity.this)) {
                        // The same Bundle holding BaseId goes to every success path: as the bundle
                        // extra for WeChat, as an argument for Alipay, or as the intent extras for
                        // the wallet screen.
                        Bundle b = new Bundle();
                        b.putString("BaseId", BaseId);
                        if (chanel.equals("wx")) {
                            // The whole response string is parsed again into WxPayInfoBean and
                            // passed to WXPayEntryActivity with entryPosition 1; this screen stays
                            // open underneath.
                            WxPayInfoBean orderPayBean = JsonUtils.getObject(response, WxPayInfoBean.class);
                            Intent intent = new Intent(CommSubscriptionActvity.this, WXPayEntryActivity.class);
                            intent.putExtra("data", orderPayBean);
                            intent.putExtra("entryPosition", 1);
                            intent.putExtra("bundle", b);
                            startActivity(intent);
                        } else if (chanel.equals("alipay")) {
                            PayInfoBean orderPayBean = JsonUtils.getObject(response, PayInfoBean.class);
                            PayUtils.Builder builder = new PayUtils.Builder(CommSubscriptionActvity.this);
                            // Only getData() of the parsed PayInfoBean is handed to the PayUtils
                            // builder, together with the Bundle and the value 1.
                            builder.pay(orderPayBean.getData(), b, 1);
                        } else {
                            // For the wallet channel the deposit counts as paid only when the data
                            // field equals "true"; any other value leaves the screen open with no
                            // message.
                            if (jrh.getData().equals("true")) {
                                Log.i("===", "onResponse: 支付 订金支付页面  CommSubscriptionActvity");
                                Intent intent = new Intent(CommSubscriptionActvity.this, MineSelectDesignActivity.class);
                                intent.putExtras(b);
                                startActivity(intent);
                                // The wallet path is the only payment path that closes this screen
                                // itself.
                                finish();
                                LogUtils.e("支付完成：" + response);
                            }
                        }
                    } else {
                        AppTools.toast(jrh.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 微信支付
     *
     * @param appId       应用ID
     * @param partnerId
     * @param prepayId    预支付交易会话ID
     * @param nonceStr
     * @param timeStamp
     * @param packageValu 扩展字段
     * @param sign        签名
     * @param extData     备注
     */
    private void weixinPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
            String packageValu, String sign, String extData) {
        // The API object is created and registered with AppConfig.WX_APP_ID before sendReq; the
        // appId put on the request is that same configured id.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        api.registerApp(AppConfig.WX_APP_ID);
        Log.d("TAG", appId + "=" + partnerId + "=" + prepayId + "=" + nonceStr + "=" + timeStamp + "=" + packageValu + "="
                + sign);
        PayReq request = new PayReq();
        request.appId = AppConfig.WX_APP_ID;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.packageValue = packageValu;
        request.sign = sign;
        api.sendReq(request);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case sets all three icons, so exactly one button shows drawable_n after any change;
        // an unknown id leaves the icons as they were.
        switch (checkedId) {
            case R.id.subsription_rb_alipay:
                subsription_rb_alipay.setCompoundDrawables(null, null, drawable_n,
                        null);
                subsription_rb_wallet.setCompoundDrawables(null, null,
                        drawable_s, null);
                subsription_rb_wechat.setCompoundDrawables(null, null, drawable_s,
                        null);
                break;
            case R.id.subsription_rb_wechat:
                subsription_rb_alipay.setCompoundDrawables(null, null, drawable_s,
                        null);
                subsription_rb_wallet.setCompoundDrawables(null, null,
                        drawable_s, null);
                subsription_rb_wechat.setCompoundDrawables(null, null, drawable_n,
                        null);
                break;
            case R.id.subsription_rb_wallet:
                subsription_rb_alipay.setCompoundDrawables(null, null, drawable_s,
                        null);
                subsription_rb_wechat.setCompoundDrawables(null, null, drawable_s,
                        null);
                subsription_rb_wallet.setCompoundDrawables(null, null,
                        drawable_n, null);
                break;

            default:
                break;
        }
    }

    /**
     * 查询并设置我的余额
     */
    private void queryMyBalance(String uid) {
        // onlymoney=1 is passed as a query parameter on the wallet URL, for example AppConfig.URL
        // + "/v1/0/user/42/wallet?onlymoney=1" for uid "42".
        String url = AppConfig.URL + "/v1/0/user/" + uid + "/wallet?onlymoney=1";
        OkHttpUtils.get().url(url)
                .headers(OkHttpUtils.getHeaders())
                .build().execute(new com.je.zxl.collectioncartoon.http.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                JsonResultHelper jrh = new JsonResultHelper(response);
                if (jrh.isSuccessful(CommSubscriptionActvity.this)) {
                    balanceBean = JsonUtils.getObject(response, BalanceBean.class);
                    // The label is set only when parsing yields a bean; user_coin goes through
                    // CustomUtil.valueServiceToLocal before the currency text is added around it.
                    if (balanceBean != null) {
                        tvBalance.setText("余额:" + CustomUtil.valueServiceToLocal(balanceBean.data.base.user_coin) + "元");
                    }
                } else {
                    // A failed reply shows the server message as a toast, and tvBalance keeps its
                    // layout text.
                    AppTools.toast(jrh.getMessage());
                }
            }
        });
    }


}
