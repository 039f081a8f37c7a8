/*
 * Binds each scheduled class into a timetable row with its time, class name, session, place and
 * attendance count. It marks whether attendance has been taken with coloured text and a matching
 * trailing icon.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.CourseDateBean;

public class TableListAdapter extends ListBaseAdapter<CourseDateBean.ObjBean> {
    /**
     * Kept to load drawables in onBindItemHolder.
     */
    Context context;
    public TableListAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_table_list_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        //为每个类型的holder赋值
        final CourseDateBean.ObjBean objBean= mDataList.get(position);
        holder.getView(R.id.time_line);
        TextView timeText=holder.getView(R.id.tv_table_time);
        TextView tableCourseName= holder.getView(R.id.tv_table_course_name);
        TextView tableSession= holder.getView(R.id.tv_table_session);
        TextView timeAddress=holder.getView(R.id.tv_table_address);
        TextView timeStudent= holder.getView(R.id.tv_table_student);
        TextView tableChecked=holder.getView(R.id.tv_table_checked);

        timeText.setText(objBean.getClass_time());
        tableCourseName.setText(objBean.getClassName());
        tableSession.setText("课次:"+objBean.getIntro());
        timeAddress.setText("上课地点:"+objBean.getPlace());
        // Shown as attended over enrolled, so 12 and 15 give 出勤人数:12/15.
        timeStudent.setText("出勤人数:"+objBean.getAttendCount()+"/"+objBean.getStudentCount());
        // Comparing from the literal side sends a null flag, or any value other than "1", to the
        // pending branch.
        if ("1".equals(objBean.getIs_finished())){
            tableChecked.setText("已考勤");
            tableChecked.setTextColor(Color.parseColor("#4FB8C1"));
            //设置drawable的宽高
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.next_check);
            // setCompoundDrawables draws with the drawable's own bounds, so without setting them
            // here the icon would have no size. Using the intrinsic size keeps the image unscaled.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            //设置文本的drawable
            tableChecked.setCompoundDrawables(null, null, drawable, null);
        }else {
            tableChecked.setText("待考勤");
            tableChecked.setTextColor(Color.parseColor("#ff0000"));
            //设置drawable的宽高
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.next_check_red);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            //设置文本的drawable
            tableChecked.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
