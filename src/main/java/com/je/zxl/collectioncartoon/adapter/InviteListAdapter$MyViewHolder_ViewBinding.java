/*
 * Binds the four views of an invite list row to the fields of InviteListAdapter.MyViewHolder and
 * clears them again on unbind. The constructor looks up each id in the source view and fails, with
 * a message naming the field, when a view is missing or of another type.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;

public class InviteListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private InviteListAdapter.MyViewHolder target;

  @UiThread
  public InviteListAdapter$MyViewHolder_ViewBinding(InviteListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", BesselBorderHeadView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteListAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the holder no longer refers to the row's views.
    target.userIcon = null;
    target.userName = null;
    target.userPhone = null;
    target.couponName = null;
  }
}
