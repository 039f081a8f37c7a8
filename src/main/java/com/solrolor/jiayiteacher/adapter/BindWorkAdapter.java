/*
 * Lists class and course pairs from BindClassCourseBean, writing each entry's className and
 * courseName fields into two TextViews of a row; rows have no click handling.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.BindClassCourseBean;

public class BindWorkAdapter extends ListBaseAdapter<BindClassCourseBean> {

    public BindWorkAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_bind_course_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Both views are looked up in layout_bind_course_item, so that layout must contain both
        // ids.
        TextView className = holder.getView(R.id.tv_bind_class_name);
        TextView courseName = holder.getView(R.id.tv_bind_course_name);
        className.setText(
                mDataList.get(position).className);
        courseName.setText(mDataList.get(position).courseName);
    }

}
