/*
 * Connects SubmitMakeOrderActivity to its layout through ButterKnife. The constructor finds each
 * view by id, casts it and stores it in the matching activity field. It also gives five views
 * (address row, minus, add, submit, coupon row) a debouncing click listener that calls
 * target.onViewClicked. Those five views are also kept in this object, so unbind can clear the
 * activity's fields and remove the listeners. Unbinding works only once; a second call throws.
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

public class SubmitMakeOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private SubmitMakeOrderActivity target;

  /**
   * These five references exist only so unbind can detach the click listeners it set on these
   * views.
   */
  private View layoutAddressView;
  private View minusNumberView;
  private View addNumberView;
  private View submitOrderView;
  private View layoutCouponView;

  /**
   * Uses the window's decor view as the root to search, so call it only after the activity's
   * content view is set; otherwise the required lookups fail.
   */
  @UiThread
  public SubmitMakeOrderActivity_ViewBinding(SubmitMakeOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitMakeOrderActivity_ViewBinding(final SubmitMakeOrderActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw found view long enough to cast it into the
    // field, keep it for unbind and attach the listener.
    View view;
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
    // Clickable views are found in two steps, a plain lookup and then castView, because the same
    // view must go to a typed field and also get a listener.
    view = Utils.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'onViewClicked'");
    target.layoutAddress = Utils.castView(view, R.id.layout_address, "field 'layoutAddress'", RelativeLayout.class);
    layoutAddressView = view;
    // The debouncing listener ignores a click that comes right after another debounced click, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so one activity method handles all five clickable views.
        target.onViewClicked(p0);
      }
    });
    target.productIcon = Utils.findRequiredViewAsType(source, R.id.product_icon, "field 'productIcon'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productMaterial = Utils.findRequiredViewAsType(source, R.id.product_material, "field 'productMaterial'", TextView.class);
    target.llM = Utils.findRequiredViewAsType(source, R.id.ll_m, "field 'llM'", LinearLayout.class);
    target.productCraft = Utils.findRequiredViewAsType(source, R.id.product_craft, "field 'productCraft'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    // The minus and add buttons are bound like the address row; both go to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.minus_number, "field 'minusNumber' and method 'onViewClicked'");
    target.minusNumber = Utils.castView(view, R.id.minus_number, "field 'minusNumber'", ImageView.class);
    minusNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.productNumber = Utils.findRequiredViewAsType(source, R.id.product_number, "field 'productNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_number, "field 'addNumber' and method 'onViewClicked'");
    target.addNumber = Utils.castView(view, R.id.add_number, "field 'addNumber'", ImageView.class);
    addNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutProductAttrs = Utils.findRequiredViewAsType(source, R.id.layout_product_attrs, "field 'layoutProductAttrs'", LinearLayout.class);
    target.productTotalPrice = Utils.findRequiredViewAsType(source, R.id.product_total_price, "field 'productTotalPrice'", TextView.class);
    target.productPrepay = Utils.findRequiredViewAsType(source, R.id.product_prepay, "field 'productPrepay'", TextView.class);
    target.productExpress = Utils.findRequiredViewAsType(source, R.id.product_express, "field 'productExpress'", TextView.class);
    target.subtotal = Utils.findRequiredViewAsType(source, R.id.subtotal, "field 'subtotal'", TextView.class);
    target.subtotalPrice = Utils.findRequiredViewAsType(source, R.id.subtotal_price, "field 'subtotalPrice'", TextView.class);
    // Submit is bound the same way, so a double tap on submit is also debounced.
    view = Utils.findRequiredView(source, R.id.submit_order, "field 'submitOrder' and method 'onViewClicked'");
    target.submitOrder = Utils.castView(view, R.id.submit_order, "field 'submitOrder'", TextView.class);
    submitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", RelativeLayout.class);
    target.selectAddress = Utils.findRequiredViewAsType(source, R.id.select_address, "field 'selectAddress'", TextView.class);
    target.couponJiantouIcon = Utils.findRequiredViewAsType(source, R.id.coupon_jiantou_icon, "field 'couponJiantouIcon'", ImageView.class);
    target.tvCouponNodata = Utils.findRequiredViewAsType(source, R.id.tv_coupon_nodata, "field 'tvCouponNodata'", TextView.class);
    target.tvCouponHaveUse = Utils.findRequiredViewAsType(source, R.id.tv_coupon_have_use, "field 'tvCouponHaveUse'", TextView.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    // The coupon row is the last clickable view; the fields after it are display-only.
    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon' and method 'onViewClicked'");
    target.layoutCoupon = Utils.castView(view, R.id.layout_coupon, "field 'layoutCoupon'", RelativeLayout.class);
    layoutCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_total_price, "field 'orderTotalPrice'", TextView.class);
    target.useCouponPrice = Utils.findRequiredViewAsType(source, R.id.use_coupon_price, "field 'useCouponPrice'", TextView.class);
    target.layoutUseCoupon = Utils.findRequiredViewAsType(source, R.id.layout_use_coupon, "field 'layoutUseCoupon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitMakeOrderActivity target = this.target;
    // Guards against a second unbind; the target reference is taken and cleared before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the old views, so it cannot update
    // views from a layout that is gone.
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
    target.llM = null;
    target.productCraft = null;
    target.productPrice = null;
    target.minusNumber = null;
    target.productNumber = null;
    target.addNumber = null;
    target.layoutProductAttrs = null;
    target.productTotalPrice = null;
    target.productPrepay = null;
    target.productExpress = null;
    target.subtotal = null;
    target.subtotalPrice = null;
    target.submitOrder = null;
    target.payPrice = null;
    target.buttonLayout = null;
    target.selectAddress = null;
    target.couponJiantouIcon = null;
    target.tvCouponNodata = null;
    target.tvCouponHaveUse = null;
    target.tvCouponCount = null;
    target.tvCouponPrice = null;
    target.layoutCoupon = null;
    target.orderTotalPrice = null;
    target.useCouponPrice = null;
    target.layoutUseCoupon = null;

    // Each listener holds the final target captured in the constructor, so removing them keeps the
    // views from holding the activity. These fields are always non-null at this point, since the
    // constructor assigns all five before it can finish.
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    minusNumberView.setOnClickListener(null);
    minusNumberView = null;
    addNumberView.setOnClickListener(null);
    addNumberView = null;
    submitOrderView.setOnClickListener(null);
    submitOrderView = null;
    layoutCouponView.setOnClickListener(null);
    layoutCouponView = null;
  }
}
