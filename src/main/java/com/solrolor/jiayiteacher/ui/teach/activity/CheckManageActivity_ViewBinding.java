/*
 * Binds CheckManageActivity's views and back-button click. The constructor looks up each required
 * view in the source view and stores it in the activity's fields, and unbind clears them again.
 * The single-argument constructor uses the window's decor view as the source.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.solrolor.jiayiteacher.R;

public class CheckManageActivity_ViewBinding implements Unbinder {
    private CheckManageActivity target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View ivTitleReturnView;

    @UiThread
    public CheckManageActivity_ViewBinding(CheckManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckManageActivity_ViewBinding(final CheckManageActivity target, View source) {
        this.target = target;

        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.tvCheckManageCourse = Utils.findRequiredViewAsType(source, R.id.tv_check_manage_course, "field 'tvCheckManageCourse'", TextView.class);
        target.tvCheckManageSession = Utils.findRequiredViewAsType(source, R.id.tv_check_manage_session, "field 'tvCheckManageSession'", TextView.class);
        target.tvCheckManageTime = Utils.findRequiredViewAsType(source, R.id.tv_check_manage_time, "field 'tvCheckManageTime'", TextView.class);
        target.recyclerCheckManage = Utils.findRequiredViewAsType(source, R.id.recycler_check_manage, "field 'recyclerCheckManage'", LRecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.iv_title_return, "method 'onClick'");
        ivTitleReturnView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding a click to the
        // activity's onClick.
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
        CheckManageActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleName = null;
        target.tvCheckManageCourse = null;
        target.tvCheckManageSession = null;
        target.tvCheckManageTime = null;
        target.recyclerCheckManage = null;

        // Removing the listener means the button no longer holds the activity through this
        // binding.
        ivTitleReturnView.setOnClickListener(null);
        ivTitleReturnView = null;
    }
}
