/*
 * Looks up the three views of the shared-items screen on a ShareFragment, stores them in its
 * fields, and routes clicks on the retry text to the fragment's no-argument onClick. unbind clears
 * those fields and the click listener, and it can be called only once; a second call throws.
 */
package com.ixleria.write.module.share;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixleria.write.R;
import com.ixleria.write.comn.view.recyclerview.XRecyclerView;

public class ShareFragment_ViewBinding<T extends ShareFragment> implements Unbinder {
  protected T target;

  private View view2131558551;

  public ShareFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The retry text is both a field and a click source, so one lookup serves both, and the view
    // is kept so unbind can remove its listener. A missing id or a wrong type fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    view2131558551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.mRecycleView = finder.findRequiredViewAsType(source, R.id.xrw_write, "field 'mRecycleView'", XRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRefresh = null;
    target.tvEmpty = null;
    target.mRecycleView = null;

    view2131558551.setOnClickListener(null);
    view2131558551 = null;

    this.target = null;
  }
}
