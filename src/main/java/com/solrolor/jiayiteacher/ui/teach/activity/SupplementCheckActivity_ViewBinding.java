/*
 * Connects SupplementCheckActivity to its layout. The constructor finds each view, checks its type
 * and stores it in the activity's field. The teacher name field, both time fields, the save button
 * and the return icon each get a debouncing listener that forwards to the activity's onClick. Each
 * of these five views is kept in its own field so unbind can detach its listener; unbind also
 * nulls the activity's fields and may run only once.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrolor.jiayiteacher.R;

public class SupplementCheckActivity_ViewBinding implements Unbinder {
  private SupplementCheckActivity target;

  private View view2131296402;

  private View view2131296840;

  private View view2131296839;

  private View view2131296316;

  private View view2131296482;

  @UiThread
  public SupplementCheckActivity_ViewBinding(SupplementCheckActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplementCheckActivity_ViewBinding(final SupplementCheckActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvCheckManageCourse = Utils.findRequiredViewAsType(source, R.id.tv_supple_check_course, "field 'tvCheckManageCourse'", TextView.class);
    target.tvCheckManageSession = Utils.findRequiredViewAsType(source, R.id.tv_supple_check_session, "field 'tvCheckManageSession'", TextView.class);
    target.tvCheckManageTime = Utils.findRequiredViewAsType(source, R.id.tv_supple_check_time, "field 'tvCheckManageTime'", TextView.class);
    target.tvSuppleStudentName = Utils.findRequiredViewAsType(source, R.id.tv_supple_student_name, "field 'tvSuppleStudentName'", TextView.class);
    // Views that are both fields and click targets are found once with findRequiredView, then
    // castView checks the type; the quoted text names both uses in any error.
    view = Utils.findRequiredView(source, R.id.et_supple_teacher_name, "field 'etSuppleTeacherName' and method 'onClick'");
    target.etSuppleTeacherName = Utils.castView(view, R.id.et_supple_teacher_name, "field 'etSuppleTeacherName'", EditText.class);
    view2131296402 = view;
    // A click here reaches the activity's onClick, which turns the teacher dropdown back on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_supple_start_time, "field 'tvSuppleStartTime' and method 'onClick'");
    target.tvSuppleStartTime = Utils.castView(view, R.id.tv_supple_start_time, "field 'tvSuppleStartTime'", TextView.class);
    view2131296840 = view;
    // Both time fields route to the same onClick, which tells them apart by view ID and opens a
    // picker bound to the tapped field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_supple_end_time, "field 'tvSuppleEndTime' and method 'onClick'");
    target.tvSuppleEndTime = Utils.castView(view, R.id.tv_supple_end_time, "field 'tvSuppleEndTime'", TextView.class);
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSuppleExplain = Utils.findRequiredViewAsType(source, R.id.et_supple_explain, "field 'etSuppleExplain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_supple_save, "field 'btSuppleSave' and method 'onClick'");
    target.btSuppleSave = Utils.castView(view, R.id.bt_supple_save, "field 'btSuppleSave'", Button.class);
    view2131296316 = view;
    // Debouncing drops a second tap that arrives before the first has been handled, so one quick
    // double tap on save starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The return icon has no field in the activity, only a click handler, so this binding field
    // alone holds it.
    view = Utils.findRequiredView(source, R.id.iv_title_return, "method 'onClick'");
    view2131296482 = view;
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
    SupplementCheckActivity target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tvCheckManageCourse = null;
    target.tvCheckManageSession = null;
    target.tvCheckManageTime = null;
    target.tvSuppleStudentName = null;
    target.etSuppleTeacherName = null;
    target.tvSuppleStartTime = null;
    target.tvSuppleEndTime = null;
    target.etSuppleExplain = null;
    target.btSuppleSave = null;

    // Each of the five listeners is removed so the views stop holding the activity through the
    // anonymous classes.
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
  }
}
