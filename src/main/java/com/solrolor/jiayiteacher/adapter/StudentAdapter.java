/*
 * Lists students by name in rows inflated from one layout, and reports a tap anywhere on a row to
 * an OnItemClickListener along with the row's position.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.MyStudentBean;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.ViewHolder> {

    protected Context mContext;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    protected List<MyStudentBean.ObjBean> mDatas;
    protected LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public StudentAdapter(Context context, List<MyStudentBean.ObjBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only swaps the list reference, so the caller must notify the adapter itself for the list to
     * redraw. Returns this so calls can be chained.
     */
    public StudentAdapter setDatas(List<MyStudentBean.ObjBean> datas) {
        mDatas = datas;
        return this;
    }
    public List<MyStudentBean.ObjBean> getDataList(){
        return mDatas;
    }
    @Override
    public StudentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.layout_student_item, parent, false));
    }
    @Override
    public void onBindViewHolder(StudentAdapter.ViewHolder holder, final int position) {
        MyStudentBean.ObjBean studentBean = mDatas.get(position);
        holder.tvStudent.setText(studentBean.getStudent_name());

        // The whole row is the click target. The listener field is read when the tap happens,
        // while the position is the one captured at bind time.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mDatas != null ? mDatas.size() : 0);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView circleImageView;
        TextView tvStudent;
        /**
         * The inflated row root, used as the click target.
         */
        View content;


        public ViewHolder(View itemView) {
            super(itemView);
            content=itemView;
            tvStudent= itemView.findViewById(R.id.tv_student_name);
            circleImageView= itemView.findViewById(R.id.civ_student_icon);
        }
    }
}
