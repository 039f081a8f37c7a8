/*
 * Connects HomeworkStatusActivity's view fields and its back button to the views in the layout,
 * and releases them again. The constructor looks up each required view by id and assigns it to the
 * matching field, then routes clicks on the return icon to target.onClick; unbind clears all of
 * these and may run only once.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gelitenight.waveview.library.WaveView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.solrolor.jiayiteacher.R;

public class HomeworkStatusActivity_ViewBinding implements Unbinder {
  private HomeworkStatusActivity target;

  private View viewIvTitleReturn;

  @UiThread
  public HomeworkStatusActivity_ViewBinding(HomeworkStatusActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkStatusActivity_ViewBinding(HomeworkStatusActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view has the
    // wrong type.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_home_status, "field 'waveView'", WaveView.class);
    target.tvHomeStatusName = Utils.findRequiredViewAsType(source, R.id.tv_home_status_name, "field 'tvHomeStatusName'", TextView.class);
    target.tvStatusPercent = Utils.findRequiredViewAsType(source, R.id.tv_status_percent, "field 'tvStatusPercent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_home_status, "field 'recyclerView'", LRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_return, "method 'onClick'");
    viewIvTitleReturn = view;
    // DebouncingOnClickListener passes clicks to doClick, which forwards the view to the
    // activity's onClick switch.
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
    HomeworkStatusActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.waveView = null;
    target.tvHomeStatusName = null;
    target.tvStatusPercent = null;
    target.recyclerView = null;

    // The listener is removed so the return view no longer refers to the activity after unbinding.
    viewIvTitleReturn.setOnClickListener(null);
    viewIvTitleReturn = null;
  }
}
