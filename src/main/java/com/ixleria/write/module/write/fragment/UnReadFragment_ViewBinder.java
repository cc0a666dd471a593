/*
 * ButterKnife binder that creates an UnReadFragment_ViewBinding for the target and returns it as
 * the unbinder used later.
 */
package com.ixleria.write.module.write.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnReadFragment_ViewBinder implements ViewBinder<UnReadFragment> {
  @Override
  public Unbinder bind(Finder finder, UnReadFragment target, Object source) {
    return new UnReadFragment_ViewBinding<>(target, finder, source);
  }
}
