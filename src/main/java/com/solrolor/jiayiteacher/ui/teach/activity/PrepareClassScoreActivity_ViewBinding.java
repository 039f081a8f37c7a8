/*
 * Connects PrepareClassScoreActivity to its layout. It fills the title, the five entry fields and
 * the submit button, and routes taps on the submit button and on the back icon iv_title_return to
 * the activity's onClick. Both tap targets are kept in fields so that unbind can detach their
 * listeners. unbind also clears every bound field and throws IllegalStateException if it is called
 * twice.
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

public class PrepareClassScoreActivity_ViewBinding implements Unbinder {
  private PrepareClassScoreActivity target;

  /**
   * The submit button, held here so unbind can remove its click listener.
   */
  private View view2131296312;

  /**
   * The back icon, which has no field in the activity and is held here only for unbind.
   */
  private View view2131296482;

  @UiThread
  public PrepareClassScoreActivity_ViewBinding(PrepareClassScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareClassScoreActivity_ViewBinding(final PrepareClassScoreActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.etPrepareClassScore1 = Utils.findRequiredViewAsType(source, R.id.et_prepare_class_score1, "field 'etPrepareClassScore1'", EditText.class);
    target.etPrepareClassScore2 = Utils.findRequiredViewAsType(source, R.id.et_prepare_class_score2, "field 'etPrepareClassScore2'", EditText.class);
    target.etPrepareClassScore3 = Utils.findRequiredViewAsType(source, R.id.et_prepare_class_score3, "field 'etPrepareClassScore3'", EditText.class);
    target.etPrepareClassScore4 = Utils.findRequiredViewAsType(source, R.id.et_prepare_class_score4, "field 'etPrepareClassScore4'", EditText.class);
    target.etPrepareClassScore5 = Utils.findRequiredViewAsType(source, R.id.et_prepare_class_score5, "field 'etPrepareClassScore5'", EditText.class);
    // The submit button is found once and then cast, because the same view fills the field and
    // takes the click listener. The description text names both uses in any missing-view error.
    view = Utils.findRequiredView(source, R.id.bt_prepare_class_update, "field 'btPrepareClassUpdate' and method 'onClick'");
    target.btPrepareClassUpdate = Utils.castView(view, R.id.bt_prepare_class_update, "field 'btPrepareClassUpdate'", Button.class);
    view2131296312 = view;
    // DebouncingOnClickListener drops a second tap that arrives before the main thread has run
    // again after the first, so two taps in that window reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found without a cast, since the activity declares no field for the back icon.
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
    PrepareClassScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.etPrepareClassScore1 = null;
    target.etPrepareClassScore2 = null;
    target.etPrepareClassScore3 = null;
    target.etPrepareClassScore4 = null;
    target.etPrepareClassScore5 = null;
    target.btPrepareClassUpdate = null;

    // Listeners are removed before the view references are dropped, so the detached views no
    // longer call into the activity.
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
  }
}
