/*
 * Connects the five coupon-row views to the CanViewHolder fields and later releases them. The
 * constructor looks up each view by id inside the inflated row, and unbind clears the same fields.
 * Construction has to come first, and unbind can succeed only once.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvador.cartooncollector.R;

public class SelectCouponListAdapter$CanViewHolder_ViewBinding implements Unbinder {
  private SelectCouponListAdapter.CanViewHolder target;

  @UiThread
  public SelectCouponListAdapter$CanViewHolder_ViewBinding(
      SelectCouponListAdapter.CanViewHolder target, View source) {
    // The holder is kept so unbind can reach it, and it also shows whether the bindings are still
    // live.
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type. The
    // quoted text names the field in that error.
    target.couponMoney = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponMoney'", TextView.class);
    target.useCondition = Utils.findRequiredViewAsType(source, R.id.use_condition, "field 'useCondition'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
    target.couponUseTime = Utils.findRequiredViewAsType(source, R.id.coupon_use_time, "field 'couponUseTime'", TextView.class);
    target.couponIcon = Utils.findRequiredViewAsType(source, R.id.coupon_icon, "field 'couponIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponListAdapter.CanViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponMoney = null;
    target.useCondition = null;
    target.couponName = null;
    target.couponUseTime = null;
    target.couponIcon = null;
  }
}
