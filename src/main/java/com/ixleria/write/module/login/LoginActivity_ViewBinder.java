/*
 * Butter Knife's entry point for LoginActivity: bind creates a LoginActivity_ViewBinding for the
 * target, and the Unbinder it returns releases those bindings.
 */
package com.ixleria.write.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
