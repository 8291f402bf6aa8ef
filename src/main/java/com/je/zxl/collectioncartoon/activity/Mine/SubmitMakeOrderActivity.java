/*
 * Runs the checkout screen that turns a design order into a production order. It loads the buyer's
 * default address and its shipping fee, the product with one option row per extra type, and,
 * outside first-pay mode, the user's coupons. Prices are recomputed whenever the quantity or the
 * coupon changes. The Intent extras isFirstPay, BaseId and orderBeanDataBean choose the mode. In
 * first-pay mode the price comes from the order's base total minus the design order's prepaid
 * total and its own coupon; otherwise it comes from the fetched product price, and a coupon can be
 * picked in SelectCouponActivity. The address, product and coupon requests run in parallel, so
 * couponListOption and updatePageData rerun from whichever response arrives, all reading the
 * shared fields buyProductCount, couponPrice, selectCouponId and addressId. Submitting checks the
 * address and required options, posts the order JSON, then opens PaymentSelectActivity and
 * finishes with RESULT_OK.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.activity.PaymentSelectActivity;
import com.je.zxl.collectioncartoon.activity.SelectCouponActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.CouponListBean;
import com.je.zxl.collectioncartoon.bean.ExpressFeeBean;
import com.je.zxl.collectioncartoon.bean.MakeProcessBean;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.bean.ProductBean;
import com.je.zxl.collectioncartoon.bean.ProductOptionsBean;
import com.je.zxl.collectioncartoon.bean.Sbean.SubmitProcessOrderBean;
import com.je.zxl.collectioncartoon.bean.SiteBean;
import com.je.zxl.collectioncartoon.bean.TypeSelectBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.je.zxl.collectioncartoon.utils.UmengEventIdConfig;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.view.dialog.ProductAttrsSelectDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 制作订单  提交
 */
