/*
 * Fills each of the six view fields of a TeacherAdapter.ViewHolder by resource id when it is
 * constructed, and clears them all in unbind. findRequiredViewAsType fails, naming the quoted
 * field in its error, when a view is missing or has the wrong type. The binding keeps its target
 * until unbind and then drops it, so each instance can be unbound only once.
 */
package com.ixleria.write.module.upload.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixleria.write.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeacherAdapter$ViewHolder_ViewBinding<T extends TeacherAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, and unbind relies on that to detect a
   * repeat call.
   */
  protected T target;

  public TeacherAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.civProfile = finder.findRequiredViewAsType(source, R.id.civ_profile, "field 'civProfile'", RoundedImageView.class);
    target.ivSelect = finder.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTeacherType = finder.findRequiredViewAsType(source, R.id.tv_teacher_type, "field 'tvTeacherType'", TextView.class);
    target.rlTeacher = finder.findRequiredViewAsType(source, R.id.rl_teacher, "field 'rlTeacher'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, rather than silently clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civProfile = null;
    target.ivSelect = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvTeacherType = null;
    target.rlTeacher = null;

    this.target = null;
  }
}
