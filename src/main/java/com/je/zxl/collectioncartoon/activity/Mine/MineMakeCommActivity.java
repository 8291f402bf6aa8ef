/*
 * Builds the order screen for making a product, showing its price, a quantity stepper, a running
 * total and the user's default shipping address, then submits the order. initData reads the
 * product, BaseId and isFirstPay from the intent extras. It either renders the product at once or
 * refetches it from the server, then loads addresses. Quantity taps recompute the total through
 * getTotalPrice. The submit button posts the order and, on success, opens the payment screen with
 * the same extras bundle plus the server's result. A local broadcast receiver, registered in
 * initData and unregistered in onDestroy, lets other screens close this one by class name.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.MakeProcessBean;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.bean.ProductBean;
import com.je.zxl.collectioncartoon.bean.Sbean.SubmitProcessBean;
import com.je.zxl.collectioncartoon.bean.SiteBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.receiver.FinishActivityBroadcastReceiver;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.Utils;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 描述：商品制作
 */

public class MineMakeCommActivity extends BaseActivity implements View.OnClickListener {

    private ImageView make_comm_img_add, make_comm_img_reduce, process_img;
    private TextView make_comm_tv_num;
    private Button make_commodity_bt;
    private TextView process_tv_title, process_tv_price, process_tv_label, process_tv_site, process_tv_no_site,
            process_tv_site_name, process_tv_site_phone;
    private LinearLayout process_ll_site, make_comm_ll_site;
    /**
     * Quantity starts at 1, and the reduce button never takes it below 1.
     */
    private int num = 1;   // 最小购买件数
    /**
     * Request code for the address picker; onActivityResult reloads addresses when it returns.
     */
    private static final int ADDRESS = 1;
    private LocalBroadcastManager broadcastManager;
    private String user_id;
    private MakeProcessBean processBean;
    /**
     * The intent's extras, reused and extended as the extras of the payment screen in process().
     */
    private Bundle bundle;
    private SiteBean info;
    private TextView tvTotalPrice; //总价
    /**
     * Formatted as integer part, dot and two digits; it stays null until setPage or a quantity tap
     * computes it, and process() refuses to submit while it is null.
     */
    private String totalPrice; //总价
    /**
     * Price in the smallest unit, since getTotalPrice splits totals by 100.
     */
    private int unitPrice; // 商品单价
    /**
     * The address chosen in getSiteData, sent with the order; null when no address is marked
     * default.
     */
    private SiteBean.DataBean sitebean;
    private OrderBean.DataBean.ProductBean product;
    private String baseid;
    // 是否已经支付过首款（如果是首款支付的话，影响订单总价）
    private boolean isFirstPay;
    private OrderBean.DataBean dataBean;

    @Override
    protected int setContentView() {
        return R.layout.make_commodity;
    }

    @Override
    protected void initView() {
        make_comm_img_add = (ImageView) findViewById(R.id.make_comm_img_add);
        make_comm_img_reduce = (ImageView) findViewById(R.id.make_comm_img_reduce);
        make_comm_tv_num = (TextView) findViewById(R.id.make_comm_tv_num);
        make_commodity_bt = (Button) findViewById(R.id.make_commodity_bt);
        process_tv_title = (TextView) findViewById(R.id.process_tv_title);
        process_tv_price = (TextView) findViewById(R.id.process_tv_price);
        process_tv_label = (TextView) findViewById(R.id.process_tv_label);
        process_tv_site = (TextView) findViewById(R.id.process_tv_site);
        process_tv_label = (TextView) findViewById(R.id.process_tv_label);
        process_tv_no_site = (TextView) findViewById(R.id.process_tv_no_site);
        process_tv_site_name = (TextView) findViewById(R.id.process_tv_site_name);
        process_tv_site_phone = (TextView) findViewById(R.id.process_tv_site_phone);
        process_img = (ImageView) findViewById(R.id.process_img);
        process_ll_site = (LinearLayout) findViewById(R.id.process_ll_site);
        make_comm_ll_site = (LinearLayout) findViewById(R.id.make_comm_ll_site);
        make_comm_tv_num.setText(String.valueOf(num));
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        make_comm_img_add.setOnClickListener(this);
        make_comm_img_reduce.setOnClickListener(this);
        make_commodity_bt.setOnClickListener(this);
        make_comm_ll_site.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "制作订单", null, false);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_finish_activity");
        broadcastManager.registerReceiver(finishActivityReceiver, filter);

        bundle = getIntent().getExtras();
        user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        product = (OrderBean.DataBean.ProductBean) bundle.getSerializable("product");
        baseid = bundle.getString("BaseId");

