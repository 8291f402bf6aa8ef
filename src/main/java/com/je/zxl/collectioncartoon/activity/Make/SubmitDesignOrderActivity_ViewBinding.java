/*
 * Binds the views of SubmitDesignOrderActivity's layout to that activity's fields and wires two of
 * them to its click handler. The constructor looks up each view by id in a source view and stores
 * it in the matching field of the target. The coupon layout and the payment button also get
 * debouncing click listeners, and both forward to target.onViewClicked. unbind reverses this: it
 * nulls every field and removes the two listeners, and it may run only once. The one-argument
 * constructor reads the window's decor view, so it must run after the activity's content view is
 * set.
 */
package com.je.zxl.collectioncartoon.activity.Make;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.view.ExpandableTextView;

public class SubmitDesignOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SubmitDesignOrderActivity target;

  /**
   * Keeps the coupon layout view so unbind can remove the click listener set on it.
   */
  private View view2131689772;

  /**
   * Keeps the payment button view so unbind can remove its click listener.
   */
  private View view2131689782;

  @UiThread
  public SubmitDesignOrderActivity_ViewBinding(SubmitDesignOrderActivity target) {
    // Searches the whole window, so the layout must already be inflated or the required lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitDesignOrderActivity_ViewBinding(final SubmitDesignOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    target.backlayout = Utils.findRequiredViewAsType(source, R.id.backlayout, "field 'backlayout'", RelativeLayout.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleRightBackImg = Utils.findRequiredViewAsType(source, R.id.title_right_backImg, "field 'titleRightBackImg'", ImageView.class);
    target.backlayoutright = Utils.findRequiredViewAsType(source, R.id.backlayoutright, "field 'backlayoutright'", RelativeLayout.class);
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
    // The field totalPrice is filled from the view with id pay_price.
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'totalPrice'", TextView.class);
    target.orderImprest = Utils.findRequiredViewAsType(source, R.id.order_imprest, "field 'orderImprest'", TextView.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.tvCouponNodata = Utils.findRequiredViewAsType(source, R.id.tv_coupon_nodata, "field 'tvCouponNodata'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    // Fetched once as a plain View so the same instance receives both the cast field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon' and method 'onViewClicked'");
    target.layoutCoupon = Utils.castView(view, R.id.layout_coupon, "field 'layoutCoupon'", RelativeLayout.class);
    view2131689772 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, which blocks double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same onViewClicked, which has to tell them apart by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_payment, "field 'goPayment' and method 'onViewClicked'");
    target.goPayment = Utils.castView(view, R.id.go_payment, "field 'goPayment'", TextView.class);
    view2131689782 = view;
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
    SubmitDesignOrderActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.view = null;
    target.backImg = null;
    target.backlayout = null;
    target.titleRightText = null;
    target.titleRightBackImg = null;
    target.backlayoutright = null;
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
    target.tvCouponCount = null;
    target.tvCouponNodata = null;
    target.tvCouponPrice = null;
    target.layoutCoupon = null;
    target.goPayment = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    view2131689772.setOnClickListener(null);
    view2131689772 = null;
    view2131689782.setOnClickListener(null);
    view2131689782 = null;
  }
}
