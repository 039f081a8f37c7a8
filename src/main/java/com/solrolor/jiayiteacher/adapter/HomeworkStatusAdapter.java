/*
 * Lists each student's homework status in a RecyclerView grouped under sticky headers. setListData
 * replaces all entries and addListData appends to them. A finished entry shows a next arrow, and
 * an unfinished one shows an urge button that reports taps to the CallStudentListener registered
 * through callStudent. The constructor fixes the counts hasDoneNum and notDoneNum, and getHeaderId
 * uses them to place each position under a header.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.bean.HomeworkStatusBean;
import com.solrolor.jiayiteacher.listener.CallStudentListener;
import com.solrolor.jiayiteacher.listener.OnOnceClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomeworkStatusAdapter extends RecyclerView.Adapter<HomeworkStatusAdapter.ViewHolder>
        implements StickyHeaderAdapter<HomeworkStatusAdapter.HeaderHolder> {

    private Context mContext;
    private int hasDoneNum;
    private int notDoneNum;
    private CallStudentListener callStudentListener;
    private LayoutInflater mInflater;
    /**
     * getListData returns this same list, so changes made through it only show up after a notify
     * call.
     */
    private List<HomeworkStatusBean.ObjBean.HasDoneBean> listData = new ArrayList<>();

    public HomeworkStatusAdapter(Context context, int hasDoneNum, int notDoneNum) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.hasDoneNum = hasDoneNum;
        this.notDoneNum = notDoneNum;
    }

    public void callStudent(CallStudentListener callStudentListener) {
        this.callStudentListener = callStudentListener;
    }

    public void setListData(Collection<HomeworkStatusBean.ObjBean.HasDoneBean> collection) {
        listData.clear();
        listData.addAll(collection);
        notifyDataSetChanged();
    }

    public List<HomeworkStatusBean.ObjBean.HasDoneBean> getListData() {
        return listData;
    }

    public void addListData(Collection<HomeworkStatusBean.ObjBean.HasDoneBean> collection) {
        // Inserted rows start at the old size; for example, 5 entries plus 3 new ones notifies 3
        // items from index 5. An empty collection makes addAll return false, so nothing is
        // notified.
        int lastIndex = this.listData.size();
        if (this.listData.addAll(collection)) {
            notifyItemRangeInserted(lastIndex, collection.size());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.layout_home_status_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.itemStudent.setText(listData.get(position).getStudent_name());
        // Both views' visibility is set in each branch because holders are reused between finished
        // and unfinished students.
        if (listData.get(position).getHasDone() == Constant.HOMEWORK_FINISH) {
            viewHolder.imageNext.setVisibility(View.VISIBLE);
            viewHolder.button.setVisibility(View.GONE);
        } else {
            viewHolder.button.setVisibility(View.VISIBLE);
            viewHolder.imageNext.setVisibility(View.GONE);
            // The handler is set only for unfinished rows. The listener passed to callStudent has
            // to be registered before any button is tapped.
            viewHolder.button.setOnClickListener(new OnOnceClickListener() {
                @Override
                public void onOnceClick(View v) {
                    callStudentListener.callStudent(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Header 1 groups the finished students, header 0 the unfinished ones.
     */
    @Override
    public long getHeaderId(int position) {
        // With no finished students every row is under header 0, and with none unfinished every
        // row is under header 1. Otherwise position p maps to 1 when p <= hasDoneNum. For example,
        // with hasDoneNum 3 and notDoneNum 2, positions 0 to 3 give 1 and position 4 gives 0.
        if (hasDoneNum == 0) return 0;
        else {
            if (notDoneNum == 0) return 1;
            else if (position <= hasDoneNum) return 1;
            else return 0;
        }
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.layout_home_status_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, final int position) {
        // getHeaderId returns only 0 or 1, so one of the two titles is always set.
        if (getHeaderId(position) == 1) {
            viewholder.header.setText("已完成");
        } else if (getHeaderId(position) == 0) {
            viewholder.header.setText("未完成");
        }
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "onBindHeaderViewHolder item clicked position = " + position, Toast.LENGTH_SHORT).show();
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_status_item_name)
        TextView itemStudent;
        @BindView(R.id.iv_home_status_next)
        ImageView imageNext;
        @BindView(R.id.bt_home_status_urge)
        Button button;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife fills the three annotated fields from the row view and throws if any id
            // is missing.
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The header layout's root must itself be a TextView, because it is cast here.
            this.header = (TextView) itemView;
        }
    }

}
