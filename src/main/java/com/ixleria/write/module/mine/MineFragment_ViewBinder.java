/*
 * ButterKnife binder that creates a MineFragment_ViewBinding for the fragment and returns it as
 * the Unbinder.
 */
package com.ixleria.write.module.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {
  @Override public Unbinder bind(Finder finder, final MineFragment target, Object source) {
    return new MineFragment_ViewBinding<>(target, finder, source);
  }
}
