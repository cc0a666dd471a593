/*
 * Binds MsgActivity's record list, its empty text and its refresh text, and sends clicks on
 * refresh and back to target.onClick through debounced listeners. The clicked views are kept in
 * view2131558551 and view2131558542 so unbind can remove their listeners after nulling the
 * target's fields. unbind then clears target, and a second call throws.
 */
package com.ixleria.write.module.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixleria.write.R;
import com.ixleria.write.comn.view.recyclerview.XRecyclerView;

/**
 * Binds the message list, its empty and retry texts; back and retry go to onClick(View).
 */
public class MsgActivity_ViewBinding<T extends MsgActivity> implements Unbinder {
  protected T target;

  private View view2131558551;

  private View view2131558542;

  public MsgActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The list must be an XRecyclerView in the layout; otherwise findRequiredViewAsType throws,
    // naming mRecycleView.
    target.mRecycleView = finder.findRequiredViewAsType(source, R.id.xrw_record, "field 'mRecycleView'", XRecyclerView.class);
    target.tvNoRecord = finder.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    // tvRefresh is both a field and a click source, so it is held twice: on the target and in
    // view2131558551.
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    view2131558551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_back has no field; the view is kept only so unbind can clear its listener.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view2131558542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and this check stops the kept views from being used
    // after they were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleView = null;
    target.tvNoRecord = null;
    target.tvRefresh = null;

    view2131558551.setOnClickListener(null);
    view2131558551 = null;
    view2131558542.setOnClickListener(null);
    view2131558542 = null;

    this.target = null;
  }
}
