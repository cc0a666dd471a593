/*
 * Wires WriteActivity's views for ButterKnife. The constructor looks up the two tab TextViews and
 * the back view, stores the tabs in the activity's fields, and sends clicks on all three to the
 * activity's onClick(View) through debouncing listeners. unbind undoes this once: it clears the
 * fields, removes each listener and drops the target, and a second call throws.
 */
package com.ixleria.write.module.write;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixleria.write.R;

/**
 * Binds the two tabs of WriteActivity; the tabs and back go to onClick(View).
 */
public class WriteActivity_ViewBinding<T extends WriteActivity> implements Unbinder {
  protected T target;

  private View view2131558600;

  private View view2131558601;

  private View view2131558542;

  public WriteActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names what needed the view, for the error findRequiredView raises
    // when the id is absent from source.
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'tvUnread' and method 'onClick'");
    target.tvUnread = finder.castView(view, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    view2131558600 = view;
    // The debouncing listener drops a click that arrives before the previous one's main-looper
    // pass, so a double tap switches tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onClick'");
    target.tvRead = finder.castView(view, R.id.tv_read, "field 'tvRead'", TextView.class);
    view2131558601 = view;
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
    // A null target means unbind already ran, so a second call fails here rather than on the
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUnread = null;
    target.tvRead = null;

    view2131558600.setOnClickListener(null);
    view2131558600 = null;
    view2131558601.setOnClickListener(null);
    view2131558601 = null;
    view2131558542.setOnClickListener(null);
    view2131558542 = null;

    this.target = null;
  }
}
