/*
 * ButterKnife binder that builds the view binding for a WriteActivity target and returns it as the
 * unbinder.
 */
package com.ixleria.write.module.write;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WriteActivity_ViewBinder implements ViewBinder<WriteActivity> {
  @Override
  public Unbinder bind(Finder finder, WriteActivity target, Object source) {
    return new WriteActivity_ViewBinding<>(target, finder, source);
  }
}
