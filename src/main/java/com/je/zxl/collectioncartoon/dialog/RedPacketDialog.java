/*
 * Shows a full-screen red-packet dialog for one coupon bean and fills its text views from the
 * coupon's amounts and expiry date. The dialog's root layout scales in from a tenth of its size.
 * The view fields are filled by ButterKnife.bind in onCreate, so initAnimator and initDialog only
 * run after that call. Tapping close or pressing back dismisses the dialog. Tapping the use button
 * calls whatever callback was last passed to callBack and leaves the dialog open, so callBack must
 * be called before that button can be tapped.
 */
package com.je.zxl.collectioncartoon.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.ConfirmProductBean;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.DateUtils;

/***
 * 红包对话框
 *
 * */
public class RedPacketDialog extends Dialog {

    private Context mContext;

    private ImageView close_red_packet;

    private ConfirmProductBean.DataBean.CouponBean couponBean;

    @BindView(R.id.close_red_packet)
    ImageView closeRedPacket;
    @BindView(R.id.coupon_money)
    TextView couponMoney;
    @BindView(R.id.coupon_condition)
    TextView couponCondition;
    @BindView(R.id.coupon_type_name)
    TextView couponTypeName;
    @BindView(R.id.coupon_use_time)
    TextView couponUseTime;
    @BindView(R.id.gx)
    TextView gx;
    @BindView(R.id.coupon_text)
    TextView couponText;
    @BindView(R.id.use_coupon)
    TextView useCoupon;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;

    /**
     * Only stores the context and coupon; the coupon is not read until onCreate, when the dialog
     * is first shown.
     */
    public RedPacketDialog(Context context, ConfirmProductBean.DataBean.CouponBean couponBean) {
        super(context, R.style.progressdialogStyle);
        this.mContext = context;
        this.couponBean = couponBean;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android refuses the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);    // remove the dialog's title
        setContentView(R.layout.dialog_red_packet);
        // Looks up RedPacketDialog_ViewBinding and fills every @BindView field from the dialog
        // window; the two init calls below dereference those fields.
        ButterKnife.bind(this);

        Window dialogWindow = this.getWindow();         // 取得对话框窗口
        // Width and height are set to MATCH_PARENT so the dialog window covers the whole screen;
        // the changed params only take effect once written back with setAttributes.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);                  // 设置对话框的大小

        // Stops outside touches from closing the dialog; back is handled separately by
        // onBackPressed.
        setCancelable(false);
        initAnimator();
        initDialog();
    }

    private void initAnimator() {
        //设置缩放动画
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(layoutRoot, "scaleX", 0.1f, 1f);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(layoutRoot, "scaleY", 0.1f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animScaleX).with(animScaleY);
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    private void initDialog() {
        // The condition text reads "满<amount>元可用" and the expiry reads "<yyyy.MM.dd>前可用". Both
        // amounts pass through AmountUtils.changeFen2Yuan. couponTypeName and gx are not set here,
        // so they keep their layout text.
        couponMoney.setText(AmountUtils.changeFen2Yuan(couponBean.getCoupon_money()));
        couponCondition.setText("满" + AmountUtils.changeFen2Yuan(couponBean.getFull_condition()) + "元可用");
        couponUseTime.setText(DateUtils.getStringByFormat(Long.valueOf(couponBean.getExpired_date()), "yyyy.MM.dd") + "前可用");
        couponText.setText("获得集卡通" + AmountUtils.changeFen2Yuan(couponBean.getCoupon_money()) + "元满减优惠券");
    }

    /**
     * Dismisses even though the dialog is not cancelable, so the back key still closes it without
     * any cancel listener running.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * One handler serves both bound buttons, dispatching on the clicked view's id.
     */
    @OnClick({R.id.close_red_packet, R.id.use_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_red_packet:
                dismiss();
                break;
            case R.id.use_coupon:
                useCouponCallBack.useCoupon();
                break;
        }
    }


    public interface UseCouponCallBack {
        void useCoupon();
    }

    private UseCouponCallBack useCouponCallBack;

    /**
     * Replaces any earlier callback; only one listener is kept.
     */
    public void callBack(UseCouponCallBack useCouponCallBack) {
        this.useCouponCallBack = useCouponCallBack;
    }
}
