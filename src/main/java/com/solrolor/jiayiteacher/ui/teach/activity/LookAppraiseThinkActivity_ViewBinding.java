/*
 * Binds LookAppraiseThinkActivity's six text views and its return arrow from a source view and
 * clears them on unbind, with the same steps as LookAppraiseActivity_ViewBinding. The one-argument
 * constructor takes the window's decor view as the source. Clicks on the arrow reach the
 * activity's onClick through a debouncing listener. A second unbind throws IllegalStateException
 * because target is nulled on the first.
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

public class LookAppraiseThinkActivity_ViewBinding implements Unbinder {
  private LookAppraiseThinkActivity target;

  /**
   * Held only so unbind can remove the listener set in the constructor.
   */
  private View titleReturnView;

  @UiThread
  public LookAppraiseThinkActivity_ViewBinding(LookAppraiseThinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookAppraiseThinkActivity_ViewBinding(final LookAppraiseThinkActivity target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, fails here with the field named in the
    // message.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvThinkAppraise1 = Utils.findRequiredViewAsType(source, R.id.tv_think_appraise1, "field 'tvThinkAppraise1'", TextView.class);
    target.tvThinkAppraise2 = Utils.findRequiredViewAsType(source, R.id.tv_think_appraise2, "field 'tvThinkAppraise2'", TextView.class);
    target.tvThinkAppraise3 = Utils.findRequiredViewAsType(source, R.id.tv_think_appraise3, "field 'tvThinkAppraise3'", TextView.class);
    target.tvThinkAppraise4 = Utils.findRequiredViewAsType(source, R.id.tv_think_appraise4, "field 'tvThinkAppraise4'", TextView.class);
    target.tvThinkAppraise5 = Utils.findRequiredViewAsType(source, R.id.tv_think_appraise5, "field 'tvThinkAppraise5'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_return, "method 'onClick'");
    titleReturnView = view;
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
    LookAppraiseThinkActivity target = this.target;
    // The null check on target makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tvThinkAppraise1 = null;
    target.tvThinkAppraise2 = null;
    target.tvThinkAppraise3 = null;
    target.tvThinkAppraise4 = null;
    target.tvThinkAppraise5 = null;

    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
