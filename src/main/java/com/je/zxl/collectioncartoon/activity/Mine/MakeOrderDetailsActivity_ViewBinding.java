/*
 * Looks up each widget of the order-details screen inside a root view and stores it in the
 * matching field of a MakeOrderDetailsActivity. It then attaches click listeners to the
 * cancel-order text and the payment layout, and both listeners forward to the activity's
 * onViewClicked. Those two clicked views are also kept in this object's own fields so that unbind
 * can detach their listeners later. The binding must be built after the activity's layout has been
 * set, and unbind is called once to null every bound field and remove both listeners.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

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

public class MakeOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in, kept so unbind knows which fields to clear; unbind sets it to
   * null to mark the binding as released.
   */
  private MakeOrderDetailsActivity target;

  /**
   * Holds the layout_pay view so unbind can remove the click listener attached to it.
   */
  private View view2131755310;

  /**
   * Holds the cancel_order view so unbind can remove the click listener attached to it.
   */
  private View view2131755309;

  @UiThread
  public MakeOrderDetailsActivity_ViewBinding(MakeOrderDetailsActivity target) {
    // Searches the window's decor view as the root, so the activity's content view must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeOrderDetailsActivity_ViewBinding(final MakeOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
    // class; the quoted text names the field in that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    target.backlayout = Utils.findRequiredViewAsType(source, R.id.backlayout, "field 'backlayout'", RelativeLayout.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleRightBackImg = Utils.findRequiredViewAsType(source, R.id.title_right_backImg, "field 'titleRightBackImg'", ImageView.class);
    target.backlayoutright = Utils.findRequiredViewAsType(source, R.id.backlayoutright, "field 'backlayoutright'", RelativeLayout.class);
    target.consigneeAddress = Utils.findRequiredViewAsType(source, R.id.consignee_address, "field 'consigneeAddress'", TextView.class);
    target.consigneeName = Utils.findRequiredViewAsType(source, R.id.consignee_name, "field 'consigneeName'", TextView.class);
    target.consigneePhone = Utils.findRequiredViewAsType(source, R.id.consignee_phone, "field 'consigneePhone'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", RelativeLayout.class);
    target.productIcon = Utils.findRequiredViewAsType(source, R.id.product_icon, "field 'productIcon'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productMaterial = Utils.findRequiredViewAsType(source, R.id.product_material, "field 'productMaterial'", TextView.class);
    target.productCraft = Utils.findRequiredViewAsType(source, R.id.product_craft, "field 'productCraft'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productNumber = Utils.findRequiredViewAsType(source, R.id.product_number, "field 'productNumber'", TextView.class);
    target.layoutProductAttrs = Utils.findRequiredViewAsType(source, R.id.layout_product_attrs, "field 'layoutProductAttrs'", LinearLayout.class);
    target.headTotal = Utils.findRequiredViewAsType(source, R.id.head_total, "field 'headTotal'", TextView.class);
    target.headPrice = Utils.findRequiredViewAsType(source, R.id.head_price, "field 'headPrice'", TextView.class);
    target.productTotalPrice = Utils.findRequiredViewAsType(source, R.id.product_total_price, "field 'productTotalPrice'", TextView.class);
    target.headPrepay = Utils.findRequiredViewAsType(source, R.id.head_prepay, "field 'headPrepay'", TextView.class);
    target.productPrepay = Utils.findRequiredViewAsType(source, R.id.product_prepay, "field 'productPrepay'", TextView.class);
    target.headExpress = Utils.findRequiredViewAsType(source, R.id.head_express, "field 'headExpress'", TextView.class);
    target.productExpress = Utils.findRequiredViewAsType(source, R.id.product_express, "field 'productExpress'", TextView.class);
    target.subtotal = Utils.findRequiredViewAsType(source, R.id.subtotal, "field 'subtotal'", TextView.class);
    target.subtotalPrice = Utils.findRequiredViewAsType(source, R.id.subtotal_price, "field 'subtotalPrice'", TextView.class);
    target.goPayment = Utils.findRequiredViewAsType(source, R.id.go_payment, "field 'goPayment'", TextView.class);
    target.siteIcon = Utils.findRequiredViewAsType(source, R.id.site_icon, "field 'siteIcon'", ImageView.class);
    // Done in two steps, find then cast, so the same View reference can be both stored in a field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder' and method 'onViewClicked'");
    target.cancelOrder = Utils.castView(view, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    view2131755309 = view;
    // The debouncing listener filters rapid repeated clicks; both clickable views call the same
    // onViewClicked, which must tell them apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalPay = Utils.findRequiredViewAsType(source, R.id.total_pay, "field 'totalPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_pay, "field 'layoutPay' and method 'onViewClicked'");
    target.layoutPay = Utils.castView(view, R.id.layout_pay, "field 'layoutPay'", LinearLayout.class);
    view2131755310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCouponHaveUse = Utils.findRequiredViewAsType(source, R.id.tv_coupon_have_use, "field 'tvCouponHaveUse'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.layoutCoupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layoutCoupon'", RelativeLayout.class);
    target.useCouponPrice = Utils.findRequiredViewAsType(source, R.id.use_coupon_price, "field 'useCouponPrice'", TextView.class);
    target.layoutUseCoupon = Utils.findRequiredViewAsType(source, R.id.layout_use_coupon, "field 'layoutUseCoupon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeOrderDetailsActivity target = this.target;
    // Copying target to a local first lets the field be cleared before the activity's fields are;
    // a second unbind throws here instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view hierarchy be garbage-collected while the
    // activity object is still referenced.
    target.titleTv = null;
    target.view = null;
    target.backImg = null;
    target.backlayout = null;
    target.titleRightText = null;
    target.titleRightBackImg = null;
    target.backlayoutright = null;
    target.consigneeAddress = null;
    target.consigneeName = null;
    target.consigneePhone = null;
    target.layoutAddress = null;
    target.productIcon = null;
    target.productName = null;
    target.productMaterial = null;
    target.productCraft = null;
    target.productPrice = null;
    target.productNumber = null;
    target.layoutProductAttrs = null;
    target.headTotal = null;
    target.headPrice = null;
    target.productTotalPrice = null;
    target.headPrepay = null;
    target.productPrepay = null;
    target.headExpress = null;
    target.productExpress = null;
    target.subtotal = null;
    target.subtotalPrice = null;
    target.goPayment = null;
    target.siteIcon = null;
    target.cancelOrder = null;
    target.totalPay = null;
    target.layoutPay = null;
    target.tvCouponHaveUse = null;
    target.tvCouponPrice = null;
    target.layoutCoupon = null;
    target.useCouponPrice = null;
    target.layoutUseCoupon = null;

    // The anonymous listeners capture the activity, so they are removed from the views before the
    // view references are dropped.
    view2131755309.setOnClickListener(null);
    view2131755309 = null;
    view2131755310.setOnClickListener(null);
    view2131755310 = null;
  }
}
