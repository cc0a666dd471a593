/*
 * ButterKnife binder that builds a ReadFragment_ViewBinding for the target and returns it so the
 * fragment can unbind later.
 */
package com.ixleria.write.module.write.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReadFragment_ViewBinder implements ViewBinder<ReadFragment> {
  @Override
  public Unbinder bind(Finder finder, ReadFragment target, Object source) {
    return new ReadFragment_ViewBinding<>(target, finder, source);
  }
}
