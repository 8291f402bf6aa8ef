/*
 * Runs the order-confirmation screen for a design order: it shows the product, its price and
 * deposit, and the order description passed in by the caller, then loads the user's coupons and
 * lets one be picked in SelectCouponActivity. Picking a coupon asks the server for a new
 * first-payment amount and shows it in the deposit field. Confirming in OrderCommitDialog calls
 * confirm, which chains the calls in order: fetch a temporary storage token, build the shared
 * storage client in MyApplication.oss, start the image upload, then post the prepay request with
 * the upload's object key and the chosen coupon id. A successful prepay opens
 * PaymentSelectActivity and finishes this screen with RESULT_OK.
 */
package com.je.zxl.collectioncartoon.activity.Make;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.application.MyApplication;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.activity.PaymentSelectActivity;
import com.je.zxl.collectioncartoon.activity.SelectCouponActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.CommOrderBean;
import com.je.zxl.collectioncartoon.bean.CouponListBean;
import com.je.zxl.collectioncartoon.bean.OSSBean;
import com.je.zxl.collectioncartoon.bean.OrderPayBean;
import com.je.zxl.collectioncartoon.bean.PrepayRequestBean;
import com.je.zxl.collectioncartoon.bean.ProductPriceBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.builder.GetBuilder;
import com.je.zxl.collectioncartoon.http.builder.PostStringBuilder;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.PictureUtils;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.je.zxl.collectioncartoon.utils.UmengEventIdConfig;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.view.ExpandableTextView;
import com.je.zxl.collectioncartoon.view.dialog.OrderCommitDialog;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 下单确认
 */
