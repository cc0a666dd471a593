/*
 * Binds the code field, its error text, and the get-code and next buttons of RetrievActivity2, and
 * routes clicks on both buttons and on back to target.onClick. Each clicked view is stored in
 * view2131558574, view2131558575 or view2131558542 so unbind can remove its listener.
 * target.onClick receives the view and must tell the three apart by id. unbind nulls the four
 * fields, detaches the listeners and clears target, so a second call throws.
 */
package com.ixleria.write.module.retriever;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixleria.write.R;

/**
 * Binds the code step of RetrievActivity2; back, get-code and next go to onClick(View).
 */
public class RetrievActivity2_ViewBinding<T extends RetrievActivity2> implements Unbinder {
  protected T target;

  private View view2131558574;

  private View view2131558575;

  private View view2131558542;

  public RetrievActivity2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvCodeError = finder.findRequiredViewAsType(source, R.id.tv_code_error, "field 'tvCodeError'", TextView.class);
    // btnGetCode and btnNext are each both a field and a click source, so each view is held on the
    // target and in its own field.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    view2131558574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131558575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view2131558542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled before listeners are detached, because the kept views, not these fields,
    // are used for detaching.
    target.etCode = null;
    target.tvCodeError = null;
    target.btnGetCode = null;
    target.btnNext = null;

    view2131558574.setOnClickListener(null);
    view2131558574 = null;
    view2131558575.setOnClickListener(null);
    view2131558575 = null;
    view2131558542.setOnClickListener(null);
    view2131558542 = null;

    this.target = null;
  }
}
