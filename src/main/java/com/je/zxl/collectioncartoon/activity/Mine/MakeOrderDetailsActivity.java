/*
 * Shows the details of an unpaid production order passed in through the launching intent, with a
 * countdown to its payment deadline, and lets the user pay or cancel the order. initData reads the
 * order and decides once whether this is the first payment. initPage then fills the address,
 * product, price breakdown and option rows from the last process order. A TimeCount timer rewrites
 * the pay button text every second until the deadline, and that text then decides whether the pay
 * click goes through. Paying passes the displayed total and order identifiers to
 * PaymentSelectActivity; a successful cancel sends a PATCH request, and both paths set RESULT_OK
 * and finish.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.PaymentSelectActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.dialog.CancelOrderDialog;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;

import java.util.List;

import okhttp3.Call;

public class MakeOrderDetailsActivity extends BaseActivity {
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.backlayout)
    RelativeLayout backlayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_right_backImg)
    ImageView titleRightBackImg;
    @BindView(R.id.backlayoutright)
    RelativeLayout backlayoutright;
    @BindView(R.id.site_icon)
    ImageView siteIcon;
    @BindView(R.id.consignee_name)
    TextView consigneeName;
    @BindView(R.id.consignee_phone)
    TextView consigneePhone;
    @BindView(R.id.consignee_address)
    TextView consigneeAddress;
    @BindView(R.id.layout_address)
    RelativeLayout layoutAddress;
    @BindView(R.id.product_icon)
    ImageView productIcon;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_material)
    TextView productMaterial;
    @BindView(R.id.product_craft)
    TextView productCraft;
    @BindView(R.id.product_number)
    TextView productNumber;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.product_total_price)
    TextView productTotalPrice;
    @BindView(R.id.product_express)
    TextView productExpress;
    @BindView(R.id.product_prepay)
    TextView productPrepay;
    @BindView(R.id.subtotal_price)
    TextView subtotalPrice;
    @BindView(R.id.total_pay)
    TextView totalPay;
    @BindView(R.id.go_payment)
    TextView goPayment;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.layout_pay)
    LinearLayout layoutPay;
    @BindView(R.id.layout_product_attrs)
    LinearLayout layoutProductAttrs;
    @BindView(R.id.head_price)
    TextView headPrice;
    @BindView(R.id.head_express)
    TextView headExpress;
    @BindView(R.id.head_prepay)
    TextView headPrepay;
    @BindView(R.id.subtotal)
    TextView subtotal;
    @BindView(R.id.head_total)
    TextView headTotal;

    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_coupon_have_use)
    TextView tvCouponHaveUse;
    @BindView(R.id.layout_coupon)
    RelativeLayout layoutCoupon;
    @BindView(R.id.use_coupon_price)
    TextView useCouponPrice;
    @BindView(R.id.layout_use_coupon)
    RelativeLayout layoutUseCoupon;

    @Override
    protected int setContentView() {
        return R.layout.activity_make_order_details;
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
        // The empty right-side text and false flag set up the shared header with only the title
        // shown.
        setHeadViewData(true, "订单详情", "", false);
        Intent intent = getIntent();
        // The launching intent must carry extras with a serializable "orderBeanDataBean". Without
        // them, the next line fails on a null bundle.
        bundle = intent.getExtras();
        orderBeanDataBean = (OrderBean.DataBean) bundle.getSerializable("orderBeanDataBean");
        // isFirstPay must be decided before initPage, because every amount and the coupon source
        // below depend on it.
        isFirstPay = judgeIsFirstPay();

        initPage();
    }

    /**
     * Set once in initData and read only by initPage. Its false default does not matter, because
     * initData always overwrites it first.
     */
    private boolean isFirstPay = false;

    /**
     * 判断订单是否是首次支付，首次支付的订单需要计算首次减免金额
     */
    private boolean judgeIsFirstPay() {
        // The order counts as a first payment unless some process order has status "25". A null
        // list also counts as first payment.
        if (orderBeanDataBean.getBase().getProcess_orders() != null) {
            for (int i = 0; i < orderBeanDataBean.getBase().getProcess_orders().size(); i++) {
                if (orderBeanDataBean.getBase().getProcess_orders().get(i).getStatus().equals("25")) {
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * 显示页面数据
     */
    private void initPage() {
        // The last process order is taken as the current one. The list must be non-null and
        // non-empty, or count - 1 fails.
        int count = orderBeanDataBean.getBase().getProcess_orders().size();

        processOrdersBean = orderBeanDataBean.getBase().getProcess_orders().get(count - 1);
        consigneeAddress.setText(processOrdersBean.getAddress().getAddress());
        consigneeName.setText(processOrdersBean.getAddress().getUname());
        consigneePhone.setText(processOrdersBean.getAddress().getPhone());
        // expired_at is read as a seconds timestamp. With a deadline 300 s away, countDown is
        // about 300000 ms and setTime gets 300.
        Long orderTime = Long.valueOf(processOrdersBean.getExpired_at());
        long countDown = orderTime * 1000 - System.currentTimeMillis();
        // Shows the remaining time right away instead of waiting for the timer's first tick.
        setTime(countDown / 1000);
        timeCount = new TimeCount(countDown, 1000);
        timeCount.start();
        Glide.with(this).load(orderBeanDataBean.getProduct().getProduct_img()).into(productIcon);
        productName.setText(orderBeanDataBean.getProduct().getName());
        productMaterial.setText(orderBeanDataBean.getProduct().getMaterial());
        productCraft.setText(orderBeanDataBean.getProduct().getTechnics());
        int pp = 0;
        // Any parse failure inside this block, such as a non-numeric price or coupon, is caught
        // and logged. The remaining amount fields are left unset, while the product count and
        // option rows below are still filled.
        try {
            productPrice.setText("¥ " + AmountUtils.changeF2Y(processOrdersBean.getProduct_price()));
            //首次支付的才显示减免金额
            if (isFirstPay) {
                productPrepay.setText("-¥ " + AmountUtils.changeF2Y(orderBeanDataBean.getBase().getDesign_order().getTotal_fees()));
            } else {
                productPrepay.setText("-¥ " + "0.00");
            }
            // The line total is the unit price, parsed as a double, times the count, truncated to
            // int. For example, "1500" × "2" gives 3000.
            pp = (int) (Double.valueOf(processOrdersBean.getProduct_price()) * Integer.valueOf(processOrdersBean.getProduct_count()));
            productTotalPrice.setText("¥ " + AmountUtils.changeF2Y(String.valueOf(pp)));
            productExpress.setText("¥ " + AmountUtils.changeF2Y(processOrdersBean.getPost_fees()));

            //计算优惠券减免的价格
            //需要根据是否是第一次支付进行一个不同的计算
            int couponPrice = 0;
            Log.i("===", "initPage:isFirstPay.. " + isFirstPay);
            if (isFirstPay) {
                // A coupon shows only when it carries off_fees. Otherwise its row is hidden and
                // couponPrice stays 0.
                if (orderBeanDataBean.getBase().getDesign_order().getCoupon() != null && orderBeanDataBean.getBase().getDesign_order().getCoupon().getOff_fees() != null) {
                    layoutUseCoupon.setVisibility(View.VISIBLE);
                    useCouponPrice.setText("- ¥ " + AmountUtils.changeF2Y(orderBeanDataBean.getBase().getDesign_order().getCoupon().getOff_fees()));
                    // off_fees must be a whole-number string, or Integer.valueOf throws and the
                    // subtotal below is never set.
                    couponPrice = Integer.valueOf(orderBeanDataBean.getBase().getDesign_order().getCoupon().getOff_fees());
                } else {
                    layoutUseCoupon.setVisibility(View.GONE);
                    useCouponPrice.setText("- ¥ " + "0.00");
                }
            } else {
                Log.i("===", "initPage: " + String.valueOf(processOrdersBean.getCoupon()));
                //非首次支付的订单，优惠券从后台返回的订单数据中获取
                if (processOrdersBean.getCoupon() != null && processOrdersBean.getCoupon().getOff_fees() != null) {
                    layoutUseCoupon.setVisibility(View.VISIBLE);
                    useCouponPrice.setText("- ¥ " + AmountUtils.changeF2Y(processOrdersBean.getCoupon().getOff_fees()));
                    couponPrice = Integer.valueOf(processOrdersBean.getCoupon().getOff_fees());
                } else {
                    layoutUseCoupon.setVisibility(View.GONE);
                    useCouponPrice.setText("- ¥ " + "0.00");
                }
            }
            // Worked example: pp 3000 with a prepaid total_fees of 500 on first pay gives sp 2500.
            // A coupon of 200 then shows 2300 as both subtotal and total. On a later payment sp
            // stays 3000, giving 2800.
            int sp = pp;
            //首次支付的需减去预付金额
            if (isFirstPay) {
                sp = (int) (pp - Double.valueOf(orderBeanDataBean.getBase().getDesign_order().getTotal_fees()));
            }
            subtotalPrice.setText("¥ " + AmountUtils.changeF2Y(String.valueOf(sp - couponPrice)));
            Log.i("===", "initPage:subtotalP " + sp);
            Log.i("===", "initPage:couponFee " + couponPrice);
            // The pay click forwards this exact text as the price, so both labels must stay in
            // sync.
            totalPay.setText("¥ " + AmountUtils.changeF2Y(String.valueOf(sp - couponPrice)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        productNumber.setText("x" + processOrdersBean.getProduct_count());
        initProductType(processOrdersBean.getProduct_options());
    }

    /**
     * 设置倒计时时间
     */
    private void setTime(long time) {
        // At zero or below, the button shows the timeout text. onViewClicked compares against the
        // same string to block payment.
        if (time <= 0) {
            goPayment.setText("支付超时");
        } else {
            int day = (int) (time / (60 * 60 * 24));
            int hour = (int) ((time / (60 * 60)) % 24);
            // min is the total number of whole minutes, not minutes within the hour, so 3725 s
            // shows 62分5秒. day and hour are computed but not displayed.
            int min = (int) (time / 60);
            int sec = (int) (time % 60);
            goPayment.setText("立即支付 (" + min + "分" + sec + "秒)");
        }
    }


    /**
     * 初始化商品类型
     */
    private void initProductType(List<OrderBean.DataBean.BaseBean.ProcessOrdersBean.ProductOptionsBean> productOptionsBeenList) {
        // Skips a missing list and also a list whose only element is null, which ArrayList prints
        // as "[null]".
        if (productOptionsBeenList != null && !productOptionsBeenList.toString().equals("[null]")) {
            for (int i = 0; i < productOptionsBeenList.size(); i++) {
                // One 45 dp row is inflated per option entry. It is only attached to
                // layoutProductAttrs below when the entry has a type.
                View typeView = LayoutInflater.from(this).inflate(R.layout.activity_make_order_details_type_item, null);
                RelativeLayout.LayoutParams typeViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 45));
                typeView.setLayoutParams(typeViewParams);

                final TextView type_tv = (TextView) typeView.findViewById(R.id.type_text);
                final TextView attrs_tv = (TextView) typeView.findViewById(R.id.attrs_tv);

                if (productOptionsBeenList.get(i).getType() != null) {
                    type_tv.setText(productOptionsBeenList.get(i).getType().getName());
                    // The type image loads asynchronously. Once ready, it is sized to 16 dp and
                    // placed left of the type name with 10 dp padding.
                    Glide.with(this)
                            .load(productOptionsBeenList.get(i).getType().getImg())
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    resource.setBounds(0, 0, DisplayUtil.dip2px(MakeOrderDetailsActivity.this, 16), DisplayUtil.dip2px(MakeOrderDetailsActivity.this, 16));
                                    type_tv.setCompoundDrawables(resource, null, null, null);
                                    type_tv.setCompoundDrawablePadding(DisplayUtil.dip2px(MakeOrderDetailsActivity.this, 10));
                                }
                            });
                }
                if (productOptionsBeenList.get(i).getSelect() != null) {
                    StringBuilder sb = new StringBuilder();
                    // Each select group's options are joined with trailing spaces, and groups with
                    // a non-null option list end in ",". For example, groups [A, B] and [C] build
                    // "A B ,C ,".
                    for (int j = 0; j < productOptionsBeenList.get(i).getSelect().size(); j++) {
                        if (productOptionsBeenList.get(i).getSelect().get(j).getOption() != null) {
                            for (int k = 0; k < productOptionsBeenList.get(i).getSelect().get(j).getOption().size(); k++) {
                                sb.append(productOptionsBeenList.get(i).getSelect().get(j).getOption().get(k)).append(" ");
                            }
                            sb.append(",");
                        }
                    }
                    String name = "";
                    if (sb.length() > 0) {
                        // Only the final comma is dropped, so the example above shows "A B ,C ".
                        name = sb.substring(0, sb.length() - 1);
                    }
                    attrs_tv.setText(name.toString());
                }
                if (productOptionsBeenList.get(i).getType() != null) {
                    layoutProductAttrs.addView(typeView);
                }
            }
        }
    }

    @Override
    protected void onMessageHandle(Object o, Object parameter, String requestUrl) {

    }

    /**
     * The intent extras this screen was launched with. They are kept only to read the order out of
     * them.
     */
    private Bundle bundle;
    /**
     * The whole order read from the extras. It is shared by initPage, the pay click and
     * cancelMakeOrder.
     */
    private OrderBean.DataBean orderBeanDataBean;
    /**
     * Started in initPage and cancelled in onDestroy.
     */
    private TimeCount timeCount;
    /**
     * Created lazily on the first cancel click and reused after that.
     */
    private CancelOrderDialog cancelOrderDialog;
    /**
     * Set in initPage to the last process order. The pay and cancel paths need it, so they depend
     * on initPage having run.
     */
    private OrderBean.DataBean.BaseBean.ProcessOrdersBean processOrdersBean;

    @OnClick({R.id.cancel_order, R.id.layout_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_order:
                // The callback is set again on each click; it is the same action each time.
                if (cancelOrderDialog == null) {
                    cancelOrderDialog = new CancelOrderDialog(mContext);
                }
                cancelOrderDialog.setListenerCallBack(new CancelOrderDialog.CancelOrderCallBack() {
                    @Override
                    public void cancelOrder() {
                        cancelMakeOrder();
                    }
                });
                cancelOrderDialog.show();

                break;
            case R.id.layout_pay:
                // Payment is blocked only once the button shows the timeout text, whether set by
                // setTime or by the timer finishing.
                if (!goPayment.getText().toString().toString().equals("支付超时")) {
                    Intent intent = new Intent(this, PaymentSelectActivity.class);
                    intent.putExtra("price", totalPay.getText().toString().trim());
                    intent.putExtra("title", orderBeanDataBean.getBase().getTitle());
                    // Passes the raw expired_at seconds value, not the remaining milliseconds.
                    intent.putExtra("countDown", Long.valueOf(processOrdersBean.getExpired_at()));
                    intent.putExtra("productName", orderBeanDataBean.getProduct().getName());
                    intent.putExtra("orderNo", processOrdersBean.getOrder_no());
                    intent.putExtra("orderCreatedTime", processOrdersBean.getCreated_at());
                    intent.putExtra("payGoPage", 2);
                    intent.putExtra("BaseId", orderBeanDataBean.getBase().getId());
                    startActivity(intent);
                    // This screen closes right after launching payment and returns RESULT_OK with
                    // its original intent.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
                break;
        }
    }


    /**
     * 取消订单
     */
    private void cancelMakeOrder() {
        // The progress dialog is closed in both callbacks, so it never stays up after the request
        // ends.
        showProgressDialog();
        String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        OkHttpUtils
                .patch()
                .url(AppUtils.API_ID_USER + user_id + "/designorders/" + orderBeanDataBean.getBase().getId() + "/process/" + processOrdersBean.getOrder_id() + "/cancel")
                .headers(OkHttpUtils.getHeaders())
                .requestBody("取消订单")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgressDialog();
                        JsonResultHelper helper = new JsonResultHelper(response);
                        // isSuccessful takes this activity as context. On failure the server
                        // message is shown as a toast and the screen stays open.
                        if (helper.isSuccessful(MakeOrderDetailsActivity.this)) {
                            AppTools.toast("订单取消成功");
                            // Returns RESULT_OK so the caller can refresh, then closes this
                            // screen.
                            MakeOrderDetailsActivity.this.setResult(RESULT_OK, MakeOrderDetailsActivity.this.getIntent());
                            MakeOrderDetailsActivity.this.finish();
                        } else {
                            AppTools.toast(helper.getMessage());
                        }

                    }
                });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the @OnClick handler to this activity's views after
        // the base class onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, which would otherwise keep calling setTime on this activity after
        // it is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * initPage passes the remaining milliseconds and a 1000 ms interval, so the text updates
         * about once per second.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Passing 0 forces the timeout text, since the final tick may still show a second or
            // more.
            setTime(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Whole seconds are truncated, so 59999 ms shows as 59 s.
            setTime(millisUntilFinished / 1000);
        }


    }
}
