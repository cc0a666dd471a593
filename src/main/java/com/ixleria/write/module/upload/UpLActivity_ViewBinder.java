/*
 * Factory that lets ButterKnife create an UpLActivity_ViewBinding for a given activity and view
 * source.
 */
package com.ixleria.write.module.upload;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpLActivity_ViewBinder implements ViewBinder<UpLActivity> {
  @Override public Unbinder bind(Finder finder, UpLActivity target, Object source) {
    return new UpLActivity_ViewBinding<>(target, finder, source);
  }
}
