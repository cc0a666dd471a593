/*
 * Binds MainActivity's three tab layouts and the share message text. Each tab view is looked up
 * once, cast to its field type, and stored both on the target and in view2131558557,
 * view2131558559 or view2131558562. Each tab also gets a debounced listener that passes the
 * clicked view to target.onClick, which must tell the tabs apart by id. unbind nulls the fields,
 * removes the three listeners and clears target, so a second unbind throws.
 */
package com.ixleria.write.module.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixleria.write.R;
import com.ixleria.write.comn.view.bga.BGABadgeRelativeLayout;

/**
 * Binds the three bottom tabs and the share marker; a click on any tab goes to onClick(View).
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View view2131558557;

  private View view2131558559;

  private View view2131558562;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.rl_write, "field 'rlWrite' and method 'onClick'");
    // castView throws if the found view is not the field's type. rl_mine must be a
    // BGABadgeRelativeLayout; the other two tabs are plain RelativeLayout.
    target.rlWrite = finder.castView(view, R.id.rl_write, "field 'rlWrite'", RelativeLayout.class);
    view2131558557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    view2131558559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine, "field 'rlMine' and method 'onClick'");
    target.rlMine = finder.castView(view, R.id.rl_mine, "field 'rlMine'", BGABadgeRelativeLayout.class);
    view2131558562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvShareMsg is bound last and gets no listener, so unbind only nulls it.
    target.tvShareMsg = finder.findRequiredViewAsType(source, R.id.tv_share_msg, "field 'tvShareMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlWrite = null;
    target.rlShare = null;
    target.rlMine = null;
    target.tvShareMsg = null;

    // The listeners are removed through the kept views rather than the fields, because the
    // target's fields are already null at this point.
    view2131558557.setOnClickListener(null);
    view2131558557 = null;
    view2131558559.setOnClickListener(null);
    view2131558559 = null;
    view2131558562.setOnClickListener(null);
    view2131558562 = null;

    this.target = null;
  }
}
