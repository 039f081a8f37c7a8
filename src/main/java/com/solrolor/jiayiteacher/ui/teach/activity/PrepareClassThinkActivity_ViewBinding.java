/*
 * Connects PrepareClassThinkActivity to its layout by filling the title, the three text fields and
 * the submit button, and sends taps on the submit button and on the back icon to the activity's
 * onClick. unbind clears those fields, detaches both listeners and throws IllegalStateException on
 * a second call.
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

public class PrepareClassThinkActivity_ViewBinding implements Unbinder {
  private PrepareClassThinkActivity target;

  /**
   * The submit button, held here only so unbind can remove its listener.
   */
  private View view2131296311;

  /**
   * The back icon, held here only for unbind, since the activity has no field for it.
   */
  private View view2131296482;

  @UiThread
  public PrepareClassThinkActivity_ViewBinding(PrepareClassThinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareClassThinkActivity_ViewBinding(final PrepareClassThinkActivity target, View source
  ) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so a
    // layout mismatch fails while binding.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.etPrepareClassThink1 = Utils.findRequiredViewAsType(source, R.id.et_prepare_class_think1, "field 'etPrepareClassThink1'", EditText.class);
    target.etPrepareClassThink2 = Utils.findRequiredViewAsType(source, R.id.et_prepare_class_think2, "field 'etPrepareClassThink2'", EditText.class);
    target.etPrepareClassThink3 = Utils.findRequiredViewAsType(source, R.id.et_prepare_class_think3, "field 'etPrepareClassThink3'", EditText.class);
    // Found first and then cast, because this button is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.bt_prepare_class_think_update, "field 'btPrepareClassThinkUpdate' and method 'onClick'");
    target.btPrepareClassThinkUpdate = Utils.castView(view, R.id.bt_prepare_class_think_update, "field 'btPrepareClassThinkUpdate'", Button.class);
    view2131296311 = view;
    // A repeat tap that arrives before the main thread has run again after the previous tap is
    // dropped, so onClick sees it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    PrepareClassThinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.etPrepareClassThink1 = null;
    target.etPrepareClassThink2 = null;
    target.etPrepareClassThink3 = null;
    target.btPrepareClassThinkUpdate = null;

    // Listeners are detached before the references are cleared, so the views stop calling into the
    // released activity.
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
  }
}
