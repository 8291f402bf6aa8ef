/*
 * Connects OrderOtherStateActivity's fields to the views with matching ids and routes clicks on
 * the two customer-service views to onViewClicked; unbind reverses all of it. The one-argument
 * constructor searches the activity's whole window, and the two-argument one does the lookups. A
 * missing view, or one of the wrong type, raises an error naming the field. The two clickable
 * views are kept in their own fields so unbind can detach their listeners after the target's
 * fields are cleared. unbind may run once; a second call throws IllegalStateException.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;

public class OrderOtherStateActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: unbind sets it to null and refuses to run again once it is
   * null.
   */
  private OrderOtherStateActivity target;

  /**
   * Kept separately so unbind can still reach this view after target.customerService_ has been
   * cleared.
   */
  private View viewCustomerService;

  private View viewCustomerServiceUnderscore;

  @UiThread
  public OrderOtherStateActivity_ViewBinding(OrderOtherStateActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderOtherStateActivity_ViewBinding(final OrderOtherStateActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    target.backlayout = Utils.findRequiredViewAsType(source, R.id.backlayout, "field 'backlayout'", RelativeLayout.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleRightBackImg = Utils.findRequiredViewAsType(source, R.id.title_right_backImg, "field 'titleRightBackImg'", ImageView.class);
    target.backlayoutright = Utils.findRequiredViewAsType(source, R.id.backlayoutright, "field 'backlayoutright'", RelativeLayout.class);
    // The id tv_one fills tvOne_ and tv_two fills tvTwo_, matching the activity's crossed
    // @BindView declarations.
    target.tvOne_ = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne_'", TextView.class);
    target.tvTwo_ = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo_'", TextView.class);
    // The description names both the field and the method, so a missing view reports both of its
    // uses.
    View view = Utils.findRequiredView(source, R.id.customer_service, "field 'customerService_' and method 'onViewClicked'");
    target.customerService_ = Utils.castView(view, R.id.customer_service, "field 'customerService_'", TextView.class);
    viewCustomerService = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing the view on.
    // onViewClicked then picks the action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutOrderCloseYou = Utils.findRequiredViewAsType(source, R.id.layout_order_close_you, "field 'layoutOrderCloseYou'", LinearLayout.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one_, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two_, "field 'tvTwo'", TextView.class);
    // Reuses the local view variable for the second clickable view, which binds to
    // customerService, not customerService_.
    view = Utils.findRequiredView(source, R.id.customer_service_, "field 'customerService' and method 'onViewClicked'");
    target.customerService = Utils.castView(view, R.id.customer_service_, "field 'customerService'", TextView.class);
    viewCustomerServiceUnderscore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutOrderCloseDesign = Utils.findRequiredViewAsType(source, R.id.layout_order_close_design, "field 'layoutOrderCloseDesign'", LinearLayout.class);
    target.layoutChargeback = Utils.findRequiredViewAsType(source, R.id.layout_chargeback, "field 'layoutChargeback'", LinearLayout.class);
    target.layoutChargebackSucceed = Utils.findRequiredViewAsType(source, R.id.layout_chargeback_succeed, "field 'layoutChargebackSucceed'", LinearLayout.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", BesselBorderHeadView.class);
    target.idSuccessIcon = Utils.findRequiredViewAsType(source, R.id.id_success_icon, "field 'idSuccessIcon'", ImageView.class);
    target.stylistTvName = Utils.findRequiredViewAsType(source, R.id.stylist_tv_name, "field 'stylistTvName'", TextView.class);
    target.commodityLike = Utils.findRequiredViewAsType(source, R.id.commodity_like, "field 'commodityLike'", TextView.class);
    target.stylistTvLevel = Utils.findRequiredViewAsType(source, R.id.stylist_tv_level, "field 'stylistTvLevel'", TextView.class);
    target.stylistTvScore = Utils.findRequiredViewAsType(source, R.id.stylist_tv_score, "field 'stylistTvScore'", TextView.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.layoutDesignMessage = Utils.findRequiredViewAsType(source, R.id.layout_design_message, "field 'layoutDesignMessage'", RelativeLayout.class);
    target.productListLv = Utils.findRequiredViewAsType(source, R.id.product_list_lv, "field 'productListLv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOtherStateActivity target = this.target;
    // Guards against a second unbind. The target field is cleared right after, so that call would
    // find it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds its views.
    target.titleTv = null;
    target.view = null;
    target.backImg = null;
    target.backlayout = null;
    target.titleRightText = null;
    target.titleRightBackImg = null;
    target.backlayoutright = null;
    target.tvOne_ = null;
    target.tvTwo_ = null;
    target.customerService_ = null;
    target.layoutOrderCloseYou = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.customerService = null;
    target.layoutOrderCloseDesign = null;
    target.layoutChargeback = null;
    target.layoutChargebackSucceed = null;
    target.headIcon = null;
    target.idSuccessIcon = null;
    target.stylistTvName = null;
    target.commodityLike = null;
    target.stylistTvLevel = null;
    target.stylistTvScore = null;
    target.linearLayout2 = null;
    target.layoutDesignMessage = null;
    target.productListLv = null;

    // Detaches the click listeners through the saved references, because the target's fields are
    // already null at this point.
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
    viewCustomerServiceUnderscore.setOnClickListener(null);
    viewCustomerServiceUnderscore = null;
  }
}
