/*
 * Connects StudentHomeStatusActivity to its layout. The constructor finds each annotated view by
 * ID, checks its type and stores it in the activity's field. It also attaches a debouncing click
 * listener to the return icon that forwards to the activity's onClick. unbind reverses this by
 * nulling those fields and detaching the listener, and it may run only once per binding.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gelitenight.waveview.library.WaveView;
import com.solrolor.jiayiteacher.R;

public class StudentHomeStatusActivity_ViewBinding implements Unbinder {
  private StudentHomeStatusActivity target;

  private View view2131296482;

  @UiThread
  public StudentHomeStatusActivity_ViewBinding(StudentHomeStatusActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentHomeStatusActivity_ViewBinding(final StudentHomeStatusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the ID is missing or the view has another type; the
    // quoted text names the field in that error.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvStudentStatusName = Utils.findRequiredViewAsType(source, R.id.tv_student_status_name, "field 'tvStudentStatusName'", TextView.class);
    target.tvStudentStatusTime = Utils.findRequiredViewAsType(source, R.id.tv_student_status_time, "field 'tvStudentStatusTime'", TextView.class);
    target.tvStudentStatusPercent = Utils.findRequiredViewAsType(source, R.id.tv_student_status_percent, "field 'tvStudentStatusPercent'", TextView.class);
    target.tvStudentStatusUserTime = Utils.findRequiredViewAsType(source, R.id.tv_student_status_user_time, "field 'tvStudentStatusUserTime'", TextView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_student_home_status, "field 'waveView'", WaveView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_student_status, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_return, "method 'onClick'");
    // Kept only so unbind can remove the listener from the same view.
    view2131296482 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onClick once.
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
    StudentHomeStatusActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tvStudentStatusName = null;
    target.tvStudentStatusTime = null;
    target.tvStudentStatusPercent = null;
    target.tvStudentStatusUserTime = null;
    target.waveView = null;
    target.recyclerView = null;

    // Removing the listener drops its reference to the activity through the anonymous class.
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
  }
}
