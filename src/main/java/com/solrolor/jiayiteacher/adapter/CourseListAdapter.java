/*
 * Lists recent lessons from RecentCourseBean in rows whose root view is a SwipeMenuView, showing
 * class, intro, open date, weekday and class time. Swiping a row left shows two actions, check and
 * data. Tapping either one first closes the menu with an animation, then reports the tap and the
 * row position to the OnClassItemListener set through setOnClassItemListener.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.RecentCourseBean;
import com.solrolor.jiayiteacher.listener.OnClassItemListener;
import com.solrolor.jiayiteacher.listener.OnOnceClickListener;
import com.solrolor.jiayiteacher.views.SwipeMenuView;

public class CourseListAdapter extends ListBaseAdapter<RecentCourseBean.ObjBean.ListBean> {

    private OnClassItemListener onClassItemListener;

    Context context;

    public CourseListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_teach_item;
    }

    public void setOnClassItemListener(OnClassItemListener onClassItemListener) {
        this.onClassItemListener = onClassItemListener;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        RecentCourseBean.ObjBean.ListBean listBean = mDataList.get(position);
        RelativeLayout view = holder.getView(R.id.rl_teach_item);
        ImageView imageCourse = holder.getView(R.id.iv_teach_course);
        TextView textClass = holder.getView(R.id.tv_teach_class);
        TextView textName = holder.getView(R.id.tv_teach_name);
        TextView textDate = holder.getView(R.id.tv_teach_date);
        TextView textWeek = holder.getView(R.id.tv_teach_week);
        TextView textTime = holder.getView(R.id.tv_teach_time);
        TextView textCheck = holder.getView(R.id.tv_swipe_check);
        TextView textData = holder.getView(R.id.tv_swipe_data);
        ((SwipeMenuView) holder.itemView).setIos(false).setLeftSwipe(true);
        textClass.setText(listBean.getClassName());
        textName.setText(listBean.getIntro());
        textDate.setText(listBean.getOpen_date());
        textWeek.setText(listBean.getWeekDay());
        textTime.setText(listBean.getClass_time());
        // Each action closes the swipe menu before calling the listener, so the row does not stay
        // open after the tap is handled. The listener has to be set before any action is tapped,
        // because it is called without a check.
        textCheck.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                ((SwipeMenuView) holder.itemView).smoothClose();
                // The position reported is the one captured when this row was bound.
                onClassItemListener.onCheckClick(v, position);
            }
        });
        textData.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                ((SwipeMenuView) holder.itemView).smoothClose();
                onClassItemListener.onDataClick(v, position);
            }
        });
    }

}
