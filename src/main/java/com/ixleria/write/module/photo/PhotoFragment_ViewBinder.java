/*
 * Creates a PhotoFragment_ViewBinding for the given fragment and view source and returns it as the
 * Unbinder.
 */
package com.ixleria.write.module.photo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoFragment_ViewBinder implements ViewBinder<PhotoFragment> {
  @Override public Unbinder bind(Finder finder, PhotoFragment target, Object source) {
    return new PhotoFragment_ViewBinding<>(target, finder, source);
  }
}
