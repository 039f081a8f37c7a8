/*
 * Fills a drop-down list with course entries from ClassCourseBean, and each row's TextView shows
 * the course's intro text. Once setOnItemClickListener has been called, rows bound from then on
 * forward taps on the text to that listener, passing the row's item view and position.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.ClassCourseBean;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;
import com.solrolor.jiayiteacher.listener.OnOnceClickListener;

public class BindDropCourseAdapter extends ListBaseAdapter<ClassCourseBean.ObjBean.ListBean> {

    private OnItemClickListener mOnItemClickListener;

    public BindDropCourseAdapter(Context context) {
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
                        .getIntro());
        // Only rows bound after a listener was set get a click handler. The position passed on is
        // the one captured when the row was bound.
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
