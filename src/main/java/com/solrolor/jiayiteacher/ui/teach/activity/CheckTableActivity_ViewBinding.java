/*
 * Connects a CheckTableActivity to the views in its layout and its return button to onClick, and
 * later undoes both. The constructor finds each required view under a root view, casts it to the
 * field's type and stores it on the activity. The return button is kept in view2131296482 so that
 * unbind can detach its listener. unbind clears the activity's view fields and may run only once:
 * it nulls target first, so a second call throws.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.solrolor.jiayiteacher.R;

public class CheckTableActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, which is also how a repeated
   * unbind is detected.
   */
  private CheckTableActivity target;

  /**
   * Return button view, kept only so that unbind can remove the click listener set on it.
   */
  private View view2131296482;

  @UiThread
  public CheckTableActivity_ViewBinding(CheckTableActivity target) {
    // The window's decor view is the root of the whole activity layout, so every id below is
    // searched under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckTableActivity_ViewBinding(final CheckTableActivity target, View source) {
    this.target = target;

    View view;
    // Each string names the field in the error raised when the id is not found or the view is not
    // of the given type.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
    target.mTextYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTextYear'", TextView.class);
    target.mTextLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'mTextLunar'", TextView.class);
    target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTextCurrentDay'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mRelativeTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'mRelativeTool'", RelativeLayout.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_calender, "field 'recyclerView'", LRecyclerView.class);
    target.relativeCalender = Utils.findRequiredViewAsType(source, R.id.relative_calender, "field 'relativeCalender'", RelativeLayout.class);
    target.flCurrent = Utils.findRequiredViewAsType(source, R.id.fl_current, "field 'flCurrent'", FrameLayout.class);
    // Only a click handler is needed for the return button, so it is looked up as a plain View
    // rather than cast.
    view = Utils.findRequiredView(source, R.id.iv_title_return, "method 'onClick'");
    view2131296482 = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckTableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.mTextMonthDay = null;
    target.mTextYear = null;
    target.mTextLunar = null;
    target.mTextCurrentDay = null;
    target.mCalendarView = null;
    target.mRelativeTool = null;
    target.mCalendarLayout = null;
    target.recyclerView = null;
    target.relativeCalender = null;
    target.flCurrent = null;

    // Removing the listener drops its reference to the activity, which it captured through the
    // final target parameter.
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
  }
}
