/*
 * Connects PaymentSelectActivity's annotated fields to the views of its layout and routes taps on
 * the confirm button to onViewClicked. The constructor looks up every view by id in the source
 * view and fails when one is absent or has the wrong type. unbind later clears the same fields and
 * the click listener, and it can run only once.
 */
package com.je.zxl.collectioncartoon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvador.cartooncollector.R;

public class PaymentSelectActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, so that a second unbind can be detected.
   */
  private PaymentSelectActivity target;

  /**
   * The confirm button, kept so unbind can remove the click listener set on it.
   */
  private View view2131755381;

  @UiThread
  public PaymentSelectActivity_ViewBinding(PaymentSelectActivity target) {
    // Searches the whole window, so the activity's content view must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentSelectActivity_ViewBinding(final PaymentSelectActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    target.backlayout = Utils.findRequiredViewAsType(source, R.id.backlayout, "field 'backlayout'", RelativeLayout.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleRightBackImg = Utils.findRequiredViewAsType(source, R.id.title_right_backImg, "field 'titleRightBackImg'", ImageView.class);
    target.backlayoutright = Utils.findRequiredViewAsType(source, R.id.backlayoutright, "field 'backlayoutright'", RelativeLayout.class);
    target.countDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'countDown'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPaymentPrice = Utils.findRequiredViewAsType(source, R.id.product_payment_price, "field 'productPaymentPrice'", TextView.class);
    target.subsriptionRbAlipay = Utils.findRequiredViewAsType(source, R.id.subsription_rb_alipay, "field 'subsriptionRbAlipay'", RadioButton.class);
    target.subsriptionRbWechat = Utils.findRequiredViewAsType(source, R.id.subsription_rb_wechat, "field 'subsriptionRbWechat'", RadioButton.class);
    target.subsriptionRbWallet = Utils.findRequiredViewAsType(source, R.id.subsription_rb_wallet, "field 'subsriptionRbWallet'", RadioButton.class);
    target.paymentRg = Utils.findRequiredViewAsType(source, R.id.payment_rg, "field 'paymentRg'", RadioGroup.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // Looked up untyped first because the same view both fills confirmPayment and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.confirm_payment, "field 'confirmPayment' and method 'onViewClicked'");
    target.confirmPayment = Utils.castView(view, R.id.confirm_payment, "field 'confirmPayment'", TextView.class);
    view2131755381 = view;
    // Ignores a tap that comes right after another, so a quick double tap on confirm calls
    // onViewClicked once rather than sending two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSelectActivity target = this.target;
    // Throws on a second call, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.view = null;
    target.backImg = null;
    target.backlayout = null;
    target.titleRightText = null;
    target.titleRightBackImg = null;
    target.backlayoutright = null;
    target.countDown = null;
    target.productName = null;
    target.productPaymentPrice = null;
    target.subsriptionRbAlipay = null;
    target.subsriptionRbWechat = null;
    target.subsriptionRbWallet = null;
    target.paymentRg = null;
    target.tvBalance = null;
    target.confirmPayment = null;
    target.orderNumber = null;
    target.orderTime = null;

    // Removing the listener drops its reference to the captured target activity.
    view2131755381.setOnClickListener(null);
    view2131755381 = null;
  }
}
