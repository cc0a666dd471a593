/*
 * Creates a RetrievActivity1_ViewBinding for the given activity and view source and returns it as
 * the Unbinder.
 */
package com.ixleria.write.module.retriever;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RetrievActivity1_ViewBinder implements ViewBinder<RetrievActivity1> {
  @Override public Unbinder bind(Finder finder, RetrievActivity1 target, Object source) {
    return new RetrievActivity1_ViewBinding<>(target, finder, source);
  }
}
