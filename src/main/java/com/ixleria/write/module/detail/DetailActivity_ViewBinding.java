/*
 * Fills each view field of a DetailActivity from the source through the finder, failing if a
 * required id is missing. The constructor also wires five clickable views (refresh, share, cancel,
 * like and back) to the activity's single onClick. It keeps these views in private fields. unbind
 * nulls the activity's view fields, removes those listeners, and clears the target so that a
 * second unbind throws.
 */
package com.ixleria.write.module.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixleria.write.R;
import com.ixleria.write.comn.view.listview.WriteListView;
import com.ixleria.write.comn.view.radar.RadarChart;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, and a null here is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Views kept here and in the next four fields only so that unbind can remove the click listener
   * attached to each.
   */
  private View view2131558551;

  private View view2131558548;

  private View view2131558546;

  private View view2131558547;

  private View view2131558542;

  public DetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubmitTime = finder.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'tvSubmitTime'", TextView.class);
    target.tvMarkTime = finder.findRequiredViewAsType(source, R.id.tv_mark_time, "field 'tvMarkTime'", TextView.class);
    target.tvTeacher = finder.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvMark = finder.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.lvMark = finder.findRequiredViewAsType(source, R.id.lv_mark, "field 'lvMark'", WriteListView.class);
    target.lvUnread = finder.findRequiredViewAsType(source, R.id.lv_unread, "field 'lvUnread'", WriteListView.class);
    // Each clickable view is found as a plain View first, so the same reference can take the
    // listener, and is then cast for the typed field.
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    view2131558551 = view;
    // Every click goes to the activity's one onClick, which switches on the view id; the
    // debouncing listener drops clicks that arrive before its re-enable post has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are bound without a cast because the matching activity fields are typed View.
    target.llLine1 = finder.findRequiredView(source, R.id.ll_line_1, "field 'llLine1'");
    target.llLine2 = finder.findRequiredView(source, R.id.ll_line_2, "field 'llLine2'");
    target.mChart = finder.findRequiredViewAsType(source, R.id.radar_chart, "field 'mChart'", RadarChart.class);
    target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvTotalScore = finder.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.tvLikeCount = finder.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.llIsShare = finder.findRequiredViewAsType(source, R.id.ll_is_share, "field 'llIsShare'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
    target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    view2131558546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cancel, "field 'llCancel' and method 'onClick'");
    target.llCancel = finder.castView(view, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    view2131558547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onClick'");
    target.llLike = finder.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    view2131558548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLike = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.llScore = finder.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.tvMarkInfo = finder.findRequiredViewAsType(source, R.id.tv_mark_info, "field 'tvMarkInfo'", TextView.class);
    // The back view has no field; only its listener is wired, and the view is kept so that unbind
    // can remove it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view2131558542 = view;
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
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSubmitTime = null;
    target.tvMarkTime = null;
    target.tvTeacher = null;
    target.tvMark = null;
    target.lvMark = null;
    target.lvUnread = null;
    target.tvRefresh = null;
    target.llLine1 = null;
    target.llLine2 = null;
    target.mChart = null;
    target.tvScore = null;
    target.tvTotalScore = null;
    target.tvLikeCount = null;
    target.llIsShare = null;
    target.llShare = null;
    target.llCancel = null;
    target.llLike = null;
    target.ivLike = null;
    target.llScore = null;
    target.tvMarkInfo = null;

    // Removing each listener drops the anonymous listener, and with it the reference to the
    // activity, from the view.
    view2131558551.setOnClickListener(null);
    view2131558551 = null;
    view2131558546.setOnClickListener(null);
    view2131558546 = null;
    view2131558547.setOnClickListener(null);
    view2131558547 = null;
    view2131558548.setOnClickListener(null);
    view2131558548 = null;
    view2131558542.setOnClickListener(null);
    view2131558542 = null;

    // Marks this binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
