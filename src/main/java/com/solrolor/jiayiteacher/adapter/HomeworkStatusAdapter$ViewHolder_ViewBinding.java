/*
 * Binds the three views of a homework-status row to a HomeworkStatusAdapter.ViewHolder. The
 * constructor looks up each id in the source view and casts it, and fails with a message naming
 * the field if the view is missing. unbind clears the holder's fields and the stored target, and a
 * second call throws IllegalStateException.
 */
package com.solrolor.jiayiteacher.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrolor.jiayiteacher.R;

public class HomeworkStatusAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeworkStatusAdapter.ViewHolder target;

    @UiThread
    public HomeworkStatusAdapter$ViewHolder_ViewBinding(HomeworkStatusAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemStudent = Utils.findRequiredViewAsType(source, R.id.tv_home_status_item_name, "field 'itemStudent'", TextView.class);
        target.imageNext = Utils.findRequiredViewAsType(source, R.id.iv_home_status_next, "field 'imageNext'", ImageView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.bt_home_status_urge, "field 'button'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeworkStatusAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind call fails the null check
        // above.
        this.target = null;

        target.itemStudent = null;
        target.imageNext = null;
        target.button = null;
    }
}
