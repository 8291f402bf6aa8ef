/*
 * Shows an order confirmation screen for one crowdfunding product and submits it as a prepay
 * order. initData reads the product and the chosen options from the launching Intent's extras,
 * computes the total with BigDecimal, and then fetches the user's address list to preselect the
 * default entry. The user can pick another address in MineSiteActivity, and the choice comes back
 * through onActivityResult with request code 1. Submitting posts the order as JSON; on success the
 * received extras, plus the response and the chosen address, are forwarded to
 * HomeCrowdOrderPayActvity and this screen finishes.
 */
package com.je.zxl.collectioncartoon.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.activity.LoginActivity;
import com.jalvador.cartooncollector.application.MyApplication;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.activity.Mine.MineSiteActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.CrowdDetailsBean;
import com.je.zxl.collectioncartoon.bean.HomeCrowOrdeBean;
import com.je.zxl.collectioncartoon.bean.Sbean.SubmitPrepayBean;
import com.je.zxl.collectioncartoon.bean.SiteBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.Utils;

import java.math.BigDecimal;

import okhttp3.Call;

public class MineCrowOrdeActivity extends BaseActivity implements View.OnClickListener {

    private TextView crow_orde_tv_num;//数量
    private TextView crow_orde_commodity_bt;//提交订单
    private TextView crow_orde_tv_title;//标题
    private TextView crow_orde_tv_price;//显示的价格
    private TextView crow_orde_tv_label;//类别
    private TextView crow_orde_tv_material;//材质
    private TextView crow_orde_tv_site;
    private TextView crow_orde_tv_no_site;//添加地址
    private TextView crow_orde_tv_site_name;
    private TextView crow_orde_tv_site_phone;
    private TextView crow_orde_tv_total_price;//总计的价格
    private ImageView crow_order_img;//图片
    private LinearLayout crow_orde_ll_site;//地址按钮
    private LinearLayout crow_order_comm_ll_site;//编辑地址按钮
    private Button make_commodity_bt;
    /**
     * Set either by the default-address lookup in getsiteData or by the address screen's result,
     * whichever arrives last; process will not submit while it is null.
     */
    private SiteBean.DataBean sitebean;//选择地址
    private SiteBean info;//用户地址列表
    /**
     * The launching Intent's extras, kept so process can forward them, extended with the prepay
     * results, to the payment screen.
     */
    private Bundle bundle;
    private CrowdDetailsBean.DataBean.CrowdFundingProductBean product;//众筹商品
    /**
     * Used as a path segment of the prepay URL in process.
     */
    private String baseid;//众筹Id
    private String material;//材质
    private String technics;//工艺
    /**
     * Kept as a string: it is parsed into BigDecimal for prices and sent unchanged as the product
     * count.
     */
    private String num;//数量
    private String user_id;
    private String ordertype;//定制类型
    /**
     * Decimal string of count times unit price, for example num "3" and price "1500" give "4500";
     * process turns it into an int for totalFees.
     */
    private String db;//费用
    private HomeCrowOrdeBean homeCrowOrdeBean;//接口返回的对象



    @Override
    protected int setContentView() {
        return R.layout.crow_orde_activity;
    }

    @Override
    protected void initView() {
        crow_orde_tv_num = (TextView) findViewById(R.id.crow_orde_tv_num);
        crow_orde_commodity_bt = (Button) findViewById(R.id.crow_orde_commodity_bt);
        crow_orde_tv_title = (TextView) findViewById(R.id.crow_orde_tv_title);
        crow_orde_tv_price = (TextView) findViewById(R.id.crow_orde_tv_price);
        crow_orde_tv_label = (TextView) findViewById(R.id.crow_orde_tv_label);
        crow_orde_tv_material = (TextView) findViewById(R.id.crow_orde_tv_material);
        crow_orde_tv_site = (TextView) findViewById(R.id.crow_orde_tv_site);
        crow_orde_tv_no_site = (TextView) findViewById(R.id.crow_orde_tv_no_site);
        crow_orde_tv_site_name = (TextView) findViewById(R.id.crow_orde_tv_site_name);
        crow_orde_tv_site_phone = (TextView) findViewById(R.id.crow_orde_tv_site_phone);
        crow_orde_tv_total_price = (TextView) findViewById(R.id.crow_orde_tv_total_price);
        crow_order_img = (ImageView) findViewById(R.id.crow_order_img);
        crow_orde_ll_site = (LinearLayout) findViewById(R.id.crow_orde_ll_site);
        crow_order_comm_ll_site = (LinearLayout) findViewById(R.id.crow_order_comm_ll_site);
    }


