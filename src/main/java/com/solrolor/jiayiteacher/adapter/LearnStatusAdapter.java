/*
 * Shows a ranked list of students from BeanTest, and each row has a rank, the entry's string and a
 * percentage.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.BeanTest;

public class LearnStatusAdapter extends ListBaseAdapter<BeanTest> {

    public LearnStatusAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_right_percent_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        BeanTest beanTest = getDataList().get(position);
        TextView tvRightRank = holder.getView(R.id.tv_right_item_rank);
        TextView tvRightStudent = holder.getView(R.id.tv_right_item_student);
        TextView tvRightPercent = holder.getView(R.id.tv_right_item_percent);
        // Both numbers come from the position alone: row 0 shows rank "1" and "99%", and row 4
        // shows rank "5" and "95%".
        tvRightPercent.setText(99 - position + "%");
        tvRightRank.setText(position + 1 + "");
        tvRightStudent.setText(beanTest.getString());
    }

}
