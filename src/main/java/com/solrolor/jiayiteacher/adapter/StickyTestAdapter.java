/*
 * Shows an attendance list of student-name rows, with headers giving the count in each attendance
 * category. The row count comes from the total passed to the constructor, while names come from
 * listData, which must hold at least that many entries (via setListData or addListData) before
 * binding. Rows whose position falls within the absence list show an action button wired to
 * OnItemClickListener; the rest show the time view. Header ids come from the parallel typeList,
 * and header text reads the category list sizes from the CheckManagerListBean.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.bean.CheckManagerListBean;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class StickyTestAdapter extends RecyclerView.Adapter<StickyTestAdapter.ViewHolder> implements
        StickyHeaderAdapter<StickyTestAdapter.HeaderHolder> {
    /**
     * Starts empty; the constructor does not fill it.
     */
    private List<CheckManagerListBean.ObjBean.InnerBean> listData= new ArrayList<>();
    private LayoutInflater mInflater;
    private CheckManagerListBean checkManagerListBean;
    /**
     * Replaced by the caller's list in the constructor; it holds one category constant per row
     * position.
     */
    private List<Integer> typeList=new ArrayList<>();
    private int totalNum; //考勤总人数
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setListData(List<CheckManagerListBean.ObjBean.InnerBean> collection){
        listData.clear();
        listData.addAll(collection);
        notifyDataSetChanged();
    }
    public List<CheckManagerListBean.ObjBean.InnerBean> getListData(){
        return listData;
    }
    /**
     * Notifies only when addAll reports a change, meaning the collection was non-empty. New rows
     * are announced from the old size: 10 existing plus 5 new gives an insert of 5 at index 10.
     */
    public void addListData(List<CheckManagerListBean.ObjBean.InnerBean> collection){
        int lastIndex = listData.size();
        if (listData.addAll(collection)) {
            notifyItemRangeInserted(lastIndex, collection.size());
        }
    }
    public List<CheckManagerListBean.ObjBean.InnerBean> getDataList(){
        return listData;
    }
    /**
     * Returns null when the bean has no absence list, which onBindViewHolder treats as no absent
     * rows.
     */
    public List<CheckManagerListBean.ObjBean.InnerBean> getAbsenseDataList(){
        if(checkManagerListBean.getObj().getAbsense()==null){
            return null;
        }
        return checkManagerListBean.getObj().getAbsense();
    }

    public StickyTestAdapter(Context context, CheckManagerListBean checkManagerListBean, int totalNum, List<Integer> typeList) {
        mInflater = LayoutInflater.from(context);
        this.checkManagerListBean=checkManagerListBean;
        this.totalNum=totalNum;
        this.typeList=typeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.layout_check_manage_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        //为每个类型的holder赋值
        viewHolder.itemStudent.setText(listData.get(position).getStudent_name());
        //未到的学生显示按钮，其余显示时间
        if(getAbsenseDataList()!=null && position<getAbsenseDataList().size()) {
            viewHolder.itemTime.setVisibility(View.GONE);
            viewHolder.itemButton.setVisibility(View.VISIBLE);

            viewHolder.itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, not one looked up at click time.
                    onItemClickListener.onItemClick(v,position);
                }
            });

        }else{
            viewHolder.itemTime.setVisibility(View.VISIBLE);
            viewHolder.itemButton.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        // Uses totalNum rather than listData's size, so binding reads listData up to index
        // totalNum - 1.
        return totalNum;
    }

    //sticky
    @Override
    public long getHeaderId(int position) {
        Log.e("getHeaderId==",(long)position+"--size--"+typeList.size());
        //得到Header的ID
        if(position<typeList.size()){
            if(typeList.get(position)==Constant.CHECK_NO_ARRIVE){
                return Constant.CHECK_NO_ARRIVE;
            }else if(Constant.CHECK_LATE_ARRIVE==typeList.get(position)){
                return Constant.CHECK_LATE_ARRIVE;
            }else if(Constant.CHECK_EARLY_LEAVE==typeList.get(position)){
                return Constant.CHECK_EARLY_LEAVE;
            }else if(Constant.CHECK_NORMAL==typeList.get(position)){
                return Constant.CHECK_NORMAL;
            }
        }
        return -1;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.check_manage_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Each branch calls getHeaderId again and shows the size of the matching list, so a late
        // header over 4 late students reads 迟到4人. Only the normal header sets its colour.
        if(getHeaderId(position)==Constant.CHECK_NO_ARRIVE) {
            viewholder.header.setText("未到" + checkManagerListBean.getObj().getAbsense().size() + "人 ");
        }else if(getHeaderId(position)==Constant.CHECK_LATE_ARRIVE){
            viewholder.header.setText("迟到" + checkManagerListBean.getObj().getLate().size() + "人 ");
        }else if(getHeaderId(position)==Constant.CHECK_EARLY_LEAVE){
            viewholder.header.setText("早退" + checkManagerListBean.getObj().getEarly().size() + "人 ");
        }else if(getHeaderId(position)==Constant.CHECK_NORMAL){
            viewholder.header.setText("正常考勤" + checkManagerListBean.getObj().getNormal().size() + " 人");
            viewholder.header.setTextColor(Color.parseColor("#3C5063"));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemStudent;
        public TextView itemTime;
        public Button itemButton;

        public ViewHolder(View view) {
            super(view);
            itemStudent = view.findViewById(R.id.tv_check_manage_item_student);
            itemTime = view.findViewById(R.id.tv_check_manage_item_time);
            itemButton = view.findViewById(R.id.bt_check_manage_item);
        }
    }
    static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The header layout's root view must itself be a TextView for this cast to succeed.
            header = (TextView) itemView;
        }
    }

}
