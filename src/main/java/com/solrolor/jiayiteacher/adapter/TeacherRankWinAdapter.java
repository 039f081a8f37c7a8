/*
 * Shows RankTimeBean names as drop-down rows and reports taps on a row's text to the listener
 * given through setOnItemClickListener. The listener is read when a row is bound, so it has to be
 * set before binding for rows to get a click handler.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.RankTimeBean;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;
import com.solrolor.jiayiteacher.listener.OnOnceClickListener;

public class TeacherRankWinAdapter extends ListBaseAdapter<RankTimeBean> {
    private OnItemClickListener mOnItemClickListener;

    public TeacherRankWinAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_drop_down_item;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        TextView textview = holder.getView(R.id.tv_drop_class_name);
        textview.setText(mDataList.get(position).getName());
        if (mOnItemClickListener != null) {
            textview.setOnClickListener(new OnOnceClickListener() {
                @Override
                public void onOnceClick(View v) {
                    // Reports the row's root view together with the position captured when this
                    // row was bound.
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
