/*
 * Looks up SelectCouponActivity's three views by id and assigns them to its fields. Clicks on the
 * no-coupon row are routed to onViewClicked through a DebouncingOnClickListener. unbind reverses
 * all of this.
 */
package com.je.zxl.collectioncartoon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvador.cartooncollector.R;

public class SelectCouponActivity_ViewBinding implements Unbinder {
  private SelectCouponActivity target;

  private View noUseCouponView;

  @UiThread
  public SelectCouponActivity_ViewBinding(SelectCouponActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCouponActivity_ViewBinding(SelectCouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the message string names the field and method
    // to report.
    view = Utils.findRequiredView(source, R.id.no_use_coupon, "field 'noUseCoupon' and method 'onViewClicked'");
    target.noUseCoupon = Utils.castView(view, R.id.no_use_coupon, "field 'noUseCoupon'", TextView.class);
    // Kept so that unbind can detach the click listener.
    noUseCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.canUseCouponNumber = Utils.findRequiredViewAsType(source, R.id.can_use_coupon_number, "field 'canUseCouponNumber'", TextView.class);
    target.rvCpupon = Utils.findRequiredViewAsType(source, R.id.rv_cpupon, "field 'rvCpupon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponActivity target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view fields and the listener, so the activity no longer holds these views after
    // unbinding.
    target.noUseCoupon = null;
    target.canUseCouponNumber = null;
    target.rvCpupon = null;

    noUseCouponView.setOnClickListener(null);
    noUseCouponView = null;
  }
}
