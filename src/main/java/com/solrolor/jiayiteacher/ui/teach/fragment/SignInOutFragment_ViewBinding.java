/*
 * Binds SignInOutFragment's view fields to views looked up by id under a layout root, and routes
 * clicks on both buttons to the fragment's single onClick through debouncing listeners. unbind
 * clears the fields and listeners and may be called only once.
 */
package com.solrolor.jiayiteacher.ui.teach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.solrolor.jiayiteacher.R;

public class SignInOutFragment_ViewBinding implements Unbinder {
  private SignInOutFragment target;

  /**
   * Keep the two button views so unbind can remove the click listeners set in the constructor.
   */
  private View view2131296315;

  private View view2131296314;

  @UiThread
  public SignInOutFragment_ViewBinding(final SignInOutFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description when the id is missing under
    // source or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_sign_in, "field 'recyclerView'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexSignBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSignSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.tvSignClassName = Utils.findRequiredViewAsType(source, R.id.tv_sign_class_name, "field 'tvSignClassName'", TextView.class);
    target.tvSignCourseName = Utils.findRequiredViewAsType(source, R.id.tv_sign_course_name, "field 'tvSignCourseName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sign_confirm, "field 'btSignConfirm' and method 'onClick'");
    target.btSignConfirm = Utils.castView(view, R.id.bt_sign_confirm, "field 'btSignConfirm'", Button.class);
    view2131296315 = view;
    // Both buttons call the same onClick, which switches on the view id; the debouncing listener
    // drops further clicks until the main thread has run once after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sign_all, "field 'btSignAll' and method 'onClick'");
    target.btSignAll = Utils.castView(view, R.id.bt_sign_all, "field 'btSignAll'", Button.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInOutFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.tvSignClassName = null;
    target.tvSignCourseName = null;
    target.btSignConfirm = null;
    target.btSignAll = null;

    // Listeners are removed so the buttons no longer reach the fragment after unbinding.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
  }
}
