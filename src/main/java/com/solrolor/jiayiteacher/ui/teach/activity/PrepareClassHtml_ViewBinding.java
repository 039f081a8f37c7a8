/*
 * Binds the WebView with id wv_test_work into PrepareClassHtml.webView. The one-argument
 * constructor searches the activity's decor view, and unbind clears the field, throwing
 * IllegalStateException if it is called a second time.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrolor.jiayiteacher.R;

public class PrepareClassHtml_ViewBinding implements Unbinder {
  private PrepareClassHtml target;

  @UiThread
  public PrepareClassHtml_ViewBinding(PrepareClassHtml target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareClassHtml_ViewBinding(PrepareClassHtml target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view is not a WebView, so a
    // layout mismatch fails at bind time instead of later.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_test_work, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareClassHtml target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
