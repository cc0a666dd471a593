/*
 * Creates the ShareFragment_ViewBinding that binds the fragment's views from the given source and
 * returns it as the Unbinder for later release.
 */
package com.ixleria.write.module.share;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareFragment_ViewBinder implements ViewBinder<ShareFragment> {
  @Override public Unbinder bind(Finder finder, ShareFragment target, Object source) {
    return new ShareFragment_ViewBinding<>(target, finder, source);
  }
}
