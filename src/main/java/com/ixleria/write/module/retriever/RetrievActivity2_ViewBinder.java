/*
 * Creates a RetrievActivity2_ViewBinding for the given activity and view source and returns it as
 * the Unbinder.
 */
package com.ixleria.write.module.retriever;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RetrievActivity2_ViewBinder implements ViewBinder<RetrievActivity2> {
  @Override public Unbinder bind(Finder finder, RetrievActivity2 target, Object source) {
    return new RetrievActivity2_ViewBinding<>(target, finder, source);
  }
}
