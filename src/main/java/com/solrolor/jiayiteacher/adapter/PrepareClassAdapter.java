/*
 * Binds each course into a row showing its name and period detail, and colours the period text red
 * when the period value is 3, 6 or 11.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.CourseListBean;

public class PrepareClassAdapter extends ListBaseAdapter<CourseListBean.ObjBean> {

    public PrepareClassAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        //viewType表示不同类型的item
        Log.e("viewType==","=="+viewType);
        // Every row uses this one layout whatever viewType is passed; viewType is only logged.
        return R.layout.layout_prepare_class_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        //为每个类型的holder赋值
        final CourseListBean.ObjBean objBean= mDataList.get(position);
        ImageView iv_prepare_item = holder.getView(R.id.iv_prepare_class_item);
        TextView tv_prepare_item_class = holder.getView(R.id.tv_prepare_item_class);
        TextView tv_prepare_item_time = holder.getView(R.id.tv_prepare_item_time);
        tv_prepare_item_class.setText(objBean.getName());
        tv_prepare_item_time.setText(objBean.getPeriodDetail());

        // The three values are compared one by one: a course with period 6 is shown red, while
        // period 7 goes to the else branch.
        if (objBean.getPeriod() ==3 ||objBean.getPeriod() == 6 || objBean.getPeriod() == 11){
            tv_prepare_item_time.setTextColor(Color.parseColor("#ff0000"));
        } else {
            // A recycled row may be red from another course, so the rest take the name's colour.
            tv_prepare_item_time.setTextColor(tv_prepare_item_class.getTextColors());
        }
    }

}
