/*
 * Fills a drop-down list with class entries from MyClassBean, and each row's TextView shows the
 * class name. A screen registers an OnItemClickListener through setOnItemClickListener. Rows bound
 * after that forward taps on the text to it, passing the row's item view and position.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.MyClassBean;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;
import com.solrolor.jiayiteacher.listener.OnOnceClickListener;

public class BindDropAdapter extends ListBaseAdapter<MyClassBean.ObjBean.ListBean> {

    private OnItemClickListener mOnItemClickListener;

    public BindDropAdapter(Context context) {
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
        // The listener is checked only at bind time, so it has to be set before rows are bound. A
        // row bound while it is null gets no click handler until it is bound again.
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
