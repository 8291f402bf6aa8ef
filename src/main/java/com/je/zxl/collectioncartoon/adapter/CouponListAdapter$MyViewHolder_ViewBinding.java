/*
 * Connects the five views of a coupon row to the fields of CouponListAdapter.MyViewHolder by
 * resource id. Each required lookup fails with the quoted field name if the view is missing or has
 * the wrong type. unbind nulls those same fields and can succeed only once per binding.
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

public class CouponListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CouponListAdapter.MyViewHolder target;

  @UiThread
  public CouponListAdapter$MyViewHolder_ViewBinding(CouponListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.couponMoney = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponMoney'", TextView.class);
    target.useCondition = Utils.findRequiredViewAsType(source, R.id.use_condition, "field 'useCondition'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
    target.couponUseTime = Utils.findRequiredViewAsType(source, R.id.coupon_use_time, "field 'couponUseTime'", TextView.class);
    target.couponIcon = Utils.findRequiredViewAsType(source, R.id.coupon_icon, "field 'couponIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, which stops a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponMoney = null;
    target.useCondition = null;
    target.couponName = null;
    target.couponUseTime = null;
    target.couponIcon = null;
  }
}
