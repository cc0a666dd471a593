/*
 * Wires the views of the password-reset screen to fields of a RetrievActivity3 and sends clicks on
 * three of them to its single onClick(View) method. The constructor looks up each view by id from
 * the source, stores it on the target, and keeps the clickable ones in private fields. unbind
 * later clears the target's fields and those listeners. The calls must come in that order and
 * happen once each: unbind on an already cleared binding throws.
 */
package com.ixleria.write.module.retriever;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixleria.write.R;

public class RetrievActivity3_ViewBinding<T extends RetrievActivity3> implements Unbinder {
  protected T target;

  private View view2131558577;

  private View view2131558572;

  private View view2131558542;

  /**
   * Each findRequired lookup fails with an exception naming the field or method from its
   * description string when the id is absent or the view has the wrong type, so the layout must
   * contain all seven ids.
   */
  public RetrievActivity3_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etPwd1 = finder.findRequiredViewAsType(source, R.id.et_pwd_1, "field 'etPwd1'", EditText.class);
    target.tvPwdError1 = finder.findRequiredViewAsType(source, R.id.tv_pwd_error_1, "field 'tvPwdError1'", TextView.class);
    target.etPwd2 = finder.findRequiredViewAsType(source, R.id.et_pwd_2, "field 'etPwd2'", EditText.class);
    target.tvPwdError2 = finder.findRequiredViewAsType(source, R.id.tv_pwd_error_2, "field 'tvPwdError2'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    view2131558577 = view;
    // All three listeners call the same target.onClick, so the activity has to tell the complete
    // button, the wrapper layout and the back view apart by the clicked view's id; the debouncing
    // base ignores a further click while one is being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wrap, "field 'llWrap' and method 'onClick'");
    target.llWrap = finder.castView(view, R.id.ll_wrap, "field 'llWrap'", LinearLayout.class);
    view2131558572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view gets only a click handler and no field on the target, which is why unbind has
    // nothing of it to null on the target.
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

    target.etPwd1 = null;
    target.tvPwdError1 = null;
    target.etPwd2 = null;
    target.tvPwdError2 = null;
    target.btnComplete = null;
    target.llWrap = null;

    view2131558577.setOnClickListener(null);
    view2131558577 = null;
    view2131558572.setOnClickListener(null);
    view2131558572 = null;
    view2131558542.setOnClickListener(null);
    view2131558542 = null;

    this.target = null;
  }
}
