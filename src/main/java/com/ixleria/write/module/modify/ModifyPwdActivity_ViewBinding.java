/*
 * Connects ModifyPwdActivity's annotated fields and click handler to views found in the source,
 * and undoes that in unbind. The constructor looks up each required view, keeps the three
 * clickable ones so their listeners can be cleared later, and routes their clicks through
 * DebouncingOnClickListener to the activity's onClick. unbind nulls the fields and listeners and
 * works only once; a second call throws.
 */
package com.ixleria.write.module.modify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixleria.write.R;

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View viewBtnSavePwd;

  private View viewLlWrap;

  private View viewTvBack;

  public ModifyPwdActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source or the view is not of the requested type, so a
    // layout change surfaces at bind time.
    target.etCurPwd = finder.findRequiredViewAsType(source, R.id.et_cur_pwd, "field 'etCurPwd'", EditText.class);
    target.etNewPwd = finder.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etRepeatPwd = finder.findRequiredViewAsType(source, R.id.et_repeat_pwd, "field 'etRepeatPwd'", EditText.class);
    target.mLabelCurPwd = finder.findRequiredViewAsType(source, R.id.tv_pwd_error_1, "field 'mLabelCurPwd'", TextView.class);
    target.mLabelNewPwd = finder.findRequiredViewAsType(source, R.id.tv_pwd_error_2, "field 'mLabelNewPwd'", TextView.class);
    target.mLabelRepeatPwd = finder.findRequiredViewAsType(source, R.id.tv_pwd_error_3, "field 'mLabelRepeatPwd'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_save_pwd, "field 'btnSavePwd' and method 'onClick'");
    target.btnSavePwd = finder.castView(view, R.id.btn_save_pwd, "field 'btnSavePwd'", Button.class);
    viewBtnSavePwd = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap on
    // save triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wrap, "field 'llWrap' and method 'onClick'");
    target.llWrap = finder.castView(view, R.id.ll_wrap, "field 'llWrap'", LinearLayout.class);
    viewLlWrap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The back view gets only a click handler; the activity has no field for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this guard rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCurPwd = null;
    target.etNewPwd = null;
    target.etRepeatPwd = null;
    target.mLabelCurPwd = null;
    target.mLabelNewPwd = null;
    target.mLabelRepeatPwd = null;
    target.btnSavePwd = null;
    target.llWrap = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    viewBtnSavePwd.setOnClickListener(null);
    viewBtnSavePwd = null;
    viewLlWrap.setOnClickListener(null);
    viewLlWrap = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;

    this.target = null;
  }
}
