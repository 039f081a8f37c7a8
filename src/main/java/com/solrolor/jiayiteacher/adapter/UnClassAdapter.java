/*
 * Binds course entries into rows showing the course intro, the opening date followed by the
 * weekday, and the class time.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.ClassCourseBean;

public class UnClassAdapter extends ListBaseAdapter<ClassCourseBean.ObjBean.ListBean> {
    public UnClassAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_class_un_item;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        ClassCourseBean.ObjBean.ListBean listBean = mDataList.get(position);
        ImageView iv_unclass_item = holder.getView(R.id.iv_unclass_item);
        TextView tv_unclass_item_class = holder.getView(R.id.tv_unclass_item_class);
        TextView tv_unclass_item_date = holder.getView(R.id.tv_unclass_item_date);
        TextView tv_unclass_item_time = holder.getView(R.id.tv_unclass_item_time);
        tv_unclass_item_class.setText(listBean.getIntro());
        // Date and weekday share one text view, joined by two spaces; a null from either getter
        // would appear as the text null through string concatenation.
        tv_unclass_item_date.setText(listBean.getOpen_date() + "  " + listBean.getWeekDay());
        tv_unclass_item_time.setText(listBean.getClass_time());
    }
}
