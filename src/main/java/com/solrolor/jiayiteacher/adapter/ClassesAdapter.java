/*
 * Shows the teacher's classes from MyClassBean as rows with a name, a progress line and a student
 * count, each read from the entry's fields at bind time.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.MyClassBean;

public class ClassesAdapter extends ListBaseAdapter<MyClassBean.ObjBean.ListBean> {

    public ClassesAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_class_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        MyClassBean.ObjBean.ListBean listBean = mDataList.get(position);
        ImageView imageItem = holder.getView(R.id.iv_class_item);
        TextView tv_class_item_class = holder.getView(R.id.tv_class_item_class);
        TextView tv_class_item_plan = holder.getView(R.id.tv_class_item_plan);
        TextView tv_class_item_number = holder.getView(R.id.tv_class_item_number);
        tv_class_item_class.setText(listBean.getName());
        // Progress reads finished lessons over total lessons; for example, 3 finished of 12 gives
        // "课程进度：3/12".
        tv_class_item_plan.setText("课程进度：" + listBean.getFinish_lesson() + "/"
                + listBean.getLesson_total());
        // The count is appended straight after the label, so a count of 25 shows as "学生人数：25".
        tv_class_item_number.setText("学生人数：" + listBean.getStuCount());
    }
}
