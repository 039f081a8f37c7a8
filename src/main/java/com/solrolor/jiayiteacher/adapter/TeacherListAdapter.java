/*
 * Lists teachers by name in drop-down rows and reports a tap on a name to an OnItemClickListener
 * through an OnOnceClickListener.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.TeacherListBean;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;
import com.solrolor.jiayiteacher.listener.OnOnceClickListener;

public class TeacherListAdapter extends ListBaseAdapter<TeacherListBean.ObjBean>{

    private OnItemClickListener mOnItemClickListener;

    public TeacherListAdapter(Context context){
        super(context);
    }
    @Override
    public int getLayoutId(int viewType){
        return R.layout.layout_drop_down_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position){
        final SuperViewHolder fHolder = holder;
        TextView textview = holder.getView(R.id.tv_drop_class_name);
        textview.setText(mDataList.get(position).getName());

        // The listener must be registered before binding; rows bound earlier get no click handler.
        if (mOnItemClickListener != null) {
            textview.setOnClickListener(new OnOnceClickListener() {
                @Override
                public void onOnceClick(View v) {
                    // Reports the position captured at bind time and the holder's whole row view,
                    // not the tapped text view.
                    mOnItemClickListener.onItemClick(fHolder.itemView, position);
                }
            });
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