        // The order of these steps matters: product must be read before either branch because both
        // use it.
        isFirstPay = bundle.getBoolean("isFirstPay", true);
        dataBean = (OrderBean.DataBean) getIntent().getSerializableExtra("DataBean");
        Log.i("===", "initData:isFirstPay " + isFirstPay);
        // When false, the unit price comes from the intent product at once, and the page waits for
        // a fresh copy from the server; totalPrice stays null until that response or a quantity
        // tap.
        if (!isFirstPay) {
            unitPrice = Integer.valueOf(product.getPrice());
            updateProduct(product.getId());
        } else {
            setPage();
        }
        getSiteData();
    }

    /**
     * Renders a product fetched by updateProduct; a null product leaves the page unchanged. It
     * also sets unitPrice, so later quantity taps use the server price.
     */
    private void setPage(ProductBean.DataBean product) {
        if (product != null) {
            unitPrice = Integer.valueOf(product.getPrice());
            process_tv_price.setText("￥" + AmountUtils.changeFen2Yuan(String.valueOf(product.getPrice())));
            totalPrice = getTotalPrice(isFirstPay, num, unitPrice);
            tvTotalPrice.setText("￥" + totalPrice);
            process_tv_title.setText(product.getName());
            process_tv_label.setText(product.getMaterial() + "  " + product.getTechnics());
            Glide.with(this).load(product.getProduct_img()).into(process_img);
        }
    }

    /**
     * Same rendering as the overload above, but from the product passed in the intent extras.
     */
    private void setPage() {
        if (product != null) {
            unitPrice = Integer.valueOf(product.getPrice());
            process_tv_price.setText("￥" + AmountUtils.changeFen2Yuan(String.valueOf(product.getPrice())));
            totalPrice = getTotalPrice(isFirstPay, num, unitPrice);
            tvTotalPrice.setText("￥" + totalPrice);
            process_tv_title.setText(product.getName());
            process_tv_label.setText(product.getMaterial() + "  " + product.getTechnics());
            Glide.with(this).load(product.getProduct_img()).into(process_img);
        }
    }

    /**
     * 计算总价
     *
     * @param isFirstPay 是否已经提交过首款
     * @param number     购物数量
     * @param price      商品单价
     * @return 总价
     */
    public String getTotalPrice(boolean isFirstPay, int number, int price) {
        // Computes in the smallest unit, then formats. Example: number 2, price 1500, isFirstPay
        // true with first pay 495 gives 2*1500-495 = 2505, integer part "25", remainder "5" padded
        // to "05", result "25.05".
        int totalP;
        // 总价
        if (isFirstPay) { // 如果用户已经提交过首款，则总价为商品价格乘以购买数量再减去提交的首款
            // The first payment always comes from the product field, not from a parameter, so
            // product must be set before this runs.
            totalP = number * price - Integer.valueOf(product.getFirst_pay());
        } else {
            totalP = number * price;
        }

        String intege = String.valueOf(totalP / 100);
        String decimals = String.valueOf(totalP % 100);

        // Pads a one-digit remainder so that removing the dot in process() restores the exact
        // amount, as "25.05" becomes 2505.
        switch (decimals.length()) {
            case 0:
                decimals = "00";
                break;
            case 1:
                decimals = "0" + decimals;
                break;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(intege).append(".").append(decimals);
        return sb.toString();
    }

    /**
     * 根据商品id跟新商品数据
     *
     * @param productId 商品id
     */
    private void updateProduct(String productId) {
        // The dialog is closed in both the error and response callbacks.
        showProgressDialog();
        OkHttpUtils.get().url(AppUtils.API_PRODUCT + "/" + productId).headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("===", "onResponse:商品信息 " + response);
                closeProgressDialog();
                AppTools.getLog(response);
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(MineMakeCommActivity.this)) {
                    ProductBean bean = JsonUtils.getObject(response, ProductBean.class);
                    // With no data, setPage is skipped and the price shown so far stays unset.
                    if (bean.getData() != null) {
                        ProductBean.DataBean productBean = bean.getData();
                        setPage(productBean);
                    }
                } else {
                    AppTools.toast(helper.getMessage());
                }
            }
        });
    }

    @Override
    protected void onMessageHandle(Object param1, Object param2, String respond) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads addresses on return from the picker whatever the result code, so edits made
        // there show up here.
        switch (requestCode) {
            case ADDRESS:
                getSiteData();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.make_comm_ll_site:
                Intent intent = new Intent(this, MineSiteActivity.class);
                // Opens the address screen with a type extra of 0, and expects a return through
                // ADDRESS.
                intent.putExtra("type", 0);
                startActivityForResult(intent, ADDRESS);
                break;
            case R.id.make_comm_img_reduce:
                if (num > 1) {
                    --num;
                    make_comm_tv_num.setText(String.valueOf(num));
                    // Recomputes the total with the current unit price after every quantity
                    // change.
                    totalPrice = getTotalPrice(isFirstPay, num, unitPrice);
                    tvTotalPrice.setText("￥" + totalPrice);
                }
                break;
            case R.id.make_comm_img_add:
                ++num;
                make_comm_tv_num.setText(String.valueOf(num));
                // Uses unitPrice, which the intent product or the server response sets.
                totalPrice = getTotalPrice(isFirstPay, num, unitPrice);
                tvTotalPrice.setText("￥" + totalPrice);
                break;
            case R.id.make_commodity_bt:
                process();
                break;
        }
    }

    private void process() {
        // Blocks submission until a total has been computed, for example while updateProduct is
        // still loading.
        if (totalPrice == null) {
            return;
        }
        SubmitProcessBean subbean = new SubmitProcessBean();
        // The count is read back from the label, which always mirrors num.
        subbean.setCount(Integer.valueOf(make_comm_tv_num.getText().toString()));
        subbean.setProductId(product.getId());
        // Turns the formatted total back into the smallest unit by dropping the dot, as "25.05"
        // becomes 2505.
        subbean.setTotalFees(Integer.parseInt(totalPrice.replace(".", "")));
        // May be null when no default address was found.
        subbean.setAddress(sitebean);
        Log.d("TAG", new Gson().toJson(subbean));
        String url = AppUtils.API_ID_USER + user_id + "/designorders/" + baseid + "/process";
        Log.d("", "url=" + url);
        Log.d("", "postJson=" + new Gson().toJson(subbean));
        OkHttpUtils.postString().url(url).content(new Gson().toJson(subbean)).mediaType(OkHttpUtils.getRequestBody())
                .headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse：complete" + response);
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(MineMakeCommActivity.this)) {
                    processBean = JsonUtils.getObject(response, MakeProcessBean.class);
                    // Marks the result OK for the screen that started this one before finishing.
                    setResult(RESULT_OK, getIntent());
                    Intent intent = new Intent(MineMakeCommActivity.this, MineMakeOrderPayActvity.class);
                    // Adds to the same extras bundle that came in, so the payment screen also
                    // receives product, BaseId and isFirstPay.
                    bundle.putSerializable("processBean", processBean);
                    bundle.putSerializable("sitebean", sitebean);
                    bundle.putString("BaseId", baseid);
                    bundle.putString("type", "1");
                    // The amount to pay is taken from the server's response, not from the local
                    // totalPrice.
                    bundle.putInt("payPrice", processBean.getData().getTotal_fees());  //制作商品支付的价格

                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishes after starting the payment screen, so going back from payment skips
                    // this form.
                    MineMakeCommActivity.this.finish();
                } else {
                    AppTools.toast(helper.getMessage());
                }
            }
        });
    }

    private void getSiteData() {
        // The request runs only when Utils.checkLogin returns false; otherwise the address views
        // keep their previous state.
        if (!Utils.checkLogin(this)) {
            OkHttpUtils.get().url(AppUtils.API_ID_USER + SharedInfo.getInstance().getUserInfoBean().getInfo().getUid() + "/address")
                    .headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("TAG", "onResponse：complete" + response);
                    JsonResultHelper helper = new JsonResultHelper(response);
                    if (helper.isSuccessful(MineMakeCommActivity.this)) {
                        info = JsonUtils.getObject(response, SiteBean.class);
                        // A null data list leaves sitebean and the address views as they were.
                        if (info.getData() != null) {
                            if (!info.getData().isEmpty()) {
                                CustomUtil.removeNullElements(info.getData());
                                boolean isSetSite = false;
                                // Reset before the scan so that an address from an earlier load
                                // never survives a reload without a default.
                                sitebean = null;
                                for (int i = 0; i < info.getData().size(); i++) {
                                    // Every default entry overwrites the views, so if several are
                                    // marked "1" the last one in the list wins.
                                    if (info.getData().get(i).getIs_default().equals("1")) {
                                        sitebean = info.getData().get(i);
                                        process_tv_site_phone.setText(info.getData().get(i).getPhone());
                                        process_tv_site.setText(info.getData().get(i).getAddress());
                                        process_tv_site_name.setText(info.getData().get(i).getUname());
                                        isSetSite = true;
                                    }
                                }
                                // Shows either the address block or the no-address text, never
                                // both.
                                if (isSetSite) {
                                    process_ll_site.setVisibility(View.VISIBLE);
                                    process_tv_no_site.setVisibility(View.GONE);
                                } else {
                                    process_ll_site.setVisibility(View.GONE);
                                    process_tv_no_site.setVisibility(View.VISIBLE);
                                }
                            } else {
                                sitebean = null;
                                process_ll_site.setVisibility(View.GONE);
                                process_tv_no_site.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        AppTools.toast(helper.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Finishes this activity only when the broadcast's name list contains this class's full name;
     * other names are ignored.
     */
    private FinishActivityBroadcastReceiver finishActivityReceiver = new FinishActivityBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_finish_activity".equals(action)) {
                ArrayList<String> activityNames = intent.getStringArrayListExtra("key_intent_finish_activity_names");
                for (String activityName : activityNames) {
                    if (MineMakeCommActivity.class.getName().equals(activityName)) {
                        MineMakeCommActivity.this.finish();
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the local broadcast manager drops its
        // reference to this activity's receiver.
        broadcastManager.unregisterReceiver(finishActivityReceiver);
    }
}
