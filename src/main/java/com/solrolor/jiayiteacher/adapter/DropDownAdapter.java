/*
 * Fills a drop-down list with course-time entries from CourseTimeBean, and each row's TextView
 * shows the entry's name. After setOnItemClickListener is called, rows bound later forward taps on
 * the text to that listener, passing the row's item view and position.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.CourseTimeBean;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;
import com.solrolor.jiayiteacher.listener.OnOnceClickListener;

public class DropDownAdapter extends ListBaseAdapter<CourseTimeBean.ObjBean> {

    private OnItemClickListener mOnItemClickListener;

    public DropDownAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_drop_down_item;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        final TextView textview = holder.getView(R.id.tv_drop_class_name);
        textview.setText(
                mDataList.get(position)
                        .getName());
        // The handler is attached only here. A listener set after a row was bound does not reach
        // that row until the row is bound again.
        if (mOnItemClickListener != null) {
            textview.setOnClickListener(new OnOnceClickListener() {
                @Override
                public void onOnceClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
