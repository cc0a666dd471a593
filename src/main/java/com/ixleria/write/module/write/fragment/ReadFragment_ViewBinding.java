/*
 * Assigns a ReadFragment's three view fields and its retry button from views found in the given
 * source, and undoes all of it on unbind.
 */
package com.ixleria.write.module.write.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixleria.write.R;
import com.ixleria.write.comn.view.recyclerview.XRecyclerView;

public class ReadFragment_ViewBinding<T extends ReadFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View refreshView;

  public ReadFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing view or a wrong type fails here instead of showing up
    // later as a null field.
    target.rlRefresh = finder.findRequiredViewAsType(source, R.id.rl_refresh, "field 'rlRefresh'", RelativeLayout.class);
    target.tvNoWrite = finder.findRequiredViewAsType(source, R.id.tv_no_write, "field 'tvNoWrite'", TextView.class);
    target.mRecycleView = finder.findRequiredViewAsType(source, R.id.xrw_write, "field 'mRecycleView'", XRecyclerView.class);
    refreshView = finder.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    // The debouncing listener drops a click that follows another too closely, then calls the
    // fragment's onClick.
    refreshView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRefresh = null;
    target.tvNoWrite = null;
    target.mRecycleView = null;

    refreshView.setOnClickListener(null);
    refreshView = null;

    this.target = null;
  }
}
