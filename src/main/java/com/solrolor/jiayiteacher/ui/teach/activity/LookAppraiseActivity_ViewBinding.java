/*
 * Binds LookAppraiseActivity's thirteen text views and its return arrow to views found under a
 * source view, and undoes that on unbind. The one-argument constructor uses the activity window's
 * decor view as the source. The two-argument constructor assigns each field by id and routes
 * clicks on the return arrow to the activity's onClick through a debouncing listener. unbind may
 * run only once: it clears the target reference first, so a second call throws
 * IllegalStateException.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrolor.jiayiteacher.R;

public class LookAppraiseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the flag that tells whether
   * bindings were already cleared.
   */
  private LookAppraiseActivity target;

  /**
   * Kept so unbind can detach the click listener installed in the constructor.
   */
  private View titleReturnView;

  @UiThread
  public LookAppraiseActivity_ViewBinding(LookAppraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookAppraiseActivity_ViewBinding(final LookAppraiseActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and be a TextView; the quoted string names
    // the field in the failure message.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvPrepareLookClassName = Utils.findRequiredViewAsType(source, R.id.tv_prepare_look_class_name, "field 'tvPrepareLookClassName'", TextView.class);
    target.tvPrepareLookCourseName = Utils.findRequiredViewAsType(source, R.id.tv_prepare_look_course_name, "field 'tvPrepareLookCourseName'", TextView.class);
    target.tvJiaoxuemubiao1 = Utils.findRequiredViewAsType(source, R.id.tv_jiaoxuemubiao1, "field 'tvJiaoxuemubiao1'", TextView.class);
    target.tvJiaoxuezhongdian1 = Utils.findRequiredViewAsType(source, R.id.tv_jiaoxuezhongdian1, "field 'tvJiaoxuezhongdian1'", TextView.class);
    target.tvJiaoxueguocheng1 = Utils.findRequiredViewAsType(source, R.id.tv_jiaoxueguocheng1, "field 'tvJiaoxueguocheng1'", TextView.class);
    target.tvBanshusheji1 = Utils.findRequiredViewAsType(source, R.id.tv_banshusheji1, "field 'tvBanshusheji1'", TextView.class);
    target.tvSelfAppraise1 = Utils.findRequiredViewAsType(source, R.id.tv_self_appraise1, "field 'tvSelfAppraise1'", TextView.class);
    target.tvJiaoxuemubiao2 = Utils.findRequiredViewAsType(source, R.id.tv_jiaoxuemubiao2, "field 'tvJiaoxuemubiao2'", TextView.class);
    target.tvJiaoxuezhongdian2 = Utils.findRequiredViewAsType(source, R.id.tv_jiaoxuezhongdian2, "field 'tvJiaoxuezhongdian2'", TextView.class);
    target.tvJiaoxueguocheng2 = Utils.findRequiredViewAsType(source, R.id.tv_jiaoxueguocheng2, "field 'tvJiaoxueguocheng2'", TextView.class);
    target.tvBanshusheji2 = Utils.findRequiredViewAsType(source, R.id.tv_banshusheji2, "field 'tvBanshusheji2'", TextView.class);
    target.tvSelfAppraise2 = Utils.findRequiredViewAsType(source, R.id.tv_self_appraise2, "field 'tvSelfAppraise2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_return, "method 'onClick'");
    titleReturnView = view;
    // The debouncing listener ignores a click that follows too closely on one already handled, so
    // a fast double tap does not call onClick twice.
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
    LookAppraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views, so the activity no longer refers to the layout's
    // hierarchy after unbind.
    target.tvTitleName = null;
    target.tvPrepareLookClassName = null;
    target.tvPrepareLookCourseName = null;
    target.tvJiaoxuemubiao1 = null;
    target.tvJiaoxuezhongdian1 = null;
    target.tvJiaoxueguocheng1 = null;
    target.tvBanshusheji1 = null;
    target.tvSelfAppraise1 = null;
    target.tvJiaoxuemubiao2 = null;
    target.tvJiaoxuezhongdian2 = null;
    target.tvJiaoxueguocheng2 = null;
    target.tvBanshusheji2 = null;
    target.tvSelfAppraise2 = null;

    // Removing the listener drops the anonymous class's reference to target along with the view.
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
