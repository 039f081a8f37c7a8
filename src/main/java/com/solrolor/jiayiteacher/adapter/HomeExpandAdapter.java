/*
 * Shows homework in an expandable list where each group row carries a String title and its
 * children are HaveHomeworkBean homework entries. BaseRecyclerViewAdapter asks getGroupView or
 * getChildView for a new row view and wraps it in a BookViewHolder through createRealViewHolder.
 * It then calls onBindGroupHolder or onBindChildpHolder with the group's or the child's data.
 * canExpandAll answers false to the base adapter.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.bean.HaveHomeworkBean;
import com.solrolor.jiayiteacher.views.expandrecycle.BaseRecyclerViewAdapter;
import com.solrolor.jiayiteacher.views.expandrecycle.BookViewHolder;
import com.solrolor.jiayiteacher.views.expandrecycle.RecyclerViewData;

import java.util.List;

public class HomeExpandAdapter extends BaseRecyclerViewAdapter<String, HaveHomeworkBean.ObjBean.HomeworkBean, BookViewHolder> {
    /**
     * Both constructors set the inflater and context, since getGroupView and getChildView inflate
     * through mInflater.
     */
    private LayoutInflater mInflater;
    private Context ctx;

    public HomeExpandAdapter(Context ctx) {
        super(ctx);
        mInflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
    }

    public HomeExpandAdapter(Context ctx, List<RecyclerViewData> data) {
        super(ctx, data);
        mInflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
    }

    @Override
    public void onBindGroupHolder(BookViewHolder holder, int groupPos, int position, String groupData) {
        holder.tvTitle.setText(groupData);
    }

    @Override
    public void onBindChildpHolder(BookViewHolder holder, int groupPos, int childPos, int position, HaveHomeworkBean.ObjBean.HomeworkBean childData) {
        holder.tvName.setText(childData.getName());
        // Each detail line puts a fixed label before the value; for example, a total of 10 shows
        // as "题数: 10".
        holder.tvInNumber.setText("题数: " + childData.getTotal());
        holder.tvInWriter.setText("创建者: " + childData.getCreatorName());
        holder.tvInTime.setText("创建时间: " + childData.getCreateTime());
        // An already assigned homework swallows touches on its icon; otherwise touches pass through
        if (childData.getBeSet() == Constant.HOMEWORK_GIVE) {
            // Both branches set the icon and a new touch listener on every bind, so a reused row
            // never keeps the icon or listener of the homework it showed before.
            holder.ivInType.setImageResource(R.mipmap.have_give);
            holder.ivInType.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            holder.ivInType.setImageResource(R.mipmap.delete_homework);
            holder.ivInType.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }

    }

    @Override
    public boolean canExpandAll() {
        return false;
    }

    @Override
    public View getGroupView(ViewGroup parent) {
        return mInflater.inflate(R.layout.layout_homework_item_out, parent, false);
    }

    @Override
    public View getChildView(ViewGroup parent) {
        // Child rows are inflated with attachToRoot false, which leaves adding the view to the
        // list to the RecyclerView.
        return mInflater.inflate(R.layout.layout_homework_item_child, parent, false);
    }

    @Override
    public BookViewHolder createRealViewHolder(Context context, View itemView, int viewType) {
        return new BookViewHolder(context, itemView, viewType);
    }
}
