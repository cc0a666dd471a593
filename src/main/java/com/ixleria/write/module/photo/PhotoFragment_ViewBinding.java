/*
 * Wires clicks on the iv_photo view to PhotoFragment.onClick and keeps that view so unbind can
 * detach the listener.
 */
package com.ixleria.write.module.photo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixleria.write.R;

public class PhotoFragment_ViewBinding<T extends PhotoFragment> implements Unbinder {
  protected T target;

  private View view2131558642;

  public PhotoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView is used, so a layout without iv_photo fails here instead of leaving the
    // click unbound.
    view = finder.findRequiredView(source, R.id.iv_photo, "method 'onClick'");
    view2131558642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: a second unbind throws instead of clearing again.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131558642.setOnClickListener(null);
    view2131558642 = null;

    this.target = null;
  }
}
