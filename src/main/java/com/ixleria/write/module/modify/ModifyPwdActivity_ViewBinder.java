/*
 * ButterKnife entry point that creates the binding for a ModifyPwdActivity and returns it as the
 * Unbinder that later releases the views.
 */
package com.ixleria.write.module.modify;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPwdActivity_ViewBinder implements ViewBinder<ModifyPwdActivity> {
  @Override public Unbinder bind(Finder finder, ModifyPwdActivity target, Object source) {
    return new ModifyPwdActivity_ViewBinding<>(target, finder, source);
  }
}
