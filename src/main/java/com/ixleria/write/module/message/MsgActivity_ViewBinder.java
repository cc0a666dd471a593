/*
 * Gives ButterKnife a binder for MsgActivity that wraps the target, finder and source in a
 * MsgActivity_ViewBinding, returned as its Unbinder.
 */
package com.ixleria.write.module.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MsgActivity_ViewBinder implements ViewBinder<MsgActivity> {
  @Override
  public Unbinder bind(Finder finder, MsgActivity target, Object source) {
    return new MsgActivity_ViewBinding<>(target, finder, source);
  }
}
