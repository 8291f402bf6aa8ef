/*
 * Binds the views of ModificationPasswordActivity's layout to its fields and sends taps on the
 * send-code text and the confirm button to onViewClicked. The constructor finds each id under a
 * root view, casts it to the field's type and stores it on the target. unbind later clears those
 * fields and detaches the two click listeners. Binding needs the layout to be in place already,
 * and unbind can run only once per binding.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvador.cartooncollector.R;

public class ModificationPasswordActivity_ViewBinding implements Unbinder {
  private ModificationPasswordActivity target;

  /**
   * Kept only so unbind can remove the click listener, because the target's own field is nulled
   * before the listeners are detached.
   */
  private View sendVerifCodeView;

  private View comfirmView;

  @UiThread
  public ModificationPasswordActivity_ViewBinding(ModificationPasswordActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModificationPasswordActivity_ViewBinding(final ModificationPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.send_verif_code, "field 'sendVerifCode' and method 'onViewClicked'");
    target.sendVerifCode = Utils.castView(view, R.id.send_verif_code, "field 'sendVerifCode'", TextView.class);
    sendVerifCodeView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comfirm, "field 'comfirm' and method 'onViewClicked'");
    target.comfirm = Utils.castView(view, R.id.comfirm, "field 'comfirm'", Button.class);
    comfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMobleNumber = Utils.findRequiredViewAsType(source, R.id.et_moble_number, "field 'tvMobleNumber'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.comfirmPassword = Utils.findRequiredViewAsType(source, R.id.comfirm_password, "field 'comfirmPassword'", EditText.class);
    target.comfirmTip = Utils.findRequiredViewAsType(source, R.id.comfirm_tip, "field 'comfirmTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModificationPasswordActivity target = this.target;
    // A second unbind throws here instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendVerifCode = null;
    target.comfirm = null;
    target.tvMobleNumber = null;
    target.etCode = null;
    target.newPassword = null;
    target.comfirmPassword = null;
    target.comfirmTip = null;

    // Listeners are removed through the saved views, since the target's fields were already nulled
    // above.
    sendVerifCodeView.setOnClickListener(null);
    sendVerifCodeView = null;
    comfirmView.setOnClickListener(null);
    comfirmView = null;
  }
}
