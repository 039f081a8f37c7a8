/*
 * Connects a ClassDetailActivity to its title text, tab indicator and pager, and its return button
 * to onClick, then undoes this in unbind. Views are looked up under the window's decor view unless
 * another root is passed in. The return button is kept in view2131296482 so its listener can be
 * removed later. A second unbind throws because target is already null.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrolor.jiayiteacher.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClassDetailActivity_ViewBinding implements Unbinder {
  private ClassDetailActivity target;

  private View view2131296482;

  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_class, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_class, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_title_return, "method 'onClick'");
    view2131296482 = view;
    // Rapid repeated taps are collapsed into one, so onClick, which finishes the activity, runs
    // once.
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
    ClassDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Clearing the listener releases its captured reference to the activity.
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
  }
}
