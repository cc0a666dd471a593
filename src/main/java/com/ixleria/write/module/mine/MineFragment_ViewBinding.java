/*
 * Binds MineFragment's profile picture, name, school, class, message badge row and school-class
 * row, and sends clicks on the picture and the four menu rows to target.onClick. Each click source
 * is stored in its own view field so unbind can remove its listener after nulling the six target
 * fields. unbind clears the fields first, then the listeners, then target, and once target is null
 * any further unbind throws.
 */
package com.ixleria.write.module.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixleria.write.R;
import com.ixleria.write.comn.view.bga.BGABadgeRelativeLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the user info and the message badge row; the avatar and the four menu rows go to
 * onClick(View).
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  private View view2131558630;

  private View view2131558557;

  private View view2131558636;

  private View view2131558637;

  private View view2131558639;

  public MineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.civ_profile, "field 'civProfile' and method 'onClick'");
    // civProfile must be a RoundedImageView; castView throws, naming the field, if the layout
    // holds another type.
    target.civProfile = finder.castView(view, R.id.civ_profile, "field 'civProfile'", RoundedImageView.class);
    view2131558630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // rlMineMsg is bound without a listener, so taps on the badge row do not reach onClick through
    // this binding.
    target.rlMineMsg = finder.findRequiredViewAsType(source, R.id.rl_mine_msg, "field 'rlMineMsg'", BGABadgeRelativeLayout.class);
    target.llSchoolClass = finder.findRequiredViewAsType(source, R.id.ll_school_class, "field 'llSchoolClass'", LinearLayout.class);
    // The four menu rows have no fields; their views are kept only so unbind can clear them.
    view = finder.findRequiredView(source, R.id.rl_write, "method 'onClick'");
    view2131558557 = view;
    // Each listener is debounced, so a quick second tap on any bound view before the main thread
    // re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_change_pwd, "method 'onClick'");
    view2131558636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_msg, "method 'onClick'");
    view2131558637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_logout, "method 'onClick'");
    view2131558639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, after the kept views below have already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civProfile = null;
    target.tvName = null;
    target.tvSchool = null;
    target.tvClass = null;
    target.rlMineMsg = null;
    target.llSchoolClass = null;

    view2131558630.setOnClickListener(null);
    view2131558630 = null;
    view2131558557.setOnClickListener(null);
    view2131558557 = null;
    view2131558636.setOnClickListener(null);
    view2131558636 = null;
    view2131558637.setOnClickListener(null);
    view2131558637 = null;
    view2131558639.setOnClickListener(null);
    view2131558639 = null;

    this.target = null;
  }
}