    @Override
    protected boolean isShowHead() {
        return true;
    }

    /**
     * Only these two views get click handling, and both go through onClick.
     */
    @Override
    protected void initViewListener() {
        crow_orde_commodity_bt.setOnClickListener(this);
        crow_order_comm_ll_site.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "确认订单", null, false);
        //获取传入的参数
        bundle = this.getIntent().getExtras();
        product= (CrowdDetailsBean.DataBean.CrowdFundingProductBean) bundle.getSerializable("product");
        baseid = bundle.getString("BaseId");
        material = bundle.getString("Material");
        technics = bundle.getString("Technics");
        ordertype = bundle.getString("ordertype");
        num = bundle.getString("num");
        // Without a product the labels, image and db are left unset, but the address list is still
        // fetched.
        if (product != null) {
            crow_orde_tv_num.setText(num);
            db = new BigDecimal(num).multiply(new BigDecimal(product.getPrice())).toString();
            BigDecimal price = new BigDecimal(product.getPrice());
            BigDecimal num2 = new BigDecimal(num);
            // The line price and the total show the same value, count times unit price, since only
            // one product is ordered; AmountUtils.changeFen2Yuan formats it after the currency
            // sign.
            crow_orde_tv_price.setText("￥" + AmountUtils.changeFen2Yuan(price.multiply(num2).toString()));
            crow_orde_tv_total_price.setText("￥" + AmountUtils.changeFen2Yuan(price.multiply(num2).toString()));
            crow_orde_tv_title.setText(product.getTitle());
            crow_orde_tv_label.setText(ordertype);
            crow_orde_tv_material.setText(material + "  " + technics);
            Glide.with(this).load(product.getCover_designer()).into(crow_order_img);//显示图片
        }
        // Runs whether or not a product was passed; its result arrives asynchronously and may fill
        // sitebean after the screen is shown.
        getsiteData();//获取地址

    }

    @Override
    protected void onMessageHandle(Object msg, Object msgId, String msgToken) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 matches the request started by the edit-address click; resultCode is not checked,
        // so any returned data replaces the shown address.
        switch (requestCode) {
            //从地址选择页面返回
            case 1:
                if (data != null) {
                    crow_orde_tv_site_phone.setText(data.getStringExtra("phone"));
                    crow_orde_tv_site.setText(data.getStringExtra("address"));
                    crow_orde_tv_site_name.setText(data.getStringExtra("name"));
                    // This returned bean, not the displayed text, is what process sends as the
                    // address.
                    sitebean = (SiteBean.DataBean) data.getSerializableExtra("sitebean");
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The type extra 0 is passed to MineSiteActivity, and request code 1 ties its result
            // to onActivityResult.
            case R.id.crow_order_comm_ll_site://编辑地址
                Intent intent = new Intent(MineCrowOrdeActivity.this, MineSiteActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, 1);
                break;
            case R.id.crow_orde_commodity_bt://提交订单
                // A logged-out user is sent to the login screen and no order is submitted.
                if (!MyApplication.getInstance().isLogin) {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                }else {
                    // process runs only when Utils.checkLogin returns false; the user id for the
                    // URL is read from SharedInfo at this point.
                    if (!Utils.checkLogin(this)) {
                        user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
                        process();

                    }
                }
                break;
        }
    }

    //提交众筹预支付订单，body为JSON
    private void process() {
        // The request body carries the count, product id and total; price and address are added
        // only once an address is known.
        SubmitPrepayBean subbean = new SubmitPrepayBean();
        subbean.setCfProductCount(num);
        subbean.setCfProductId(product.getId());

        // Integer.valueOf parses the string from initData, so totalFees gets the same number shown
        // as the total, for example 4500.
        subbean.setTotalFees(Integer.valueOf(db));

        // An address is required: without one the user only sees a toast and nothing is sent.
        if (sitebean != null) {
            subbean.setAddress(sitebean);
            subbean.setCfProductPrice(product.getPrice());
            Log.d("TAG", new Gson().toJson(subbean));
            // Posts the JSON body to the user's crowdfunding prepay endpoint, built from user_id
            // and baseid, with the shared headers and media type.
            OkHttpUtils
                    .postString()
                    .url(AppUtils.API_ID_USER + user_id + "/crowdfundings/" + baseid + "/prepay")
                    .content(new Gson().toJson(subbean))
                    .mediaType(OkHttpUtils.getRequestBody())
                    .headers(OkHttpUtils.getHeaders())
                    .build()
                    .execute(new StringCallback() {
                        // Network failures are ignored, so the screen stays as it is with no
                        // message.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("TAG", "onResponse：complete" + response);
                            JsonResultHelper helper = new JsonResultHelper(response);
                            // JsonResultHelper decides success from the response body; on failure
                            // its message is shown as a toast.
                            if (helper.isSuccessful(MineCrowOrdeActivity.this)) {
                                homeCrowOrdeBean=JsonUtils.getObject(response,HomeCrowOrdeBean.class);
                                Intent intent = new Intent(MineCrowOrdeActivity.this, HomeCrowdOrderPayActvity.class);
                                // The original extras (product, options, count) are reused and
                                // extended, so the payment screen receives everything this screen
                                // got plus the prepay result.
                                bundle.putSerializable("homeCrowOrdeBean",homeCrowOrdeBean);
                                bundle.putSerializable("sitebean",sitebean);
                                bundle.putString("type","1");
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // Finishing removes this screen, so going back from payment skips
                                // the confirmation page.
                                finish();
                            } else {
                                AppTools.toast(helper.getMessage());
                            }
                        }
                    });
        } else {
            Toast.makeText(this, "请选择地址信息", Toast.LENGTH_SHORT).show();
        }
    }
    //获取地址信息列表
    private void getsiteData() {
        // A local copy of the uid, read from SharedInfo when the fetch starts and separate from
        // the field set on submit.
        String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        OkHttpUtils
                .get()
                .url(AppUtils.API_ID_USER + user_id + "/address")
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse：complete" + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(MineCrowOrdeActivity.this)) {
                            info = JsonUtils.getObject(response, SiteBean.class);

                            // If data is null, neither the address row nor the add-address view
                            // changes visibility.
                            if (info.getData()!=null){
                                if (!info.getData().isEmpty()) {
                                    crow_orde_ll_site.setVisibility(View.VISIBLE);
                                    crow_orde_tv_no_site.setVisibility(View.GONE);
                                    // Every entry is checked, so if several have is_default "1"
                                    // the last one wins; if none does, sitebean stays unset and
                                    // the row is shown with empty fields.
                                    for (int i = 0; i < info.getData().size(); i++) {
                                        if (info.getData().get(i).getIs_default().equals("1")) {
                                            sitebean=info.getData().get(i);
                                            crow_orde_tv_site_phone.setText(info.getData().get(i).getPhone());
                                            crow_orde_tv_site.setText(info.getData().get(i).getAddress());
                                            crow_orde_tv_site_name.setText(info.getData().get(i).getUname());
                                        }
                                    }
                                } else {
                                    // An empty list hides the address row and shows the
                                    // add-address view, leaving sitebean null until the user picks
                                    // one.
                                    crow_orde_ll_site.setVisibility(View.GONE);
                                    crow_orde_tv_no_site.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }


}
