/*
 * Binds UpLActivity's annotated fields to views in the activity_upload layout and wires the three
 * clickable views to UpLActivity.onClick. The constructor looks up each required view and casts it
 * to its field's type. unbind reverses this: it clears the fields, detaches the click listeners
 * and drops the target, and it throws if called a second time. The three view fields keep the
 * clickable views so unbind can reach them after the target's fields are cleared.
 */
package com.ixleria.write.module.upload;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixleria.select.widget.HorizontalListView;
import com.ixleria.write.R;

public class UpLActivity_ViewBinding<T extends UpLActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view so its click listener can be removed in unbind.
   */
  private View view2131558597;

  private View view2131558635;

  private View view2131558639;

  public UpLActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view's error points
    // at both uses.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", TextView.class);
    view2131558597 = view;
    // Debounced listeners ignore a repeat click that comes before the previous one has been
    // dispatched, so rapid taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each clickable view routes to the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    target.tvPicCount = finder.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'tvPicCount'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = finder.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    view2131558635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etWriteTitle = finder.findRequiredViewAsType(source, R.id.et_write_title, "field 'etWriteTitle'", EditText.class);
    target.rbNarrative = finder.findRequiredViewAsType(source, R.id.rb_narrative, "field 'rbNarrative'", RadioButton.class);
    target.rbArgument = finder.findRequiredViewAsType(source, R.id.rb_argument, "field 'rbArgument'", RadioButton.class);
    target.lvPhoto = finder.findRequiredViewAsType(source, R.id.lv_photo, "field 'lvPhoto'", HorizontalListView.class);
    target.lvTeacher = finder.findRequiredViewAsType(source, R.id.lv_teacher, "field 'lvTeacher'", ListView.class);
    target.llKind = finder.findRequiredViewAsType(source, R.id.ll_kind, "field 'llKind'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_upload_write, "field 'btnUploadWrite' and method 'onClick'");
    target.btnUploadWrite = finder.castView(view, R.id.btn_upload_write, "field 'btnUploadWrite'", Button.class);
    view2131558639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgKind = finder.findRequiredViewAsType(source, R.id.rg_kind, "field 'rgKind'", RadioGroup.class);
    target.llWriteKind = finder.findRequiredViewAsType(source, R.id.ll_write_kind, "field 'llWriteKind'", LinearLayout.class);
    // The divider needs no cast because its field is a plain View.
    target.lineKind = finder.findRequiredView(source, R.id.line_kind, "field 'lineKind'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvPicCount = null;
    target.tvRetry = null;
    target.etWriteTitle = null;
    target.rbNarrative = null;
    target.rbArgument = null;
    target.lvPhoto = null;
    target.lvTeacher = null;
    target.llKind = null;
    target.btnUploadWrite = null;
    target.rgKind = null;
    target.llWriteKind = null;
    target.lineKind = null;

    // Listeners are removed from the stored views rather than from target fields, which are
    // already null at this point.
    view2131558597.setOnClickListener(null);
    view2131558597 = null;
    view2131558635.setOnClickListener(null);
    view2131558635 = null;
    view2131558639.setOnClickListener(null);
    view2131558639 = null;

    this.target = null;
  }
}
