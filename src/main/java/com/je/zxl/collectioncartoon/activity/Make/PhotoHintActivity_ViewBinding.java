/*
 * Binds PhotoHintActivity's image_ok view to its imageOk field and forwards clicks on it to
 * onViewClicked. unbind undoes both and may run only once; a second call throws
 * IllegalStateException.
 */
package com.je.zxl.collectioncartoon.activity.Make;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvador.cartooncollector.R;

public class PhotoHintActivity_ViewBinding implements Unbinder {
  private PhotoHintActivity target;

  private View imageOkView;

  @UiThread
  public PhotoHintActivity_ViewBinding(PhotoHintActivity target) {
    // Binding from the window's decor view searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoHintActivity_ViewBinding(final PhotoHintActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_ok, "field 'imageOk' and method 'onViewClicked'");
    target.imageOk = Utils.castView(view, R.id.image_ok, "field 'imageOk'", ImageView.class);
    imageOkView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run a reset
    // posted after the handled click, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoHintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageOk = null;

    imageOkView.setOnClickListener(null);
    imageOkView = null;
  }
}
