/*
 * Fills RedPacketDialog's annotated view fields by finding each id under a root view and casting
 * it to the declared type. It also wires the close and use-coupon views to the dialog's
 * onViewClicked through debouncing click listeners. The one-argument constructor searches the
 * dialog window's decor view, so the layout must already be set, as RedPacketDialog.onCreate does
 * before binding. unbind undoes all of this, and calling it a second time throws.
 */
package com.je.zxl.collectioncartoon.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvador.cartooncollector.R;

public class RedPacketDialog_ViewBinding implements Unbinder {
  private RedPacketDialog target;

  /**
   * The two clickable views are kept so unbind can still detach their listeners after the target's
   * fields have been nulled.
   */
  private View closeRedPacketView;

  private View useCouponView;

  @UiThread
  public RedPacketDialog_ViewBinding(RedPacketDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketDialog_ViewBinding(final RedPacketDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent. castView fails the
    // same way if the view is not of the requested class.
    view = Utils.findRequiredView(source, R.id.close_red_packet, "field 'closeRedPacket' and method 'onViewClicked'");
    target.closeRedPacket = Utils.castView(view, R.id.close_red_packet, "field 'closeRedPacket'", ImageView.class);
    closeRedPacketView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first one's handling is
    // reset, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.couponMoney = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponMoney'", TextView.class);
    target.couponCondition = Utils.findRequiredViewAsType(source, R.id.coupon_condition, "field 'couponCondition'", TextView.class);
    target.couponTypeName = Utils.findRequiredViewAsType(source, R.id.coupon_type_name, "field 'couponTypeName'", TextView.class);
    target.couponUseTime = Utils.findRequiredViewAsType(source, R.id.coupon_use_time, "field 'couponUseTime'", TextView.class);
    target.gx = Utils.findRequiredViewAsType(source, R.id.gx, "field 'gx'", TextView.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'couponText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.use_coupon, "field 'useCoupon' and method 'onViewClicked'");
    target.useCoupon = Utils.castView(view, R.id.use_coupon, "field 'useCoupon'", TextView.class);
    useCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketDialog target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeRedPacket = null;
    target.couponMoney = null;
    target.couponCondition = null;
    target.couponTypeName = null;
    target.couponUseTime = null;
    target.gx = null;
    target.couponText = null;
    target.useCoupon = null;
    target.layoutRoot = null;

    // Detaching the listeners stops the views from keeping the dialog reachable through the
    // anonymous listener classes.
    closeRedPacketView.setOnClickListener(null);
    closeRedPacketView = null;
    useCouponView.setOnClickListener(null);
    useCouponView = null;
  }
}
