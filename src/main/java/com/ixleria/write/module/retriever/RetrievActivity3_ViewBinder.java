/*
 * Creates a RetrievActivity3_ViewBinding for the given activity and view source and returns it as
 * the Unbinder.
 */
package com.ixleria.write.module.retriever;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RetrievActivity3_ViewBinder implements ViewBinder<RetrievActivity3> {
  @Override public Unbinder bind(Finder finder, RetrievActivity3 target, Object source) {
    return new RetrievActivity3_ViewBinding<>(target, finder, source);
  }
}
