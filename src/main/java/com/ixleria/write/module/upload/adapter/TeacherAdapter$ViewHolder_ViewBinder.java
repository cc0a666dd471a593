/*
 * Butter Knife ViewBinder for TeacherAdapter.ViewHolder: bind builds a ViewBinding that looks up
 * the holder's views in source and returns it as the Unbinder.
 */
package com.ixleria.write.module.upload.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherAdapter$ViewHolder_ViewBinder implements ViewBinder<TeacherAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TeacherAdapter.ViewHolder target, Object source) {
    return new TeacherAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