public class SubmitMakeOrderActivity extends BaseActivity {

    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.backlayout)
    RelativeLayout backlayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.title_right_backImg)
    ImageView titleRightBackImg;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.backlayoutright)
    RelativeLayout backlayoutright;
    @BindView(R.id.ll_m)
    LinearLayout llM;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.layout_address)
    RelativeLayout layoutAddress;
    @BindView(R.id.consignee_name)
    TextView consigneeName;
    @BindView(R.id.consignee_phone)
    TextView consigneePhone;
    @BindView(R.id.consignee_address)
    TextView consigneeAddress;
    @BindView(R.id.select_address)
    TextView selectAddress;
    @BindView(R.id.product_icon)
    ImageView productIcon;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_material)
    TextView productMaterial;
    @BindView(R.id.product_craft)
    TextView productCraft;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.product_express)
    TextView productExpress;
    @BindView(R.id.product_prepay)
    TextView productPrepay;
    @BindView(R.id.product_total_price)
    TextView productTotalPrice;
    @BindView(R.id.product_number)
    TextView productNumber;
    @BindView(R.id.add_number)
    ImageView addNumber;
    @BindView(R.id.minus_number)
    ImageView minusNumber;
    @BindView(R.id.layout_product_attrs)
    LinearLayout layoutProductAttrs;
    @BindView(R.id.subtotal)
    TextView subtotal;
    @BindView(R.id.order_total_price)
    TextView orderTotalPrice;
    @BindView(R.id.subtotal_price)
    TextView subtotalPrice;
    @BindView(R.id.layout_coupon)
    RelativeLayout layoutCoupon;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.tv_coupon_have_use)
    TextView tvCouponHaveUse;
    @BindView(R.id.tv_coupon_nodata)
    TextView tvCouponNodata;
    @BindView(R.id.coupon_jiantou_icon)
    ImageView couponJiantouIcon;
    @BindView(R.id.use_coupon_price)
    TextView useCouponPrice;
    @BindView(R.id.layout_use_coupon)
    RelativeLayout layoutUseCoupon;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.submit_order)
    TextView submitOrder;
    @BindView(R.id.button_layout)
    RelativeLayout buttonLayout;
    /**
     * Read from the Intent. When true, prices come from the passed order rather than the fetched
     * product, the coupon picker row is hidden, and the order's own coupon is applied.
     */
    private boolean isFirstPay;
    /**
     * Used as a path segment of the process URL and passed on to the payment screen.
     */
    private String baseId;
    /**
     * Quantity shown in productNumber. It starts at 1, and the minus button never takes it below
     * 1; the add button has no upper bound.
     */
    private int buyProductCount = 1;
    /**
     * Holds one entry per option row built in initProductType, in the same order as the rows. Each
     * row's dialog callback rewrites its entry's select list, and process sends the whole list.
     */
    private List<ProductOptionsBean> productOptionsBeenList = new ArrayList<>();
    private OrderBean.DataBean orderBeanDataBean;
    private Bundle bundle;
    private ProductBean.DataBean productBeanNew;
    /**
     * Id of the chosen shipping address; null means no address yet, and process then refuses to
     * submit. It is reset to null each time the address list response arrives.
     */
    private String addressId = null;
    /**
     * Raw coupons from the last successful coupon request. couponListOption splits them into the
     * two lists below, rebuilding both from scratch each time.
     */
    private List<CouponListBean.DataBean> couponList = new ArrayList<>();
    private List<CouponListBean.DataBean> canUseCouponList = new ArrayList<>();
    private List<CouponListBean.DataBean> noUseCouponList = new ArrayList<>();
    /**
     * Non-null only after the coupon list request has succeeded. The coupon row checks it before
     * opening the picker.
     */
    private CouponListBean couponListBean;
    /**
     * Id of the coupon picked in SelectCouponActivity, or null when none is picked. It is sent as
     * couponId, and it is rechecked for usability after the quantity drops.
     */
    private String selectCouponId = null;
    /**
     * ADDRESS and SELECT_COUPON are request codes that onActivityResult uses to tell the address
     * picker result from the coupon picker result.
     */
    private static final int ADDRESS = 1;
    public static final int SELECT_COUPON = 0;
    /**
     * Discount as an integer in the same unit as the prices; updatePageData subtracts it. It is 0
     * when no coupon applies.
     */
    private int couponPrice = 0;
    /**
     * Amount to pay as last computed by updatePageData; process sends it as totalFees.
     */
    private int payTotalFees = 0;


    @Override
    protected int setContentView() {
        return R.layout.activity_submit_make_order;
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
        setHeadViewData(true, "提交订单", "", false);
        Intent intent = getIntent();
        // The extras are expected to be present. getBoolean returns false when isFirstPay is
        // absent, so the coupon-picking mode is the default.
        bundle = intent.getExtras();
        isFirstPay = bundle.getBoolean("isFirstPay");
        baseId = bundle.getString("BaseId");
        orderBeanDataBean = (OrderBean.DataBean) bundle.getSerializable("orderBeanDataBean");

        // The address, product and (below) coupon requests are started without waiting for each
        // other, so their responses can arrive in any order.
        getSiteData();
        updateProduct(orderBeanDataBean.getProduct().getId());
        //支付   初稿省略优惠券   再下单加入优惠券
        if (isFirstPay) {
            // showOrHideFirstCouponUse must run before updatePageData so that the order's coupon
            // discount is already in couponPrice when the totals are first drawn.
            layoutCoupon.setVisibility(View.GONE);
            showOrHideFirstCouponUse();
            updatePageData();
            //优惠券文案
            haveUseCouponCanUse();
        } else {
            // The picker row is shown and the fixed coupon line hidden. couponPrice stays 0 until
            // a coupon is chosen in onActivityResult.
            layoutCoupon.setVisibility(View.VISIBLE);
            layoutUseCoupon.setVisibility(View.GONE);
            //优惠券列表接口
            couponListData();
        }

    }

    private void showOrHideFirstCouponUse() {
        // Reads the coupon attached to the passed design order, which is the only discount source
        // in first-pay mode.
        Log.i("===", "showOrHideFirstCouponUse: " + orderBeanDataBean.getBase().getDesign_order().toString());
        // A missing coupon and a coupon without off_fees are both treated as no discount, which
        // resets couponPrice to 0.
        if (orderBeanDataBean.getBase().getDesign_order().getCoupon() == null||orderBeanDataBean.getBase().getDesign_order().getCoupon().getOff_fees()==null) {
            layoutUseCoupon.setVisibility(View.GONE);
            couponPrice = 0;
        } else {
            layoutUseCoupon.setVisibility(View.VISIBLE);
            try {
                useCouponPrice.setText("-¥ " + AmountUtils.changeF2Y(orderBeanDataBean.getBase().getDesign_order().getCoupon().getOff_fees()));
                // off_fees is parsed as an integer. If formatting or parsing throws, the error is
                // printed, the row stays visible, and couponPrice keeps its previous value.
                couponPrice = Integer.valueOf(orderBeanDataBean.getBase().getDesign_order().getCoupon().getOff_fees());
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    //优惠券可用    使用优惠券
    private void priceCouponCanUse(String price) {
        // Each of the four coupon-state helpers shows exactly one of tvCouponNodata,
        // tvCouponPrice, tvCouponCount and tvCouponHaveUse and hides the other three.
        // couponListOption treats a visible tvCouponPrice as "a coupon is selected".
        tvCouponNodata.setVisibility(View.GONE);
        tvCouponPrice.setVisibility(View.VISIBLE);
        tvCouponCount.setVisibility(View.GONE);
        tvCouponHaveUse.setVisibility(View.GONE);
        try {
            tvCouponPrice.setText("- ¥ " + AmountUtils.changeF2Y(price));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //A张可用
    private void countCouponCanUse(int count) {
        tvCouponNodata.setVisibility(View.GONE);
        tvCouponPrice.setVisibility(View.GONE);
        tvCouponHaveUse.setVisibility(View.GONE);

        tvCouponCount.setVisibility(View.VISIBLE);
        // For example, count 3 displays "3张可用".
        tvCouponCount.setText(count + "张可用");
    }

    //无可用优惠券
    private void noCouponCanUse() {
        tvCouponNodata.setVisibility(View.VISIBLE);
        tvCouponPrice.setVisibility(View.GONE);
        tvCouponCount.setVisibility(View.GONE);
        tvCouponHaveUse.setVisibility(View.GONE);
    }

    //已用优惠
    private void haveUseCouponCanUse() {
        tvCouponNodata.setVisibility(View.GONE);
        tvCouponPrice.setVisibility(View.GONE);
        tvCouponCount.setVisibility(View.GONE);
        tvCouponHaveUse.setVisibility(View.VISIBLE);
    }

    private void couponListData() {
        // Used only outside first-pay mode. A network error just closes the progress dialog, which
        // leaves couponListBean null, so tapping the coupon row later shows a toast instead of
        // opening the picker.
        String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        String url = AppUtils.API_ID_USER + user_id + "/coupon?state=1";
        showProgressDialog();
        OkHttpUtils.get()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int i) {
                        closeProgressDialog();

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        closeProgressDialog();
                        Log.i("===", "onResponse:优惠券列表  " + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(SubmitMakeOrderActivity.this)) {
                            couponListBean = JsonUtils.getObject(response, CouponListBean.class);
                            // A null list, or a list whose toString is "[null]" (a single null
                            // element), is treated as having no coupons.
                            if (couponListBean.getData() != null && !couponListBean.getData().toString().equals("[null]")) {
                                couponList = couponListBean.getData();
                                couponListOption();
                            } else {
                                noCouponCanUse();
                            }

                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }

    private String getProductTotalPrice() {
        // Gives the total used for coupon thresholds: quantity times unit price, truncated to int,
        // with the prepaid amount not subtracted. For example, 3 × 1250.0 gives "3750". In normal
        // mode the unit price stays 0 until productBeanNew has loaded, so the result is "0".
        double productUnitPrice = 0;
        if (isFirstPay) {
            productUnitPrice = Double.valueOf(orderBeanDataBean.getBase().getTotal_fees());
        } else {
            if (productBeanNew != null) {
                productUnitPrice = Double.valueOf(productBeanNew.getPrice());
            }
        }
        int totalPrices = (int) (buyProductCount * productUnitPrice);
        return String.valueOf(totalPrices);
    }

    private void couponListOption() {
        // This runs from both the coupon and the product responses, so whichever arrives last sees
        // both the coupons and the real price. Before the product loads, type "1" coupons with a
        // positive threshold land in noUseCouponList.
        String productPrice = getProductTotalPrice();
        canUseCouponList.clear();
        noUseCouponList.clear();
        for (int i = 0; i < couponList.size(); i++) {
            String cType = couponList.get(i).getCoupon_type();
            // Type "1" is usable only when the total reaches full_condition. For example, a total
            // of 3000 against a condition of 2500 is usable, while 2000 is not. Type "2" is always
            // usable, and any other type is placed in neither list.
            if (cType.equals("1")) {
                //满减券
                String cFullCondition = couponList.get(i).getFull_condition();
                if (Integer.valueOf(productPrice) >= Integer.valueOf(cFullCondition)) {
                    canUseCouponList.add(couponList.get(i));
                } else {
                    noUseCouponList.add(couponList.get(i));
                }

            } else if (cType.equals("2")) {
                canUseCouponList.add(couponList.get(i));
            }
        }

        // The order comes from CouponListBean.DataBean's own compareTo.
        Collections.sort(canUseCouponList);
        Collections.sort(noUseCouponList);

        //如果没有选中任何一张优惠券，优惠券文本状态变更
        if (tvCouponPrice.getVisibility() == View.GONE) {
            if (canUseCouponList.size() > 0) {
                countCouponCanUse(canUseCouponList.size());
            } else {
                noCouponCanUse();
            }
        }
    }

    /**
     * 获取运费
     *
     * @param addressId
     */
    private void getOrderExpressFee(String addressId) {
        // Fetches the shipping cost for the given address and shows it formatted. The cost is only
        // displayed and is never added into the totals or into payTotalFees. Errors are ignored,
        // so the previous text stays.
        String uid = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        final String url = AppUtils.API_ID_USER + uid + "/express?address_id=" + addressId;
        OkHttpUtils.get()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("===", "onResponse:快递费 " + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(SubmitMakeOrderActivity.this)) {
                            ExpressFeeBean bean = JsonUtils.getObject(response, ExpressFeeBean.class);
                            if (bean.getData() != null) {
                                String cost = bean.getData().getCost();
                                try {
                                    productExpress.setText("¥ " + AmountUtils.changeF2Y(cost));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }

    //查询产品信息
    private void updateProduct(String productId) {

        // On success this stores productBeanNew and then, in order, reclassifies coupons with the
        // real price, fills the product card, recomputes totals and builds the option rows. On
        // failure productBeanNew stays null, so normal-mode prices stay 0 and process falls back
        // to the order's product id.
        showProgressDialog();
        Log.i("===", "updateProduct: " + AppUtils.API_PRODUCT_1 + productId);
        OkHttpUtils.get().url(AppUtils.API_PRODUCT_1 + productId)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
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
                        if (helper.isSuccessful(SubmitMakeOrderActivity.this)) {
                            ProductBean bean = JsonUtils.getObject(response, ProductBean.class);
                            if (bean.getData() != null) {
                                productBeanNew = bean.getData();
                                //查询优惠券可用数量
                                couponListOption();
                                setPage();
                                updatePageData();
                                initProductType();
                            }
                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }


    private void setPage() {
        // In first-pay mode the price line shows the order's base total and the prepay line the
        // design order's total. Otherwise they show the product price and a fixed zero prepay. A
        // formatting error is printed and skips the lines after it inside the try.
        Glide.with(this).load(productBeanNew.getProduct_img()).into(productIcon);
        productName.setText(productBeanNew.getName());
        productMaterial.setText(productBeanNew.getMaterial());
        productCraft.setText(productBeanNew.getTechnics());
        try {
            if (isFirstPay) {
                productPrice.setText("¥ " + AmountUtils.changeF2Y(orderBeanDataBean.getBase().getTotal_fees()));
                productPrepay.setText("-¥ " + AmountUtils.changeF2Y(orderBeanDataBean.getBase().getDesign_order().getTotal_fees()));
            } else {
                productPrice.setText("¥ " + AmountUtils.changeF2Y(String.valueOf(productBeanNew.getPrice())));
                productPrepay.setText("-¥ " + "0.00");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getSiteData() {
        // The address list is requested only when Utils.checkLogin(this) returns false.
        if (!Utils.checkLogin(this)) {
            showProgressDialog();
            OkHttpUtils.get()
                    .url(AppUtils.API_ID_USER + SharedInfo.getInstance().getUserInfoBean().getInfo().getUid() + "/address")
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
                            // addressId is cleared before parsing, so a failed response, or one
                            // with no default address, leaves process blocked on the "请选择收货地址"
                            // toast.
                            addressId = null;
                            Log.e("TAG", "onResponse：complete" + response);
                            JsonResultHelper helper = new JsonResultHelper(response);
                            if (helper.isSuccessful(SubmitMakeOrderActivity.this)) {
                                SiteBean siteBean = JsonUtils.getObject(response, SiteBean.class);
                                if (siteBean.getData() != null) {
                                    if (!siteBean.getData().isEmpty()) {
                                        CustomUtil.removeNullElements(siteBean.getData());
                                        boolean isSetSite = false;
                                        for (int i = 0; i < siteBean.getData().size(); i++) {
                                            // Every entry whose is_default is "1" is applied in
                                            // turn. With several defaults the last one wins, and
                                            // each one starts its own shipping-fee request.
                                            if (siteBean.getData().get(i).getIs_default().equals("1")) {
                                                SiteBean.DataBean dateBean = siteBean.getData().get(i);
                                                addressId = dateBean.getId();
                                                consigneeAddress.setText(dateBean.getAddress());
                                                consigneeName.setText(dateBean.getUname());
                                                consigneePhone.setText(dateBean.getPhone());
                                                getOrderExpressFee(addressId);
                                                isSetSite = true;
                                            }
                                        }
                                        if (isSetSite) {
                                            haveAddress();
                                        } else {
                                            noAddress();
                                        }
                                    } else {
                                        // When data is null, neither haveAddress nor noAddress
                                        // runs, so the address views keep their current
                                        // visibility.
                                        noAddress();
                                    }

                                }
                            } else {
                                AppTools.toast(helper.getMessage());
                            }
                        }
                    });
        }

    }

    private void haveAddress() {
        consigneeAddress.setVisibility(View.VISIBLE);
        consigneeName.setVisibility(View.VISIBLE);
        consigneePhone.setVisibility(View.VISIBLE);
        selectAddress.setVisibility(View.GONE);
    }

    private void noAddress() {
        // INVISIBLE rather than GONE keeps the space taken by the name, phone and address, while
        // the select-address prompt is shown.
        consigneeAddress.setVisibility(View.INVISIBLE);
        consigneeName.setVisibility(View.INVISIBLE);
        consigneePhone.setVisibility(View.INVISIBLE);
        selectAddress.setVisibility(View.VISIBLE);
    }

    private void initProductType() {
        // For each add_info type, builds a 45dp row showing the type name with its icon and an
        // empty selection text. It also builds a matching ProductOptionsBean whose select entries
        // copy id, name and required but start with no option.
        Log.i("===", "initProductType:productBeanNew " + productBeanNew.toString());
        Log.i("===", "initProductType: " + productBeanNew.getAdd_info());
        // A null add_info, or one whose toString is "[null]", adds no rows. process then sends no
        // product options.
        if (productBeanNew.getAdd_info() != null && !productBeanNew.getAdd_info().toString().equals("[null]")) {

            for (int i = 0; i < productBeanNew.getAdd_info().size(); i++) {
                // The row is inflated without a parent, so its layout params are set explicitly
                // just below.
                View rootView = LayoutInflater.from(this).inflate(R.layout.product_type_item, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 45));
                rootView.setLayoutParams(params);
                final TextView type_tv = (TextView) rootView.findViewById(R.id.type_tv);
                final TextView attrs_tv = (TextView) rootView.findViewById(R.id.attrs_tv);
                type_tv.setText(productBeanNew.getAdd_info().get(i).getType().getName());

                // The type icon loads asynchronously and is set as a 16dp square drawable left of
                // the name, with 10dp padding.
                Glide.with(this).load(productBeanNew.getAdd_info().get(i).getType().getImg()).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        resource.setBounds(0, 0, DisplayUtil.dip2px(SubmitMakeOrderActivity.this, 16), DisplayUtil.dip2px(SubmitMakeOrderActivity.this, 16));
                        type_tv.setCompoundDrawables(resource, null, null, null);

                        type_tv.setCompoundDrawablePadding(DisplayUtil.dip2px(SubmitMakeOrderActivity.this, 10));
                    }
                });
                attrs_tv.setText("");

                final ProductOptionsBean productOptionsBean = new ProductOptionsBean();
                ProductOptionsBean.TypeBean typeBean = new ProductOptionsBean.TypeBean();
                typeBean.setId(productBeanNew.getAdd_info().get(i).getType().getId());
                typeBean.setName(productBeanNew.getAdd_info().get(i).getType().getName());
                typeBean.setImg(productBeanNew.getAdd_info().get(i).getType().getImg());
                productOptionsBean.setType(typeBean);

                List<ProductOptionsBean.SelectBean> select = new ArrayList<ProductOptionsBean.SelectBean>();
                for (int j = 0; j < productBeanNew.getAdd_info().get(i).getSelect().size(); j++) {
                    ProductOptionsBean.SelectBean selectBean = new ProductOptionsBean.SelectBean();
                    selectBean.setId(productBeanNew.getAdd_info().get(i).getSelect().get(j).getId());
                    selectBean.setName(productBeanNew.getAdd_info().get(i).getSelect().get(j).getName());
                    selectBean.setRequired(productBeanNew.getAdd_info().get(i).getSelect().get(j).getRequired());
                    // A null option means "not chosen yet". process rejects a required entry that
                    // still has a null option.
                    selectBean.setOption(null);
                    select.add(selectBean);
                }

                productOptionsBean.setSelect(select);

                // The index is copied so that each row's click handler reads its own add_info
                // entry.
                final int finalI = i;
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductAttrsSelectDialog proDialog = new ProductAttrsSelectDialog();
                        Bundle bundle = new Bundle();
                        // The dialog receives this row's select list from productBeanNew and the
                        // type name as its arguments.
                        bundle.putSerializable("data", (Serializable) productBeanNew.getAdd_info().get(finalI).getSelect());
                        bundle.putString("name", productBeanNew.getAdd_info().get(finalI).getType().getName());
                        proDialog.setArguments(bundle);
                        proDialog.setCallBack(new ProductAttrsSelectDialog.SelectCallBack() {
                            @Override
                            public void selectData(List<TypeSelectBean> selectList) {
                                StringBuilder sb = new StringBuilder();
                                // The callback replaces the row's select entries wholesale with
                                // the dialog's result, keeping id, name and required and taking
                                // the options the dialog returned.
                                productOptionsBean.getSelect().clear();

                                for (int j = 0; j < selectList.size(); j++) {
                                    // Options are joined by spaces, with a comma after each entry
                                    // that has options. For example, [A, B] then [C] builds "A B
                                    // ,C ,", and the last character is then dropped. Entries with
                                    // a null option add no text but are still stored, so a
                                    // required one still fails the check in process.
                                    if (selectList.get(j).getOption() != null) {

                                        for (int k = 0; k < selectList.get(j).getOption().size(); k++) {
                                            sb.append(selectList.get(j).getOption().get(k)).append(" ");
                                        }
                                        sb.append(",");
                                    }
                                    ProductOptionsBean.SelectBean selectBean = new ProductOptionsBean.SelectBean();
                                    selectBean.setName(selectList.get(j).getName());
                                    selectBean.setOption(selectList.get(j).getOption());
                                    selectBean.setId(selectList.get(j).getId());
                                    selectBean.setRequired(selectList.get(j).getRequired());
                                    productOptionsBean.getSelect().add(selectBean);
                                }
                                String type;
                                // If no entry had options, sb is empty and the selection text is
                                // cleared instead of trimmed.
                                if (sb.length() > 0) {
                                    type = sb.substring(0, sb.length() - 1);
                                } else {
                                    type = "";
                                }

                                attrs_tv.setText(type.toString());
                            }
                        });
                        proDialog.show(getSupportFragmentManager(), "ProductAttrsSelectDialog");
                    }
                });

                // The bean list and the row views are appended together, so index i in
                // productOptionsBeenList matches the i-th row.
                productOptionsBeenList.add(productOptionsBean);
                layoutProductAttrs.addView(rootView);

            }
        }

    }

    @Override
    protected void onMessageHandle(Object data1, Object data2, String respond) {

    }

    @OnClick({R.id.layout_address, R.id.add_number, R.id.minus_number, R.id.layout_coupon, R.id.submit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_address:
                Intent intent = new Intent(this, MineSiteActivity.class);
                // The address list is opened with type 0. Its result comes back to
                // onActivityResult under ADDRESS.
                intent.putExtra("type", 0);
                startActivityForResult(intent, ADDRESS);
                break;
            case R.id.layout_coupon:
                // couponListBean is set only by a successful coupon request, so in first-pay mode
                // or after a failed request the toast is shown instead of the picker.
                if (couponListBean != null) {
                    Bundle bundle = new Bundle();
                    // Both lists and the current selection id are handed to the picker.
                    bundle.putSerializable("canUseCouponList", (Serializable) canUseCouponList);
                    bundle.putSerializable("noUseCouponList", (Serializable) noUseCouponList);
                    bundle.putString("selectCouponId", selectCouponId);
                    Intent coupon = new Intent(this, SelectCouponActivity.class);
                    coupon.putExtras(bundle);
                    startActivityForResult(coupon, SELECT_COUPON);
                } else {
                    AppTools.toast("无优惠券可用");
                }
                //跳转选择优惠券
                break;
            case R.id.minus_number:
                // Lowering the quantity can drop the total below a full-reduction threshold, so
                // after reclassifying, a selected coupon that left canUseCouponList is cleared.
                // For example, with a unit price of 1000 and a threshold of 2500, going from 3 to
                // 2 gives 2000 < 2500, and couponPrice returns to 0.
                if (buyProductCount > 1) {
                    buyProductCount--;
                    updatePageData();
                    // In first-pay mode the coupon is fixed by the order, so nothing is
                    // reclassified.
                    if (!isFirstPay) {
                        couponListOption();
                        if (selectCouponId != null && !isSelectedCouponUsable()) {
                            clearSelectedCoupon();
                        }
                    }
                }
                break;
            case R.id.add_number:
                // A larger total can only make more coupons usable, so the selection is kept and
                // only the counts are refreshed.
                buyProductCount++;
                updatePageData();
                if (!isFirstPay) {
                    couponListOption();
                }
                break;
            case R.id.submit_order:
                process();
                break;
        }
    }

    /**
     * No coupon is selected: the discount drops to 0 and the count text returns.
     */
    private void clearSelectedCoupon() {
        // couponPrice changes here, so updatePageData reruns to redraw the pay amount without the
        // discount.
        selectCouponId = null;
        if (canUseCouponList.size() > 0) {
            countCouponCanUse(canUseCouponList.size());
        } else {
            noCouponCanUse();
        }
        couponPrice = 0;
        updatePageData();
    }

    private boolean isSelectedCouponUsable() {
        // Linear match by id. The caller must make sure selectCouponId is non-null first, because
        // equals is called on it.
        for (CouponListBean.DataBean c : canUseCouponList) {
            if (selectCouponId.equals(c.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //RESULT_OK，判断另外一个activity已经结束数据输入功能，Standard activity result:
        //operation succeeded. 默认值是-1
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_COUPON://优惠券选择
                    CouponListBean.DataBean couponData = (CouponListBean.DataBean) data.getExtras().getSerializable("couponData");
                    // A null couponData from the picker means the user chose no coupon, which
                    // clears the current one.
                    if (couponData != null) {
                        selectCouponId = couponData.getId();
                        priceCouponCanUse(couponData.getCoupon_money());
                        // The coupon money is parsed as an integer, and updatePageData subtracts
                        // it from the pay amount.
                        couponPrice = Integer.valueOf(couponData.getCoupon_money());
                        updatePageData();
                    } else {//没有选中优惠券
                        clearSelectedCoupon();
                    }
                    break;
                case ADDRESS:
                    String name = data.getStringExtra("name");
                    String phone = data.getStringExtra("phone");
                    String address = data.getStringExtra("address");
                    // The picked address replaces the default one, and its shipping fee is fetched
                    // again.
                    addressId = data.getStringExtra("addressId");
                    haveAddress();
                    consigneeName.setText(name);
                    consigneePhone.setText(phone);
                    consigneeAddress.setText(address);
                    getOrderExpressFee(addressId);
                    break;
            }
        }
    }

    /**
     * 生成订单
     */
    private void process() {
        String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        SubmitProcessOrderBean subbean = new SubmitProcessOrderBean();
        // Nothing is built or sent until an address id exists.
        if (addressId == null) {
            Toast.makeText(this, "请选择收货地址！", Toast.LENGTH_SHORT).show();
        } else {
            subbean.setAddressId(Integer.valueOf(addressId));
            // The quantity is read back from the productNumber text, which updatePageData keeps
            // equal to buyProductCount.
            subbean.setCount(Integer.valueOf(productNumber.getText().toString()));
            // First-pay mode uses the passed order's product. Otherwise the loaded product is
            // used, falling back to the order's product if the product request has not succeeded.
            if (isFirstPay) {
                subbean.setProductId(Integer.valueOf(orderBeanDataBean.getProduct().getId()));
            } else {
                if (productBeanNew != null) {
                    subbean.setProductId(Integer.valueOf(productBeanNew.getId()));
                } else {
                    subbean.setProductId(Integer.valueOf(orderBeanDataBean.getProduct().getId()));
                }
            }
            // Sends the pay amount from the last updatePageData run, which already has the prepay
            // and coupon deducted.
            subbean.setTotalFees(payTotalFees);
            // Options are checked and attached only when option rows exist. The first required
            // entry with a null option stops submission with a toast naming its type and entry.
            if (layoutProductAttrs.getChildCount() > 0) {
                for (int i = 0; i < productOptionsBeenList.size(); i++) {
                    for (int j = 0; j < productOptionsBeenList.get(i).getSelect().size(); j++) {
                        if (productOptionsBeenList.get(i).getSelect().get(j).getRequired() == 1 && productOptionsBeenList.get(i).getSelect().get(j).getOption() == null) {
                            Toast.makeText(this, "请选择" + productOptionsBeenList.get(i).getType().getName() + productOptionsBeenList.get(i).getSelect().get(j).getName(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                Log.i("===", "商品附加信息: " + productOptionsBeenList.toString());
                subbean.setProductOptions(productOptionsBeenList);
            }
            // The coupon id is added only when a coupon was picked in SelectCouponActivity.
            // First-pay mode never sets it.
            if (selectCouponId != null) {
                subbean.setCouponId(Integer.valueOf(selectCouponId));
            }
            Log.d("===", new Gson().toJson(subbean));
            Log.i("===", "process:提交数据 " + new Gson().toJson(subbean));
            showProgressDialog();
            AppTools.toast("生成订单中...");
            // The order is posted as JSON to API_ID_USER_2 + uid + "/designorders/" + baseId +
            // "/process".
            String url = AppUtils.API_ID_USER_2 + user_id + "/designorders/" + baseId + "/process";
            OkHttpUtils.postString()
                    .url(url)
                    .content(new Gson().toJson(subbean))
                    .mediaType(OkHttpUtils.getRequestBody())
                    .headers(OkHttpUtils.getHeaders())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("", e.toString());
                            closeProgressDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            closeProgressDialog();
                            Log.i("===", "onResponse: " + response.toString());
                            Log.e("TAG", "onResponse：complete" + response);
                            JsonResultHelper helper = new JsonResultHelper(response);
                            if (helper.isSuccessful(SubmitMakeOrderActivity.this)) {
                                MakeProcessBean processBean = JsonUtils.getObject(response, MakeProcessBean.class);
                                // Returns RESULT_OK with the original Intent to the caller before
                                // this screen finishes.
                                setResult(RESULT_OK,getIntent());
                                Intent intent = new Intent(SubmitMakeOrderActivity.this, PaymentSelectActivity.class);
                                // Passes the formatted payPrice text, not the raw payTotalFees
                                // integer, as the price.
                                intent.putExtra("price", payPrice.getText().toString().trim());
                                intent.putExtra("title", orderBeanDataBean.getBase().getTitle());
                                // expired_at is parsed to a long for the payment countdown, and a
                                // non-numeric value would throw here.
                                intent.putExtra("countDown", Long.valueOf(processBean.getData().getExpired_at()));
                                if (productBeanNew != null) {
                                    intent.putExtra("productName", productBeanNew.getName());
                                }
                                intent.putExtra("orderNo", processBean.getData().getOrder_no());
                                intent.putExtra("orderCreatedTime", String.valueOf(processBean.getData().getCreated_at()));
                                intent.putExtra("payGoPage", 2);
                                intent.putExtra("BaseId", baseId);
                                startActivity(intent);
                                UmengClickUtils.addEventClck(SubmitMakeOrderActivity.this, UmengEventIdConfig.SUBMIT_ORDER);
                                // Finishing after starting the payment screen removes this one
                                // from the back stack, so Back does not return to it.
                                finish();

                            } else {
                                AppTools.toast(helper.getMessage());
                            }
                        }
                    });
        }
    }

    private void updatePageData() {
        // The quantity text is set before the try, so it still updates when the price parsing
        // below fails.
        productNumber.setText(String.valueOf(buyProductCount));
        try {
            double productUnitPrice = 0;
            double firstPayPrice = 0;
            if (isFirstPay) {
                // In first-pay mode the unit price is the order's base total and the prepaid
                // amount is the design order's total. Otherwise the unit price is the product
                // price and nothing is prepaid.
                productUnitPrice = Double.valueOf(orderBeanDataBean.getBase().getTotal_fees());
                firstPayPrice = Double.valueOf(orderBeanDataBean.getBase().getDesign_order().getTotal_fees());
            } else {
                if (productBeanNew != null) {
                    productUnitPrice = Double.valueOf(productBeanNew.getPrice());
                }
            }
            // The product is truncated to int. For example, 3 × 1250.5 gives 3751.
            int totalPrices = (int) (buyProductCount * productUnitPrice);
            int subtotalP;

            // For example, in first-pay mode with count 2, unit 1500, prepay 500 and coupon 200:
            // total 3000, subtotal 2300, pay 2300. In normal mode with count 2, unit 1500 and
            // coupon 200: subtotal 3000, pay 2800. So the subtotal includes the coupon only in
            // first-pay mode.
            if (isFirstPay) {
                subtotalP = (int) ((totalPrices - firstPayPrice) - couponPrice);
                payTotalFees = subtotalP;
            } else {
                subtotalP = (int) (totalPrices - firstPayPrice);
                payTotalFees = subtotalP - couponPrice;
            }

            Log.i("===", "totalPrices: " + totalPrices);
            Log.i("===", "subtotalP: " + subtotalP);
            Log.i("===", "payP: " + payTotalFees);
            // Both total labels show the same undiscounted total.
            productTotalPrice.setText("¥ " + AmountUtils.changeF2Y(String.valueOf(totalPrices)));
            orderTotalPrice.setText("¥ " + AmountUtils.changeF2Y(String.valueOf(totalPrices)));
            subtotalPrice.setText("¥ " + AmountUtils.changeF2Y(String.valueOf(subtotalP)));
            payPrice.setText("¥ " + AmountUtils.changeF2Y(String.valueOf(payTotalFees)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views after
        // super.onCreate has run.
        ButterKnife.bind(this);

    }
}