public class SubmitDesignOrderActivity extends BaseActivity implements OrderCommitDialog.IDialogClick {


    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.backlayout)
    RelativeLayout backlayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backlayoutright)
    RelativeLayout backlayoutright;
    @BindView(R.id.title_right_backImg)
    ImageView titleRightBackImg;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    /**
     * Guards commiter against a second prepay post: set true just before the request is sent and
     * reset to false in both the error and response callbacks.
     */
    private boolean isSubmitOrder = false;

    @BindView(R.id.order_icon)
    ImageView orderIcon;
    @BindView(R.id.product_icon)
    ImageView productIcon;
    @BindView(R.id.order_text)
    ExpandableTextView orderText;
    @BindView(R.id.total_price_head)
    TextView totalPriceHead;
    @BindView(R.id.modification_range)
    TextView modificationRange;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_material)
    TextView productMaterial;
    @BindView(R.id.product_craft)
    TextView productCraft;
    @BindView(R.id.pay_price)
    TextView totalPrice;
    @BindView(R.id.order_imprest)
    TextView orderImprest;
    @BindView(R.id.leave_note)
    TextView leaveNote;
    @BindView(R.id.go_payment)
    TextView goPayment;
    @BindView(R.id.title_order)
    TextView titleOrder;
    @BindView(R.id.layout_coupon)
    RelativeLayout layoutCoupon;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.tv_coupon_nodata)
    TextView tvCouponNodata;
    /**
     * Holds the values read from the launching intent in initData; product, describe and origin
     * are used again when the page is filled and the order is submitted.
     */
    private CommOrderBean.DataBean product;
    private String productPrice;
    private CouponListBean couponListBean;
    /**
     * Request code for SelectCouponActivity, matched in onActivityResult.
     */
    public static final int SELECT_COUPON = 0;//优惠券
    private List<CouponListBean.DataBean> couponList = new ArrayList<>();
    /**
     * Filled by couponListOption from couponList: coupons the product price qualifies for, and
     * coupons it does not. Both lists are passed to SelectCouponActivity.
     */
    private List<CouponListBean.DataBean> canUseCouponList = new ArrayList<>();
    private List<CouponListBean.DataBean> noUseCouponList = new ArrayList<>();
    /**
     * Id of the chosen coupon, or null when none is chosen; commiter copies it into
     * describe.couponId.
     */
    private String selectCouponId = null;
    private String modifyRange;
    private Bundle bundleA;
    private PrepayRequestBean describe;
    private String origin;
    private OrderCommitDialog orderCommitDialog;

    @Override
    protected int setContentView() {
        return R.layout.activity_submit_design_order;
    }


    @Override
    protected void initView() {

        ButterKnife.bind(this);
        // The dialog reports the user's confirmation back through confirm(View), which starts the
        // upload and submit chain.
        orderCommitDialog = new OrderCommitDialog();
        orderCommitDialog.setDialogClickListener(this);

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
        setHeadViewData(true, "下单确认", "", false);
        UmengClickUtils.addEventClck(this, UmengEventIdConfig.DEPOSIT_PAYMENT);
        Intent intent = getIntent();
        // The extras must hold "product" and "describe"; if either is missing, productPrice and
        // initPageA will fail on null.
        bundleA = intent.getExtras();
        product = (CommOrderBean.DataBean) bundleA.getSerializable("product");
        modifyRange = bundleA.getString("modifyRange");
        describe = (PrepayRequestBean) bundleA.getSerializable("describe");
        origin = bundleA.getString("origin");
        // Kept as a string and parsed with Integer.valueOf in couponListOption, so it must be an
        // integer amount.
        productPrice = product.getPrice();
        // The page is filled first; couponListData then fetches coupons asynchronously and only
        // updates the coupon views when the response arrives.
        initPageA();
        couponListData();

    }

    private void couponListData() {
        // Builds the user's coupon URL from the stored uid with the query state=1; the progress
        // dialog is closed in both callbacks.
        String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        String url = AppUtils.API_ID_USER + user_id + "/coupon?state=1";
        showProgressDialog();
        OkHttpUtils
                .get()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgressDialog();
                        Log.i("===", "onResponse:优惠券列表  " + response);
                        JsonResultHelper resultHelper = new JsonResultHelper(response);
                        if (resultHelper.isSuccessful(SubmitDesignOrderActivity.this)) {
                            couponListBean = JsonUtils.getObject(response, CouponListBean.class);
                            // An absent data list, or one whose string form is "[null]", is shown
                            // as no coupons; in that case couponListBean is still set, so the
                            // coupon row can still be opened.
                            if (couponListBean.getData() == null || couponListBean.getData().toString().equals("[null]")) {
                                noCouponCanUse();
                            } else {
                                couponList = couponListBean.getData();
                                couponListOption();
                            }
                        } else {
                            AppTools.toast(resultHelper.getMessage());
                        }
                    }
                });


    }

    //筛选可用优惠券
    private void couponListOption() {
        //        优惠券 1满减 2定额
        for (int i = 0; i < couponList.size(); i++) {
            // Type "1" coupons are usable only when the product price reaches full_condition; type
            // "2" coupons are always usable; coupons of any other type go into neither list. For
            // example, with productPrice "5000", a type "1" coupon with condition "3000" is usable
            // and one with "8000" is not.
            String cType = couponList.get(i).getCoupon_type();
            if (cType.equals("1")) {
                String cFullCondition = couponList.get(i).getFull_condition();
                // Both strings are compared as ints, so a non-numeric price or condition throws
                // NumberFormatException.
                if (Integer.valueOf(productPrice) >= Integer.valueOf(cFullCondition)) {
                    canUseCouponList.add(couponList.get(i));
                } else {
                    noUseCouponList.add(couponList.get(i));
                }
            } else if (cType.equals("2")) {
                canUseCouponList.add(couponList.get(i));
            }
        }

        //排序
        Collections.sort(canUseCouponList);
        // Sorting relies on CouponListBean.DataBean implementing Comparable; the order comes from
        // its compareTo.
        Collections.sort(noUseCouponList);
//改变样式
        if (canUseCouponList.size() > 0) {
            countCouponCanUse(canUseCouponList.size());
        } else {
            noCouponCanUse();
        }

    }

    /**
     * Three coupon display states share three views, and each helper shows exactly one of them.
     * This one shows the chosen coupon's amount as "- ¥ " plus the changeF2Y result; if the
     * conversion throws, the text is left as it was.
     */
    private void priceCouponCanUse(String price) {
        tvCouponNodata.setVisibility(View.GONE);//暂无优惠
        tvCouponPrice.setVisibility(View.VISIBLE);//显示优惠价
        tvCouponCount.setVisibility(View.GONE);//显示张数

        try {
            tvCouponPrice.setText("- ¥ " + AmountUtils.changeF2Y(price));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows how many coupons can be used, for example "3张可用" for three usable coupons.
     */
    private void countCouponCanUse(int count) {
        tvCouponNodata.setVisibility(View.GONE);//暂无优惠
        tvCouponPrice.setVisibility(View.GONE);//优惠价
        tvCouponCount.setVisibility(View.VISIBLE);//显示张数
        tvCouponCount.setText(count + "张可用");
    }

    /**
     * Shows only the no-coupon label.
     */
    private void noCouponCanUse() {
        tvCouponNodata.setVisibility(View.VISIBLE);//暂无优惠
        tvCouponPrice.setVisibility(View.GONE);//优惠价
        tvCouponCount.setVisibility(View.GONE);//显示张数
    }

    /**
     * Fills the order and product views from describe, modifyRange, origin and product; all must
     * be non-null.
     */
    private void initPageA() {
        titleOrder.setText(describe.title);
        Log.i("===", "initPage:图片 " + describe.origin);
        Glide.with(this).load(origin).into(orderIcon);
        // With a signature, the modification range is cut to two lines so the signature note also
        // fits; without one, the range gets four lines and the note is hidden.
        if (!StringUtils.isEmpty(describe.signature)) {
            modificationRange.setText("修改范围：" + modifyRange);
            modificationRange.setMaxLines(2);
            modificationRange.setEllipsize(TextUtils.TruncateAt.END);
            leaveNote.setVisibility(View.VISIBLE);
            leaveNote.setText("署名：" + describe.signature);
            leaveNote.setMaxLines(2);
            leaveNote.setEllipsize(TextUtils.TruncateAt.END);

        } else {
            modificationRange.setText("修改范围：" + modifyRange);
            modificationRange.setMaxLines(4);
            modificationRange.setEllipsize(TextUtils.TruncateAt.END);
            leaveNote.setVisibility(View.GONE);
        }
        orderText.setText(describe.intro);
        Glide.with(this).load(product.getProduct_img()).into(productIcon);
        productName.setText(product.getName());
        productMaterial.setText(product.getMaterial());
        productCraft.setText(product.getTechnics());
        try {
            // If changeF2Y throws on the price, the deposit line is skipped as well, because both
            // calls share one try block.
            totalPrice.setText("¥ " + AmountUtils.changeF2Y(String.valueOf(product.getPrice())));
            orderImprest.setText("¥ " + AmountUtils.changeF2Y(String.valueOf(product.getFirstPay())));
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override
    protected void onMessageHandle(Object msgWhat, Object msgArg, String msgArg1) {

    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller receives the default RESULT_CANCELED.
        finish();
    }

    @OnClick({R.id.layout_coupon, R.id.go_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_coupon:
                // couponListBean is set only after a successful coupon response, so the picker
                // opens only after the list has loaded.
                if (couponListBean != null) {
                    Bundle bundle = new Bundle();
                    // Passes both lists and the current selection to the picker, which returns the
                    // chosen coupon, or null for none, under "couponData".
                    bundle.putSerializable("canUseCouponList", (Serializable) canUseCouponList);
                    bundle.putSerializable("noUseCouponList", (Serializable) noUseCouponList);
                    bundle.putString("selectCouponId", selectCouponId);
                    Intent coupon = new Intent(this, SelectCouponActivity.class);
                    coupon.putExtras(bundle);
                    startActivityForResult(coupon, SELECT_COUPON);
                } else {
                    AppTools.toast("无优惠券可用");
                }
                break;

            case R.id.go_payment:
                // The order is not sent here; it is sent once the dialog calls confirm.
                orderCommitDialog.show(getSupportFragmentManager(), "OrderCommitDialog");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_COUPON:
                    // A RESULT_OK from the picker is expected to carry extras; a null couponData
                    // means the selection was cleared.
                    CouponListBean.DataBean couponData = (CouponListBean.DataBean) data.getExtras().getSerializable("couponData");

                    if (couponData != null) {
                        selectCouponId = couponData.getId();
                        priceCouponCanUse(couponData.getCoupon_money());
                        updateProductPayPrice(selectCouponId);


                    } else {
                        // Clearing the coupon restores the count or no-coupon label and resets the
                        // deposit to the product's own first payment.
                        selectCouponId = null;
                        if (canUseCouponList.size() > 0) {

                            countCouponCanUse(canUseCouponList.size());
                        } else {
                            noCouponCanUse();
                        }
                        try {
                            orderImprest.setText("¥ " + AmountUtils.changeF2Y(String.valueOf(product.getFirstPay())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    break;
            }
        }
    }

    /**
     * 更新商品支付价格
     * @param couponId
     */
    private void updateProductPayPrice(String couponId) {
        String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        // Asks the server for the product's sale info for this user and coupon; on success the
        // deposit field shows the returned first_pay, which PaymentSelectActivity later receives
        // as "price".
        String url = AppUtils.API_PRODUCT_1 + product.getId() + "/sale_info?uid=" + user_id + "&cid=" + couponId;
        Log.i("===", "updateProductPayPrice:url " + url);
        showProgressDialog();
        OkHttpUtils
                .get()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgressDialog();

                        Log.i("===", "onResponse:查询商品优惠券后价格信息  " + response);
                        JsonResultHelper resultHelper = new JsonResultHelper(response);
                        if (resultHelper.isSuccessful(SubmitDesignOrderActivity.this)) {

                            ProductPriceBean productPriceBean = JsonUtils.getObject(response, ProductPriceBean.class);
                            // Empty data leaves the deposit text unchanged.
                            if (productPriceBean.getData() == null || productPriceBean.getData().toString().equals("[null]")) {
                                //数据为空


                            } else {
                                try {
                                    orderImprest.setText("¥ " + AmountUtils.changeF2Y(String.valueOf(productPriceBean.getData().getFirst_pay())));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            AppTools.toast(resultHelper.getMessage());
                        }

                    }


                });

    }

    /**
     * Called by OrderCommitDialog; the progress dialog opened here is closed by the token error
     * callback or by the prepay callbacks.
     */
    @Override
    public void confirm(View v) {
        showProgressDialog();
        getOSSToken(v);
    }

    /**
     * Set from the token response and then read by ifToken and upIMG, so it must be set before
     * either runs.
     */
    private OSSBean ossbean;

    private void getOSSToken(final View v) {

        OkHttpUtils
                .get()
                .url(AppUtils.API_OSS_TOKEN)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgressDialog();
                        v.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse：complete");
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        // The order matters: ifToken creates MyApplication.oss, upIMG uses it and
                        // assigns put, and commiter reads put's object key.
                        if (jsonResultHelper.isSuccessful(SubmitDesignOrderActivity.this)) {
                            ossbean = JsonUtils.getObject(response, OSSBean.class);
                            ifToken();
                            upIMG(origin);
                            commiter();
                        } else {
                            AppTools.toast(jsonResultHelper.getMessage());

                        }

                    }
                });
    }


    private void ifToken() {
        // Builds a client from the temporary key id, secret and security token returned by the
        // server, with the 15-second timeouts, five concurrent requests and two retries set below.
        OSSCredentialProvider credetialProvider = new OSSStsTokenCredentialProvider(ossbean.getAccessKeyId(), ossbean.getAccessKeySecret(), ossbean.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // Replaces the application-wide client on each confirmation.
        MyApplication.oss = new OSSClient(getApplication(), ossbean.getEndpoint(), credetialProvider, conf);
    }

    /**
     * The last upload request; commiter uses its object key as the order's origin.
     */
    private PutObjectRequest put;

    private void upIMG(String file) {
        // The object key is "order/original/a" plus uid plus current millis; for example, uid "7"
        // at millis 1000 gives "order/original/a71000".
        String uid = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        // 构造上传请求，file为要上传的图片
        put = new PutObjectRequest(ossbean.getBucket(), "order/original/a" + uid + System.currentTimeMillis(), PictureUtils.getScaledBitmapByte(file));
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // The upload runs asynchronously; commiter is called right after this returns, without
        // waiting for onSuccess, and failures are only logged.
        MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    private void commiter() {
        // While a prepay post is pending, a repeat call only shows the toast and sends nothing.
        if (isSubmitOrder) {
            AppTools.toast("正在提交订单，请稍后……");
        } else {
            AppTools.toast("正在提交订单，请稍后……");
            isSubmitOrder = true;
            // The uploaded image's object key replaces describe.origin, so the server receives the
            // storage key.
            describe.origin = put.getObjectKey();
            if (selectCouponId != null) {
                // The coupon id must parse as an int; with no coupon chosen, describe.couponId
                // keeps its earlier value.
                describe.couponId = Integer.valueOf(selectCouponId);
            }

            Log.i("===", "post 描述 describe：" + new Gson().toJson(describe));
            // The prepay post is sent only when Utils.checkLogin returns false; otherwise the flag
            // stays set and the progress dialog is not closed here.
            if (!Utils.checkLogin(this)) {

                OkHttpUtils
                        .postString()
                        .url(AppUtils.API_ID_USER_1 + SharedInfo.getInstance().getUserInfoBean().getInfo().getUid() + "/designorders/prepay")
                        .headers(OkHttpUtils.getHeaders())
                        .content(new Gson().toJson(describe))
                        .mediaType(OkHttpUtils.getRequestBody())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("", "Exception：Exception" + e.toString());

                                // Resets the guard so the user can submit again after a failed
                                // request.
                                isSubmitOrder = false;
                                closeProgressDialog();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                isSubmitOrder = false;
                                closeProgressDialog();
                                Log.i("===", "预下单: " + response.toString());
                                Log.d("TAG", "下单：" + response);
                                JsonResultHelper resultHelper = new JsonResultHelper(response);
                                if (resultHelper.isSuccessful(SubmitDesignOrderActivity.this)) {
                                    OrderPayBean orderPayBean = JsonUtils.getObject(response, OrderPayBean.class);
                                    UmengClickUtils.addEventClck(SubmitDesignOrderActivity.this, UmengEventIdConfig.SUBMIT_ORDER);
                                    Intent intent = new Intent(SubmitDesignOrderActivity.this, PaymentSelectActivity.class);
                                    // The price passed on is the deposit text currently on screen,
                                    // which includes any coupon adjustment from
                                    // updateProductPayPrice.
                                    intent.putExtra("price", orderImprest.getText().toString().trim());
                                    intent.putExtra("title", titleOrder.getText().toString().trim());
                                    // expired_at is parsed with Long.valueOf and passed as
                                    // "countDown"; a non-numeric value would throw.
                                    intent.putExtra("countDown", Long.valueOf(orderPayBean.getData().getExpired_at()));
                                    intent.putExtra("productName", product.getName());
                                    intent.putExtra("orderNo", orderPayBean.getData().getOrder_no());
                                    intent.putExtra("orderCreatedTime", String.valueOf(orderPayBean.getData().getCreated_at()));
                                    intent.putExtra("payGoPage", 1);
                                    intent.putExtra("BaseId", String.valueOf(orderPayBean.getData().getId()));
                                    intent.putExtra("goOrderListPage", true);
                                    startActivity(intent);
                                    // Returns the launching intent with RESULT_OK so the caller
                                    // can react after the payment screen has opened.
                                    setResult(Activity.RESULT_OK, getIntent());
                                    finish();
                                } else {
                                    AppTools.toast(resultHelper.getMessage());
                                }


                            }
                        });
            }


        }
    }

}
