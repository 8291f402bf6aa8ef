/*
 * Shows one design order from an OrderBean.DataBean passed in the launching intent, and lets the
 * user pay for it, cancel it or, in closed mode, delete it. initData reads the intent and picks
 * between the pay bar and the delete button. In pay mode it also starts a countdown to the order's
 * expiry, then fills the page through initPage. Each TimeCount tick rewrites the pay label through
 * setTime, and onViewClicked later reads that label to decide whether payment is still allowed.
 * Cancel and delete send a PATCH or DELETE request and close the screen when the server reports
 * success, while paying hands the order details to PaymentSelectActivity.
 */
package com.je.zxl.collectioncartoon.activity.Make;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.PaymentSelectActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.CommOrderBean;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.bean.OrderPayBean;
import com.je.zxl.collectioncartoon.bean.PrepayRequestBean;
import com.je.zxl.collectioncartoon.dialog.CancelOrderDialog;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.je.zxl.collectioncartoon.utils.UmengEventIdConfig;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.view.ExpandableTextView;
import com.ta.utdid2.android.utils.StringUtils;

import okhttp3.Call;

/**
 * 设计订单详情
 */
public class PaymentSubscriptionActivity extends BaseActivity {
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
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.title_order)
    TextView titleOrder;
    @BindView(R.id.order_icon)
    ImageView orderIcon;
    @BindView(R.id.modification_range)
    TextView modificationRange;
    @BindView(R.id.leave_note)
    TextView leaveNote;
    @BindView(R.id.order_text)
    ExpandableTextView orderText;
    @BindView(R.id.product_icon)
    ImageView productIcon;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_material)
    TextView productMaterial;
    @BindView(R.id.product_craft)
    TextView productCraft;
    @BindView(R.id.total_price_head)
    TextView totalPriceHead;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.order_imprest)
    TextView orderImprest;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.layout_coupon)
    RelativeLayout layoutCoupon;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.go_payment)
    TextView goPayment;
    @BindView(R.id.layout_pay)
    LinearLayout layoutPay;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layout_bottom_pay)
    LinearLayout layoutBottomPay;
    @BindView(R.id.delete_order)
    TextView tvDeleteOrder;

    /**
     * Order shown on this page, read from the "OrderDataBean" extra in initData. initPage, the
     * countdown setup and every click handler read from it, so it must be set before any of them
     * run.
     */
    private OrderBean.DataBean dataBean;
    private String origin;
    private String modifyRange;

    private PrepayRequestBean describe;

    private OrderPayBean orderPayBean;

    private CommOrderBean.DataBean product;

    private Bundle bundle;

    private CancelOrderDialog cancelOrderDialog;

    /**
     * True when the launching intent carried "DeleteOrder". The page then shows only the delete
     * button and no countdown is started.
     */
    private boolean deleteOrder;

    /**
     * Countdown that drives the pay label. It stays null in delete mode, which is why onDestroy
     * checks it before cancelling.
     */
    private TimeCount timeCount;

    @Override
    protected int setContentView() {
        return R.layout.activity_payment_subscription;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields and attaches the click handlers through the generated binding
        // class. initData depends on these fields already being set.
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
        setHeadViewData(true, "订单详情", "", false);
        UmengClickUtils.addEventClck(this, UmengEventIdConfig.DEPOSIT_PAYMENT);

        Intent intent = getIntent();
        deleteOrder = intent.getBooleanExtra("DeleteOrder", false);
        //get数据
        bundle = intent.getExtras();
        dataBean = (OrderBean.DataBean) bundle.getSerializable("OrderDataBean");

        if (deleteOrder) {
            //删除订单(已关闭)
            layoutBottomPay.setVisibility(View.GONE);
            tvDeleteOrder.setVisibility(View.VISIBLE);
        } else {
            layoutBottomPay.setVisibility(View.VISIBLE);
            tvDeleteOrder.setVisibility(View.GONE);

            // expired_at is treated as epoch seconds: it is multiplied by 1000 and the current
            // time in milliseconds is subtracted. For example, an expiry 90.5 s away gives
            // millisecond = 90500, the label starts at 90 s, and the timer ticks every 1000 ms. A
            // time already past gives a negative value, so the label shows the timeout text at
            // once and the timer finishes immediately.
            Long countDownTime = Long.valueOf(dataBean.getBase().getDesign_order().getExpired_at());
            long millisecond = (countDownTime * 1000) - System.currentTimeMillis();
            // Sets the label right away instead of waiting for the first tick.
            setTime(millisecond / 1000);
            timeCount = new TimeCount(millisecond, 1000);
            timeCount.start();
        }
        initPage();
    }

    /**
     * Writes the pay label from a count of remaining seconds, and zero or less gives the timeout
     * text that onViewClicked checks for. m is total minutes, not minutes within the hour, so 3725
     * s shows as 62分5秒.
     */
    private void setTime(long time) {
        if (time <= 0) {
            goPayment.setText("支付超时");
        } else {
            int D = (int) (time / 86400);
            int h = (int) (time / 3600 % 24);
            int m = (int) (time / 60);
            int s = (int) (time % 60);
            String TimeString = m + "分" + s + "秒";
            goPayment.setText("立即支付 (" + TimeString + ")");
        }
    }

    /**
     * Copies the order and product fields into the views. The two images load asynchronously
     * through Glide.
     */
    private void initPage() {
        orderNumber.setText(dataBean.getBase().getDesign_order().getOrder_no());
        // created_at is passed to DateUtils as a long and shown with the pattern yyyy.MM.dd
        // HH:mm:ss.
        orderTime.setText(DateUtils.getStringByFormat(Long.valueOf(dataBean.getBase().getDesign_order().getCreated_at()), "yyyy.MM.dd  HH:mm:ss"));
        titleOrder.setText(dataBean.getBase().getTitle());

        Glide.with(this).load(dataBean.getBase().getOrigin()).into(orderIcon);

        // With a non-empty signature, the change range is limited to two lines and the signature
        // note is shown, also at most two lines. Without one, the range may use up to four lines
        // and the note is hidden.
        if (!StringUtils.isEmpty(dataBean.getBase().getSignature())) {
            modificationRange.setMaxLines(2);
            modificationRange.setEllipsize(TextUtils.TruncateAt.END);
            modificationRange.setText("修改范围：" + dataBean.getBase().getOptions());
            leaveNote.setVisibility(View.VISIBLE);
            leaveNote.setMaxLines(2);
            leaveNote.setEllipsize(TextUtils.TruncateAt.END);
            leaveNote.setText("署名：" + dataBean.getBase().getSignature());
        } else {
            modificationRange.setMaxLines(4);
            modificationRange.setEllipsize(TextUtils.TruncateAt.END);
            modificationRange.setText("修改范围：" + dataBean.getBase().getOptions());
            leaveNote.setVisibility(View.GONE);
        }

        orderText.setText(dataBean.getBase().getIntro());
        Glide.with(this).load(dataBean.getProduct().getProduct_img()).into(productIcon);
        productName.setText(dataBean.getProduct().getName());
        productMaterial.setText(dataBean.getProduct().getMaterial());
        productCraft.setText(dataBean.getProduct().getTechnics());

        // Any exception thrown while formatting prices is only printed. Labels after the failing
        // call then keep their previous text.
        try {
            //总价
            totalPrice.setText("\u00A5 " + AmountUtils.changeF2Y(String.valueOf(dataBean.getBase().getTotal_fees())));
            orderImprest.setText("\u00A5 " + AmountUtils.changeF2Y(String.valueOf(dataBean.getBase().getDesign_order().getTotal_fees())));

            // With no coupon the coupon row is hidden and its text is reset to zero.
            if (dataBean.getBase().getDesign_order().getCoupon() != null) {
                layoutCoupon.setVisibility(View.VISIBLE);
                //优惠券
                tvCouponPrice.setText("- \u00A5 " + AmountUtils.changeF2Y(dataBean.getBase().getDesign_order().getCoupon().getOff_fees()));
            } else {
                layoutCoupon.setVisibility(View.GONE);
                tvCouponPrice.setText("- \u00A5 " + "0.00");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    protected void onMessageHandle(Object requestIDObject, Object requestCommand, String cache) {

    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly; the countdown is stopped afterwards in onDestroy.
        finish();
    }

    /**
     * Handles the three clickable views registered by the binding class, all routed here by view
     * id.
     */
    @OnClick({R.id.cancel_order, R.id.layout_pay, R.id.delete_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_order:
                //取消设计订单
                if (cancelOrderDialog == null) {
                    cancelOrderDialog = new CancelOrderDialog(mContext);
                }
                cancelOrderDialog.setListenerCallBack(new CancelOrderDialog.CancelOrderCallBack() {
                    @Override
                    public void cancelOrder() {
                        cancelDesignOrder();
                    }
                });
                cancelOrderDialog.show();
                break;
            // Payment is refused by checking the label text, not by comparing times.
            case R.id.layout_pay:
                //去支付
                if (goPayment.getText().toString().trim().equals("支付超时")) {
                    AppTools.toast("支付超时");
                } else {
                    // Forwards the displayed price text, the title, the expiry in seconds and the
                    // order identifiers, with payGoPage fixed at 1. This screen then finishes, so
                    // leaving the payment screen does not return here.
                    Intent intent = new Intent(this, PaymentSelectActivity.class);
                    intent.putExtra("price", orderImprest.getText().toString().trim());
                    intent.putExtra("title", titleOrder.getText().toString().trim());
                    intent.putExtra("countDown", Long.valueOf(dataBean.getBase().getDesign_order().getExpired_at()));
                    intent.putExtra("productName", dataBean.getProduct().getName());
                    intent.putExtra("orderNo", dataBean.getBase().getDesign_order().getOrder_no());
                    intent.putExtra("orderCreatedTime", dataBean.getBase().getDesign_order().getCreated_at());
                    intent.putExtra("payGoPage", 1);
                    intent.putExtra("BaseId", dataBean.getBase().getId());
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.delete_order:
                // The delete request is sent only when Utils.checkLogin returns false.
                if (!Utils.checkLogin(this)) {
                    deleteOrder(SharedInfo.getInstance().getUserInfoBean().getInfo().uid, dataBean.getBase().getId());
                }
                break;
        }
    }

    /**
     * Sends a PATCH to the user's design-order cancel path for this order's base id, with a
     * progress dialog shown until a reply or an error arrives. A successful result closes the
     * screen; otherwise the server's message is shown as a toast.
     */
    private void cancelDesignOrder() {
        showProgressDialog();
        String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().uid;
        String url = AppUtils.API_ID_USER + user_id + "/designorders/" + dataBean.getBase().getId() + "/cancel";
        Log.i("===", "cancelDesignOrder:取消设计订单 " + url);
        OkHttpUtils.patch()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .requestBody("取消设计订单")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only hides the progress dialog: no message is shown and
                        // the screen stays open.
                        closeProgressDialog();
                        Log.i("===", "onError: ");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("===", "onResponse: " + response);
                        closeProgressDialog();
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(PaymentSubscriptionActivity.this)) {
                            AppTools.toast("订单取消成功");
                            finish();
                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });

    }

    /**
     * 删除订单(已关闭)
     *
     * @param base_id
     */
    private void deleteOrder(String uid, String base_id) {
        String url = AppUtils.API_ID_USER + uid + "/designorders/" + base_id;
        Log.d("===", "deleteOrder:url=" + url);
        showProgressDialog();
        OkHttpUtils.delete()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("===", "deleteOrder:" + e.toString());
                        closeProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("===", "deleteOrder=" + response);
                        closeProgressDialog();
                        AppTools.getLog(response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(PaymentSubscriptionActivity.this)) {
                            AppTools.toast("删除成功");
                            finish();
                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick writes to the pay label after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Non-static inner timer, so its callbacks can call setTime on this activity. With the
     * interval used here it ticks once a second until the expiry.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * At the end the label is set to the timeout text.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            setTime(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Milliseconds are truncated to whole seconds, so 59999 ms shows as 59 s.
            setTime(millisUntilFinished / 1000);
        }
    }


}
