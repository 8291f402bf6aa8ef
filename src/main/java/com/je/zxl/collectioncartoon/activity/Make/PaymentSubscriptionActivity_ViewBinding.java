/*
 * Connects PaymentSubscriptionActivity's fields to the views in its window and sends clicks on the
 * cancel, pay and delete views to onViewClicked. The constructor looks up every view by id inside
 * the source view and stores it on the target. The three clickable views are also kept here so
 * unbind can later remove their listeners. unbind reverses this work: it clears the target
 * reference, nulls each bound field and detaches the listeners. A second unbind call fails because
 * the target is already null.
 */
package com.je.zxl.collectioncartoon.activity.Make;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.view.ExpandableTextView;

public class PaymentSubscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null and uses that to detect a repeat call.
   */
  private PaymentSubscriptionActivity target;

  /**
   * Clickable views kept only so unbind can clear their click listeners.
   */
  private View cancelOrderView;
  private View layoutPayView;
  private View deleteOrderView;

  @UiThread
  public PaymentSubscriptionActivity_ViewBinding(PaymentSubscriptionActivity target) {
    // Binds against the window's decor view, so every id is searched in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentSubscriptionActivity_ViewBinding(final PaymentSubscriptionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from source, and the AsType form also
    // checks the view's class. A layout that drops or retypes one of these views therefore fails
    // here, at bind time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    target.backlayout = Utils.findRequiredViewAsType(source, R.id.backlayout, "field 'backlayout'", RelativeLayout.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleRightBackImg = Utils.findRequiredViewAsType(source, R.id.title_right_backImg, "field 'titleRightBackImg'", ImageView.class);
    target.backlayoutright = Utils.findRequiredViewAsType(source, R.id.backlayoutright, "field 'backlayoutright'", RelativeLayout.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.titleOrder = Utils.findRequiredViewAsType(source, R.id.title_order, "field 'titleOrder'", TextView.class);
    target.orderIcon = Utils.findRequiredViewAsType(source, R.id.order_icon, "field 'orderIcon'", ImageView.class);
    target.modificationRange = Utils.findRequiredViewAsType(source, R.id.modification_range, "field 'modificationRange'", TextView.class);
    target.leaveNote = Utils.findRequiredViewAsType(source, R.id.leave_note, "field 'leaveNote'", TextView.class);
    target.orderText = Utils.findRequiredViewAsType(source, R.id.order_text, "field 'orderText'", ExpandableTextView.class);
    target.productIcon = Utils.findRequiredViewAsType(source, R.id.product_icon, "field 'productIcon'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productMaterial = Utils.findRequiredViewAsType(source, R.id.product_material, "field 'productMaterial'", TextView.class);
    target.productCraft = Utils.findRequiredViewAsType(source, R.id.product_craft, "field 'productCraft'", TextView.class);
    target.totalPriceHead = Utils.findRequiredViewAsType(source, R.id.total_price_head, "field 'totalPriceHead'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.orderImprest = Utils.findRequiredViewAsType(source, R.id.order_imprest, "field 'orderImprest'", TextView.class);
    target.layoutCoupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layoutCoupon'", RelativeLayout.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    // For each clickable view, the view is looked up once, cast into the target field, kept for
    // unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder' and method 'onViewClicked'");
    target.cancelOrder = Utils.castView(view, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    cancelOrderView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later pass of
    // the main thread's message loop. A fast double tap therefore does not send two requests or
    // open two payment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goPayment = Utils.findRequiredViewAsType(source, R.id.go_payment, "field 'goPayment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_pay, "field 'layoutPay' and method 'onViewClicked'");
    target.layoutPay = Utils.castView(view, R.id.layout_pay, "field 'layoutPay'", LinearLayout.class);
    layoutPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.layoutBottomPay = Utils.findRequiredViewAsType(source, R.id.layout_bottom_pay, "field 'layoutBottomPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_order, "field 'tvDeleteOrder' and method 'onViewClicked'");
    target.tvDeleteOrder = Utils.castView(view, R.id.delete_order, "field 'tvDeleteOrder'", TextView.class);
    deleteOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSubscriptionActivity target = this.target;
    // Clearing target before the fields means a second unbind call throws here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views once bindings are
    // cleared.
    target.titleTv = null;
    target.view = null;
    target.backImg = null;
    target.backlayout = null;
    target.titleRightText = null;
    target.titleRightBackImg = null;
    target.backlayoutright = null;
    target.orderNumber = null;
    target.orderTime = null;
    target.titleOrder = null;
    target.orderIcon = null;
    target.modificationRange = null;
    target.leaveNote = null;
    target.orderText = null;
    target.productIcon = null;
    target.productName = null;
    target.productMaterial = null;
    target.productCraft = null;
    target.totalPriceHead = null;
    target.totalPrice = null;
    target.orderImprest = null;
    target.layoutCoupon = null;
    target.tvCouponPrice = null;
    target.cancelOrder = null;
    target.goPayment = null;
    target.layoutPay = null;
    target.layoutBottom = null;
    target.layoutBottomPay = null;
    target.tvDeleteOrder = null;

    // Listeners are removed before the stored views are released, because each listener holds a
    // reference to the target activity.
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    layoutPayView.setOnClickListener(null);
    layoutPayView = null;
    deleteOrderView.setOnClickListener(null);
    deleteOrderView = null;
  }
}
